package app.diagram;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.Icon;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.svg.SVGDocument;

/**
 * Paints an SVG document through Batik. The size is fixed at load time from the document bounds.
 */
class SvgIcon implements Icon {

    /**
     * The <tt>GraphicsNode</tt> of the document.
     */
    private GraphicsNode graphicsNode;

    /**
     * The image width.
     */
    private int width;

    /**
     * The image height.
     */
    private int height;

    // Reference to the loader
    private final IconLoader loader;

    /**
     * Only IOException is declared; other parse or build errors propagate to the caller.
     */
    public SvgIcon(final IconLoader iconLoader, final String src) throws IOException {
        this.loader = iconLoader;
        String parser = XMLResourceDescriptor.getXMLParserClassName();
        SVGDocument doc;
        SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);
        // Batik takes a URI, so the file path is converted to a file URL.
        doc = f.createSVGDocument(new File(src).toURI().toURL().toString());
        UserAgentAdapter uaa = new UserAgentAdapter();
        // This local shadows the loader field, which was already set above.
        DocumentLoader loader = new DocumentLoader(uaa);
        BridgeContext ctx = new BridgeContext(uaa, loader);
        // Dynamic mode keeps the document bound to the built graphics tree.
        ctx.setDynamicState(BridgeContext.DYNAMIC);
        GVTBuilder builder = new GVTBuilder();
        graphicsNode = builder.build(ctx, doc);
        // Bounds may be null, giving a 1x1 icon. The casts truncate, so a width of 15.8 becomes
        // 15.
        Rectangle2D rect = graphicsNode.getBounds();
        if (rect != null) {
            width = (int) rect.getWidth();
            height = (int) rect.getHeight();
        } else {
            width = 1;
            height = 1;
        }
    }

    public SvgIcon(final IconLoader iconLoader, final InputStream inputStream) throws IOException {
        this.loader = iconLoader;
        String parser = XMLResourceDescriptor.getXMLParserClassName();
        SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(parser);
        // The URI string only names the document; its content is read from the stream.
        SVGDocument document = factory.createSVGDocument("http://", inputStream); // NOTRANS
        UserAgentAdapter uaa = new UserAgentAdapter();
        DocumentLoader documentLoader = new DocumentLoader(uaa);
        BridgeContext ctx = new BridgeContext(uaa, documentLoader);
        ctx.setDynamicState(BridgeContext.DYNAMIC);
        GVTBuilder builder = new GVTBuilder();
        graphicsNode = builder.build(ctx, document);
        Rectangle2D rectangle2D = graphicsNode.getBounds();
        if (rectangle2D != null) {
            this.width = (int) rectangle2D.getWidth();
            this.height = (int) rectangle2D.getHeight();
        } else {
            this.width = 1;
            this.height = 1;
        }
    }

    /**
     * Returns the icon's height.
     * 
     * @return the height of the icon
     */
    public int getIconHeight() {
        return this.height;
    }

    /**
     * Returns the icon's width.
     * 
     * @return the width of the icon
     */
    public int getIconWidth() {
        return this.width;
    }

    /**
     * Draw the icon at the specified location.
     * 
     * @param c the component this icon is being drawn upon
     * @param g the current graphics rendering context
     * @param x the x position of the icon relative to the origin of the graphics context
     * @param y the y position of the icon relative to the origin of the graphics context
     */
    public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
        // The translation and color are restored afterwards, so the caller's Graphics is left as
        // it came. g must be a Graphics2D, or the cast fails.
        g.translate(x, y);
        Color bgcolor = g.getColor();
        graphicsNode.paint((Graphics2D) g);
        g.setColor(bgcolor);
        g.translate(-x, -y);
    }
}
