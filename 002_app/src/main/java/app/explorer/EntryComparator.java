package app.explorer;

import java.util.Comparator;

/**
 * Comparator for two file entry panels<br>
 * Compares them ignoring the case and always puts empty names first 
 */
public class EntryComparator implements Comparator
{
	/**
	 * Utility method for comparing two file entry panels<br>
	 * 
	 * @param f1 stands before f2 if the result is negative
	 * @param f2 stands after f1 if the result is positive
	 * @return < 0 if f1 stands before f2<br>
	 * == 0 if f1 and f2 stand at the same position<br>
	 * > 0 if f1 stands after f2
	 */
	public int compareEntries(FilePanel f1, FilePanel f2) {
		// Null and empty names are equal to each other and sort before any other name. For
		// example, "b", "", "A" sorts to "", "A", "b".
		int result = 0;
		String txt1 = f1.getDisplayName();
		String txt2 = f2.getDisplayName();
		if (txt1 != null && txt1.length() > 0)
		{
			if (txt2 != null && txt2.length() > 0) {
				result = txt1.compareToIgnoreCase(txt2);
			} else {
				result = 1;
			}
		} else {
			if (txt2 != null && txt2.length() > 0) {
				result = -1;
			}
		}
		return result;
	}

	public int compare(Object f1, Object f2) {
		return compareEntries((FilePanel)f1, (FilePanel)f2);
	}
}
