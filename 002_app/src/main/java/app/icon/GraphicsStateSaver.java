package app.icon;

import java.awt.Graphics;

import app.graphics.GraphicsSaver;

/**
 * The graphics state saver under the name the icons use.
 */
class GraphicsStateSaver extends GraphicsSaver {

    GraphicsStateSaver(Graphics g) {
        super(g);
    }
}
