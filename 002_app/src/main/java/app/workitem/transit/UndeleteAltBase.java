package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * Base of the model elements whose undelete also gives back the references they hold
 * (UndeleteNode); their properties are those their descriptor declares, kept by DescribedElement.
 */
public abstract class UndeleteAltBase extends DescribedElement {

	protected UndeleteAltBase(ModelContext context) {
		super(context);
	}
}
