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

/**
 * Builds the Phase A deliverable documents and the Phase A process diagram, then ties each data
 * object in the diagram to its deliverable. Sheet names, section titles, lane keys, task codes and
 * artifact names are plain strings matched by equal strings elsewhere in this class, so a rename
 * has to be made at every use.
 */
public class ArchitectureDiagramBuilder extends ArchiveSupport implements TemplateGenerator
{

	/**
	 * Creates the "Architecture Vision" deliverable from its Word template and adds its sections
	 * in the order listed. buildPhaseADiagram looks up this sheet name with findArtifact, and each
	 * section title is passed again as the last text argument of createWorkItem for the L1 tasks.
	 */
	private static void buildArchitectureVision(final ArchitectureElement base, final EAPhaseModel model, final ModelContext context)
	{
		final String sheet = "Architecture Vision";

		// ELSATRA - Doc - Architecture Vision
		final DocumentArtifact document = createDeliverable(base, model, sheet, "elsatra/phase_a/Architecture Vision.docx", context);
		createDeliverableSection(document, "Stakeholders Concerns and Business Requirement", context);
		createDeliverableSection(document, "Issues/Scenarios to be addressed", context);
		createDeliverableSection(document, "Architecture Vision", context);
		createDeliverableSection(document, "Alignment of Architecture Principles", context);
	}

	/**
	 * Follows the same pattern for the "Communications Plan" deliverable; the L2 work items reuse
	 * its three section titles.
	 */
	private static void buildCommunicationsPlan(ArchitectureElement base, EAPhaseModel model, final ModelContext context)
	{
		final String sheet = "Communications Plan";

		// ELSATRA - Doc - Communications Plan
		final DocumentArtifact document = createDeliverable(base, model, sheet, "elsatra/phase_a/Communications Plan.docx", context);
		createDeliverableSection(document, "Communications Plan", context);
		createDeliverableSection(document, "Roles and Responsibilities (RACI)", context);
		createDeliverableSection(document, "Communication Timetable", context);
	}

	/**
	 * buildPhaseADiagram looks up this sheet name, commas included, for the L3 data object;
	 * changing it on only one side makes the lookup miss.
	 */
	private static void buildBusinessPrinciples(ArchitectureElement base, EAPhaseModel phase, final ModelContext context)
	{
		final String sheet = "Business Principles, Goals, Drivers";

		// ELSATRA - Doc - Business Principles, Goals, Drivers
		final DocumentArtifact document = createDeliverable(base, phase, sheet, "elsatra/phase_a/Business Principles - Goals - Drivers.docx", context);
		createDeliverableSection(document, "Business Principles", context);
		createDeliverableSection(document, "Business Goals", context);
	}

	/**
	 * The work items of two L4 tasks, A2 and A3, both use the "Business Transformation Readiness
	 * Assessment" section.
	 */
	private static void buildCapabilityAssessment(ArchitectureElement base, EAPhaseModel phase, final ModelContext context)
	{
		final String sheet = "Capability Assessment";

		// ELSATRA - Doc - Capability Assessment
		final DocumentArtifact document = createDeliverable(base, phase, sheet, "elsatra/phase_a/Capability Assessment.docx", context);
		createDeliverableSection(document, "Enterprise Capabilities", context);
		createDeliverableSection(document, "Business Transformation Readiness Assessment", context);
	}

	/**
	 * Only the first section title is given to a work item in buildPhaseADiagram; that one work
	 * item gathers its content from artifacts of the other lanes.
	 */
	private static void buildStatementOfArchitectureWork(ArchitectureElement base, EAPhaseModel phase, final ModelContext context)
	{
		final String sheet = "Statement of Architecture Work";

		// ELSATRA - Doc - Statement of Architecture Work
		final DocumentArtifact document = createDeliverable(base, phase, sheet, "elsatra/phase_a/Statement of Architecture Work.docx", context);
		createDeliverableSection(document, "Statement of Architecture Work", context);
		createDeliverableSection(document, "Objectives and Scope", context);
		createDeliverableSection(document, "Communications Plan", context);
		createDeliverableSection(document, "Acceptance Criteria and Procedures", context);
		createDeliverableSection(document, "Project Plan and Schedule", context);
	}

	/**
	 * Lays out the Phase A pool with five lanes, its tasks, gateways, events and data objects,
	 * wires them with flows, then attaches work items and artifact definitions to each task.
	 * Shapes are created before the links that join them. The work-item blocks run lane by lane,
	 * L1 to L5, so every artifact referenced by name is created earlier in this method.
	 */
	private static void buildPhaseADiagram(final BuildContext context, final ModelContext type)
	{
		// Phase A pool
		final ProcessNode pool = createElement("BPPool", "BPPool", "Phase A - Architecture Vision", context.diagram, context.hub, type);
		// The pool spans x 18 to 1259 and y 19 to 682. The five lanes tile that height exactly
		// (19+130=149, 149+120=269, 269+150=419, 419+131=550, 550+132=682), so changing one lane's
		// height means shifting every lane below it and the pool height.
		setBounds3(pool, 18, 19, 1241, 663, 54);
		// The 16 equals the offset from the pool's x (18) to the lanes' x (34).
		setBounds2(pool, 0, 0, 16, 663, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(pool, 9);
		setColor(pool, 223, 226, 209);
		setStrokeStyle(pool, 4.0f, 255, 255, 255, 0);

		// lanes L1 to L5
		final ActivityNode lane1 = createLane("Develop \nArchitecture \nVision", "L1", context.diagram, context.base, pool.element, type);
		addLane(pool, lane1);
		// Lanes start at x 34 and are 1225 wide, so they end at 1259 like the pool.
		setBounds3(lane1, 34, 19, 1225, 130, 52);
		setBounds2(lane1, 0, 0, 46, 130, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(lane1, 9);
		setColor(lane1, 237, 236, 236);
		setStrokeStyle(lane1, 4.0f, 255, 255, 255, 0);

		final ActivityNode lane2 = createLane("Develop \nCommunications \nPlan", "L2", context.diagram, context.base, pool.element, type);
		addLane(pool, lane2);
		setBounds3(lane2, 34, 149, 1225, 120, 48);
		setBounds2(lane2, 0, 0, 46, 120, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(lane2, 9);
		setColor(lane2, 237, 236, 236);
		setStrokeStyle(lane2, 4.0f, 255, 255, 255, 0);

		final ActivityNode lane3 = createLane("Develop \nBusiness Principles, \nGoals, and Drivers", "L3", context.diagram, context.base, pool.element, type);
		addLane(pool, lane3);
		setBounds3(lane3, 34, 269, 1225, 150, 46);
		setBounds2(lane3, 0, 0, 46, 150, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(lane3, 9);
		setColor(lane3, 237, 236, 236);
		setStrokeStyle(lane3, 4.0f, 255, 255, 255, 0);

		final ActivityNode lane4 = createLane("Develop \nCapability \nAssessment", "L4", context.diagram, context.base, pool.element, type);
		addLane(pool, lane4);
		setBounds3(lane4, 34, 419, 1225, 131, 44);
		setBounds2(lane4, 0, 0, 46, 131, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(lane4, 9);
		setColor(lane4, 237, 236, 236);
		setStrokeStyle(lane4, 4.0f, 255, 255, 255, 0);

		final ActivityNode lane5 = createLane("Develop \nStatement of \nArchitecture Work", "L5", context.diagram, context.base, pool.element, type);
		addLane(pool, lane5);
		setBounds3(lane5, 34, 550, 1225, 132, 42);
		setBounds2(lane5, 0, 0, 46, 132, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(lane5, 9);
		setColor(lane5, 237, 236, 236);
		setStrokeStyle(lane5, 4.0f, 255, 255, 255, 0);

		// lane L1 task
		final ArtifactNode node1 = createTask("Confirm and Elaborate Architecture \nPrinciples, including Business Principles", context.diagram, lane1.archElement, lane1.modelElement, type);
		addTask(lane1, node1);
		// The label box is centred under the shape: 766+214/2=873 equals 848+50/2, and its y of 92
		// is the shape's y of 52 plus its height of 40. The same rule places every task and
		// data-object label below.
		setBounds2(node1, 766, 92, 214, 46, 214, 46);
		setBounds3(node1, 848, 52, 50, 40, 2);
		setStyleIndex(node1, 9);
		setColor(node1, 238, 245, 122);
		setStrokeStyle(node1, 1.0f, 0, 0, 0, 0);

		// data objects, one per lane
		final ProcessNode process2 = createElement("BPDataObject", "BPDataObject", "Statement of \nArchitecture Work", context.diagram, pool.element, type);
		// Label width and height follow the text: "Statement of \nArchitecture Work" takes two
		// lines (height 34), while "Capability Assessment" takes one (height 20). The label's y of
		// 628 is 578 plus the 50-high shape.
		setBounds2(process2, 1055, 628, 134, 34, 134, 34);
		setBounds3(process2, 1102, 578, 40, 50, 4);
		setStyleIndex(process2, 9);
		setColor(process2, 147, 193, 218);
		setStrokeStyle(process2, 1.0f, 147, 193, 218, 0);

		final ProcessNode process3 = createElement("BPDataObject", "BPDataObject", "Capability Assessment", context.diagram, pool.element, type);
		setBounds2(process3, 1038, 501, 168, 20, 168, 20);
		setBounds3(process3, 1102, 451, 40, 50, 6);
		setStyleIndex(process3, 9);
		setColor(process3, 147, 193, 218);
		setStrokeStyle(process3, 1.0f, 147, 193, 218, 0);

		final ProcessNode process4 = createElement("BPDataObject", "BPDataObject", "Business Principles, Goals, and Drivers", context.diagram, pool.element, type);
		setBounds2(process4, 1013, 358, 218, 39, 218, 39);
		setBounds3(process4, 1102, 308, 40, 50, 8);
		setStyleIndex(process4, 9);
		setColor(process4, 147, 193, 218);
		setStrokeStyle(process4, 1.0f, 147, 193, 218, 0);

		final ProcessNode process5 = createElement("BPDataObject", "BPDataObject", "Communications Plan", context.diagram, pool.element, type);
		setBounds2(process5, 1053, 236, 138, 23, 138, 23);
		setBounds3(process5, 1102, 186, 40, 50, 10);
		setStyleIndex(process5, 9);
		setColor(process5, 147, 193, 218);
		setStrokeStyle(process5, 1.0f, 147, 193, 218, 0);

		final ProcessNode process6 = createElement("BPDataObject", "BPDataObject", "Architecture Vision", context.diagram, pool.element, type);
		setBounds2(process6, 1054, 105, 136, 23, 136, 23);
		setBounds3(process6, 1102, 55, 40, 50, 12);
		setStyleIndex(process6, 9);
		setColor(process6, 147, 193, 218);
		setStrokeStyle(process6, 1.0f, 147, 193, 218, 0);

		// end event
		final ProcessNode process7 = createElement("BPEndEvent", "BPEndEvent", "", context.diagram, lane1.modelElement, type);
		setBounds3(process7, 1065, 66, 20, 20, 14);
		setStyleIndex(process7, 9);
		setColor(process7, 245, 122, 122);
		// The 3.0 stroke, against 1.0 on the start event, gives the thicker border BPMN uses for
		// end events.
		setStrokeStyle(process7, 3.0f, 0, 0, 0, 0);

		// AND gateways
		final ProcessNode process8 = createElement("BPGateway", "BPGateway", "", context.diagram, lane1.modelElement, type);
		((ShapeProperties) process8.element).setShape(process8.element.getModelRepository().findElement("BPGatewayAND"));
		// createElement makes a plain BPGateway, and the shape is then swapped for the
		// BPGatewayAND element from the model repository. process8 is the join in front of the end
		// event, with four incoming flows from node1, node6, node3 and node2, one per branch
		// opened by process11. A BPMN parallel join waits for every incoming branch, so any branch
		// added at process11 needs its own path into process8.
		setBounds3(process8, 979, 55, 40, 40, 16);
		setStyleIndex(process8, 9);
		setColor(process8, 255, 153, 46);
		setStrokeStyle(process8, 1.0f, 0, 0, 0, 0);

		final ProcessNode process9 = createElement("BPGateway", "BPGateway", "", context.diagram, lane1.modelElement, type);
		((ShapeProperties) process9.element).setShape(process9.element.getModelRepository().findElement("BPGatewayAND"));
		// process9 joins the two branches split at process10: both node8 and node7 flow into it
		// before node1.
		setBounds3(process9, 736, 55, 40, 40, 18);
		setStyleIndex(process9, 9);
		setColor(process9, 255, 153, 46);
		setStrokeStyle(process9, 1.0f, 0, 0, 0, 0);

		final ProcessNode process10 = createElement("BPGateway", "BPGateway", "", context.diagram, lane1.modelElement, type);
		((ShapeProperties) process10.element).setShape(process10.element.getModelRepository().findElement("BPGatewayAND"));
		// process10 splits after node10 into node9 in L1 and node7 in L2.
		setBounds3(process10, 396, 55, 40, 40, 20);
		setStyleIndex(process10, 9);
		setColor(process10, 255, 153, 46);
		setStrokeStyle(process10, 1.0f, 0, 0, 0, 0);

		// lane L5 task
		final ArtifactNode node2 = createTask("Develop Statement of Architecture Work; \nSecure Approval", context.diagram, lane5.archElement, lane5.modelElement, type);
		addTask(lane5, node2);
		setBounds2(node2, 425, 623, 322, 36, 322, 36);
		setBounds3(node2, 561, 583, 50, 40, 22);
		setStyleIndex(node2, 9);
		setColor(node2, 238, 245, 122);
		setStrokeStyle(node2, 1.0f, 0, 0, 0, 0);

		// lane L4 tasks
		final ArtifactNode node3 = createTask("Identify the Business Transformation \nRisks and Mitigation Activities", context.diagram, lane4.archElement, lane4.modelElement, type);
		addTask(lane4, node3);
		setBounds2(node3, 671, 492, 270, 38, 270, 38);
		setBounds3(node3, 776, 452, 60, 40, 24);
		setStyleIndex(node3, 9);
		setColor(node3, 238, 245, 122);
		setStrokeStyle(node3, 1.0f, 0, 0, 0, 0);

		final ArtifactNode node4 = createTask("Access Readiness for \nBusiness Transformation", context.diagram, lane4.archElement, lane4.modelElement, type);
		addTask(lane4, node4);
		setBounds2(node4, 478, 492, 216, 32, 216, 32);
		setBounds3(node4, 561, 452, 50, 40, 26);
		setStyleIndex(node4, 9);
		setColor(node4, 238, 245, 122);
		setStrokeStyle(node4, 1.0f, 0, 0, 0, 0);

		final ArtifactNode node5 = createTask("Evaluate Business Capabilities", context.diagram, lane4.archElement, lane4.modelElement, type);
		addTask(lane4, node5);
		setBounds2(node5, 263, 495, 216, 20, 216, 20);
		setBounds3(node5, 346, 455, 50, 40, 28);
		setStyleIndex(node5, 9);
		setColor(node5, 238, 245, 122);
		setStrokeStyle(node5, 1.0f, 0, 0, 0, 0);

		// lane L3 task
		final ArtifactNode node6 = createTask("Confirm and Elaborate Business Goals, \nand Drivers", context.diagram, lane3.archElement, lane3.modelElement, type);
		addTask(lane3, node6);
		setBounds2(node6, 451, 353, 270, 32, 270, 32);
		setBounds3(node6, 561, 313, 50, 40, 30);
		setStyleIndex(node6, 9);
		setColor(node6, 238, 245, 122);
		setStrokeStyle(node6, 1.0f, 0, 0, 0, 0);

		// lane L2 task
		final ArtifactNode node7 = createTask("Develop Communications Plan", context.diagram, lane2.archElement, lane2.modelElement, type);
		addTask(lane2, node7);
		setBounds2(node7, 474, 236, 224, 21, 224, 21);
		setBounds3(node7, 559, 196, 54, 40, 32);
		setStyleIndex(node7, 9);
		setColor(node7, 238, 245, 122);
		setStrokeStyle(node7, 1.0f, 0, 0, 0, 0);

		// lane L1 tasks
		final ArtifactNode node8 = createTask("Develop Architecture Vision", context.diagram, lane1.archElement, lane1.modelElement, type);
		addTask(lane1, node8);
		setBounds2(node8, 566, 95, 176, 26, 176, 26);
		setBounds3(node8, 629, 55, 50, 40, 34);
		setStyleIndex(node8, 9);
		setColor(node8, 238, 245, 122);
		setStrokeStyle(node8, 1.0f, 0, 0, 0, 0);

		final ArtifactNode node9 = createTask("List the Issues/Scenarios \nto be Addressed", context.diagram, lane1.archElement, lane1.modelElement, type);
		addTask(lane1, node9);
		setBounds2(node9, 429, 92, 162, 34, 162, 34);
		setBounds3(node9, 485, 52, 50, 40, 36);
		setStyleIndex(node9, 9);
		setColor(node9, 238, 245, 122);
		setStrokeStyle(node9, 1.0f, 0, 0, 0, 0);

		final ArtifactNode node10 = createTask("Identify Stakeholders and their Concerns", context.diagram, lane1.archElement, lane1.modelElement, type);
		addTask(lane1, node10);
		setBounds2(node10, 189, 92, 220, 37, 220, 37);
		setBounds3(node10, 274, 52, 50, 40, 38);
		setStyleIndex(node10, 9);
		setColor(node10, 238, 245, 122);
		setStrokeStyle(node10, 1.0f, 0, 0, 0, 0);

		// opening gateway
		final ProcessNode process11 = createElement("BPGateway", "BPGateway", "", context.diagram, lane1.modelElement, type);
		((ShapeProperties) process11.element).setShape(process11.element.getModelRepository().findElement("BPGatewayAND"));
		// The opening AND split has four outgoing flows, to node10 (L1), node6 (L3), node5 (L4)
		// and node2 (L5). L2 is entered later, from process10.
		setBounds3(process11, 173, 56, 40, 40, 40);
		setStyleIndex(process11, 9);
		setColor(process11, 255, 153, 46);
		setStrokeStyle(process11, 1.0f, 0, 0, 0, 0);

		// start event
		final ProcessNode process12 = createElement("BPStartEvent", "BPStartEvent", "", context.diagram, lane1.modelElement, type);
		setBounds3(process12, 92, 66, 20, 20, 50);
		setStyleIndex(process12, 9);
		setColor(process12, 195, 245, 122);
		setStrokeStyle(process12, 1.0f, 0, 0, 0, 0);

		// sequence flows and associations
		final ItemBinder linkA0 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(linkA0, process12, process11);
		// The points are offsets from the second and third arguments: 62+50=112 is the start
		// event's right edge (92+20), and 26+50=76 is its vertical centre (66+10). The next two
		// numbers are the extent of the points plus a margin of 50, here 110+50=160 and 50+50=100.
		setPoints(linkA0, 3, 62, 26, 160, 100, new Point[] { new Point(50, 50), new Point(110, 50) });
		setDashStroke(linkA0, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(linkA0, 64, 64, 64);

		final ItemBinder link_0 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_0, process11, node10);
		setPoints(link_0, 3, 163, 26, 160, 100, new Point[] { new Point(50, 50), new Point(110, 50) });
		setDashStroke(link_0, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_0, 64, 64, 64);

		final ItemBinder link_1 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_1, node10, process10);
		setPoints(link_1, 3, 274, 24, 172, 100, new Point[] { new Point(50, 50), new Point(122, 50) });
		setDashStroke(link_1, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_1, 64, 64, 64);

		final ItemBinder link_2 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_2, node9, node8);
		setPoints(link_2, 3, 485, 24, 193, 100, new Point[] { new Point(50, 50), new Point(143, 50) });
		setDashStroke(link_2, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_2, 64, 64, 64);

		final ItemBinder link_3 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_3, process11, node6);
		// Three points make an elbow: the link goes down from the gateway at x 134+50=184, then
		// right along y 38+296=334 to node6's left edge (134+426=560) at its middle (313+20=333).
		setPoints(link_3, 3, 134, 38, 476, 346, new Point[] { new Point(50, 50), new Point(50, 296), new Point(426, 296) });
		setDashStroke(link_3, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_3, 64, 64, 64);

		final ItemBinder link_4 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_4, process11, node5);
		setPoints(link_4, 3, 130, 34, 265, 491, new Point[] { new Point(50, 50), new Point(50, 441), new Point(215, 441) });
		setDashStroke(link_4, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_4, 64, 64, 64);

		final ItemBinder link_5 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_5, node5, node4);
		setPoints(link_5, 3, 346, 425, 264, 100, new Point[] { new Point(50, 50), new Point(214, 50) });
		setDashStroke(link_5, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_5, 64, 64, 64);

		final ItemBinder link_6 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_6, node4, node3);
		setPoints(link_6, 3, 561, 425, 264, 100, new Point[] { new Point(50, 50), new Point(214, 50) });
		setDashStroke(link_6, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_6, 64, 64, 64);

		final ItemBinder link_7 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_7, process10, node9);
		setPoints(link_7, 3, 385, 26, 149, 100, new Point[] { new Point(50, 50), new Point(99, 50) });
		setDashStroke(link_7, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_7, 64, 64, 64);

		final ItemBinder link_8 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_8, process10, node7);
		setPoints(link_8, 3, 366, 45, 242, 221, new Point[] { new Point(50, 50), new Point(50, 171), new Point(192, 171) });
		setDashStroke(link_8, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_8, 64, 64, 64);

		final ItemBinder link_9 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_9, node7, process9);
		setPoints(link_9, 3, 563, 45, 243, 220, new Point[] { new Point(50, 170), new Point(193, 170), new Point(193, 50) });
		setDashStroke(link_9, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_9, 64, 64, 64);

		final ItemBinder link_10 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_10, node8, process9);
		setPoints(link_10, 3, 629, 25, 156, 100, new Point[] { new Point(50, 50), new Point(106, 50) });
		setDashStroke(link_10, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_10, 64, 64, 64);

		final ItemBinder link_11 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_11, process9, node1);
		setPoints(link_11, 3, 726, 25, 171, 100, new Point[] { new Point(50, 50), new Point(121, 50) });
		setDashStroke(link_11, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_11, 64, 64, 64);

		final ItemBinder link_12 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_12, node6, process8);
		setPoints(link_12, 3, 561, 40, 482, 342, new Point[] { new Point(50, 292), new Point(432, 292), new Point(432, 50) });
		setDashStroke(link_12, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_12, 64, 64, 64);

		final ItemBinder link_13 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_13, node3, process8);
		setPoints(link_13, 3, 786, 45, 263, 476, new Point[] { new Point(50, 426), new Point(213, 426), new Point(213, 50) });
		setDashStroke(link_13, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_13, 64, 64, 64);

		final ItemBinder link_14 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_14, node2, process8);
		setPoints(link_14, 3, 561, 37, 496, 614, new Point[] { new Point(50, 564), new Point(446, 564), new Point(446, 50) });
		setDashStroke(link_14, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_14, 64, 64, 64);

		final ItemBinder link_15 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_15, process8, process7);
		setPoints(link_15, 3, 968, 26, 147, 100, new Point[] { new Point(50, 50), new Point(97, 50) });
		setDashStroke(link_15, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_15, 64, 64, 64);

		final ItemBinder link_17 = createRelationship("BPAssociation", "BPAssociation", "", context.diagram, type.getProject());
		((ConnectorStyle) link_17.style).setArrowType(1);
		// Associations are drawn black with arrow type 1, unlike the grey 64,64,64 of sequence
		// flows. They tie a task to the data object of its deliverable and take no part in the
		// process order.
		connectEnds(link_17, node7, process5);
		setPoints(link_17, 3, 563, 171, 588, 100, new Point[] { new Point(50, 50), new Point(538, 50) });
		setDashStroke(link_17, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_17, 0, 0, 0);

		final ItemBinder link_18 = createRelationship("BPAssociation", "BPAssociation", "", context.diagram, type.getProject());
		((ConnectorStyle) link_18.style).setArrowType(1);
		connectEnds(link_18, node3, process3);
		setPoints(link_18, 3, 786, 427, 365, 100, new Point[] { new Point(50, 50), new Point(315, 50) });
		setDashStroke(link_18, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_18, 0, 0, 0);

		final ItemBinder link_19 = createRelationship("BPAssociation", "BPAssociation", "", context.diagram, type.getProject());
		((ConnectorStyle) link_19.style).setArrowType(1);
		connectEnds(link_19, node2, process2);
		setPoints(link_19, 3, 561, 558, 590, 100, new Point[] { new Point(50, 50), new Point(540, 50) });
		setDashStroke(link_19, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_19, 0, 0, 0);

		final ItemBinder link_20 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_20, node1, process8);
		setPoints(link_20, 3, 848, 25, 180, 100, new Point[] { new Point(50, 50), new Point(130, 50) });
		setDashStroke(link_20, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_20, 64, 64, 64);

		final ItemBinder link_21 = createRelationship("BPAssociation", "BPAssociation", "", context.diagram, type.getProject());
		((ConnectorStyle) link_21.style).setArrowType(1);
		connectEnds(link_21, node1, process6);
		// This link is routed over the top. It leaves node1 at y 9+42=51, rises to y 42, runs
		// across to x 845+276=1121 (process6's centre, 1102+20) and drops to y 54, passing above
		// process8 and process7, which sit between the two shapes. This link and link_22 use a
		// margin of about 33 instead of 50.
		setPoints(link_21, 3, 845, 9, 310, 78, new Point[] { new Point(33, 42), new Point(33, 33), new Point(276, 33), new Point(276, 45) });
		setDashStroke(link_21, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_21, 0, 0, 0);

		final ItemBinder link_22 = createRelationship("BPAssociation", "BPAssociation", "", context.diagram, type.getProject());
		((ConnectorStyle) link_22.style).setArrowType(1);
		connectEnds(link_22, node1, process4);
		// This link rises from node1, runs along y 33 to x 1217, right of the data-object column,
		// goes down to y 332 and back left to x 1142. That point is process4's right edge
		// (1102+40) at its centre height (308+25=333).
		setPoints(link_22, 3, 833, 0, 417, 366, new Point[] { new Point(33, 51), new Point(33, 33), new Point(384, 33), new Point(384, 332), new Point(309, 332) });
		setDashStroke(link_22, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_22, 0, 0, 0);

		final ItemBinder link_23 = createRelationship("BPAssociation", "BPAssociation", "", context.diagram, type.getProject());
		((ConnectorStyle) link_23.style).setArrowType(1);
		connectEnds(link_23, node6, process4);
		setPoints(link_23, 3, 561, 290, 590, 100, new Point[] { new Point(50, 50), new Point(540, 50) });
		setDashStroke(link_23, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_23, 0, 0, 0);

		final ItemBinder link_24 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, type.getProject());
		connectEnds(link_24, process11, node2);
		// The link drops from the split to y 27+576=603, node2's centre (583+20).
		setPoints(link_24, 3, 123, 27, 487, 626, new Point[] { new Point(50, 50), new Point(50, 576), new Point(437, 576) });
		setDashStroke(link_24, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_24, 64, 64, 64);

		{// :: STAKEHOLDER -> Identify Stakeholders and their Concerns
			final String task = "Architecture Vision";
			final ArtifactNode parent = node10;

			// The code is the task's key within its lane, and codes restart in each lane: L1 has
			// A1 to A4, L4 has A1 to A3. Work-item ids take the form code, step, W1, so this code,
			// the step given to createDetailStep and the id string must agree. References such as
			// ("PA", "L1", "A1", "A1.S1.W1") in the Statement of Architecture Work block depend on
			// all three.
			parent.archElement.setCode("A1");
			final WorkPackage package1 = createWorkItem(createDetailStep(parent, "S1", true), "A1.S1.W1", task, "Stakeholders Concerns and Business Requirement", type);
			// The Statement of Architecture Work block copies "Stakeholders' Concerns" under this
			// lane, code and id.
			createFormArtifactPair(createWorkItemRevisions(package1), "Stakeholders' Concerns", parent.archElement, "DiagramArtifact_IdentifyStakeholdersConcernsAndBusinessRequirement_DiagramTemplate", null, true, true, type);
		}

		{// :: ISSUE/SCENARIO -> Issues/Scenarios to be Addressed
			final String task = "Architecture Vision";
			final ArtifactNode parent = node9;
			parent.archElement.setCode("A2");
			final WorkPackage package1 = createWorkItem(createDetailStep(parent, "S1", false), "A2.S1.W1", task, "Issues/Scenarios to be addressed", type);
			final ViewGroup revision1 = createWorkItemRevisions(package1);
			// A separate child of context.base is created for each work item linked in this block.
			final ArchitectureElement element1 = context.base.createChild();
			linkWorkItemToDefinition(element1, null, null, "A1", "A1.S1.W1", package1, type);
			final DocumentPair document1 = createHtmlTextArtifactPair(revision1, "Project Background", true, true);
			// Every artifact pair receives the same definition twice, once for first and once for
			// second, with identical arguments.
			copyArtifactDefinition(element1, null, null, "A1", "A1.S1.W1", "Project Background", document1.first.first, document1.first.second, type);
			copyArtifactDefinition(element1, null, null, "A1", "A1.S1.W1", "Project Background", document1.second.first, document1.second.second, type);

			final ViewDiagram diagram1 = createWorkItemArtifactPair(revision1, "Project Background Diagram", null, "FreehandDiagram2", null, null, true, true, type);
			copyArtifactDefinition(element1, null, null, "A1", "A1.S1.W1", "Project Background Diagram", diagram1.first.first, diagram1.first.second, type);
			copyArtifactDefinition(element1, null, null, "A1", "A1.S1.W1", "Project Background Diagram", diagram1.second.first, diagram1.second.second, type);

			final WorkPackage package2 = createWorkItem(createDetailStep(parent, "S2", false), "A2.S2.W1", task, "Issues/Scenarios to be addressed", type);
			final ViewGroup revision2 = createWorkItemRevisions(package2);
			final ArchitectureElement element2 = context.base.createChild();
			linkWorkItemToDefinition(element2, null, null, "A1", "A1.S2.W1", package2, type);
			final DocumentPair document2 = createHtmlTextArtifactPair(revision2, "Project Description & Scope", true, true);
			copyArtifactDefinition(element2, null, null, "A1", "A1.S2.W1", "Project Description & Scope", document2.first.first, document2.first.second, type);
			copyArtifactDefinition(element2, null, null, "A1", "A1.S2.W1", "Project Description & Scope", document2.second.first, document2.second.second, type);
			final ViewDiagram diagram2 = createWorkItemArtifactPair(revision2, "Project Description & Scope Diagram", null, "FreehandDiagram2", null, null, true, true, type);
			copyArtifactDefinition(element2, null, null, "A1", "A1.S2.W1", "Project Description & Scope Diagram", diagram2.first.first, diagram2.first.second, type);
			copyArtifactDefinition(element2, null, null, "A1", "A1.S2.W1", "Project Description & Scope Diagram", diagram2.second.first, diagram2.second.second, type);

			final WorkPackage package3 = createWorkItem(createDetailStep(parent, "S3", false), "A2.S3.W1", task, "Issues/Scenarios to be addressed", type);
			final ViewGroup revision3 = createWorkItemRevisions(package3);
			final ArchitectureElement element3 = context.base.createChild();
			linkWorkItemToDefinition(element3, null, null, "A1", "A1.S3.W1", package3, type);
			final DocumentPair document3 = createHtmlTextArtifactPair(revision3, "Solution", true, true);
			copyArtifactDefinition(element3, null, null, "A1", "A1.S3.W1", "Solution", document3.first.first, document3.first.second, type);
			copyArtifactDefinition(element3, null, null, "A1", "A1.S3.W1", "Solution", document3.second.first, document3.second.second, type);
			final ViewDiagram diagram3 = createWorkItemArtifactPair(revision3, "Solution Diagram", null, "FreehandDiagram2", null, null, true, true, type);
			copyArtifactDefinition(element3, null, null, "A1", "A1.S3.W1", "Solution Diagram", diagram3.first.first, diagram3.first.second, type);
			copyArtifactDefinition(element3, null, null, "A1", "A1.S3.W1", "Solution Diagram", diagram3.second.first, diagram3.second.second, type);
		}

		{// :: ARCHITECTURE VISION
			final String task = "Architecture Vision";
			final ArtifactNode parent = node8;
			// This task gets code A3. Its S1 form is named "Business Goals", the name the L3 block
			// copies through ("PA", "L1", "A3", "A3.S1.W1").
			parent.archElement.setCode("A3");
			final WorkPackage package1 = createWorkItem(createDetailStep(parent, "S1", true), "A3.S1.W1", task, "Architecture Vision", type);
			final ViewGroup group = createWorkItemRevisions(package1);
			final ArchitectureElement element = context.base.createChild();
			linkWorkItemToDefinition(element, "P0", "L5", "A1", "A1.S1.W1", package1, type);
			final TaskPair doc = createFormArtifactPair(group, "Business Goals", null, null, "ELSATRA - Form - Architecture Work", true, true, type);
			ArtifactRef less = copyArtifactDefinition(element, "P0", "L5", "A1", "A1.S1.W1", "Request for Architecture Work", doc.first.first, doc.first.second, type);
			// Only mission and strategy statements are taken from the request. Goals and drivers
			// are excluded, and steps S2 and S3 below give them their own diagrams.
			less.base.setIncludedTypes(new String[] { "BusinessMissionStatement", "BusinessStrategyStatement" });
			less.base.setExcludedTypes(new String[] { "AlvoTorGoal", "AlvoTorDriver" });

			// The second half gets the same filter; changing one list without the other makes the
			// two halves differ.
			less = copyArtifactDefinition(element, "P0", "L5", "A1", "A1.S1.W1", "Request for Architecture Work", doc.second.first, doc.second.second, type);
			less.base.setIncludedTypes(new String[] { "BusinessMissionStatement", "BusinessStrategyStatement" });
			less.base.setExcludedTypes(new String[] { "AlvoTorGoal", "AlvoTorDriver" });

			// Each of these lines creates a step, its work item, a revision group and a diagram
			// pair in one expression. The step names S2 to S5 must match the ids A3.S2.W1 to
			// A3.S5.W1.
			createWorkItemArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent, "S2", true), "A3.S2.W1", task, "Architecture Vision", type)), "Business Drivers", null, "AlvoTorDiagram", null, "ELSATRA - Driver Viewpoint", true, true, type);
			createWorkItemArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent, "S3", true), "A3.S3.W1", task, "Architecture Vision", type)), "Business Goals (Derived from Drivers)", null, "AlvoTorDiagram", null, "ELSATRA - Business Goals and Drivers Viewpoint", true, true, type);
			createWorkItemArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent, "S4", true), "A3.S4.W1", task, "Architecture Vision", type)), "Business Requirements", null, "AlvoTorDiagram", null, "ELSATRA - Solution Concept Viewpoint", true, true, type);
			createWorkItemArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent, "S5", true), "A3.S5.W1", task, "Architecture Vision", type)), "Business Requirements (Consolidated)", null, "AlvoTorDiagram", null, "ELSATRA - Requirement Catalog", true, true, type);
		}

		{// :: ALIGNMENT OF ARCHITECTURE PRINCIPLES
			final String task = "Architecture Vision";
			final ArtifactNode parent = node1;
			parent.archElement.setCode("A4");
			final WorkPackage package1 = createWorkItem(createDetailStep(parent, "S1", true), "A4.S1.W1", task, "Alignment of Architecture Principles", type);
			final ViewGroup group1 = createWorkItemRevisions(package1);
			createWorkItemArtifactPair(group1, "Goals & Principles Alignment", null, "AlvoTorDiagram", null, "ELSATRA - Goal & Principle Alignment Viewpoint", true, true, type);
			createFileArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent, "S2", false), "A4.S2.W1", task, "Alignment of Architecture Principles", type)), "Architecture Definition Template (Business Architecture)", 1,
					"Architecture Definition Template (Business Architecture).docx", "elsatra/template/Architecture Definition Template (Business Architecture).docx", true, true);
		}

		// connect workflow to workitem: data object, deliverable document and lane connector refer to one another
		{
			// The lookup uses the deliverable's sheet name, so the deliverable built by
			// buildArchitectureVision must already exist under context.base, and the cast and
			// calls below assume the lookup finds it. Each link is set from both sides, activity
			// and document, then connector and document; leaving out one call leaves a one-way
			// link.
			final ActivityElement requested = (ActivityElement) process6.element;
			final ArtifactDocument provided = (ArtifactDocument) type.getArtifacts(context.base).findArtifact("Architecture Vision");
			provided.setActivity(requested);
			requested.setArtifact(provided);
			// "L1" is the key createLane gave lane1, so process6, placed in L1's band, is tied to
			// its own lane's connector.
			final ConnectorRef linker = getPhaseModel(context.base, "L1");
			provided.setConnector(linker);
			linker.setArtifact(provided);
		}

		{// :: COMMUNICATIONS PLAN
			final String task = "Communications Plan";
			final ArtifactNode parent = node7;
			// Codes restart in each lane, so this A1 does not clash with the L1 task of the same
			// code; references tell them apart by lane key.
			parent.archElement.setCode("A1");

			createFormArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent, "S1", true), "A1.S1.W1", task, "Communications Plan", type)), "Communications Plan Table", parent.archElement, "DiagramArtifact_CommunicationPlan_DiagramTemplate", null, true, true, type);
			// The RACI chart is named "Communications RACI"; the Statement of Architecture Work
			// block copies it by this name from ("PA", "L2", "A1", "A1.S2.W1").
			createWorkItemArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent, "S2", true), "A1.S2.W1", task, "Roles and Responsibilities (RACI)", type)), "Communications RACI", null,
					"ChartDiagram", "DiagramArtifact_CommunicationPlanDirectoryRACIMatrix_DiagramTemplate", null, true, true, type);
			createWorkItemArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent, "S3", false), "A1.S3.W1", task, "Communication Timetable", type)), "Occurrence of Communications", null,
					"ArchitectureRoadmap", null, null, true, true, type);
		}

		// connect workflow to workitem
		{
			final ActivityElement requested = (ActivityElement) process5.element;
			final ArtifactDocument provided = (ArtifactDocument) type.getArtifacts(context.base).findArtifact("Communications Plan");
			provided.setActivity(requested);
			requested.setArtifact(provided);

			// process5 sits in L2's band, hence "L2".
			final ConnectorRef linker = getPhaseModel(context.base, "L2");
			provided.setConnector(linker);
			linker.setArtifact(provided);
		}

		{// :: BUSINESS PRINCIPLES, GOALS, DRIVERS
			final String task = "Business Principles, Goals, Drivers";
			final ArtifactNode parent = node6;
			parent.archElement.setCode("A1");

			final WorkPackage package1 = createWorkItem(createDetailStep(parent, "S1", false), "A1.S1.W1", task, "Business Principles", type);
			final ViewGroup group1 = createWorkItemRevisions(package1);

			final ArchitectureElement revisionAS = context.base.createChild();
			// Business Principles draws on ("P0", "L3", "A1", "A1.S1.W1"), which has the same lane
			// key and code as this task but phase "P0" instead of "PA".
			linkWorkItemToDefinition(revisionAS, "P0", "L3", "A1", "A1.S1.W1", package1, type);
			final ElementView view1 = createDiagramWithDetailPair(group1, "Business Principles", "AlvoTorDiagram", null, "ELSATRA - Principle Catalog", new String[] { "AlvoTorPrinciple" }, 20, 1, null, null, null, true,
					true, type);
			// The Reference row is filled from eaId through createRowPair. The other rows use
			// createRowPairWithIndex, with the same string as heading and property.
			createRowPair(view1, "Reference", "eaId", true, type);
			createRowPairWithIndex(view1, "Statement", "Statement", true, type);
			createRowPairWithIndex(view1, "Rationale", "Rationale", true, type);
			createRowPairWithIndex(view1, "Implications", "Implications", true, type);
			createRowPairWithIndex(view1, "Mandatory / Advisory", "Mandatory / Advisory", true, type);
			createRowPairWithIndex(view1, "Review Reason", "Review Reason", true, type);
			createRowPairWithIndex(view1, "Review Date", "Review Date", true, type);

			copyArtifactDefinition(revisionAS, "P0", "L3", "A1", "A1.S1.W1", "Business Principles", view1.first.first, view1.first.second, type);
			copyArtifactDefinition(revisionAS, "P0", "L3", "A1", "A1.S1.W1", "Business Principles", view1.second.first, view1.second.second, type);

			final WorkPackage package2 = createWorkItem(createDetailStep(parent, "S2", true), "A1.S2.W1", task, "Business Goals", type);
			final ViewGroup group2 = createWorkItemRevisions(package2);

			final ArchitectureElement revisionRC = context.base.createChild();
			// This pulls the "Business Goals" form of L1 task A3, step S1, which is built earlier
			// in this method. That form in turn carries the "Request for Architecture Work"
			// definition.
			linkWorkItemToDefinition(revisionRC, "PA", "L1", "A3", "A3.S1.W1", package2, type);
			final TaskPair doc = createFormArtifactPair(group2, "Business Goals", null, null, "ELSATRA - Form - Architecture Work", true, true, type);
			copyArtifactDefinition(revisionRC, "PA", "L1", "A3", "A3.S1.W1", "Business Goals", doc.first.first, doc.first.second, type);
			copyArtifactDefinition(revisionRC, "PA", "L1", "A3", "A3.S1.W1", "Business Goals", doc.second.first, doc.second.second, type);
		}

		// connect workflow to workitem
		{
			final ActivityElement requested = (ActivityElement) process4.element;
			final ArtifactDocument provided = (ArtifactDocument) type.getArtifacts(context.base).findArtifact("Business Principles, Goals, Drivers");
			provided.setActivity(requested);
			requested.setArtifact(provided);

			// process4 sits in L3's band, hence "L3".
			final ConnectorRef linker = getPhaseModel(context.base, "L3");
			provided.setConnector(linker);
			linker.setArtifact(provided);
		}

		{// :: CAPABILITY ASSESSMENT
			final String task = "Capability Assessment";
			final ArtifactNode parent1 = node5;
			parent1.archElement.setCode("A1");
			// diagram1.first.first is passed into the next two artifacts, so the capability
			// diagram has to be created first.
			final ViewDiagram diagram1 = createWorkItemArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent1, "S1", true), "A1.S1.W1", task, "Enterprise Capabilities", type)),
					"Business & IT Capabilities", null, "AlvoTorDiagram", null, "ELSATRA - Capability Viewpoint", true, true, type);

			final ArtifactNode parent2 = node4;
			parent2.archElement.setCode("A2");
			createWorkItemArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent2, "S1", true), "A2.S1.W1", task, "Business Transformation Readiness Assessment", type)),
					"Readiness of Transformation", diagram1.first.first, "ChartDiagram", "DiagramArtifact_CapabilityAssessmentDirectoryMatrix_DiagramTemplate", null, true, true, type);

			final ArtifactNode parent3 = node3;
			parent3.archElement.setCode("A3");
			createFormArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent3, "S1", true), "A3.S1.W1", task, "Business Transformation Readiness Assessment", type)),
					"Capability Risks (with Mitigation Activities)", diagram1.first.first, "MatrixArtifact_CapabilityRisksWithMitigationActivities_MatrixTemplate", "ELSATRA - Capability Viewpoint", true, true, type);
		}

		// connect workflow to workitem
		{
			final ActivityElement requested = (ActivityElement) process3.element;
			final ArtifactDocument provided = (ArtifactDocument) type.getArtifacts(context.base).findArtifact("Capability Assessment");
			provided.setActivity(requested);
			requested.setArtifact(provided);

			// process3 sits in L4's band, hence "L4".
			final ConnectorRef linker = getPhaseModel(context.base, "L4");
			provided.setConnector(linker);
			linker.setArtifact(provided);
		}

		{// :: STATEMENT OF ARCHITECTURE WORK
			final String task = "Statement of Architecture Work";
			final ArtifactNode parent = node2;
			parent.archElement.setCode("A1");

			// This single form gathers definitions from other tasks. Each linkWorkItemToDefinition
			// names the source work item, and the copies that follow take that work item's
			// artifacts by the names they were created with.
			final WorkPackage package1 = createWorkItem(createDetailStep(parent, "S1", false), "A1.S1.W1", task, "Statement of Architecture Work", type);
			final ViewGroup group = createWorkItemRevisions(package1);
			final ArchitectureElement revision1 = context.base.createChild();
			final TaskPair doc = createFormArtifactPair(group, "Statement of Architecture Work", null, null, "ELSATRA - Form - Architecture Work", true, true, type);

			linkWorkItemToDefinition(revision1, "PA", "L1", "A2", "A2.S1.W1", package1, type);
			// Text artifacts get a description and diagram artifacts get a form template; each
			// pair of calls covers first and second.
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S1.W1", "Project Background", doc.first.first, doc.first.second, type).base.setDescription("Statement of Architecture Work - Project Request and Background");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S1.W1", "Project Background", doc.second.first, doc.second.second, type).base.setDescription("Statement of Architecture Work - Project Request and Background");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S1.W1", "Project Background Diagram", doc.first.first, doc.first.second, type).base
					.setFormTemplate("FormArtifact_ProjectBackgroundProblemStatementDiagram_DiagramToFormTemplate");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S1.W1", "Project Background Diagram", doc.second.first, doc.second.second, type).base
					.setFormTemplate("FormArtifact_ProjectBackgroundProblemStatementDiagram_DiagramToFormTemplate");

			linkWorkItemToDefinition(revision1, "PA", "L1", "A2", "A2.S2.W1", package1, type);
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S2.W1", "Project Description & Scope", doc.first.first, doc.first.second, type).base.setDescription("Statement of Architecture Work - Project Description and Scope");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S2.W1", "Project Description & Scope", doc.second.first, doc.second.second, type).base.setDescription("Statement of Architecture Work - Project Description and Scope");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S2.W1", "Project Description & Scope Diagram", doc.first.first, doc.first.second, type).base
					.setFormTemplate("FormArtifact_ProjectDescriptionAndScopeProblemStatementDiagram_DiagramToFormTemplate");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S2.W1", "Project Description & Scope Diagram", doc.second.first, doc.second.second, type).base
					.setFormTemplate("FormArtifact_ProjectDescriptionAndScopeProblemStatementDiagram_DiagramToFormTemplate");

			linkWorkItemToDefinition(revision1, "PA", "L1", "A2", "A2.S3.W1", package1, type);
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S3.W1", "Solution", doc.first.first, doc.first.second, type).base.setDescription("Statement of Architecture Work - Solution");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S3.W1", "Solution", doc.second.first, doc.second.second, type).base.setDescription("Statement of Architecture Work - Solution");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S3.W1", "Solution Diagram", doc.first.first, doc.first.second, type).base.setFormTemplate("FormArtifact_SolutionProblemStatementDiagram_DiagramToFormTemplate");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S3.W1", "Solution Diagram", doc.second.first, doc.second.second, type).base.setFormTemplate("FormArtifact_SolutionProblemStatementDiagram_DiagramToFormTemplate");

			// The Business Goals copy from L3 excludes AlvoTorGoal.
			linkWorkItemToDefinition(revision1, "PA", "L3", "A1", "A1.S2.W1", package1, type);
			copyArtifactDefinition(revision1, "PA", "L3", "A1", "A1.S2.W1", "Business Goals", doc.first.first, doc.first.second, type).base.setExcludedTypes(new String[] { "AlvoTorGoal" });
			copyArtifactDefinition(revision1, "PA", "L3", "A1", "A1.S2.W1", "Business Goals", doc.second.first, doc.second.second, type).base.setExcludedTypes(new String[] { "AlvoTorGoal" });

			// This is the request definition also linked in L1 task A3, filtered here to
			// ArchitectureWork and KPI instead.
			linkWorkItemToDefinition(revision1, "P0", "L5", "A1", "A1.S1.W1", package1, type);
			copyArtifactDefinition(revision1, "P0", "L5", "A1", "A1.S1.W1", "Request for Architecture Work", doc.first.first, doc.first.second, type).base.setIncludedTypes(new String[] { "ArchitectureWork", "KPI" });
			copyArtifactDefinition(revision1, "P0", "L5", "A1", "A1.S1.W1", "Request for Architecture Work", doc.second.first, doc.second.second, type).base.setIncludedTypes(new String[] { "ArchitectureWork", "KPI" });

			linkWorkItemToDefinition(revision1, "PA", "L1", "A1", "A1.S1.W1", package1, type);
			copyArtifactDefinition(revision1, "PA", "L1", "A1", "A1.S1.W1", "Stakeholders' Concerns", doc.first.first, doc.first.second, type).base.setTemplate("FormArtifact_IdentifyStakeholdersConcernsAndBusinessRequirement_DiagramToFormTemplate");
			copyArtifactDefinition(revision1, "PA", "L1", "A1", "A1.S1.W1", "Stakeholders' Concerns", doc.second.first, doc.second.second, type).base.setTemplate("FormArtifact_IdentifyStakeholdersConcernsAndBusinessRequirement_DiagramToFormTemplate");

			linkWorkItemToDefinition(revision1, "PA", "L2", "A1", "A1.S1.W1", package1, type);
			copyArtifactDefinition(revision1, "PA", "L2", "A1", "A1.S1.W1", "Communications Plan Table", doc.first.first, doc.first.second, type).base.setTemplate("FormArtifact_CommunicationPlan_DiagramToFormTemplate");
			copyArtifactDefinition(revision1, "PA", "L2", "A1", "A1.S1.W1", "Communications Plan Table", doc.second.first, doc.second.second, type).base.setTemplate("FormArtifact_CommunicationPlan_DiagramToFormTemplate");

			linkWorkItemToDefinition(revision1, "PA", "L2", "A1", "A1.S2.W1", package1, type);
			copyArtifactDefinition(revision1, "PA", "L2", "A1", "A1.S2.W1", "Communications RACI", doc.first.first, doc.first.second, type).base.setFormTemplate("FormArtifact_CommunicationPlanDirectoryRACIMatrix_DiagramToFormTemplate");
			copyArtifactDefinition(revision1, "PA", "L2", "A1", "A1.S2.W1", "Communications RACI", doc.second.first, doc.second.second, type).base.setFormTemplate("FormArtifact_CommunicationPlanDirectoryRACIMatrix_DiagramToFormTemplate");

			// Both halves are updated after every copy above has been added; new copies belong
			// above these two calls.
			updateArtifactPair(doc.first, type);
			updateArtifactPair(doc.second, type);
		}

		// connect workflow to workitem
		{
			final ActivityElement requested = (ActivityElement) process2.element;
			final ArtifactDocument provided = (ArtifactDocument) type.getArtifacts(context.base).findArtifact("Statement of Architecture Work");
			provided.setActivity(requested);
			requested.setArtifact(provided);

			// process2 sits in L5's band, hence "L5".
			final ConnectorRef linker = getPhaseModel(context.base, "L5");
			provided.setConnector(linker);
			linker.setArtifact(provided);
		}
	}

}
