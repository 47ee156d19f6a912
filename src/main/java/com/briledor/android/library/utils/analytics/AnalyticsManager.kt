package com.briledor.android.library.utils.analytics

import android.content.Context
import timber.log.Timber

/** Records the app's analytics events and exceptions in the log (no analytics service here). */
class AnalyticsManager {
    companion object {
        fun logEvent(context: Context, name: String) {
            Timber.i("Analytics event: %s", name)
        }

        fun logEventWithFrom(context: Context?, name: String, from: String) {
            Timber.i("Analytics event: %s from %s", name, from)
        }

        fun logException(t: Throwable) {
            Timber.e(t, "Analytics exception")
        }

        fun setUserProperties(context: Context, props: Map<String, String>) {
            Timber.i("Analytics user properties: %s", props)
        }
    }
}
