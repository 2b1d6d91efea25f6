package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A tag that brainstorm notes are marked with ("BrainstormNoteTag"); its values ("TagValue" children) are its names. */
public class BrainstormNoteTag extends DescribedElement {

    public BrainstormNoteTag(ModelContext context) {
        super(context);
    }

    /** The tag's values. */
    public AbstractElementImpl getImpl() {
        return new AbstractElementImpl(this);
    }
}
