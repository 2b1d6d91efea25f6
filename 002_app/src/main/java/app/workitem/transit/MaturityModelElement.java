package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The model of a maturity analysis diagram (its factors and levels are its children). Its
 * properties are those its descriptor declares, kept by DescribedElement.
 */
public class MaturityModelElement extends DescribedElement {

    public MaturityModelElement(ModelContext context) {
        super(context);
    }
}
