package v.docexport;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import app.box.Dialogs;
import app.chooser.ProjectContext;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.files.FileContext;
import app.i18n.Messages;
import app.workitem.transit.ModelRegistry;

/**
 * The manager of the template XMLs, kept in the workspace's "templates" folder: the dialog lists
 * them by scope and type, and the one chosen with OK is exported to a file the user picks.
 */
public class TemplateXmlManager {

    private TemplateXmlManager() {
    }

    /** The folder the template XMLs are kept in. */
    public static File getFolder(ProjectContext context) {
        return new File(context.getWorkspace().getDirectory(), "templates");
    }

    public static void open(ProjectContext context, Component parent) {
        Map<String, String[]> types = new LinkedHashMap<String, String[]>();
        types.put("Project", new String[] {"VPProject"});
        types.put("Diagram", context.getProject().getProjectModel().getDiagramTypes());
        types.put("Element", ModelRegistry.getInstance().getModelTypes());
        TemplateSelectionDialog dialog = new TemplateSelectionDialog(getFolder(context), types);
        DialogBuilder builder = DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
        builder.setContent(dialog);
        builder.setTitle(Messages.get("Template XMLs"));
        builder.setSize(800, 500);
        builder.open();
        if (dialog.getResult() == DialogBase.OK && TemplateSelectionDialog.model != null) {
            export(TemplateSelectionDialog.model, parent);
        }
    }

    /** Writes the template XML to a file the user picks. */
    static void export(FileContext template, Component parent) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter("XML (*.xml)", "xml"));
        chooser.setSelectedFile(new File(template.getFile().getName()));
        if (chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
            try {
                new FileContext(chooser.getSelectedFile()).write(template.read());
            } catch (IOException e) {
                Dialogs.showMessage(parent, e.getMessage(), Messages.get("Export"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
