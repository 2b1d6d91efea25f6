package app.filter;

import java.util.regex.Pattern;

import app.scope.LabelCache;

/**
 * Class to store a column name
 */
public abstract class ColumnFilter {

	/**
	 * columnIndex stays 0 until setColumnIndex is called.
	 */
	private String columnName;
	private boolean exactMatch;
	private int columnIndex;

	/**
	 * Sets a column name.
	 *
	 * @param columnName Name of column
	 */
	public void setColumnName(String columnName)
	{
		this.columnName = columnName;
	}

	/**
	 * Gets a column name.
	 *
	 * @return Name of column
	 */
	public String getColumnName()
	{
		return this.columnName;
	}

	public void setExactMatch(boolean exactMatch)
	{
		this.exactMatch = exactMatch;
	}

	public boolean isExactMatch()
	{
		return this.exactMatch;
	}

	public void setColumnIndex(int i)
	{
		this.columnIndex = i;
	}

	public int getColumnIndex()
	{
		return this.columnIndex;
	}

	/**
	 * Decides whether one record passes. pattern is the compiled search; text is the raw input,
	 * used by subclasses that parse it.
	 */
	public abstract boolean matches(Pattern pattern, String text, SearchRecord record, LabelCache labelCache);
}
