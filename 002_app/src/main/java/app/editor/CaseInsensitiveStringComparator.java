/*
 * Orders generator names without regard to case for the popup list. Both operands must be Strings,
 * or the casts throw ClassCastException.
 */
package app.editor;

import java.util.Comparator;

/**
 * Uses {@link String#compareToIgnoreCase(String)} to compare its operands.
 */
class CaseInsensitiveStringComparator implements Comparator {

	final GeneratorPopupListener owner;

	CaseInsensitiveStringComparator(final GeneratorPopupListener owner) {
		this.owner = owner;
	}

	public int compare(Object o1, Object o2) {
		return ((String) o1).compareToIgnoreCase((String) o2);
	}

}
