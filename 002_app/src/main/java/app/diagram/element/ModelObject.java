package app.diagram.element;

import java.awt.Font;

/**
 * A shape as the undoable actions on it see it: the font its caption is written in.
 */
public interface ModelObject {

    Font getFont();

    void setFont(Font font);
}
