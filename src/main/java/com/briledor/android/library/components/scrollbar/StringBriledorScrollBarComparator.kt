/*
 * Sorts strings first by a group rank (letter 0, digit 1, other 2, blank 3, null 4) and then by
 * the normalized strings within a group. Strings are ranked by the first character of their
 * normalized form, so an accented letter still ranks as a letter.
 */
package com.briledor.android.library.components.scrollbar

import com.briledor.android.library.utils.extensions.normalize

/**
 * Orders names the way the scroll bar shows them: names starting with a letter, then with a digit,
 * then any other name, then blank names and null last. Accents are ignored.
 */
class StringBriledorScrollBarComparator : Comparator<String?> {

    override fun compare(s1: String?, s2: String?): Int {
        val n1 = s1?.normalize()
        val n2 = s2?.normalize()
        val group = rank(n1).compareTo(rank(n2))
        if (group != 0) return group
        // Two nulls compare equal, because both become the same empty string here.
        return (n1 ?: "").compareTo(n2 ?: "")
    }

    private fun rank(s: String?): Int = when {
        s == null -> 4
        s.isBlank() -> 3
        s.first().isLetter() -> 0
        s.first().isDigit() -> 1
        else -> 2
    }
}
