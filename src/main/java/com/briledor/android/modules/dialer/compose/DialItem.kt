/*
 * Describes the twelve dial-pad keys. Each one links the view id used as its container id, the
 * label shown, the text typed on a tap and, optionally, on a long press, plus its grid cell. Only
 * SHARP has long-press text, which is "*". fromViewRes searches linearly and returns the first key
 * whose id matches, or null if none does.
 */
package com.briledor.android.modules.dialer.compose

import com.briledor.android.modules.dialer.R

enum class DialItem(val viewRes: Int, val displayedText: String, val writtenSimpleText: String?, val writtenExtendText: String? = null, val row: Int, val col: Int) {
    ONE(R.id.dialer_compose_fragment_number_item_1, "1", "1", null, 0, 0), TWO(R.id.dialer_compose_fragment_number_item_2, "2", "2", null, 0, 1), THREE(R.id.dialer_compose_fragment_number_item_3, "3", "3", null, 0, 2), FOUR(R.id.dialer_compose_fragment_number_item_4, "4", "4", null, 1, 0), FIVE(R.id.dialer_compose_fragment_number_item_5, "5", "5", null, 1, 1), SIX(R.id.dialer_compose_fragment_number_item_6, "6", "6", null, 1, 2), SEVEN(R.id.dialer_compose_fragment_number_item_7, "7", "7", null, 2, 0), EIGHT(
            R.id.dialer_compose_fragment_number_item_8, "8", "8", null, 2, 1
        ),
    NINE(R.id.dialer_compose_fragment_number_item_9, "9", "9", null, 2, 2), PLUS(R.id.dialer_compose_fragment_number_item_plus, "+", "+", null, 3, 0), ZERO(R.id.dialer_compose_fragment_number_item_0, "0", "0", null, 3, 1), SHARP(R.id.dialer_compose_fragment_number_item_sharp, "#", "#", "*", 3, 2);

    companion object {
        fun fromViewRes(viewRes: Int): DialItem? {
            for (item in values()) {
                if (viewRes == item.viewRes) {
                    return item
                }
            }
            return null
        }
    }
}
