/*
 * For each node that ArchiveSupport reports as visible, hands it to the owner's tracker and then
 * sets it visible; other nodes are skipped.
 */
package app.archive;

import app.workitem.transit.ChildItem;

final class ApplyFlagHandler extends ModelCopier
{
    ApplyFlagHandler(ChangeTracker tracker)
    {
        super(tracker);
    }

    @Override
    protected void copyNode(ChildItem item)
    {
        if (ArchiveSupport.isElementVisible(item))
        {
            owner.track(item);

            item.setVisible(true);
        }
    }
}
