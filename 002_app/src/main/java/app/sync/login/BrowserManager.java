package app.sync.login;

import javax.swing.JPanel;

/**
 * The legacy pane of the UeXceler window (its tabs and their panels): each time it is shown, the
 * tab in front shows what its project holds now.
 */
class BrowserManager extends JPanel {

    final UeXcelerFrame frame;

    BrowserManager(UeXcelerFrame frame) {
        this.frame = frame;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        frame.activateCurrentPanel();
    }
}
