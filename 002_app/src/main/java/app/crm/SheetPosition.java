package app.crm;

import jxl.write.WritableSheet;

/**
 * Result of SheetPager.locate: the target sheet and the column on it, with no range check.
 */
class SheetPosition
{
	private WritableSheet sheet;

	private int column;

	final ExcelExporter exporter;

	SheetPosition(ExcelExporter exporter)
	{
		this.exporter = exporter;
	}

	/**
	 * @return Returns the sheet.
	 */
	public WritableSheet getSheet()
	{
		return sheet;
	}

	/**
	 * @param sheet
	 *            The sheet to set.
	 */
	public void setSheet(WritableSheet sheet)
	{
		this.sheet = sheet;
	}

	/**
	 * @return Returns the column.
	 */
	public int getColumn()
	{
		return column;
	}

	/**
	 * @param column
	 *            The column to set.
	 */
	public void setColumn(int column)
	{
		this.column = column;
	}
}
