package app.web;

import java.awt.Component;
import java.awt.Desktop;
import java.net.URI;

import javax.swing.JOptionPane;

import app.i18n.Messages;
import app.util.Logger2;

/**
 * Opens a web address in the system's browser; where that cannot be done, the address is shown
 * to the user over the given component so it can be copied.
 */
public final class UrlOpener {

    private UrlOpener() {
    }

    public static void open(String url, Component parent) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return;
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        JOptionPane.showMessageDialog(parent, Messages.get("Please open this address in your browser:") + "\n" + url);
    }
}
