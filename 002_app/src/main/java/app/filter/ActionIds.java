/*
 * String constants that name the grid panel's actions; the dotted ones carry an area prefix such
 * as UseCase, Glossary, BusinessRule, Requirement or Actor. FilterPanelBuilder registers the
 * toggle button for the filter form with PropertyPanelManager under gridDiagramSpec, paired with a
 * ScopeKinds value. The constants are compared by their string value, so renaming a value changes
 * which action a registration refers to.
 */
package app.filter;

public class ActionIds {

	public static final String gridDiagramSpec = "GridDiagramSpec";
	public static final String configColumn = "ConfigColumn";
	public static final String refresh = "Refresh";
	public static final String createModel = "CreateModel";
	public static final String openSpec = "OpenSpec";
	public static final String showView = "ShowView";
	public static final String visualize = "Visualize";
	public static final String exportExcel = "ExportExcel";
	public static final String importExcel = "ImportExcel";
	public static final String openUseCaseDetail = "UseCase.OpenUseCaseDetail";
	public static final String openTermEditor = "Glossary.OpenTermEditor";
	public static final String addGlossaryLabel = "Glossary.AddLabel";
	public static final String manageGlossaryLabel = "Glossary.ManageLabel";
	public static final String openRuleEditor = "BusinessRule.OpenRuleEditor";
	public static final String configureRequirements = "Requirement.ConfigureRequirements";
	public static final String generateUseCaseFromActorGoal = "Actor.GenerateUseCaseFromActorGoal";
	/**
	 * The OK and Cancel ids extend the generate id with a suffix, so all three share one prefix.
	 */
	public static final String generateUseCaseOk = "Actor.GenerateUseCaseFromActorGoal.OK";
	public static final String generateUseCaseCancel = "Actor.GenerateUseCaseFromActorGoal.Cancel";

}
