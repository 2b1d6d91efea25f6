package app.diagram.element;

import java.awt.Color;
import java.awt.Font;

/**
 * A shape whose text style (its fill colour and the font of its caption) an undoable text style
 * change swaps.
 */
public interface TextStyled {

    Color getFillColor();

    void setFillColor(Color color);

    Font getFont();

    void setFont(Font font);
}
