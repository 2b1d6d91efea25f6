package app.form;

/**
 * A row of items in a {@link FormGrid}.
 */
public interface FormGridRow<C extends FormItem> {

	/**
	 * Return the item which resides at the specified column.
	 * 
	 * @param index Column index of the desired item.
	 * @return The item to be returned.
	 */
	C getItem(int index);

	/**
	 * getTotalSpan treats null as empty, but locate iterates the array without a null check.
	 */
	C[] getItems();

	/**
	 * Return the number of columns in this row.
	 * 
	 * @return Number of columns.
	 */
	int size();
}
