package app.display;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import app.i18n.Translator;
import app.viewer.Viewer;
import app.viewer.ViewerListener;

/** Shows a viewer in a small window of its own over the owner window, following the listener. */
public final class ViewerSupport {

    private ViewerSupport() {
    }

    /** Shows the viewer (its window brought to the front when it is shown already). */
    public static void attach(Window owner, Viewer viewer, ViewerListener listener) {
        viewer.setListener(listener);
        Window shown = SwingUtilities.getWindowAncestor(viewer);
        if (shown == null) {
            JDialog dialog = new JDialog(owner, Translator.getInstance().translate("Overview"));
            dialog.setName("Overview");
            dialog.getContentPane().add(viewer, BorderLayout.CENTER);
            dialog.setSize(240, 180);
            dialog.setLocationRelativeTo(owner);
            shown = dialog;
        }
        shown.setVisible(true);
        shown.toFront();
    }
}
