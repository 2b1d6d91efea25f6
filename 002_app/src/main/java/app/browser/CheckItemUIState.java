package app.browser;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * What the check items of one menu share: the check mark they draw.
 */
public class CheckItemUIState {

    private final Icon checkIcon = UIManager.getIcon("CheckBoxMenuItem.checkIcon");

    Icon getCheckIcon() {
        return checkIcon;
    }
}
