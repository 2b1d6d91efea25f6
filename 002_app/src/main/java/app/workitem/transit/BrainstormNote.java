package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A note of a brainstorm ("BrainstormNote"), marked with tags of the project's brainstorm note tags ("tags"). */
public class BrainstormNote extends DescribedElement {
    public static final String TAGS = "tags";

    public BrainstormNote(ModelContext context) {
        super(context);
    }

    /** The note's tags, in order; null when it has none. */
    public BrainstormNoteTagCollection getTagCollection() {
        return (BrainstormNoteTagCollection) getModelPropertyAsMetaModelElementCollection(TAGS, false);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        if (TAGS.equals(name)) {
            return new BrainstormNoteTagCollection(list);
        }
        return super.r_typedList(name, list);
    }
}
