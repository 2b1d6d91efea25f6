/*
 * Keys for ${TEXT, ...} arguments; SAMPLE and CAPTION also have a mixed-case spelling, and
 * RICH_TEXT is a bare flag.
 */
package app.dataview;

public class TextTags {
    public static final String SAMPLE_TAG = "SAMPLE=";
    public static final String SAMPLE_TAG_ALT = "Sample=";
    public static final String CAPTION_TAG = "CAPTION=";
    public static final String CAPTION_TAG_ALT = "Caption=";
    public static final String RICH_TEXT_TAG = "RICH_TEXT";
    public static final String TEMPLATE_TAG = "TEMPLATE=";
}
