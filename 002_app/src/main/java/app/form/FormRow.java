/*
 * One form row as a fixed array of input cells, one per column; the item accessors return the same
 * cells for the FormGridRow interface.
 */
package app.form;

public class FormRow implements FormGridRow<InputField> {
	public final InputField[] cells;
	public FormRow(InputField[] cells) {
		this.cells= cells;
	}
	
	public InputField getCell(int pos) {
		return cells[pos];
	}
	
	public InputField[] getCells() {
		return cells;
	}

	public int size() {
		return cells.length;
	}

	public InputField[] getItems() {
		return getCells();
	}

	public InputField getItem(int pos) {
		return getCell(pos);
	}
}
