/*
 * Immutable record of one property: key, value, category, edit mode and hint. It comes with a
 * helper that decides whether a property may be edited on several lines across the visible rows.
 */
package app.filter;

public class PropertyEntry {
    public final String key;
    public final String value;
    public final String category;
    public final EditMode mode;
    public final String hint;

    public PropertyEntry(final String key, final String value, final String category, final EditMode mode, final String hint) {
        this.key = key;
        this.value = value;
        this.category = category;
        this.mode = mode;
        this.hint = hint;
    }

    // records of the given type are consulted first, then all other records
    public static boolean allowsMultiline(final ObjectTableModel objectTableModel, final String s, final String s2) {
        // Among rows of the given type, any singleline row returns false at once, a multiline row
        // sets the flag, and other modes are skipped. So rows in modes multiline and nonEditable
        // give true without checking other types.
        boolean b = false;
        final SearchRecord[] records = objectTableModel.getVisibleRows();
        // No visible rows means no multiline editing.
        if (records == null) {
            return false;
        }
        SearchRecord[] array;
        for (int length = (array = records).length, i = 0; i < length; ++i) {
            final SearchRecord searchRecord = array[i];
            if (s.equals(searchRecord.getTypeName())) {
                switch (searchRecord.getProperty(s2).mode) {
                    case singleline: {
                        return false;
                    }
                    case multiline: {
                        b = true;
                        continue;
                    }
                }
            }
        }
        if (b) {
            return true;
        }
        SearchRecord[] array2;
        // Reached only when no row of the given type was multiline; any singleline row of another
        // type now gives false.
        for (int length2 = (array2 = records).length, j = 0; j < length2; ++j) {
            final SearchRecord searchRecord2 = array2[j];
            if (!s.equals(searchRecord2.getTypeName())) {
                switch (searchRecord2.getProperty(s2).mode) {
                    case singleline: {
                        return false;
                    }
                    case multiline: {
                        b = true;
                        continue;
                    }
                }
            }
        }
        return b;
    }
}
