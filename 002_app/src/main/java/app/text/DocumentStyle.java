package app.text;

import v.bwb.LayoutDocument;

/**
 * How a text editor's document looks: the rules it adds to the document's style sheet.
 */
public interface DocumentStyle {

    void applyTo(LayoutDocument doc);
}
