package app.menu;

import javax.swing.Icon;

/** An entry of a menu worked out when it opens (app.action.ListActionModel): its text, icon and action id. */
public class MenuItem {

    private String text;
    private Icon icon;
    private String actionId;
    private boolean enabled = true;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /** The id of the command the entry stands for. */
    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
