package app.artifact;

import java.util.ArrayList;
import java.util.Collection;

import app.baggage.MaturitySyncer;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.diagram.DiagramShape;
import app.diagram.SubDiagram;
import app.workitem.transit.BaggageModel;
import app.workitem.transit.BaggageProperty;
import app.workitem.transit.BaggageRelationship;
import app.workitem.transit.ChildItem;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Viewpoint;
import chart.transform.ChartModelBuilder;
import chart.transform.ChildElementBuilder;
import chart.transform.ElementQuery;

/**
 * Builds detail transformation mapping.
 */
public class ProcessMappingBuilder {

	/**
	 * Build the detail transformation mapping of the change control request.
	 * 
	 * @param parent the associated parent child item
	 * @param before the elements before upgrade
	 * @param after  the elements after upgrade
	 */
	public static void buildChangeControlRequestMapping(ChildItem parent, Questionnaire before, Questionnaire after) {
		Viewpoint beforeViewpoint = before.getDiagram().getViewpoint();
		Viewpoint afterViewpoint = after.getDiagram().getViewpoint();
		boolean allowTransform = parent.isTransformAllowed();
		// The names are crossed. beforeElements wraps the after questionnaire, and afterElements
		// filters the parent item. applyMappings takes afterElements first.
		ChildElementBuilder beforeElements = new ChildElementBuilder(after, afterViewpoint);
		// The filter computes transformThisElement for each element, which is what the before-side
		// condition below tests.
		ElementQuery afterElements = new TransformThisElementFilter(parent, beforeViewpoint, allowTransform);
		ModelRepository repository = before.getModelRepository();

		// Only the before side requires transformThisElement=true, and the after side matches
		// every change control request. Both sides carry the same four properties, so each field
		// is paired by its $-prefixed value.
		BaggageModel beforeBaggage1 = createBaggageElement("GenericModel", "genericModelType=ITSMChangeControlRequest AND transformThisElement=true", repository);
		createBaggageProperty("$reqNo", "Req No", beforeBaggage1, repository);
		createBaggageProperty("$title", "Title", beforeBaggage1, repository);
		createBaggageProperty("$initiationDate", "Date of Initiation", beforeBaggage1, repository);
		createBaggageProperty("$initiator", "Initiator", beforeBaggage1, repository);
		BaggageModel afterBaggage1 = createBaggageElement("GenericModel", "genericModelType=ITSMChangeControlRequest", repository);
		createBaggageProperty("$reqNo", "Req No", afterBaggage1, repository);
		createBaggageProperty("$title", "Title", afterBaggage1, repository);
		createBaggageProperty("$initiationDate", "Date of Initiation", afterBaggage1, repository);
		createBaggageProperty("$initiator", "Initiator", afterBaggage1, repository);
		BaggageRelationship baggage1 = createBaggageRelationship(beforeBaggage1, afterBaggage1, repository);

		new MaturitySyncer().applyMappings(afterElements, beforeElements, new BaggageRelationship[] { baggage1 }, false);
	}

	/**
	 * Build the detail transformation work item diagram mapping of the project
	 * roadmap and the identified questionnaire state.
	 * 
	 * @param before the project map
	 * @param after  the identified questionnaire state
	 */
	public static void buildWorkItemDiagram(Questionnaire before, DiagramNodeLink after) {
		ChildElementBuilder afterElements = new ChildElementBuilder(before, before.getDiagram().getViewpoint());
		ChartModelBuilder beforeElements = new ChartModelBuilder(after);
		buildCombinedMapping(afterElements, beforeElements, before.getModelRepository());
	}

	/**
	 * Build the detail transformation diagram mapping.
	 * 
	 * @param parent the extender diagram
	 * @param child  the extended diagram
	 */
	public static void buildDiagramForElement(SubDiagram parent, Diagram child) {
		// This source returns null for every presentation lookup, whatever diagram it is built on.
		EmptyElementSource afterElements = new EmptyElementSource(parent);
		ChartModelBuilder beforeElements = new ChartModelBuilder(child);
		ModelRepository repository = parent.getModelRepository();
		buildCombinedMapping(afterElements, beforeElements, repository);
	}

	/**
	 * Build a combined detail transformation mapping.
	 * 
	 * @param afterElements the elements after upgrade
	 * @param beforeElements the elements before upgrade
	 * @param repository the model repository
	 */
	private static void buildCombinedMapping(ElementQuery afterElements, ElementQuery beforeElements, ModelRepository repository) {
		// Rule 3 points at rules 1 and 2 as source and target, so those rules must be created
		// first.
		Collection<BaggageRelationship> baggage = new ArrayList<>();

		// 2nd tier bs element -> PERT lane
		BaggageModel beforeBaggage1 = createBaggageElement("BSElement", "is2ndTier=true", repository);
		// A null condition matches every element of the given type.
		BaggageModel afterBaggage1 = createBaggageElement("PERTLane", null, repository);
		baggage.add(createBaggageRelationship(beforeBaggage1, afterBaggage1, repository));

		// leaf bs element -> PERT task
		BaggageModel beforeBaggage2 = createBaggageElement("BSElement", "isLeaf=true AND is2ndTier=false", repository);
		BaggageModel afterBaggage2 = createBaggageElement("PERTTask", null, repository);
		baggage.add(createBaggageRelationship(beforeBaggage2, afterBaggage2, repository));

		// parent/child between the mapped elements
		BaggageModel beforeBaggage3 = createBaggageElement("Parent/Child", null, repository);
		// The parent/child rule's ends are the lane and task rules above, on each side.
		beforeBaggage3.setDirect(true);
		beforeBaggage3.setSource(beforeBaggage1);
		beforeBaggage3.setTarget(beforeBaggage2);
		BaggageModel afterBaggage3 = createBaggageElement("Parent/Child", null, repository);
		afterBaggage3.setDirect(true);
		afterBaggage3.setSource(afterBaggage1);
		afterBaggage3.setTarget(afterBaggage2);
		baggage.add(createBaggageRelationship(beforeBaggage3, afterBaggage3, repository));

		// Rules reach applyMappings in the order they were added.
		new MaturitySyncer().applyMappings(afterElements, beforeElements, baggage.toArray(new BaggageRelationship[baggage.size()]), false);
	}

	/**
	 * Build the detail transformation boundary mapping of the identified
	 * questionnaire state for all its non-tier 2 elements.
	 * 
	 * @param before the project map
	 * @param after  the identified questionnaire state
	 */
	public static void buildLeafTaskMapping(Questionnaire before, DiagramNodeLink after) {
		ChildElementBuilder afterElements = new ChildElementBuilder(before, before.getDiagram().getViewpoint());
		ChartModelBuilder beforeElements = new ChartModelBuilder(after);
		ModelRepository repository = before.getModelRepository();
		Collection<BaggageRelationship> baggage = new ArrayList<>();

		// leaf bs element -> bs element
		BaggageModel beforeBaggage1 = createBaggageElement("BSElement", "isLeaf=true AND is2ndTier=false", repository);
		// The after side has no condition, so any BSElement can be the counterpart.
		BaggageModel afterBaggage1 = createBaggageElement("BSElement", null, repository);
		baggage.add(createBaggageRelationship(beforeBaggage1, afterBaggage1, repository));

		// Only this mapping registers ModelChangeListener, which connects each mapped node pair.
		// It also passes true as the last argument.
		MaturitySyncer syncer = new MaturitySyncer();
		syncer.addListener(new ModelChangeListener());
		syncer.applyMappings(afterElements, beforeElements, baggage.toArray(new BaggageRelationship[baggage.size()]), true);
	}

	/**
	 * Build the detail transformation mapping of the role hierarchy on a work item
	 * diagram.
	 * 
	 * @param parent  the parent questionnaire state
	 * @param diagram the parent work item diagram
	 */
	public static void buildRoleMapping(Questionnaire parent, DiagramNodeLink diagram) {
		ChildElementBuilder afterElements = new ChildElementBuilder(parent, parent.getDiagram().getViewpoint());
		ChartModelBuilder beforeElements = new ChartModelBuilder(diagram);
		ModelRepository repository = parent.getModelRepository();
		Collection<BaggageRelationship> baggage = new ArrayList<>();

		// role -> role
		BaggageModel beforeBaggage1 = createBaggageElement("Role", null, repository);
		BaggageModel afterBaggage1 = createBaggageElement("Role", null, repository);
		baggage.add(createBaggageRelationship(beforeBaggage1, afterBaggage1, repository));

		new MaturitySyncer().applyMappings(afterElements, beforeElements, baggage.toArray(new BaggageRelationship[baggage.size()]), true);
	}

	/**
	 * Build the detail transformation mapping of the business sheet to those of the
	 * roadmap.
	 * 
	 * @param before the project map
	 * @param after  the project roadmap
	 */
	public static void buildRoadmapMapping(Questionnaire before, DiagramShape after) {
		ModelRepository repository = before.getModelRepository();
		Collection<BaggageRelationship> baggage = new ArrayList<>();

		// 2nd tier bs element -> programme
		BaggageModel beforeBaggage1 = createBaggageElement("BSElement", "is2ndTier=true", repository);
		BaggageModel afterBaggage1 = createBaggageElement("MigrationRoadmapProgramme", null, repository);
		baggage.add(createBaggageRelationship(beforeBaggage1, afterBaggage1, repository));

		// leaf bs element -> project
		BaggageModel beforeBaggage2 = createBaggageElement("BSElement", "isLeaf=true AND is2ndTier=false", repository);
		BaggageModel afterBaggage2 = createBaggageElement("MigrationRoadmapProject", null, repository);
		baggage.add(createBaggageRelationship(beforeBaggage2, afterBaggage2, repository));

		// parent/child between the mapped elements
		BaggageModel beforeBaggage3 = createBaggageElement("Parent/Child", null, repository);
		beforeBaggage3.setDirect(true);
		beforeBaggage3.setSource(beforeBaggage1);
		beforeBaggage3.setTarget(beforeBaggage2);
		BaggageModel afterBaggage3 = createBaggageElement("Parent/Child", null, repository);
		afterBaggage3.setDirect(true);
		afterBaggage3.setSource(afterBaggage1);
		afterBaggage3.setTarget(afterBaggage2);
		baggage.add(createBaggageRelationship(beforeBaggage3, afterBaggage3, repository));

		// Here the before questionnaire is the first argument, the reverse of
		// buildCombinedMapping.
		new MaturitySyncer().applyMappings(new ChildElementBuilder(before, before.getDiagram().getViewpoint()),
				new ChildElementBuilder(after.getQuestionnaire(true, repository), after.getViewpoint()),
				baggage.toArray(new BaggageRelationship[baggage.size()]), false);
	}

	/**
	 * Build the detail transformation mapping of the business sheet into a
	 * migration role map.
	 * 
	 * @param before       the project roadmap
	 * @param migrationMap the migration role map
	 */
	public static void buildWorkPackageMapping(Questionnaire before, DiagramElement migrationMap) {
		ModelRepository repository = before.getModelRepository();
		Collection<BaggageRelationship> baggage = new ArrayList<>();

		// leaf bs element -> work package
		BaggageModel beforeBaggage1 = createBaggageElement("BSElement", "isLeaf=true AND is2ndTier=false", repository);
		BaggageModel afterBaggage1 = createBaggageElement("AlvoTorWorkPackage", null, repository);
		baggage.add(createBaggageRelationship(beforeBaggage1, afterBaggage1, repository));

		ChildElementBuilder beforeElements = new ChildElementBuilder(before, before.getDiagram().getViewpoint());
		ChartModelBuilder afterElements = new ChartModelBuilder(migrationMap);
		// The before elements go first, the reverse of buildWorkItemDiagram and
		// buildLeafTaskMapping.
		new MaturitySyncer().applyMappings(beforeElements, afterElements, baggage.toArray(new BaggageRelationship[baggage.size()]), false);
	}

	/**
	 * Build the detail transformation mapping of a migration role map into a
	 * migration roadmap.
	 * 
	 * @param migrationMap the migration role map
	 * @param after        the project roadmap
	 */
	public static void buildPlateauMapping(DiagramElement migrationMap, DiagramShape after) {
		ModelRepository repository = migrationMap.getModelRepository();
		Collection<BaggageRelationship> baggage = new ArrayList<>();

		// plateau -> transition target
		BaggageModel beforeBaggage1 = createBaggageElement("AlvoTorPlateau", null, repository);
		BaggageModel afterBaggage1 = createBaggageElement("MigrationRoadmapTransitionTarget", null, repository);
		baggage.add(createBaggageRelationship(beforeBaggage1, afterBaggage1, repository));

		ChartModelBuilder beforeElements = new ChartModelBuilder(migrationMap);
		ChildElementBuilder afterElements = new ChildElementBuilder(after.getQuestionnaire(true, repository), after.getViewpoint());
		new MaturitySyncer().applyMappings(beforeElements, afterElements, baggage.toArray(new BaggageRelationship[baggage.size()]), false);
	}

	/**
	 * Build the detail transformation mapping of a migration role map into business
	 * sheet.
	 * 
	 * @param before the migration role map
	 * @param after  the migration roadmap
	 */
	public static void buildBusinessElementMapping(Diagram before, Diagram after) {
		ModelRepository repository = before.getModelRepository();
		ChartModelBuilder beforeElements = new ChartModelBuilder(before);
		ChartModelBuilder afterElements = new ChartModelBuilder(after);
		Collection<BaggageRelationship> baggage = new ArrayList<>();

		// bs element -> bs element
		BaggageModel beforeBaggage1 = createBaggageElement("BSElement", null, repository);
		BaggageModel afterBaggage1 = createBaggageElement("BSElement", null, repository);
		baggage.add(createBaggageRelationship(beforeBaggage1, afterBaggage1, repository));

		// direct parent/child -> parent/child
		BaggageModel beforeBaggage2 = createBaggageElement("Parent/Child", "isDirectParentChild=true", repository);
		beforeBaggage2.setDirect(true);
		beforeBaggage2.setSource(beforeBaggage1);
		beforeBaggage2.setTarget(beforeBaggage1);
		BaggageModel afterBaggage2 = createBaggageElement("Parent/Child", null, repository);
		afterBaggage2.setDirect(true);
		afterBaggage2.setSource(afterBaggage1);
		afterBaggage2.setTarget(afterBaggage1);
		baggage.add(createBaggageRelationship(beforeBaggage2, afterBaggage2, repository));

		new MaturitySyncer().applyMappings(beforeElements, afterElements, baggage.toArray(new BaggageRelationship[baggage.size()]), true);
	}

	/**
	 * Build the detail transformation mapping of the business sheet to those of the
	 * business roadmap.
	 * 
	 * @param before the project map
	 * @param after  the project roadmap
	 */
	public static void buildElementMapping(Questionnaire before, Diagram after) {

		ModelRepository repository = before.getModelRepository();
		ChildElementBuilder beforeElements = new ChildElementBuilder(before, before.getDiagram().getViewpoint());
		ChartModelBuilder afterElements = new ChartModelBuilder(after);
		Collection<BaggageRelationship> baggage = new ArrayList<>();

		// bs element -> bs element
		BaggageModel beforeBaggage1 = createBaggageElement("BSElement", null, repository);
		BaggageModel afterBaggage1 = createBaggageElement("BSElement", null, repository);
		baggage.add(createBaggageRelationship(beforeBaggage1, afterBaggage1, repository));

		// direct parent/child -> parent/child
		BaggageModel beforeBaggage2 = createBaggageElement("Parent/Child", "isDirectParentChild=true", repository);
		beforeBaggage2.setDirect(true);
		beforeBaggage2.setSource(beforeBaggage1);
		beforeBaggage2.setTarget(beforeBaggage1);
		BaggageModel afterBaggage2 = createBaggageElement("Parent/Child", null, repository);
		afterBaggage2.setDirect(true);
		afterBaggage2.setSource(afterBaggage1);
		afterBaggage2.setTarget(afterBaggage1);
		baggage.add(createBaggageRelationship(beforeBaggage2, afterBaggage2, repository));

		new MaturitySyncer().applyMappings(beforeElements, afterElements, baggage.toArray(new BaggageRelationship[baggage.size()]), true);
	}

	/**
	 * Build the detail transformation mapping of the color legend to form fields.
	 * 
	 * @param before the build diagram
	 * @param after  the diagram context
	 */
	public static void buildElementFormMapping(Diagram before, Questionnaire after) {

		ModelRepository repository = before.getModelRepository();
		ChartModelBuilder beforeElements = new ChartModelBuilder(before);
		ChildElementBuilder afterElements = new ChildElementBuilder(after, after.getDiagram().getViewpoint());
		Collection<BaggageRelationship> baggage = new ArrayList<>();

		// There is one rule per tag type, each carrying the colorLegend property on both sides.
		String[] types = new String[] { "AlvoTorBusinessActor", "AlvoTorBusinessRole", "AlvoTorLocation" };
		for (String tagType : types) {

			// color legend -> color legend
			BaggageModel beforeBaggage1 = createBaggageElement(tagType, null, repository);
			createBaggageProperty("$colorLegend", "colorLegend", beforeBaggage1, repository);
			BaggageModel afterBaggage1 = createBaggageElement(tagType, null, repository);
			createBaggageProperty("$colorLegend", "colorLegend", afterBaggage1, repository);
			baggage.add(createBaggageRelationship(beforeBaggage1, afterBaggage1, repository));

			// applyMappings runs inside the loop with every rule collected so far. Actor rules are
			// therefore applied three times, role rules twice and location rules once.
			new MaturitySyncer().applyMappings(beforeElements, afterElements, baggage.toArray(new BaggageRelationship[baggage.size()]), false);
		}
	}

	/**
	 * Create the baggage element.
	 * 
	 * @param project the model element factory
	 * @param type    the baggage type
	 * @return the new baggage element
	 */
	private static ModelElement2 createBaggage(ModelRepository project, String type) {
		// The element is created through the repository, then explicitly attached to it.
		ModelElement2 baggage = project.createElement(type, false);
		baggage.r_setModelRepository(project);
		return baggage;
	}

	/**
	 * Create a baggage element matching an element type and condition.
	 * 
	 * @param listSource the element type
	 * @param listTarget the match condition
	 * @param project    the model element factory
	 * @return the new baggage element
	 */
	public static BaggageModel createBaggageElement(String listSource, String listTarget, ModelRepository project) {
		// listSource is the element type and listTarget the condition. Match mode 0 is used with
		// an element type, whereas createTypedBaggage uses mode 2 and sets no type.
		BaggageModel baggage = (BaggageModel) createBaggage(project, "Baggage");
		baggage.setElementType(listSource);
		baggage.setMatchMode(0);
		baggage.setCondition(listTarget);
		return baggage;
	}

	/**
	 * Create a typed baggage element matching a condition.
	 * 
	 * @param listTarget the match condition
	 * @param project    the model element factory
	 * @return the new baggage element
	 */
	public static BaggageModel createTypedBaggage(String listTarget, ModelRepository project) {
		BaggageModel baggage = (BaggageModel) createBaggage(project, "Baggage");
		baggage.setMatchMode(2);
		baggage.setCondition(listTarget);
		return baggage;
	}

	/**
	 * Create a baggage property within a baggage element.
	 * 
	 * @param value   the property value
	 * @param name    the property name
	 * @param baggage the parent baggage element
	 * @param project the model element factory
	 * @return the new baggage property
	 */
	public static BaggageProperty createBaggageProperty(String value, String name, BaggageModel baggage, ModelRepository project) {
		// The value holds the $-prefixed token that pairs properties across rules, and the name is
		// the display label.
		BaggageProperty property = (BaggageProperty) project.createModelElement("BaggageProperty", name);
		property.r_setModelRepository(project);
		property.setValue(value);
		baggage.getProperties(true).addProperty(property);
		return property;
	}

	/**
	 * Create a baggage relationship between two baggage elements.
	 * 
	 * @param before  the source baggage element
	 * @param after   the target baggage element
	 * @param project the model element factory
	 * @return the new baggage relationship
	 */
	public static BaggageRelationship createBaggageRelationship(BaggageModel before, BaggageModel after, ModelRepository project) {
		// The before rule is always the source and the after rule the target.
		BaggageRelationship baggage = (BaggageRelationship) createBaggage(project, "BaggageRelationship");
		baggage.setSource(before);
		baggage.setTarget(after);
		return baggage;
	}
}
