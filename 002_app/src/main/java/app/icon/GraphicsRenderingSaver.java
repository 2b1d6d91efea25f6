package app.icon;

import java.awt.Graphics;

import app.graphics.GraphicsSaver;

/**
 * The graphics state saver the icons use around their rendering hints.
 */
class GraphicsRenderingSaver extends GraphicsSaver {

    GraphicsRenderingSaver(Graphics g) {
        super(g);
    }
}
