/*
 * Declares the properties of a grid diagram column: a quality score and reason, a width, a type
 * and a string value. Each property has a name constant and a setter and getter pair, and the
 * column type is held as a plain int.
 */
package com.vp.plugin.model;

public interface IGridDiagramColumn extends IHasChildrenBaseModelElement {

	// Constants
	public static final String PROP_QUALITY_SCORE = "qualityScore";
	public static final String PROP_QUALITY_REASON = "qualityReason";
	public static final String PROP_COLUMN_WIDTH = "columnWidth";
	public static final String PROP_COLUMN_TYPE = "columnType";

	/**
	 * These codes run from 0 to 7 without gaps and are the int values the columnType property
	 * takes.
	 */
	public static final int COLUMN_TYPE_PROPERTY = 0;
	public static final int COLUMN_TYPE_TAGGED_VALUE = 1;
	public static final int COLUMN_TYPE_VIEW_COUNT = 2;
	public static final int COLUMN_TYPE_RELATED_USE_CASE = 3;
	public static final int COLUMN_TYPE_SUB_DIAGRAM = 4;
	public static final int COLUMN_TYPE_LEVELING = 5;
	public static final int COLUMN_TYPE_USER_STORIES = 6;
	public static final int COLUMN_TYPE_CHILDREN = 7;

	public static final String PROP_COLUMN_VALUE = "columnValue";

	public void setQualityScore(int value);

	public int getQualityScore();

	public void setQualityReason(String value);

	public String getQualityReason();

	public void setColumnWidth(int value);

	public int getColumnWidth();

	public void setColumnType(int value);

	public int getColumnType();

	public void setColumnValue(String value);

	public String getColumnValue();
}
