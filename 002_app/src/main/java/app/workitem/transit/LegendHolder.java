package app.workitem.transit;

/**
 * The element that holds a set of legends: its shape legends and its colour legends. A viewpoint
 * is one; a diagram keeps its own under its "legendAddress" link (app.diagram.Diagram.getLegendHolder).
 */
public interface LegendHolder extends ModelElement2 {

    /** The shape legends; with create, an empty collection when there are none yet. */
    LegendCollection getLegends(boolean create);

    /** The colour legends; with create, an empty collection when there are none yet. */
    ColorLegendCollection getColorLegends(boolean create);
}
