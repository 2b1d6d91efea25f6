/*
 * One painting callback, letting DiagramPane.paintTo wrap either export or preview drawing.
 */
package ui.zoompane;

import java.awt.Graphics;

interface Painter {
    void paint(Graphics graphics);
}
