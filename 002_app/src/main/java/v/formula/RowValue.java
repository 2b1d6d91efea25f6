/*
 * Immutable record of one cell, holding a row's index and id, the column name and its numeric
 * value.
 */
package v.formula;

class RowValue {
	public final int row;
	public final String rowId;
	public final String column;
	public final double value;

	public RowValue(int row, String rowId, String column, double value) {
		this.row = row;
		this.rowId = rowId;
		this.column = column;
		this.value = value;
	}
}
