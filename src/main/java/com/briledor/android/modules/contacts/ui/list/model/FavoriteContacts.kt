package com.briledor.android.modules.contacts.ui.list.model

import com.briledor.android.library.components.recycler_view.ItemModel
import com.briledor.android.library.components.scrollbar.BriledorScrollBar
import com.briledor.android.modules.contacts.model.AndroidContact2

/**
 * Holds the favorites row of the contacts list as one item; isVisible false makes the row
 * collapse.
 */
data class FavoriteContacts(
    val favoriteContacts: List<AndroidContact2>,
    val isVisible: Boolean = true
) : ItemModel, BriledorScrollBar.ListItem {

    // Constant id, assigned values are ignored
    override var adapterItemId: Long
        get() = 9528306176L
        set(value) {}

    /**
     * Content counts as the same when the favorites, in order, and the visibility match.
     */
    override fun isContentSame(item: ItemModel): Boolean {
        return (item is FavoriteContacts
                && item.favoriteContacts == favoriteContacts
                && isVisible == item.isVisible)
    }

    override fun toString(): String {
        return "FavoriteContacts size=${favoriteContacts.size}"
    }
}
