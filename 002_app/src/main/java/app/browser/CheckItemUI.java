package app.browser;

import javax.swing.MenuSelectionManager;
import javax.swing.plaf.basic.BasicCheckBoxMenuItemUI;

/**
 * The look of a check item that stays in its open menu when clicked, so that several can be
 * checked before the choice is applied.
 */
public class CheckItemUI extends BasicCheckBoxMenuItemUI {

    private final CheckItemUIState state;

    public CheckItemUI(CheckItemUIState state) {
        this.state = state;
    }

    @Override
    protected void installDefaults() {
        super.installDefaults();
        if (state.getCheckIcon() != null) {
            checkIcon = state.getCheckIcon();
        }
    }

    /** Toggles the item and tells its listeners, leaving the menu open. */
    @Override
    protected void doClick(MenuSelectionManager manager) {
        menuItem.doClick(0);
    }
}
