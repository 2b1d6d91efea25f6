package app.transform;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;

import app.graphics.GraphicsSaver;
import app.graphics.GraphicsSaver2;
import app.util.UiScale;

/**
 * Connecting line from one component to one other component.
 */
public class ConnectorLine extends JComponent {
  /**
   * One scaled value serves as the margin above the line, as the bottom inset, and as the base of
   * the arrow size.
   */
  private final int margin = UiScale.getInstance().scale(10);

  private final int bottomInset = margin;

  private final float arrowSize = margin * 0.7f;


  private Component from;

  private Component to;

  private Point anchor;


  // Vertical position of the lines;
  private int startY;

  private int endY;

  /**
   * Create a line.
   * @param from component of the starting position.
   * @param to component of the ending position.
   */
  public ConnectorLine(final Component from, final Component to) {
    super();
    this.from = from;
    this.to = to;
  }

  /**
   * Set the ending position to the to component.
   * @param newTo the ending position.
   */
  public void setTo(final Component newTo) {
    to = newTo;
  }

  /**
   * Set the ending position used while there is no to component
   * (dangling mode).
   * @param newAnchor the ending position.
   */
  public void setAnchor(final Point newAnchor) {
    anchor = newAnchor;
  }

  /**
   * Get the anchor (dangling mode) position.
   * @return the anchor position.
   */
  public Point getAnchor() {
    return anchor;
  }

  /**
   * Get the from component.
   * @return the from component.
   */
  public Component getFrom() {
    return from;
  }

  /**
   * Get the to component.
   * @return the ending component, or null if it is the dangling mode.
   */
  public Component getTo() {
    return to;
  }

  /**
   * Only the relative order of the two values matters for painting. They are set by the layout and
   * are in parent coordinates.
   */
  final void setEnds(final int newStartY, final int newEndY) {
    startY = newStartY;
    endY = newEndY;
  }

  /**
   * Paint the lines as appropriate.
   * {@inheritDoc}
   */
  @Override
  protected void paintComponent(final Graphics g) {
    super.paintComponent(g);
    // Graphics state is saved before drawing and restored afterwards in reverse order.
    GraphicsSaver gs = new GraphicsSaver(g);
    GraphicsSaver2 gs2 = new GraphicsSaver2(g);
    final int left = 0;
    final int right = getWidth() - 1;
    final int top, bottom;

    final float headWidth = arrowSize;
    final float lineWidth = arrowSize / 3f;

    // The line is drawn in local coordinates. Equal ends give a level line at margin. A lower end
    // slopes down to the bottom inset, and a higher end slopes up from it. The bottom value stays
    // one pixel inside the component.
    if (startY == endY) {
      top = margin;
      bottom = margin;
    } else if (startY < endY) {
      top = margin;
      bottom = getHeight() - bottomInset - 1;
    } else {
      top = getHeight() - bottomInset - 1;
      bottom = margin;
    }
    g.drawLine(left, top, right, bottom);
    gs2.restore();
    gs.restore();
  }

  /**
   * The margin kept above and below the ends of the line.
   * @return pixel width of this value.
   */
  final int getMargin() {
    return margin;
  }

  /**
   * The margin between the bottom of the arrow and the bottom of the component.
   * @return the pixel size of the margin.
   */
  final int getBottomInset() {
    return bottomInset;
  }
}
