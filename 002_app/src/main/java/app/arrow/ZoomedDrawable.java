/*
 * Printable drawable whose painting runs inside the ZoomPane's unit-zoom sizing. paint wraps the
 * root in a ContainerPaint and passes it to paintWith, which then calls back paintDefault for the
 * inherited drawing.
 */
package app.arrow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;

import javax.swing.Icon;

import app.diagram.Diagram;
import app.diagram.FishboneDocument;
import app.print.ComponentDrawable;

class ZoomedDrawable extends ComponentDrawable
{
    /**
     * Supplies the id that getDocumentId returns.
     */
    final FishboneDocument document;
    final ZoomPane pageView;

    ZoomedDrawable (ZoomPane pageView, Diagram document, Component component,
                    String nameString, Icon icon, FishboneDocument doc)
    {
        super (document, component, nameString, icon);
        this.pageView = pageView;

        this.document = doc;
    }

    @Override
    public void paint (Graphics awtGraphics, Container root)
    {
        pageView.paintWith (awtGraphics, wrapContainer (root));
    }

    void paintDefault (Graphics graphics, Container root)
    {
        // Goes around this class's paint override, avoiding a loop back into paintWith.
        super.paint (graphics, root);
    }

    private Painter wrapContainer (Container root)
    {
        return new ContainerPaint (this, root);
    }

    public String getDocumentId ()
    {
        return document.getId ();
    }
}
