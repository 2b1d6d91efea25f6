package app.table;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import app.crm.CellLink;
import app.crm.CellValue;
import app.crm.ElementNames;
import app.project.IconRegistry;

/**
 * What each matrix cell shows: nothing for an unset cell; a check mark for a set one, or the
 * type of the relationship that sets it with its direction, (>) from the row element to the
 * column element, (<) the other way, or the number of relationships it stands for where the
 * matrix counts them; with the relationship's icon where icons are shown.
 */
public class CellInfoProvider {

    private final boolean withIcons;

    public CellInfoProvider(boolean withIcons) {
        this.withIcons = withIcons;
    }

    public CellInfo infoAt(CellValue value, int column, int row) {
        if (value == null || !value.isSet()) {
            return null;
        }
        CellLink link = value.getLink();
        String tooltip = ElementNames.getName(value.getRowElement()) + " - " + ElementNames.getName(value.getColumnElement());
        if (link == null) {
            return new CellInfo(null, "\u2714", tooltip, new String[] { "Y" });
        }
        String type = IconRegistry.getInstance().getDisplayName(link.getType());
        String text = type + (link.isBackward(value) ? " (<)" : " (>)");
        Icon icon = withIcons ? IconRegistry.getInstance().getModelIcon(link.getType()) : null;
        return new CellInfo(icon instanceof ImageIcon ? (ImageIcon) icon : null,
                value.getCount() > 0 ? String.valueOf(value.getCount()) : text, tooltip + ": " + text,
                new String[] { type, text });
    }
}
