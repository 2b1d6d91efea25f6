/*
 * Argument keys that tag parsers match. Both caption spellings are passed together so either form
 * is recognized.
 */
package app.dataview;

public class CaptionKeys {
	public static final String CAPTION_PREFIX = "CAPTION=";
	public static final String CAPTION_PREFIX_TITLE_CASE = "Caption=";
	public static final String TEMPLATE_PREFIX = "TEMPLATE=";
	public static final String NO_UI = "NO_UI";
}
