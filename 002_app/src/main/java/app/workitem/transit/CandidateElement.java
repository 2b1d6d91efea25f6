package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A candidate item of a candidate (textual analysis) diagram. Its properties are those its descriptor declares, kept by DescribedElement. */
public class CandidateElement extends DescribedElement {

    public CandidateElement(ModelContext context) {
        super(context);
    }
}
