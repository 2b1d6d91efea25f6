/*
 * Source-end ConstraintSide for EdgeCell: it names the exitX and exitY attributes, finds the
 * source cell through the cache, and enables source auto-connect when neither attribute is set.
 */
package app.diagram.loader;

import app.diagram.DeployedObject;

class ExitConstraint implements ConstraintSide {
    final EdgeCell edge;

    ExitConstraint(EdgeCell edge) {
        this.edge = edge;
    }

    public String getXAttrName() {
        return "exitX";
    }

    public String getYAttrName() {
        return "exitY";
    }

    public StyledCell findCell(IdCache cache) {
        return this.edge.getSourceCell(cache);
    }

    public void enableConstraint(DeployedObject target) {
        target.setSourceAutoConnect(true);
    }
}
