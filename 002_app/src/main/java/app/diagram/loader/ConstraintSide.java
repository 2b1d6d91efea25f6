/*
 * Abstracts one edge end: its constraint attribute names, how its cell is found, and its
 * auto-connect switch.
 */
package app.diagram.loader;

import app.diagram.DeployedObject;

interface ConstraintSide {
    String getXAttrName();

    String getYAttrName();

    StyledCell findCell(IdCache cache);

    void enableConstraint(DeployedObject target);
}
