package app.layout;

import java.util.ArrayList;

import app.priromex.SelectedShape;

/**
 * What a layout strategy is asked to lay out when nodes are dropped on a node: the dropped
 * nodes, the node they go under, where the row of them starts, the gaps, and what the layout
 * hands back (the connectors it placed, their depths, where the row ended).
 */
public class LayoutRequest {
    public final NodeMap binder;
    /** The dropped nodes. */
    public final LayoutNode[] roots;
    /** The selected shapes. */
    public final SelectedShape[] selected;
    /** The node the dropped nodes go under. */
    public final LayoutNode model;
    public final SelectedShape owner;
    /** The shapes below the node they go under, the row the dropped nodes join. */
    public final ArrayList<SelectedShape> items;
    /** Where the next dropped node goes; moved along by the layout. */
    public int x;
    public int y;
    public final double scale;
    public final int marginX;
    public final int marginY;
    public final int spacingX;
    public final int spacingY;
    /** The connectors the layout placed. */
    public final ArrayList connectors;
    /** The depths of the connectors the layout placed. */
    public EdgeDepthMap edgeDepths = new EdgeDepthMap();

    public LayoutRequest(NodeMap binder, LayoutNode[] roots, SelectedShape[] selected, LayoutNode model,
            SelectedShape owner, ArrayList items, int x, int y, double scale, int marginX, int marginY,
            int spacingX, int spacingY, ArrayList connectors) {
        this.binder = binder;
        this.roots = roots;
        this.selected = selected;
        this.model = model;
        this.owner = owner;
        this.items = items;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.marginX = marginX;
        this.marginY = marginY;
        this.spacingX = spacingX;
        this.spacingY = spacingY;
        this.connectors = connectors;
    }
}
