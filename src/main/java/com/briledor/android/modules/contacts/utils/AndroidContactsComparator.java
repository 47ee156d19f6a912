/*
 * Compares contacts by display name, or by alternative name when sorting by last name. Both names
 * go through the library's normalize extension and are then compared without regard to case. Null
 * contacts, and contacts whose chosen name is null, sort after all others.
 */
package com.briledor.android.modules.contacts.utils;

import com.briledor.android.library.utils.extensions.StringExtensionsKt;
import com.briledor.android.modules.contacts.model.AndroidContact;

import java.util.Comparator;

public class AndroidContactsComparator implements Comparator<AndroidContact> {
    private boolean sortByLastName;

    public AndroidContactsComparator(boolean sortByLastName) {
        this.sortByLastName = sortByLastName;
    }

    @Override
    public int compare(AndroidContact contact1, AndroidContact contact2) {
        // Two nulls are equal, and a single null contact goes after a non-null one.
        if (contact1 == null && contact2 == null)
            return 0;
        if (contact1 == null)
            return 1;
        if (contact2 == null)
            return -1;

        String name1 = contact1.getName();
        String name2 = contact2.getName();

        // The alternative name fully replaces the display name. A contact without an alternative
        // name does not fall back to its display name and sorts with the nameless ones.
        if (sortByLastName) {
            name1 = contact1.getAlternativeName();
            name2 = contact2.getAlternativeName();
        }
        name1 = name1 != null ? StringExtensionsKt.normalize(name1) : null;
        name2 = name2 != null ? StringExtensionsKt.normalize(name2) : null;
        if (name1 == null && name2 == null)
            return 0;
        if (name1 == null)
            return 1;
        if (name2 == null)
            return -1;

        // Case is ignored, so "anna" sorts before "Bob" and "ANNA" equals "anna".
        return name1.compareToIgnoreCase(name2);
    }
}
