package app.text;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders objects by their text in the user's language (case and accents counting less than the
 * letters). The text of an object is its toString unless a subclass reads it otherwise; a null
 * text comes first.
 */
public class TextCollator<T> implements Comparator<Object> {

    public static int compareString(String left, String right) {
        if (left == null || right == null) {
            return left == right ? 0 : left == null ? -1 : 1;
        }
        Collator collator = Collator.getInstance();
        collator.setStrength(Collator.TERTIARY);
        return collator.compare(left, right);
    }

    /** The text an element is ordered by. */
    protected String getString(Object element) {
        return element == null ? null : element.toString();
    }

    @Override
    public int compare(Object left, Object right) {
        return compareString(getString(left), getString(right));
    }
}
