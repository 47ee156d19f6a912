/*
 * Routes analytics calls to the Timber log: events and user properties at info level, exceptions
 * at error level with their stack trace.
 */
package com.briledor.android.library.utils.analytics

import android.content.Context
import timber.log.Timber

/** Stand-in for the analytics service, which is not rebuilt: records the app's events and exceptions in the log. */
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
            // The map is written in its toString form, such as {key=value}.
            Timber.i("Analytics user properties: %s", props)
        }
    }
}
