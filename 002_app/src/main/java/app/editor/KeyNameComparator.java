package app.editor;

import java.util.Comparator;

/**
 * Convert any objects to strings and compare them in a case insensitive fashion.
 */
class KeyNameComparator implements Comparator {

	final IdGeneratorEditor owner;

	KeyNameComparator(final IdGeneratorEditor owner) {
		this.owner = owner;
	}

	public int compare(Object o1, Object o2) {
		return toKeyString(o1).compareToIgnoreCase(toKeyString(o2));
	}

	/**
	 * Null compares as an empty string, so it sorts before any non-empty name. Other objects
	 * compare by toString.
	 */
	private String toKeyString(final Object o1) {
		final String s1;
		if (o1 instanceof String) {
			s1 = (String) o1;
		} else if (o1 == null) {
			s1 = "";
		} else {
			s1 = o1.toString();
		}
		return s1;
	}

}
