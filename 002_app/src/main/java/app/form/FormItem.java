package app.form;

import javax.swing.JComponent;

public interface FormItem {

	/**
	 * Return the {@link JComponent} to be inserted into the grid.
	 * 
	 * @return The encapsulated component.
	 */
	JComponent asComponent();

	/**
	 * Return the column span of this item.
	 * 
	 * @return Column span.
	 */
	int getSpan();

	/**
	 * This may return null; InputField always does.
	 */
	public String getLabelText();
}
