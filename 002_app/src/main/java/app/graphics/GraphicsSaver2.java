package app.graphics;

import java.awt.Graphics;

/**
 * The graphics state saver under the name the swing helpers use.
 */
public class GraphicsSaver2 extends GraphicsSaver {

    public GraphicsSaver2(Graphics g) {
        super(g);
    }
}
