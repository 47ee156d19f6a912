// Stand-in for the third-party library com.geronimostudios.coffeescene (not served by any registry
// here): a small working replacement written from the app's callers.
package com.geronimostudios.coffeescene

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.geronimostudios.coffeescene.animations.SceneAnimation
import com.geronimostudios.coffeescene.animations.SceneAnimations

/**
 * Describes the scenes of one owner (a fragment or an activity): each scene id maps to the views
 * it shows. Views are looked up in the fragment's view or the activity's content when a scene is
 * shown; ids with no view there are skipped.
 */
class SceneCreator private constructor(internal val owner: Any, private val findView: (Int) -> View?) {

    internal val scenes = mutableListOf<Pair<Int, Int>>()
    internal var firstScene: Int? = null
    internal var sceneAnimation: SceneAnimation = SceneAnimations.NONE

    /** Adds the view [viewId] to the scene [sceneId]. */
    fun add(sceneId: Int, viewId: Int): SceneCreator = apply { scenes.add(sceneId to viewId) }

    /** The scene shown by SceneManager.create. */
    fun first(sceneId: Int): SceneCreator = apply { firstScene = sceneId }

    fun animation(animation: SceneAnimation): SceneCreator = apply { sceneAnimation = animation }

    /** Shows the views of [sceneId] and hides the other scenes' views, so an unknown id hides all. */
    internal fun show(sceneId: Int, animate: Boolean) {
        val shown = scenes.filter { it.first == sceneId }.map { it.second }.toSet()
        for (viewId in scenes.map { it.second }.toSet()) {
            val view = findView(viewId) ?: continue
            if (viewId in shown) sceneAnimation.show(view, animate) else sceneAnimation.hide(view, animate)
        }
    }

    companion object {
        @JvmStatic
        fun with(fragment: Fragment) = SceneCreator(fragment) { fragment.view?.findViewById(it) }

        @JvmStatic
        fun with(activity: Activity) = SceneCreator(activity) { activity.findViewById(it) }
    }
}
