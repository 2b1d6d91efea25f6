/*
 * Holds the argument keys that PropertyTagParser hands to Element.parseArguments. Keys ending in
 * '=' carry a value, while bare words act as flags that are tested only for presence.
 */
package app.dataview;

public class ArgumentKeys {

	public static final String SAMPLE_TAG = "SAMPLE=";
	public static final String SAMPLE_LOWER_TAG = "Sample=";
	public static final String RICH_TEXT_FLAG = "RICH_TEXT";
	public static final String SELECTIONS_TAG = "SELECTIONS=";
	public static final String FREE_SELECTIONS_TAG = "FREE_SELECTIONS=";
	public static final String DATE_FLAG = "DATE";
	public static final String TIME_FLAG = "TIME";
	public static final String DATE_FORMAT_TAG = "DATE_FORMAT=";
	public static final String ELEMENT_REF_TAG = "ELEMENT_REF=";
	public static final String ELEMENT_REFS_TAG = "ELEMENT_REFS=";
	/**
	 * Ends in a space rather than '='. The parser puts it back in front of the extracted clause
	 * before building an ElementRef.
	 */
	public static final String WHERE_TAG = "WHERE ";
	public static final String READ_ONLY_FLAG = "READ_ONLY";
}
