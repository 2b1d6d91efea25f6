package app.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import app.editorapi.ViewDescriptor;

/** Shows a view the plug-in side describes in a window of its own, beside the anchor. */
public final class ViewLauncher {

    private ViewLauncher() {
    }

    public static JDialog show(ViewDescriptor view, Component anchor) {
        Window owner = anchor == null ? null : SwingUtilities.getWindowAncestor(anchor);
        JDialog dialog = new JDialog(owner, view.getTitle());
        dialog.getContentPane().add(view.createComponent(), BorderLayout.CENTER);
        dialog.pack();
        dialog.setLocationRelativeTo(anchor);
        dialog.setVisible(true);
        return dialog;
    }
}
