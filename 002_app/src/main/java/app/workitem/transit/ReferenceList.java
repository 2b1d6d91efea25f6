package app.workitem.transit;

/**
 * The references of an element ("Reference" elements).
 */
public class ReferenceList extends ModelElementList2 {

    public ReferenceList(ElementCollection source) {
        super(source);
    }
}
