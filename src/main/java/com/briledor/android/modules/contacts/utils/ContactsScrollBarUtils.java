/*
 * Builds the fast-scroll index for a contact list. The map is keyed by the collation key of each
 * name's first letter and holds the list position of the first contact with that letter. Positions
 * count from headersCount, so they match rows in an adapter that shows header rows before the
 * contacts.
 */
package com.briledor.android.modules.contacts.utils;

import com.briledor.android.modules.contacts.model.AndroidContact;

import java.text.CollationKey;
import java.text.Collator;
import java.text.Normalizer;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContactsScrollBarUtils {
    /**
     * Keeps null keys after all others. Non-null keys follow the collator's locale order, so the
     * TreeMap iterates letters in alphabetical order for the default locale.
     */
    private static class CollationKeyComparator implements Comparator<CollationKey> {
        @Override
        public int compare(CollationKey key1, CollationKey key2) {
            if (key1 == null && key2 == null)
                return 0;
            if (key1 == null)
                return 1;
            if (key2 == null)
                return -1;

            return key1.compareTo(key2);
        }
    }

    public static Map<CollationKey, Integer> buildIndexesForScrollBar(List<AndroidContact> contacts, boolean sortByLastName, int headersCount) {
        Collator collator = Collator.getInstance();
        Map<CollationKey, Integer> index = new TreeMap<>(new CollationKeyComparator());
        // Starting at headersCount offsets every position past the header rows. For example, with
        // 2 headers and contacts "Anna", "Alex", "Ben", A maps to 2 and B maps to 4.
        int position = headersCount;

        for (AndroidContact contact : contacts) {
            String name = sortByLastName ? contact.getAlternativeName() : contact.getName();

            if (name != null) {
                // NFD decomposition splits an accented letter into its base letter and a combining
                // mark, so "Émile" is indexed under "E".
                name = Normalizer.normalize(name, Normalizer.Form.NFD);
            }

            if (name != null && name.length() >= 1) {
                String indexValue = String.valueOf(name.substring(0, 1).toUpperCase().charAt(0));
                CollationKey collationKey = collator.getCollationKey(indexValue);

                // Only the first contact with each letter is kept, so the list must already be in
                // display order for the stored position to mark where that letter starts.
                if (!index.containsKey(collationKey)) {
                    index.put(collationKey, position);
                }

            }
            // The position advances even for contacts without a name, which keeps later positions
            // aligned with their rows.
            position++;
        }
        return index;
    }
}
