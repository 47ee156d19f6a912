/*
 * A toolbar inflated from a layout with three areas: a start menu, a middle content frame holding
 * the title, and an end menu. Items are ToolbarItemView instances appended in call order, so the
 * order of addEndToolbarItem calls is their order on screen. The return item finds the hosting
 * Activity by unwrapping ContextWrappers and triggers its back handling. setSearchView hides the
 * title and the subtitle and adds a SearchView to the middle frame.
 */
package com.briledor.android.library.components.toolbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.briledor.android.library.R

/**
 * The screens' toolbar: return item at the start, a title (or a search field) in the middle,
 * action items at the end.
 */
class BriledorToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val startMenu: LinearLayout
    private val endMenu: LinearLayout
    private val content: FrameLayout
    private val titleTextView: TextView

    @StringRes
    var title: Int = 0
        set(value) {
            field = value
            titleTextView.setText(value)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.common_view_toolbar, this, true)
        startMenu = findViewById(R.id.startMenuToolbarLinearLayout)
        endMenu = findViewById(R.id.endMenuToolbarLinearLayout)
        content = findViewById(R.id.contentToolbarFrameLayout)
        titleTextView = findViewById(R.id.titleTextView)
    }

    /**
     * Sets plain text directly and leaves the title property unchanged.
     */
    fun setTitle(title: String?) {
        titleTextView.text = title
    }

    /** Adds the return item; its click goes back here and reaches no other listener. */
    fun addReturnToolbarItem(id: Int, @StringRes titleResId: Int? = null) {
        val itemView = ToolbarItemView(context)
        itemView.item = ToolbarItemView.Item(
            id,
            title = titleResId ?: 0,
            image = R.drawable.ic_arrow_back_dark_24,
            listener = object : ToolbarItemView.Listener {
                override fun onToolbarItemClick(toolbarItemView: ToolbarItemView, item: ToolbarItemView.Item) {
                    // If no Activity is found along the context chain, the click does nothing.
                    findActivity(context)?.onBackPressed()
                }
            }
        )
        // Each call adds another item, and nothing here removes earlier ones.
        startMenu.addView(itemView)
    }

    fun addEndToolbarItem(item: ToolbarItemView.Item) {
        val itemView = ToolbarItemView(context)
        itemView.item = item
        endMenu.addView(itemView)
    }

    /** Replaces the title by a search field with a logo. */
    fun setSearchView(listener: SearchView.Listener, @DrawableRes iconId: Int) {
        val searchView = SearchView(context)
        searchView.listener = listener
        searchView.setIcon(iconId)
        titleTextView.visibility = View.GONE
        findViewById<View>(R.id.subtitleTextView).visibility = View.GONE
        // Each call adds one more SearchView to the content frame.
        content.addView(searchView)
    }

    /**
     * Walks the wrapper chain recursively. For example, a ContextThemeWrapper around an Activity
     * yields that Activity, while a chain with no Activity yields null.
     */
    private fun findActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
