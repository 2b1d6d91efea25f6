package app.teamwork;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.chooser.ProjectContext;
import app.i18n.Translator;
import app.license.LicenseCheck;
import app.style.StyleScope;
import app.styles.importer.StylePanel;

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
}
