/*
 * Turns a mouse release over a tree row into ModelTreePanel.handleClick; releases with any of
 * Ctrl, Shift, Meta or Alt held, or away from any row, are ignored here.
 */
package app.processtree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/**
 * Handles plain mouse clicks (no modifier keys) on a tree element
 */
class TreeClickListener extends MouseAdapter
{
    final ModelTreePanel owner;

    TreeClickListener(ModelTreePanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        super.mouseReleased(e);
        if(!e.isControlDown() && !e.isShiftDown() && !e.isMetaDown() && !e.isAltDown())
        {
            TreePath path = owner.tree.getPathForLocation(e.getX(), e.getY());
            if(path != null)
                owner.handleClick(path);
        }
    }
}
