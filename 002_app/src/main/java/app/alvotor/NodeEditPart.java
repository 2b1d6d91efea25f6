/*
 * Edit part for technology nodes that draws a small box icon and supplies the fixed codes and
 * option lookups that NodeKind works with. drawIcon treats its first argument as the icon's x and
 * its second as y. It builds the top and side faces as closed paths, shades them in translucent
 * grey, and then outlines them together with the front rectangle. The option getters read the node
 * option from the diagram element and from a NodeItem child.
 */
package app.alvotor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.element.NodeItem;
import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;

public class NodeEditPart extends NodeKind {

	NodeEditPart(DiagramEditor owner, ShapeDefinition parent) {
		super(owner, parent);    
    }

    @Override
    protected int getIconInsetX() {
        return 10;
    }

    @Override
    protected int getIconInsetY() {
        return 10;
    }

    // Dummy implementation, does nothing
    @Override
    protected void drawIconBackground(int btn, int size, Graphics2D g) {}

    /*
        Draw the shape to represent a node
    */
    @Override
    protected void drawIcon(int size, int btn, Graphics2D g) {

        int offsetTop = 3;
        int offsetLeft = 3;
        int offsetRight = 3;
        int offsetBottom = 3;
        
        int width = 13;
        int height = 12;
    
        // With x = 0 and y = 0, the top face is (3, 0), (13, 0), (10, 3), (0, 3) and the side face
        // is (10, 3), (13, 0), (13, 9), (10, 12).
        int p1X = size + offsetLeft;
        int p1Y = btn;
        int p2X = size + width;
        int p2Y = btn;
        int p3X = size + width - offsetRight;
        int p3Y = btn + offsetTop;
        int p4X = size;
        int p4Y = btn + offsetTop;

        int p5X = size + width;
        int p5Y = btn + height - offsetBottom;
        int p6X = size + width - offsetRight;
        int p6Y = btn + height;

        int p7X = size + width - offsetRight;
        int p7Y = btn + offsetTop;


        GeneralPath pathTop = new GeneralPath();
        pathTop.moveTo(p1X, p1Y);
        pathTop.lineTo(p2X, p2Y);
        pathTop.lineTo(p3X, p3Y);
        pathTop.lineTo(p4X, p4Y);
        pathTop.closePath();

        GeneralPath pathBottom = new GeneralPath();
        pathBottom.moveTo(p7X, p7Y);
        pathBottom.lineTo(p2X, p2Y);
        pathBottom.lineTo(p5X, p5Y);
        pathBottom.lineTo(p6X, p6Y);
        pathBottom.closePath();

        // Despite its name, this is the front rectangle of the box: it starts at p4 (x, y + 3) and
        // is 10 wide and 9 tall.
        Rectangle2D.Float ellipse = new Rectangle2D.Float(p4X,p4Y,p7X - p4X,p6Y - p4Y);

        // Get and save the current paint
        Paint oldPaint = g.getPaint();
        // Alpha 100 of 255 keeps the faces see-through; the saved paint is restored before
        // outlining, so the outlines use the caller's colour.
        g.setColor(new Color(128, 128, 128, 100));
        g.fill(pathTop);
        g.fill(pathBottom);
        g.setPaint(oldPaint);

        g.draw(pathTop);
        g.draw(pathBottom);
        g.draw(ellipse);
    }

    /*
        @return String The name of the option property
    */
    @Override
    protected String getOptionProperty() {
        return "showOption";
    }

    @Override
    protected int getSubModelCode() {
        return 2;
    }

    @Override
    protected int getElementForIndex(DiagramElement el) {
        return el.getShowNodeOption();
    }

    @Override
    protected int getElementCode(ChildElement element) {
        // A child that is not a NodeItem makes this cast throw ClassCastException.
        return ((NodeItem)element).getOption();
    }

    @Override
    protected int getPrimaryIndex() {
        return 2;
    }

    @Override
    protected int getSecondaryIndex() {
        return 3;
    }
    
}
