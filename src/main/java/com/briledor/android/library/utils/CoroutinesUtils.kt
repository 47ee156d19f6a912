/*
 * Helpers that launch coroutines on IO or main in GlobalScope, log failures, set LiveData from any
 * thread and turn bitmaps into PNG bytes. Nothing here cancels the launched jobs; the returned Job
 * is the only handle on them.
 */
package com.briledor.android.library.utils

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.ByteArrayOutputStream

/** Runs [block] on Dispatchers.IO in the app-wide scope. */
@OptIn(DelicateCoroutinesApi::class)
fun launchIo(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(Dispatchers.IO, block = block)

/** Runs [block] on the main thread in the app-wide scope. */
@OptIn(DelicateCoroutinesApi::class)
fun launchMain(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(Dispatchers.Main, block = block)

/**
 * Suspends until block finishes on the main thread, then returns its result to the calling
 * coroutine.
 */
suspend fun <T> withContextMain(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)

/** Runs [block], logging instead of throwing whatever it throws. */
fun safe(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        // Only Exception is caught, so an Error thrown by block still propagates.
        Timber.e(e)
    }
}

/**
 * Sets the value on the main thread: directly when already there, otherwise posted (one post per
 * value, so none is lost as with postValue).
 */
fun <T> MutableLiveData<T>.update(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.value = value
    } else {
        // Each call makes a new Handler, and each posted lambda carries its own value.
        Handler(Looper.getMainLooper()).post { this.value = value }
    }
}

fun Bitmap.getByteArray(): ByteArray =
    ByteArrayOutputStream().use {
        // PNG is lossless, so the quality of 100 has no effect on the bytes.
        compress(Bitmap.CompressFormat.PNG, 100, it)
        it.toByteArray()
    }

fun EditText.setTextAndSelectionEnd(text: String) {
    setText(text)
    // Puts the cursor after the last character: for "abc" the selection is 3.
    setSelection(text.length)
}
