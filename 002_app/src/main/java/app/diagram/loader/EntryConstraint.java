/*
 * Target-end ConstraintSide for EdgeCell: it names the entryX and entryY attributes, finds the
 * target cell through the cache, and enables target auto-connect when neither attribute is set.
 */
package app.diagram.loader;

import app.diagram.DeployedObject;

class EntryConstraint implements ConstraintSide {
    final EdgeCell edge;

    EntryConstraint(EdgeCell edge) {
        this.edge = edge;
    }

    public String getXAttrName() {
        return "entryX";
    }

    public String getYAttrName() {
        return "entryY";
    }

    public StyledCell findCell(IdCache cache) {
        return this.edge.getTargetCell(cache);
    }

    public void enableConstraint(DeployedObject target) {
        target.setTargetAutoConnect(true);
    }
}
