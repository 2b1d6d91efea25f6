package alvotor.strategy;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import app.priromex.DiagramEditor;
import app.view.Bounds;
import app.view.Owner;

// Figure named 'AlvoTorCapability'.
// The figure is a rectangle with rounded corners and contains an icon for capability
public class CapabilityFigure extends StrategyFigure {

    /**
     * Registers this figure under the stencil name "AlvoTorCapability".
     */
    public CapabilityFigure() {
        super("AlvoTorCapability");
    }

    @Override
    protected void paintIcon(Graphics2D g, Bounds b) {
        // The icon is only outlined, never filled, at the position iconTransform gives.
        g.draw(iconTransform(b).createTransformedShape(CapabilityIcon.SHAPE));
    }

    private AffineTransform iconTransform(Bounds b) {
        AffineTransform af = new AffineTransform();
        // The icon starts 14.5 left of the right edge and 4 down. CapabilityIcon.SHAPE is 3 × 3.2
        // = 9.6 wide, so it ends 4.9 from the right edge.
        af.translate(b.getWidth() - 14.5F, 4);
        return af;
    }
    
    /**
     * Creates an edit part for editing the capability.
     * @param o Diagram editor
     * @return edit part for the capability
     */
    @Override
    public Bounds createEditPart(Owner o) {
        // Throws ClassCastException if the owner is not a DiagramEditor.
        return new CapabilityEditPart((DiagramEditor)o, this);
    }
    

}
