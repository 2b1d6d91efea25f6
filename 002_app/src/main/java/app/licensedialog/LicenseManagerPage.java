/*
 * A panel listing the licence entries of the licence manager's local store, followed by those of
 * its floating store. Its Release button passes the selected entry to the dialog's callbacks. run
 * refills the list and is called once during construction. The page registers itself as a view
 * with LicenseManager and removes itself again when it stops being displayable, so each page is
 * registered only while it can be shown.
 */
package app.licensedialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.activation.LicenseManager;
import app.entitlement.LicenseEntry;
import app.i18n.Translator;

/**
 * The licence manager page: the licences this machine holds, local and floating, and a button to
 * hand the selected one back.
 */
public class LicenseManagerPage extends JPanel implements Runnable {

    private final DefaultListModel<LicenseEntry> licenses = new DefaultListModel<LicenseEntry>();

    public LicenseManagerPage(final LicenseDialog dialog) {
        super(new BorderLayout(5, 5));
        final JList<LicenseEntry> list = new JList<LicenseEntry>(licenses);
        add(new JScrollPane(list), BorderLayout.CENTER);
        JButton release = new JButton(Translator.getInstance().translate("Release"));
        release.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LicenseEntry selected = list.getSelectedValue();
                // With nothing selected the button does nothing.
                if (selected != null) {
                    dialog.getCallbacks().releaseLicense(selected);
                }
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(release);
        add(buttons, BorderLayout.SOUTH);
        run();
        LicenseManager.addView(this);
        addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                // Only a displayability change to not displayable removes the page, for example
                // when its dialog is disposed; other hierarchy changes keep it registered.
                if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0 && !isDisplayable()) {
                    LicenseManager.removeView(LicenseManagerPage.this);
                }
            }
        });
    }

    /**
     * Shows the licences the stores hold now.
     */
    public void run() {
        // Clearing first means each run shows the stores' current entries without repeating those
        // added by an earlier run.
        licenses.clear();
        for (LicenseEntry e : LicenseManager.getInstance().getLocalStore().getEntries()) {
            licenses.addElement(e);
        }
        for (LicenseEntry e : LicenseManager.getInstance().getFloatingStore().listLicenses()) {
            licenses.addElement(e);
        }
    }
}
