/*
 * Lists the four dock tiles in order, tying each dialer fragment type to its tile view id, icon,
 * label and the separator views on either side. Neighbouring items share separators, so each inner
 * separator is one item's right and the next item's left. The first item has no left separator and
 * the last has no right. DockFragment iterates values() to build and highlight tiles, and
 * fromFragmentType maps the shown fragment back to its tile.
 */
package com.briledor.android.modules.dialer.dock

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.briledor.android.modules.dialer.R
import com.briledor.android.modules.dialer.common.AbstractDialerFragment

/**
 * A null separator id means there is no separator on that side, and the highlight code skips it.
 */
enum class DockItem(
    val fragmentType: AbstractDialerFragment.Type,
    @IdRes val viewRes: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @IdRes val leftSeparatorRes: Int? = null,
    @IdRes val rightSeparatorRes: Int? = null
) {
    FAVORITE_CONTACTS(
        fragmentType = AbstractDialerFragment.Type.FAVORITE_CONTACTS,
        viewRes = R.id.dialer_dock_fragment_item_favorite_contacts,
        iconRes = R.drawable.dialer_mod_ic_dock_favorite_contacts,
        titleRes = R.string.dialer_dock_item_favorite_contacts,
        rightSeparatorRes = R.id.dialer_dock_fragment_item_separator_1
    ),
    COMPOSE(
        fragmentType = AbstractDialerFragment.Type.COMPOSE,
        viewRes = R.id.dialer_dock_fragment_item_compose,
        iconRes = R.drawable.dialer_mod_ic_dock_compose,
        titleRes = R.string.dialer_dock_item_compose,
        leftSeparatorRes = R.id.dialer_dock_fragment_item_separator_1,
        rightSeparatorRes = R.id.dialer_dock_fragment_item_separator_2
    ),
    CONTACTS(
        fragmentType = AbstractDialerFragment.Type.CONTACTS,
        viewRes = R.id.dialer_dock_fragment_item_contacts,
        iconRes = R.drawable.dialer_mod_ic_dock_contacts,
        titleRes = R.string.dialer_dock_item_contacts,
        leftSeparatorRes = R.id.dialer_dock_fragment_item_separator_2,
        rightSeparatorRes = R.id.dialer_dock_fragment_item_separator_3
    ),
    CALL_LOGS(
        fragmentType = AbstractDialerFragment.Type.CALL_LOGS,
        viewRes = R.id.dialer_dock_fragment_item_call_logs,
        iconRes = R.drawable.dialer_mod_ic_dock_call_logs,
        titleRes = R.string.dialer_dock_item_call_logs,
        leftSeparatorRes = R.id.dialer_dock_fragment_item_separator_3
    );

    companion object {
        /**
         * Linear search over the four entries where the first match wins; a type with no tile
         * returns null.
         */
        fun fromFragmentType(fragmentType: AbstractDialerFragment.Type): DockItem? {
            return values().find { it.fragmentType == fragmentType }
        }
    }
}
