/*
 * Holds a text label and an icon in public final fields.
 */
package app.checktree;

import javax.swing.Icon;

public class LabeledIcon {
    public final String label;
    public final Icon icon;
    public LabeledIcon(String label, Icon icon) {
        this.label = label;
        this.icon = icon;
    }
}
