package app.explorer;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Subclassed just to display an appropriate icon 
 */
public class IconLabel extends JLabel
{
	/**
	 * Sets the icon matching the given file type
	 */
	public void setFileType(String type) {
		// determine icon and set it
		Icon icon = FileIcons.INSTANCE.iconFor(type);
		// iconFor falls back to the generic icon, so an icon is always set.
		setIcon(icon);
	}
}
