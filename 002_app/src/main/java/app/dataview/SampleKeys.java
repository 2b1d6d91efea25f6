/*
 * Argument keys for a sample, in upper and title case.
 */
package app.dataview;

public class SampleKeys {
	public static final String SAMPLE_PREFIX = "SAMPLE=";
	public static final String SAMPLE_PREFIX_TITLE_CASE = "Sample=";
}
