package app.browser;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/** A window of tabs (the team-work files, the web pages ...), each known by its name. */
public class BrowserWindow extends JFrame {

    private final JTabbedPane tabs = new JTabbedPane();

    public BrowserWindow(String title) {
        super(title);
        setContentPane(tabs);
    }

    public void addTab(String name, JComponent tab) {
        tab.setName(name);
        tabs.addTab(name, tab);
    }

    /** Brings the tab of the name to the front; nothing where the window has none of that name. */
    public void showTab(String name) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.equals(tabs.getComponentAt(i).getName())) {
                tabs.setSelectedIndex(i);
                return;
            }
        }
    }
}
