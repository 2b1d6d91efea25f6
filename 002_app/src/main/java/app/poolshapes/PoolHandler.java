package app.poolshapes;

import app.diagram.element.PoolElement;
import app.diagram.loader.MxGraphImporter;
import app.diagram.loader.StyleMap;
import app.shape.DefaultShapeHandler;
import app.xml.XmlElement;

/**
 * A pool of an imported web diagram (an mxGraph swimlane): besides the fallback's modified flag,
 * its caption box is its title bar as the cell's style sets it: "startSize" wide (40 where unset)
 * along its left side where "horizontal" is 0, else that high across its top, at the place and
 * size the cell's geometry gives the pool.
 */
public class PoolHandler extends DefaultShapeHandler<PoolElement> {

    static final String START_SIZE = "startSize";
    static final String HORIZONTAL = "horizontal";
    static final int DEFAULT_START_SIZE = 40;
    static final String GEOMETRY = "mxGeometry";

    @Override
    public void onAdd(PoolElement added, XmlElement element) {
        super.onAdd(added, element);
        applyTitleBar(added, element);
    }

    @Override
    public void onUpdate(PoolElement updated, XmlElement element) {
        super.onUpdate(updated, element);
        applyTitleBar(updated, element);
    }

    private static void applyTitleBar(PoolElement pool, XmlElement element) {
        StyleMap style = MxGraphImporter.getStyle(element);
        int size = style == null ? DEFAULT_START_SIZE : style.getInt(START_SIZE, DEFAULT_START_SIZE);
        boolean horizontal = style == null || style.getInt(HORIZONTAL, 1) != 0;
        XmlElement geometry = element.getChild(GEOMETRY, 0);
        int x = geometry == null ? pool.getX() : (int) geometry.getDoubleAttribute("x", 0);
        int y = geometry == null ? pool.getY() : (int) geometry.getDoubleAttribute("y", 0);
        int width = geometry == null ? pool.getWidth() : (int) geometry.getDoubleAttribute("width", 0);
        int height = geometry == null ? pool.getHeight() : (int) geometry.getDoubleAttribute("height", 0);
        if (horizontal) {
            pool.getLabel().setBounds(x, y, width, Math.min(size, height));
        } else {
            pool.getLabel().setBounds(x, y, Math.min(size, width), height);
        }
    }
}
