/*
 * Runs the feature dialog task twice on the event thread, with a stub host and a busy flag set
 * beforehand, answering the dialog first with Cancel and then with OK. Each answer comes from
 * press(), whose background thread waits for a showing dialog with the named button and then
 * clicks that button. press() is called first because invokeAndWait blocks the test thread until
 * the task returns.
 */
package app.scope;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * The model packages a grid is scoped to: the dialog opens with the host's packages checked, OK
 * hands the checked ones back to the host, Cancel hands nothing; the busy flag is cleared either
 * way.
 */
class FeatureScopePanelTest {

    /**
     * Filled by the host's selectElements. It stays null after Cancel.
     */
    MetaModelProxy[] chosen;

    @Test
    void checkedPackagesGoBackToTheHostOnOk() throws Exception {
        Project project = new Project();
        ModelElement2 core = project.getProjectModel().createModelElement("Package", "Core");
        project.getProjectModel().createModelElement("Package", "Other");
        JLabel anchor = new JLabel();
        ScopeHost host = new ScopeHost() {
            public Component getComponent() {
                return anchor;
            }

            public Project getRepository() {
                return project;
            }

            public boolean isReadOnly() {
                return false;
            }

            // The scope names are element ids, and Core's id makes Core the checked package when
            // the dialog opens.
            public String[] getScopeNames() {
                return new String[] { core.getId() };
            }

            public void selectElements(MetaModelProxy[] result) {
                chosen = result;
            }
        };
        BusyState busy = new BusyState();
        busy.setBusy(true);

        press("Cancel");
        SwingUtilities.invokeAndWait(new FeatureDialogTask(host, busy));
        assertNull(chosen);
        assertFalse(busy.getBusy());

        press("OK");
        SwingUtilities.invokeAndWait(new FeatureDialogTask(host, busy));
        // Only Core, which was checked on opening, comes back; Other, left unchecked, does not.
        assertArrayEquals(new MetaModelProxy[] { core.getMetaModelProxy() }, chosen);
    }

    private static void press(String button) {
        new Thread(() -> {
            app.chooser.OnEdt.shown(() -> {
                for (Window w : Window.getWindows()) {
                    AbstractButton b = w instanceof JDialog && w.isShowing() ? find((JDialog) w, button) : null;
                    if (b != null) {
                        // The click is queued on the event thread, and returning TRUE ends the
                        // wait.
                        SwingUtilities.invokeLater(b::doClick);
                        return Boolean.TRUE;
                    }
                }
                return null;
            });
        }).start();
    }

    /**
     * Searches the component tree depth-first, and the first button whose text matches exactly
     * wins.
     */
    private static AbstractButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = find((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
