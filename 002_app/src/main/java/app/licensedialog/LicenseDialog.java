/*
 * A modal dialog that shows one page at a time in the centre of its content pane. getDefaultPage
 * builds the key page, whose Install button has the callbacks verify the trimmed key. The button
 * then installs the licence as a LicenseEntry with the formatted key, product name and version for
 * the current user. After that it closes the dialog with approved set. Callers read isApproved
 * once the dialog is gone to learn whether a licence went in.
 */
package app.licensedialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import app.activation.UserInfo;
import app.entitlement.LicenseEntry;
import app.i18n.Translator;
import app.license.LicenseCallbacks;
import app.product.ProductInfo;

/**
 * The licence dialog: one page at a time, the key page by default. It is approved when a licence
 * was installed through it.
 */
public class LicenseDialog extends JDialog {

    private final LicenseCallbacks callbacks;

    private boolean approved;

    public LicenseDialog(Component parent, LicenseCallbacks callbacks) {
        // A Window parent owns the dialog itself; any other component lends its enclosing window,
        // so the dialog is modal over and centred on that window.
        super(parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent),
            Translator.getInstance().translate("License"), ModalityType.APPLICATION_MODAL);
        this.callbacks = callbacks;
        getContentPane().setLayout(new BorderLayout());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    public LicenseCallbacks getCallbacks() {
        return callbacks;
    }

    public void setPage(JComponent page) {
        // Removing first keeps exactly one page in the centre; pack then sizes the dialog to the
        // new page before it is centred on its owner again.
        getContentPane().removeAll();
        getContentPane().add(page, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * The page that takes a licence key and has the licence server verify and install it.
     */
    public JComponent getDefaultPage() {
        final JTextField key = new JTextField(30);
        final JLabel message = new JLabel(" ");
        JButton install = new JButton(Translator.getInstance().translate("Install"));
        install.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String text = key.getText().trim();
                // An empty key skips verify and falls through to the not-valid message, as does a
                // key that verify rejects.
                if (text.length() > 0 && callbacks.verify(text, ProductInfo.productId)) {
                    try {
                        callbacks.installLicense(new LicenseEntry(ProductInfo.formatKey(text), ProductInfo.productName, ProductInfo.version),
                            UserInfo.getInstance().getUserName());
                        approved = true;
                        dispose();
                        return;
                    }
                    catch (IllegalStateException refused) {
                        // The refusal's own message is shown and the dialog stays open and
                        // unapproved, so the user can try another key.
                        message.setText(refused.getMessage());
                        return;
                    }
                }
                message.setText(Translator.getInstance().translate("The license key is not valid."));
            }
        });
        JPanel page = new JPanel(new BorderLayout(5, 5));
        page.add(new JLabel(Translator.getInstance().translate("License key")), BorderLayout.NORTH);
        page.add(key, BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        south.add(message, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(install);
        south.add(buttons, BorderLayout.SOUTH);
        page.add(south, BorderLayout.SOUTH);
        return page;
    }

    public boolean isApproved() {
        return approved;
    }
}
