package app.workitem.transit;

/**
 * A collection property that holds each element once: adding an element it already holds
 * changes nothing.
 */
public class ModelElementSet extends ModelElementList2 {

    public ModelElementSet(ElementCollection source) {
        super(source, true);
    }
}
