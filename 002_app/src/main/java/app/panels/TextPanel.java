package app.panels;

/** A panel whose text can be set. */
public interface TextPanel {

    void setText(String text);
}
