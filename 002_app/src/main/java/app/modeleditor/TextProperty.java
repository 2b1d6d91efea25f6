/*
 * Holder of the property text, which sections read, edit and write back whole.
 */
package app.modeleditor;

public interface TextProperty {

	void setText(String text);

	String getText();
}
