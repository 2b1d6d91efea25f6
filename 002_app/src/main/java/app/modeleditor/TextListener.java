/*
 * Receives the raw property text after each change to ModelElementPanel's field.
 */
package app.modeleditor;

public interface TextListener {

	void onTextChanged(String text);
}
