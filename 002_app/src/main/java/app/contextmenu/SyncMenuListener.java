/*
 * Fills a synchronization submenu lazily, the first time it is opened, for one element and the
 * current selection. The listeners it creates read element and selectedElements back from this
 * object. A synchronize-to item is always added. Synchronize-from and linkage items are added only
 * when a platform linkage is found for the element's id in the grid's project.
 */
package app.contextmenu;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import app.i18n.Translator;
import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import app.revision.RevisionServiceLocator;
import app.platform.link.PlatformLinkage;
import app.project.Project;
import app.workitem.transit.ModelElement2;

class SyncMenuListener implements MenuListener
{
    final JMenu menu;
    final ModelElement2 element;
    final Translator localizer;
    final ModelElement2[] selectedElements;
    final ElementMenuBuilder owner;

    SyncMenuListener(ElementMenuBuilder mu,
                     JMenu menu,
                     ModelElement2 element,
                     Translator localizer,
                     ModelElement2[] selectedElements)
    {
        this.owner = mu;
        this.menu = menu;
        this.element = element;
        this.localizer = localizer;
        this.selectedElements = selectedElements;
    }

    @Override
    public void menuSelected(MenuEvent e)
    {
        // the items are built once, on first opening
        menu.removeMenuListener(this);

        Project project = owner.getHost().getGrid().getDiagram();
        // The linkage is looked up once, when the menu first opens, so linking the element
        // afterwards does not add the extra items to this menu.
        PlatformLinkage linkage=RevisionServiceLocator.getInstance().getLinkageService().findLinkage(element.getId(), project, false);
        JMenuItem sync2Item = new JMenuItem(localizer.translate("Synchronize to A³ Platform..."), new CachedIcon(SvgIconUtils.getCachedIcon18()));
        sync2Item.addActionListener(new SyncToPlatformListener(this));

        menu.add(sync2Item);

        if(linkage != null)
        {
            JMenuItem syncFromItem = new JMenuItem(localizer.translate("Synchronize from A³ Platform..."), new CachedIcon(SvgIconUtils.getCachedIcon18()));
            syncFromItem.addActionListener(new SyncFromPlatformListener(this));
            menu.add(syncFromItem);
            
            JMenuItem linkageItem=new JMenuItem(localizer.translate("A³ Platform Linkage..."), new CachedIcon(SvgIconUtils.getCachedIcon18()));
            linkageItem.addActionListener(new PlatformLinkageListener(this, project));
            menu.add(linkageItem);
        }
    }

    /**
     * Closing or cancelling the menu needs no action; the items stay for later openings.
     */
    @Override
    public void menuDeselected(MenuEvent e)
    {

    }

    @Override
    public void menuCanceled(MenuEvent e)
    {

    }
}
