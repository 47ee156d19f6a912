/*
 * Turns press-and-hold into repeated clicks with a single self-reposting Runnable on a main-looper
 * Handler. onTouch starts the chain on ACTION_DOWN and removes it on release or cancel. Because
 * the Runnable is one object, a single removeCallbacks call drops every pending repeat.
 */
package com.briledor.android.library.ui.listeners

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View

/**
 * Calls [clickListener] once on press, then, while the view is held, again after [initialInterval]
 * ms and every [normalInterval] ms after that. Releasing or cancelling the touch stops it.
 */
class RepeatOnClickListener(
    private val initialInterval: Int,
    private val normalInterval: Int,
    private val clickListener: () -> Unit
) : View.OnTouchListener {

    private val handler = Handler(Looper.getMainLooper())

    private val repeat = object : Runnable {
        override fun run() {
            clickListener()
            // Reposts itself, so with initialInterval 500 and normalInterval 100 the calls land at
            // 0, 500, 600 and 700 ms, and so on, until removed.
            handler.postDelayed(this, normalInterval.toLong())
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Clears any leftover chain so that a new press never runs two chains at once.
                handler.removeCallbacks(repeat)
                view.isPressed = true
                clickListener()
                handler.postDelayed(repeat, initialInterval.toLong())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacks(repeat)
                view.isPressed = false
            }
        }
        // Consumes every event, so the view's own click listener and pressed handling never run;
        // the pressed state is set by hand above instead.
        return true
    }
}
