package app.print;

import java.awt.Container;
import java.awt.Graphics;

/** A diagram page that a print or an export draws. */
public interface Drawable {
    void paint(Graphics graphics, Container root);
}
