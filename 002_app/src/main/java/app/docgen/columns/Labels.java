/*
 * Translated group labels, resolved once through Messages when the class loads. groupOrder sets
 * the group order on the Sort panel. ColumnComparator sorts by a group's index in it, so
 * reordering the array changes column order.
 */
package app.docgen.columns;

import app.i18n.Messages;

/**
 * Column labels to show on the column configuration dialog.
 */
public class Labels
{

	public final static String generalLabel             = Messages.get("General");
	public final static String detailsLabel             = Messages.get("Details");
	public final static String projectManagementLabel  = Messages.get("Project Management");
	public final static String othersLabel              = Messages.get("Others");
	public final static String unknownLabel             = Messages.get("Unknown");
	public final static String multipleStereotypesLabel = Messages.get("Multiple Stereotypes");
	public final static String userDefinedLabel         = Messages.get("User Defined");

	/**
	 * Groups not listed here sort after all seven listed ones.
	 */
	public final static String[] groupOrder = new String[]
	{ // Order to show on the Sort panel
	generalLabel, detailsLabel, projectManagementLabel, othersLabel, unknownLabel, multipleStereotypesLabel, userDefinedLabel, };
}
