package app.teamwork;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import app.box.Dialogs;
import app.chooser.ProjectContext;
import app.i18n.Translator;
import app.license.LicenseCheck;
import app.style.ParagraphStyle;
import app.style.StyleScope;
import app.style.TableStyleCatalog;
import app.styles.importer.StylePanel;
import v.docexport.DocTemplateManager;

/**
 * What a team server member with the management permission manages from the workbench.
 */
public final class TeamworkManagement {

    private TeamworkManagement() {
    }

    /**
     * Opens the style manager over the styles of the project's templates (the catalog its data
     * tables and forms are drawn in), where a Word document's styles can be imported.
     */
    public static void openStyleManager(ProjectContext context, Component parent) {
        Translator translator = Translator.getInstance();
        Window owner = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        if (owner == null && parent instanceof Window) {
            owner = (Window) parent;
        }
        JDialog dialog = new JDialog(owner, translator.translate("Styles"), JDialog.DEFAULT_MODALITY_TYPE);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        StylePanel panel = new StylePanel(LicenseCheck.getStyleCatalog(context.getProject()), StyleScope.Template);
        JButton close = new JButton(translator.translate("Close"));
        close.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        dialog.getContentPane().add(panel, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setSize(700, 450);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }

    /**
     * Opens the numbering of the templates: the paragraph styles of the templates' catalog, each
     * with its heading level and whether a generated document numbers it; OK keeps the choice.
     */
    public static void openNumberingManager(ProjectContext context, Component parent) {
        Translator translator = Translator.getInstance();
        TableStyleCatalog catalog = LicenseCheck.getStyleCatalog(context.getProject());
        ParagraphStyle[] styles = catalog.paragraphs();
        Object[][] rows = new Object[styles.length][];
        for (int i = 0; i < styles.length; i++) {
            int level = catalog.levelOf(styles[i].getKey());
            rows[i] = new Object[] {styles[i].getDisplayName(), level == 0 ? "" : String.valueOf(level), Boolean.TRUE.equals(styles[i].getFlag())};
        }
        DefaultTableModel model = new DefaultTableModel(rows, new Object[] {translator.translate("Style"),
                translator.translate("Heading Level"), translator.translate("Numbered")}) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column == 2 ? Boolean.class : String.class;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 2;
            }
        };
        JTable table = new JTable(model);
        table.setName("numbering");
        if (JOptionPane.showConfirmDialog(parent, new JScrollPane(table), translator.translate("Numbering"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            for (int i = 0; i < styles.length; i++) {
                styles[i].setFlag((Boolean) model.getValueAt(i, 2));
            }
        }
    }

    /**
     * Synchronizes the workspace's templates with the team server: the latest revision of each
     * doc template the server keeps is written into the workspace's "templates" folder, and the
     * user is told which were brought up to date.
     */
    public static void openSynchronization(ProjectContext context, Component parent) {
        Translator translator = Translator.getInstance();
        try {
            List<String> written = DocTemplateManager.synchronize(new File(context.getWorkspace().getDirectory(), "templates"));
            String message = written.isEmpty() ? translator.translate("The doc templates are up to date.")
                    : translator.translate("Doc templates synchronized:") + " " + String.join(", ", written);
            Dialogs.showMessage(parent, message, translator.translate("Synchronization"), JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException e) {
            Dialogs.showMessage(parent, translator.translate("The team server gives no doc templates."), translator.translate("Synchronization"), JOptionPane.ERROR_MESSAGE);
        }
    }
}
