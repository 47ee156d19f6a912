/*
 * Base view model that exposes its Application and can observe a lifecycle. Each registerLifecycle
 * should be matched by unregisterLifecycle on the same Lifecycle, and handlePermissionsResult2
 * does nothing until a subclass overrides it.
 */
package com.briledor.android.library.utils

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/**
 * Base view model. Once [registerLifecycle] is called, the subclasses' `@OnLifecycleEvent` methods
 * follow the given lifecycle.
 */
open class BaseAndroidViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {

    /**
     * Kotlin reads this as app. JvmName gives Java the getter app(), so its default getter name
     * does not clash with the getApp function below.
     */
    val app: Application
        @JvmName("app") get() = getApplication()

    fun getApp(): Application = getApplication()

    fun registerLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    fun unregisterLifecycle(lifecycle: Lifecycle) {
        lifecycle.removeObserver(this)
    }

    /** Called by the fragments with their permission results. */
    open fun handlePermissionsResult2(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }
}
