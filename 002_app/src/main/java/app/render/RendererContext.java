package app.render;

import java.awt.Font;

/**
 * Where the items of a cell are drawn: the labels take its font.
 */
public interface RendererContext {

    Font getFont();
}
