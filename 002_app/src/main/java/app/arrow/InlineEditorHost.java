/*
 * Callbacks an inline editor uses to read the label's text, look and zoom, and to write back or
 * close.
 */
package app.arrow;

import java.awt.Color;
import java.awt.Font;

public interface InlineEditorHost {
    String getNickname();

    void hideEditor();

    double getZoom();

    Color getForegroundColor();

    Color getBackgroundColor();

    Font getLabelFont();

    void commitName(String name, boolean forCreate);

    boolean canEdit();

    void onEditorCommit(InlineEditor editor);

}
