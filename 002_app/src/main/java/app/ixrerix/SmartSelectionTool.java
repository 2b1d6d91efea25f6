/*
 * Selection tool with a minimum size of 10x10 and a maximum of 100x100, painted by
 * SmartSelectionPainter; an ItemBinder owner creates the target itself.
 */
package app.ixrerix;

import java.awt.Dimension;

import app.view.Bounds;
import app.view.Owner;
import app.priromex.DiagramEditor;
import app.editor.ToolBase;

class SmartSelectionTool extends ToolBase {

    public SmartSelectionTool() {
        super(SmartSelectionPlugin.NAME);
        setMinSize(new Dimension(10, 10));
        setMaxSize(new Dimension(100, 100));
        setPainter(new SmartSelectionPainter(this));
    }

    @Override
    public Bounds createTarget(Owner owner) {
        if (owner instanceof ItemBinder) {
            return ((ItemBinder)owner).createSelection(this);
        }
        return super.createTarget(owner);
    }

    @Override
    public void onOwnerAttached(Owner owner, String resource) {
        super.onOwnerAttached(owner, resource);
        // Adds the default selection tool and the convert action as sub-tools; the owner must be a
        // DiagramEditor or the casts fail.
        addTool(new DefaultSelectionTool((DiagramEditor)owner));
        addTool(new ConvertAction((DiagramEditor)owner));
    }

}
