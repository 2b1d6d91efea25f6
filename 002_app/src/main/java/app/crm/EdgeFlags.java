/*
 * Pair of public flags. computeEdges fills them with whether items lie before and after a
 * selection.
 */
package app.crm;

public class EdgeFlags {

    public boolean atStart;
    public boolean atEnd;

    public EdgeFlags(boolean atStart, boolean atEnd) {
        this.atStart = atStart;
        this.atEnd = atEnd;
    }
}
// END: EdgeFlags
