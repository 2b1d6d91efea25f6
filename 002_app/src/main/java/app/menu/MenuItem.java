package app.menu;

import javax.swing.Icon;

/** An entry of a menu worked out when it opens (app.action.ListActionModel): its text, icon and action id. */
public class MenuItem {

    private String text;
    private Icon icon;
    private String actionId;
    private boolean enabled = true;
    private char mnemonic;
    private char style;
    private String value;

    public char getMnemonic() {
        return mnemonic;
    }

    public void setMnemonic(char mnemonic) {
        this.mnemonic = mnemonic;
    }

    /** 'c' for an entry shown checked while its value is the menu's selection. */
    public char getStyle() {
        return style;
    }

    public void setStyle(char style) {
        this.style = style;
    }

    /** The value the entry stands for (a nickname set's name ...). */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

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
