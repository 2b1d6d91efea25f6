package app.workitem.transit;

/** The tags of a brainstorm note, in order. */
public class BrainstormNoteTagCollection extends ModelElementList2 {

    public BrainstormNoteTagCollection(ElementCollection source) {
        super(source);
    }

    /** The tag's place in the list, or -1. */
    public int indexOfTag(BrainstormNoteTag tag) {
        return indexOfMetaModelElement(tag);
    }

    /** Takes the tag at the place out of the list. */
    public boolean removeMetaModelElementAt(int index) {
        ModelElement2 tag = getMetaModelElementAt(index);
        return tag != null && removeMetaModelElement(tag);
    }
}
