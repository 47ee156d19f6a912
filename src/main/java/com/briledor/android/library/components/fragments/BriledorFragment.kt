/*
 * Builds a fragment's view from its Config, either as the content layout alone or as a toolbar
 * layout whose container frame holds the content. onCreateView reads config once and, when there
 * is a toolbar, keeps references to the container and the toolbar. onDestroyView drops both
 * references so they do not outlive the view. Subclasses only supply config. Both references are
 * null before onCreateView and after onDestroyView.
 */
package com.briledor.android.library.components.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.briledor.android.library.R
import com.briledor.android.library.components.toolbar.BriledorToolbarView

/**
 * Base fragment: shows the layout of its [config], below a toolbar when the config asks for one.
 */
abstract class BriledorFragment : Fragment() {

    /**
     * [layoutResId] is the content layout (callers pass it as the first argument, as
     * `contentLayoutId` or as `layoutResId`). With [hasToolbar] the content is put in a container
     * below a [BriledorToolbarView]. [isOpenExitOptionDisabled] is kept for the callers: there is no
     * side menu with an exit option here.
     */
    class Config(
        @LayoutRes contentLayoutId: Int = 0,
        val hasToolbar: Boolean = false,
        val isOpenExitOptionDisabled: Boolean = false,
        @LayoutRes val layoutResId: Int = contentLayoutId
    )

    abstract val config: Config

    /** The container the content layout was inflated into; null without a toolbar or a view. */
    var containerView: ViewGroup? = null
        private set

    private var toolbarView: BriledorToolbarView? = null

    /** The toolbar; null without one or without a view. */
    val briledorToolbarView: BriledorToolbarView?
        @JvmName("briledorToolbarView") get() = toolbarView

    /**
     * Returns the same value as briledorToolbarView. The JvmName on that getter keeps the two from
     * having the same JVM signature.
     */
    fun getBriledorToolbarView(): BriledorToolbarView? = toolbarView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read once into a local, since a subclass may compute config on every access.
        val config = config
        if (!config.hasToolbar) {
            // Without a toolbar, containerView and toolbarView stay null.
            return inflater.inflate(config.layoutResId, container, false)
        }
        val root = inflater.inflate(R.layout.common_fragment_menu_bottom, container, false)
        val contentContainer = root.findViewById<ViewGroup>(R.id.fragMenuContainerFrameLayout)
        // With attachToRoot set to true, the content is added as a child of the container frame.
        inflater.inflate(config.layoutResId, contentContainer, true)
        containerView = contentContainer
        toolbarView = root.findViewById(R.id.fragMenuBriledorToolbarView)
        return root
    }

    /**
     * Both references are cleared after the view is gone, so the fragment does not hold views it
     * no longer shows.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        containerView = null
        toolbarView = null
    }
}
