// Stand-in for the third-party library com.geronimostudios.coffeescene (not served by any registry
// here): a small working replacement written from the app's callers.
package com.geronimostudios.coffeescene

import java.util.WeakHashMap

/** Keeps each owner's scenes and switches between them. */
object SceneManager {

    private val creators = WeakHashMap<Any, SceneCreator>()

    /** Registers the owner's scenes and shows the first one, without animation. */
    @JvmStatic
    fun create(creator: SceneCreator) {
        creators[creator.owner] = creator
        creator.firstScene?.let { creator.show(it, animate = false) }
    }

    /** Shows [sceneId] of [owner]; an owner with no scenes (not created yet, or released) is ignored. */
    @JvmStatic
    fun scene(owner: Any, sceneId: Int) {
        creators[owner]?.show(sceneId, animate = true)
    }

    @JvmStatic
    fun release(owner: Any) {
        creators.remove(owner)
    }
}
