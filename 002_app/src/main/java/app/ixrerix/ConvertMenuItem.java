/*
 * Popup entry that remembers the shape type it converts to, whether a conversion group has claimed
 * it, and that group's optional definition. ConvertAction reads these to merge palette and group
 * entries, and ConvertItemListener reads them to run the conversion.
 */
package app.ixrerix;

import javax.swing.Icon;
import javax.swing.JMenuItem;

import app.conversion.ConversionDefinition;

class ConvertMenuItem extends JMenuItem {

    final ConvertAction owner;

    private final String key;
    private boolean applied;
    private ConversionDefinition conversion;

    public ConvertMenuItem(ConvertAction _owner, String text, Icon icon, String _key) {
        super(text, icon);
        owner = _owner;
        key = _key;
    }

    public String getKey() { return key; }

    public void setApplied(boolean value) { applied = value; }
    public boolean isApplied() { return applied; }

    public void setConversion(ConversionDefinition value) { conversion = value; }
    public ConversionDefinition getConversion() { return conversion; }

}
