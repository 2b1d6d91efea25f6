package app.layout;

import app.priromex.Port;
import app.priromex.SelectedShape;

/**
 * Holds one gathered layout: the target shape, the other shapes and the ports found for it. The
 * arrays are stored as passed, without copying, and the getters return those same arrays, so a
 * caller's changes show through. Setters are protected, so only subclasses or this package can
 * change a result.
 */
public class LayoutResult {
    private SelectedShape target;
    private SelectedShape[] others;
    private Port[] links;

    public LayoutResult(SelectedShape target, SelectedShape[] others, Port[] links) {
        init(target, others, links);
    }

    protected void init(SelectedShape target, SelectedShape[] objects, Port[] links) {
        setTarget(target);
        setOthers(objects);
        setLinks(links);
    }

    protected void setTarget(SelectedShape target) {
        this.target = target;
    }

    public SelectedShape getTarget() {
        return target;
    }

    protected void setOthers(SelectedShape[] objects) {
        this.others = objects;
    }

    public SelectedShape[] getOthers() {
        return others;
    }

    protected void setLinks(Port[] links) {
        this.links = links;
    }

    public Port[] getLinks() {
        return links;
    }
}
