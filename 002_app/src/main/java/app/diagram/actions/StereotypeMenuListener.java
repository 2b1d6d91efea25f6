/*
 * Fills a stereotype submenu the first time it opens. It resolves the project through the
 * ProjectReference, then adds one checkable item for each stereotype whose base type equals
 * stereotypeName and that the selected element does not already carry. All items share one
 * ApplyStereotypeAction, which reads the stereotype back from the item's "Stereotype" property.
 * When nothing was added, a disabled italic placeholder stands in.
 */
package app.diagram.actions;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

import app.i18n.Translator;
import app.project.Project;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement3;
import app.reference.ProjectReference;

class StereotypeMenuListener implements MenuListener {
    /**
     * Package-visible so ApplyStereotypeAction can read the name and project when an item is
     * chosen.
     */
    String stereotypeName;
    Project repository;
    private ProjectReference resolver;
    final ModelElementMenuHost host;

    StereotypeMenuListener(ModelElementMenuHost host, Project project, ProjectReference resolver, String stereotypeName) {
        this.host = host;
        repository = project;
        this.resolver = resolver;
        this.stereotypeName = stereotypeName;
    }

    public void menuCanceled(MenuEvent e) {
    }

    public void menuDeselected(MenuEvent e) {
    }

    public void menuSelected(MenuEvent e) {
        JMenu jmenu = (JMenu) e.getSource();
        // Removed before building, so later openings keep the items instead of adding them again.
        jmenu.removeMenuListener(this);
        // A null project skips straight to the placeholder check.
        Project project = resolver.resolve(repository);
        if (project != null) {
            Iterator iterator = project.getElementRegistry().getElementsOfType("Stereotype");
            if (iterator != null) {
                ApplyStereotypeAction applystereotypeaction = new ApplyStereotypeAction(
                    StereotypeMenuListener.this);
                while (iterator.hasNext()) {
                    ModelElement3 modelelement2 = (ModelElement3) iterator.next();
                    // stereotypeName must not be null since equals is called on it.
                    if (stereotypeName.equals(modelelement2.getBaseType())) {
                        boolean flag = true;
                        // Read for each matching stereotype; a null collection means none are
                        // applied, so the stereotype is listed.
                        ElementCollection collection = host.SELECT_GRID_MODEL.getModelPropertyAsMetaModelElementCollection("stereotypes");
                        if (collection != null && collection.containsMetaModelElement(modelelement2))
                            flag = false;
                        if (flag) {
                            CheckableMenuItem checkablemenuitem = host.createCheckableItem(modelelement2.getNickname(),
                                                                             false, applystereotypeaction);
                            checkablemenuitem.putProperty("Stereotype", modelelement2);
                            jmenu.add(checkablemenuitem);
                        }
                    }
                }
            }
        }
        // An empty menu here means the project or iterator was null, nothing matched, or every
        // match is already applied.
        if (jmenu.getMenuComponentCount() == 0) {
            StringBuffer abuf;
            abuf = new StringBuffer("<");
            abuf.append(Translator.getInstance().translate("No stereotypes"));
            abuf.append('>');
            String s = abuf.toString();
            JMenuItem jmenuitem = host.createMenuItem(s, (ResizableIcon) null, (ActionListener) null);
            jmenuitem.setEnabled(false);
            jmenuitem.setFont(jmenuitem.getFont().deriveFont(Font.ITALIC));
            jmenu.add(jmenuitem);
        }
    }
}
