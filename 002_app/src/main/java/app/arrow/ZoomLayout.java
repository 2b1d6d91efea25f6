/*
 * Border layout for ZoomPanel that lays out the scroll pane normally but keeps the overlay panel
 * out of its regions, sizing and placing it separately after each layout pass.
 */
package app.arrow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

class ZoomLayout extends BorderLayout
{
    final ZoomPanel owner;

    ZoomLayout (ZoomPanel owner)
    {
        super ();
        this.owner = owner;
    }

    
    @Override
    public void addLayoutComponent (String name,
                                    Component comp)
    {
        // If the overlay were registered it would get a BorderLayout region, since a null name
        // counts as CENTER, and would compete with the scroll pane for it.
        if (comp != owner.scrollPane) {
            super.addLayoutComponent (name, comp);
        }
    }


    @Override
    public void layoutContainer (Container target)
    {
        super.layoutContainer (target);
        if (owner.scrollPane == null) {
            return;
        } else {
            // The overlay takes its own panel size, not the container's size, and updateLocation
            // then places it.
            owner.scrollPane.setSize (owner.scrollPane.getPanelSize ());
        }
        owner.scrollPane.updateLocation ();
    }
}
