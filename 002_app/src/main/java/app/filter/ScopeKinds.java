/*
 * String names of the scope kinds used when registering actions with PropertyPanelManager.
 */
package app.filter;

public class ScopeKinds {

	public static final String diagramBased = "DiagramBased";
	public static final String modelBased = "ModelBased";
	public static final String config = "Config";
	public static final String others = "Others";

}
