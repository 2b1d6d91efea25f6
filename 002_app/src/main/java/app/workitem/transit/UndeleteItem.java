/*
 * Keeps extra transit state for a deleted item: it is captured before the base deletion and
 * reapplied after the base undelete.
 */
package app.workitem.transit;

import app.undo.UndeleteInfo;
import alvotor.metamodel.ModelContext;

public class UndeleteItem extends BindingPair
{
	public UndeleteItem(ModelContext ds)
	{
		super(ds);
	}
	
// Undelete
	@Override
	protected UndeleteInfo createUndeleteInfo()
	{
		return new TransitUndeleteInfo();
	}
	
	/**
	 * Captures before calling the base deletion.
	 */
	@Override
	protected void deleteImpl(DeleteContext context)
	{
		((TransitUndeleteInfo)getUndeleteInfo()).capture(this);
		super.deleteImpl(context);
	}
	
	@Override
	protected void undeleteImpl(UndeleteInfo info, DeleteContext context)
	{
		// This cast holds because createUndeleteInfo supplies a TransitUndeleteInfo.
		TransitUndeleteInfo inf = (TransitUndeleteInfo)getUndeleteInfo();
		super.undeleteImpl(info, context);
		// Restoring comes after the base undelete has rebuilt the item.
		inf.restore(this);
	}
}
