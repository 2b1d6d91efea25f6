package app.tabbar;

import javax.swing.JToggleButton;

/**
 * A tab of a tab bar: pressing it selects it in its bar.
 */
public class TabButton extends JToggleButton {

    private final TabBar bar;

    public TabButton(TabBar bar) {
        this.bar = bar;
        setFocusable(false);
        addActionListener(e -> this.bar.select(this));
    }
}
