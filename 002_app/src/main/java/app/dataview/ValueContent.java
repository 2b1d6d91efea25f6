/*
 * TextContent that also keeps the constructor's string in a public content field, apart from value
 * and text.
 */
package app.dataview;

public class ValueContent extends TextContent {
	public String content;

	public ValueContent(String value) {
		content = value;
	}
}
