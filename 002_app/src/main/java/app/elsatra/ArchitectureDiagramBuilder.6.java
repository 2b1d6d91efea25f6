package app.elsatra;

import java.awt.Point;
import app.archive.ArchiveSupport;
import app.workitem.transit.ConnectorStyle;
import app.workitem.transit.ActivityElement;
import app.workitem.transit.ShapeProperties;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.ArchitectureElement;
import app.diagram.element.GroupFigure;

/**
 * Builds the ELSATRA Phase B business architecture process diagram, with its work items and
 * artifacts, and the Architecture Definition Document deliverables for phases B and C.
 */
public class ArchitectureDiagramBuilder extends ArchiveSupport implements ContentProvider
{
	/**
	 * Creates the Phase B deliverable and its sections; the section names are reused by the work
	 * items in buildPhaseBDiagram.
	 */
	private static void addPhaseBDocument(ArchitectureElement architecture, EAPhaseModel phase, ModelContext context)
	{
		ActivityHolder doc = createDeliverable(architecture, phase, "Architecture Definition Document", "elsatra/phase_b/Architecture Definition Document.docx", context);
		createDeliverableSection(doc, "Scope", context);
		createDeliverableSection(doc, "Goals, Drivers and Constraints", context);
		createDeliverableSection(doc, "Compliance", context);
		createDeliverableSection(doc, "Baseline Business Architecture", context);
		createDeliverableSection(doc, "Target Business Architecture", context);
	}

	/**
	 * Draws the Phase B pool with two lanes, tasks, gateways, data objects and flows, then
	 * attaches work items and artifact definitions to the activities. Shapes use absolute
	 * coordinates, so connector points depend on the shape positions.
	 */
	private static void buildPhaseBDiagram(ProcessRole process, ModelContext context)
	{
		ModelElementBase pool = createElement("BPPool", "BPPool", "Phase B - Business Architecture",
				process.responsibility, process.diagram, context);
		// The last argument of setBounds3 differs for every shape: 30, 28 and 26 for the pool and
		// lanes, and even numbers 0 to 24 for the rest, with 11 taken by the group's border.
		setBounds3(pool, 22, 19, 996, 413, 30);
		setBounds2(pool, 0, 0, 16, 413, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(pool, 9);
		setColor(pool, 223, 226, 209);
		setStrokeStyle(pool, 4.0F, 255, 255, 255, 0);

		LaneElement lane1 = createLane("Develop \nArchitecture Definition Document", "L1", process.responsibility, process.role, pool.element, context);
		addChild(pool, lane1);
		// The lanes tile the pool. Lane1 starts at x 38 = 22 + 16, the pool's header width, and is
		// 996 - 16 = 980 wide. Lane1's height of 238 from y 19 plus lane2's 175 from y 257 = 19 +
		// 238 fill the pool's 413.
		setBounds3(lane1, 38, 19, 980, 238, 28);
		setBounds2(lane1, 0, 0, 31, 238, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(lane1, 9);
		setColor(lane1, 237, 236, 236);
		setStrokeStyle(lane1, 4.0F, 255, 255, 255, 0);

		LaneElement lane2 = createLane("Develop \nArchitecture Requirements \nSpecification", null, process.responsibility, process.role, pool.element, context);
		addChild(pool, lane2);
		setBounds3(lane2, 38, 257, 980, 175, 26);
		setBounds2(lane2, 0, 0, 46, 175, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(lane2, 9);
		setColor(lane2, 237, 236, 236);
		setStrokeStyle(lane2, 4.0F, 255, 255, 255, 0);

		ModelElementBase endEvent = createElement("BPEndEvent", "BPEndEvent", "",
				process.responsibility, lane2.element, context);
		setBounds3(endEvent, 865, 335, 20, 20, 0);
		setStyleIndex(endEvent, 9);
		setColor(endEvent, 245, 122, 122);
		setStrokeStyle(endEvent, 3.0F, 0, 0, 0, 0);

		ModelElementBase lane2Task1 = createTool("Develop \nArchitecture Requirements Specification",
				process.responsibility, lane2.element, context);
		addChild(lane2, lane2Task1);
		setBounds2(lane2Task1, 661, 350, 174, 54, 174, 54);
		setBounds3(lane2Task1, 723, 310, 50, 40, 2);
		setStyleIndex(lane2Task1, 9);
		setColor(lane2Task1, 238, 245, 122);
		setStrokeStyle(lane2Task1, 1.0F, 0, 0, 0, 0);

		ModelElementBase lane1Act4Task2 = createTool("Mapping to Architecture Repository",
				process.responsibility, lane1.element, context);
		addChild(lane1, lane1Act4Task2);
		setBounds2(lane1Act4Task2, 672, 107, 152, 39, 152, 39);
		setBounds3(lane1Act4Task2, 723, 67, 50, 40, 4);
		setStyleIndex(lane1Act4Task2, 9);
		setColor(lane1Act4Task2, 238, 245, 122);
		setStrokeStyle(lane1Act4Task2, 1.0F, 0, 0, 0, 0);

		ModelElementBase lane1Act3Task2 = createTool("Perform Gap Analysis ",
				process.responsibility, lane1.element, context);
		addChild(lane1, lane1Act3Task2);
		setBounds2(lane1Act3Task2, 539, 107, 142, 25, 142, 25);
		setBounds3(lane1Act3Task2, 585, 67, 50, 40, 6);
		setStyleIndex(lane1Act3Task2, 9);
		setColor(lane1Act3Task2, 238, 245, 122);
		setStrokeStyle(lane1Act3Task2, 1.0F, 0, 0, 0, 0);

		// This AND gateway joins the flows from the baseline and target activities before Gap
		// Analysis; its type is set after creation.
		ModelElementBase lane1Gateway1 = createElement("BPGateway", "BPGateway", "",
				process.responsibility, lane1.element, context);
		((ShapeProperties) lane1Gateway1.element).setType(lane1Gateway1.element.getModelRepository().getType("BPGatewayAND"));
		setBounds3(lane1Gateway1, 486, 69, 40, 40, 8);
		setStyleIndex(lane1Gateway1, 9);
		setColor(lane1Gateway1, 255, 153, 46);
		setStrokeStyle(lane1Gateway1, 1.0F, 0, 0, 0, 0);

		ActivityNode lane1Act2Task3 = createActivity("Develop Target Business \nArchitecture Description",
				process.responsibility, lane1.role, lane1.element, context);
		addChild(lane1, lane1Act2Task3);
		setBounds2(lane1Act2Task3, 334, 195, 160, 43, 160, 43);
		setBounds3(lane1Act2Task3, 389, 155, 50, 40, 10);
		setStyleIndex(lane1Act2Task3, 9);
		setColor(lane1Act2Task3, 238, 245, 122);
		setStrokeStyle(lane1Act2Task3, 1.0F, 0, 0, 0, 0);

		// Unlike the tasks, the group is created under process.role instead of a lane, so its
		// membership is set by the addMember calls further down.
		ModelElementBase g1 = createElement("BPGroup", "BPGroup", "To-be Performed in Phase C and D",
				process.responsibility, process.role, context);
		setBounds2(g1, 586, 31, 232, 23, 232, 23);
		setBorder(g1, 255, 0, 0, 1, 11);
		// The group box spans x 544 to 831 and y 31 to 415. It encloses the three members added
		// below: Gap Analysis at x 585, and Mapping and the requirements task at x 723. A member
		// moved outside that range would sit outside the drawn group.
		setBounds3(g1, 544, 31, 287, 384, 12);
		setStyleIndex(g1, 9);
		setColor(g1, 244, 244, 244);
		setStrokeStyle(g1, 1.0F, 0, 0, 0, 0);

		// This AND gateway splits the flow from the recap activity into the baseline and target
		// activities.
		ModelElementBase lane1Gateway2 = createElement("BPGateway", "BPGateway", "",
				process.responsibility, lane1.element, context);
		((ShapeProperties) lane1Gateway2.element).setType(lane1Gateway2.element.getModelRepository().getType("BPGatewayAND"));
		setBounds3(lane1Gateway2, 302, 67, 40, 40, 14);
		setStyleIndex(lane1Gateway2, 9);
		setColor(lane1Gateway2, 255, 153, 46);
		setStrokeStyle(lane1Gateway2, 1.0F, 0, 0, 0, 0);

		ActivityNode lane1Act2Task1 = createActivity("Develop Baseline Business \nArchitecture Description",
				process.responsibility, lane1.role, lane1.element, context);
		addChild(lane1, lane1Act2Task1);
		setBounds2(lane1Act2Task1, 333, 107, 162, 40, 162, 40);
		setBounds3(lane1Act2Task1, 389, 67, 50, 40, 16);
		setStyleIndex(lane1Act2Task1, 9);
		setColor(lane1Act2Task1, 238, 245, 122);
		setStrokeStyle(lane1Act2Task1, 1.0F, 0, 0, 0, 0);

		ActivityNode lane1Act1Task1 = createActivity("Recap Architecture Scope, \nGoals, Drivers, Constraints \nand Principles",
				process.responsibility, lane1.role, lane1.element, context);
		addChild(lane1, lane1Act1Task1);
		setBounds2(lane1Act1Task1, 113, 107, 174, 57, 174, 57);
		setBounds3(lane1Act1Task1, 175, 67, 50, 40, 18);
		setStyleIndex(lane1Act1Task1, 9);
		setColor(lane1Act1Task1, 238, 245, 122);
		setStrokeStyle(lane1Act1Task1, 1.0F, 0, 0, 0, 0);

		ModelElementBase startEvent1 = createElement("BPStartEvent", "BPStartEvent", "",
				process.responsibility, lane1.element, context);
		setBounds3(startEvent1, 101, 77, 20, 20, 20);
		setStyleIndex(startEvent1, 9);
		setColor(startEvent1, 195, 245, 122);
		setStrokeStyle(startEvent1, 1.0F, 0, 0, 0, 0);

		ModelElementBase lane2Act1Task2Input1 = createElement("BPDataObject", "BPDataObject", "Architecture Requirements \nSpecification",
				process.responsibility, pool.element, context);
		setBounds2(lane2Act1Task2Input1, 842, 355, 170, 41, 170, 41);
		setBounds3(lane2Act1Task2Input1, 907, 305, 40, 50, 22);
		setStyleIndex(lane2Act1Task2Input1, 9);
		setColor(lane2Act1Task2Input1, 192, 192, 192);
		setStrokeStyle(lane2Act1Task2Input1, 1.0F, 192, 192, 192, 0);

		ModelElementBase lane1Act4Task1Output = createElement("BPDataObject", "BPDataObject", "Architecture Definition \nDocument",
				process.responsibility, pool.element, context);
		setBounds2(lane1Act4Task1Output, 852, 109, 150, 38, 150, 38);
		setBounds3(lane1Act4Task1Output, 907, 59, 40, 50, 24);
		setStyleIndex(lane1Act4Task1Output, 9);
		setColor(lane1Act4Task1Output, 147, 193, 218);
		setStrokeStyle(lane1Act4Task1Output, 1.0F, 147, 193, 218, 0);

		// Place the tasks to be performed in phases C and D into the group
		((GroupFigure) g1.repository).addMember(lane1Act3Task2.repository);
		((GroupFigure) g1.repository).addMember(lane1Act4Task2.repository);
		((GroupFigure) g1.repository).addMember(lane2Task1.repository);

		ModelElementPair tool1Task2Task1 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.responsibility, context.getModel());
		connectEnds(tool1Task2Task1, startEvent1, lane1Act1Task1);
		// Origin 71,37 plus (50,50) gives (121,87), the right edge and middle of startEvent1 at
		// (101,77) with size 20. Plus (103,50) gives (174,87), just left of lane1Act1Task1 at x
		// 175.
		setPoints(tool1Task2Task1, 3, 71, 37, 153, 100, new Point[]{new Point(50, 50), new Point(103, 50)});
		setDashStroke(tool1Task2Task1, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task2Task1, 64, 64, 64);

		ModelElementPair tool1Task1Task2 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.responsibility, context.getModel());
		connectEnds(tool1Task1Task2, lane1Act1Task1, lane1Gateway2);
		setPoints(tool1Task1Task2, 3, 174, 37, 176, 100, new Point[]{new Point(50, 50), new Point(126, 50)});
		setDashStroke(tool1Task1Task2, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task1Task2, 64, 64, 64);

		ModelElementPair tool1Task2AndGateway = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.responsibility, context.getModel());
		connectEnds(tool1Task2AndGateway, lane1Gateway2, lane1Act2Task1);
		setPoints(tool1Task2AndGateway, 3, 291, 37, 146, 100, new Point[]{new Point(50, 50), new Point(96, 50)});
		setDashStroke(tool1Task2AndGateway, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task2AndGateway, 64, 64, 64);

		ModelElementPair tool1Task2Task3 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.responsibility, context.getModel());
		connectEnds(tool1Task2Task3, lane1Gateway2, lane1Act2Task3);
		// Bend points are offsets from the origin given just before them. 271+50, 57+50 is
		// (321,107), the bottom of lane1Gateway2 at (302,67) with size 40. 271+116, 57+118 is
		// (387,175), the left middle of lane1Act2Task3 at (389,155) with size 50x40. Moving a
		// shape means moving these numbers too.
		setPoints(tool1Task2Task3, 3, 271, 57, 166, 168, new Point[]{new Point(50, 50), new Point(50, 118), new Point(116, 118)});
		setDashStroke(tool1Task2Task3, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task2Task3, 64, 64, 64);

		ModelElementPair tool1Task2Gateway1 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.responsibility, context.getModel());
		connectEnds(tool1Task2Gateway1, lane1Act2Task1, lane1Gateway1);
		setPoints(tool1Task2Gateway1, 3, 388, 37, 148, 100, new Point[]{new Point(50, 50), new Point(98, 50)});
		setDashStroke(tool1Task2Gateway1, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task2Gateway1, 64, 64, 64);

		ModelElementPair tool1Task3Gateway1 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.responsibility, context.getModel());
		connectEnds(tool1Task3Gateway1, lane1Act2Task3, lane1Gateway1);
		setPoints(tool1Task3Gateway1, 3, 388, 59, 166, 166, new Point[]{new Point(50, 116), new Point(116, 116), new Point(116, 50)});
		setDashStroke(tool1Task3Gateway1, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task3Gateway1, 64, 64, 64);

		ModelElementPair gateway1Tool1Task3 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.responsibility, context.getModel());
		connectEnds(gateway1Tool1Task3, lane1Gateway1, lane1Act3Task2);
		setPoints(gateway1Tool1Task3, 3, 476, 39, 158, 100, new Point[]{new Point(50, 50), new Point(108, 50)});
		setDashStroke(gateway1Tool1Task3, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(gateway1Tool1Task3, 64, 64, 64);

		ModelElementPair tool1Task4Output = createRelationship("BPAssociation", "BPAssociation", "",
				process.responsibility, context.getModel());
		((ConnectorStyle) tool1Task4Output.element).setDirection(1);
		connectEnds(tool1Task4Output, lane1Act4Task2, lane1Act4Task1Output);
		setPoints(tool1Task4Output, 3, 723, 37, 233, 100, new Point[]{new Point(50, 50), new Point(183, 50)});
		setDashStroke(tool1Task4Output, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task4Output, 0, 0, 0);

		ModelElementPair flow1Task4Task1 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.responsibility, context.getModel());
		connectEnds(flow1Task4Task1, lane1Act4Task2, lane2Task1);
		setPoints(flow1Task4Task1, 3, 697, 57, 100, 302, new Point[]{new Point(50, 50), new Point(50, 252)});
		setDashStroke(flow1Task4Task1, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(flow1Task4Task1, 64, 64, 64);

		ModelElementPair task1Input1 = createRelationship("BPAssociation", "BPAssociation", "",
				process.responsibility, context.getModel());
		((ConnectorStyle) task1Input1.element).setDirection(1);
		connectEnds(task1Input1, lane2Task1, lane2Act1Task2Input1);
		setPoints(task1Input1, 3, 723, 280, 233, 100, new Point[]{new Point(50, 50), new Point(183, 50)});
		setDashStroke(task1Input1, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(task1Input1, 0, 0, 0);

		ModelElementPair tool1Task4EndEvent = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.responsibility, context.getModel());
		connectEnds(tool1Task4EndEvent, lane2Task1, endEvent);
		setPoints(tool1Task4EndEvent, 3, 723, 285, 192, 110,
				new Point[]{new Point(50, 50), new Point(121, 50), new Point(121, 60), new Point(142, 60)});
		setDashStroke(tool1Task4EndEvent, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task4EndEvent, 64, 64, 64);

		ModelElementPair tool1Task3Task4 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.responsibility, context.getModel());
		connectEnds(tool1Task3Task4, lane1Act3Task2, lane1Act4Task2);
		setPoints(tool1Task3Task4, 3, 585, 37, 187, 100, new Point[]{new Point(50, 50), new Point(137, 50)});
		setDashStroke(tool1Task3Task4, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task3Task4, 0, 0, 0);

		String docName = "Architecture Definition Document";

		lane1Act1Task1.activity.setIdref("B1");
		// The work item id repeats the activity idref set just above and the step name. The last
		// argument names a section created in addPhaseBDocument; keep the strings identical.
		ModelHolder docB1 = createWorkItem(createDetailStep(lane1Act1Task1, "S1", false), "B1.S1.W1", docName,
				"Scope", context);
		WorkspacePair revisionsB1 = createWorkItemRevisions(docB1);

		ArchitectureElement adm = process.role.getArchitecture();

		// Each artifact below is copied from a definition addressed by four keys and a work item
		// id. The link call and both copy calls for one artifact use the same keys.
		linkWorkItemToDefinition(adm, "P0", "L1", "A1", "A1.S1.W1", docB1, context);
		TransitionPair impactedUnits = createWorkItemArtifactPair(revisionsB1, "Scope (Impacted Units)", null, "AlvoTorDiagram",
				null, "ELSATRA - Organization Impacted", true, true, context);
		// The pair holds two revisions and each gets its own copy of the same definition, so both
		// calls are needed.
		copyArtifactDefinition(adm, "P0", "L1", "A1", "A1.S1.W1", "Impacted Units",
				impactedUnits.first.first, impactedUnits.first.second, context);
		copyArtifactDefinition(adm, "P0", "L1", "A1", "A1.S1.W1", "Impacted Units",
				impactedUnits.second.first, impactedUnits.second.second, context);

		linkWorkItemToDefinition(adm, "PA", "L1", "A3", "A3.S3.W1", docB1, context);
		TransitionPair goalsDrivers = createWorkItemArtifactPair(revisionsB1, "Goals & Drivers", null, "AlvoTorDiagram",
				null, "ELSATRA - Business Goals and Drivers Viewpoint", true, true, context);
		copyArtifactDefinition(adm, "PA", "L1", "A3", "A3.S3.W1", "Business Goals (Derived from Drivers)",
				goalsDrivers.first.first, goalsDrivers.first.second, context);
		copyArtifactDefinition(adm, "PA", "L1", "A3", "A3.S3.W1", "Business Goals (Derived from Drivers)",
				goalsDrivers.second.first, goalsDrivers.second.second, context);

		linkWorkItemToDefinition(adm, "P0", "L1", "A4", "A4.S1.W1", docB1, context);
		NodePair constraints = createDiagramWithDetailPair(revisionsB1, "Constraints", "AlvoTorDiagram",
				null, "ELSATRA - Constraints (with Details) Viewpoint", new String[]{"AlvoTorConstraint"},
				20, 1, null, null, null, true, true, context);
		// Detail rows appear in the order they are created here.
		createRowPairWithIndex(constraints, "Description", "Description", true, context);
		createRowPairWithIndex(constraints, "Risk", "Risk", true, context);
		createRowPairWithIndex(constraints, "Mitigation Strategy", "Mitigation Strategy", true, context);
		copyArtifactDefinition(adm, "P0", "L1", "A4", "A4.S1.W1", "Constraints",
				constraints.first.first, constraints.first.second, context);
		copyArtifactDefinition(adm, "P0", "L1", "A4", "A4.S1.W1", "Constraints",
				constraints.second.first, constraints.second.second, context);

		linkWorkItemToDefinition(adm, "PA", "L3", "A1", "A1.S1.W1", docB1, context);
		NodePair principles = createDiagramWithDetailPair(revisionsB1, "Architecture Principles", "AlvoTorDiagram",
				null, "ELSATRA - Principle Catalog", new String[]{"AlvoTorPrinciple"},
				20, 1, "AlvoTorGrouping", groupingIds, groupingNames, true, true, context);
		createRowPair(principles, "Name", "name", false, context);
		createRowPair(principles, "Reference", "eaId", true, context);
		createRowPairWithIndex(principles, "Statement", "Statement", true, context);
		createRowPairWithIndex(principles, "Rationale", "Rationale", true, context);
		createRowPairWithIndex(principles, "Implications", "Implications", true, context);
		createRowPairWithIndex(principles, "Mandatory / Advisory", "Mandatory / Advisory", true, context);
		createRowPairWithIndex(principles, "Review Reason", "Review Reason", true, context);
		createRowPairWithIndex(principles, "Review Date", "Review Date", true, context);

		// The template is set on the result of each copy, once for every revision of the pair.
		copyArtifactDefinition(adm, "PA", "L3", "A1", "A1.S1.W1", "Business Principles",
				principles.first.first, principles.first.second, context).first
				.setTemplate("DiagramWithDetailArtifact_PrincipleCatalog_DiagramWithDetailToDiagramWithDetailTemplate");
		copyArtifactDefinition(adm, "PA", "L3", "A1", "A1.S1.W1", "Business Principles",
				principles.second.first, principles.second.second, context).first
			.setTemplate("DiagramWithDetailArtifact_PrincipleCatalog_DiagramWithDetailToDiagramWithDetailTemplate");

		// B2 gets three steps, each with one work item in the same section.
		lane1Act2Task1.activity.setIdref("B2");
		ModelHolder docB2W1 = createWorkItem(createDetailStep(lane1Act2Task1, "S1", true), "B2.S1.W1", docName,
				"Baseline Business Architecture", context);
		WorkspacePair revisionsB2W1 = createWorkItemRevisions(docB2W1);

		createWorkItemArtifactPair(revisionsB2W1, "Organization Diagram", null, "AlvoTorDiagram",
				null, "ELSATRA - Stakeholder Viewpoint", true, true, context);

		ModelHolder docB2W2 = createWorkItem(createDetailStep(lane1Act2Task1, "S2", true), "B2.S2.W1", docName,
				"Baseline Business Architecture", context);
		WorkspacePair revisionsB2W2 = createWorkItemRevisions(docB2W2);

		createWorkItemArtifactPair(revisionsB2W2, "Business Functions (Baseline)", null, "AlvoTorDiagram",
				null, "ELSATRA - Actors and Business Viewpoint", true, true, context);

		ModelHolder docB2W3Obj = createWorkItem(createDetailStep(lane1Act2Task1, "S3", true), "B2.S3.W1", docName,
				"Baseline Business Architecture", context);
		WorkspacePair revisionsB2W3 = createWorkItemRevisions(docB2W3Obj);

		createWorkItemArtifactPair(revisionsB2W3, "Baseline Business Architecture", null, "AlvoTorDiagram",
				null, "ELSATRA - Business Baseline Architecture Viewpoint", true, true, context);

		lane1Act2Task3.activity.setIdref("B3");
		ModelHolder docB3W1Obj = createWorkItem(createDetailStep(lane1Act2Task3, "S1", true), "B3.S1.W1", docName,
				"Target Business Architecture", context);
		WorkspacePair revisionsB3W1 = createWorkItemRevisions(docB3W1Obj);

		createWorkItemArtifactPair(revisionsB3W1, "Target Business Architecture", null, "AlvoTorDiagram",
				null, "ELSATRA - Introductory Viewpoint", true, true, context);

		// Link Artifact Definition to Output
		ActivityElement out = (ActivityElement) lane1Act4Task1Output.element;
		// The lookup uses docName, so it must stay identical to the deliverable name given in
		// addPhaseBDocument. Otherwise the output is not linked to that document.
		ArtifactDocument artifactDef = (ArtifactDocument) context.getLibrary(process.role).findByName(docName);
		// The output and the definition are linked from both sides; setting only one side leaves
		// the two ends disagreeing.
		artifactDef.addOutput(out);
		out.setArtifactDefinition(artifactDef);

		// Assign the Artifact Definition to L1
		ConnectorRef connectorRef = findConnectorRef(process.role, "L1");
		// "L1" is the id given to lane1 when it was created; the connector is likewise linked from
		// both sides.
		artifactDef.addConnector(connectorRef);
		connectorRef.addArtifactDefinition(artifactDef);
	}

	// C1 - Data Architecture
	// C2 - Application Architecture

	private static void addPhaseCDocument(ArchitectureElement architecture, EAPhaseModel phase, ModelContext context)
	{
		// Same document name as Phase B but a separate template under elsatra/phase_c, with data and
		// application sections in place of the business ones.
		ActivityHolder doc = createDeliverable(architecture, phase, "Architecture Definition Document", "elsatra/phase_c/Architecture Definition Document.docx", context);
		createDeliverableSection(doc,"Scope", context);
		createDeliverableSection(doc,"Goals, Drivers and Constraints", context);
		createDeliverableSection(doc,"Compliance", context);
		createDeliverableSection(doc,"Baseline Data Architecture", context);
		createDeliverableSection(doc,"Target Data Architecture", context);
		createDeliverableSection(doc,"Baseline Application Architecture", context);
		createDeliverableSection(doc,"Target Application Architecture", context);
	}

}
