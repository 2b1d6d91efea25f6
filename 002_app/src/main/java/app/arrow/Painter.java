/*
 * Callback that ZoomPane.paintWith runs once the pane has been resized for unit-zoom painting.
 */
package app.arrow;

import java.awt.Graphics;

interface Painter
{
    void paint (Graphics g);
}
