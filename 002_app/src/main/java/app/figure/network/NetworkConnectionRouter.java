/*
 * Paints a network connection as a cased line: a stroke 8 times zoom in the current paint, with a
 * white stroke 5 times zoom on top, both under a narrowed clip. For each end a locator gives the
 * endpoint and its neighbouring point, and endpointArea turns them into a closed region using the
 * shared path. buildClipArea subtracts both regions from the existing clip so neither pass paints
 * inside them, and paint restores the original clip afterwards.
 */
package app.figure.network;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

import app.geom.Geometry;
import app.graph.Arrow;
import app.graph.ArrowBase;
import app.graph.EdgePainter;
import app.graph.EdgeFigure;

public class NetworkConnectionRouter extends EdgePainter {
   public NetworkConnectionRouter() {
      // Both ends get an Arrow built with 2 and sized 7 by 7.
      super(createArrowHead(), createArrowHead());
   }

   private static Arrow createArrowHead() {
      Arrow arrow = new Arrow(2);
      arrow.setSize(7.0D, 7.0D);
      return arrow;
   }

   @Override
   public void paint(Graphics2D g, EdgeFigure line) {
      Shape clip = g.getClip();

      try {
         this.paintClipped(g, line, clip);
      } finally {
         // Restoring in finally undoes the narrowed clip even when painting throws.
         g.setClip(clip);
      }

   }

   private void paintClipped(Graphics2D g, EdgeFigure line, Shape clip) {
      this.clipTo(g, line, clip);
      // The wide stroke must come first. At zoom 1 the 5-pixel white pass leaves (8 - 5) / 2 = 1.5
      // pixels of the original color on each side.
      this.paintStrokeOutline(g, line);
      this.paintWhiteOutline(g, line);
   }

   private void paintWhiteOutline(Graphics2D g, EdgeFigure line) {
      g.setPaint(Color.WHITE);
      g.setStroke(new BasicStroke((float)(5.0D * line.getZoom())));
      super.paint(g, line);
   }

   private void paintStrokeOutline(Graphics2D g, EdgeFigure line) {
      g.setStroke(new BasicStroke((float)(8.0D * line.getZoom())));
      super.paint(g, line);
   }

   private void clipTo(Graphics2D g, EdgeFigure line, Shape clip) {
      // With no clip there is nothing to subtract from, so the endpoint regions are not removed.
      if (clip != null) {
         Area clipArea = this.buildClipArea(line, clip);
         g.clip(clipArea);
      }

   }

   private Area buildClipArea(EdgeFigure line, Shape clip) {
      Area clipArea = new Area(clip);
      subtractArea(clipArea, this.endpointArea(line, this.sourceLocator));
      subtractArea(clipArea, this.endpointArea(line, this.targetLocator));
      return clipArea;
   }

   private static void subtractArea(Area target, Area sub) {
      if (sub != null) {
         target.subtract(sub);
      }

   }

   private Area endpointArea(EdgeFigure line, EndpointLocator locator) {
      // Stays null when either point is missing, which subtractArea treats as nothing to remove.
      Area area = null;
      Point endpoint = locator.startPoint(line);
      Point anchor = locator.endPoint(line);
      if (endpoint != null && anchor != null) {
         double scale = line.getZoom();
         int clearance = (int)(30.0D * scale);
         // At zoom 1 the clearance is 30, so with the neighbour 100 away pointAtDistance is asked
         // for a distance of 130 from it.
         Point gapPoint = Geometry.pointAtDistance(anchor, endpoint, Geometry.distance(anchor, endpoint) + clearance);
         ArrowBase normal = arrowBounds(endpoint, anchor, scale);
         Point ep1 = normal.getLeft();
         Point ep2 = normal.getRight();
         ArrowBase flippedNormal = arrowBounds(gapPoint, endpoint, scale);
         Point fp1 = flippedNormal.getLeft();
         Point fp2 = flippedNormal.getRight();
         this.appendArrow(endpoint, gapPoint, ep1, ep2, fp1, fp2);
         // The Area is built from the path at once, so the next call's reset leaves it intact.
         area = new Area(this.path);
      }

      return area;
   }

   private void appendArrow(Point endpoint, Point gapPoint, Point ep1, Point ep2, Point fp1, Point fp2) {
      this.path.reset();
      this.path.moveTo((float)ep1.x, (float)ep1.y);
      this.path.lineTo((float)endpoint.x, (float)endpoint.y);
      this.path.lineTo((float)ep2.x, (float)ep2.y);
      this.path.lineTo((float)fp2.x, (float)fp2.y);
      this.path.lineTo((float)gapPoint.x, (float)gapPoint.y);
      this.path.lineTo((float)fp1.x, (float)fp1.y);
      this.path.closePath();
   }

   private static ArrowBase arrowBounds(Point endpoint, Point anchor, double scale) {
      double w = 7.0D * scale;
      double h = 7.0D * scale;
      return new ArrowBase(endpoint, anchor, w, h);
   }

   private final EndpointLocator sourceLocator = new StartEndpointLocator(this);
   private final EndpointLocator targetLocator = new EndEndpointLocator(this);
   private final GeneralPath path = new GeneralPath();
   private static final int ARROW_LENGTH = 7;
   private static final int ARROW_WIDTH = 7;
   private static final int ENDPOINT_GAP = 30;
}
