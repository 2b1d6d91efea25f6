/*
 * Abstract panel painted as a rounded callout with a soft shadow, a tiled background image and a
 * purple outline, plus an optional left-pointing arrow whose tip sits at anchorY. The outer margin
 * holds the shadow, and unless the panel is mirrored, 18 further pixels on the left hold the
 * arrow. When created closable, the arrow triangle also works as a close button. updateArrowArea
 * keeps its hit area, mouse moves toggle a hover state that draws a close icon over the arrow, and
 * a click inside the triangle hides the panel. Every click, press and release on the panel is
 * consumed.
 */
package app.browser;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Area;
import java.awt.geom.Path2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;

import app.paint.IconTilePainter;
import app.icons.IconLoader;

public abstract class CalloutPanel extends JPanel implements MouseListener, MouseMotionListener {
   public static final Color DARK_PURPLE = Color.decode("#493868");
   public static final Color GRAY = Color.decode("#808080");
   public static final Color DARK_GRAY = Color.decode("#404040");
   public static final Color LIGHT_PURPLE = Color.decode("#847CA5");
   public static final Color SLATE = Color.decode("#4E5960");

   public static final int CORNER_RADIUS = 20;
   
   private boolean arrowVisible = true;
   /**
    * Y coordinate of the arrow tip in panel coordinates; null means no arrow is drawn and no close
    * hit area exists.
    */
   private Integer anchorY;
   private final IconTilePainter background = new IconTilePainter( 
         IconLoader.getIcon("icons/teamworkserver/TaskManager/background3.png"), true, true);
   private int margin;
   private Icon closeIcon;
   /**
    * Hit area of the arrow triangle; it stays null unless the panel is closable, the arrow is
    * visible and anchorY is set.
    */
   private Area arrowArea;
   private boolean hovered = false;
   
   /**
    * setPadding computes the border from this flag, so a change takes effect only on the next
    * setPadding call.
    */
   protected boolean mirrored = false;

   public CalloutPanel(int margin, boolean closable) {
      this.margin = margin;
      addMouseListener(this);
      if (closable) {
         closeIcon = IconLoader.getIcon("icons/teamworkserver/TaskManager/hide_cross.png");
         addMouseMotionListener(this);
      }
      // Installs the starting border of margin plus arrow space; with margin 10 and no mirroring,
      // the insets are 10 top, 28 left, 10 bottom, 10 right.
      setPadding(0, 0, 0, 0);
   }

   public int getMargin() {
      return margin;
   }

   // Padding is added on top of the margin and, unless mirrored, the arrow space
   public void setPadding(int top, int left, int bottom, int right) {
      setBorder(BorderFactory.createEmptyBorder(
          margin + top, margin + (mirrored ? 0 : 18) + left, margin + bottom, margin + right));
   }

   protected void paintComponent(Graphics g) {
      final Graphics2D g2 = (Graphics2D) g;
      final Color mainColor = g2.getColor();

      // When mirrored, 18 + margin - 18 reduces to margin, so the body reaches the left margin.
      // Otherwise the body starts 18 pixels further in to leave room for the arrow.
      final int leftX = mirrored ? 18 + margin - 18 : 18 + margin;
      final int rightX = getWidth() - margin;
      final int topY = margin;
      final int bottomY = getHeight() - margin;

      // calculate path with marked (rounded) corners and draw strokes using shadow color, then fill with background
      Path2D.Double path = new Path2D.Double();
      // The mirrored shape rounds all four corners and has no arrow. The unmirrored shape keeps
      // square left corners so the arrow can join the straight left edge.
      if (mirrored) {
         path.moveTo(leftX + CORNER_RADIUS, topY);
         path.lineTo(getWidth() - CORNER_RADIUS, topY);
         path.curveTo(rightX, topY, rightX, topY, rightX, CORNER_RADIUS);
         path.lineTo(rightX, bottomY - CORNER_RADIUS);
         path.curveTo(rightX, bottomY, rightX, bottomY, rightX - CORNER_RADIUS, bottomY);
         path.lineTo(leftX + CORNER_RADIUS, bottomY);
         path.curveTo(leftX, bottomY, leftX, bottomY, leftX, bottomY - CORNER_RADIUS);
         path.lineTo(leftX, topY + CORNER_RADIUS);
         path.curveTo(leftX, topY, leftX, topY, leftX + CORNER_RADIUS, topY);
      }
      else {
         path.moveTo(leftX, topY);
         path.lineTo(getWidth() - CORNER_RADIUS, topY);
         path.curveTo(rightX, topY, rightX, topY, rightX, CORNER_RADIUS);
         path.lineTo(rightX, bottomY - CORNER_RADIUS);
         path.curveTo(rightX, bottomY, rightX, bottomY, rightX - CORNER_RADIUS, bottomY);
         path.lineTo(leftX, bottomY);
         // The arrow base spans getArrowSize pixels of the left edge, centred on anchorY, with the
         // tip at x = margin. For example, anchorY 50 and size 32 give a base from y 66 to y 34.
         if (arrowVisible && anchorY != null) {
            // draw arrow pointing from this call-out to its anchor
            path.lineTo(leftX, anchorY + getArrowSize() / 2);
            path.lineTo(margin, anchorY);
            path.lineTo(leftX, anchorY - getArrowSize() / 2);
         }
         path.lineTo(leftX, topY);
      }
      
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      // Integer division: margin 5 gives a step of 4, a margin above 20 gives 0 and a fully
      // transparent shadow, and margin 0 throws ArithmeticException.
      final int alphaStep = 20 / margin;
      
      // Strokes the outline from widest and faintest to thinnest and darkest to build the shadow.
      // With margin 5 and step 4, the widths go 11, 9, 7, 5, 3 and the alphas go 4, 8, 12, 16, 20.
      for (int i = margin; i >= 1; --i) {
         g2.setStroke(new BasicStroke(i * 2 + 1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
         g2.setColor(new Color(0, 0, 0, (margin - i + 1) * alphaStep));
         g2.draw(path);
      }
      g2.setStroke(new BasicStroke(1.0f));
      
      Shape clip = g2.getClip();
      
      // make background image invisible beyond the border
      Area a1 = new Area(clip);
      // Intersecting with the current clip keeps the image inside both the callout shape and the
      // region Swing asked to repaint.
      a1.intersect(new Area(path));
      g2.setClip(a1);
      background.paint(g, getWidth(), getHeight());
      // Restores the original clip so the outline and the children are not cut to the shape.
      g2.setClip(clip);
      
      // draw round border
      g2.setColor(LIGHT_PURPLE);
      g2.draw(path);
      
      // draw close icon
      if (hovered) {
         // The icon is centred on anchorY just left of the body edge, over the arrow. hovered
         // becomes true only while arrowArea, which needs a close icon and an anchorY, contains
         // the mouse.
         closeIcon.paintIcon(this, g, leftX - closeIcon.getIconWidth(), anchorY - closeIcon.getIconHeight() / 2);
      }
      g2.setColor(mainColor);
      super.paintComponent(g2);
   }
   
   public int getArrowSize() {
      return 32;
   }

   public void setAnchorY(Integer anchorY) {
      this.anchorY = anchorY;
      updateArrowArea();
   }

   private void updateArrowArea() {
      // Panels that are not closable never get a hit area, so hovering over them or clicking them
      // never closes them.
      if (closeIcon != null) {
         if (arrowVisible) {
            Path2D.Double path = new Path2D.Double();
            // Always uses the unmirrored left edge, the same one paintComponent uses for the
            // arrow, so the hit area matches the triangle on screen.
            final int leftX = 18 + margin;
            if (anchorY != null) {
               path.moveTo(leftX, anchorY + getArrowSize() / 2);
               path.lineTo(margin, anchorY);
               path.lineTo(leftX, anchorY - getArrowSize() / 2);
               path.closePath();
               arrowArea = new Area(path);
            }
            else {
               arrowArea = null;
            }
         }
         else {
            arrowArea = null;
         }
      }
   }

   public void setArrowVisible(boolean arrowVisible) {
      this.arrowVisible = arrowVisible;
      updateArrowArea();
   }
   
   /**
    * Besides hiding, this resets hover, hit area and cursor. The hit area comes back only after a
    * later setAnchorY or setArrowVisible call.
    */
   public void close() {
      setVisible(false);
      // clear hover state and arrow bounding area
      hovered = false;
      arrowArea = null;
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      if (arrowArea != null && arrowArea.contains(e.getPoint())) {
         close();
      }
      // Consumed whether or not the arrow was hit.
      e.consume();
   }
   
   @Override
   public void mousePressed(MouseEvent e) {
      e.consume();
   }
   
   @Override
   public void mouseReleased(MouseEvent e) {
      e.consume();
   }

   @Override
   public void mouseEntered(MouseEvent e) {
      updateHover(e);
   }

   @Override
   public void mouseExited(MouseEvent e) {
      updateHover(e);
   }

   @Override
   public void mouseDragged(MouseEvent e) {
   }

   @Override
   public void mouseMoved(MouseEvent e) {
      updateHover(e);
   }

   /**
    * Repaints the arrow bounds, or the whole panel when there is no arrow area, and changes the
    * cursor only when the hover state flips.
    */
   private void updateHover(MouseEvent e) {
      final boolean hovered = this.arrowArea == null ? false : this.arrowArea.contains(e.getPoint());
      if (this.hovered != hovered) {
         this.hovered = hovered;
         if (arrowArea != null) {
            repaint(arrowArea.getBounds());
         }
         else {
            repaint();
         }
         setCursor(Cursor.getPredefinedCursor(hovered ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
      }
   }

   public boolean isMirrored() {
      return mirrored;
   }
}
