/*
 * Opens the platform linkage for the owning sync menu's element in the given project, using the
 * menu builder's grid host; when openLinkage returns false, the selected elements are synchronized
 * to the platform instead.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.platform.sync.PlatformSynchronizer;
import app.project.Project;

class PlatformLinkageListener implements ActionListener
{
    final Project project;
    final SyncMenuListener owner;

    PlatformLinkageListener(SyncMenuListener parent, Project project)
    {
        this.owner = parent;
        this.project = project;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        PlatformSynchronizer locm = new PlatformSynchronizer();
        if(!locm.openLinkage(owner.element, project, owner.owner.getHost()))
        {
            locm.synchronizeTo(owner.selectedElements);
        }
    }
}
