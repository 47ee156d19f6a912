/*
 * Orders contacts by first or last name for the list and scrollbar.
 */
package com.briledor.android.modules.contacts.model

import com.briledor.android.library.components.scrollbar.StringBriledorScrollBarComparator
import java.util.Comparator
import java.util.Locale

class AndroidContact2Comparator(val isLastNameFirst: Boolean) : Comparator<AndroidContact2> {
    private val stringBriledorScrollBarComparator = StringBriledorScrollBarComparator()

    override fun compare(ac1: AndroidContact2?, ac2: AndroidContact2?) : Int {
        // Null contacts sort before non-null ones.
        if (ac1 == null && ac2 == null) return 0
        if (ac1 == null) return -1
        if (ac2 == null) return 1

        val s1 = if (!isLastNameFirst) ac1.names?.namesByFirstName else ac1.names?.namesByLastName
        val s2 = if (!isLastNameFirst) ac2.names?.namesByFirstName else ac2.names?.namesByLastName
        // Locale.ROOT keeps the lowercasing the same on every device locale; null names still
        // reach the comparator.
        return stringBriledorScrollBarComparator.compare(s1?.lowercase(Locale.ROOT), s2?.lowercase(Locale.ROOT))
    }
}
