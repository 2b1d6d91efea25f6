/*
 * Does for a node what UndeleteItem does for an item: it captures transit state before deletion
 * and restores it after undeletion.
 */
package app.workitem.transit;

import app.undo.UndeleteInfo;
import alvotor.metamodel.ModelContext;

public class UndeleteNode extends UndeleteAltBase
{
	public UndeleteNode(ModelContext ds)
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
	 * The capture must precede the base deletion, mirroring the restore order below.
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
		// The cast depends on createUndeleteInfo above.
		TransitUndeleteInfo inf = (TransitUndeleteInfo)getUndeleteInfo();
		super.undeleteImpl(info, context);
		// Restore happens last, once the base undelete is complete.
		inf.restore(this);
	}
}
