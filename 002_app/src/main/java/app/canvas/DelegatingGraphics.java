/*
 * Wraps a plain Graphics so a subclass can recolour what is drawn through it while the painting
 * code stays unaware. Each outline, fill or text call first runs one of three empty hooks, then
 * passes the same arguments to the wrapped graphics. Every other call, including the state getters
 * and setters, forwards untouched. Copies made by create go to the subclass's wrap methods, so a
 * child graphics keeps drawing through a wrapper. Nothing is restored after a hook, so the wrapped
 * graphics keeps whatever colour the last hook set.
 */
package app.canvas;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * A Graphics that draws through another one, calling a hook before each outline, fill and text
 * (prepareLine, prepareBackground, prepareForeground) so a subclass can change their colours.
 * The graphics it creates are wrapped the same way.
 */
public abstract class DelegatingGraphics extends Graphics {
    /**
     * The graphics every call ends on. Colour, font, clip and translation all live there, and this
     * wrapper keeps no state of its own. No null check is made, so a null delegate throws
     * NullPointerException on the first forwarded call.
     */
    private final Graphics delegate;

    /**
     * Keeps the reference rather than a copy, so state set through the wrapper or directly on the
     * delegate is seen by both.
     */
    protected DelegatingGraphics(Graphics delegate) {
        this.delegate = delegate;
    }

    /**
     * Receives the copy made by create when the delegate hands back a Graphics2D. A subclass
     * returns its own wrapper here so the hooks keep running on the child.
     */
    protected abstract Graphics2D wrapGraphics2D(Graphics2D graphics);

    /**
     * Receives the copy made by create when it is a plain Graphics.
     */
    protected abstract Graphics wrapGraphics(Graphics graphics);

    /** Called before an outline is drawn: a subclass sets the colour and stroke lines take. */
    protected void prepareLine() {
    }

    /** Called before a shape is filled: a subclass sets the colour fills take. */
    protected void prepareBackground() {
    }

    /** Called before text is drawn: a subclass sets the colour text takes. */
    protected void prepareForeground() {
    }

    /**
     * The child is made by the delegate first, so it starts with the delegate's current colour,
     * font, clip and translation. That includes a colour set by the last hook. The instanceof test
     * then picks which wrap method gets it.
     */
    @Override
    public Graphics create() {
        Graphics created = delegate.create();
        return created instanceof Graphics2D ? wrapGraphics2D((Graphics2D) created) : wrapGraphics(created);
    }

    /**
     * Disposing the wrapper disposes the graphics it wraps, so neither object may be used
     * afterwards.
     */
    @Override
    public void dispose() {
        delegate.dispose();
    }

    @Override
    public void translate(int x, int y) {
        delegate.translate(x, y);
    }

    /**
     * After a draw call this reports the colour the hook set, which need not be the last one
     * passed to setColor.
     */
    @Override
    public Color getColor() {
        return delegate.getColor();
    }

    /**
     * The caller's colour reaches the delegate, but a hook that sets a colour replaces it before
     * the next outline, fill or text.
     */
    @Override
    public void setColor(Color c) {
        delegate.setColor(c);
    }

    @Override
    public void setPaintMode() {
        delegate.setPaintMode();
    }

    @Override
    public void setXORMode(Color c1) {
        delegate.setXORMode(c1);
    }

    @Override
    public Font getFont() {
        return delegate.getFont();
    }

    @Override
    public void setFont(Font font) {
        delegate.setFont(font);
    }

    @Override
    public FontMetrics getFontMetrics(Font f) {
        return delegate.getFontMetrics(f);
    }

    @Override
    public Rectangle getClipBounds() {
        return delegate.getClipBounds();
    }

    @Override
    public void clipRect(int x, int y, int width, int height) {
        delegate.clipRect(x, y, width, height);
    }

    @Override
    public void setClip(int x, int y, int width, int height) {
        delegate.setClip(x, y, width, height);
    }

    @Override
    public Shape getClip() {
        return delegate.getClip();
    }

    @Override
    public void setClip(Shape clip) {
        delegate.setClip(clip);
    }

    @Override
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
        delegate.copyArea(x, y, width, height, dx, dy);
    }

    /**
     * drawRect is inherited from Graphics and draws its edges with drawLine, so rectangle outlines
     * also come here. They run prepareLine four times for a positive width and height, or once
     * when a side is zero.
     */
    @Override
    public void drawLine(int x1, int y1, int x2, int y2) {
        prepareLine();
        delegate.drawLine(x1, y1, x2, y2);
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
        prepareBackground();
        delegate.fillRect(x, y, width, height);
    }

    /**
     * No hook runs here, because clearing paints with the delegate's background colour rather than
     * a fill colour.
     */
    @Override
    public void clearRect(int x, int y, int width, int height) {
        delegate.clearRect(x, y, width, height);
    }

    @Override
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        prepareLine();
        delegate.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    @Override
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        prepareBackground();
        delegate.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    @Override
    public void drawOval(int x, int y, int width, int height) {
        prepareLine();
        delegate.drawOval(x, y, width, height);
    }

    @Override
    public void fillOval(int x, int y, int width, int height) {
        prepareBackground();
        delegate.fillOval(x, y, width, height);
    }

    @Override
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        prepareLine();
        delegate.drawArc(x, y, width, height, startAngle, arcAngle);
    }

    @Override
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        prepareBackground();
        delegate.fillArc(x, y, width, height, startAngle, arcAngle);
    }

    @Override
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        prepareLine();
        delegate.drawPolyline(xPoints, yPoints, nPoints);
    }

    @Override
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        prepareLine();
        delegate.drawPolygon(xPoints, yPoints, nPoints);
    }

    @Override
    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        prepareBackground();
        delegate.fillPolygon(xPoints, yPoints, nPoints);
    }

    /**
     * Text takes prepareForeground, not prepareLine, so a subclass can colour captions apart from
     * outlines.
     */
    @Override
    public void drawString(String str, int x, int y) {
        prepareForeground();
        delegate.drawString(str, x, y);
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        prepareForeground();
        delegate.drawString(iterator, x, y);
    }

    /**
     * Images pass through without a hook, so their pixels keep their own colours; only the bgcolor
     * overloads paint transparent parts, and they use the colour passed in.
     */
    @Override
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        return delegate.drawImage(img, x, y, observer);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        return delegate.drawImage(img, x, y, width, height, observer);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        return delegate.drawImage(img, x, y, bgcolor, observer);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
        return delegate.drawImage(img, x, y, width, height, bgcolor, observer);
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        return delegate.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
        return delegate.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer);
    }
}
