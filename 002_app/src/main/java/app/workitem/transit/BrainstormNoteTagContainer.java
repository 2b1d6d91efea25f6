package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The folder of a project's brainstorm note tags ("BrainstormNoteTagContainer"). */
public class BrainstormNoteTagContainer extends DescribedElement {

    public BrainstormNoteTagContainer(ModelContext context) {
        super(context);
    }
}
