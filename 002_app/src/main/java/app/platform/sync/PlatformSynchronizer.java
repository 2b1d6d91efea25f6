package app.platform.sync;

import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import app.i18n.Translator;
import app.platform.link.LinkageService;
import app.platform.link.PlatformLinkage;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.workitem.transit.ModelElement2;

/**
 * Synchronizes model elements with their records on the A³ platform (the linkage service of the
 * workbench): to the platform writes each element's type, name and description as its record;
 * from the platform gives each linked element the record's name and description, one undo step.
 */
public class PlatformSynchronizer {

    private final LinkageService linkages = RevisionServiceLocator.getInstance().getLinkageService();

    /** Writes the elements' records to the platform; the number written. */
    public int synchronizeTo(ModelElement2[] elements) {
        int written = 0;
        for (ModelElement2 element : elements) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("type", element.getModelType());
            record.put("name", element.getName());
            record.put("description", element.getModelPropertyAsString("description"));
            if (linkages.writeLinkage(element.getId(), record) != null) {
                written++;
            }
        }
        return written;
    }

    /** Gives the linked elements the name and description of their platform records; the number changed. */
    public int synchronizeFrom(ModelElement2[] elements) {
        int changed = 0;
        RevisionServiceLocator.getInstance().beginUpdate();
        try {
            for (ModelElement2 element : elements) {
                PlatformLinkage linkage = linkages.findLinkage(element.getId(), projectOf(element), false);
                if (linkage == null) {
                    continue;
                }
                if (linkage.getValue("name") != null) {
                    element.setName(linkage.getValue("name"));
                }
                element.setModelPropertyAsString("description", linkage.getValue("description"));
                changed++;
            }
        } finally {
            RevisionServiceLocator.getInstance().endUpdate();
        }
        return changed;
    }

    /**
     * Shows the element's linkage (its record on the platform and where the platform keeps it)
     * over the view; false, showing nothing, for an element the platform has no record of.
     */
    public boolean openLinkage(ModelElement2 element, Project project, Component view) {
        PlatformLinkage linkage = linkages.findLinkage(element.getId(), project, false);
        if (linkage == null) {
            return false;
        }
        Translator translator = Translator.getInstance();
        String text = translator.translate("Name") + ": " + linkage.getValue("name") + "\n"
                + translator.translate("Type") + ": " + linkage.getValue("type") + "\n"
                + translator.translate("Description") + ": " + (linkage.getValue("description") == null ? "" : linkage.getValue("description")) + "\n"
                + linkage.getAddress();
        JOptionPane.showMessageDialog(view, text, translator.translate("A³ Platform Linkage"), JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    private static Project projectOf(ModelElement2 element) {
        return element.getModelRepository() == null ? null : element.getModelRepository().getProject();
    }
}
