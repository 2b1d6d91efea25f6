package app.tabbar;

import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * A row of tabs, one of them selected; a change of the selected tab is told to the listeners of
 * "selectedTabComponent".
 */
public class TabBar extends JPanel {

    private TabButton[] tabs = new TabButton[0];
    private TabButton selected;
    private ButtonGroup group = new ButtonGroup();

    public TabBar() {
        super(new FlowLayout(FlowLayout.LEFT, 2, 2));
    }

    public void setTabs(TabButton[] tabs) {
        for (TabButton tab : this.tabs) {
            remove(tab);
        }
        this.tabs = tabs.clone();
        group = new ButtonGroup();
        for (TabButton tab : this.tabs) {
            group.add(tab);
            add(tab);
        }
        revalidate();
        repaint();
    }

    public TabButton[] getTabs() {
        return tabs.clone();
    }

    public TabButton getSelectedTab() {
        return selected;
    }

    public void select(TabButton tab) {
        TabButton old = selected;
        selected = tab;
        if (tab != null) {
            tab.setSelected(true);
        }
        firePropertyChange("selectedTabComponent", old, tab);
    }

    /** Tells the listeners again that the tab is selected, so its view is shown anew. */
    public void refreshTab(TabButton tab) {
        if (tab == selected) {
            firePropertyChange("selectedTabComponent", null, tab);
        } else {
            select(tab);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (TabButton tab : tabs) {
            tab.setEnabled(enabled);
        }
    }

    public void applySettings(TabSettings settings) {
        if (settings != null && settings.getFont() != null) {
            for (TabButton tab : tabs) {
                tab.setFont(settings.getFont());
            }
        }
    }
}
