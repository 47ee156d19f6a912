/*
 * Shows the favorites block of the contacts list in one of three states: a grid of contact cells,
 * a no-favorites message when the list is empty, or nothing when the model is marked invisible. A
 * nested RecyclerView is built in init but attached only on the first non-empty update. It is fed
 * by an adapter that creates FavoriteContactGridItemView cells and uses this view as their
 * listener. Name-order queries and cell taps are forwarded to this view's own listener, with the
 * cell view dropped from the tap.
 */
package com.briledor.android.modules.contacts.ui.list.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briledor.android.library.R
import com.briledor.android.library.components.recycler_view.neww.BaseAdapter2
import com.briledor.android.library.components.recycler_view.neww.DummyItem
import com.briledor.android.library.components.recycler_view.neww.DummyItemView
import com.briledor.android.library.components.recycler_view.neww.ItemView2
import com.briledor.android.library.utils.UiUtils
import com.briledor.android.library.utils.extensions.isPhone
import com.briledor.android.modules.contacts.databinding.ContactsModuleViewFavoriteContactsLineItemBinding
import com.briledor.android.modules.contacts.model.AndroidContact2
import com.briledor.android.modules.contacts.ui.list.model.FavoriteContacts

/**
 * Use to show grid of favorite contacts
 */
class FavoriteContactsLineItemView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0)
    : ItemView2<FavoriteContacts, FavoriteContactsLineItemView.Listener>(context, attrs, defStyleAttr), FavoriteContactGridItemView.Listener {

    override var listener: Listener? = null

    private val binding = ContactsModuleViewFavoriteContactsLineItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds the last model passed to update, including one marked invisible.
     */
    private var favoriteContacts: FavoriteContacts? = null

    /**
     * Built with this view as the cell listener, so every grid cell's callbacks come back here.
     * The DummyItem type parameters and classes fill the adapter's remaining slots.
     */
    private val favoriteContactsAdapter = BaseAdapter2<AndroidContact2, FavoriteContactGridItemView.Listener, FavoriteContactGridItemView, DummyItem, DummyItemView.Listener, DummyItemView, DummyItem, DummyItemView.Listener, DummyItemView>(FavoriteContactGridItemView::class.java, DummyItemView::class.java, DummyItemView::class.java, this)

    private val favoriteContactsRecyclerView: RecyclerView

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.veryLittleGrey))
        // Start padding equal to the scroll bar width dimension is added only when the running app
        // has this package name.
        if (context.packageName == "com.briledor.android.launcher") {
            setPadding(resources.getDimensionPixelSize(R.dimen.lib_briledor_scroll_bar_width), 0, 0, 0)
        }

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The message is set once here; update only toggles its visibility.
        binding.errorLineFavoriteContactsItemTextView.update(0, com.briledor.android.modules.contacts.R.string.contacts_module_no_favorite_contacts, null, null, null, false)

        // Created in code and not yet added as a child; createFavoriteContactViews attaches it.
        favoriteContactsRecyclerView = RecyclerView(context)
        favoriteContactsRecyclerView.adapter = favoriteContactsAdapter
        // Starts with one column; createFavoriteContactViews sets the real count before any
        // contacts are shown.
        favoriteContactsRecyclerView.layoutManager = GridLayoutManager(context, 1)
        // Nested scrolling is off, so the grid does not scroll on its own inside the enclosing
        // list.
        favoriteContactsRecyclerView.isNestedScrollingEnabled = false
    }


    override fun update(model: FavoriteContacts) {
        favoriteContacts = model

        // For an invisible model, the item and both children are hidden and the grid keeps its
        // previous contents.
        if (!model.isVisible) {
            binding.errorLineFavoriteContactsItemTextView.visibility = View.GONE
            favoriteContactsRecyclerView.visibility = View.GONE
            visibility = View.GONE
            return
        }
        // All three views are made visible first, then the branches below hide whichever child
        // does not apply.
        binding.errorLineFavoriteContactsItemTextView.visibility = View.VISIBLE
        favoriteContactsRecyclerView.visibility = View.VISIBLE
        visibility = View.VISIBLE

        // An empty list shows the message and skips createFavoriteContactViews. That call must not
        // run with zero favorites, because the span count would become 0, which GridLayoutManager
        // rejects.
        if (model.favoriteContacts.isEmpty()) {
            favoriteContactsRecyclerView.visibility = View.GONE
            binding.errorLineFavoriteContactsItemTextView.visibility = View.VISIBLE
            return
        }
        createFavoriteContactViews(model)
        favoriteContactsRecyclerView.visibility = View.VISIBLE
        binding.errorLineFavoriteContactsItemTextView.visibility = View.GONE
    }

    private fun createFavoriteContactViews(model: FavoriteContacts) {
        val gridLayoutManager = favoriteContactsRecyclerView.layoutManager

        if (gridLayoutManager is GridLayoutManager) {
            // Column count is 3 on phones, otherwise 6 in landscape and 4 in portrait.
            var nbColumns = 0
            if (isPhone(this)) {
                nbColumns = 3
            } else if (UiUtils.isOrientationLandscape(context)) {
                nbColumns = 6
            } else {
                nbColumns = 4
            }

            // Capped at the number of favorites. On a phone, 2 favorites give 2 columns, and 7
            // give 3 columns in rows of 3, 3 and 1.
            gridLayoutManager.spanCount = if (model.favoriteContacts.size < nbColumns) model.favoriteContacts.size else nbColumns
        }

        // The whole list is passed to the adapter, with animation, on each non-empty update.
        favoriteContactsAdapter.update(model.favoriteContacts, animated = true)
        // The grid is added only once; later updates find it already parented and only refresh its
        // data and span count.
        if (favoriteContactsRecyclerView.parent == null) {
            // Wrap-content size constrained to all four sides of this view, which centres the grid
            // inside it.
            val favoriteContactLayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            favoriteContactLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            favoriteContactLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            favoriteContactLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            favoriteContactLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

            addView(favoriteContactsRecyclerView, favoriteContactLayoutParams)
        }
    }

    /**
     * Adds space on the left, right and bottom of each item, and on top only for the item at
     * layout position 0.
     */
    class SpacesItemDecoration(private val space:Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                    state: RecyclerView.State) {
            outRect.left = space
            outRect.right = space
            outRect.bottom = space

            // Add top margin only for the first item
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = space
            } else {
                outRect.top = 0
            }
        }
    }

    /**
     * Answers the grid cells. With no listener it returns false, so cells then show names in
     * first-name order.
     */
    override fun isLastNameFirst(): Boolean {
        return listener?.isLastNameFirst() ?: false
    }

    /**
     * Passes only the contact up to this view's listener; nothing happens when no listener is set.
     */
    override fun onClickOnFavoriteContact(
        favoriteContactGridItemView: FavoriteContactGridItemView,
        favoriteAndroidContact: AndroidContact2
    ) {
        listener?.onClickOnFavoriteContact(favoriteAndroidContact)
    }

    interface Listener : ItemView2.Listener {
        fun isLastNameFirst(): Boolean
        fun onClickOnFavoriteContact(favoriteAndroidContact: AndroidContact2)
    }
}
