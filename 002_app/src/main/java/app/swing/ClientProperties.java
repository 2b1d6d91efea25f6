package app.swing;

import javax.swing.JTabbedPane;

/**
 * The tabbed pane of the configuration dialogs: its tabs keep the opacity they were given.
 */
public class ClientProperties extends JTabbedPane {

    public ClientProperties() {
        putClientProperty("OpaqueNotChange", Boolean.TRUE);
    }
}
