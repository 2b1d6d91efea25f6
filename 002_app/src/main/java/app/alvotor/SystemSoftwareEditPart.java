/*
 * Edit part for system software that draws a disc icon and gives NodeKind the same codes as
 * NodeEditPart except for sub-model code 3. It reads the system software option from the diagram
 * and from a SystemSoftwareItem child. adjustIconBounds only defers to the base class.
 */
package app.alvotor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.element.SystemSoftwareItem;
import app.priromex.DiagramEditor;
import app.priromex.ShapeDefinition;

/*
 * Represents the edit part for the system software element
 */
public class SystemSoftwareEditPart extends NodeKind {

    @Override
    protected void adjustIconBounds(Rectangle rectangle) {
        super.adjustIconBounds(rectangle);
    }

    SystemSoftwareEditPart (DiagramEditor owner, ShapeDefinition parent){
        super(owner, parent);
    }

     //Draw the shape of the system software element
    @Override
    protected void drawIcon(int x, int y, Graphics2D g) {
        // Both ellipses share the top-left corner at (x, y); removing the 11-wide inner ellipse
        // from the 13-wide outer one leaves a crescent up to 2 units wide on the right.
        Ellipse2D.Float outerEllipse = new Ellipse2D.Float(x, y, 13, 12);
        Ellipse2D.Float innerEllipse = new Ellipse2D.Float(x, y, 11, 12);

        // Only the colour is saved and restored around the translucent grey fill, so the outlines
        // are drawn in the caller's colour.
        Color oldColor = g.getColor();
        g.setColor(new Color(128, 128, 128, 100));

        Area frontFace = new Area(outerEllipse);
        frontFace.subtract(new Area(innerEllipse));
        g.fill(frontFace);

        g.setColor(oldColor);
        g.draw(outerEllipse);
        g.draw(frontFace);
    }

    @Override
    protected String getOptionProperty() {
        return "showOption";
    }

    @Override
    protected int getSubModelCode() {
        return 3;
    }

    @Override
    protected int getElementForIndex(DiagramElement el) {
        return el.getShowSystemSoftwareOption();
    }

    @Override
    protected int getElementCode(ChildElement element) {
        return ((SystemSoftwareItem) element).getOption();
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
