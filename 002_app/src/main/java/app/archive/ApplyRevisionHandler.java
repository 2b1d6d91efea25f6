/*
 * For each node that ArchiveSupport reports as archivable, hands it to the owner's tracker, marks
 * it archived and activates it through ActivationHelper; other nodes are left unchanged.
 */
package app.archive;

import app.workitem.transit.ChildItem;

final class ApplyRevisionHandler extends ModelCopier
{
    ApplyRevisionHandler(ChangeTracker tracker)
    {
        super(tracker);
    }

    @Override
    protected void copyNode(ChildItem item)
    {
        if (ArchiveSupport.isElementArchivable(item))
        {
            owner.track(item);

            item.setArchived(true);

            ActivationHelper.activate(item);
        }
    }
}
