/*
 * Draws a fixed icon: each render call adds a new ImageElement carrying the stored icon's image to
 * the given node, whatever the model element or settings. TableDrawer places one in each marked
 * table cell.
 */
package app.diagram.template;

import javax.swing.ImageIcon;

import app.diagram.runtime.Context;
import app.render.ImageElement;
import app.diagram.document.Node;
import app.render.RenderOptions;
import app.settings.VariableSettings;

class IconDrawer extends BaseRenderer
{
    private final ImageIcon icon;
    final TableDrawer owner;
    
    public IconDrawer(TableDrawer owner, ImageIcon icon) {
        this.owner = owner;
        this.icon = icon;
    }
    
    @Override
    public void render(Node p, ModelElement me, VariableSettings vsettings, Context context, RenderOptions options) {
        ImageElement ie = new ImageElement();
        ie.setImage(this.icon.getImage());
        p.addChild(ie);
    }
}
