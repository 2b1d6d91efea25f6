/*
 * Holds a LabeledIcon together with a normal and a disabled Icon in public final fields, all set
 * once by the constructor.
 */
package app.checktree;

import javax.swing.Icon;

public class IconSet {
    public final LabeledIcon labeledIcon;
    public final Icon normalIcon;
    public final Icon disabledIcon;
    public IconSet(LabeledIcon labeledIcon, Icon normalIcon, Icon disabledIcon) {
        this.labeledIcon = labeledIcon;
        this.normalIcon = normalIcon;
        this.disabledIcon = disabledIcon;
    }
}
