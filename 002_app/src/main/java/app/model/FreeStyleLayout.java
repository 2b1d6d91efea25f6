package app.model;

/** A page of text boxes placed freely, with or without the report's title. */
public interface FreeStyleLayout {

    TextBox[] getTextBoxes();

    boolean hasTitle();
}
