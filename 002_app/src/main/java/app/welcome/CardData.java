/*
 * Holds in final fields what one card shows (style, icon, title lines, description), as filled by
 * ProjectCard's factories.
 */
package app.welcome;

import javax.swing.Icon;

public class CardData {
	public final CardStyle style;
	public final Icon icon;
	public final String[] titles;
	public final String description;
	
	public CardData(CardStyle style, Icon icon, String[] titles, String description) {
		this.style = style;
		this.icon = icon;
		this.titles = titles;
		this.description = description;
	}
}
