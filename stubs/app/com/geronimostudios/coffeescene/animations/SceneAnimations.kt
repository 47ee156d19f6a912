// Stand-in for the third-party library com.geronimostudios.coffeescene (not served by any registry
// here): a small working replacement written from the app's callers.
package com.geronimostudios.coffeescene.animations

import android.view.View

/** How a scene shows and hides its views. */
interface SceneAnimation {
    fun show(view: View, animate: Boolean)
    fun hide(view: View, animate: Boolean)
}

object SceneAnimations {

    /** Without an animation: views not in the scene are GONE. */
    val NONE: SceneAnimation = object : SceneAnimation {
        override fun show(view: View, animate: Boolean) {
            view.visibility = View.VISIBLE
        }

        override fun hide(view: View, animate: Boolean) {
            view.visibility = View.GONE
        }
    }

    /** Fades views in; views not in the scene are INVISIBLE and disabled. */
    val ALPHA_ENABLE: SceneAnimation = object : SceneAnimation {
        override fun show(view: View, animate: Boolean) {
            val wasShown = view.visibility == View.VISIBLE
            view.visibility = View.VISIBLE
            view.isEnabled = true
            if (animate && !wasShown) {
                view.alpha = 0f
                view.animate().alpha(1f).setDuration(200L)
            } else {
                view.alpha = 1f
            }
        }

        override fun hide(view: View, animate: Boolean) {
            view.animate().cancel()
            view.isEnabled = false
            view.visibility = View.INVISIBLE
        }
    }
}
