package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * Base of the model elements whose undelete also gives back the references they hold
 * (UndeleteItem); their properties are those their descriptor declares, kept by DescribedElement.
 */
public abstract class BindingPair extends DescribedElement {

	protected BindingPair(ModelContext context) {
		super(context);
	}
}
