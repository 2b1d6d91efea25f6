/*
 * Mutable holder for a single string, which stays null until setValue is called.
 */
package app.editor;

public class NameHolder {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String val) {
        value = val;
    }
}
