/*
 * Holds a row's index together with whether it is the first row and whether it is the last.
 */
package app.anim;

class RowFlags {

	public final int index;
	public final boolean first;
	public final boolean last;

	public RowFlags(int index2, boolean isFirstRow, boolean isLastRow) {

		this.index = index2;
		this.first = isFirstRow;
		this.last = isLastRow;
	}
}
