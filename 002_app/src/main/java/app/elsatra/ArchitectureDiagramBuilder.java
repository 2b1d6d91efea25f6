package app.elsatra;

import java.awt.Color;
import java.awt.Point;
import java.util.List;
import app.archive.ArchiveSupport;
import app.arrow.ArrowStyles;
import app.diagram.SubDiagram;
import app.figure.ConnectorFigure;
import app.util.Logger2;
import app.project.Project;
import app.storage.ModelContext;
import app.storage.SessionUtil;
import app.style.LineStyleable;
import app.viewpoint.ViewpointCatalog;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.ShapeProperties;
import app.diagram.DocumentationCabinetElement;
import app.diagram.element.ContainerElement;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.ActivityElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.ConnectorStyle;
import app.diagram.element.GroupFigure;
import app.archive.UpdateLock;
import app.diagram.DeleteHandler;
import app.archive.EnvironmentFlags;
import app.diagram.element.GatewayElement;
import java.awt.BasicStroke;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import app.archive.ParamRef;
import app.archive.PairedRef;
import app.archive.TypedName;
import app.archive.EndpointPair;
import app.archive.FieldRenderer;
import app.archive.ModelLookup;
import app.archive.LinkListener;
import app.archive.CopyContext;
import app.artifact.DiagramArtifactAction;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.diagram.ShapeLabel;

import app.workitem.transit.Environment;
import app.viewpoint.ViewpointAttribute;
import app.viewpoint.Stakeholder;
import app.viewpoint.ElementType;
import app.viewpoint.RelationType;
import app.workitem.transit.AspectList;
import app.workitem.transit.ActivityList;
import app.workitem.transit.ConnectableElement;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.FormIndex;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.ModelRelationshipContainer;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.SimpleRelationshipModel;
import app.workitem.transit.TransitionTarget;
import app.workitem.transit.Viewpoint;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.ChildItem;
import app.workitem.transit.Classifier;
import app.workitem.transit.DefinitionTypeR;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAViewpointPropertyModel;
import app.workitem.transit.EAWorkItemDiagramWithDetailRowDefinitionModel;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ProcessElement;
import app.workitem.transit.RowDefinition;
import app.workitem.transit.RowDefinitionCollection;
import app.workitem.transit.Task;
import app.workitem.transit.TimerElement;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitMappingList;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.ViewpointPropertyCollection;
import app.workitem.WorkItemLookup;
import java.util.Comparator;
import app.diagram.CaptionBounds;
import app.tree.ElementCell;
import app.tree.FillStyle;
import app.tree.ShapeElement;
import app.figure.AssociationFigure;
import app.figure.DataAssociationFigure;
import app.figure.DocumentationLinkFigure;
import app.figure.SequenceFlowFigure;
import app.diagram.element.OvalElement;
import app.diagram.element.RectangleElement;
import app.diagram.element.DataObjectElement;
import app.diagram.element.EndEventElement;
import app.diagram.element.GroupElement;
import app.diagram.element.LaneElement;
import app.diagram.element.PoolElement;
import app.diagram.element.StartEventElement;
import app.diagram.TaskElement;
import app.diagram.element.LeafElement;
import app.arrow.SavedValue;


/**
 * Builds the ELSATRA method content for a project. It creates a root process with one top-level
 * business process diagram laid out at fixed coordinates, then adds the per-phase sections,
 * workspaces and diagrams.
 */
public class ArchitectureDiagramBuilder extends ArchiveSupport implements ContentProvider {

	/**
	 * The groupings ("AlvoTorGrouping" shapes) that a principle catalog sorts its principles into,
	 * one per architecture domain, and the background of each, stored as DiagramNode.setColors
	 * stores a colour (its RGB value as text).
	 */
	private static final String[] PRINCIPLE_GROUPS = {"Business Principles", "Data Principles", "Application Principles", "Technology Principles"};
	private static final String[] PRINCIPLE_GROUP_BACKGROUNDS = {
			String.valueOf(new Color(238, 245, 122).getRGB()), String.valueOf(new Color(170, 212, 161).getRGB()),
			String.valueOf(new Color(147, 193, 218).getRGB()), String.valueOf(new Color(209, 217, 218).getRGB())};

	/**
	 * Runs the build inside the project's ModelContext when there is one. A project without one is
	 * built with no session binding and no begin or end calls.
	 */
	public static ArchitectureElement createElsatraDiagram(Project project) {
		ModelContext bean = project.getDbProject();
		try {
			if(bean != null){
				try {
					// A failure of bind or begin is only logged, so the build still runs. end() in
					// the finally block is then called even if begin never succeeded.
					SessionUtil.bind(bean);
					bean.begin();
				}catch (Exception e) {
					Logger2.error(e);
				}
			}
			// An exception from the build is not caught here; it propagates once end() has run.
			return buildElsatraDiagram(project);

		}finally {
			if(bean != null)
				try {
					// Errors from end() are logged and swallowed, so they never replace the
					// returned root or an exception already in flight.
					bean.end();
				} catch (Exception e) {
					Logger2.error(e);
				}
		}
	}

	/**
	 * The steps run in a fixed order. Viewpoints and project preparation come before the registry,
	 * and shapes come before the connectors that join them. The whole top-level diagram is
	 * finished before the common content and the phase content, and viewpoint application and
	 * reordering come last.
	 */
	private static ArchitectureElement buildElsatraDiagram(Project project) {
		ViewpointCatalog viewpointCatalog = new ViewpointCatalog();
		List<app.viewpoint.ModelRepository> viewpoints = viewpointCatalog.loadViewpoints(project);
		app.viewpoint.ModelRepository vp;
		// A project with no viewpoints gets a freshly built ELSATRA set attached to it. Otherwise
		// the first loaded one is used and any others are not consulted here.
		if(viewpoints.isEmpty()) {
			vp = viewpointCatalog.buildElsatraViewpointSet(false);
			vp.saveTo(project);
		}else {
			vp = viewpoints.get(0);
		}

		// The task shapes below show the shape images that this puts into the project's files.
		copyShapeImages(project);
		// The registry is created only after the images are in place, with the chosen viewpoint set. Every
		// element, section and workspace below is created through it.
		ArtifactRegistry registry = new ArtifactRegistry(project, vp);

		ArchitectureElement root = createProcess(project, "ELSATRA", 0);
		buildDocumentationCabinet(root, registry);

		SubDiagram subDiagram = createBusinessProcessDiagram("ELSATRA", project);
		// The owner and diagram links are set in both directions, so the root and its top-level
		// diagram refer to each other by id.
		subDiagram.setOwnerId(root.getId());
		root.setDiagramId(subDiagram.getId());
		root.addSubDiagram(subDiagram);
		subDiagram.setLevel(0);

		ProcessTool pa = createProcessTaskForProblem("Write the Problem Statement", subDiagram, root, root, registry);
		// Each task label sits directly under its 50x40 shape, centred on it. Here the shape spans
		// x 631..681 (centre 656) and y 43..83, so the 128-wide label starts at 656 - 64 = 592
		// with its top at y 83. The labels of all later tasks follow the same rule.
		setBounds2(pa, 592, 83, 128, 37, 128, 37);
		setBounds3(pa, 631, 43, 50, 40, 2);
		setStyleIndex(pa, 9);
		setColor(pa, 238, 245, 122);
		setStrokeStyle(pa, 1.0f, 0, 0, 0, 0);

		// The top row is centred on y 63: the 20x20 events start at y 53, and the 40-high gateways
		// and tasks start at y 43. The row reads right to left, from the start event at x 717 to
		// the end event at x 85.
		ModelElementBase endEvent = createElement("BPEndEvent", "BPEndEvent", "", subDiagram, root, registry);
		setBounds3(endEvent, 85, 53, 20, 20, 4);
		setStyleIndex(endEvent, 9);
		setColor(endEvent, 245, 122, 122);
		setStrokeStyle(endEvent, 3.0f, 0, 0, 0, 0);

		// Both gateways get their type by looking up "BPGatewayDataBasedXOR" by name in the
		// element's own model repository. The cast requires the element behind a BPGateway to be a
		// ShapeProperties.
		ModelElementBase leftGateway = createElement("BPGateway", "BPGateway", "", subDiagram, root, registry);
		((ShapeProperties) leftGateway.element).setSubtype(leftGateway.element.getModelRepository().createElement("BPGatewayDataBasedXOR", true));
		// The last setBounds argument rises by 2 per shape in creation order, from 2 for the first
		// task to 32 for the oval.
		setBounds3(leftGateway, 157, 43, 40, 40, 6);
		setStyleIndex(leftGateway, 9);
		setColor(leftGateway, 255, 153, 46);
		setStrokeStyle(leftGateway, 1.0f, 0, 0, 0, 0);

		ModelElementBase rightGateway = createElement("BPGateway", "BPGateway", "", subDiagram, root, registry);
		((ShapeProperties) rightGateway.element).setSubtype(rightGateway.element.getModelRepository().createElement("BPGatewayDataBasedXOR", true));
		setBounds3(rightGateway, 523, 43, 40, 40, 8);
		setStyleIndex(rightGateway, 9);
		setColor(rightGateway, 255, 153, 46);
		setStrokeStyle(rightGateway, 1.0f, 0, 0, 0, 0);

		ModelElementBase startEvent = createElement("BPStartEvent", "BPStartEvent", "", subDiagram, root, registry);
		setBounds3(startEvent, 717, 53, 20, 20, 10);
		setStyleIndex(startEvent, 9);
		setColor(startEvent, 195, 245, 122);
		setStrokeStyle(startEvent, 1.0f, 0, 0, 0, 0);

		// Only the Preliminary Phase and Phases A to E get a code (P0, PA to PE). Requirements
		// Management and Phases F to H are created with a null code.
		ProcessRole requirementsManagement = createTaskWithPhase("Requirements Management", null, null, subDiagram, root, registry);
		setBounds2(requirementsManagement, 273, 470, 174, 20, 174, 20);
		// Requirements Management is centred at (360, 450), the centre of the oval. The phases sit
		// on the oval's rim, for example Phase A centred at (360, 190), Phase C at (625, 450) and
		// Phase E at (360, 710).
		setBounds3(requirementsManagement, 335, 430, 50, 40, 12);
		setStyleIndex(requirementsManagement, 9);
		setColor(requirementsManagement, 238, 245, 122);
		setStrokeStyle(requirementsManagement, 1.0f, 0, 0, 0, 0);

		ProcessRole phaseH = createTaskWithPhase("Phase H: Architecture Change Management", null, null, subDiagram, root, registry);
		setBounds2(phaseH, 104, 290, 146, 42, 146, 42);
		setBounds3(phaseH, 152, 250, 50, 40, 14);
		setStyleIndex(phaseH, 9);
		setColor(phaseH, 238, 245, 122);
		setStrokeStyle(phaseH, 1.0f, 0, 0, 0, 0);

		ProcessRole phaseG = createTaskWithPhase("Phase G: Implementation Governance", null, null, subDiagram, root, registry);
		setBounds2(phaseG, 43, 470, 104, 55, 104, 55);
		setBounds3(phaseG, 70, 430, 50, 40, 16);
		setStyleIndex(phaseG, 9);
		setColor(phaseG, 238, 245, 122);
		setStrokeStyle(phaseG, 1.0f, 0, 0, 0, 0);

		ProcessRole phaseF = createTaskWithPhase("Phase F: Migration Planning", null, null, subDiagram, root, registry);
		setBounds2(phaseF, 119, 660, 116, 39, 116, 39);
		setBounds3(phaseF, 152, 620, 50, 40, 18);
		setStyleIndex(phaseF, 9);
		setColor(phaseF, 238, 245, 122);
		setStrokeStyle(phaseF, 1.0f, 0, 0, 0, 0);

		ProcessRole phaseE = createTaskWithPhase("Phase E: Opportunities & Solutions", "PE", null, subDiagram, root, registry);
		setBounds2(phaseE, 314, 730, 92, 53, 92, 53);
		setBounds3(phaseE, 335, 690, 50, 40, 20);
		setStyleIndex(phaseE, 9);
		setColor(phaseE, 238, 245, 122);
		setStrokeStyle(phaseE, 1.0f, 0, 0, 0, 0);

		ProcessRole phaseD = createTaskWithPhase("Phase D: Technology Architecture", "PD", null, subDiagram, root, registry);
		setBounds2(phaseD, 497, 660, 92, 53, 92, 53);
		setBounds3(phaseD, 518, 620, 50, 40, 22);
		setStyleIndex(phaseD, 9);
		setColor(phaseD, 238, 245, 122);
		setStrokeStyle(phaseD, 1.0f, 0, 0, 0, 0);

		ProcessRole phaseC = createTaskWithPhase("Phase C: Information Systems Architectures", "PC", null, subDiagram, root, registry);
		setBounds2(phaseC, 568, 470, 114, 67, 114, 67);
		setBounds3(phaseC, 600, 430, 50, 40, 24);
		setStyleIndex(phaseC, 9);
		setColor(phaseC, 238, 245, 122);
		setStrokeStyle(phaseC, 1.0f, 0, 0, 0, 0);

		ProcessRole phaseB = createTaskWithPhase("Phase B: Business Architecture", "PB", null, subDiagram, root, registry);
		setBounds2(phaseB, 484, 290, 118, 40, 118, 40);
		setBounds3(phaseB, 518, 250, 50, 40, 26);
		setStyleIndex(phaseB, 9);
		setColor(phaseB, 238, 245, 122);
		setStrokeStyle(phaseB, 1.0f, 0, 0, 0, 0);

		ProcessRole phaseA = createTaskWithPhase("Phase A: Architecture Vision", "PA", null, subDiagram, root, registry);
		setBounds2(phaseA, 297, 210, 126, 38, 126, 38);
		setBounds3(phaseA, 335, 170, 50, 40, 28);
		setStyleIndex(phaseA, 9);
		setColor(phaseA, 238, 245, 122);
		setStrokeStyle(phaseA, 1.0f, 0, 0, 0, 0);

		ProcessRole preliminaryPhase = createTaskWithPhase("Preliminary Phase", "P0", null, subDiagram, root, registry);
		setBounds2(preliminaryPhase, 317, 83, 86, 39, 86, 39);
		setBounds3(preliminaryPhase, 335, 43, 50, 40, 30);
		setStyleIndex(preliminaryPhase, 9);
		setColor(preliminaryPhase, 238, 245, 122);
		setStrokeStyle(preliminaryPhase, 1.0f, 0, 0, 0, 0);

		// The oval is 526x526 from (97, 187), so its centre is 97 + 263 = 360, 187 + 263 = 450.
		// Moving it means moving every phase and Requirements Management with it.
		ModelElementBase oval = createElement("Oval", "Oval", "", subDiagram, root, registry);
		setBounds3(oval, 97, 187, 526, 526, 32);
		setStyleIndex(oval, 9);
		setColor(oval, 237, 236, 236);
		// A zero stroke width, with the stroke colour equal to the fill colour, keeps the ring
		// from showing an outline.
		setStrokeStyle(oval, 0f, 237, 236, 236, 0);

		// Connectors of the phase cycle, styled as arrows
		ModelElementPair mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		((ConnectorFigure)mep.element).getLine().setEndArrow(ArrowStyles.getInstance().get("SolidArrow2"));
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadLength(7);
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadWidth(6);
		((ConnectorFigure)mep.element).getLine().getStyle().setScale(1.0);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineType(3);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineWidth(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setOpacity(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineColor(new Color(128, 128, 128));
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFilled(true);
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFillColor(new Color(128, 128, 128));
		// connect takes the source first, so this connector points from Phase A to Phase B. Every
		// connector is styled before it is connected and given a path.
		connectEnds(mep, phaseA, phaseB);
		setPoints(mep, 1, 334, 151, 233, 158, new Point[]{new Point(50, 50), new Point(183, 108)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		((ConnectorFigure)mep.element).getLine().setEndArrow(ArrowStyles.getInstance().get("SolidArrow2"));
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadLength(7);
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadWidth(6);
		((ConnectorFigure)mep.element).getLine().getStyle().setScale(1.0);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineType(3);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineWidth(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setOpacity(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineColor(new Color(128, 128, 128));
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFilled(true);
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFillColor(new Color(128, 128, 128));
		connectEnds(mep, preliminaryPhase, phaseA);
		setPoints(mep, 5, 310, 33, 100, 186, new Point[]{new Point(50, 50), new Point(50, 136)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "Start New Development", subDiagram, project);
		((ConnectorFigure)mep.element).getLine().setEndArrow(ArrowStyles.getInstance().get("SolidArrow2"));
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadLength(7);
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadWidth(6);
		((ConnectorFigure)mep.element).getLine().getStyle().setScale(1.0);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineType(3);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineWidth(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setOpacity(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineColor(new Color(128, 128, 128));
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFilled(true);
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFillColor(new Color(128, 128, 128));
		// Both gateways branch to Phase A and to the Preliminary Phase. Only the left gateway also
		// leads to the end event, and only the right one is reached from the first task.
		connectEnds(mep, leftGateway, phaseA);
		setPoints(mep, 5, 137, 23, 247, 217, new Point[]{new Point(50, 50), new Point(50, 167), new Point(197, 167)});
		// Only connectors that carry a name are given label bounds.
		setBounds4(mep, 194, 148, 118, 41, 117, 40);
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "Start Architecture Development", subDiagram, project);
		((ConnectorFigure)mep.element).getLine().setEndArrow(ArrowStyles.getInstance().get("SolidArrow2"));
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadLength(7);
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadWidth(6);
		((ConnectorFigure)mep.element).getLine().getStyle().setScale(1.0);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineType(3);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineWidth(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setOpacity(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineColor(new Color(128, 128, 128));
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFilled(true);
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFillColor(new Color(128, 128, 128));
		connectEnds(mep, rightGateway, phaseA);
		setPoints(mep, 5, 335, 33, 258, 207, new Point[]{new Point(208, 50), new Point(208, 157), new Point(50, 157)});
		setBounds4(mep, 391, 154, 137, 34, 136, 33);
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		((ConnectorFigure)mep.element).getLine().setEndArrow(ArrowStyles.getInstance().get("SolidArrow2"));
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadLength(7);
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadWidth(6);
		((ConnectorFigure)mep.element).getLine().getStyle().setScale(1.0);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineType(2);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineWidth(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setOpacity(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineColor(new Color(128, 128, 128));
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFilled(true);
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFillColor(new Color(128, 128, 128));
		// The connectors from Phase B to C through Phase G to H use line type 2. The rest of the
		// cycle and the gateway links use line type 3.
		connectEnds(mep, phaseB, phaseC);
		setPoints(mep, 1, 502, 240, 164, 239, new Point[]{new Point(50, 50), new Point(114, 189)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		((ConnectorFigure)mep.element).getLine().setEndArrow(ArrowStyles.getInstance().get("SolidArrow2"));
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadLength(7);
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadWidth(6);
		((ConnectorFigure)mep.element).getLine().getStyle().setScale(1.0);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineType(2);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineWidth(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setOpacity(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineColor(new Color(128, 128, 128));
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFilled(true);
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFillColor(new Color(128, 128, 128));
		connectEnds(mep, phaseC, phaseD);
		setPoints(mep, 1, 502, 420, 167, 250, new Point[]{new Point(117, 50), new Point(50, 200)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		((ConnectorFigure)mep.element).getLine().setEndArrow(ArrowStyles.getInstance().get("SolidArrow2"));
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadLength(7);
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadWidth(6);
		((ConnectorFigure)mep.element).getLine().getStyle().setScale(1.0);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineType(2);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineWidth(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setOpacity(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineColor(new Color(128, 128, 128));
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFilled(true);
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFillColor(new Color(128, 128, 128));
		connectEnds(mep, phaseD, phaseE);
		setPoints(mep, 1, 335, 601, 233, 150, new Point[]{new Point(183, 50), new Point(50, 100)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		((ConnectorFigure)mep.element).getLine().setEndArrow(ArrowStyles.getInstance().get("SolidArrow2"));
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadLength(7);
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadWidth(6);
		((ConnectorFigure)mep.element).getLine().getStyle().setScale(1.0);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineType(2);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineWidth(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setOpacity(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineColor(new Color(128, 128, 128));
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFilled(true);
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFillColor(new Color(128, 128, 128));
		connectEnds(mep, phaseE, phaseF);
		setPoints(mep, 1, 152, 599, 233, 150, new Point[]{new Point(183, 100), new Point(50, 50)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		((ConnectorFigure)mep.element).getLine().setEndArrow(ArrowStyles.getInstance().get("SolidArrow2"));
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadLength(7);
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadWidth(6);
		((ConnectorFigure)mep.element).getLine().getStyle().setScale(1.0);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineType(2);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineWidth(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setOpacity(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineColor(new Color(128, 128, 128));
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFilled(true);
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFillColor(new Color(128, 128, 128));
		connectEnds(mep, phaseF, phaseG);
		setPoints(mep, 1, 53, 419, 165, 250, new Point[]{new Point(115, 200), new Point(50, 50)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		((ConnectorFigure)mep.element).getLine().setEndArrow(ArrowStyles.getInstance().get("SolidArrow2"));
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadLength(7);
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadWidth(6);
		((ConnectorFigure)mep.element).getLine().getStyle().setScale(1.0);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineType(2);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineWidth(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setOpacity(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineColor(new Color(128, 128, 128));
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFilled(true);
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFillColor(new Color(128, 128, 128));
		connectEnds(mep, phaseG, phaseH);
		setPoints(mep, 1, 52, 240, 166, 239, new Point[]{new Point(50, 189), new Point(116, 50)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		((ConnectorFigure)mep.element).getLine().setEndArrow(ArrowStyles.getInstance().get("SolidArrow2"));
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadLength(7);
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadWidth(6);
		((ConnectorFigure)mep.element).getLine().getStyle().setScale(1.0);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineType(3);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineWidth(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setOpacity(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineColor(new Color(128, 128, 128));
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFilled(true);
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFillColor(new Color(128, 128, 128));
		// This is the only connector leading from the cycle back to the left gateway, which closes
		// the loop.
		connectEnds(mep, phaseH, leftGateway);
		setPoints(mep, 1, 127, 32, 100, 268, new Point[]{new Point(50, 218), new Point(50, 50)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "Update Architecture Capability", subDiagram, project);
		((ConnectorFigure)mep.element).getLine().setEndArrow(ArrowStyles.getInstance().get("SolidArrow2"));
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadLength(7);
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadWidth(6);
		((ConnectorFigure)mep.element).getLine().getStyle().setScale(1.0);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineType(3);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineWidth(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setOpacity(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineColor(new Color(128, 128, 128));
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFilled(true);
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFillColor(new Color(128, 128, 128));
		connectEnds(mep, leftGateway, preliminaryPhase);
		setPoints(mep, 1, 146, 13, 239, 100, new Point[]{new Point(50, 50), new Point(189, 50)});
		setBounds4(mep, 201, 27, 130, 36, 129, 35);
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "Establish Architecture Capability", subDiagram, project);
		((ConnectorFigure)mep.element).getLine().setEndArrow(ArrowStyles.getInstance().get("SolidArrow2"));
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadLength(7);
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadWidth(6);
		((ConnectorFigure)mep.element).getLine().getStyle().setScale(1.0);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineType(3);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineWidth(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setOpacity(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineColor(new Color(128, 128, 128));
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFilled(true);
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFillColor(new Color(128, 128, 128));
		connectEnds(mep, rightGateway, preliminaryPhase);
		setPoints(mep, 1, 334, 13, 239, 100, new Point[]{new Point(189, 50), new Point(50, 50)});
		setBounds4(mep, 385, 32, 141, 31, 141, 30);
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		((ConnectorFigure)mep.element).getLine().setEndArrow(ArrowStyles.getInstance().get("SolidArrow2"));
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadLength(7);
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadWidth(6);
		((ConnectorFigure)mep.element).getLine().getStyle().setScale(1.0);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineType(3);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineWidth(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setOpacity(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineColor(new Color(128, 128, 128));
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFilled(true);
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFillColor(new Color(128, 128, 128));
		connectEnds(mep, leftGateway, endEvent);
		setPoints(mep, 1, 53, 13, 154, 100, new Point[]{new Point(104, 50), new Point(50, 50)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		((ConnectorFigure)mep.element).getLine().setEndArrow(ArrowStyles.getInstance().get("SolidArrow2"));
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadLength(7);
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadWidth(6);
		((ConnectorFigure)mep.element).getLine().getStyle().setScale(1.0);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineType(3);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineWidth(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setOpacity(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineColor(new Color(128, 128, 128));
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFilled(true);
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFillColor(new Color(128, 128, 128));
		// The start event leads only to the problem-statement task, and that task leads only to
		// the right gateway.
		connectEnds(mep, startEvent, pa);
		setPoints(mep, 1, 630, 13, 138, 100, new Point[]{new Point(88, 50), new Point(50, 50)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		((ConnectorFigure)mep.element).getLine().setEndArrow(ArrowStyles.getInstance().get("SolidArrow2"));
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadLength(7);
		((ConnectorFigure)mep.element).getLine().getStyle().setHeadWidth(6);
		((ConnectorFigure)mep.element).getLine().getStyle().setScale(1.0);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineType(3);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineWidth(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setOpacity(1f);
		((ConnectorFigure)mep.element).getLine().getStyle().setLineColor(new Color(128, 128, 128));
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFilled(true);
		((LineStyleable)(Object)((ConnectorFigure)mep.element).getLine().getStyle()).setFillColor(new Color(128, 128, 128));
		connectEnds(mep, pa, rightGateway);
		setPoints(mep, 1, 512, 13, 169, 100, new Point[]{new Point(119, 50), new Point(50, 50)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		// Links from every phase to Requirements Management, with the default connector style
		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		// These links skip the arrow and line-style setup used above. They keep whatever style
		// createRelationship gives, and only their stroke and colour are set below.
		connectEnds(mep, phaseA, requirementsManagement);
		setPoints(mep, 1, 310, 159, 100, 321, new Point[]{new Point(50, 50), new Point(50, 271)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		connectEnds(mep, phaseB, requirementsManagement);
		setPoints(mep, 1, 331, 239, 242, 241, new Point[]{new Point(192, 50), new Point(50, 191)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		connectEnds(mep, phaseC, requirementsManagement);
		setPoints(mep, 1, 334, 400, 316, 100, new Point[]{new Point(266, 50), new Point(50, 50)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		connectEnds(mep, phaseD, requirementsManagement);
		setPoints(mep, 1, 329, 420, 244, 250, new Point[]{new Point(194, 200), new Point(50, 50)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		connectEnds(mep, phaseE, requirementsManagement);
		setPoints(mep, 1, 310, 419, 100, 321, new Point[]{new Point(50, 271), new Point(50, 50)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		connectEnds(mep, phaseF, requirementsManagement);
		setPoints(mep, 1, 147, 419, 244, 250, new Point[]{new Point(50, 200), new Point(194, 50)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		connectEnds(mep, phaseG, requirementsManagement);
		setPoints(mep, 1, 69, 400, 316, 100, new Point[]{new Point(50, 50), new Point(266, 50)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		connectEnds(mep, phaseH, requirementsManagement);
		setPoints(mep, 1, 147, 240, 242, 239, new Point[]{new Point(50, 50), new Point(192, 189)});
		setDashStroke(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setLineColor2(mep, 128, 128, 128);

		// Common content is added after the whole top-level diagram exists and before any
		// phase-specific content.
		addProblemStatement(root, null, registry);

		// Problem statement workspaces of the first task
		String name = "Problem Statement";
		// The task code A1 must match the prefix of the workspace ids below, for example
		// "A1.S1.W1" for section S1.
		pa.tool.setActivityId("A1");
		// Each of the three sections S1 to S3 gets one workspace holding one document and one
		// FreehandDiagram2 diagram that shares the document's base name.
		WorkspacePair workspace = createWorkItemRevisions(createWorkItem(createDetailStep(pa, "S1", true), "A1.S1.W1", name, "Problem Statement", registry));
		createHtmlTextArtifactPair(workspace, "Project Background", true, true);
		createWorkItemArtifactPair(workspace, "Project Background Diagram", null, "FreehandDiagram2", null, null, true, true, registry);

		workspace = createWorkItemRevisions(createWorkItem(createDetailStep(pa, "S2", true), "A1.S2.W1", name, "Problem Statement", registry));
		createHtmlTextArtifactPair(workspace, "Project Description & Scope", true, true);
		createWorkItemArtifactPair(workspace, "Project Description & Scope Diagram", null, "FreehandDiagram2", null, null, true, true, registry);

		workspace = createWorkItemRevisions(createWorkItem(createDetailStep(pa, "S3", true), "A1.S3.W1", name, "Problem Statement", registry));
		createHtmlTextArtifactPair(workspace, "Solution", true, true);
		createWorkItemArtifactPair(workspace, "Solution Diagram", null, "FreehandDiagram2", null, null, true, true, registry);

		EAPhaseModel phases;

		// Only the Preliminary Phase and Phases A to E get content here. Phases F to H and
		// Requirements Management keep just their shapes on the top-level diagram.
		phases = preliminaryPhase.role;
		addOrganizationalModel(root, phases, registry);
		addArchitecturePrinciples(root, phases, registry);
		addBusinessPrinciples(root, phases, registry);
		addArchitectureRepository(root, phases, registry);
		addRequestForArchitectureWork(root, phases, registry);
		// Each phase's diagram builder runs after that phase's content builders, all of them
		// working through the same registry.
		buildPreliminaryPhaseDiagram(preliminaryPhase, registry);

		phases = phaseA.role;
		buildArchitectureVision(root, phases, registry);
		buildBusinessPrinciples(root, phases, registry);
		buildCapabilityAssessment(root, phases, registry);
		buildStatementOfArchitectureWork(root, phases, registry);
		buildCommunicationsPlan(root, phases, registry);
		buildPhaseADiagram(phaseA, registry);

		addPhaseBDocument(root, phaseB.role, registry);
		buildPhaseBDiagram(phaseB, registry);

		addPhaseCDocument(root, phaseC.role, registry);
		buildInformationSystemsArchitecture(phaseC, registry);

		phases = phaseD.role;
		addDefinitionDocument(root, phases, registry);
		addRequirementsSpecification(root, phases, registry);
		populatePhaseD(phaseD, registry);

		phases = phaseE.role;
		addArchitectureRoadmap(root, phases, registry);
		addImplementationMigrationPlan(root, phases, registry);
		addArchitectureRequirementsSpecification(root, phases, registry);
		populateRoadmapView(phaseE, registry);

		// Runs last so that viewpoint application and reordering cover every element created
		// above.
		applyViewpoints(root, registry);
		reorderElements(root, registry);
		return root;
	}

    /**
     * Builds the fixed documentation cabinet diagram: one main cabinet holding six nested cabinets,
     * three free-standing cabinets in a column to its right, drawers inside the nested cabinets, and
     * twelve labelled links. Every coordinate is an absolute diagram position, not an offset from the
     * parent.
     */


    /**
     * Creates the diagram under archElement and fills it. Moving or resizing any cabinet means
     * updating its drawers and the points of every link that touches it, because nothing here is
     * computed.
     */
    private static void buildDocumentationCabinet(ArchitectureElement archElement, ArtifactRegistry registry) {
        // The cast assumes createDiagram returns a DocumentationCabinetElement for the
        // "DocumentationCabinet" type. Any other result throws ClassCastException before anything
        // is attached to archElement.
        DocumentationCabinetElement diagram = (DocumentationCabinetElement) createDiagram(registry.getRepository().getDiagramSet(), "DocumentationCabinet", "Architecture Repository");
        // The diagram and archElement are linked both ways: the diagram records its parent id, and
        // archElement records the diagram id and holds it as a sub-diagram.
        diagram.setParentId(archElement.getId());
        archElement.setDiagramId(diagram.getId());
        archElement.addSubDiagram(diagram);
        diagram.setDisplayMode(0);

        // Main cabinet
        ModelElementBase element13 = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "Architecture Repository", diagram, archElement, registry);
        // The main cabinet spans x 55..623 and y 18..909 (55+568, 18+891). All six nested cabinets
        // and their drawers must stay inside this box.
        setBounds3(element13, 55, 18, 568, 891, 58);
        // setBounds2 takes the full cabinet width but only a height of 21, as every nested cabinet
        // does. The three free-standing cabinets pass their full size here instead.
        setBounds2(element13, 0, 0, 568, 21, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(element13, 1);
        setColor(element13, 209, 217, 218);
        setStrokeStyle(element13, 6.0f, 128, 128, 128, 0);
        // This cast assumes createElement puts a ContainerElement in repository for the
        // "DocumentationCabinetCabinet" type. The same assumption holds for every cabinet below.
        ContainerElement contElement = (ContainerElement) element13.repository;
        contElement.setLayoutMode(1);

        // "Architecture Board"
        ModelElementBase archBoardCabinet = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "Architecture Board", diagram, archElement, registry);
        // The free-standing cabinets sit at x 737, right of the main cabinet's right edge at 623.
        // They are never passed to connect, so they stay on the diagram itself rather than inside
        // element13.
        setBounds3(archBoardCabinet, 737, 634, 126, 258, 60);
        setBounds2(archBoardCabinet, 0, 0, 126, 258, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(archBoardCabinet, 9);
        setColor(archBoardCabinet, 200, 200, 200);
        setStrokeStyle(archBoardCabinet, 6.0f, 128, 128, 128, 0);
        ContainerElement contElement2 = (ContainerElement) archBoardCabinet.repository;
        contElement2.setLayoutMode(1);

        // "External Reference Models"
        ModelElementBase elemExtRefModels = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "External Reference Models", diagram, archElement, registry);
        setBounds3(elemExtRefModels, 737, 203, 126, 119, 62);
        setBounds2(elemExtRefModels, 0, 0, 126, 119, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(elemExtRefModels, 9);
        setColor(elemExtRefModels, 200, 200, 200);
        setStrokeStyle(elemExtRefModels, 6.0f, 128, 128, 128, 0);
        ContainerElement elemExtRefModelsCont = (ContainerElement) elemExtRefModels.repository;
        elemExtRefModelsCont.setLayoutMode(1);

        // "External Standards"
        ModelElementBase elemExtStandards = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "External Standards", diagram, archElement, registry);
        setBounds3(elemExtStandards, 737, 459, 126, 119, 64);
        setBounds2(elemExtStandards, 0, 0, 126, 119, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(elemExtStandards, 9);
        setColor(elemExtStandards, 200, 200, 200);
        setStrokeStyle(elemExtStandards, 6.0f, 128, 128, 128, 0);
        ContainerElement elemExtStandardsCont = (ContainerElement) elemExtStandards.repository;
        elemExtStandardsCont.setLayoutMode(1);

        // "Architecture Capability" inside the main cabinet
        ModelElementBase archCapabilityCabinet = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "Architecture Capability", diagram, archElement, registry);
        // connect nests this cabinet in element13, but its bounds stay absolute. It spans x
        // 74..600 and y 808..892, which leaves 19 px on the left and 23 px on the right inside
        // 55..623.
        connect(element13, archCapabilityCabinet);
        setBounds3(archCapabilityCabinet, 74, 808, 526, 84, 8);
        setBounds2(archCapabilityCabinet, 0, 0, 526, 21, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(archCapabilityCabinet, 9);
        setColor(archCapabilityCabinet, 170, 212, 161);
        setStrokeStyle(archCapabilityCabinet, 6.0f, 128, 128, 128, 0);
        ContainerElement contElement9 = (ContainerElement) archCapabilityCabinet.repository;
        // Layout mode 3 is set only on the three 526-wide cabinets whose drawers sit side by side.
        // The narrower cabinets, whose drawers are stacked, use 1.
        contElement9.setLayoutMode(3);

        // "Governance Log" inside the main cabinet
        ModelElementBase genLogCabinet = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "Governance Log", diagram, archElement, registry);
        connect(element13, genLogCabinet);
        setBounds3(genLogCabinet, 74, 652, 526, 135, 22);
        setBounds2(genLogCabinet, 0, 0, 526, 21, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(genLogCabinet, 1);
        setColor(genLogCabinet, 199, 181, 224);
        setStrokeStyle(genLogCabinet, 6.0f, 128, 128, 128, 0);
        ContainerElement contElement8 = (ContainerElement) genLogCabinet.repository;
        contElement8.setLayoutMode(3);

        // "Standards Information Base" inside the main cabinet
        ModelElementBase siseBaseCabinet = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "Standards Information Base", diagram, archElement, registry);
        connect(element13, siseBaseCabinet);
        // The Standards Information Base spans x 397..600 and y 411..612. It shares its right edge
        // with the wide cabinets at 600.
        setBounds3(siseBaseCabinet, 397, 411, 203, 201, 32);
        setBounds2(siseBaseCabinet, 0, 0, 203, 21, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(siseBaseCabinet, 1);
        setColor(siseBaseCabinet, 199, 181, 224);
        setStrokeStyle(siseBaseCabinet, 6.0f, 128, 128, 128, 0);
        ContainerElement contElement7 = (ContainerElement) siseBaseCabinet.repository;
        contElement7.setLayoutMode(1);

        // "Reference Library" inside the main cabinet
        ModelElementBase refLibraryCabinet = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "Reference Library", diagram, archElement, registry);
        connect(element13, refLibraryCabinet);
        // The Reference Library spans y 162..363, directly above the Standards Information Base
        // with a 48 px gap. Link 4 bridges that gap.
        setBounds3(refLibraryCabinet, 397, 162, 203, 201, 42);
        setBounds2(refLibraryCabinet, 0, 0, 203, 21, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(refLibraryCabinet, 1);
        setColor(refLibraryCabinet, 199, 181, 224);
        setStrokeStyle(refLibraryCabinet, 6.0f, 128, 128, 128, 0);
        ContainerElement contElement6 = (ContainerElement) refLibraryCabinet.repository;
        contElement6.setLayoutMode(1);

        // "Architecture Landscape" inside the main cabinet
        ModelElementBase archLandscapeCabinet = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "Architecture Landscape", diagram, archElement, registry);
        connect(element13, archLandscapeCabinet);
        // The Architecture Landscape spans x 74..277 and y 277..465. The gap of 120 px to the
        // right-hand column at 397 is where links 1, 3, 5 and 11 run.
        setBounds3(archLandscapeCabinet, 74, 277, 203, 188, 50);
        setBounds2(archLandscapeCabinet, 0, 0, 203, 21, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(archLandscapeCabinet, 1);
        setColor(archLandscapeCabinet, 199, 181, 224);
        setStrokeStyle(archLandscapeCabinet, 6.0f, 128, 128, 128, 0);
        ContainerElement contElement5 = (ContainerElement) archLandscapeCabinet.repository;
        contElement5.setLayoutMode(1);

        // "Architecture MetaModel" inside the main cabinet
        ModelElementBase archMetamodelCabinet = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "Architecture MetaModel", diagram, archElement, registry);
        connect(element13, archMetamodelCabinet);
        // The Architecture MetaModel spans y 57..138. Link 2 drops from its bottom edge to the
        // Landscape's top at 277.
        setBounds3(archMetamodelCabinet, 74, 57, 526, 81, 56);
        setBounds2(archMetamodelCabinet, 0, 0, 526, 21, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(archMetamodelCabinet, 9);
        setColor(archMetamodelCabinet, 170, 212, 161);
        setStrokeStyle(archMetamodelCabinet, 6.0f, 128, 128, 128, 0);
        ContainerElement contElement4 = (ContainerElement) archMetamodelCabinet.repository;
        contElement4.setLayoutMode(3);

        // ---- Drawers ----

        // "Architecture Charter" - in Architecture Capability
        ModelElementBase elemDrawArchCharter = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Architecture Charter", diagram, archElement, registry);
        // Drawer positions are absolute. The three 162-wide drawers at x 84, 256 and 428 cover
        // 84..246, 256..418 and 428..590, leaving 10 px margins and gaps inside 74..600. The row
        // at y 839..879 fits inside 808..892.
        connect(archCapabilityCabinet, elemDrawArchCharter);
        // Drawers call setBounds2 before setBounds3, the reverse of the cabinets. Both calls
        // always receive the same width and height for a drawer.
        setBounds2(elemDrawArchCharter, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawArchCharter, 428, 839, 162, 40, 2);
        setStyleIndex(elemDrawArchCharter, 9);
        setColor(elemDrawArchCharter, 243, 243, 243);
        setStrokeStyle(elemDrawArchCharter, 1.0f, 0, 0, 0, 0);

        // "Organization Structure" - in Architecture Capability
        ModelElementBase elemDrawOrgStruct = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Organization Structure", diagram, archElement, registry);
        connect(archCapabilityCabinet, elemDrawOrgStruct);
        setBounds2(elemDrawOrgStruct, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawOrgStruct, 256, 839, 162, 40, 4);
        setStyleIndex(elemDrawOrgStruct, 9);
        setColor(elemDrawOrgStruct, 243, 243, 243);
        setStrokeStyle(elemDrawOrgStruct, 1.0f, 0, 0, 0, 0);

        // "Skills repository" - in Architecture Capability
        ModelElementBase elemDrawSkillsRepo = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Skills repository", diagram, archElement, registry);
        connect(archCapabilityCabinet, elemDrawSkillsRepo);
        setBounds2(elemDrawSkillsRepo, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawSkillsRepo, 84, 839, 162, 40, 6);
        setStyleIndex(elemDrawSkillsRepo, 9);
        setColor(elemDrawSkillsRepo, 243, 243, 243);
        setStrokeStyle(elemDrawSkillsRepo, 1.0f, 0, 0, 0, 0);

        // "Performance Measurement" - in Governance Log
        ModelElementBase elemDrawPerfMeasure = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Performance Measurement", diagram, archElement, registry);
        connect(genLogCabinet, elemDrawPerfMeasure);
        // The Governance Log (y 652..787) holds two rows of three drawers. The row at y 733 runs
        // 733..773 and the row at y 683 runs 683..723.
        setBounds2(elemDrawPerfMeasure, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawPerfMeasure, 428, 733, 162, 40, 10);
        setStyleIndex(elemDrawPerfMeasure, 9);
        setColor(elemDrawPerfMeasure, 243, 243, 243);
        setStrokeStyle(elemDrawPerfMeasure, 1.0f, 0, 0, 0, 0);

        // "Project Portfolio" - in Governance Log
        ModelElementBase elemDrawProjPortfolio = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Project Portfolio", diagram, archElement, registry);
        connect(genLogCabinet, elemDrawProjPortfolio);
        setBounds2(elemDrawProjPortfolio, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawProjPortfolio, 256, 733, 162, 40, 12);
        setStyleIndex(elemDrawProjPortfolio, 9);
        setColor(elemDrawProjPortfolio, 243, 243, 243);
        setStrokeStyle(elemDrawProjPortfolio, 1.0f, 0, 0, 0, 0);

        // "Calendar" - in Governance Log
        ModelElementBase elemDrawCalendar = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Calendar", diagram, archElement, registry);
        connect(genLogCabinet, elemDrawCalendar);
        setBounds2(elemDrawCalendar, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawCalendar, 84, 733, 162, 40, 14);
        setStyleIndex(elemDrawCalendar, 9);
        setColor(elemDrawCalendar, 243, 243, 243);
        setStrokeStyle(elemDrawCalendar, 1.0f, 0, 0, 0, 0);

        // "Capability Assessments" - in Governance Log
        ModelElementBase elemDrawCapAssess = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Capability Assessments", diagram, archElement, registry);
        connect(genLogCabinet, elemDrawCapAssess);
        setBounds2(elemDrawCapAssess, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawCapAssess, 428, 683, 162, 40, 16);
        setStyleIndex(elemDrawCapAssess, 9);
        setColor(elemDrawCapAssess, 243, 243, 243);
        setStrokeStyle(elemDrawCapAssess, 1.0f, 0, 0, 0, 0);

        // "Compliance Assessments" - in Governance Log
        ModelElementBase elemDrawCompAssess = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Compliance Assessments", diagram, archElement, registry);
        connect(genLogCabinet, elemDrawCompAssess);
        setBounds2(elemDrawCompAssess, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawCompAssess, 256, 683, 162, 40, 18);
        setStyleIndex(elemDrawCompAssess, 9);
        setColor(elemDrawCompAssess, 243, 243, 243);
        setStrokeStyle(elemDrawCompAssess, 1.0f, 0, 0, 0, 0);

        // "Decision Log" - in Governance Log
        ModelElementBase elemDrawDecisionLog = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Decision Log", diagram, archElement, registry);
        connect(genLogCabinet, elemDrawDecisionLog);
        setBounds2(elemDrawDecisionLog, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawDecisionLog, 84, 683, 162, 40, 20);
        setStyleIndex(elemDrawDecisionLog, 9);
        setColor(elemDrawDecisionLog, 243, 243, 243);
        setStrokeStyle(elemDrawDecisionLog, 1.0f, 0, 0, 0, 0);

        // "Technology Standards" - in Standards Information Base
        ModelElementBase elemDrawTechStandards = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Technology Standards", diagram, archElement, registry);
        connect(siseBaseCabinet, elemDrawTechStandards);
        // These drawers are 183 wide at x 407, which leaves 10 px on each side of 397..600. The
        // four drawers are stacked 40 apart with no gap, from 442 to 602, inside 411..612.
        setBounds2(elemDrawTechStandards, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawTechStandards, 407, 562, 183, 40, 24);
        setStyleIndex(elemDrawTechStandards, 9);
        setColor(elemDrawTechStandards, 243, 243, 243);
        setStrokeStyle(elemDrawTechStandards, 1.0f, 0, 0, 0, 0);

        // "Application Standards" - in Standards Information Base
        ModelElementBase elemDrawAppStandards = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Application Standards", diagram, archElement, registry);
        connect(siseBaseCabinet, elemDrawAppStandards);
        setBounds2(elemDrawAppStandards, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawAppStandards, 407, 522, 183, 40, 26);
        setStyleIndex(elemDrawAppStandards, 9);
        setColor(elemDrawAppStandards, 243, 243, 243);
        setStrokeStyle(elemDrawAppStandards, 1.0f, 0, 0, 0, 0);

        // "Data Standards" - in Standards Information Base
        ModelElementBase elemDrawDataStandards = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Data Standards", diagram, archElement, registry);
        connect(siseBaseCabinet, elemDrawDataStandards);
        setBounds2(elemDrawDataStandards, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawDataStandards, 407, 482, 183, 40, 28);
        setStyleIndex(elemDrawDataStandards, 9);
        setColor(elemDrawDataStandards, 243, 243, 243);
        setStrokeStyle(elemDrawDataStandards, 1.0f, 0, 0, 0, 0);

        // "Business Standards" - in Standards Information Base
        ModelElementBase elemDrawBizStandards = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Business Standards", diagram, archElement, registry);
        connect(siseBaseCabinet, elemDrawBizStandards);
        setBounds2(elemDrawBizStandards, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawBizStandards, 407, 442, 183, 40, 30);
        setStyleIndex(elemDrawBizStandards, 9);
        setColor(elemDrawBizStandards, 243, 243, 243);
        setStrokeStyle(elemDrawBizStandards, 1.0f, 0, 0, 0, 0);

        // "Organization-Specific Architectures" - in Reference Library
        ModelElementBase elemDrawOrgSpecificArch = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Organization-Specific Architectures", diagram, archElement, registry);
        connect(refLibraryCabinet, elemDrawOrgSpecificArch);
        setBounds2(elemDrawOrgSpecificArch, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        // The Reference Library drawers run from y 193 to 353 (313+40), inside the cabinet's
        // 162..363.
        setBounds3(elemDrawOrgSpecificArch, 407, 313, 183, 40, 34);
        setStyleIndex(elemDrawOrgSpecificArch, 9);
        setColor(elemDrawOrgSpecificArch, 243, 243, 243);
        setStrokeStyle(elemDrawOrgSpecificArch, 1.0f, 0, 0, 0, 0);

        // "Industry Architetures" - in Reference Library
        ModelElementBase elemDrawIndustryArch = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Industry Architetures", diagram, archElement, registry);
        connect(refLibraryCabinet, elemDrawIndustryArch);
        setBounds2(elemDrawIndustryArch, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawIndustryArch, 407, 273, 183, 40, 36);
        setStyleIndex(elemDrawIndustryArch, 9);
        setColor(elemDrawIndustryArch, 243, 243, 243);
        setStrokeStyle(elemDrawIndustryArch, 1.0f, 0, 0, 0, 0);

        // "Common Systems Architectures" - in Reference Library
        ModelElementBase elemDrawCommSystemsArch = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Common Systems Architectures", diagram, archElement, registry);
        connect(refLibraryCabinet, elemDrawCommSystemsArch);
        setBounds2(elemDrawCommSystemsArch, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawCommSystemsArch, 407, 233, 183, 40, 38);
        setStyleIndex(elemDrawCommSystemsArch, 9);
        setColor(elemDrawCommSystemsArch, 243, 243, 243);
        setStrokeStyle(elemDrawCommSystemsArch, 1.0f, 0, 0, 0, 0);

        // "Foundation Architectures" - in Reference Library
        ModelElementBase elemDrawFoundationArch = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Foundation Architectures", diagram, archElement, registry);
        connect(refLibraryCabinet, elemDrawFoundationArch);
        setBounds2(elemDrawFoundationArch, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawFoundationArch, 407, 193, 183, 40, 40);
        setStyleIndex(elemDrawFoundationArch, 9);
        setColor(elemDrawFoundationArch, 243, 243, 243);
        setStrokeStyle(elemDrawFoundationArch, 1.0f, 0, 0, 0, 0);

        // "Capability Architectures" - in Architecture Landscape
        ModelElementBase elemDrawCapabilityArch = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Capability Architectures", diagram, archElement, registry);
        connect(archLandscapeCabinet, elemDrawCapabilityArch);
        setBounds2(elemDrawCapabilityArch, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        // The Landscape drawers run from y 308 to 428, inside 277..465, at x 84..267 within
        // 74..277.
        setBounds3(elemDrawCapabilityArch, 84, 388, 183, 40, 44);
        setStyleIndex(elemDrawCapabilityArch, 9);
        setColor(elemDrawCapabilityArch, 243, 243, 243);
        setStrokeStyle(elemDrawCapabilityArch, 1.0f, 0, 0, 0, 0);

        // "Segment Architectures" - in Architecture Landscape
        ModelElementBase elemDrawSegmentArch = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Segment Architectures", diagram, archElement, registry);
        connect(archLandscapeCabinet, elemDrawSegmentArch);
        setBounds2(elemDrawSegmentArch, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawSegmentArch, 84, 348, 183, 40, 46);
        setStyleIndex(elemDrawSegmentArch, 9);
        setColor(elemDrawSegmentArch, 243, 243, 243);
        setStrokeStyle(elemDrawSegmentArch, 1.0f, 0, 0, 0, 0);

        // "Strategic Architectures" - in Architecture Landscape
        ModelElementBase elemDrawStrategicArch = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Strategic Architectures", diagram, archElement, registry);
        connect(archLandscapeCabinet, elemDrawStrategicArch);
        setBounds2(elemDrawStrategicArch, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawStrategicArch, 84, 308, 183, 40, 48);
        setStyleIndex(elemDrawStrategicArch, 9);
        setColor(elemDrawStrategicArch, 243, 243, 243);
        setStrokeStyle(elemDrawStrategicArch, 1.0f, 0, 0, 0, 0);

        // "Content Metamodel" - in Architecture MetaModel
        ModelElementBase elemDrawContentMetamodel = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Content Metamodel", diagram, archElement, registry);
        connect(archMetamodelCabinet, elemDrawContentMetamodel);
        // The two MetaModel drawers are 248 wide at x 84 and 342, covering 84..332 and 342..590.
        // That leaves a 10 px gap between them and 10 px margins inside 74..600.
        setBounds2(elemDrawContentMetamodel, 0, 0, 248, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawContentMetamodel, 342, 88, 248, 40, 52);
        setStyleIndex(elemDrawContentMetamodel, 9);
        setColor(elemDrawContentMetamodel, 243, 243, 243);
        setStrokeStyle(elemDrawContentMetamodel, 1.0f, 0, 0, 0, 0);

        // "Architecture Method" - in Architecture MetaModel
        ModelElementBase elemDrawMethod = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Architecture Method", diagram, archElement, registry);
        connect(archMetamodelCabinet, elemDrawMethod);
        setBounds2(elemDrawMethod, 0, 0, 248, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawMethod, 84, 88, 248, 40, 54);
        setStyleIndex(elemDrawMethod, 9);
        setColor(elemDrawMethod, 243, 243, 243);
        setStrokeStyle(elemDrawMethod, 1.0f, 0, 0, 0, 0);

        // ---- Links ----
        // Link 1: landscape -> reference library
        ModelElementPair link1 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Best practice creates reference architecture", diagram, registry.getRepository());
        connectEnds(link1, archLandscapeCabinet, refLibraryCabinet);
        // The points are offsets from the (x, y) of the box, and the box is padded by 50. Here
        // (228+50, 250+50) = (278, 300) lies one pixel right of the Landscape's edge at 277, and
        // (228+168, 300) = (396, 300) lies one pixel left of the Reference Library at 397. The
        // width is 218 = 168 + 50.
        setPoints(link1, 3, 228, 250, 218, 100, new Point[]{new Point(50, 50), new Point(168, 50)});
        setBounds4(link1, 287, 236, 104, 68, 103, 67);
        setDashStroke(link1, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link1, 64, 64, 64);

        // Link 2: metamodel -> landscape
        ModelElementPair link2 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Artifacts in the landscape are structured according to the framework", diagram, registry.getRepository());
        connectEnds(link2, archMetamodelCabinet, archLandscapeCabinet);
        // This is a vertical case. The points land at (175, 139) and (175, 276), just below the
        // MetaModel's bottom edge at 138 and just above the Landscape's top at 277. The height is
        // 237 = 187 + 50.
        setPoints(link2, 3, 125, 89, 100, 237, new Point[]{new Point(50, 50), new Point(50, 187)});
        setBounds4(link2, 178, 190, 173, 46, 173, 46);
        setDashStroke(link2, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link2, 64, 64, 64);

        // Link 3: reference library -> landscape
        ModelElementPair link3 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Adopted by the enterprise", diagram, registry.getRepository());
        connectEnds(link3, refLibraryCabinet, archLandscapeCabinet);
        // This link reuses link 1's box at a different y, with the points swapped to match the
        // reversed ends.
        setPoints(link3, 3, 228, 299, 218, 100, new Point[]{new Point(168, 50), new Point(50, 50)});
        setBounds4(link3, 277, 310, 119, 40, 119, 39);
        setDashStroke(link3, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link3, 64, 64, 64);

        // Link 4: standards information base -> reference library
        ModelElementPair link4 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Standards have reference implementations", diagram, registry.getRepository());
        connectEnds(link4, siseBaseCabinet, refLibraryCabinet);
        // The first point (434, 410) lies just above the Standards Information Base at 411. The
        // second (434, 364) lies just below the Reference Library at 363, so the offsets list the
        // source end first.
        setPoints(link4, 3, 384, 314, 100, 146, new Point[]{new Point(50, 96), new Point(50, 50)});
        setBounds4(link4, 436, 374, 170, 31, 169, 30);
        setDashStroke(link4, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link4, 64, 64, 64);

        // Link 5: standards information base -> landscape
        ModelElementPair link5 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Standards are compiled with", diagram, registry.getRepository());
        connectEnds(link5, siseBaseCabinet, archLandscapeCabinet);
        setPoints(link5, 3, 228, 375, 218, 100, new Point[]{new Point(168, 50), new Point(50, 50)});
        setBounds4(link5, 288, 373, 103, 47, 103, 47);
        setDashStroke(link5, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link5, 64, 64, 64);

        // Link 6: landscape -> governance log
        ModelElementPair link6 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "The landscape is governed", diagram, registry.getRepository());
        connectEnds(link6, archLandscapeCabinet, genLogCabinet);
        // The line runs from (175, 466) below the Landscape to (175, 651) above the Governance
        // Log. It crosses the vertical gap between those two cabinets at x 175.
        setPoints(link6, 3, 125, 416, 100, 285, new Point[]{new Point(50, 50), new Point(50, 235)});
        setBounds4(link6, 176, 544, 100, 33, 99, 32);
        setDashStroke(link6, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link6, 64, 64, 64);

        // Link 7: external reference models -> reference library
        ModelElementPair link7 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Reference models adopted by the enterprise", diagram, registry.getRepository());
        connectEnds(link7, elemExtRefModels, refLibraryCabinet);
        // The line runs from (736, 262) at the left edge of External Reference Models to (601,
        // 262) at the Reference Library's right edge. It crosses the gap between the right-hand
        // column and the main cabinet.
        setPoints(link7, 3, 551, 212, 235, 100, new Point[]{new Point(185, 50), new Point(50, 50)});
        setBounds4(link7, 621, 210, 114, 52, 114, 51);
        setDashStroke(link7, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link7, 64, 64, 64);

        // Link 8: architecture board -> architecture capability
        ModelElementPair link8 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Architecture Board steers and manages the capability", diagram, registry.getRepository());
        connectEnds(link8, archBoardCabinet, archCapabilityCabinet);
        // The line is at y 850, which falls inside both the Architecture Board (634..892) and the
        // Architecture Capability (808..892), so it runs straight across.
        setPoints(link8, 3, 551, 800, 235, 100, new Point[]{new Point(185, 50), new Point(50, 50)});
        setBounds4(link8, 619, 785, 118, 77, 117, 76);
        setDashStroke(link8, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link8, 64, 64, 64);

        // Link 9: architecture board -> governance log
        ModelElementPair link9 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Visibility and escalation", diagram, registry.getRepository());
        connectEnds(link9, archBoardCabinet, genLogCabinet);
        setPoints(link9, 3, 551, 669, 235, 100, new Point[]{new Point(185, 50), new Point(50, 50)});
        setBounds4(link9, 625, 675, 105, 46, 105, 46);
        setDashStroke(link9, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link9, 64, 64, 64);

        // Link 10: external standards -> standards information base
        ModelElementPair link10 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Standards adopted by the enterprise", diagram, registry.getRepository());
        connectEnds(link10, elemExtStandards, siseBaseCabinet);
        setPoints(link10, 3, 551, 468, 235, 100, new Point[]{new Point(185, 50), new Point(50, 50)});
        setBounds4(link10, 628, 460, 101, 58, 101, 57);
        setDashStroke(link10, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link10, 64, 64, 64);

        // Link 11: landscape -> standards information base
        ModelElementPair link11 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Best practice creates standards", diagram, registry.getRepository());
        connectEnds(link11, archLandscapeCabinet, siseBaseCabinet);
        setPoints(link11, 3, 228, 400, 218, 100, new Point[]{new Point(50, 50), new Point(168, 50)});
        setBounds4(link11, 281, 449, 111, 40, 110, 39);
        setDashStroke(link11, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link11, 64, 64, 64);

        // Link 12: standards information base -> governance log
        ModelElementPair link12 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "", diagram, registry.getRepository());
        connectEnds(link12, siseBaseCabinet, genLogCabinet);
        // The line runs from (434, 613) below the Standards Information Base to (434, 651) above
        // the Governance Log.
        setPoints(link12, 3, 384, 563, 100, 138, new Point[]{new Point(50, 50), new Point(50, 88)});
        setDashStroke(link12, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link12, 64, 64, 64);

        // The "Organization-Specific Architectures" drawer (its model element) is left as the
        // current module: the deliverables created after this are filed in it.
        registry.setCurrentModule((DiagramElement) elemDrawOrgSpecificArch.element);
    }

    /**
     * Each helper adds one deliverable whose template path lies under elsatra/preliminary, then adds its
     * sections to the returned artifact one call at a time, in the order written. The element, phase
     * model and context are passed straight through to every call.
     */

    
        
    private static void addProblemStatement(ArchitectureElement architectureElement, EAPhaseModel eaPhaseModel, ArtifactRegistry modelContext) {
        
        // problem statement
        ActivityHolder problemStatement = createDeliverable(architectureElement, eaPhaseModel, 
            "Problem Statement", "elsatra/preliminary/Problem Statement.docx", modelContext);
        // The only section reuses the deliverable's own name as its title.
        createDeliverableSection(problemStatement, "Problem Statement", modelContext);        
    }
    
    private static void addOrganizationalModel(ArchitectureElement architectureElement, EAPhaseModel eaPhaseModel, ArtifactRegistry modelContext) {
        
        // organizational model for enterprise architecture
        ActivityHolder orgModel = createDeliverable(architectureElement, eaPhaseModel, 
            "Organizational Model for Enterprise Architecture", "elsatra/preliminary/Organizational Model for Enterprise Architecture.docx", modelContext);
        createDeliverableSection(orgModel, "Scope of Organizations Impacted", modelContext);
        createDeliverableSection(orgModel, "Maturity Assessment", modelContext);
        createDeliverableSection(orgModel, "Roles and Responsibilities", modelContext);
        createDeliverableSection(orgModel, "Constraints", modelContext);
        createDeliverableSection(orgModel, "Budget Requirements", modelContext);
        createDeliverableSection(orgModel, "Governance and Support Strategy", modelContext);        
    }

    private static void addArchitecturePrinciples(ArchitectureElement architectureElement, EAPhaseModel eaPhaseModel, ArtifactRegistry modelContext) {
        
        // architecture principles 
        ActivityHolder architecturePrinciples = createDeliverable(architectureElement, eaPhaseModel, 
            "Architecture Principles", "elsatra/preliminary/Architecture Principles.docx", modelContext);
        createDeliverableSection(architecturePrinciples, "Summary of Principles", modelContext);
    }

    /**
     * The display name uses commas, but the template path joins the same words with " - ", so the
     * two strings differ and must be edited separately.
     */
    private static void addBusinessPrinciples(ArchitectureElement architectureElement, EAPhaseModel eaPhaseModel, ArtifactRegistry modelContext) {
        
        // business principles, goals, drivers
        ActivityHolder businessPrinciples = createDeliverable(architectureElement, eaPhaseModel, 
            "Business Principles, Goals, Drivers", "elsatra/preliminary/Business Principles - Goals - Drivers.docx", modelContext);
        createDeliverableSection(businessPrinciples, "Business Principles", modelContext);
        createDeliverableSection(businessPrinciples, "Business Goals", modelContext);
    }

    private static void addArchitectureRepository(ArchitectureElement architectureElement, EAPhaseModel eaPhaseModel, ArtifactRegistry modelContext) {
        
        // architecture repository 
        ActivityHolder architectureRepository = createDeliverable(architectureElement, eaPhaseModel, 
            "Architecture Repository", "elsatra/preliminary/Architecture Repository.docx", modelContext);
        createDeliverableSection(architectureRepository, "Purpose of this Document", modelContext);
        // This section shares its title with the deliverable; the two are separate literals, so
        // renaming one leaves the other unchanged.
        createDeliverableSection(architectureRepository, "Architecture Repository", modelContext);
        createDeliverableSection(architectureRepository, "Structure of Architecture Repository", modelContext);
    }

    private static void addRequestForArchitectureWork(ArchitectureElement architectureElement, EAPhaseModel eaPhaseModel, ArtifactRegistry modelContext) {
        
        // request for architecture work
        ActivityHolder requestWork = createDeliverable(architectureElement, eaPhaseModel, 
            "Request for Architecture Work", "elsatra/preliminary/Request for Architecture Work.docx", modelContext);
        // The first section repeats the deliverable's name; the three headings after it follow in
        // this sequence.
        createDeliverableSection(requestWork, "Request for Architecture Work", modelContext);
        createDeliverableSection(requestWork, "Business Imperative", modelContext);
        createDeliverableSection(requestWork, "Key Constraints", modelContext);
        createDeliverableSection(requestWork, "Additional Information", modelContext);
    }

    /**
     * Builds the preliminary phase diagram of the template, together with the work items behind each
     * lane's document.
     */


    /**
     * Lays out the preliminary phase as one pool of five lanes. Each lane has a task and a data
     * object, and the tasks form one chain. The method then builds the work items of each lane's
     * document and links that document to its data object and its lane. The pool, lanes, tasks and
     * data objects must exist before the flows and links that reference them. The business
     * principles block must also run before the request block, which reuses one of its work items.
     */
    private static void buildPreliminaryPhaseDiagram(ProcessRole context, ArtifactRegistry modelContext) {
        // Pool holding the whole phase
        ModelElementBase pool =
            createElement(
                "BPPool",
                "BPPool",
                "Phase Preliminary",
                context.diagram,
                context.element,
                modelContext);

        // The pool height is the sum of the five lane heights below: 180 + 127 + 140 + 117 + 140 =
        // 704. Changing one lane height needs the pool height or another lane changed to match.
        setBounds3(pool, 20, 18, 1157, 704, 42);
        setBounds2(pool, 0, 0, 16, 704, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(pool, 9);
        setColor(pool, 223, 226, 209);
        setStrokeStyle(pool, 4.0F, 255, 255, 255, 0);

        // Lanes
        ProcessStep activity1 =
            createLane2(
                "Develop \nOrganizational Model \nfor Enterprise Architecture",
                "L1",
                context.diagram,
                context.role,
                pool.element,
                modelContext);

        connect(pool, activity1);

        // Lanes start 16 to the right of the pool, after its 16-wide label strip: x = 20 + 16 = 36
        // and width 1157 - 16 = 1141.
        setBounds3(activity1, 36, 18, 1141, 180, 40);
        setBounds2(activity1, 0, 0, 46, 180, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(activity1, 9);
        setColor(activity1, 237, 236, 236);
        setStrokeStyle(activity1, 4.0F, 255, 255, 255, 0);

        ProcessStep activity2 =
            createLane2(
                "Develop \nArchitecture \nPrinciples",
                "L2",
                context.diagram,
                context.role,
                pool.element,
                modelContext);

        connect(pool, activity2);

        // Each lane starts where the one above ends: 18 + 180 = 198 here, then 325, 465 and 582.
        setBounds3(activity2, 36, 198, 1141, 127, 38);
        setBounds2(activity2, 0, 0, 46, 127, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(activity2, 9);
        setColor(activity2, 237, 236, 236);
        setStrokeStyle(activity2, 4.0F, 255, 255, 255, 0);

        ProcessStep activity3 =
            createLane2(
                "Develop \nBusiness Principles, \nGoals, Drivers",
                "L3",
                context.diagram,
                context.role,
                pool.element,
                modelContext);

        connect(pool, activity3);

        setBounds3(activity3, 36, 325, 1141, 140, 20);
        setBounds2(activity3, 0, 0, 46, 140, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(activity3, 9);
        setColor(activity3, 237, 236, 236);
        setStrokeStyle(activity3, 4.0F, 255, 255, 255, 0);

        ProcessStep activity4 =
            createLane2(
                "Develop \nArchitecture \nRepository",
                "L4",
                context.diagram,
                context.role,
                pool.element,
                modelContext);

        connect(pool, activity4);

        setBounds3(activity4, 36, 465, 1141, 117, 36);
        setBounds2(activity4, 0, 0, 46, 117, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(activity4, 9);
        setColor(activity4, 237, 236, 236);
        setStrokeStyle(activity4, 4.0F, 255, 255, 255, 0);

        ProcessStep activity5 =
            createLane2(
                "Develop \nRequest for \nArchitecture Work",
                "L5",
                context.diagram,
                context.role,
                pool.element,
                modelContext);

        connect(pool, activity5);

        // The last lane ends at 582 + 140 = 722, the pool bottom, 18 + 704.
        setBounds3(activity5, 36, 582, 1141, 140, 34);
        setBounds2(activity5, 0, 0, 46, 140, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(activity5, 9);
        setColor(activity5, 237, 236, 236);
        setStrokeStyle(activity5, 4.0F, 255, 255, 255, 0);

        // Data objects
        ModelElementBase requestCData =
            createElement(
                "BPDataObject",
                "BPDataObject",
                "Request for Architecture Work",
                context.diagram,
                pool.element,
                modelContext);

        // Data object labels sit under the shape, centered on it. For x, 915 + 180 / 2 = 1005 =
        // 985 + 40 / 2, and the label top 670 = 620 + 50 is the shape's bottom. The other data
        // objects follow the same rule.
        setBounds2(requestCData, 915, 670, 180, 26, 180, 26);
        // All data objects share the column x = 985. In lanes 2 to 5 each one's y matches its task
        // (620, 494, 361, 230); in the first lane it is 68 against the task's 74.
        setBounds3(requestCData, 985, 620, 40, 50, 2);
        setStyleIndex(requestCData, 9);
        setColor(requestCData, 147, 193, 218);
        setStrokeStyle(requestCData, 1.0F, 147, 193, 218, 0);

        ModelElementBase repositoryData =
            createElement(
                "BPDataObject",
                "BPDataObject",
                "Architecture Repository",
                context.diagram,
                pool.element,
                modelContext);

        setBounds2(repositoryData, 930, 544, 150, 23, 150, 24);
        setBounds3(repositoryData, 985, 494, 40, 50, 4);
        setStyleIndex(repositoryData, 9);
        setColor(repositoryData, 147, 193, 218);
        setStrokeStyle(repositoryData, 1.0F, 147, 193, 218, 0);

        ModelElementBase businessData =
            createElement(
                "BPDataObject",
                "BPDataObject",
                "Business Principles, Goals, Drivers",
                context.diagram,
                pool.element,
                modelContext);

        setBounds2(businessData, 904, 411, 203, 30, 204, 31);
        setBounds3(businessData, 985, 361, 40, 50, 6);
        setStyleIndex(businessData, 9);
        setColor(businessData, 147, 193, 218);
        setStrokeStyle(businessData, 1.0F, 147, 193, 218, 0);

        ModelElementBase principleData =
            createElement(
                "BPDataObject",
                "BPDataObject",
                "Architecture Principles",
                context.diagram,
                pool.element,
                modelContext);

        setBounds2(principleData, 935, 280, 141, 25, 142, 25);
        setBounds3(principleData, 985, 230, 40, 50, 8);
        setStyleIndex(principleData, 9);
        setColor(principleData, 147, 193, 218);
        setStrokeStyle(principleData, 1.0F, 147, 193, 218, 0);

        ModelElementBase organizationModel =
            createElement(
                "BPDataObject",
                "BPDataObject",
                "Organizational Model for Enterprise Architecture",
                context.diagram,
                pool.element,
                modelContext);

        setBounds2(organizationModel, 929, 118, 153, 41, 154, 42);
        setBounds3(organizationModel, 985, 68, 40, 50, 10);
        setStyleIndex(organizationModel, 9);
        setColor(organizationModel, 147, 193, 218);
        setStrokeStyle(organizationModel, 1.0F, 147, 193, 218, 0);

        // The start event is owned by the first lane's element rather than by the pool.
        ModelElementBase start =
            createElement(
                "BPStartEvent",
                "BPStartEvent",
                "",
                context.diagram,
                activity1.element,
                modelContext);

        setBounds3(start, 120, 83, 20, 20, 12);
        setStyleIndex(start, 9);
        setColor(start, 195, 245, 122);
        setStrokeStyle(start, 1.0F, 0, 0, 0, 0);

        // Tasks
        ProcessTool produceRequest =
            createProcessTaskForWorkflow(
                "Produce Request for Architecture Work",
                context.diagram,
                activity5.tool,
                activity5.element,
                modelContext);

        // Each task is created with one lane's lane and laneElement and then added to that same
        // ProcessStep, so both calls name the same lane.
        connect(activity5, produceRequest);

        // Task labels follow the data object rule, centered under the 50 by 40 shape. For x, 714 +
        // 130 / 2 = 779 = 754 + 50 / 2, and the label top 660 = 620 + 40.
        setBounds2(produceRequest, 714, 660, 130, 40, 130, 40);
        setBounds3(produceRequest, 754, 620, 50, 40, 14);
        setStyleIndex(produceRequest, 9);
        setColor(produceRequest, 238, 245, 122);
        setStrokeStyle(produceRequest, 1.0F, 0, 0, 0, 0);

        ProcessTool understandRepository =
            createProcessTaskForWorkflow(
                "Understand Architecture Repository",
                context.diagram,
                activity4.tool,
                activity4.element,
                modelContext);

        connect(activity4, understandRepository);

        setBounds2(understandRepository, 682, 534, 194, 20, 194, 20);
        setBounds3(understandRepository, 754, 494, 50, 40, 16);
        setStyleIndex(understandRepository, 9);
        setColor(understandRepository, 238, 245, 122);
        setStrokeStyle(understandRepository, 1.0F, 0, 0, 0, 0);

        ProcessTool identifyGoals =
            createProcessTaskForWorkflow(
                "Identify Goals & Drivers Based on Architecture Principles",
                context.diagram,
                activity3.tool,
                activity3.element,
                modelContext);

        connect(activity3, identifyGoals);

        setBounds2(identifyGoals, 664, 401, 230, 45, 230, 45);
        setBounds3(identifyGoals, 754, 361, 50, 40, 18);
        setStyleIndex(identifyGoals, 9);
        setColor(identifyGoals, 238, 245, 122);
        setStrokeStyle(identifyGoals, 1.0F, 0, 0, 0, 0);

        ProcessTool establishPrinciples =
            createProcessTaskForWorkflow(
                "Identify & Establish Architecture Principles",
                context.diagram,
                activity2.tool,
                activity2.element,
                modelContext);

        connect(activity2, establishPrinciples);

        setBounds2(establishPrinciples, 652, 270, 255, 23, 255, 23);
        setBounds3(establishPrinciples, 754, 230, 50, 40, 22);
        setStyleIndex(establishPrinciples, 9);
        setColor(establishPrinciples, 238, 245, 122);
        setStrokeStyle(establishPrinciples, 1.0F, 0, 0, 0, 0);

        ProcessTool confirmGovernance =
            createProcessTaskForWorkflow(
                "Confirm Governance and Support Framework",
                context.diagram,
                activity1.tool,
                activity1.element,
                modelContext);

        connect(activity1, confirmGovernance);

        setBounds2(confirmGovernance, 702, 114, 154, 35, 154, 35);
        setBounds3(confirmGovernance, 754, 74, 50, 40, 24);
        setStyleIndex(confirmGovernance, 9);
        setColor(confirmGovernance, 238, 245, 122);
        setStrokeStyle(confirmGovernance, 1.0F, 0, 0, 0, 0);

        ProcessTool determineBudget =
            createProcessTaskForWorkflow(
                "Determine Constraint and Budget",
                context.diagram,
                activity1.tool,
                activity1.element,
                modelContext);

        connect(activity1, determineBudget);

        setBounds2(determineBudget, 568, 113, 140, 39, 140, 39);
        // Tasks in the first lane step 141 apart in x: 190, 331, 472, 613, 754. The last one
        // shares x = 754 with the single task of every other lane, so the flows from there down
        // run in one column.
        setBounds3(determineBudget, 613, 73, 50, 40, 26);
        setStyleIndex(determineBudget, 9);
        setColor(determineBudget, 238, 245, 122);
        setStrokeStyle(determineBudget, 1.0F, 0, 0, 0, 0);

        ProcessTool determineRoles =
            createProcessTaskForWorkflow(
                "Determine Role and \nResponsibilities Using RACI Chart",
                context.diagram,
                activity1.tool,
                activity1.element,
                modelContext);

        connect(activity1, determineRoles);

        setBounds2(determineRoles, 432, 114, 131, 49, 132, 49);
        setBounds3(determineRoles, 472, 74, 50, 40, 28);
        setStyleIndex(determineRoles, 9);
        setColor(determineRoles, 238, 245, 122);
        setStrokeStyle(determineRoles, 1.0F, 0, 0, 0, 0);

        ProcessTool assessMaturity =
            createProcessTaskForWorkflow(
                "Maturity Assessment ",
                context.diagram,
                activity1.tool,
                activity1.element,
                modelContext);

        connect(activity1, assessMaturity);

        setBounds2(assessMaturity, 289, 114, 135, 21, 136, 21);
        setBounds3(assessMaturity, 331, 74, 50, 40, 30);
        setStyleIndex(assessMaturity, 9);
        setColor(assessMaturity, 238, 245, 122);
        setStrokeStyle(assessMaturity, 1.0F, 0, 0, 0, 0);

        ProcessTool scopeOrganization =
            createProcessTaskForWorkflow(
                "Scope the Enterprise \nOrganization Impacted",
                context.diagram,
                activity1.tool,
                activity1.element,
                modelContext);

        connect(activity1, scopeOrganization);

        setBounds2(scopeOrganization, 142, 114, 146, 35, 146, 35);
        setBounds3(scopeOrganization, 190, 74, 50, 40, 32);
        setStyleIndex(scopeOrganization, 9);
        setColor(scopeOrganization, 238, 245, 122);
        setStrokeStyle(scopeOrganization, 1.0F, 0, 0, 0, 0);

        // Sequence flows between the tasks
        ModelElementPair line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getRepository());

        // The connect pairs set the flow, not the creation order. The chain runs start, scope,
        // maturity, roles, budget, governance, then down the 754 column through principles, goals
        // and repository to request. This first line is the last step of that chain.
        connectEnds(line, understandRepository, produceRequest);
        setPoints(line, 3, 727, 484, 100, 185,
            new Point[] {new Point(50, 50), new Point(50, 135)});
        setDashStroke(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(line, 64, 64, 64);

        line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getRepository());

        // The start event is a ModelElementBase rather than an ProcessTool, so this flow uses
        // connectFromElement.
        connectEnds(line, start, scopeOrganization);
        setPoints(line, 3, 90, 42, 149, 100,
            new Point[] {new Point(50, 50), new Point(99, 50)});
        setDashStroke(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(line, 64, 64, 64);

        line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getRepository());

        connectEnds(line, scopeOrganization, assessMaturity);
        setPoints(line, 3, 190, 42, 190, 100,
            new Point[] {new Point(50, 50), new Point(140, 50)});
        setDashStroke(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(line, 64, 64, 64);

        line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getRepository());

        connectEnds(line, assessMaturity, determineRoles);
        setPoints(line, 3, 331, 42, 190, 100,
            new Point[] {new Point(50, 50), new Point(140, 50)});
        setDashStroke(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(line, 64, 64, 64);

        line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getRepository());

        connectEnds(line, determineRoles, determineBudget);
        setPoints(line, 3, 472, 42, 190, 100,
            new Point[] {new Point(50, 50), new Point(140, 50)});
        setDashStroke(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(line, 64, 64, 64);

        line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getRepository());

        connectEnds(line, determineBudget, confirmGovernance);
        setPoints(line, 3, 613, 42, 190, 100,
            new Point[] {new Point(50, 50), new Point(140, 50)});
        setDashStroke(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(line, 64, 64, 64);

        line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getRepository());

        connectEnds(line, confirmGovernance, establishPrinciples);
        // This flow leaves the first lane for the second. The next two each cross one more lane
        // boundary, down to the repository task.
        setPoints(line, 3, 727, 64, 100, 215,
            new Point[] {new Point(50, 50), new Point(50, 165)});
        setDashStroke(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(line, 64, 64, 64);

        line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getRepository());

        connectEnds(line, establishPrinciples, identifyGoals);
        setPoints(line, 3, 727, 220, 100, 190,
            new Point[] {new Point(50, 50), new Point(50, 140)});
        setDashStroke(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(line, 64, 64, 64);

        line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getRepository());

        connectEnds(line, identifyGoals, understandRepository);
        setPoints(line, 3, 727, 351, 100, 192,
            new Point[] {new Point(50, 50), new Point(50, 142)});
        setDashStroke(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(line, 64, 64, 64);

        // Associations from the tasks to their data objects
        line =
            createRelationship(
                "BPAssociation",
                "BPAssociation",
                "",
                context.diagram,
                modelContext.getRepository());

        ((ConnectorStyle) line.parentElement).setDirection(1);
        // Data objects are ModelElementBase, so associations use connectToElement. The direction
        // is set on the connector before it is attached. Associations are drawn black, while
        // sequence flows are dark grey, 64, 64, 64.
        connectEnds(line, confirmGovernance, organizationModel);
        setPoints(line, 3, 754, 43, 280, 100,
            new Point[] {new Point(50, 50), new Point(230, 50)});
        setDashStroke(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(line, 0, 0, 0);

        line =
            createRelationship(
                "BPAssociation",
                "BPAssociation",
                "",
                context.diagram,
                modelContext.getRepository());

        ((ConnectorStyle) line.parentElement).setDirection(1);
        connectEnds(line, establishPrinciples, principleData);
        setPoints(line, 3, 754, 204, 280, 100,
            new Point[] {new Point(50, 50), new Point(230, 50)});
        setDashStroke(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(line, 0, 0, 0);

        line =
            createRelationship(
                "BPAssociation",
                "BPAssociation",
                "",
                context.diagram,
                modelContext.getRepository());

        ((ConnectorStyle) line.parentElement).setDirection(1);
        connectEnds(line, identifyGoals, businessData);
        setPoints(line, 3, 754, 336, 280, 100,
            new Point[] {new Point(50, 50), new Point(230, 50)});
        setDashStroke(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(line, 0, 0, 0);

        line =
            createRelationship(
                "BPAssociation",
                "BPAssociation",
                "",
                context.diagram,
                modelContext.getRepository());

        ((ConnectorStyle) line.parentElement).setDirection(1);
        connectEnds(line, understandRepository, repositoryData);
        setPoints(line, 3, 754, 464, 280, 100,
            new Point[] {new Point(50, 50), new Point(230, 50)});
        setDashStroke(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(line, 0, 0, 0);

        line =
            createRelationship(
                "BPAssociation",
                "BPAssociation",
                "",
                context.diagram,
                modelContext.getRepository());

        ((ConnectorStyle) line.parentElement).setDirection(1);
        connectEnds(line, produceRequest, requestCData);
        setPoints(line, 3, 754, 588, 280, 100,
            new Point[] {new Point(50, 50), new Point(230, 50)});
        setDashStroke(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(line, 0, 0, 0);

        // Organizational model: work items of the lane's tasks
        {
            String diagramName = "Organizational Model for Enterprise Architecture";

            // Task codes restart at "A1" in each document block. In this one they follow the flow
            // order, A1 to A5. Each work item id is built from the task code, the step id, then
            // W1, e.g. "A2.S3.W1" for step S3 of the A2 task.
            scopeOrganization.tool.setActivityId("A1");

            ProcessHolder s = createDetailStep(scopeOrganization, "S1", true);
            ModelHolder workPackage = createWorkItem(s, "A1.S1.W1", diagramName,
                "Scope of Organizations Impacted", modelContext);
            TransitionPair impactedUnits =
                createWorkItemArtifactPair(
                    createWorkItemRevisions(workPackage),
                    "Impacted Units",
                    null,
                    "AlvoTorDiagram",
                    null,
                    "ELSATRA - Organization Impacted",
                    true,
                    true,
                    modelContext);

            s = createDetailStep(scopeOrganization, "S2", true);
            workPackage = createWorkItem(s, "A1.S2.W1", diagramName,
                "Scope of Organizations Impacted", modelContext);
            // This form is bound to the content of the Impacted Units diagram made in step S1, so
            // S1 has to be created before S2.
            createFormArtifactPair(
                createWorkItemRevisions(workPackage),
                "Description of Impacts",
                impactedUnits.first.element,
                null,
                "ELSATRA - Organization Impacted",
                true,
                true,
                modelContext);

            assessMaturity.tool.setActivityId("A2");

            s = createDetailStep(assessMaturity, "S1", true);
            workPackage = createWorkItem(s, "A2.S1.W1", diagramName,
                "Maturity Assessment", modelContext);
            TransitionPair maturityAnalysis =
                createWorkItemArtifactPair(
                    createWorkItemRevisions(workPackage),
                    "Maturity Analysis",
                    null,
                    "MaturityAnalysis",
                    null,
                    "ELSATRA - Gap Analysis",
                    true,
                    true,
                    modelContext);

            s = createDetailStep(assessMaturity, "S2", true);
            workPackage = createWorkItem(s, "A2.S2.W1", diagramName,
                "Maturity Assessment", modelContext);
            // The gaps table here and the resolution table in S3 both reuse the content of the
            // Maturity Analysis diagram from S1, so that diagram must be created first.
            createFormArtifactPair(
                createWorkItemRevisions(workPackage),
                "Gaps Table",
                maturityAnalysis.first.element,
                null,
                "ELSATRA - Gap Analysis",
                true,
                true,
                modelContext);

            s = createDetailStep(assessMaturity, "S3", true);
            workPackage = createWorkItem(s, "A2.S3.W1", diagramName,
                "Maturity Assessment", modelContext);
            createFormArtifactPair(
                createWorkItemRevisions(workPackage),
                "Gaps Resolution Table",
                maturityAnalysis.first.element,
                null,
                "ELSATRA - Gap Analysis",
                true,
                true,
                modelContext);

            determineRoles.tool.setActivityId("A3");

            s = createDetailStep(determineRoles, "S1", true);
            workPackage = createWorkItem(s, "A3.S1.W1", diagramName,
                "Roles and Responsibilities", modelContext);
            createWorkItemArtifactPair(
                createWorkItemRevisions(workPackage),
                "Architecture Mgmt. & Governance RACI",
                null,
                "RACIDiagram",
                "DiagramArtifact_RolesAndResponsibilitiesRACI_DiagramTemplate",
                null,
                true,
                true,
                modelContext);

            determineBudget.tool.setActivityId("A4");

            s = createDetailStep(determineBudget, "S1", true);
            workPackage = createWorkItem(s, "A4.S1.W1", diagramName,
                "Constraints", modelContext);
            NodePair fd1 =
                createDiagramWithDetailPair(
                    createWorkItemRevisions(workPackage),
                    "Constraints",
                    "AlvoTorDiagram",
                    null,
                    "ELSATRA - Constraints (with Details) Viewpoint",
                    new String[] {"AlvoTorConstraint"},
                    20,
                    1,
                    null,
                    null,
                    null,
                    true,
                    true,
                    modelContext);

            createRowPairWithIndex(fd1, "Description", "Description", true, modelContext);
            createRowPairWithIndex(fd1, "Risk", "Risk", true, modelContext);
            createRowPairWithIndex(fd1, "Mitigation Strategy", "Mitigation Strategy", true, modelContext);

            s = createDetailStep(determineBudget, "S2", false);
            workPackage = createWorkItem(s, "A4.S2.W1", diagramName,
                "Budget Requirements", modelContext);
            createFileArtifactPair(
                createWorkItemRevisions(workPackage),
                "Budget Requirements Document",
                0,
                null,
                null,
                true,
                true);

            confirmGovernance.tool.setActivityId("A5");

            s = createDetailStep(confirmGovernance, "S1", true);
            workPackage = createWorkItem(s, "A5.S1.W1", diagramName,
                "Governance and Support Strategy", modelContext);
            createWorkItemArtifactPair(
                createWorkItemRevisions(workPackage),
                "Governance Structure",
                null,
                "AlvoTorDiagram",
                null,
                "ELSATRA - Governance Structure Viewpoint",
                true,
                true,
                modelContext);

            // Link the document with its data object and its lane
            ActivityElement process2 = (ActivityElement) organizationModel.element;
            // The document is looked up by diagramName, the same string passed to every
            // createWorkItem call in this block, so the lookup and the work items stay in step.
            // The data object's name above is a separate literal with the same text. If no
            // document of that name is found for the phase, artifact is null and linkElement
            // throws a NullPointerException. The cast above also requires the data object's
            // element to be an ActivityElement.
            ArtifactDocument artifact =
                modelContext.getDeliverableHolder(context.role).getByName(diagramName);
            // The document and the data object are linked in both directions, and the lane
            // reference below is linked the same way. Dropping either call leaves a one-way link.
            artifact.setActivity(process2);
            process2.setArtifact(artifact);

            // "L1" is the code activity1 was created with, which ties this document to the first
            // lane. Each later block passes its own lane code, L2 to L5.
            ConnectorRef connectorRef = findNamedLane(context.role, "L1");
            artifact.setConnector(connectorRef);
            connectorRef.setDeliverable(artifact);
        }

        // Architecture principles
        {
            String diagramName = "Architecture Principles";

            establishPrinciples.tool.setActivityId("A1");

            ProcessHolder s = createDetailStep(establishPrinciples, "S1", true);
            ModelHolder workPackage = createWorkItem(s, "A1.S1.W1", diagramName,
                "Summary of Principles", modelContext);
            NodePair fd1 =
                createDiagramWithDetailPair(
                    createWorkItemRevisions(workPackage),
                    "Architecture Principles",
                    "AlvoTorDiagram",
                    null,
                    "ELSATRA - Principle Catalog",
                    new String[] {"AlvoTorPrinciple"},
                    20,
                    2,
                    "AlvoTorGrouping",
                    PRINCIPLE_GROUPS,
                    PRINCIPLE_GROUP_BACKGROUNDS,
                    true,
                    true,
                    modelContext);

            // Name and Reference map to the properties name and eaId. The remaining rows use the
            // same text as label and key.
            createRowPair(fd1, "Name", "name", false, modelContext);
            createRowPair(fd1, "Reference", "eaId", true, modelContext);
            createRowPairWithIndex(fd1, "Statement", "Statement", true, modelContext);
            createRowPairWithIndex(fd1, "Rationale", "Rationale", true, modelContext);
            createRowPairWithIndex(fd1, "Implications", "Implications", true, modelContext);
            createRowPairWithIndex(fd1, "Mandatory / Advisory", "Mandatory / Advisory", true, modelContext);
            createRowPairWithIndex(fd1, "Review Reason", "Review Reason", true, modelContext);
            createRowPairWithIndex(fd1, "Review Date", "Review Date", true, modelContext);

            // Column widths of the catalog table
            createColumnPair(fd1, "Name", "name", 20, modelContext);
            // The widths add up to 20 + 15 + 65 = 100. Adding a column changes that total unless
            // the others are narrowed.
            createColumnPair(fd1, "Reference", "eaId", 15, modelContext);
            createColumnPair(fd1, "Statement", "Statement", 65, modelContext);

            ActivityElement process2 = (ActivityElement) principleData.element;
            ArtifactDocument artifact =
                modelContext.getDeliverableHolder(context.role).getByName(diagramName);
            artifact.setActivity(process2);
            process2.setArtifact(artifact);

            ConnectorRef connectorRef = findNamedLane(context.role, "L2");
            artifact.setConnector(connectorRef);
            connectorRef.setDeliverable(artifact);
        }

        // Business principles, goals and drivers
        {
            String diagramName = "Business Principles, Goals, Drivers";

            identifyGoals.tool.setActivityId("A1");

            ProcessHolder s = createDetailStep(identifyGoals, "S1", true);
            ModelHolder workPackage = createWorkItem(s, "A1.S1.W1", diagramName,
                "Business Principles", modelContext);
            NodePair fd1 =
                createDiagramWithDetailPair(
                    createWorkItemRevisions(workPackage),
                    "Business Principles",
                    "AlvoTorDiagram",
                    null,
                    "ELSATRA - Principle Catalog",
                    new String[] {"AlvoTorPrinciple"},
                    20,
                    1,
                    null,
                    null,
                    null,
                    true,
                    true,
                    modelContext);

            createRowPair(fd1, "Reference", "eaId", true, modelContext);
            createRowPairWithIndex(fd1, "Statement", "Statement", true, modelContext);
            createRowPairWithIndex(fd1, "Rationale", "Rationale", true, modelContext);
            createRowPairWithIndex(fd1, "Implications", "Implications", true, modelContext);
            createRowPairWithIndex(fd1, "Mandatory / Advisory", "Mandatory / Advisory", true, modelContext);
            createRowPairWithIndex(fd1, "Review Reason", "Review Reason", true, modelContext);
            createRowPairWithIndex(fd1, "Review Date", "Review Date", true, modelContext);

            ProcessHolder s2 = createDetailStep(identifyGoals, "S2", true);
            ModelHolder workPackage2 = createWorkItem(s2, "A1.S2.W1", diagramName,
                "Business Goals", modelContext);
            createFormArtifactPair(
                createWorkItemRevisions(workPackage2),
                "Business Goals",
                null,
                null,
                "ELSATRA - Form - Architecture Work",
                true,
                true,
                modelContext);

            ActivityElement process2 = (ActivityElement) businessData.element;
            ArtifactDocument artifact =
                modelContext.getDeliverableHolder(context.role).getByName(diagramName);
            artifact.setActivity(process2);
            process2.setArtifact(artifact);

            ConnectorRef connectorRef = findNamedLane(context.role, "L3");
            artifact.setConnector(connectorRef);
            connectorRef.setDeliverable(artifact);
        }

        // Architecture repository
        {
            String diagramName = "Architecture Repository";

            // The archive object of the repository document is fetched once and passed to each
            // display-name call below.
            Object artifactObject =
                lookupObject(modelContext.getDeliverableHolder(context.role).getByName(diagramName));

            understandRepository.tool.setActivityId("A1");

            // Each text document is named after its owner, task and step
            ProcessHolder s1 = createDetailStep(understandRepository, "S1", true);
            DocumentPair fd1 =
                createHtmlTextArtifactPair(
                    createWorkItemRevisions(
                        createWorkItem(s1, "A1.S1.W1", diagramName, "Purpose of this Document", modelContext)),
                    "Description of Architecture Repository",
                    true,
                    true);
            // formatName reads the task code, so setCode("A1") above has to stay before these
            // three calls. Moved later, the display names would be built from whatever code the
            // task held at that point.
            fd1.first.document.setDisplayName(
                formatName(
                    artifactObject,
                    understandRepository.tool.getActivityId(),
                    s1.process.getStepId(),
                    fd1.first.document.getName()));

            ProcessHolder s2 = createDetailStep(understandRepository, "S2", true);
            DocumentPair fd2 =
                createHtmlTextArtifactPair(
                    createWorkItemRevisions(
                        createWorkItem(s2, "A1.S2.W1", diagramName, "Architecture Repository", modelContext)),
                    "Description of the Classes of Information",
                    true,
                    true);
            fd2.first.document.setDisplayName(
                formatName(
                    artifactObject,
                    understandRepository.tool.getActivityId(),
                    s2.process.getStepId(),
                    fd2.first.document.getName()));

            ProcessHolder s3 = createDetailStep(understandRepository, "S3", true);
            DocumentPair fd3 =
                createHtmlTextArtifactPair(
                    createWorkItemRevisions(
                        createWorkItem(s3, "A1.S3.W1", diagramName, "Structure of Architecture Repository", modelContext)),
                    "Description of Architecture Repository (Role in ELSATRA)",
                    true,
                    true);
            fd3.first.document.setDisplayName(
                formatName(
                    artifactObject,
                    understandRepository.tool.getActivityId(),
                    s3.process.getStepId(),
                    fd3.first.document.getName()));

            ProcessHolder s4 = createDetailStep(understandRepository, "S4", false);
            ModelHolder workPackage = createWorkItem(s4, "A1.S4.W1", diagramName,
                "Structure of Architecture Repository", modelContext);
            // Unlike the three text documents, this diagram takes its display name from the
            // phase's architecture element label.
            createWorkItemArtifactPair(
                createWorkItemRevisions(workPackage),
                "Architecture Repository",
                null,
                "DocumentationCabinet",
                null,
                null,
                true,
                true,
                modelContext).first.diagram
                .setDisplayName(context.role.getArchitectureElement().getName());

            ActivityElement process2 = (ActivityElement) repositoryData.element;
            ArtifactDocument artifact =
                modelContext.getDeliverableHolder(context.role).getByName(diagramName);
            artifact.setActivity(process2);
            process2.setArtifact(artifact);

            ConnectorRef connectorRef = findNamedLane(context.role, "L4");
            artifact.setConnector(connectorRef);
            connectorRef.setDeliverable(artifact);
        }

        // Request for architecture work
        {
            String diagramName = "Request for Architecture Work";

            produceRequest.tool.setActivityId("A1");

            ModelHolder workPackage =
                createWorkItem(
                    createDetailStep(produceRequest, "S1", false),
                    "A1.S1.W1",
                    diagramName,
                    "Request for Architecture Work",
                    modelContext);

            // One revision is made for the work package and passed to the form below.
            WorkspacePair revision = createWorkItemRevisions(workPackage);

            ArchitectureElement model = context.role.getArchitectureElement();

            // This points at the work item built in the business principles block: lane "L3", task
            // code "A1", work item "A1.S2.W1", which is the "Business Goals" step. That block runs
            // first, so the work item already exists here. If its lane, task or work item codes
            // change, these arguments and the two copyArtifactDefinition calls below must change
            // with them.
            linkWorkItemToDefinition(model, "P0", "L3", "A1", "A1.S2.W1", workPackage, modelContext);

            // The form is created with no content of its own. The copy calls below fill its main
            // and detail parts from the artifact named "Business Goals", the name given to the
            // form at A1.S2.W1 in the L3 block.
            TaskPair fd1 =
                createFormArtifactPair(
                    revision,
                    "Request for Architecture Work",
                    null,
                    null,
                    "ELSATRA - Form - Architecture Work",
                    true,
                    true,
                    modelContext);

            // Both parts of the form take their content from the business goals
            copyArtifactDefinition(model, "P0", "L3", "A1", "A1.S2.W1", "Business Goals",
                fd1.first.form, fd1.first.artifact, modelContext);
            copyArtifactDefinition(model, "P0", "L3", "A1", "A1.S2.W1", "Business Goals",
                fd1.second.form, fd1.second.artifact, modelContext);

            ActivityElement process2 = (ActivityElement) requestCData.element;
            ArtifactDocument artifact =
                modelContext.getDeliverableHolder(context.role).getByName(diagramName);
            artifact.setActivity(process2);
            process2.setArtifact(artifact);

            ConnectorRef connectorRef = findNamedLane(context.role, "L5");
            artifact.setConnector(connectorRef);
            connectorRef.setDeliverable(artifact);
        }
    }

	/**
	 * Builds the Phase A deliverable documents and the Phase A process diagram, then ties each data
	 * object in the diagram to its deliverable. Sheet names, section titles, lane keys, task codes and
	 * artifact names are plain strings matched by equal strings elsewhere in this class, so a rename
	 * has to be made at every use.
	 */


	/**
	 * Creates the "Architecture Vision" deliverable from its Word template and adds its sections
	 * in the order listed. buildPhaseADiagram looks up this sheet name with findArtifact, and each
	 * section title is passed again as the last text argument of createWorkItem for the L1 tasks.
	 */
	private static void buildArchitectureVision(final ArchitectureElement base, final EAPhaseModel model, final ArtifactRegistry context)
	{
		final String sheet = "Architecture Vision";

		// ELSATRA - Doc - Architecture Vision
		final ActivityHolder document = createDeliverable(base, model, sheet, "elsatra/phase_a/Architecture Vision.docx", context);
		createDeliverableSection(document, "Stakeholders Concerns and Business Requirement", context);
		createDeliverableSection(document, "Issues/Scenarios to be addressed", context);
		createDeliverableSection(document, "Architecture Vision", context);
		createDeliverableSection(document, "Alignment of Architecture Principles", context);
	}

	/**
	 * Follows the same pattern for the "Communications Plan" deliverable; the L2 work items reuse
	 * its three section titles.
	 */
	private static void buildCommunicationsPlan(ArchitectureElement base, EAPhaseModel model, final ArtifactRegistry context)
	{
		final String sheet = "Communications Plan";

		// ELSATRA - Doc - Communications Plan
		final ActivityHolder document = createDeliverable(base, model, sheet, "elsatra/phase_a/Communications Plan.docx", context);
		createDeliverableSection(document, "Communications Plan", context);
		createDeliverableSection(document, "Roles and Responsibilities (RACI)", context);
		createDeliverableSection(document, "Communication Timetable", context);
	}

	/**
	 * buildPhaseADiagram looks up this sheet name, commas included, for the L3 data object;
	 * changing it on only one side makes the lookup miss.
	 */
	private static void buildBusinessPrinciples(ArchitectureElement base, EAPhaseModel phase, final ArtifactRegistry context)
	{
		final String sheet = "Business Principles, Goals, Drivers";

		// ELSATRA - Doc - Business Principles, Goals, Drivers
		final ActivityHolder document = createDeliverable(base, phase, sheet, "elsatra/phase_a/Business Principles - Goals - Drivers.docx", context);
		createDeliverableSection(document, "Business Principles", context);
		createDeliverableSection(document, "Business Goals", context);
	}

	/**
	 * The work items of two L4 tasks, A2 and A3, both use the "Business Transformation Readiness
	 * Assessment" section.
	 */
	private static void buildCapabilityAssessment(ArchitectureElement base, EAPhaseModel phase, final ArtifactRegistry context)
	{
		final String sheet = "Capability Assessment";

		// ELSATRA - Doc - Capability Assessment
		final ActivityHolder document = createDeliverable(base, phase, sheet, "elsatra/phase_a/Capability Assessment.docx", context);
		createDeliverableSection(document, "Enterprise Capabilities", context);
		createDeliverableSection(document, "Business Transformation Readiness Assessment", context);
	}

	/**
	 * Only the first section title is given to a work item in buildPhaseADiagram; that one work
	 * item gathers its content from artifacts of the other lanes.
	 */
	private static void buildStatementOfArchitectureWork(ArchitectureElement base, EAPhaseModel phase, final ArtifactRegistry context)
	{
		final String sheet = "Statement of Architecture Work";

		// ELSATRA - Doc - Statement of Architecture Work
		final ActivityHolder document = createDeliverable(base, phase, sheet, "elsatra/phase_a/Statement of Architecture Work.docx", context);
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
	private static void buildPhaseADiagram(final ProcessRole context, final ArtifactRegistry artifacts)
	{
		// Phase A pool
		final ModelElementBase pool = createElement("BPPool", "BPPool", "Phase A - Architecture Vision", context.diagram, context.element, artifacts);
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
		final ProcessStep lane1 = createLane2("Develop \nArchitecture \nVision", "L1", context.diagram, context.role, pool.element, artifacts);
		connect(pool, lane1);
		// Lanes start at x 34 and are 1225 wide, so they end at 1259 like the pool.
		setBounds3(lane1, 34, 19, 1225, 130, 52);
		setBounds2(lane1, 0, 0, 46, 130, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(lane1, 9);
		setColor(lane1, 237, 236, 236);
		setStrokeStyle(lane1, 4.0f, 255, 255, 255, 0);

		final ProcessStep lane2 = createLane2("Develop \nCommunications \nPlan", "L2", context.diagram, context.role, pool.element, artifacts);
		connect(pool, lane2);
		setBounds3(lane2, 34, 149, 1225, 120, 48);
		setBounds2(lane2, 0, 0, 46, 120, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(lane2, 9);
		setColor(lane2, 237, 236, 236);
		setStrokeStyle(lane2, 4.0f, 255, 255, 255, 0);

		final ProcessStep lane3 = createLane2("Develop \nBusiness Principles, \nGoals, and Drivers", "L3", context.diagram, context.role, pool.element, artifacts);
		connect(pool, lane3);
		setBounds3(lane3, 34, 269, 1225, 150, 46);
		setBounds2(lane3, 0, 0, 46, 150, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(lane3, 9);
		setColor(lane3, 237, 236, 236);
		setStrokeStyle(lane3, 4.0f, 255, 255, 255, 0);

		final ProcessStep lane4 = createLane2("Develop \nCapability \nAssessment", "L4", context.diagram, context.role, pool.element, artifacts);
		connect(pool, lane4);
		setBounds3(lane4, 34, 419, 1225, 131, 44);
		setBounds2(lane4, 0, 0, 46, 131, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(lane4, 9);
		setColor(lane4, 237, 236, 236);
		setStrokeStyle(lane4, 4.0f, 255, 255, 255, 0);

		final ProcessStep lane5 = createLane2("Develop \nStatement of \nArchitecture Work", "L5", context.diagram, context.role, pool.element, artifacts);
		connect(pool, lane5);
		setBounds3(lane5, 34, 550, 1225, 132, 42);
		setBounds2(lane5, 0, 0, 46, 132, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(lane5, 9);
		setColor(lane5, 237, 236, 236);
		setStrokeStyle(lane5, 4.0f, 255, 255, 255, 0);

		// lane L1 task
		final ProcessTool node1 = createProcessTaskForWorkflow("Confirm and Elaborate Architecture \nPrinciples, including Business Principles", context.diagram, lane1.tool, lane1.element, artifacts);
		connect(lane1, node1);
		// The label box is centred under the shape: 766+214/2=873 equals 848+50/2, and its y of 92
		// is the shape's y of 52 plus its height of 40. The same rule places every task and
		// data-object label below.
		setBounds2(node1, 766, 92, 214, 46, 214, 46);
		setBounds3(node1, 848, 52, 50, 40, 2);
		setStyleIndex(node1, 9);
		setColor(node1, 238, 245, 122);
		setStrokeStyle(node1, 1.0f, 0, 0, 0, 0);

		// data objects, one per lane
		final ModelElementBase process2 = createElement("BPDataObject", "BPDataObject", "Statement of \nArchitecture Work", context.diagram, pool.element, artifacts);
		// Label width and height follow the text: "Statement of \nArchitecture Work" takes two
		// lines (height 34), while "Capability Assessment" takes one (height 20). The label's y of
		// 628 is 578 plus the 50-high shape.
		setBounds2(process2, 1055, 628, 134, 34, 134, 34);
		setBounds3(process2, 1102, 578, 40, 50, 4);
		setStyleIndex(process2, 9);
		setColor(process2, 147, 193, 218);
		setStrokeStyle(process2, 1.0f, 147, 193, 218, 0);

		final ModelElementBase process3 = createElement("BPDataObject", "BPDataObject", "Capability Assessment", context.diagram, pool.element, artifacts);
		setBounds2(process3, 1038, 501, 168, 20, 168, 20);
		setBounds3(process3, 1102, 451, 40, 50, 6);
		setStyleIndex(process3, 9);
		setColor(process3, 147, 193, 218);
		setStrokeStyle(process3, 1.0f, 147, 193, 218, 0);

		final ModelElementBase process4 = createElement("BPDataObject", "BPDataObject", "Business Principles, Goals, and Drivers", context.diagram, pool.element, artifacts);
		setBounds2(process4, 1013, 358, 218, 39, 218, 39);
		setBounds3(process4, 1102, 308, 40, 50, 8);
		setStyleIndex(process4, 9);
		setColor(process4, 147, 193, 218);
		setStrokeStyle(process4, 1.0f, 147, 193, 218, 0);

		final ModelElementBase process5 = createElement("BPDataObject", "BPDataObject", "Communications Plan", context.diagram, pool.element, artifacts);
		setBounds2(process5, 1053, 236, 138, 23, 138, 23);
		setBounds3(process5, 1102, 186, 40, 50, 10);
		setStyleIndex(process5, 9);
		setColor(process5, 147, 193, 218);
		setStrokeStyle(process5, 1.0f, 147, 193, 218, 0);

		final ModelElementBase process6 = createElement("BPDataObject", "BPDataObject", "Architecture Vision", context.diagram, pool.element, artifacts);
		setBounds2(process6, 1054, 105, 136, 23, 136, 23);
		setBounds3(process6, 1102, 55, 40, 50, 12);
		setStyleIndex(process6, 9);
		setColor(process6, 147, 193, 218);
		setStrokeStyle(process6, 1.0f, 147, 193, 218, 0);

		// end event
		final ModelElementBase process7 = createElement("BPEndEvent", "BPEndEvent", "", context.diagram, lane1.element, artifacts);
		setBounds3(process7, 1065, 66, 20, 20, 14);
		setStyleIndex(process7, 9);
		setColor(process7, 245, 122, 122);
		// The 3.0 stroke, against 1.0 on the start event, gives the thicker border BPMN uses for
		// end events.
		setStrokeStyle(process7, 3.0f, 0, 0, 0, 0);

		// AND gateways
		final ModelElementBase process8 = createElement("BPGateway", "BPGateway", "", context.diagram, lane1.element, artifacts);
		((ShapeProperties) process8.element).setSubtype(process8.element.getModelRepository().findElement("BPGatewayAND"));
		// createElement makes a plain BPGateway, and the shape is then swapped for the
		// BPGatewayAND element from the model repository. process8 is the join in front of the end
		// event, with four incoming flows from node1, node6, node3 and node2, one per branch
		// opened by process11. A BPMN parallel join waits for every incoming branch, so any branch
		// added at process11 needs its own path into process8.
		setBounds3(process8, 979, 55, 40, 40, 16);
		setStyleIndex(process8, 9);
		setColor(process8, 255, 153, 46);
		setStrokeStyle(process8, 1.0f, 0, 0, 0, 0);

		final ModelElementBase process9 = createElement("BPGateway", "BPGateway", "", context.diagram, lane1.element, artifacts);
		((ShapeProperties) process9.element).setSubtype(process9.element.getModelRepository().findElement("BPGatewayAND"));
		// process9 joins the two branches split at process10: both node8 and node7 flow into it
		// before node1.
		setBounds3(process9, 736, 55, 40, 40, 18);
		setStyleIndex(process9, 9);
		setColor(process9, 255, 153, 46);
		setStrokeStyle(process9, 1.0f, 0, 0, 0, 0);

		final ModelElementBase process10 = createElement("BPGateway", "BPGateway", "", context.diagram, lane1.element, artifacts);
		((ShapeProperties) process10.element).setSubtype(process10.element.getModelRepository().findElement("BPGatewayAND"));
		// process10 splits after node10 into node9 in L1 and node7 in L2.
		setBounds3(process10, 396, 55, 40, 40, 20);
		setStyleIndex(process10, 9);
		setColor(process10, 255, 153, 46);
		setStrokeStyle(process10, 1.0f, 0, 0, 0, 0);

		// lane L5 task
		final ProcessTool node2 = createProcessTaskForWorkflow("Develop Statement of Architecture Work; \nSecure Approval", context.diagram, lane5.tool, lane5.element, artifacts);
		connect(lane5, node2);
		setBounds2(node2, 425, 623, 322, 36, 322, 36);
		setBounds3(node2, 561, 583, 50, 40, 22);
		setStyleIndex(node2, 9);
		setColor(node2, 238, 245, 122);
		setStrokeStyle(node2, 1.0f, 0, 0, 0, 0);

		// lane L4 tasks
		final ProcessTool node3 = createProcessTaskForWorkflow("Identify the Business Transformation \nRisks and Mitigation Activities", context.diagram, lane4.tool, lane4.element, artifacts);
		connect(lane4, node3);
		setBounds2(node3, 671, 492, 270, 38, 270, 38);
		setBounds3(node3, 776, 452, 60, 40, 24);
		setStyleIndex(node3, 9);
		setColor(node3, 238, 245, 122);
		setStrokeStyle(node3, 1.0f, 0, 0, 0, 0);

		final ProcessTool node4 = createProcessTaskForWorkflow("Access Readiness for \nBusiness Transformation", context.diagram, lane4.tool, lane4.element, artifacts);
		connect(lane4, node4);
		setBounds2(node4, 478, 492, 216, 32, 216, 32);
		setBounds3(node4, 561, 452, 50, 40, 26);
		setStyleIndex(node4, 9);
		setColor(node4, 238, 245, 122);
		setStrokeStyle(node4, 1.0f, 0, 0, 0, 0);

		final ProcessTool node5 = createProcessTaskForWorkflow("Evaluate Business Capabilities", context.diagram, lane4.tool, lane4.element, artifacts);
		connect(lane4, node5);
		setBounds2(node5, 263, 495, 216, 20, 216, 20);
		setBounds3(node5, 346, 455, 50, 40, 28);
		setStyleIndex(node5, 9);
		setColor(node5, 238, 245, 122);
		setStrokeStyle(node5, 1.0f, 0, 0, 0, 0);

		// lane L3 task
		final ProcessTool node6 = createProcessTaskForWorkflow("Confirm and Elaborate Business Goals, \nand Drivers", context.diagram, lane3.tool, lane3.element, artifacts);
		connect(lane3, node6);
		setBounds2(node6, 451, 353, 270, 32, 270, 32);
		setBounds3(node6, 561, 313, 50, 40, 30);
		setStyleIndex(node6, 9);
		setColor(node6, 238, 245, 122);
		setStrokeStyle(node6, 1.0f, 0, 0, 0, 0);

		// lane L2 task
		final ProcessTool node7 = createProcessTaskForWorkflow("Develop Communications Plan", context.diagram, lane2.tool, lane2.element, artifacts);
		connect(lane2, node7);
		setBounds2(node7, 474, 236, 224, 21, 224, 21);
		setBounds3(node7, 559, 196, 54, 40, 32);
		setStyleIndex(node7, 9);
		setColor(node7, 238, 245, 122);
		setStrokeStyle(node7, 1.0f, 0, 0, 0, 0);

		// lane L1 tasks
		final ProcessTool node8 = createProcessTaskForWorkflow("Develop Architecture Vision", context.diagram, lane1.tool, lane1.element, artifacts);
		connect(lane1, node8);
		setBounds2(node8, 566, 95, 176, 26, 176, 26);
		setBounds3(node8, 629, 55, 50, 40, 34);
		setStyleIndex(node8, 9);
		setColor(node8, 238, 245, 122);
		setStrokeStyle(node8, 1.0f, 0, 0, 0, 0);

		final ProcessTool node9 = createProcessTaskForWorkflow("List the Issues/Scenarios \nto be Addressed", context.diagram, lane1.tool, lane1.element, artifacts);
		connect(lane1, node9);
		setBounds2(node9, 429, 92, 162, 34, 162, 34);
		setBounds3(node9, 485, 52, 50, 40, 36);
		setStyleIndex(node9, 9);
		setColor(node9, 238, 245, 122);
		setStrokeStyle(node9, 1.0f, 0, 0, 0, 0);

		final ProcessTool node10 = createProcessTaskForWorkflow("Identify Stakeholders and their Concerns", context.diagram, lane1.tool, lane1.element, artifacts);
		connect(lane1, node10);
		setBounds2(node10, 189, 92, 220, 37, 220, 37);
		setBounds3(node10, 274, 52, 50, 40, 38);
		setStyleIndex(node10, 9);
		setColor(node10, 238, 245, 122);
		setStrokeStyle(node10, 1.0f, 0, 0, 0, 0);

		// opening gateway
		final ModelElementBase process11 = createElement("BPGateway", "BPGateway", "", context.diagram, lane1.element, artifacts);
		((ShapeProperties) process11.element).setSubtype(process11.element.getModelRepository().findElement("BPGatewayAND"));
		// The opening AND split has four outgoing flows, to node10 (L1), node6 (L3), node5 (L4)
		// and node2 (L5). L2 is entered later, from process10.
		setBounds3(process11, 173, 56, 40, 40, 40);
		setStyleIndex(process11, 9);
		setColor(process11, 255, 153, 46);
		setStrokeStyle(process11, 1.0f, 0, 0, 0, 0);

		// start event
		final ModelElementBase process12 = createElement("BPStartEvent", "BPStartEvent", "", context.diagram, lane1.element, artifacts);
		setBounds3(process12, 92, 66, 20, 20, 50);
		setStyleIndex(process12, 9);
		setColor(process12, 195, 245, 122);
		setStrokeStyle(process12, 1.0f, 0, 0, 0, 0);

		// sequence flows and associations
		final ModelElementPair linkA0 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(linkA0, process12, process11);
		// The points are offsets from the second and third arguments: 62+50=112 is the start
		// event's right edge (92+20), and 26+50=76 is its vertical centre (66+10). The next two
		// numbers are the extent of the points plus a margin of 50, here 110+50=160 and 50+50=100.
		setPoints(linkA0, 3, 62, 26, 160, 100, new Point[] { new Point(50, 50), new Point(110, 50) });
		setDashStroke(linkA0, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(linkA0, 64, 64, 64);

		final ModelElementPair link_0 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_0, process11, node10);
		setPoints(link_0, 3, 163, 26, 160, 100, new Point[] { new Point(50, 50), new Point(110, 50) });
		setDashStroke(link_0, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_0, 64, 64, 64);

		final ModelElementPair link_1 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_1, node10, process10);
		setPoints(link_1, 3, 274, 24, 172, 100, new Point[] { new Point(50, 50), new Point(122, 50) });
		setDashStroke(link_1, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_1, 64, 64, 64);

		final ModelElementPair link_2 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_2, node9, node8);
		setPoints(link_2, 3, 485, 24, 193, 100, new Point[] { new Point(50, 50), new Point(143, 50) });
		setDashStroke(link_2, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_2, 64, 64, 64);

		final ModelElementPair link_3 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_3, process11, node6);
		// Three points make an elbow: the link goes down from the gateway at x 134+50=184, then
		// right along y 38+296=334 to node6's left edge (134+426=560) at its middle (313+20=333).
		setPoints(link_3, 3, 134, 38, 476, 346, new Point[] { new Point(50, 50), new Point(50, 296), new Point(426, 296) });
		setDashStroke(link_3, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_3, 64, 64, 64);

		final ModelElementPair link_4 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_4, process11, node5);
		setPoints(link_4, 3, 130, 34, 265, 491, new Point[] { new Point(50, 50), new Point(50, 441), new Point(215, 441) });
		setDashStroke(link_4, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_4, 64, 64, 64);

		final ModelElementPair link_5 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_5, node5, node4);
		setPoints(link_5, 3, 346, 425, 264, 100, new Point[] { new Point(50, 50), new Point(214, 50) });
		setDashStroke(link_5, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_5, 64, 64, 64);

		final ModelElementPair link_6 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_6, node4, node3);
		setPoints(link_6, 3, 561, 425, 264, 100, new Point[] { new Point(50, 50), new Point(214, 50) });
		setDashStroke(link_6, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_6, 64, 64, 64);

		final ModelElementPair link_7 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_7, process10, node9);
		setPoints(link_7, 3, 385, 26, 149, 100, new Point[] { new Point(50, 50), new Point(99, 50) });
		setDashStroke(link_7, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_7, 64, 64, 64);

		final ModelElementPair link_8 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_8, process10, node7);
		setPoints(link_8, 3, 366, 45, 242, 221, new Point[] { new Point(50, 50), new Point(50, 171), new Point(192, 171) });
		setDashStroke(link_8, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_8, 64, 64, 64);

		final ModelElementPair link_9 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_9, node7, process9);
		setPoints(link_9, 3, 563, 45, 243, 220, new Point[] { new Point(50, 170), new Point(193, 170), new Point(193, 50) });
		setDashStroke(link_9, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_9, 64, 64, 64);

		final ModelElementPair link_10 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_10, node8, process9);
		setPoints(link_10, 3, 629, 25, 156, 100, new Point[] { new Point(50, 50), new Point(106, 50) });
		setDashStroke(link_10, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_10, 64, 64, 64);

		final ModelElementPair link_11 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_11, process9, node1);
		setPoints(link_11, 3, 726, 25, 171, 100, new Point[] { new Point(50, 50), new Point(121, 50) });
		setDashStroke(link_11, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_11, 64, 64, 64);

		final ModelElementPair link_12 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_12, node6, process8);
		setPoints(link_12, 3, 561, 40, 482, 342, new Point[] { new Point(50, 292), new Point(432, 292), new Point(432, 50) });
		setDashStroke(link_12, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_12, 64, 64, 64);

		final ModelElementPair link_13 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_13, node3, process8);
		setPoints(link_13, 3, 786, 45, 263, 476, new Point[] { new Point(50, 426), new Point(213, 426), new Point(213, 50) });
		setDashStroke(link_13, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_13, 64, 64, 64);

		final ModelElementPair link_14 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_14, node2, process8);
		setPoints(link_14, 3, 561, 37, 496, 614, new Point[] { new Point(50, 564), new Point(446, 564), new Point(446, 50) });
		setDashStroke(link_14, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_14, 64, 64, 64);

		final ModelElementPair link_15 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_15, process8, process7);
		setPoints(link_15, 3, 968, 26, 147, 100, new Point[] { new Point(50, 50), new Point(97, 50) });
		setDashStroke(link_15, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_15, 64, 64, 64);

		final ModelElementPair link_17 = createRelationship("BPAssociation", "BPAssociation", "", context.diagram, artifacts.getRepository());
		((ConnectorStyle) link_17.parentElement).setArrowType(1);
		// Associations are drawn black with arrow type 1, unlike the grey 64,64,64 of sequence
		// flows. They tie a task to the data object of its deliverable and take no part in the
		// process order.
		connectEnds(link_17, node7, process5);
		setPoints(link_17, 3, 563, 171, 588, 100, new Point[] { new Point(50, 50), new Point(538, 50) });
		setDashStroke(link_17, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_17, 0, 0, 0);

		final ModelElementPair link_18 = createRelationship("BPAssociation", "BPAssociation", "", context.diagram, artifacts.getRepository());
		((ConnectorStyle) link_18.parentElement).setArrowType(1);
		connectEnds(link_18, node3, process3);
		setPoints(link_18, 3, 786, 427, 365, 100, new Point[] { new Point(50, 50), new Point(315, 50) });
		setDashStroke(link_18, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_18, 0, 0, 0);

		final ModelElementPair link_19 = createRelationship("BPAssociation", "BPAssociation", "", context.diagram, artifacts.getRepository());
		((ConnectorStyle) link_19.parentElement).setArrowType(1);
		connectEnds(link_19, node2, process2);
		setPoints(link_19, 3, 561, 558, 590, 100, new Point[] { new Point(50, 50), new Point(540, 50) });
		setDashStroke(link_19, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_19, 0, 0, 0);

		final ModelElementPair link_20 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_20, node1, process8);
		setPoints(link_20, 3, 848, 25, 180, 100, new Point[] { new Point(50, 50), new Point(130, 50) });
		setDashStroke(link_20, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_20, 64, 64, 64);

		final ModelElementPair link_21 = createRelationship("BPAssociation", "BPAssociation", "", context.diagram, artifacts.getRepository());
		((ConnectorStyle) link_21.parentElement).setArrowType(1);
		connectEnds(link_21, node1, process6);
		// This link is routed over the top. It leaves node1 at y 9+42=51, rises to y 42, runs
		// across to x 845+276=1121 (process6's centre, 1102+20) and drops to y 54, passing above
		// process8 and process7, which sit between the two shapes. This link and link_22 use a
		// margin of about 33 instead of 50.
		setPoints(link_21, 3, 845, 9, 310, 78, new Point[] { new Point(33, 42), new Point(33, 33), new Point(276, 33), new Point(276, 45) });
		setDashStroke(link_21, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_21, 0, 0, 0);

		final ModelElementPair link_22 = createRelationship("BPAssociation", "BPAssociation", "", context.diagram, artifacts.getRepository());
		((ConnectorStyle) link_22.parentElement).setArrowType(1);
		connectEnds(link_22, node1, process4);
		// This link rises from node1, runs along y 33 to x 1217, right of the data-object column,
		// goes down to y 332 and back left to x 1142. That point is process4's right edge
		// (1102+40) at its centre height (308+25=333).
		setPoints(link_22, 3, 833, 0, 417, 366, new Point[] { new Point(33, 51), new Point(33, 33), new Point(384, 33), new Point(384, 332), new Point(309, 332) });
		setDashStroke(link_22, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_22, 0, 0, 0);

		final ModelElementPair link_23 = createRelationship("BPAssociation", "BPAssociation", "", context.diagram, artifacts.getRepository());
		((ConnectorStyle) link_23.parentElement).setArrowType(1);
		connectEnds(link_23, node6, process4);
		setPoints(link_23, 3, 561, 290, 590, 100, new Point[] { new Point(50, 50), new Point(540, 50) });
		setDashStroke(link_23, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_23, 0, 0, 0);

		final ModelElementPair link_24 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", context.diagram, artifacts.getRepository());
		connectEnds(link_24, process11, node2);
		// The link drops from the split to y 27+576=603, node2's centre (583+20).
		setPoints(link_24, 3, 123, 27, 487, 626, new Point[] { new Point(50, 50), new Point(50, 576), new Point(437, 576) });
		setDashStroke(link_24, 1.0f, 0, 2, 0.0f, (float[]) null, 0.0f);
		setLineColor2(link_24, 64, 64, 64);

		{// :: STAKEHOLDER -> Identify Stakeholders and their Concerns
			final String deliverable = "Architecture Vision";
			final ProcessTool parent = node10;

			// The code is the task's key within its lane, and codes restart in each lane: L1 has
			// A1 to A4, L4 has A1 to A3. Work-item ids take the form code, step, W1, so this code,
			// the step given to createDetailStep and the id string must agree. References such as
			// ("PA", "L1", "A1", "A1.S1.W1") in the Statement of Architecture Work block depend on
			// all three.
			parent.tool.setActivityId("A1");
			final ModelHolder package1 = createWorkItem(createDetailStep(parent, "S1", true), "A1.S1.W1", deliverable, "Stakeholders Concerns and Business Requirement", artifacts);
			// The Statement of Architecture Work block copies "Stakeholders' Concerns" under this
			// lane, code and id.
			createFormArtifactPair(createWorkItemRevisions(package1), "Stakeholders' Concerns", parent.tool, "DiagramArtifact_IdentifyStakeholdersConcernsAndBusinessRequirement_DiagramTemplate", null, true, true, artifacts);
		}

		{// :: ISSUE/SCENARIO -> Issues/Scenarios to be Addressed
			final String deliverable = "Architecture Vision";
			final ProcessTool parent = node9;
			parent.tool.setActivityId("A2");
			final ModelHolder package1 = createWorkItem(createDetailStep(parent, "S1", false), "A2.S1.W1", deliverable, "Issues/Scenarios to be addressed", artifacts);
			final WorkspacePair revision1 = createWorkItemRevisions(package1);
			// A separate child of context.base is created for each work item linked in this block.
			final ArchitectureElement element1 = context.role.getArchitectureElement();
			linkWorkItemToDefinition(element1, null, null, "A1", "A1.S1.W1", package1, artifacts);
			final DocumentPair document1 = createHtmlTextArtifactPair(revision1, "Project Background", true, true);
			// Every artifact pair receives the same definition twice, once for first and once for
			// second, with identical arguments.
			copyArtifactDefinition(element1, null, null, "A1", "A1.S1.W1", "Project Background", document1.first.document, document1.first.documentVersion, artifacts);
			copyArtifactDefinition(element1, null, null, "A1", "A1.S1.W1", "Project Background", document1.second.document, document1.second.documentVersion, artifacts);

			final TransitionPair diagram1 = createWorkItemArtifactPair(revision1, "Project Background Diagram", null, "FreehandDiagram2", null, null, true, true, artifacts);
			copyArtifactDefinition(element1, null, null, "A1", "A1.S1.W1", "Project Background Diagram", diagram1.first.element, diagram1.first.diagram, artifacts);
			copyArtifactDefinition(element1, null, null, "A1", "A1.S1.W1", "Project Background Diagram", diagram1.second.element, diagram1.second.diagram, artifacts);

			final ModelHolder package2 = createWorkItem(createDetailStep(parent, "S2", false), "A2.S2.W1", deliverable, "Issues/Scenarios to be addressed", artifacts);
			final WorkspacePair revision2 = createWorkItemRevisions(package2);
			final ArchitectureElement element2 = context.role.getArchitectureElement();
			linkWorkItemToDefinition(element2, null, null, "A1", "A1.S2.W1", package2, artifacts);
			final DocumentPair document2 = createHtmlTextArtifactPair(revision2, "Project Description & Scope", true, true);
			copyArtifactDefinition(element2, null, null, "A1", "A1.S2.W1", "Project Description & Scope", document2.first.document, document2.first.documentVersion, artifacts);
			copyArtifactDefinition(element2, null, null, "A1", "A1.S2.W1", "Project Description & Scope", document2.second.document, document2.second.documentVersion, artifacts);
			final TransitionPair diagram2 = createWorkItemArtifactPair(revision2, "Project Description & Scope Diagram", null, "FreehandDiagram2", null, null, true, true, artifacts);
			copyArtifactDefinition(element2, null, null, "A1", "A1.S2.W1", "Project Description & Scope Diagram", diagram2.first.element, diagram2.first.diagram, artifacts);
			copyArtifactDefinition(element2, null, null, "A1", "A1.S2.W1", "Project Description & Scope Diagram", diagram2.second.element, diagram2.second.diagram, artifacts);

			final ModelHolder package3 = createWorkItem(createDetailStep(parent, "S3", false), "A2.S3.W1", deliverable, "Issues/Scenarios to be addressed", artifacts);
			final WorkspacePair revision3 = createWorkItemRevisions(package3);
			final ArchitectureElement element3 = context.role.getArchitectureElement();
			linkWorkItemToDefinition(element3, null, null, "A1", "A1.S3.W1", package3, artifacts);
			final DocumentPair document3 = createHtmlTextArtifactPair(revision3, "Solution", true, true);
			copyArtifactDefinition(element3, null, null, "A1", "A1.S3.W1", "Solution", document3.first.document, document3.first.documentVersion, artifacts);
			copyArtifactDefinition(element3, null, null, "A1", "A1.S3.W1", "Solution", document3.second.document, document3.second.documentVersion, artifacts);
			final TransitionPair diagram3 = createWorkItemArtifactPair(revision3, "Solution Diagram", null, "FreehandDiagram2", null, null, true, true, artifacts);
			copyArtifactDefinition(element3, null, null, "A1", "A1.S3.W1", "Solution Diagram", diagram3.first.element, diagram3.first.diagram, artifacts);
			copyArtifactDefinition(element3, null, null, "A1", "A1.S3.W1", "Solution Diagram", diagram3.second.element, diagram3.second.diagram, artifacts);
		}

		{// :: ARCHITECTURE VISION
			final String deliverable = "Architecture Vision";
			final ProcessTool parent = node8;
			// This task gets code A3. Its S1 form is named "Business Goals", the name the L3 block
			// copies through ("PA", "L1", "A3", "A3.S1.W1").
			parent.tool.setActivityId("A3");
			final ModelHolder package1 = createWorkItem(createDetailStep(parent, "S1", true), "A3.S1.W1", deliverable, "Architecture Vision", artifacts);
			final WorkspacePair group = createWorkItemRevisions(package1);
			final ArchitectureElement element = context.role.getArchitectureElement();
			linkWorkItemToDefinition(element, "P0", "L5", "A1", "A1.S1.W1", package1, artifacts);
			final TaskPair doc = createFormArtifactPair(group, "Business Goals", null, null, "ELSATRA - Form - Architecture Work", true, true, artifacts);
			TransitMappingHolder less = copyArtifactDefinition(element, "P0", "L5", "A1", "A1.S1.W1", "Request for Architecture Work", doc.first.form, doc.first.artifact, artifacts);
			// Only mission and strategy statements are taken from the request. Goals and drivers
			// are excluded, and steps S2 and S3 below give them their own diagrams.
			less.model.setIncludedTypes(new String[] { "BusinessMissionStatement", "BusinessStrategyStatement" });
			less.model.setExcludedTypes(new String[] { "AlvoTorGoal", "AlvoTorDriver" });

			// The second half gets the same filter; changing one list without the other makes the
			// two halves differ.
			less = copyArtifactDefinition(element, "P0", "L5", "A1", "A1.S1.W1", "Request for Architecture Work", doc.second.form, doc.second.artifact, artifacts);
			less.model.setIncludedTypes(new String[] { "BusinessMissionStatement", "BusinessStrategyStatement" });
			less.model.setExcludedTypes(new String[] { "AlvoTorGoal", "AlvoTorDriver" });

			// Each of these lines creates a step, its work item, a revision group and a diagram
			// pair in one expression. The step names S2 to S5 must match the ids A3.S2.W1 to
			// A3.S5.W1.
			createWorkItemArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent, "S2", true), "A3.S2.W1", deliverable, "Architecture Vision", artifacts)), "Business Drivers", null, "AlvoTorDiagram", null, "ELSATRA - Driver Viewpoint", true, true, artifacts);
			createWorkItemArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent, "S3", true), "A3.S3.W1", deliverable, "Architecture Vision", artifacts)), "Business Goals (Derived from Drivers)", null, "AlvoTorDiagram", null, "ELSATRA - Business Goals and Drivers Viewpoint", true, true, artifacts);
			createWorkItemArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent, "S4", true), "A3.S4.W1", deliverable, "Architecture Vision", artifacts)), "Business Requirements", null, "AlvoTorDiagram", null, "ELSATRA - Solution Concept Viewpoint", true, true, artifacts);
			createWorkItemArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent, "S5", true), "A3.S5.W1", deliverable, "Architecture Vision", artifacts)), "Business Requirements (Consolidated)", null, "AlvoTorDiagram", null, "ELSATRA - Requirement Catalog", true, true, artifacts);
		}

		{// :: ALIGNMENT OF ARCHITECTURE PRINCIPLES
			final String deliverable = "Architecture Vision";
			final ProcessTool parent = node1;
			parent.tool.setActivityId("A4");
			final ModelHolder package1 = createWorkItem(createDetailStep(parent, "S1", true), "A4.S1.W1", deliverable, "Alignment of Architecture Principles", artifacts);
			final WorkspacePair group1 = createWorkItemRevisions(package1);
			createWorkItemArtifactPair(group1, "Goals & Principles Alignment", null, "AlvoTorDiagram", null, "ELSATRA - Goal & Principle Alignment Viewpoint", true, true, artifacts);
			createFileArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent, "S2", false), "A4.S2.W1", deliverable, "Alignment of Architecture Principles", artifacts)), "Architecture Definition Template (Business Architecture)", 1,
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
			final ArtifactDocument provided = artifacts.getDeliverableHolder(context.role).getByName("Architecture Vision");
			provided.setActivity(requested);
			requested.setArtifact(provided);
			// "L1" is the key createLane gave lane1, so process6, placed in L1's band, is tied to
			// its own lane's connector.
			final ConnectorRef linker = findNamedLane(context.role, "L1");
			provided.setConnector(linker);
			linker.setDeliverable(provided);
		}

		{// :: COMMUNICATIONS PLAN
			final String deliverable = "Communications Plan";
			final ProcessTool parent = node7;
			// Codes restart in each lane, so this A1 does not clash with the L1 task of the same
			// code; references tell them apart by lane key.
			parent.tool.setActivityId("A1");

			createFormArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent, "S1", true), "A1.S1.W1", deliverable, "Communications Plan", artifacts)), "Communications Plan Table", parent.tool, "DiagramArtifact_CommunicationPlan_DiagramTemplate", null, true, true, artifacts);
			// The RACI chart is named "Communications RACI"; the Statement of Architecture Work
			// block copies it by this name from ("PA", "L2", "A1", "A1.S2.W1").
			createWorkItemArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent, "S2", true), "A1.S2.W1", deliverable, "Roles and Responsibilities (RACI)", artifacts)), "Communications RACI", null,
					"ChartDiagram", "DiagramArtifact_CommunicationPlanDirectoryRACIMatrix_DiagramTemplate", null, true, true, artifacts);
			createWorkItemArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent, "S3", false), "A1.S3.W1", deliverable, "Communication Timetable", artifacts)), "Occurrence of Communications", null,
					"ArchitectureRoadmap", null, null, true, true, artifacts);
		}

		// connect workflow to workitem
		{
			final ActivityElement requested = (ActivityElement) process5.element;
			final ArtifactDocument provided = artifacts.getDeliverableHolder(context.role).getByName("Communications Plan");
			provided.setActivity(requested);
			requested.setArtifact(provided);

			// process5 sits in L2's band, hence "L2".
			final ConnectorRef linker = findNamedLane(context.role, "L2");
			provided.setConnector(linker);
			linker.setDeliverable(provided);
		}

		{// :: BUSINESS PRINCIPLES, GOALS, DRIVERS
			final String deliverable = "Business Principles, Goals, Drivers";
			final ProcessTool parent = node6;
			parent.tool.setActivityId("A1");

			final ModelHolder package1 = createWorkItem(createDetailStep(parent, "S1", false), "A1.S1.W1", deliverable, "Business Principles", artifacts);
			final WorkspacePair group1 = createWorkItemRevisions(package1);

			final ArchitectureElement revisionAS = context.role.getArchitectureElement();
			// Business Principles draws on ("P0", "L3", "A1", "A1.S1.W1"), which has the same lane
			// key and code as this task but phase "P0" instead of "PA".
			linkWorkItemToDefinition(revisionAS, "P0", "L3", "A1", "A1.S1.W1", package1, artifacts);
			final NodePair view1 = createDiagramWithDetailPair(group1, "Business Principles", "AlvoTorDiagram", null, "ELSATRA - Principle Catalog", new String[] { "AlvoTorPrinciple" }, 20, 1, null, null, null, true,
					true, artifacts);
			// The Reference row is filled from eaId through createRowPair. The other rows use
			// createRowPairWithIndex, with the same string as heading and property.
			createRowPair(view1, "Reference", "eaId", true, artifacts);
			createRowPairWithIndex(view1, "Statement", "Statement", true, artifacts);
			createRowPairWithIndex(view1, "Rationale", "Rationale", true, artifacts);
			createRowPairWithIndex(view1, "Implications", "Implications", true, artifacts);
			createRowPairWithIndex(view1, "Mandatory / Advisory", "Mandatory / Advisory", true, artifacts);
			createRowPairWithIndex(view1, "Review Reason", "Review Reason", true, artifacts);
			createRowPairWithIndex(view1, "Review Date", "Review Date", true, artifacts);

			copyArtifactDefinition(revisionAS, "P0", "L3", "A1", "A1.S1.W1", "Business Principles", view1.first.container, view1.first.diagram, artifacts);
			copyArtifactDefinition(revisionAS, "P0", "L3", "A1", "A1.S1.W1", "Business Principles", view1.second.container, view1.second.diagram, artifacts);

			final ModelHolder package2 = createWorkItem(createDetailStep(parent, "S2", true), "A1.S2.W1", deliverable, "Business Goals", artifacts);
			final WorkspacePair group2 = createWorkItemRevisions(package2);

			final ArchitectureElement revisionRC = context.role.getArchitectureElement();
			// This pulls the "Business Goals" form of L1 task A3, step S1, which is built earlier
			// in this method. That form in turn carries the "Request for Architecture Work"
			// definition.
			linkWorkItemToDefinition(revisionRC, "PA", "L1", "A3", "A3.S1.W1", package2, artifacts);
			final TaskPair doc = createFormArtifactPair(group2, "Business Goals", null, null, "ELSATRA - Form - Architecture Work", true, true, artifacts);
			copyArtifactDefinition(revisionRC, "PA", "L1", "A3", "A3.S1.W1", "Business Goals", doc.first.form, doc.first.artifact, artifacts);
			copyArtifactDefinition(revisionRC, "PA", "L1", "A3", "A3.S1.W1", "Business Goals", doc.second.form, doc.second.artifact, artifacts);
		}

		// connect workflow to workitem
		{
			final ActivityElement requested = (ActivityElement) process4.element;
			final ArtifactDocument provided = artifacts.getDeliverableHolder(context.role).getByName("Business Principles, Goals, Drivers");
			provided.setActivity(requested);
			requested.setArtifact(provided);

			// process4 sits in L3's band, hence "L3".
			final ConnectorRef linker = findNamedLane(context.role, "L3");
			provided.setConnector(linker);
			linker.setDeliverable(provided);
		}

		{// :: CAPABILITY ASSESSMENT
			final String deliverable = "Capability Assessment";
			final ProcessTool parent1 = node5;
			parent1.tool.setActivityId("A1");
			// diagram1.first.first is passed into the next two artifacts, so the capability
			// diagram has to be created first.
			final TransitionPair diagram1 = createWorkItemArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent1, "S1", true), "A1.S1.W1", deliverable, "Enterprise Capabilities", artifacts)),
					"Business & IT Capabilities", null, "AlvoTorDiagram", null, "ELSATRA - Capability Viewpoint", true, true, artifacts);

			final ProcessTool parent2 = node4;
			parent2.tool.setActivityId("A2");
			createWorkItemArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent2, "S1", true), "A2.S1.W1", deliverable, "Business Transformation Readiness Assessment", artifacts)),
					"Readiness of Transformation", diagram1.first.element, "ChartDiagram", "DiagramArtifact_CapabilityAssessmentDirectoryMatrix_DiagramTemplate", null, true, true, artifacts);

			final ProcessTool parent3 = node3;
			parent3.tool.setActivityId("A3");
			createFormArtifactPair(createWorkItemRevisions(createWorkItem(createDetailStep(parent3, "S1", true), "A3.S1.W1", deliverable, "Business Transformation Readiness Assessment", artifacts)),
					"Capability Risks (with Mitigation Activities)", diagram1.first.element, "MatrixArtifact_CapabilityRisksWithMitigationActivities_MatrixTemplate", "ELSATRA - Capability Viewpoint", true, true, artifacts);
		}

		// connect workflow to workitem
		{
			final ActivityElement requested = (ActivityElement) process3.element;
			final ArtifactDocument provided = artifacts.getDeliverableHolder(context.role).getByName("Capability Assessment");
			provided.setActivity(requested);
			requested.setArtifact(provided);

			// process3 sits in L4's band, hence "L4".
			final ConnectorRef linker = findNamedLane(context.role, "L4");
			provided.setConnector(linker);
			linker.setDeliverable(provided);
		}

		{// :: STATEMENT OF ARCHITECTURE WORK
			final String deliverable = "Statement of Architecture Work";
			final ProcessTool parent = node2;
			parent.tool.setActivityId("A1");

			// This single form gathers definitions from other tasks. Each linkWorkItemToDefinition
			// names the source work item, and the copies that follow take that work item's
			// artifacts by the names they were created with.
			final ModelHolder package1 = createWorkItem(createDetailStep(parent, "S1", false), "A1.S1.W1", deliverable, "Statement of Architecture Work", artifacts);
			final WorkspacePair group = createWorkItemRevisions(package1);
			final ArchitectureElement revision1 = context.role.getArchitectureElement();
			final TaskPair doc = createFormArtifactPair(group, "Statement of Architecture Work", null, null, "ELSATRA - Form - Architecture Work", true, true, artifacts);

			linkWorkItemToDefinition(revision1, "PA", "L1", "A2", "A2.S1.W1", package1, artifacts);
			// Text artifacts get a description and diagram artifacts get a form template; each
			// pair of calls covers first and second.
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S1.W1", "Project Background", doc.first.form, doc.first.artifact, artifacts).model.setHtmlTextToFormArtifactValueName("Statement of Architecture Work - Project Request and Background");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S1.W1", "Project Background", doc.second.form, doc.second.artifact, artifacts).model.setHtmlTextToFormArtifactValueName("Statement of Architecture Work - Project Request and Background");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S1.W1", "Project Background Diagram", doc.first.form, doc.first.artifact, artifacts).model
					.setDiagramToFormTemplate("FormArtifact_ProjectBackgroundProblemStatementDiagram_DiagramToFormTemplate");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S1.W1", "Project Background Diagram", doc.second.form, doc.second.artifact, artifacts).model
					.setDiagramToFormTemplate("FormArtifact_ProjectBackgroundProblemStatementDiagram_DiagramToFormTemplate");

			linkWorkItemToDefinition(revision1, "PA", "L1", "A2", "A2.S2.W1", package1, artifacts);
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S2.W1", "Project Description & Scope", doc.first.form, doc.first.artifact, artifacts).model.setHtmlTextToFormArtifactValueName("Statement of Architecture Work - Project Description and Scope");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S2.W1", "Project Description & Scope", doc.second.form, doc.second.artifact, artifacts).model.setHtmlTextToFormArtifactValueName("Statement of Architecture Work - Project Description and Scope");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S2.W1", "Project Description & Scope Diagram", doc.first.form, doc.first.artifact, artifacts).model
					.setDiagramToFormTemplate("FormArtifact_ProjectDescriptionAndScopeProblemStatementDiagram_DiagramToFormTemplate");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S2.W1", "Project Description & Scope Diagram", doc.second.form, doc.second.artifact, artifacts).model
					.setDiagramToFormTemplate("FormArtifact_ProjectDescriptionAndScopeProblemStatementDiagram_DiagramToFormTemplate");

			linkWorkItemToDefinition(revision1, "PA", "L1", "A2", "A2.S3.W1", package1, artifacts);
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S3.W1", "Solution", doc.first.form, doc.first.artifact, artifacts).model.setHtmlTextToFormArtifactValueName("Statement of Architecture Work - Solution");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S3.W1", "Solution", doc.second.form, doc.second.artifact, artifacts).model.setHtmlTextToFormArtifactValueName("Statement of Architecture Work - Solution");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S3.W1", "Solution Diagram", doc.first.form, doc.first.artifact, artifacts).model.setDiagramToFormTemplate("FormArtifact_SolutionProblemStatementDiagram_DiagramToFormTemplate");
			copyArtifactDefinition(revision1, "PA", "L1", "A2", "A2.S3.W1", "Solution Diagram", doc.second.form, doc.second.artifact, artifacts).model.setDiagramToFormTemplate("FormArtifact_SolutionProblemStatementDiagram_DiagramToFormTemplate");

			// The Business Goals copy from L3 excludes AlvoTorGoal.
			linkWorkItemToDefinition(revision1, "PA", "L3", "A1", "A1.S2.W1", package1, artifacts);
			copyArtifactDefinition(revision1, "PA", "L3", "A1", "A1.S2.W1", "Business Goals", doc.first.form, doc.first.artifact, artifacts).model.setExcludedTypes(new String[] { "AlvoTorGoal" });
			copyArtifactDefinition(revision1, "PA", "L3", "A1", "A1.S2.W1", "Business Goals", doc.second.form, doc.second.artifact, artifacts).model.setExcludedTypes(new String[] { "AlvoTorGoal" });

			// This is the request definition also linked in L1 task A3, filtered here to
			// ArchitectureWork and KPI instead.
			linkWorkItemToDefinition(revision1, "P0", "L5", "A1", "A1.S1.W1", package1, artifacts);
			copyArtifactDefinition(revision1, "P0", "L5", "A1", "A1.S1.W1", "Request for Architecture Work", doc.first.form, doc.first.artifact, artifacts).model.setIncludedTypes(new String[] { "ArchitectureWork", "KPI" });
			copyArtifactDefinition(revision1, "P0", "L5", "A1", "A1.S1.W1", "Request for Architecture Work", doc.second.form, doc.second.artifact, artifacts).model.setIncludedTypes(new String[] { "ArchitectureWork", "KPI" });

			linkWorkItemToDefinition(revision1, "PA", "L1", "A1", "A1.S1.W1", package1, artifacts);
			copyArtifactDefinition(revision1, "PA", "L1", "A1", "A1.S1.W1", "Stakeholders' Concerns", doc.first.form, doc.first.artifact, artifacts).model.setDiagramToFormTemplate("FormArtifact_IdentifyStakeholdersConcernsAndBusinessRequirement_DiagramToFormTemplate");
			copyArtifactDefinition(revision1, "PA", "L1", "A1", "A1.S1.W1", "Stakeholders' Concerns", doc.second.form, doc.second.artifact, artifacts).model.setDiagramToFormTemplate("FormArtifact_IdentifyStakeholdersConcernsAndBusinessRequirement_DiagramToFormTemplate");

			linkWorkItemToDefinition(revision1, "PA", "L2", "A1", "A1.S1.W1", package1, artifacts);
			copyArtifactDefinition(revision1, "PA", "L2", "A1", "A1.S1.W1", "Communications Plan Table", doc.first.form, doc.first.artifact, artifacts).model.setDiagramToFormTemplate("FormArtifact_CommunicationPlan_DiagramToFormTemplate");
			copyArtifactDefinition(revision1, "PA", "L2", "A1", "A1.S1.W1", "Communications Plan Table", doc.second.form, doc.second.artifact, artifacts).model.setDiagramToFormTemplate("FormArtifact_CommunicationPlan_DiagramToFormTemplate");

			linkWorkItemToDefinition(revision1, "PA", "L2", "A1", "A1.S2.W1", package1, artifacts);
			copyArtifactDefinition(revision1, "PA", "L2", "A1", "A1.S2.W1", "Communications RACI", doc.first.form, doc.first.artifact, artifacts).model.setDiagramToFormTemplate("FormArtifact_CommunicationPlanDirectoryRACIMatrix_DiagramToFormTemplate");
			copyArtifactDefinition(revision1, "PA", "L2", "A1", "A1.S2.W1", "Communications RACI", doc.second.form, doc.second.artifact, artifacts).model.setDiagramToFormTemplate("FormArtifact_CommunicationPlanDirectoryRACIMatrix_DiagramToFormTemplate");

			// Both halves are updated after every copy above has been added; new copies belong
			// above these two calls.
			copyFormArtifactRows(doc.first, artifacts);
			copyFormArtifactRows(doc.second, artifacts);
		}

		// connect workflow to workitem
		{
			final ActivityElement requested = (ActivityElement) process2.element;
			final ArtifactDocument provided = artifacts.getDeliverableHolder(context.role).getByName("Statement of Architecture Work");
			provided.setActivity(requested);
			requested.setArtifact(provided);

			// process2 sits in L5's band, hence "L5".
			final ConnectorRef linker = findNamedLane(context.role, "L5");
			provided.setConnector(linker);
			linker.setDeliverable(provided);
		}
	}

	/**
	 * Builds the ELSATRA Phase B business architecture process diagram, with its work items and
	 * artifacts, and the Architecture Definition Document deliverables for phases B and C.
	 */

	/**
	 * Creates the Phase B deliverable and its sections; the section names are reused by the work
	 * items in buildPhaseBDiagram.
	 */
	private static void addPhaseBDocument(ArchitectureElement architecture, EAPhaseModel phase, ArtifactRegistry context)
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
	private static void buildPhaseBDiagram(ProcessRole process, ArtifactRegistry context)
	{
		ModelElementBase pool = createElement("BPPool", "BPPool", "Phase B - Business Architecture",
				process.diagram, process.element, context);
		// The last argument of setBounds3 differs for every shape: 30, 28 and 26 for the pool and
		// lanes, and even numbers 0 to 24 for the rest, with 11 taken by the group's border.
		setBounds3(pool, 22, 19, 996, 413, 30);
		setBounds2(pool, 0, 0, 16, 413, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(pool, 9);
		setColor(pool, 223, 226, 209);
		setStrokeStyle(pool, 4.0F, 255, 255, 255, 0);

		ProcessStep lane1 = createLane2("Develop \nArchitecture Definition Document", "L1", process.diagram, process.role, pool.element, context);
		connect(pool, lane1);
		// The lanes tile the pool. Lane1 starts at x 38 = 22 + 16, the pool's header width, and is
		// 996 - 16 = 980 wide. Lane1's height of 238 from y 19 plus lane2's 175 from y 257 = 19 +
		// 238 fill the pool's 413.
		setBounds3(lane1, 38, 19, 980, 238, 28);
		setBounds2(lane1, 0, 0, 31, 238, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(lane1, 9);
		setColor(lane1, 237, 236, 236);
		setStrokeStyle(lane1, 4.0F, 255, 255, 255, 0);

		ProcessStep lane2 = createLane2("Develop \nArchitecture Requirements \nSpecification", null, process.diagram, process.role, pool.element, context);
		connect(pool, lane2);
		setBounds3(lane2, 38, 257, 980, 175, 26);
		setBounds2(lane2, 0, 0, 46, 175, Integer.MIN_VALUE, Integer.MIN_VALUE);
		setStyleIndex(lane2, 9);
		setColor(lane2, 237, 236, 236);
		setStrokeStyle(lane2, 4.0F, 255, 255, 255, 0);

		ModelElementBase endEvent = createElement("BPEndEvent", "BPEndEvent", "",
				process.diagram, lane2.element, context);
		setBounds3(endEvent, 865, 335, 20, 20, 0);
		setStyleIndex(endEvent, 9);
		setColor(endEvent, 245, 122, 122);
		setStrokeStyle(endEvent, 3.0F, 0, 0, 0, 0);

		ModelElementBase lane2Task1 = createProcessTaskPlain("Develop \nArchitecture Requirements Specification",
				process.diagram, lane2.element, context);
		connect(lane2, lane2Task1);
		setBounds2(lane2Task1, 661, 350, 174, 54, 174, 54);
		setBounds3(lane2Task1, 723, 310, 50, 40, 2);
		setStyleIndex(lane2Task1, 9);
		setColor(lane2Task1, 238, 245, 122);
		setStrokeStyle(lane2Task1, 1.0F, 0, 0, 0, 0);

		ModelElementBase lane1Act4Task2 = createProcessTaskPlain("Mapping to Architecture Repository",
				process.diagram, lane1.element, context);
		connect(lane1, lane1Act4Task2);
		setBounds2(lane1Act4Task2, 672, 107, 152, 39, 152, 39);
		setBounds3(lane1Act4Task2, 723, 67, 50, 40, 4);
		setStyleIndex(lane1Act4Task2, 9);
		setColor(lane1Act4Task2, 238, 245, 122);
		setStrokeStyle(lane1Act4Task2, 1.0F, 0, 0, 0, 0);

		ModelElementBase lane1Act3Task2 = createProcessTaskPlain("Perform Gap Analysis ",
				process.diagram, lane1.element, context);
		connect(lane1, lane1Act3Task2);
		setBounds2(lane1Act3Task2, 539, 107, 142, 25, 142, 25);
		setBounds3(lane1Act3Task2, 585, 67, 50, 40, 6);
		setStyleIndex(lane1Act3Task2, 9);
		setColor(lane1Act3Task2, 238, 245, 122);
		setStrokeStyle(lane1Act3Task2, 1.0F, 0, 0, 0, 0);

		// This AND gateway joins the flows from the baseline and target activities before Gap
		// Analysis; its type is set after creation.
		ModelElementBase lane1Gateway1 = createElement("BPGateway", "BPGateway", "",
				process.diagram, lane1.element, context);
		((ShapeProperties) lane1Gateway1.element).setSubtype(lane1Gateway1.element.getModelRepository().createElement("BPGatewayAND", true));
		setBounds3(lane1Gateway1, 486, 69, 40, 40, 8);
		setStyleIndex(lane1Gateway1, 9);
		setColor(lane1Gateway1, 255, 153, 46);
		setStrokeStyle(lane1Gateway1, 1.0F, 0, 0, 0, 0);

		ProcessTool lane1Act2Task3 = createProcessTaskForWorkflow("Develop Target Business \nArchitecture Description",
				process.diagram, lane1.tool, lane1.element, context);
		connect(lane1, lane1Act2Task3);
		setBounds2(lane1Act2Task3, 334, 195, 160, 43, 160, 43);
		setBounds3(lane1Act2Task3, 389, 155, 50, 40, 10);
		setStyleIndex(lane1Act2Task3, 9);
		setColor(lane1Act2Task3, 238, 245, 122);
		setStrokeStyle(lane1Act2Task3, 1.0F, 0, 0, 0, 0);

		// Unlike the tasks, the group is created under process.role instead of a lane, so its
		// membership is set by the addMember calls further down.
		ModelElementBase g1 = createElement("BPGroup", "BPGroup", "To-be Performed in Phase C and D",
				process.diagram, process.role, context);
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
				process.diagram, lane1.element, context);
		((ShapeProperties) lane1Gateway2.element).setSubtype(lane1Gateway2.element.getModelRepository().createElement("BPGatewayAND", true));
		setBounds3(lane1Gateway2, 302, 67, 40, 40, 14);
		setStyleIndex(lane1Gateway2, 9);
		setColor(lane1Gateway2, 255, 153, 46);
		setStrokeStyle(lane1Gateway2, 1.0F, 0, 0, 0, 0);

		ProcessTool lane1Act2Task1 = createProcessTaskForWorkflow("Develop Baseline Business \nArchitecture Description",
				process.diagram, lane1.tool, lane1.element, context);
		connect(lane1, lane1Act2Task1);
		setBounds2(lane1Act2Task1, 333, 107, 162, 40, 162, 40);
		setBounds3(lane1Act2Task1, 389, 67, 50, 40, 16);
		setStyleIndex(lane1Act2Task1, 9);
		setColor(lane1Act2Task1, 238, 245, 122);
		setStrokeStyle(lane1Act2Task1, 1.0F, 0, 0, 0, 0);

		ProcessTool lane1Act1Task1 = createProcessTaskForWorkflow("Recap Architecture Scope, \nGoals, Drivers, Constraints \nand Principles",
				process.diagram, lane1.tool, lane1.element, context);
		connect(lane1, lane1Act1Task1);
		setBounds2(lane1Act1Task1, 113, 107, 174, 57, 174, 57);
		setBounds3(lane1Act1Task1, 175, 67, 50, 40, 18);
		setStyleIndex(lane1Act1Task1, 9);
		setColor(lane1Act1Task1, 238, 245, 122);
		setStrokeStyle(lane1Act1Task1, 1.0F, 0, 0, 0, 0);

		ModelElementBase startEvent1 = createElement("BPStartEvent", "BPStartEvent", "",
				process.diagram, lane1.element, context);
		setBounds3(startEvent1, 101, 77, 20, 20, 20);
		setStyleIndex(startEvent1, 9);
		setColor(startEvent1, 195, 245, 122);
		setStrokeStyle(startEvent1, 1.0F, 0, 0, 0, 0);

		ModelElementBase lane2Act1Task2Input1 = createElement("BPDataObject", "BPDataObject", "Architecture Requirements \nSpecification",
				process.diagram, pool.element, context);
		setBounds2(lane2Act1Task2Input1, 842, 355, 170, 41, 170, 41);
		setBounds3(lane2Act1Task2Input1, 907, 305, 40, 50, 22);
		setStyleIndex(lane2Act1Task2Input1, 9);
		setColor(lane2Act1Task2Input1, 192, 192, 192);
		setStrokeStyle(lane2Act1Task2Input1, 1.0F, 192, 192, 192, 0);

		ModelElementBase lane1Act4Task1Output = createElement("BPDataObject", "BPDataObject", "Architecture Definition \nDocument",
				process.diagram, pool.element, context);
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
				process.diagram, context.getRepository());
		connectEnds(tool1Task2Task1, startEvent1, lane1Act1Task1);
		// Origin 71,37 plus (50,50) gives (121,87), the right edge and middle of startEvent1 at
		// (101,77) with size 20. Plus (103,50) gives (174,87), just left of lane1Act1Task1 at x
		// 175.
		setPoints(tool1Task2Task1, 3, 71, 37, 153, 100, new Point[]{new Point(50, 50), new Point(103, 50)});
		setDashStroke(tool1Task2Task1, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task2Task1, 64, 64, 64);

		ModelElementPair tool1Task1Task2 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.diagram, context.getRepository());
		connectEnds(tool1Task1Task2, lane1Act1Task1, lane1Gateway2);
		setPoints(tool1Task1Task2, 3, 174, 37, 176, 100, new Point[]{new Point(50, 50), new Point(126, 50)});
		setDashStroke(tool1Task1Task2, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task1Task2, 64, 64, 64);

		ModelElementPair tool1Task2AndGateway = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.diagram, context.getRepository());
		connectEnds(tool1Task2AndGateway, lane1Gateway2, lane1Act2Task1);
		setPoints(tool1Task2AndGateway, 3, 291, 37, 146, 100, new Point[]{new Point(50, 50), new Point(96, 50)});
		setDashStroke(tool1Task2AndGateway, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task2AndGateway, 64, 64, 64);

		ModelElementPair tool1Task2Task3 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.diagram, context.getRepository());
		connectEnds(tool1Task2Task3, lane1Gateway2, lane1Act2Task3);
		// Bend points are offsets from the origin given just before them. 271+50, 57+50 is
		// (321,107), the bottom of lane1Gateway2 at (302,67) with size 40. 271+116, 57+118 is
		// (387,175), the left middle of lane1Act2Task3 at (389,155) with size 50x40. Moving a
		// shape means moving these numbers too.
		setPoints(tool1Task2Task3, 3, 271, 57, 166, 168, new Point[]{new Point(50, 50), new Point(50, 118), new Point(116, 118)});
		setDashStroke(tool1Task2Task3, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task2Task3, 64, 64, 64);

		ModelElementPair tool1Task2Gateway1 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.diagram, context.getRepository());
		connectEnds(tool1Task2Gateway1, lane1Act2Task1, lane1Gateway1);
		setPoints(tool1Task2Gateway1, 3, 388, 37, 148, 100, new Point[]{new Point(50, 50), new Point(98, 50)});
		setDashStroke(tool1Task2Gateway1, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task2Gateway1, 64, 64, 64);

		ModelElementPair tool1Task3Gateway1 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.diagram, context.getRepository());
		connectEnds(tool1Task3Gateway1, lane1Act2Task3, lane1Gateway1);
		setPoints(tool1Task3Gateway1, 3, 388, 59, 166, 166, new Point[]{new Point(50, 116), new Point(116, 116), new Point(116, 50)});
		setDashStroke(tool1Task3Gateway1, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task3Gateway1, 64, 64, 64);

		ModelElementPair gateway1Tool1Task3 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.diagram, context.getRepository());
		connectEnds(gateway1Tool1Task3, lane1Gateway1, lane1Act3Task2);
		setPoints(gateway1Tool1Task3, 3, 476, 39, 158, 100, new Point[]{new Point(50, 50), new Point(108, 50)});
		setDashStroke(gateway1Tool1Task3, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(gateway1Tool1Task3, 64, 64, 64);

		ModelElementPair tool1Task4Output = createRelationship("BPAssociation", "BPAssociation", "",
				process.diagram, context.getRepository());
		((ConnectorStyle) tool1Task4Output.parentElement).setDirection(1);
		connectEnds(tool1Task4Output, lane1Act4Task2, lane1Act4Task1Output);
		setPoints(tool1Task4Output, 3, 723, 37, 233, 100, new Point[]{new Point(50, 50), new Point(183, 50)});
		setDashStroke(tool1Task4Output, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task4Output, 0, 0, 0);

		ModelElementPair flow1Task4Task1 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.diagram, context.getRepository());
		connectEnds(flow1Task4Task1, lane1Act4Task2, lane2Task1);
		setPoints(flow1Task4Task1, 3, 697, 57, 100, 302, new Point[]{new Point(50, 50), new Point(50, 252)});
		setDashStroke(flow1Task4Task1, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(flow1Task4Task1, 64, 64, 64);

		ModelElementPair task1Input1 = createRelationship("BPAssociation", "BPAssociation", "",
				process.diagram, context.getRepository());
		((ConnectorStyle) task1Input1.parentElement).setDirection(1);
		connectEnds(task1Input1, lane2Task1, lane2Act1Task2Input1);
		setPoints(task1Input1, 3, 723, 280, 233, 100, new Point[]{new Point(50, 50), new Point(183, 50)});
		setDashStroke(task1Input1, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(task1Input1, 0, 0, 0);

		ModelElementPair tool1Task4EndEvent = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.diagram, context.getRepository());
		connectEnds(tool1Task4EndEvent, lane2Task1, endEvent);
		setPoints(tool1Task4EndEvent, 3, 723, 285, 192, 110,
				new Point[]{new Point(50, 50), new Point(121, 50), new Point(121, 60), new Point(142, 60)});
		setDashStroke(tool1Task4EndEvent, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task4EndEvent, 64, 64, 64);

		ModelElementPair tool1Task3Task4 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "",
				process.diagram, context.getRepository());
		connectEnds(tool1Task3Task4, lane1Act3Task2, lane1Act4Task2);
		setPoints(tool1Task3Task4, 3, 585, 37, 187, 100, new Point[]{new Point(50, 50), new Point(137, 50)});
		setDashStroke(tool1Task3Task4, 1.0F, 0, 2, 0.0F, null, 0.0F);
		setLineColor2(tool1Task3Task4, 0, 0, 0);

		String docName = "Architecture Definition Document";

		lane1Act1Task1.tool.setActivityId("B1");
		// The work item id repeats the activity idref set just above and the step name. The last
		// argument names a section created in addPhaseBDocument; keep the strings identical.
		ModelHolder docB1 = createWorkItem(createDetailStep(lane1Act1Task1, "S1", false), "B1.S1.W1", docName,
				"Scope", context);
		WorkspacePair revisionsB1 = createWorkItemRevisions(docB1);

		ArchitectureElement adm = process.role.getArchitectureElement();

		// Each artifact below is copied from a definition addressed by four keys and a work item
		// id. The link call and both copy calls for one artifact use the same keys.
		linkWorkItemToDefinition(adm, "P0", "L1", "A1", "A1.S1.W1", docB1, context);
		TransitionPair impactedUnits = createWorkItemArtifactPair(revisionsB1, "Scope (Impacted Units)", null, "AlvoTorDiagram",
				null, "ELSATRA - Organization Impacted", true, true, context);
		// The pair holds two revisions and each gets its own copy of the same definition, so both
		// calls are needed.
		copyArtifactDefinition(adm, "P0", "L1", "A1", "A1.S1.W1", "Impacted Units",
				impactedUnits.first.element, impactedUnits.first.diagram, context);
		copyArtifactDefinition(adm, "P0", "L1", "A1", "A1.S1.W1", "Impacted Units",
				impactedUnits.second.element, impactedUnits.second.diagram, context);

		linkWorkItemToDefinition(adm, "PA", "L1", "A3", "A3.S3.W1", docB1, context);
		TransitionPair goalsDrivers = createWorkItemArtifactPair(revisionsB1, "Goals & Drivers", null, "AlvoTorDiagram",
				null, "ELSATRA - Business Goals and Drivers Viewpoint", true, true, context);
		copyArtifactDefinition(adm, "PA", "L1", "A3", "A3.S3.W1", "Business Goals (Derived from Drivers)",
				goalsDrivers.first.element, goalsDrivers.first.diagram, context);
		copyArtifactDefinition(adm, "PA", "L1", "A3", "A3.S3.W1", "Business Goals (Derived from Drivers)",
				goalsDrivers.second.element, goalsDrivers.second.diagram, context);

		linkWorkItemToDefinition(adm, "P0", "L1", "A4", "A4.S1.W1", docB1, context);
		NodePair constraints = createDiagramWithDetailPair(revisionsB1, "Constraints", "AlvoTorDiagram",
				null, "ELSATRA - Constraints (with Details) Viewpoint", new String[]{"AlvoTorConstraint"},
				20, 1, null, null, null, true, true, context);
		// Detail rows appear in the order they are created here.
		createRowPairWithIndex(constraints, "Description", "Description", true, context);
		createRowPairWithIndex(constraints, "Risk", "Risk", true, context);
		createRowPairWithIndex(constraints, "Mitigation Strategy", "Mitigation Strategy", true, context);
		copyArtifactDefinition(adm, "P0", "L1", "A4", "A4.S1.W1", "Constraints",
				constraints.first.container, constraints.first.diagram, context);
		copyArtifactDefinition(adm, "P0", "L1", "A4", "A4.S1.W1", "Constraints",
				constraints.second.container, constraints.second.diagram, context);

		linkWorkItemToDefinition(adm, "PA", "L3", "A1", "A1.S1.W1", docB1, context);
		NodePair principles = createDiagramWithDetailPair(revisionsB1, "Architecture Principles", "AlvoTorDiagram",
				null, "ELSATRA - Principle Catalog", new String[]{"AlvoTorPrinciple"},
				20, 1, "AlvoTorGrouping", PRINCIPLE_GROUPS, PRINCIPLE_GROUP_BACKGROUNDS, true, true, context);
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
				principles.first.container, principles.first.diagram, context).model
				.setDiagramWithDetailToDiagramWithDetailTemplate("DiagramWithDetailArtifact_PrincipleCatalog_DiagramWithDetailToDiagramWithDetailTemplate");
		copyArtifactDefinition(adm, "PA", "L3", "A1", "A1.S1.W1", "Business Principles",
				principles.second.container, principles.second.diagram, context).model
			.setDiagramWithDetailToDiagramWithDetailTemplate("DiagramWithDetailArtifact_PrincipleCatalog_DiagramWithDetailToDiagramWithDetailTemplate");

		// B2 gets three steps, each with one work item in the same section.
		lane1Act2Task1.tool.setActivityId("B2");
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

		lane1Act2Task3.tool.setActivityId("B3");
		ModelHolder docB3W1Obj = createWorkItem(createDetailStep(lane1Act2Task3, "S1", true), "B3.S1.W1", docName,
				"Target Business Architecture", context);
		WorkspacePair revisionsB3W1 = createWorkItemRevisions(docB3W1Obj);

		createWorkItemArtifactPair(revisionsB3W1, "Target Business Architecture", null, "AlvoTorDiagram",
				null, "ELSATRA - Introductory Viewpoint", true, true, context);

		// Link Artifact Definition to Output
		ActivityElement out = (ActivityElement) lane1Act4Task1Output.element;
		// The lookup uses docName, so it must stay identical to the deliverable name given in
		// addPhaseBDocument. Otherwise the output is not linked to that document.
		ArtifactDocument artifactDef = context.getDeliverableHolder(process.role).getByName(docName);
		// The output and the definition are linked from both sides; setting only one side leaves
		// the two ends disagreeing.
		artifactDef.setActivity(out);
		out.setArtifact(artifactDef);

		// Assign the Artifact Definition to L1
		ConnectorRef connectorRef = findNamedLane(process.role, "L1");
		// "L1" is the id given to lane1 when it was created; the connector is likewise linked from
		// both sides.
		artifactDef.setConnector(connectorRef);
		connectorRef.setDeliverable(artifactDef);
	}

	// C1 - Data Architecture
	// C2 - Application Architecture

	private static void addPhaseCDocument(ArchitectureElement architecture, EAPhaseModel phase, ArtifactRegistry context)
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


    /**
     * Builds the Phase C pool in a fixed order. First come the two steps and the tools, gateways
     * and tasks inside them, then the connecting flows, then the work items, view definitions and
     * document links. Every shape must exist before connectEnds joins it and before the group
     * takes it as a child.
     */
    private static void buildInformationSystemsArchitecture(ProcessRole process, ArtifactRegistry artifacts) {
        ModelElementBase pool = createElement("BPPool", "BPPool", "Phase C - Information Systems Architectures", process.diagram, process.element, artifacts);
        setBounds3(pool, 19, 19, 1236, 427, 38);
        // The pool's caption strip is 16 wide and 427 high, the full pool height; each step's
        // caption strip likewise matches that step's height.
        setBounds2(pool, 0, 0, 16, 427, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(pool, 9);
        setColor(pool, 223, 226, 209);
        setStrokeStyle(pool, 4.0F, 255, 255, 255, 0);

        // The code "L1" is what findProcessRef looks up at the end of this method to link the
        // document to this step, so the two strings must change together.
        ProcessStep step1 = createLane2("Develop \nArchitecture Definition Document", "L1", process.diagram, process.role, pool.element, artifacts);
        connect(pool, step1);
        // The two steps stack to fill the pool exactly. step1 spans y 19 to 257, and step2 starts
        // at 257 and ends at 446, which is the pool's 19 + 427. Both run from x 35 to 1255, the
        // pool's 19 + 1236, leaving the pool's 16-wide caption strip (19 + 16 = 35) free.
        setBounds3(step1, 35, 19, 1220, 238, 36);
        setBounds2(step1, 0, 0, 31, 238, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(step1, 9);
        setColor(step1, 237, 236, 236);
        setStrokeStyle(step1, 4.0F, 255, 255, 255, 0);

        ProcessStep step2 = createLane2("Develop \nArchitecture Requirements \nSpecification", null, process.diagram, process.role, pool.element, artifacts);
        connect(pool, step2);
        setBounds3(step2, 35, 257, 1220, 189, 34);
        setBounds2(step2, 0, 0, 46, 189, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(step2, 9);
        setColor(step2, 237, 236, 236);
        setStrokeStyle(step2, 4.0F, 255, 255, 255, 0);

        ModelElementBase endEvent = createElement("BPEndEvent", "BPEndEvent", "", process.diagram, step2.element, artifacts);
        setBounds3(endEvent, 993, 342, 20, 20, 2);
        setStyleIndex(endEvent, 9);
        setColor(endEvent, 245, 122, 122);
        setStrokeStyle(endEvent, 3.0F, 0, 0, 0, 0);

        ProcessTool targetAppDescription = createProcessTaskForWorkflow("Develop Target Application \nArchitecture Description", process.diagram, step1.tool, step1.element, artifacts);
        connect(step1, targetAppDescription);
        // Tool captions sit directly below the icon and are centred on it. The icon spans x 507 to
        // 557 and ends at y 195; the caption runs from 443 to 621, has the same centre 532, and
        // starts at y 195. Keep this pairing when moving a tool.
        setBounds2(targetAppDescription, 443, 195, 178, 39, 178, 39);
        setBounds3(targetAppDescription, 507, 155, 50, 40, 4);
        setStyleIndex(targetAppDescription, 9);
        setColor(targetAppDescription, 238, 245, 122);
        setStrokeStyle(targetAppDescription, 1.0F, 0, 0, 0, 0);

        ModelElementBase gatewayB = createElement("BPGateway", "BPGateway", "", process.diagram, step1.element, artifacts);
        ((ShapeProperties) gatewayB.element).setSubtype(gatewayB.element.getModelRepository().createElement("BPGatewayAND", true));
        setBounds3(gatewayB, 613, 69, 40, 40, 6);
        setStyleIndex(gatewayB, 9);
        setColor(gatewayB, 255, 153, 46);
        setStrokeStyle(gatewayB, 1.0F, 0, 0, 0, 0);

        ProcessTool baselineAppDescription = createProcessTaskForWorkflow("Develop Baseline Application \nArchitecture Description", process.diagram, step1.tool, step1.element, artifacts);
        connect(step1, baselineAppDescription);
        setBounds2(baselineAppDescription, 441, 107, 182, 38, 182, 38);
        setBounds3(baselineAppDescription, 507, 67, 50, 40, 8);
        setStyleIndex(baselineAppDescription, 9);
        setColor(baselineAppDescription, 238, 245, 122);
        setStrokeStyle(baselineAppDescription, 1.0F, 0, 0, 0, 0);

        ModelElementBase gatewayA = createElement("BPGateway", "BPGateway", "", process.diagram, step1.element, artifacts);
        ((ShapeProperties) gatewayA.element).setSubtype(gatewayA.element.getModelRepository().createElement("BPGatewayAND", true));
        setBounds3(gatewayA, 411, 69, 40, 40, 10);
        setStyleIndex(gatewayA, 9);
        setColor(gatewayA, 255, 153, 46);
        setStrokeStyle(gatewayA, 1.0F, 0, 0, 0, 0);

        ModelElementBase taskRequirements = createProcessTaskPlain("Develop \nArchitecture Requirements Specification", process.diagram, step2.element, artifacts);
        connect(step2, taskRequirements);
        setBounds2(taskRequirements, 799, 352, 166, 54, 166, 54);
        setBounds3(taskRequirements, 857, 312, 50, 40, 12);
        setStyleIndex(taskRequirements, 9);
        setColor(taskRequirements, 238, 245, 122);
        setStrokeStyle(taskRequirements, 1.0F, 0, 0, 0, 0);

        ModelElementBase taskMapping = createProcessTaskPlain("Mapping to Architecture Repository", process.diagram, step1.element, artifacts);
        connect(step1, taskMapping);
        setBounds2(taskMapping, 808, 109, 148, 40, 148, 40);
        setBounds3(taskMapping, 857, 69, 50, 40, 14);
        setStyleIndex(taskMapping, 9);
        setColor(taskMapping, 238, 245, 122);
        setStrokeStyle(taskMapping, 1.0F, 0, 0, 0, 0);

        ModelElementBase taskGap = createProcessTaskPlain("Perform Gap Analysis ", process.diagram, step1.element, artifacts);
        connect(step1, taskGap);
        setBounds2(taskGap, 666, 107, 140, 25, 140, 25);
        setBounds3(taskGap, 711, 67, 50, 40, 16);
        setStyleIndex(taskGap, 9);
        setColor(taskGap, 238, 245, 122);
        setStrokeStyle(taskGap, 1.0F, 0, 0, 0, 0);

        ModelElementBase gatewayC = createElement("BPGateway", "BPGateway", "", process.diagram, step1.element, artifacts);
        ((ShapeProperties) gatewayC.element).setSubtype(gatewayC.element.getModelRepository().createElement("BPGatewayAND", true));
        setBounds3(gatewayC, 351, 69, 40, 40, 18);
        setStyleIndex(gatewayC, 9);
        setColor(gatewayC, 255, 153, 46);
        setStrokeStyle(gatewayC, 1.0F, 0, 0, 0, 0);

        ProcessTool targetDataDescription = createProcessTaskForWorkflow("Develop Target Data \nArchitecture Description", process.diagram, step1.tool, step1.element, artifacts);
        connect(step1, targetDataDescription);
        setBounds2(targetDataDescription, 192, 195, 170, 39, 170, 39);
        setBounds3(targetDataDescription, 252, 155, 50, 40, 20);
        setStyleIndex(targetDataDescription, 9);
        setColor(targetDataDescription, 238, 245, 122);
        setStrokeStyle(targetDataDescription, 1.0F, 0, 0, 0, 0);

        // The group belongs to the phase process rather than to a step, so it can span both steps.
        // Its box, from x 669 to 962 and y 34 to 434, encloses the gap, mapping and requirements
        // tasks, which are added as its children after all shapes exist.
        ModelElementBase grp = createElement("BPGroup", "BPGroup", "To-be Performed in Phase D", process.diagram, process.role, artifacts);
        setBounds2(grp, 730, 34, 192, 24, 192, 24);
        setBorder(grp, 255, 0, 0, 1, 11);
        setBounds3(grp, 669, 34, 293, 400, 22);
        setStyleIndex(grp, 9);
        setColor(grp, 244, 244, 244);
        setStrokeStyle(grp, 1.0F, 0, 0, 0, 0);

        ModelElementBase gatewayD = createElement("BPGateway", "BPGateway", "", process.diagram, step1.element, artifacts);
        ((ShapeProperties) gatewayD.element).setSubtype(gatewayD.element.getModelRepository().createElement("BPGatewayAND", true));
        setBounds3(gatewayD, 163, 67, 40, 40, 24);
        setStyleIndex(gatewayD, 9);
        setColor(gatewayD, 255, 153, 46);
        setStrokeStyle(gatewayD, 1.0F, 0, 0, 0, 0);

        ProcessTool baselineDataDescription = createProcessTaskForWorkflow("Develop Baseline Data \nArchitecture Description", process.diagram, step1.tool, step1.element, artifacts);
        connect(step1, baselineDataDescription);
        setBounds2(baselineDataDescription, 200, 107, 154, 38, 154, 38);
        setBounds3(baselineDataDescription, 252, 67, 50, 40, 26);
        setStyleIndex(baselineDataDescription, 9);
        setColor(baselineDataDescription, 238, 245, 122);
        setStrokeStyle(baselineDataDescription, 1.0F, 0, 0, 0, 0);

        ModelElementBase startEvent = createElement("BPStartEvent", "BPStartEvent", "", process.diagram, step1.element, artifacts);
        setBounds3(startEvent, 94, 77, 20, 20, 28);
        setStyleIndex(startEvent, 9);
        setColor(startEvent, 195, 245, 122);
        setStrokeStyle(startEvent, 1.0F, 0, 0, 0, 0);

        // Both data objects are children of the pool, not of a step, unlike the tasks. Only
        // dataDef is later linked to the document.
        ModelElementBase dataReq = createElement("BPDataObject", "BPDataObject", "Architecture Requirements \nSpecification", process.diagram, pool.element, artifacts);
        setBounds2(dataReq, 1001, 362, 172, 42, 172, 42);
        setBounds3(dataReq, 1067, 312, 40, 50, 30);
        setStyleIndex(dataReq, 9);
        setColor(dataReq, 192, 192, 192);
        setStrokeStyle(dataReq, 1.0F, 192, 192, 192, 0);

        ModelElementBase dataDef = createElement("BPDataObject", "BPDataObject", "Architecture Definition \nDocument", process.diagram, pool.element, artifacts);
        setBounds2(dataDef, 1015, 112, 144, 40, 144, 40);
        setBounds3(dataDef, 1067, 62, 40, 50, 32);
        setStyleIndex(dataDef, 9);
        setColor(dataDef, 147, 193, 218);
        setStrokeStyle(dataDef, 1.0F, 147, 193, 218, 0);

        grp.repository.addChild(taskGap.repository);
        grp.repository.addChild(taskMapping.repository);
        grp.repository.addChild(taskRequirements.repository);

        // The sequence flows below form two parallel blocks. gatewayD splits into the baseline and
        // target data tools and gatewayC joins them. gatewayA then splits into the two application
        // tools and gatewayB joins them. After that come gap analysis, mapping, requirements and
        // the end event. All four gateways are AND gateways, so each split needs its matching
        // join.
        ModelElementPair pair1 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", process.diagram, artifacts.getRepository());
        connectEnds(pair1, gatewayD, baselineDataDescription);
        // Connector points are relative to the box at (x, y) and sit 50 inside it, so the box size
        // is the largest point plus 50. Here 153 + 50 = 203 is gatewayD's right edge, and 153 + 98
        // = 251 meets baselineDataDescription at 252. The y value 37 + 50 = 87 is the centre line
        // both shapes share, and 98 + 50 gives the width 148. Moving a shape means recomputing
        // both the box and the points.
        setPoints(pair1, 3, 153, 37, 148, 100, new Point[]{new Point(50, 50), new Point(98, 50)});
        setDashStroke(pair1, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(pair1, 64, 64, 64);
        ModelElementPair pair2 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", process.diagram, artifacts.getRepository());
        connectEnds(pair2, gatewayD, targetDataDescription);
        setPoints(pair2, 3, 132, 57, 169, 168, new Point[]{new Point(50, 50), new Point(50, 118), new Point(119, 118)});
        setDashStroke(pair2, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(pair2, 64, 64, 64);
        ModelElementPair pair3 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", process.diagram, artifacts.getRepository());
        connectEnds(pair3, baselineDataDescription, gatewayC);
        setPoints(pair3, 3, 252, 37, 150, 100, new Point[]{new Point(50, 50), new Point(100, 50)});
        setDashStroke(pair3, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(pair3, 64, 64, 64);
        ModelElementPair pair4 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", process.diagram, artifacts.getRepository());
        connectEnds(pair4, targetDataDescription, gatewayC);
        setPoints(pair4, 3, 252, 58, 167, 167, new Point[]{new Point(50, 117), new Point(117, 117), new Point(117, 50)});
        setDashStroke(pair4, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(pair4, 64, 64, 64);
        ModelElementPair pair5 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", process.diagram, artifacts.getRepository());
        connectEnds(pair5, gatewayC, gatewayA);
        setPoints(pair5, 3, 341, 39, 119, 100, new Point[]{new Point(50, 50), new Point(69, 50)});
        setDashStroke(pair5, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(pair5, 64, 64, 64);
        ModelElementPair pair6 = createRelationship("BPAssociation", "BPAssociation", "", process.diagram, artifacts.getRepository());
        ((ConnectorStyle) pair6.parentElement).setDirection(1);
        connectEnds(pair6, taskRequirements, dataReq);
        setPoints(pair6, 3, 857, 282, 259, 100, new Point[]{new Point(50, 50), new Point(209, 50)});
        setDashStroke(pair6, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(pair6, 0, 0, 0);
        ModelElementPair pair7 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", process.diagram, artifacts.getRepository());
        connectEnds(pair7, taskMapping, taskRequirements);
        setPoints(pair7, 3, 831, 59, 100, 302, new Point[]{new Point(50, 50), new Point(50, 252)});
        setDashStroke(pair7, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(pair7, 64, 64, 64);
        ModelElementPair pair8 = createRelationship("BPAssociation", "BPAssociation", "", process.diagram, artifacts.getRepository());
        ((ConnectorStyle) pair8.parentElement).setDirection(1);
        connectEnds(pair8, taskMapping, dataDef);
        setPoints(pair8, 3, 857, 39, 259, 100, new Point[]{new Point(50, 50), new Point(209, 50)});
        setDashStroke(pair8, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(pair8, 0, 0, 0);
        ModelElementPair pair9 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", process.diagram, artifacts.getRepository());
        connectEnds(pair9, gatewayA, baselineAppDescription);
        setPoints(pair9, 3, 401, 39, 155, 100, new Point[]{new Point(50, 50), new Point(105, 50)});
        setDashStroke(pair9, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(pair9, 64, 64, 64);
        ModelElementPair pair10 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", process.diagram, artifacts.getRepository());
        connectEnds(pair10, baselineAppDescription, gatewayB);
        setPoints(pair10, 3, 507, 39, 155, 100, new Point[]{new Point(50, 50), new Point(105, 50)});
        setDashStroke(pair10, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(pair10, 64, 64, 64);
        ModelElementPair pair11 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", process.diagram, artifacts.getRepository());
        connectEnds(pair11, gatewayB, taskGap);
        setPoints(pair11, 3, 603, 39, 157, 100, new Point[]{new Point(50, 50), new Point(107, 50)});
        setDashStroke(pair11, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(pair11, 64, 64, 64);
        ModelElementPair pair12 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", process.diagram, artifacts.getRepository());
        connectEnds(pair12, gatewayA, targetAppDescription);
        setPoints(pair12, 3, 380, 59, 176, 166, new Point[]{new Point(50, 50), new Point(50, 116), new Point(126, 116)});
        setDashStroke(pair12, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(pair12, 64, 64, 64);
        ModelElementPair pair13 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", process.diagram, artifacts.getRepository());
        connectEnds(pair13, targetAppDescription, gatewayB);
        setPoints(pair13, 3, 507, 59, 175, 166, new Point[]{new Point(50, 116), new Point(125, 116), new Point(125, 50)});
        setDashStroke(pair13, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(pair13, 64, 64, 64);
        ModelElementPair pair14 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", process.diagram, artifacts.getRepository());
        connectEnds(pair14, taskRequirements, endEvent);
        // The route bends down 13 to reach the end event's centre. It runs right to 857 + 117 =
        // 974, then down to y 289 + 63 = 352, which is 342 + 10 for the 20-high event. It ends at
        // 857 + 136 = 993, the event's left edge.
        setPoints(pair14, 3, 857, 289, 186, 113, new Point[]{new Point(50, 50), new Point(117, 50), new Point(117, 63), new Point(136, 63)});
        setDashStroke(pair14, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(pair14, 64, 64, 64);
        ModelElementPair pair15 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", process.diagram, artifacts.getRepository());
        connectEnds(pair15, taskGap, taskMapping);
        setPoints(pair15, 3, 711, 37, 195, 100, new Point[]{new Point(50, 50), new Point(145, 50)});
        setDashStroke(pair15, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(pair15, 64, 64, 64);
        ModelElementPair pair16 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", process.diagram, artifacts.getRepository());
        connectEnds(pair16, startEvent, gatewayD);
        setPoints(pair16, 3, 64, 36, 149, 100, new Point[]{new Point(50, 50), new Point(99, 50)});
        setDashStroke(pair16, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(pair16, 0, 0, 0);

        // Architecture Definition Document work items
        String docTitle = "Architecture Definition Document";

        ProcessTool stage1 = createProcessTaskForWorkflow("", process.diagram, step1.tool, step1.element, artifacts);
        // Only the work item of this tool is used; its model and shape are removed
        try {
            // The model deletion and shape removal run under the update lock on the model; the
            // finally block releases it even when either call throws.
            UpdateLock.getInstance().lock(stage1.element);
            stage1.element.delete(null);
            stage1.repository.remove((DeleteHandler) null);
        } finally {
            UpdateLock.getInstance().unlock(stage1.element);
        }
        // Work item codes make up the holder codes below: "C1" with holder "S1" gives "C1.S1.W1".
        // The same pattern holds for C2 to C5, so a changed code has to be changed in both places.
        stage1.tool.setActivityId("C1");

        ProcessHolder holder1 = createDetailStep(stage1, "S1", false);
        // holder1 is created with false and then made active here; every other holder passes true
        // to createProcessHolder instead.
        holder1.process.setDisabled(false);

        ModelHolder holder = createWorkItem(holder1, "C1.S1.W1", docTitle, "Scope", artifacts);
        WorkspacePair scopePair = createWorkItemRevisions(holder);

        ArchitectureElement wf = process.role.getArchitectureElement();

        // The workflow keys "PB", "L1", "B1" and "B1.S1.W1" are repeated in every
        // copyArtifactDefinition call below and must stay identical to these.
        linkWorkItemToDefinition(wf, "PB", "L1", "B1", "B1.S1.W1",
                holder,
                artifacts);

        TransitionPair orgPair = createWorkItemArtifactPair(scopePair, "Scope (Impacted Units)",
                null,
                "AlvoTorDiagram", null,
                "ELSATRA - Organization Impacted",
                true, true, artifacts);
        // Each view call returns a pair of pairs, and both halves receive the same definition, so
        // a new view needs both calls.
        copyArtifactDefinition(wf, "PB", "L1", "B1", "B1.S1.W1", "Scope (Impacted Units)", orgPair.first.element, orgPair.first.diagram, artifacts);
        copyArtifactDefinition(wf, "PB", "L1", "B1", "B1.S1.W1", "Scope (Impacted Units)", orgPair.second.element, orgPair.second.diagram, artifacts);

        TransitionPair goalsPair = createWorkItemArtifactPair(scopePair, "Goals & Drivers",
                null,
                "AlvoTorDiagram", null,
                "ELSATRA - Business Goals and Drivers Viewpoint",
                true, true, artifacts);
        copyArtifactDefinition(wf, "PB", "L1", "B1", "B1.S1.W1", "Goals & Drivers", goalsPair.first.element, goalsPair.first.diagram, artifacts);
        copyArtifactDefinition(wf, "PB", "L1", "B1", "B1.S1.W1", "Goals & Drivers", goalsPair.second.element, goalsPair.second.diagram, artifacts);

        NodePair constraintsNode = createDiagramWithDetailPair(scopePair, "Constraints", "AlvoTorDiagram", null,
                "ELSATRA - Constraints (with Details) Viewpoint",
                new String[]{"AlvoTorConstraint"}, 20, 1, null, null, null, true, true, artifacts);
        createRowPairWithIndex(constraintsNode, "Description", "Description", true, artifacts);
        createRowPairWithIndex(constraintsNode, "Risk", "Risk", true, artifacts);
        createRowPairWithIndex(constraintsNode, "Mitigation Strategy", "Mitigation Strategy", true, artifacts);
        copyArtifactDefinition(wf, "PB", "L1", "B1", "B1.S1.W1", "Constraints", constraintsNode.first.container, constraintsNode.first.diagram, artifacts);
        copyArtifactDefinition(wf, "PB", "L1", "B1", "B1.S1.W1", "Constraints", constraintsNode.second.container, constraintsNode.second.diagram, artifacts);

        NodePair principlesNode = createDiagramWithDetailPair(scopePair, "Architecture Principles", "AlvoTorDiagram", null,
                "ELSATRA - Principle Catalog",
                new String[]{"AlvoTorPrinciple"}, 20, 1, "AlvoTorGrouping", PRINCIPLE_GROUPS, PRINCIPLE_GROUP_BACKGROUNDS,
                true, true, artifacts);
        createRowPair(principlesNode, "Name", "name", false, artifacts);
        createRowPair(principlesNode, "Reference", "eaId", true, artifacts);
        createRowPairWithIndex(principlesNode, "Statement", "Statement", true, artifacts);
        createRowPairWithIndex(principlesNode, "Rationale", "Rationale", true, artifacts);
        createRowPairWithIndex(principlesNode, "Implications", "Implications", true, artifacts);
        createRowPairWithIndex(principlesNode, "Mandatory / Advisory", "Mandatory / Advisory", true, artifacts);
        createRowPairWithIndex(principlesNode, "Review Reason", "Review Reason", true, artifacts);
        createRowPairWithIndex(principlesNode, "Review Date", "Review Date", true, artifacts);
        copyArtifactDefinition(wf, "PB", "L1", "B1", "B1.S1.W1", "Architecture Principles", principlesNode.first.container, principlesNode.first.diagram, artifacts);
        copyArtifactDefinition(wf, "PB", "L1", "B1", "B1.S1.W1", "Architecture Principles", principlesNode.second.container, principlesNode.second.diagram, artifacts);

        // Work items of the data and application architecture tools

        ProcessTool phaseC1 = baselineDataDescription;
        // Codes C2 to C5 go onto the work items of the tool shapes drawn above, in the order
        // baseline data, target data, baseline application, target application. C2 gets two
        // holders, S1 and S2, each with its own W1 model holder.
        phaseC1.tool.setActivityId("C2");
        ProcessHolder h21 = createDetailStep(phaseC1, "S1", true);
        ModelHolder wp21 = createWorkItem(h21, "C2.S1.W1", docTitle, "Baseline Data Architecture", artifacts);
        createWorkItemArtifactPair(createWorkItemRevisions(wp21), "Conceptual Data Model",
                null,
                "AlvoTorDiagram", null,
                "ELSATRA - Data Baseline Viewpoint",
                true, true, artifacts);
        ProcessHolder h22 = createDetailStep(phaseC1, "S2", true);
        ModelHolder wp22 = createWorkItem(h22, "C2.S2.W1", docTitle, "Baseline Data Architecture", artifacts);
        createWorkItemArtifactPair(createWorkItemRevisions(wp22), "Baseline Data Architecture",
                null,
                "AlvoTorDiagram", null,
                "ELSATRA - Data Target Viewpoint",
                true, true, artifacts);

        ProcessTool phaseC2 = targetDataDescription;
        phaseC2.tool.setActivityId("C3");
        ProcessHolder h31 = createDetailStep(phaseC2, "S1", true);
        ModelHolder wp31 = createWorkItem(h31, "C3.S1.W1", docTitle, "Target Data Architecture", artifacts);
        createWorkItemArtifactPair(createWorkItemRevisions(wp31), "Target Data Architecture",
                null,
                "AlvoTorDiagram", null,
                "ELSATRA - Data Target Viewpoint",
                true, true, artifacts);

        ProcessTool phaseC3 = baselineAppDescription;
        phaseC3.tool.setActivityId("C4");
        ProcessHolder h41 = createDetailStep(phaseC3, "S1", true);
        ModelHolder wp41 = createWorkItem(h41, "C4.S1.W1", docTitle, "Baseline Application Architecture", artifacts);
        createWorkItemArtifactPair(createWorkItemRevisions(wp41), "Baseline Application Architecture",
                null,
                "AlvoTorDiagram", null,
                "ELSATRA - Application Component Viewpoint",
                true, true, artifacts);

        ProcessTool phaseC4 = targetAppDescription;
        phaseC4.tool.setActivityId("C5");
        ProcessHolder h51 = createDetailStep(phaseC4, "S1", true);
        ModelHolder wp51 = createWorkItem(h51, "C5.S1.W1", docTitle, "Target Application Architecture", artifacts);
        createWorkItemArtifactPair(createWorkItemRevisions(wp51), "Target Application Architecture",
                null,
                "AlvoTorDiagram", null,
                "ELSATRA - Application Component Viewpoint",
                true, true, artifacts);

        // Link the data object with the document artifact, and the document with the L1 reference
        ActivityElement dataObject = (ActivityElement) dataDef.element;
        // The document is found by its exact title, which must equal the title given in
        // addDefinitionDocument. The cast requires the found object to be an ArtifactDocument.
        ArtifactDocument document = artifacts.getDeliverableHolder(process.role).getByName(docTitle);
        // Each link is set from both sides, document to element and element to document, and the
        // same holds for the lane reference below; the calls belong together.
        document.setActivity(dataObject);
        dataObject.setArtifact(document);
        ConnectorRef laneRef = findNamedLane(process.role, "L1");
        document.setConnector(laneRef);
        laneRef.setDeliverable(document);
    }

    /**
     * Creates the definition deliverable with seven sections in the listed order. Its title must
     * match the docTitle that the diagram builder looks up by name.
     */
    private static void addDefinitionDocument(ArchitectureElement architecture, EAPhaseModel phase, ArtifactRegistry registry) {
        ActivityHolder document = createDeliverable(architecture, phase,
                "Architecture Definition Document", "elsatra/phase_d/Architecture Definition Document.docx", registry);
        createDeliverableSection(document, "Scope", registry);
        createDeliverableSection(document, "Goals, Drivers and Constraints", registry);
        createDeliverableSection(document, "Compliance", registry);
        createDeliverableSection(document, "Baseline Technology Architecture", registry);
        createDeliverableSection(document, "Target Technology Architecture", registry);
        createDeliverableSection(document, "Gap Analysis", registry);
        createDeliverableSection(document, "Mapping to Architecture Repository", registry);
    }

    /**
     * Creates the requirements deliverable with four sections in the listed order.
     */
    private static void addRequirementsSpecification(ArchitectureElement architecture, EAPhaseModel phase, ArtifactRegistry registry) {
        ActivityHolder document = createDeliverable(architecture, phase,
                "Architecture Requirements Specification", "elsatra/phase_d/Architecture Requirements Specification.docx", registry);
        createDeliverableSection(document, "Architecture Requirements", registry);
        createDeliverableSection(document, "Service Contracts", registry);
        createDeliverableSection(document, "Implementation", registry);
        createDeliverableSection(document, "Key Constraints & Assumptions", registry);
    }

    /**
     * Builds ELSATRA phase process diagrams: pools and lanes with tasks, gateways, events, data objects and connectors,
     * together with the work items and deliverable documents attached to them.
     */


    /**
     * Builds the Phase D pool with lanes L1 and L2, the flows between their nodes, and the work
     * items and documents attached to those nodes. activityNode holds the first AND gateway
     * created, the one both description artifacts flow into.
     */
    private static void populatePhaseD(ProcessRole ctx, ArtifactRegistry mc) {
        ModelElementPair connectorPair;
        ModelElementBase activityNode;

        // Main pool: Phase D - Technology Architecture
        ModelElementBase pool = createElement("BPPool", "BPPool", "Phase D - Technology Architecture", ctx.diagram, ctx.element, mc);
        setBounds3(pool, 21, 22, 967, 422, 28);
        setBounds2(pool, 0, 0, 16, 422, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(pool, 9);
        setColor(pool, 223, 226, 209);
        setStrokeStyle(pool, 4.0F, 255, 255, 255, 0);

        // L1: Develop Architecture Definition Document
        ProcessStep l1 = createLane2("Develop \nArchitecture Definition Document", "L1", ctx.diagram, ctx.role, pool.element, mc);
        connect(pool, l1);
        // The lanes fill the pool beside its 16-wide header: x 37 = 21 + 16 and width 951 = 967 -
        // 16. L1 spans y 22 to 260 and L2 spans 260 to 444, which equals the pool's 22 + 422.
        setBounds3(l1, 37, 22, 951, 238, 26);
        setBounds2(l1, 0, 0, 31, 238, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(l1, 9);
        setColor(l1, 237, 236, 236);
        setStrokeStyle(l1, 4.0F, 255, 255, 255, 0);

        // L2: Develop Architecture Requirements Specification
        ProcessStep l2 = createLane2("Develop \nArchitecture Requirements \nSpecification", "L2", ctx.diagram, ctx.role, pool.element, mc);
        connect(pool, l2);
        setBounds3(l2, 37, 260, 951, 184, 24);
        setBounds2(l2, 0, 0, 46, 184, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(l2, 9);
        setColor(l2, 237, 236, 236);
        setStrokeStyle(l2, 4.0F, 255, 255, 255, 0);

        // End event in L2
        ModelElementBase endEvent = createElement("BPEndEvent", "BPEndEvent", "", ctx.diagram, l2.element, mc);
        setBounds3(endEvent, 715, 342, 20, 20, 2);
        setStyleIndex(endEvent, 9);
        setColor(endEvent, 245, 122, 122);
        setStrokeStyle(endEvent, 3.0F, 0, 0, 0, 0);

        // Artifacts in L2: Develop Architecture Requirements Specification
        ProcessTool art1 = createProcessTaskForWorkflow("Develop \nArchitecture Requirements Specification", ctx.diagram, l2.tool, l2.element, mc);
        connect(l2, art1);
        setBounds2(art1, 531, 350, 164, 47, 164, 47);
        setBounds3(art1, 588, 310, 50, 40, 4);
        setStyleIndex(art1, 9);
        setColor(art1, 238, 245, 122);
        setStrokeStyle(art1, 1.0F, 0, 0, 0, 0);

        // Artifacts in L1: Mapping to Architecture Repository, Perform Gap Analysis, etc.
        ProcessTool art2 = createProcessTaskForWorkflow("Mapping to Architecture Repository", ctx.diagram, l1.tool, l1.element, mc);
        connect(l1, art2);
        setBounds2(art2, 543, 112, 140, 35, 140, 35);
        setBounds3(art2, 588, 72, 50, 40, 6);
        setStyleIndex(art2, 9);
        setColor(art2, 238, 245, 122);
        setStrokeStyle(art2, 1.0F, 0, 0, 0, 0);

        ProcessTool art3 = createProcessTaskForWorkflow("Perform Gap Analysis ", ctx.diagram, l1.tool, l1.element, mc);
        connect(l1, art3);
        setBounds2(art3, 406, 110, 142, 23, 142, 23);
        setBounds3(art3, 452, 70, 50, 40, 8);
        setStyleIndex(art3, 9);
        setColor(art3, 238, 245, 122);
        setStrokeStyle(art3, 1.0F, 0, 0, 0, 0);

        // Gateway in L1 (AND gateway)
        activityNode = createElement("BPGateway", "BPGateway", "", ctx.diagram, l1.element, mc);
        ((ShapeProperties) activityNode.element).setSubtype(activityNode.element.getModelRepository().createElement("BPGatewayAND", true));
        setBounds3(activityNode, 353, 72, 40, 40, 10);
        setStyleIndex(activityNode, 9);
        setColor(activityNode, 255, 153, 46);
        setStrokeStyle(activityNode, 1.0F, 0, 0, 0, 0);

        // Artifacts in L1: Develop Target Technology Architecture, Develop Baseline Technology Architecture
        ProcessTool art4 = createProcessTaskForWorkflow("Develop Target Technology \nArchitecture Description", ctx.diagram, l1.tool, l1.element, mc);
        connect(l1, art4);
        setBounds2(art4, 199, 198, 164, 49, 164, 49);
        setBounds3(art4, 256, 158, 50, 40, 12);
        setStyleIndex(art4, 9);
        setColor(art4, 238, 245, 122);
        setStrokeStyle(art4, 1.0F, 0, 0, 0, 0);

        // Gateway in L1 (AND gateway)
        ModelElementBase gateway2 = createElement("BPGateway", "BPGateway", "", ctx.diagram, l1.element, mc);
        ((ShapeProperties) gateway2.element).setSubtype(gateway2.element.getModelRepository().createElement("BPGatewayAND", true));
        setBounds3(gateway2, 169, 70, 40, 40, 14);
        setStyleIndex(gateway2, 9);
        setColor(gateway2, 255, 153, 46);
        setStrokeStyle(gateway2, 1.0F, 0, 0, 0, 0);

        ProcessTool art5 = createProcessTaskForWorkflow("Develop Baseline Technology \nArchitecture Description", ctx.diagram, l1.tool, l1.element, mc);
        connect(l1, art5);
        setBounds2(art5, 204, 110, 154, 47, 154, 47);
        setBounds3(art5, 256, 70, 50, 40, 16);
        setStyleIndex(art5, 9);
        setColor(art5, 238, 245, 122);
        setStrokeStyle(art5, 1.0F, 0, 0, 0, 0);

        // Start event in L1
        ModelElementBase startEvent = createElement("BPStartEvent", "BPStartEvent", "", ctx.diagram, l1.element, mc);
        setBounds3(startEvent, 102, 80, 20, 20, 18);
        setStyleIndex(startEvent, 9);
        setColor(startEvent, 195, 245, 122);
        setStrokeStyle(startEvent, 1.0F, 0, 0, 0, 0);

        // Data objects: Architecture Requirements Specification, Architecture Definition Document
        ModelElementBase dataObj1 = createElement("BPDataObject", "BPDataObject", "Architecture Requirements \nSpecification", ctx.diagram, pool.element, mc);
        setBounds2(dataObj1, 715, 355, 170, 40, 170, 40);
        setBounds3(dataObj1, 780, 305, 40, 50, 20);
        setStyleIndex(dataObj1, 9);
        setColor(dataObj1, 147, 193, 218);
        setStrokeStyle(dataObj1, 1.0F, 147, 193, 218, 0);

        ModelElementBase dataObj2 = createElement("BPDataObject", "BPDataObject", "Architecture Definition \nDocument", ctx.diagram, pool.element, mc);
        setBounds2(dataObj2, 724, 112, 152, 39, 152, 39);
        setBounds3(dataObj2, 780, 62, 40, 50, 22);
        setStyleIndex(dataObj2, 9);
        setColor(dataObj2, 147, 193, 218);
        setStrokeStyle(dataObj2, 1.0F, 147, 193, 218, 0);

        // Sequence flows
        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getRepository());
        connectEnds(connectorPair, gateway2, art5);
        setPoints(connectorPair, 3, 159, 40, 146, 100, new Point[]{new Point(50, 50), new Point(96, 50)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 64, 64, 64);

        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getRepository());
        connectEnds(connectorPair, gateway2, art4);
        setPoints(connectorPair, 3, 138, 60, 167, 168, new Point[]{new Point(50, 50), new Point(50, 118), new Point(117, 118)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 64, 64, 64);

        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getRepository());
        connectEnds(connectorPair, art5, activityNode);
        setPoints(connectorPair, 3, 256, 40, 148, 100, new Point[]{new Point(50, 50), new Point(98, 50)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 64, 64, 64);

        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getRepository());
        connectEnds(connectorPair, art4, activityNode);
        setPoints(connectorPair, 3, 256, 61, 165, 167, new Point[]{new Point(50, 117), new Point(115, 117), new Point(115, 50)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 64, 64, 64);

        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getRepository());
        connectEnds(connectorPair, activityNode, art3);
        setPoints(connectorPair, 3, 343, 42, 158, 100, new Point[]{new Point(50, 50), new Point(108, 50)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 64, 64, 64);

        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getRepository());
        // This flow crosses from L1 into L2, from the repository mapping down to the requirements
        // artifact.
        connectEnds(connectorPair, art2, art1);
        setPoints(connectorPair, 3, 562, 62, 100, 297, new Point[]{new Point(50, 50), new Point(50, 247)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 64, 64, 64);

        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getRepository());
        connectEnds(connectorPair, art1, endEvent);
        setPoints(connectorPair, 3, 588, 286, 177, 116, new Point[]{new Point(50, 50), new Point(110, 50), new Point(110, 66), new Point(127, 66)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 64, 64, 64);

        // Associations
        connectorPair = createRelationship("BPAssociation", "BPAssociation", "", ctx.diagram, mc.getRepository());
        ((ConnectorStyle) connectorPair.parentElement).setDirection(1);
        connectEnds(connectorPair, art2, dataObj2);
        setPoints(connectorPair, 3, 588, 42, 241, 100, new Point[]{new Point(50, 50), new Point(191, 50)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 0, 0, 0);

        connectorPair = createRelationship("BPAssociation", "BPAssociation", "", ctx.diagram, mc.getRepository());
        ((ConnectorStyle) connectorPair.parentElement).setDirection(1);
        connectEnds(connectorPair, art1, dataObj1);
        setPoints(connectorPair, 3, 588, 280, 241, 100, new Point[]{new Point(50, 50), new Point(191, 50)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 0, 0, 0);

        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getRepository());
        connectEnds(connectorPair, art3, art2);
        setPoints(connectorPair, 3, 452, 42, 185, 100, new Point[]{new Point(50, 50), new Point(135, 50)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 0, 0, 0);

        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getRepository());
        connectEnds(connectorPair, startEvent, gateway2);
        setPoints(connectorPair, 3, 72, 40, 146, 100, new Point[]{new Point(50, 50), new Point(96, 50)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 0, 0, 0);
        // All L1 work items below are filed under this document name.
        String docName = "Architecture Definition Document";

        // Work Item 1: Architecture Definition Document (D1)
        // The node's model element and figure are deleted again; only the node is kept to carry the work items
        ProcessTool tempArt1 = createProcessTaskForWorkflow("", ctx.diagram, l1.tool, l1.element, mc);
        // track and untrack bracket the delete and detach, and untrack sits in finally so the
        // element is untracked even when delete or detach throws.
        try { EnvironmentFlags.getInstance().track(tempArt1.element); tempArt1.element.delete(null); tempArt1.repository.detach((DeleteHandler) null); }
        finally { EnvironmentFlags.getInstance().untrack(tempArt1.element); }
        // This deleted node carries code D1 only to hold the L1 work items; art1 in L2 also gets
        // D1 below, so codes repeat across lanes and are not unique per diagram.
        tempArt1.tool.setActivityId("D1");
        ProcessHolder tempAct1 = createDetailStep(tempArt1, "S1", false);
        // Only the first D1 scenario is marked as the default.
        tempAct1.process.setDefault(true);
        ModelHolder tempStep1 = createWorkItem(tempAct1, "D1.S1.W1", docName, "Scope", mc);
        WorkspacePair stepGroup1 = createWorkItemRevisions(tempStep1);

        ArchitectureElement tempTask1 = ctx.role.getArchitectureElement();
        // The L1 work item is linked to an existing definition addressed by these four keys; each
        // copyArtifactDefinition below repeats the same keys.
        linkWorkItemToDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", tempStep1, mc);
        TransitionPair av1 = createWorkItemArtifactPair(stepGroup1, "Scope (Impacted Units)", null, "AlvoTorDiagram", null, "ELSATRA - Organization Impacted", true, true, mc);
        // Each artifact pair has a primary and a secondary half, and the definition is copied into
        // each half separately.
        copyArtifactDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", "Scope (Impacted Units)", av1.first.element, av1.first.diagram, mc);
        copyArtifactDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", "Scope (Impacted Units)", av1.second.element, av1.second.diagram, mc);

        TransitionPair av2 = createWorkItemArtifactPair(stepGroup1, "Goals & Drivers", null, "AlvoTorDiagram", null, "ELSATRA - Business Goals and Drivers Viewpoint", true, true, mc);
        copyArtifactDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", "Goals & Drivers", av2.first.element, av2.first.diagram, mc);
        copyArtifactDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", "Goals & Drivers", av2.second.element, av2.second.diagram, mc);

        NodePair av3 = createDiagramWithDetailPair(stepGroup1, "Constraints", "AlvoTorDiagram", null, "ELSATRA - Constraints (with Details) Viewpoint", new String[]{"AlvoTorConstraint"}, 20, 1, null, null, null, true, true, mc);
        createRowPairWithIndex(av3, "Description", "Description", true, mc);
        createRowPairWithIndex(av3, "Risk", "Risk", true, mc);
        createRowPairWithIndex(av3, "Mitigation Strategy", "Mitigation Strategy", true, mc);
        copyArtifactDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", "Constraints", av3.first.container, av3.first.diagram, mc);
        copyArtifactDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", "Constraints", av3.second.container, av3.second.diagram, mc);

        NodePair av4 = createDiagramWithDetailPair(stepGroup1, "Architecture Principles", "AlvoTorDiagram", null, "ELSATRA - Principle Catalog", new String[]{"AlvoTorPrinciple"}, 20, 1, "AlvoTorGrouping", PRINCIPLE_GROUPS, PRINCIPLE_GROUP_BACKGROUNDS, true, true, mc);
        // Name and Reference map to the fixed keys name and eaId; the remaining rows use the same
        // text as label and key.
        createRowPair(av4, "Name", "name", false, mc);
        createRowPair(av4, "Reference", "eaId", true, mc);
        createRowPairWithIndex(av4, "Statement", "Statement", true, mc);
        createRowPairWithIndex(av4, "Rationale", "Rationale", true, mc);
        createRowPairWithIndex(av4, "Implications", "Implications", true, mc);
        createRowPairWithIndex(av4, "Mandatory / Advisory", "Mandatory / Advisory", true, mc);
        createRowPairWithIndex(av4, "Review Reason", "Review Reason", true, mc);
        createRowPairWithIndex(av4, "Review Date", "Review Date", true, mc);
        copyArtifactDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", "Architecture Principles", av4.first.container, av4.first.diagram, mc);
        copyArtifactDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", "Architecture Principles", av4.second.container, av4.second.diagram, mc);

        // Work Item 2: Baseline Technology Architecture (D2)
        ProcessTool tempArt2 = art5;
        tempArt2.tool.setActivityId("D2");
        ProcessHolder tempAct2 = createDetailStep(tempArt2, "S1", true);
        ModelHolder tempStep2 = createWorkItem(tempAct2, "D2.S1.W1", docName, "Baseline Technology Architecture", mc);
        WorkspacePair stepGroup2 = createWorkItemRevisions(tempStep2);

        // No definitions are copied for D2, D3 or D4; only the artifact pair is created, and its
        // return value is not kept.
        createWorkItemArtifactPair(stepGroup2, "Baseline Technology Architecture", null, "AlvoTorDiagram", null, "ELSATRA - Technology Viewpoint", true, true, mc);

        // Work Item 3: Target Technology Architecture (D3)
        ProcessTool tempArt3 = art4;
        tempArt3.tool.setActivityId("D3");
        ProcessHolder tempAct3 = createDetailStep(tempArt3, "S1", true);
        ModelHolder tempStep3 = createWorkItem(tempAct3, "D3.S1.W1", docName, "Target Technology Architecture", mc);
        WorkspacePair stepGroup3 = createWorkItemRevisions(tempStep3);

        createWorkItemArtifactPair(stepGroup3, "Target Technology Architecture", null, "AlvoTorDiagram", null, "ELSATRA - Technology Viewpoint", true, true, mc);

        // Work Item 4: Gap Analysis (D4)
        ProcessTool tempArt4 = art3;
        tempArt4.tool.setActivityId("D4");
        // D4 has two scenarios, S1 and S2, each with its own work item and revisions. Both work
        // items share the title Gap Analysis and differ only in the artifact they hold.
        ProcessHolder tempAct4a = createDetailStep(tempArt4, "S1", true);
        ModelHolder tempStep4a = createWorkItem(tempAct4a, "D4.S1.W1", docName, "Gap Analysis", mc);
        WorkspacePair stepGroup4a = createWorkItemRevisions(tempStep4a);
        createWorkItemArtifactPair(stepGroup4a, "Gap Analysis (Application Architecture)", null, "AlvoTorDiagram", null, "ELSATRA - Gap Application Analysis", true, true, mc);

        ProcessHolder tempAct4b = createDetailStep(tempArt4, "S2", true);
        ModelHolder tempStep4b = createWorkItem(tempAct4b, "D4.S2.W1", docName, "Gap Analysis", mc);
        WorkspacePair stepGroup4b = createWorkItemRevisions(tempStep4b);
        createWorkItemArtifactPair(stepGroup4b, "Gap Analysis (Technology Architecture)", null, "AlvoTorDiagram", null, "ELSATRA - Technology Gap Analysis", true, true, mc);

        // Work Item 5: Mapping to Architecture Repository (D5)
        ProcessTool tempArt5 = art2;
        tempArt5.tool.setActivityId("D5");
        // D5 and the L2 work item pass false here like D1, while D2 to D4 pass true.
        ProcessHolder tempAct5 = createDetailStep(tempArt5, "S1", false);
        ModelHolder tempStep5 = createWorkItem(tempAct5, "D5.S1.W1", docName, "Mapping to Architecture Repository", mc);
        WorkspacePair stepGroup5 = createWorkItemRevisions(tempStep5);

        // This pair has no viewpoint, unlike the diagram pairs above.
        TransitionPair av7 = createWorkItemArtifactPair(stepGroup5, "Architecture Repository", null, "DocumentationCabinet", null, null, true, true, mc);
        // Points the repository artifact at the architecture element of this process.
        av7.first.element.setTargetId(ctx.role.getArchitectureElement().getId());

        // Link the Architecture Definition Document to its data object and lane
        ActivityElement ws1 = (ActivityElement) dataObj2.element;
        // The document is looked up by docName, so this must run before docName is reassigned for
        // L2; a changed name here would fetch a different document or none.
        ArtifactDocument eaModel2 = mc.getDeliverableHolder(ctx.role).getByName(docName);
        // The link is made in both directions, document to data object and data object back to
        // document, and the same for the lane below; setting only one side leaves them unpaired.
        eaModel2.setActivity(ws1);
        ws1.setArtifact(eaModel2);
        // The lane is found by its code, so it must match the code given to l1 when it was
        // created.
        ConnectorRef group = findNamedLane(ctx.role, "L1");
        eaModel2.setConnector(group);
        group.setDeliverable(eaModel2);

        // Work Item 1 for L2: Architecture Requirements Specification (D1)
        docName = "Architecture Requirements Specification";
        ProcessTool tempArt6 = art1;
        tempArt6.tool.setActivityId("D1");
        ProcessHolder tempAct6 = createDetailStep(tempArt6, "S1", false);
        ModelHolder tempStep6 = createWorkItem(tempAct6, "D1.S1.W1", docName, "Architecture Requirements", mc);
        WorkspacePair stepGroup6 = createWorkItemRevisions(tempStep6);

        // This fetches the same architecture element as tempTask1 did.
        ArchitectureElement tempTask2 = ctx.role.getArchitectureElement();
        TaskPair av8 = createFormArtifactPair(stepGroup6, "Architecture Requirements Specification", null, null, "ELSATRA - Form - Architecture Work", true, true, mc);
        // The same work item is linked to two definitions, PA here and P0 below, with copies of
        // each into the form's two halves.
        linkWorkItemToDefinition(tempTask2, "PA", "L5", "A1", "A1.S1.W1", tempStep6, mc);
        TransitMappingHolder c2 = copyArtifactDefinition(tempTask2, "PA", "L5", "A1", "A1.S1.W1", "Statement of Architecture Work", av8.first.form, av8.first.artifact, mc);
        // c2 is reused for every copy, so the types must be set right after each copy, on primary
        // and secondary alike.
        c2.model.setPrimaryTypes(new String[]{"ArchitectureWork", "KPI"});
        c2 = copyArtifactDefinition(tempTask2, "PA", "L5", "A1", "A1.S1.W1", "Statement of Architecture Work", av8.second.form, av8.second.artifact, mc);
        c2.model.setPrimaryTypes(new String[]{"ArchitectureWork", "KPI"});

        linkWorkItemToDefinition(tempTask2, "P0", "L5", "A1", "A1.S1.W1", tempStep6, mc);
        c2 = copyArtifactDefinition(tempTask2, "P0", "L5", "A1", "A1.S1.W1", "Request for Architecture Work", av8.first.form, av8.first.artifact, mc);
        // The P0 copies get secondary types only, while the PA copies above get primary types
        // only.
        c2.model.setSecondaryTypes(new String[]{"AlvoTorConstraint"});
        c2 = copyArtifactDefinition(tempTask2, "P0", "L5", "A1", "A1.S1.W1", "Request for Architecture Work", av8.second.form, av8.second.artifact, mc);
        c2.model.setSecondaryTypes(new String[]{"AlvoTorConstraint"});

        // Link the Architecture Requirements Specification to its data object and lane
        ActivityElement ws2 = (ActivityElement) dataObj1.element;
        ArtifactDocument eaModel4 = mc.getDeliverableHolder(ctx.role).getByName(docName);
        eaModel4.setActivity(ws2);
        ws2.setArtifact(eaModel4);
        // L2 must match the code given to l2 when it was created.
        ConnectorRef group2 = findNamedLane(ctx.role, "L2");
        eaModel4.setConnector(group2);
        group2.setDeliverable(eaModel4);
    }

    /**
     * Adds the Architecture Roadmap deliverable from its template file, creating its sections in
     * this order.
     */
    private static void addArchitectureRoadmap(ArchitectureElement architecture, EAPhaseModel phase, ArtifactRegistry mc) {
        ActivityHolder doc = createDeliverable(architecture, phase, "Architecture Roadmap", "elsatra/phase_e/Architecture Roadmap.docx", mc);
        createDeliverableSection(doc, "Implementation Factor Assessment & Deduction Matrix", mc);
        createDeliverableSection(doc, "Gaps and Solutions", mc);
        createDeliverableSection(doc, "Work Package Portfolio", mc);
        createDeliverableSection(doc, "Transition Architectures", mc);
        createDeliverableSection(doc, "Implementation Recommendations", mc);
    }

    /**
     * Adds the Implementation and Migration Plan deliverable from its template file, creating its
     * sections in this order.
     */
    private static void addImplementationMigrationPlan(ArchitectureElement architecture, EAPhaseModel phase, ArtifactRegistry mc) {
        ActivityHolder doc = createDeliverable(architecture, phase, "Implementation and Migration Plan", "elsatra/phase_e/Implementation and Migration Plan.docx", mc);
        createDeliverableSection(doc, "Determine Business Constraints for Implementation", mc);
        createDeliverableSection(doc, "Confirm Readiness and Risk for Business Transformation", mc);
        createDeliverableSection(doc, "Refine and Validate Dependencies", mc);
        createDeliverableSection(doc, "Formulate Implementation and Migration Strategy", mc);
        createDeliverableSection(doc, "Create the Architecture Roadmap & Implementation and Migration Plan", mc);
    }

    /**
     * Adds the Architecture Requirements Specification deliverable, with the same name as the
     * document linked in populatePhaseD, creating its sections in this order.
     */
    private static void addArchitectureRequirementsSpecification(ArchitectureElement architecture, EAPhaseModel phase, ArtifactRegistry mc) {
        ActivityHolder doc = createDeliverable(architecture, phase, "Architecture Requirements Specification",
                "elsatra/phase_e/Architecture Requirements Specification.docx", mc);
        createDeliverableSection(doc, "Architecture Requirements", mc);
        createDeliverableSection(doc, "Service Contracts", mc);
        createDeliverableSection(doc, "Implementation", mc);
        createDeliverableSection(doc, "Key Constraints & Assumptions", mc);
    }

    /**
     * Creates generated AlvoTor views and detail forms for selected ELSATRA phases.
     */


    /**
     * Builds the Phase E (Opportunities & Solutions) process diagram and the work items,
     * artifacts and document links behind its steps.
     */
    private static void populateRoadmapView(ProcessRole role, ArtifactRegistry artifacts) {
                // The pool is the container for the lanes and data objects. Its bounds, 17,17 by
                // 1321 by 434, are the frame the lane sizes below add up to.
                ModelElementBase pool = createElement("BPPool", "BPPool", "Phase E - Opportunities & Solutions", role.diagram, role.element, artifacts);
        setBounds3(pool, 17, 17, 1321, 434, 44);
        setBounds2(pool, 0, 0, 16, 434, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(pool, 9);
        setColor(pool, 223, 226, 209);
        setStrokeStyle(pool, 4f, 255, 255, 255, 0);

                // The three lanes tile the pool exactly. Vertically, 17+158=175, 175+148=323 and
                // 323+128=451=17+434. Horizontally, x 33 = 17+16 (pool header width) and 33+1305 =
                // 1338 = 17+1321. Resizing one lane means shifting the next one, the pool height
                // and every shape inside.
                ProcessStep poolActivity1 = createLane2("Develop \nArchitecture \nRoadmap", "L1", role.diagram, role.role, pool.element, artifacts);
        connect(pool, poolActivity1);
        setBounds3(poolActivity1, 33, 17, 1305, 158, 28);
        setBounds2(poolActivity1, 0, 0, 46, 158, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(poolActivity1, 9);
        setColor(poolActivity1, 237, 236, 236);
        setStrokeStyle(poolActivity1, 4f, 255, 255, 255, 0);

                ProcessStep poolActivity2 = createLane2("Develop \nImplementation \nand Migration Plan", "L2", role.diagram, role.role, pool.element, artifacts);
        connect(pool, poolActivity2);
        setBounds3(poolActivity2, 33, 175, 1305, 148, 42);
        setBounds2(poolActivity2, 0, 0, 46, 148, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(poolActivity2, 9);
        setColor(poolActivity2, 237, 236, 236);
        setStrokeStyle(poolActivity2, 4f, 255, 255, 255, 0);

                ProcessStep poolActivity3 = createLane2("Update \nArchitecture \nRequirements \nSpecification", "L3", role.diagram, role.role, pool.element, artifacts);
        connect(pool, poolActivity3);
        setBounds3(poolActivity3, 33, 323, 1305, 128, 34);
        setBounds2(poolActivity3, 0, 0, 61, 128, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(poolActivity3, 9);
        setColor(poolActivity3, 237, 236, 236);
        setStrokeStyle(poolActivity3, 4f, 255, 255, 255, 0);

                // Data objects are parented to the pool, not to a lane. Their y still falls inside
                // the lane whose document they represent: 63 lies in lane L1 (17 to 175). The
                // label is centred under the 40 by 50 shape: 1152+148/2 = 1226 = 1206+40/2, and
                // 63+50 = 113.
                ModelElementBase roadmapDataObject = createElement("BPDataObject", "BPDataObject", "Architecture Roadmap", role.diagram, pool.element, artifacts);
        setBounds2(roadmapDataObject, 1152, 113, 148, 26, 148, 26);
        setBounds3(roadmapDataObject, 1206, 63, 40, 50, 2);
        setStyleIndex(roadmapDataObject, 9);
        setColor(roadmapDataObject, 147, 193, 218);
        setStrokeStyle(roadmapDataObject, 1f, 147, 193, 218, 0);

                // Gateways are created as plain BPGateway and retyped to BPGatewayAND right after.
                // gateway2 is the split: it feeds tool4 in lane L1, tool11 in lane L2 and tool7 in
                // lane L3. gateway1 joins tool1, tool8 and tool7 before tool10. Both are parented
                // to the middle lane even though their edges reach the other lanes.
                ModelElementBase gateway1 = createElement("BPGateway", "BPGateway", "", role.diagram, poolActivity2.element, artifacts);
        ((ShapeProperties) gateway1.element).setSubtype(gateway1.element.getModelRepository().createElement("BPGatewayAND", true));
        setBounds3(gateway1, 585, 217, 40, 40, 4);
        setStyleIndex(gateway1, 9);
        setColor(gateway1, 255, 153, 46);
        setStrokeStyle(gateway1, 1f, 0, 0, 0, 0);

                // Tool labels sit directly under the 50 by 40 shape and are centred on it. Here
                // 873+164/2 = 955 = 930+50/2, and the label y is 62+40 = 102.
                ProcessTool tool1 = createProcessTaskForWorkflow("Suggest Implementation Recommendations", role.diagram, poolActivity1.tool, poolActivity1.element, artifacts);
        connect(poolActivity1, tool1);
        setBounds2(tool1, 873, 102, 164, 35, 164, 35);
        setBounds3(tool1, 930, 62, 50, 40, 6);
        setStyleIndex(tool1, 9);
        setColor(tool1, 238, 245, 122);
        setStrokeStyle(tool1, 1f, 0, 0, 0, 0);

                ModelElementBase gateway2 = createElement("BPGateway", "BPGateway", "", role.diagram, poolActivity2.element, artifacts);
        ((ShapeProperties) gateway2.element).setSubtype(gateway2.element.getModelRepository().createElement("BPGatewayAND", true));
        setBounds3(gateway2, 164, 217, 40, 40, 8);
        setStyleIndex(gateway2, 9);
        setColor(gateway2, 255, 153, 46);
        setStrokeStyle(gateway2, 1f, 0, 0, 0, 0);

                ProcessTool tool2 = createProcessTaskForWorkflow("Review and Consolidate Gap Analysis Results from Phases B to D", role.diagram, poolActivity1.tool, poolActivity1.element, artifacts);
        connect(poolActivity1, tool2);
        setBounds2(tool2, 377, 103, 218, 31, 218, 31);
        setBounds3(tool2, 461, 63, 50, 40, 10);
        setStyleIndex(tool2, 9);
        setColor(tool2, 238, 245, 122);
        setStrokeStyle(tool2, 1f, 0, 0, 0, 0);

                ProcessTool tool3 = createProcessTaskForWorkflow("Identify Transition Architectures", role.diagram, poolActivity1.tool, poolActivity1.element, artifacts);
        connect(poolActivity1, tool3);
        setBounds2(tool3, 741, 102, 139, 32, 138, 32);
        setBounds3(tool3, 785, 62, 50, 40, 12);
        setStyleIndex(tool3, 9);
        setColor(tool3, 238, 245, 122);
        setStrokeStyle(tool3, 1f, 0, 0, 0, 0);

                ProcessTool tool4 = createProcessTaskForWorkflow("Determine/Confirm Key Corporate Change Attributes", role.diagram, poolActivity1.tool, poolActivity1.element, artifacts);
        connect(poolActivity1, tool4);
        setBounds2(tool4, 206, 102, 175, 31, 174, 31);
        setBounds3(tool4, 268, 62, 50, 40, 14);
        setStyleIndex(tool4, 9);
        setColor(tool4, 238, 245, 122);
        setStrokeStyle(tool4, 1f, 0, 0, 0, 0);

                // y 350 places this object in lane L3 (323 to 451). Its label is centred the same
                // way: 1142+168/2 = 1226, and 350+50 = 400.
                ModelElementBase requirementsDataObject = createElement("BPDataObject", "BPDataObject", "Architecture Requirements Specification", role.diagram, pool.element, artifacts);
        setBounds2(requirementsDataObject, 1142, 400, 168, 44, 168, 44);
        setBounds3(requirementsDataObject, 1206, 350, 40, 50, 16);
        setStyleIndex(requirementsDataObject, 9);
        setColor(requirementsDataObject, 147, 193, 218);
        setStrokeStyle(requirementsDataObject, 1f, 147, 193, 218, 0);

                // y 207 places this object in lane L2 (175 to 323). Its label is centred the same
                // way: 1159+134/2 = 1226, and 207+50 = 257.
                ModelElementBase planDataObject = createElement("BPDataObject", "BPDataObject", "Implementation and Migration Plan", role.diagram, pool.element, artifacts);
        setBounds2(planDataObject, 1159, 257, 134, 37, 134, 37);
        setBounds3(planDataObject, 1206, 207, 40, 50, 18);
        setStyleIndex(planDataObject, 9);
        setColor(planDataObject, 147, 193, 218);
        setStrokeStyle(planDataObject, 1f, 147, 193, 218, 0);

                ModelElementBase startEvent = createElement("BPStartEvent", "BPStartEvent", "", role.diagram, poolActivity2.element, artifacts);
        setBounds3(startEvent, 106, 227, 20, 20, 20);
        setStyleIndex(startEvent, 9);
        setColor(startEvent, 195, 245, 122);
        setStrokeStyle(startEvent, 1f, 0, 0, 0, 0);

                ProcessTool tool5 = createProcessTaskForWorkflow("Formulate Implementation and Migration Strategy", role.diagram, poolActivity2.tool, poolActivity2.element, artifacts);
        connect(poolActivity2, tool5);
        setBounds2(tool5, 792, 257, 170, 34, 170, 34);
        setBounds3(tool5, 852, 217, 50, 40, 22);
        setStyleIndex(tool5, 9);
        setColor(tool5, 238, 245, 122);
        setStrokeStyle(tool5, 1f, 0, 0, 0, 0);

                // Although listed among the lane L2 tools, tool6 is attached to lane L1 at y 62.
                // It sits between tool2 and tool3, which is why flows run tool2 → tool6 → tool3.
                ProcessTool tool6 = createProcessTaskForWorkflow("Identify and Group Major Work Packages", role.diagram, poolActivity1.tool, poolActivity1.element, artifacts);
        connect(poolActivity1, tool6);
        setBounds2(tool6, 599, 102, 150, 31, 150, 31);
        setBounds3(tool6, 649, 62, 50, 40, 24);
        setStyleIndex(tool6, 9);
        setColor(tool6, 238, 245, 122);
        setStrokeStyle(tool6, 1f, 0, 0, 0, 0);

                ModelElementBase endEvent = createElement("BPEndEvent", "BPEndEvent", "", role.diagram, poolActivity2.element, artifacts);
        setBounds3(endEvent, 1146, 247, 20, 20, 26);
        setStyleIndex(endEvent, 9);
        setColor(endEvent, 245, 122, 122);
        setStrokeStyle(endEvent, 3f, 0, 0, 0, 0);

                ProcessTool tool7 = createProcessTaskForWorkflow("Consolidate and Reconcile Interoperability Requirements", role.diagram, poolActivity3.tool, poolActivity3.element, artifacts);
        connect(poolActivity3, tool7);
        setBounds2(tool7, 195, 395, 196, 35, 196, 36);
        setBounds3(tool7, 268, 355, 50, 40, 30);
        setStyleIndex(tool7, 9);
        setColor(tool7, 238, 245, 122);
        setStrokeStyle(tool7, 1f, 0, 0, 0, 0);

                ProcessTool tool8 = createProcessTaskForWorkflow("Confirm Readiness and Risk for Business Transformation", role.diagram, poolActivity2.tool, poolActivity2.element, artifacts);
        connect(poolActivity2, tool8);
        setBounds2(tool8, 388, 257, 196, 34, 196, 34);
        setBounds3(tool8, 461, 217, 50, 40, 32);
        setStyleIndex(tool8, 9);
        setColor(tool8, 238, 245, 122);
        setStrokeStyle(tool8, 1f, 0, 0, 0, 0);

                ProcessTool tool9 = createProcessTaskForWorkflow("Create the Implementation and Migration Plan", role.diagram, poolActivity2.tool, poolActivity2.element, artifacts);
        connect(poolActivity2, tool9);
        setBounds2(tool9, 964, 257, 170, 35, 170, 35);
        setBounds3(tool9, 1024, 217, 50, 40, 36);
        setStyleIndex(tool9, 9);
        setColor(tool9, 238, 245, 122);
        setStrokeStyle(tool9, 1f, 0, 0, 0, 0);

                ProcessTool tool10 = createProcessTaskForWorkflow("Refine and Validate Dependencies", role.diagram, poolActivity2.tool, poolActivity2.element, artifacts);
        connect(poolActivity2, tool10);
        setBounds2(tool10, 663, 257, 122, 35, 122, 35);
        setBounds3(tool10, 699, 217, 50, 40, 38);
        setStyleIndex(tool10, 9);
        setColor(tool10, 238, 245, 122);
        setStrokeStyle(tool10, 1f, 0, 0, 0, 0);

                ProcessTool tool11 = createProcessTaskForWorkflow("Determine Business Constraints for Implementation", role.diagram, poolActivity2.tool, poolActivity2.element, artifacts);
        connect(poolActivity2, tool11);
        setBounds2(tool11, 201, 257, 184, 36, 184, 36);
        setBounds3(tool11, 268, 217, 50, 40, 40);
        setStyleIndex(tool11, 9);
        setColor(tool11, 238, 245, 122);
        setStrokeStyle(tool11, 1f, 0, 0, 0, 0);

                // Associations tie a step to the data object it produces. Sequence flows only
                // order steps and gateways, so changing one kind does not change the other.
                ModelElementPair association1 = createRelationship("BPAssociation", "BPAssociation", "", role.diagram, artifacts.getRepository());
        ((ConnectorStyle)association1.parentElement).setLineStyle(0);
                connectEnds(association1, tool7, requirementsDataObject);
        setPoints(association1, 3, 268, 327, 987, 100, new Point[] { new Point(50, 50), new Point(937, 50) });
        setDashStroke(association1, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(association1, 0, 0, 0);

                ModelElementPair flow1 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.diagram, artifacts.getRepository());
                connectEnds(flow1, startEvent, gateway2);
        // Connector points are offsets from the box origin given before them. The box spans the
        // path plus 50 on each side. Here origin (76,188) with point (50,50) gives (126,238), the
        // start event's right edge. Point (87,50) gives (163,238), next to gateway2 at x 164.
        // Width 137 = 87+50 and height 100 = 0+50+50.
        setPoints(flow1, 3, 76, 188, 137, 100, new Point[] { new Point(50, 50), new Point(87, 50) });
        setDashStroke(flow1, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow1, 0, 0, 0);

                ModelElementPair flow2 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.diagram, artifacts.getRepository());
                connectEnds(flow2, gateway2, tool4);
        setPoints(flow2, 3, 134, 32, 183, 235, new Point[] { new Point(50, 185), new Point(50, 50), new Point(133, 50) });
        setDashStroke(flow2, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow2, 0, 0, 0);

                ModelElementPair flow3 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.diagram, artifacts.getRepository());
                connectEnds(flow3, tool1, gateway1);
        // The route climbs from tool1 in lane L1 down into lane L2. It leaves at (955,102),
        // tool1's bottom centre, turns at y 165, and reaches gateway1's top at (605,217).
        setPoints(flow3, 3, 554, 52, 451, 215, new Point[] { new Point(401, 50), new Point(401, 113), new Point(50, 113), new Point(50, 165) });
        setDashStroke(flow3, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow3, 0, 0, 0);

                ModelElementPair flow4 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.diagram, artifacts.getRepository());
                connectEnds(flow4, tool4, tool2);
        // Origin (268,32) with point (50,50) gives (318,82), tool4's right edge at its vertical
        // centre. Point (192,50) gives (460,82), next to tool2 at x 461.
        setPoints(flow4, 3, 268, 32, 242, 100, new Point[] { new Point(50, 50), new Point(192, 50) });
        setDashStroke(flow4, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow4, 64, 64, 64);

                ModelElementPair flow5 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.diagram, artifacts.getRepository());
                connectEnds(flow5, tool2, tool6);
        setPoints(flow5, 3, 461, 32, 237, 100, new Point[] { new Point(50, 50), new Point(187, 50) });
        setDashStroke(flow5, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow5, 64, 64, 64);

                ModelElementPair flow6 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.diagram, artifacts.getRepository());
                connectEnds(flow6, tool6, tool3);
        setPoints(flow6, 3, 649, 31, 185, 100, new Point[] { new Point(50, 50), new Point(135, 50) });
        setDashStroke(flow6, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow6, 64, 64, 64);

                ModelElementPair flow7 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.diagram, artifacts.getRepository());
                connectEnds(flow7, tool3, tool1);
        setPoints(flow7, 3, 785, 31, 194, 100, new Point[] { new Point(50, 50), new Point(144, 50) });
        setDashStroke(flow7, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow7, 64, 64, 64);

                ModelElementPair flow8 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.diagram, artifacts.getRepository());
                connectEnds(flow8, gateway2, tool11);
        setPoints(flow8, 3, 153, 186, 164, 100, new Point[] { new Point(50, 50), new Point(114, 50) });
        setDashStroke(flow8, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow8, 64, 64, 64);

                ModelElementPair flow9 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.diagram, artifacts.getRepository());
                connectEnds(flow9, tool11, tool8);
        setPoints(flow9, 3, 268, 186, 242, 100, new Point[] { new Point(50, 50), new Point(192, 50) });
        setDashStroke(flow9, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow9, 64, 64, 64);

                ModelElementPair flow10 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.diagram, artifacts.getRepository());
                connectEnds(flow10, tool8, gateway1);
        setPoints(flow10, 3, 461, 188, 174, 100, new Point[] { new Point(50, 50), new Point(124, 50) });
        setDashStroke(flow10, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow10, 64, 64, 64);

                ModelElementPair flow11 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.diagram, artifacts.getRepository());
                connectEnds(flow11, gateway1, tool10);
        setPoints(flow11, 3, 575, 187, 173, 100, new Point[] { new Point(50, 50), new Point(123, 50) });
        setDashStroke(flow11, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow11, 64, 64, 64);

                ModelElementPair flow12 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.diagram, artifacts.getRepository());
                connectEnds(flow12, tool10, tool5);
        setPoints(flow12, 3, 699, 187, 202, 100, new Point[] { new Point(50, 50), new Point(152, 50) });
        setDashStroke(flow12, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow12, 64, 64, 64);

                ModelElementPair flow13 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.diagram, artifacts.getRepository());
                connectEnds(flow13, gateway2, tool7);
        // The route leaves gateway2 at (184,257), its bottom centre, runs down to (184,377) and
        // then right to (267,377), just left of tool7 at x 268.
        setPoints(flow13, 3, 134, 207, 183, 220, new Point[] { new Point(50, 50), new Point(50, 170), new Point(133, 170) });
        setDashStroke(flow13, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow13, 64, 64, 64);

                ModelElementPair flow14 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.diagram, artifacts.getRepository());
                connectEnds(flow14, tool5, tool9);
        setPoints(flow14, 3, 852, 187, 221, 100, new Point[] { new Point(50, 50), new Point(171, 50) });
        setDashStroke(flow14, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow14, 64, 64, 64);

                ModelElementPair flow15 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.diagram, artifacts.getRepository());
                connectEnds(flow15, tool9, endEvent);
        // The last two points jog down 13 so the line reaches the end event at its left edge:
        // (122,63) gives (1146,257).
        setPoints(flow15, 3, 1024, 194, 172, 113, new Point[] { new Point(50, 50), new Point(103, 50), new Point(103, 63), new Point(122, 63) });
        setDashStroke(flow15, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow15, 64, 64, 64);

                ModelElementPair association2 = createRelationship("BPAssociation", "BPAssociation", "", role.diagram, artifacts.getRepository());
        ((ConnectorStyle)association2.parentElement).setLineStyle(0);
                connectEnds(association2, tool9, planDataObject);
        setPoints(association2, 3, 1024, 186, 231, 100, new Point[] { new Point(50, 50), new Point(181, 50) });
        setDashStroke(association2, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(association2, 0, 0, 0);

                ModelElementPair association3 = createRelationship("BPAssociation", "BPAssociation", "", role.diagram, artifacts.getRepository());
        ((ConnectorStyle)association3.parentElement).setLineStyle(0);
                connectEnds(association3, tool1, roadmapDataObject);
        setPoints(association3, 3, 930, 39, 325, 100, new Point[] { new Point(50, 50), new Point(275, 50) });
        setDashStroke(association3, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(association3, 0, 0, 0);

                ModelElementPair flow16 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.diagram, artifacts.getRepository());
                connectEnds(flow16, tool7, gateway1);
        // The route runs from tool7's right edge at (318,374) across to (604,374), then up to
        // gateway1's bottom at (604,257). Moving tool7 or gateway1 means recomputing all three
        // points.
        setPoints(flow16, 3, 268, 207, 386, 217, new Point[] { new Point(50, 167), new Point(336, 167), new Point(336, 50) });
        setDashStroke(flow16, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow16, 0, 0, 0);

                String deliverableName = "Architecture Roadmap";
        // Codes restart at E1 in each lane and follow the sequence flows in that lane: tool4,
        // tool2, tool6, tool3, tool1 become E1 to E5. Each work item id starts with its tool's
        // code, so renumbering a code also means changing the id strings and every link key that
        // names it.
        tool4.tool.setActivityId("E1");
        ModelHolder elementRole = createWorkItem(createDetailStep(tool4, "S1", false), "E1.S1.W1", deliverableName, "Implementation Factor Assessment & Deduction Matrix", artifacts);
        WorkspacePair pair1 = createWorkItemRevisions(elementRole);
        createFormArtifactPair(pair1, "Implementation Factor Assessment and Deduction Matrix", null, null, "ELSATRA - Form - Architecture Work", true, true, artifacts);

        tool2.tool.setActivityId("E2");
        ModelHolder definition = createWorkItem(createDetailStep(tool2, "S1", false), "E2.S1.W1", deliverableName, "Gaps and Solutions", artifacts);
        WorkspacePair pair3 = createWorkItemRevisions(definition);
        createFormArtifactPair(pair3, "Consolidated Gaps, Solutions, & Dependencies Matrix", null, null, "ELSATRA - Form - Architecture Work", true, true, artifacts);

        tool6.tool.setActivityId("E3");
        ModelHolder definition2 = createWorkItem(createDetailStep(tool6, "S1", true), "E3.S1.W1", deliverableName, "Work Package Portfolio", artifacts);
        WorkspacePair pair5 = createWorkItemRevisions(definition2);
        createWorkItemArtifactPair(pair5, "Projects and Work Packages", null, null, "DiagramArtifact_WorkPackageTable_DiagramTemplate", null, true, true, artifacts);

        ModelHolder definition2Detail = createWorkItem(createDetailStep(tool6, "S2", false), "E3.S2.W1", deliverableName, "Work Package Portfolio", artifacts);
        WorkspacePair pair5Detail2 = createWorkItemRevisions(definition2Detail);
        ArchitectureElement architectureDocument = role.role.getArchitectureElement();
        // S2 reads the output of E3.S1.W1, so this block has to stay after the S1 block. Each
        // later step in the E3 chain (S3, then Refine and Validate Dependencies) depends on the
        // one before in the same way.
        linkWorkItemToDefinition(architectureDocument, "PE", "L1", "E3", "E3.S1.W1", definition2Detail, artifacts);
        TaskPair detailPair1 = createFormArtifactPair(pair5Detail2, "Work Packages", null, null, "ELSATRA - Form - Architecture Work", true, true, artifacts);
        // The source artifact is found by phase, lane, code, work item id and artifact name.
        // "Projects and Work Packages" must match the name given to the E3.S1.W1 artifact above.
        // Both halves of the pair get the same source and template.
        copyArtifactDefinition(architectureDocument, "PE", "L1", "E3", "E3.S1.W1", "Projects and Work Packages", detailPair1.first.form, detailPair1.first.artifact, artifacts).model.setDiagramToFormTemplate("FormArtifact_WorkPackageTable_DiagramToFormTemplate");
        copyArtifactDefinition(architectureDocument, "PE", "L1", "E3", "E3.S1.W1", "Projects and Work Packages", detailPair1.second.form, detailPair1.second.artifact, artifacts).model.setDiagramToFormTemplate("FormArtifact_WorkPackageTable_DiagramToFormTemplate");

        ModelHolder definition2Detail3 = createWorkItem(createDetailStep(tool6, "S3", true), "E3.S3.W1", deliverableName, "Work Package Portfolio", artifacts);
        WorkspacePair pair5Detail4 = createWorkItemRevisions(definition2Detail3);
        ArchitectureElement architectureDocument2 = role.role.getArchitectureElement();
        linkWorkItemToDefinition(architectureDocument2, "PE", "L1", "E3", "E3.S2.W1", definition2Detail3, artifacts);
        // The first row uses createRowPair with key "documentation"; the others use
        // createRowPairWithIndex with the label repeated as key.
        NodePair detailPair5 = createDiagramWithDetailPair(pair5Detail4, "Use Case Diagram", "UseCaseDiagram", null, "ELSATRA - Architecture Roadmap Use Cases Realization", new String[] { "AlvoTorWorkPackage" }, 20, 0, null, null, null, true, true, artifacts);
        createRowPair(detailPair5, "Description", "documentation", true, artifacts);
        createRowPairWithIndex(detailPair5, "Business Value", "Business Value", true, artifacts);
        createRowPairWithIndex(detailPair5, "Objectives and Approach", "Objectives and Approach", true, artifacts);
        createRowPairWithIndex(detailPair5, "Functional Requirements", "Functional Requirements", true, artifacts);
        createRowPairWithIndex(detailPair5, "Dependencies", "Dependencies", true, artifacts);
        createRowPairWithIndex(detailPair5, "Outcome and Deliverables", "Outcome and Deliverables", true, artifacts);
        // "Work Packages" must match the form pair name created for E3.S2.W1 above.
        copyArtifactDefinition(architectureDocument2, "PE", "L1", "E3", "E3.S2.W1", "Work Packages", detailPair5.first.container, detailPair5.first.diagram, artifacts).model.setFormToDiagramWithDetailTemplate("DiagramWithDetailArtifact_ArchitectureRoadmapUseCasesRealization_FormToDiagramWithDetailTemplate");
        copyArtifactDefinition(architectureDocument2, "PE", "L1", "E3", "E3.S2.W1", "Work Packages", detailPair5.second.container, detailPair5.second.diagram, artifacts).model.setFormToDiagramWithDetailTemplate("DiagramWithDetailArtifact_ArchitectureRoadmapUseCasesRealization_FormToDiagramWithDetailTemplate");

        tool3.tool.setActivityId("E4");
        ModelHolder definition4 = createWorkItem(createDetailStep(tool3, "S1", true), "E4.S1.W1", deliverableName, "Transition Architectures", artifacts);
        WorkspacePair pair7 = createWorkItemRevisions(definition4);
        createWorkItemArtifactPair(pair7, "Transition Architectures", null, "AlvoTorDiagram", null, "ELSATRA - Architecture Migration Viewpoint", true, true, artifacts);

        ModelHolder definition4Detail5 = createWorkItem(createDetailStep(tool3, "S2", true), "E4.S2.W1", deliverableName, "Transition Architectures", artifacts);
        createWorkItemRevisions(definition4Detail5);

        ModelHolder definition4Detail6 = createWorkItem(createDetailStep(tool3, "S3", true), "E4.S3.W1", deliverableName, "Transition Architectures", artifacts);
        WorkspacePair pair7Detail6 = createWorkItemRevisions(definition4Detail6);
        createWorkItemArtifactPair(pair7Detail6, "Transition Architectures (With Gaps and Work Packages)", null, "AlvoTorDiagram", "DiagramArtifact_TransitionArchitecturesWithGapsAndWorkPackages_DiagramTemplate", "ELSATRA - Gap and Work Package Viewpoint", true, true, artifacts);

        tool1.tool.setActivityId("E5");
        ModelHolder definition5 = createWorkItem(createDetailStep(tool1, "S1", false), "E5.S1.W1", deliverableName, "Implementation Recommendations", artifacts);
        WorkspacePair pair9 = createWorkItemRevisions(definition5);
        createFormArtifactPair(pair9, "Implementation Recommendations", null, null, "ELSATRA - Form - Architecture Work", true, true, artifacts);
        ActivityElement documentElement = (ActivityElement)roadmapDataObject.element;
        // getByName must return a document whose name is exactly deliverableName, the same text as the
        // Architecture Roadmap data object label. A null result fails at linkActivity with a
        // NullPointerException, and any other type fails the cast. Links are made in both
        // directions, and the document is also tied to the lane connector found by key "L1".
        ArtifactDocument generatedDocument = artifacts.getDeliverableHolder(role.role).getByName(deliverableName);
        generatedDocument.setActivity(documentElement);
        documentElement.setArtifact(generatedDocument);
        ConnectorRef connector = findNamedLane(role.role, "L1");
        generatedDocument.setConnector(connector);
        connector.setDeliverable(generatedDocument);

                // This second document repeats the ids E1.S1.W1 to E5.S1.W1 of the first, under a
                // different phase name. Codes here follow lane L2 flow order: tool11, tool8,
                // tool10, tool5, tool9.
                String deliverableName2 = "Implementation and Migration Plan";
        tool11.tool.setActivityId("E1");
        ModelHolder definition6 = createWorkItem(createDetailStep(tool11, "S1", true), "E1.S1.W1", deliverableName2, "Determine Business Constraints for Implementation", artifacts);
        WorkspacePair pair11 = createWorkItemRevisions(definition6);
        // The detail diagram and the form pair both hang off the same workspace, so this work item
        // carries two artifacts.
        NodePair diagramPair = createDiagramWithDetailPair(pair11, "Constraints (Diagram)", "AlvoTorDiagram", "DiagramWithDetailArtifact_BusinessConstraintsForImplementation_DiagramTemplate", "ELSATRA - Business Constraints for Implementation", new String[] { "AlvoTorConstraint", "AlvoTorBusinessActor", "AlvoTorBusinessRole" }, 20, 1, null, null, null, true, true, artifacts);
        createRowPairWithIndex(diagramPair, "Description", "Description", true, artifacts);
        createRowPairWithIndex(diagramPair, "Risk", "Risk", true, artifacts);
        createRowPairWithIndex(diagramPair, "Mitigation Strategy", "Mitigation Strategy", true, artifacts);
        createFormArtifactPair(pair11, "Constraints (Form)", null, "FormArtifact_BusinessConstraintsForImplementation_FormTemplate", "ELSATRA - Form - Architecture Work", true, true, artifacts);

        tool8.tool.setActivityId("E2");
        ModelHolder definition7 = createWorkItem(createDetailStep(tool8, "S1", true), "E2.S1.W1", deliverableName2, "Confirm Readiness and Risk for Business Transformation", artifacts);
        WorkspacePair pair12 = createWorkItemRevisions(definition7);
        createFormArtifactPair(pair12, "Business Factor Assessment", null, "FormArtifact_BusinessFactorAssessmentSummary_FormTemplate", "ELSATRA - Form - Architecture Work", true, true, artifacts);

        tool10.tool.setActivityId("E3");
        ModelHolder definition8 = createWorkItem(createDetailStep(tool10, "S1", true), "E3.S1.W1", deliverableName2, "Refine and Validate Dependencies", artifacts);
        WorkspacePair pair13 = createWorkItemRevisions(definition8);
        ArchitectureElement architectureDocument3 = role.role.getArchitectureElement();
        linkWorkItemToDefinition(architectureDocument3, "PE", "L1", "E3", "E3.S3.W1", definition8, artifacts);
        TransitionPair diagramPairDetail11 = createWorkItemArtifactPair(pair13, "Project Dependencies", null, "PERTChart", null, null, true, true, artifacts);
        // The copied artifact is the Use Case Diagram built by the third Work Package Portfolio
        // step in lane L1. Its row pairs therefore feed this PERT chart, and that step has to be
        // created first.
        copyArtifactDefinition(architectureDocument3, "PE", "L1", "E3", "E3.S3.W1", "Use Case Diagram", diagramPairDetail11.first.element, diagramPairDetail11.first.diagram, artifacts).model.setDiagramWithDetailToDiagramTemplate("DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanPertChart_DiagramWithDetailToDiagramTemplate");
        copyArtifactDefinition(architectureDocument3, "PE", "L1", "E3", "E3.S3.W1", "Use Case Diagram", diagramPairDetail11.second.element, diagramPairDetail11.second.diagram, artifacts).model.setDiagramWithDetailToDiagramTemplate("DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanPertChart_DiagramWithDetailToDiagramTemplate");

        tool5.tool.setActivityId("E4");
        ModelHolder definition9 = createWorkItem(createDetailStep(tool5, "S1", true), "E4.S1.W1", deliverableName2, "Formulate Implementation and Migration Strategy", artifacts);
        WorkspacePair pair14 = createWorkItemRevisions(definition9);
        createWorkItemArtifactPair(pair14, "Project Context Diagram", null, "AlvoTorDiagram", null, "ELSATRA - Project Context Diagram", true, true, artifacts);

        tool9.tool.setActivityId("E5");
        ModelHolder definition10 = createWorkItem(createDetailStep(tool9, "S1", true), "E5.S1.W1", deliverableName2, "Create the Architecture Roadmap & Implementation and Migration Plan", artifacts);
        WorkspacePair pair20 = createWorkItemRevisions(definition10);
        ArchitectureElement architectureDocument4 = role.role.getArchitectureElement();
        // The lane key is what tells the two E3.S1.W1 items apart. "L2" here selects the Refine
        // and Validate Dependencies item, whose Project Dependencies artifact is copied below.
        // "L1" in the Work Package Portfolio links selects the item with the same id under Develop
        // Architecture Roadmap.
        linkWorkItemToDefinition(architectureDocument4, "PE", "L2", "E3", "E3.S1.W1", definition10, artifacts);
        TransitionPair diagramPairDetail13 = createWorkItemArtifactPair(pair20, "Implementation and Migration Plan", null, "MigrationRoadmap", null, null, true, true, artifacts);
        // The source is the Project Dependencies chart built just above for lane L2 E3, which
        // makes this plan the last link in the chain Work Packages → Use Case Diagram → Project
        // Dependencies → migration roadmap.
        copyArtifactDefinition(architectureDocument4, "PE", "L2", "E3", "E3.S1.W1", "Project Dependencies", diagramPairDetail13.first.element, diagramPairDetail13.first.diagram, artifacts).model.setDiagramToDiagramTemplate("DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanMigrationRoadmap_DiagramToDiagramTemplate");
        copyArtifactDefinition(architectureDocument4, "PE", "L2", "E3", "E3.S1.W1", "Project Dependencies", diagramPairDetail13.second.element, diagramPairDetail13.second.diagram, artifacts).model.setDiagramToDiagramTemplate("DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanMigrationRoadmap_DiagramToDiagramTemplate");

        ModelHolder definition10Detail14 = createWorkItem(createDetailStep(tool9, "S2", true), "E5.S2.W1", deliverableName2, "Create the Architecture Roadmap & Implementation and Migration Plan", artifacts);
        WorkspacePair pair20Detail14 = createWorkItemRevisions(definition10Detail14);
        getDiagramRoot(artifacts);
        ArchitectureElement architectureDocument5 = role.role.getArchitectureElement();
        TransitionPair diagramPairDetail14 = createWorkItemArtifactPair(pair20Detail14, "Impacts on Business Functions and Existing Portfolio", null, "ChartDiagram", "DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanDirectoryMatrix_DiagramTemplate", "ELSATRA - Requirement Catalog", true, true, artifacts);
        // Keys "PB" and "PD" name no work item built in this method. These links refer to items of
        // another phase, looked up by the same phase, lane, code and id scheme.
        linkWorkItemToDefinition(architectureDocument5, "PB", "L1", "B2", "B2.S2.W1", definition10Detail14, artifacts);
        copyArtifactDefinition(architectureDocument5, "PB", "L1", "B2", "B2.S2.W1", "Business Functions (Baseline)", diagramPairDetail14.first.element, diagramPairDetail14.first.diagram, artifacts).model.setDiagramToDiagramTemplate("DiagramArtifact_DirectoryMatrix_DiagramToDiagramTemplate");
        copyArtifactDefinition(architectureDocument5, "PB", "L1", "B2", "B2.S2.W1", "Business Functions (Baseline)", diagramPairDetail14.second.element, diagramPairDetail14.second.diagram, artifacts).model.setDiagramToDiagramTemplate("DiagramArtifact_DirectoryMatrix_DiagramToDiagramTemplate");
        // A second source is linked to the same work item. Both copies target the same pair, so
        // each half ends up with both the baseline functions and the target business architecture.
        linkWorkItemToDefinition(architectureDocument5, "PB", "L1", "B3", "B3.S1.W1", definition10Detail14, artifacts);
        copyArtifactDefinition(architectureDocument5, "PB", "L1", "B3", "B3.S1.W1", "Target Business Architecture", diagramPairDetail14.first.element, diagramPairDetail14.first.diagram, artifacts).model.setDiagramToDiagramTemplate("DiagramArtifact_DirectoryMatrix_DiagramToDiagramTemplate");
        copyArtifactDefinition(architectureDocument5, "PB", "L1", "B3", "B3.S1.W1", "Target Business Architecture", diagramPairDetail14.second.element, diagramPairDetail14.second.diagram, artifacts).model.setDiagramToDiagramTemplate("DiagramArtifact_DirectoryMatrix_DiagramToDiagramTemplate");
        ActivityElement documentElement2 = (ActivityElement)planDataObject.element;
        // The lookup must again find a document named exactly like the Implementation and
        // Migration Plan data object, or the following link calls fail.
        ArtifactDocument generatedDocument2 = artifacts.getDeliverableHolder(role.role).getByName(deliverableName2);
        generatedDocument2.setActivity(documentElement2);
        documentElement2.setArtifact(generatedDocument2);
        ConnectorRef connector2 = findNamedLane(role.role, "L2");
        generatedDocument2.setConnector(connector2);
        connector2.setDeliverable(generatedDocument2);

                // Lane L3 holds only tool7, so its single step is E1.
                String deliverableName3 = "Architecture Requirements Specification";
        tool7.tool.setActivityId("E1");
        ModelHolder definition11 = createWorkItem(createDetailStep(tool7, "S1", false), "E1.S1.W1", deliverableName3, "Architecture Requirements", artifacts);
        WorkspacePair pair22 = createWorkItemRevisions(definition11);
        ArchitectureElement architectureDocument6 = role.role.getArchitectureElement();
        TaskPair detailPair16 = createFormArtifactPair(pair22, "Architecture Requirements Specification", null, null, "ELSATRA - Form - Architecture Work", true, true, artifacts);
        // The definition is linked before copying because the copies read from the D1.S1.W1 item
        // of phase PD, lane L2.
        linkWorkItemToDefinition(architectureDocument6, "PD", "L2", "D1", "D1.S1.W1", definition11, artifacts);
        copyArtifactDefinition(architectureDocument6, "PD", "L2", "D1", "D1.S1.W1", "Architecture Requirements Specification", detailPair16.first.form, detailPair16.first.artifact, artifacts);
        copyArtifactDefinition(architectureDocument6, "PD", "L2", "D1", "D1.S1.W1", "Architecture Requirements Specification", detailPair16.second.form, detailPair16.second.artifact, artifacts);
        ActivityElement documentElement3 = (ActivityElement)requirementsDataObject.element;
        // As with the other two documents, the name must match the Architecture Requirements
        // Specification data object label. The document is also tied to the lane connector found
        // by key "L3".
        ArtifactDocument generatedDocument3 = artifacts.getDeliverableHolder(role.role).getByName(deliverableName3);
        generatedDocument3.setActivity(documentElement3);
        documentElement3.setArtifact(generatedDocument3);
        ConnectorRef connector3 = findNamedLane(role.role, "L3");
        generatedDocument3.setConnector(connector3);
        connector3.setDeliverable(generatedDocument3);

    }

  /**
   * Outgoing index from source ParamRef to a map of target ParamRef to link. Lookups build a fresh
   * ParamRef, so a match depends on ParamRef equality and hashing, not on identity.
   */
  private static final HashMap<ParamRef, HashMap<ParamRef, PairedRef>> outgoingLinks = new HashMap();

  /**
   * Mirror of outgoingLinks keyed target first, then source. addLink stores the same PairedRef
   * instance in both maps.
   */
  private static final HashMap<ParamRef, HashMap<ParamRef, PairedRef>> incomingLinks = new HashMap();

  /**
   * Every registered link in registration order. A repeated (from, to) pair replaces the entry in
   * both maps but is appended here again. Declared before the static block that fills it, as
   * static fields are set in the order they stand.
   */
  static final ArrayList<PairedRef> links = new ArrayList<PairedRef>();

  /**
   * The three links below share one target, so incomingLinks holds three entries for it while each
   * source has a single outgoing entry.
   */
  static
  {
    addLink(new ParamRef("PA", "L1", "A2", "S1"), new ParamRef("PA", "L5", "A1", "S1"), "Statement of Architecture Work - Project Request and Background", "Statement of Architecture Work");
    addLink(new ParamRef("PA", "L1", "A2", "S2"), new ParamRef("PA", "L5", "A1", "S1"), "Statement of Architecture Work - Project Description and Scope", "Statement of Architecture Work");
    addLink(new ParamRef("PA", "L1", "A2", "S3"), new ParamRef("PA", "L5", "A1", "S1"), "Statement of Architecture Work - Solution", "Statement of Architecture Work");
  }

  private static void addLink(ParamRef fromPhase, ParamRef toPhase, String linkName, String qType)
  {
    PairedRef link = new PairedRef(fromPhase, toPhase, linkName, qType);

    // This local shadows the static field, which is why the final add names the field through the
    // class.
    HashMap links = (HashMap)outgoingLinks.get(fromPhase);
    if (links == null) {
      links = new HashMap();
      outgoingLinks.put(fromPhase, links);
    }
    links.put(toPhase, link);

    links = (HashMap)incomingLinks.get(toPhase);
    if (links == null) {
      links = new HashMap();
      incomingLinks.put(toPhase, links);
    }
    links.put(fromPhase, link);

    ArchitectureDiagramBuilder.links.add(link);
  }

  /**
   * Returns null, not an empty array, when no link targets the work item of the questionnaire's
   * revision.
   */
  public static PairedRef[] getIncomingLinks(Questionnaire q)
  {
    PairedRef[] result = null;
    HashMap links = (HashMap)incomingLinks.get(new ParamRef(q.getRevision().getWorkItem().getDetailStep()));
    if (links != null) {
      ArrayList list = new ArrayList(links.values());
      // The list is a copy of the map values, so sorting it leaves the index untouched.
      Collections.sort(list, new IncomingLinkOrder());
      result = (PairedRef[])list.toArray(new PairedRef[list.size()]);
    }
    return result;
  }

  public static PairedRef[] getOutgoingLinks(Questionnaire q)
  {
    PairedRef[] result = null;
    HashMap links = (HashMap)outgoingLinks.get(new ParamRef(q.getRevision().getWorkItem().getDetailStep()));
    if (links != null) {
      ArrayList list = new ArrayList(links.values());
      Collections.sort(list, new OutgoingLinkOrder());
      result = (PairedRef[])list.toArray(new PairedRef[list.size()]);
    }
    return result;
  }

  /**
   * Follows the link from ufrom's work item to uto's. The link's second name selects a definition
   * in uto and its first name becomes the label. Returns null when there is no link, no
   * definitions, or no matching TransitionTarget.
   */
  public static TypedName diffRevisions(Revision ufrom, Revision uto)
  {
    TypedName revisionRef = null;

    TransitionTarget protoanswer = null;
    String protoLabel = null;

    HashMap links = (HashMap)outgoingLinks.get(new ParamRef(ufrom.getWorkItem().getDetailStep()));
    if (links != null) {
      PairedRef pquery = (PairedRef)links.get(new ParamRef(uto.getWorkItem().getDetailStep()));
      if (pquery != null) {
        protoLabel = pquery.getFirstName();
        String protoQname = pquery.getSecondName();

        ElementCollection defns = uto.getDefinitions(false);
        if ((defns != null) && (!defns.isMetaModelElementEmpty())) {
          ModelElement2[] defnlist = defns.toMetaModelElementArray();
          for (ModelElement2 defn : defnlist) {
            // The name alone is not enough. The first definition that has this name and is also a
            // TransitionTarget wins, and same-named definitions of other types are skipped.
            if ((protoQname.equals(defn.getName())) && ((defn instanceof TransitionTarget))) {
              protoanswer = (TransitionTarget)defn;
              break;
            }
          }
        }
      }
    }
    if ((protoanswer != null) && (protoLabel != null)) {
      revisionRef = new TypedName(protoanswer, protoLabel);
    }
    return revisionRef;
  }

  /**
   * Always returns a new, empty list.
   */
  public static ArrayList<FieldRenderer> getProcessProvider()
  {
    return new ArrayList();
  }

  /**
   * Builds a fresh handler list on every call. Each EndpointPair joins a source ref and field path
   * to a target ref and field path. One endpoint can feed several handlers, for example A4.S2.W1
   * is the target of one entry and the source of two others.
   */
  public static ArrayList<ModelLookup> isArchiveMode()
  {
    ArrayList results = new ArrayList();

    results.add(new BaseTransformer(new EndpointPair(new ParamRef("PE", "L1", "E4", "S1"), "E4.S1.W1", new ParamRef("PE", "L1", "E4", "S2"), "E4.S2.W1")));

    results.add(new SingleTransitionSync(new EndpointPair(new ParamRef("PE", "L1", "E4", "S2"), "E4.S2.W1", new ParamRef("PE", "L1", "E4", "S3"), "E4.S3.W1")));

    results.add(new TransitionStatesSync(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S1"), "A4.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S2"), "A4.S2.W1")));

    results.add(new TransitionDetailSync(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S2"), "A4.S2.W1", new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A3", "S1"), "A3.S1.W1")));

    results.add(new TransitionDiagramSync(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A3", "S1"), "A3.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A3", "S2"), "A3.S2.W1")));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S2"), "A4.S2.W1", new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A1", "S1"), "A1.S1.W1"), "Architecture States", "Architecture States"));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P03", "L1", "A2", "S1"), "A2.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1"), "A1.S1.W1"), "Baseline Business Architecture (Supplementary)", "Baseline Business Architecture (Supplementary)"));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P03", "L1", "A3", "S1"), "A3.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1"), "A1.S1.W1"), "Target Business Architecture (Supplementary)", "Target Business Architecture (Supplementary)"));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P04", "L1", "A2", "S1"), "A2.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1"), "A1.S1.W1"), "Baseline Data Architecture (Supplementary)", "Baseline Data Architecture (Supplementary)"));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P04", "L1", "A3", "S1"), "A3.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1"), "A1.S1.W1"), "Target Data Architecture (Supplementary)", "Target Data Architecture (Supplementary)"));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P04", "L1", "A4", "S1"), "A4.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1"), "A1.S1.W1"), "Baseline Application Architecture (Supplementary)", "Baseline Application Architecture (Supplementary)"));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P04", "L1", "A5", "S1"), "A5.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1"), "A1.S1.W1"), "Target Application Architecture (Supplementary)", "Target Application Architecture (Supplementary)"));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P05", "L1", "A2", "S1"), "A2.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1"), "A1.S1.W1"), "Baseline Technology Architecture (Supplementary)", "Baseline Technology Architecture (Supplementary)"));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P05", "L1", "A3", "S1"), "A3.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1"), "A1.S1.W1"), "Target Technology Architecture (Supplementary)", "Target Technology Architecture (Supplementary)"));

    // This entry and the next both write the same target, A4.S3.W1, from different sources.
    results.add(new NamedArtifactGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A3", "S3"), "A3.S3.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S3"), "A4.S3.W1"), "Work Package Details", "Transition Timeline"));
    results.add(new NamedDiagramGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S1"), "A4.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S3"), "A4.S3.W1"), "Transition Architectures", "Transition Timeline"));

    results.add(new NamedArtifactGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A2", "S3"), "A2.S3.W1", new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A3", "S3"), "A3.S3.W1"), "Work Package Details", "Transition Timeline"));
    results.add(new NamedDiagramGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A3", "S1"), "A3.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A3", "S3"), "A3.S3.W1"), "Transition Architectures", "Transition Timeline"));

    results.add(new WorkPackageDetailsGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A3", "S3"), "A3.S3.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S1"), "A4.S1.W1")));

    results.add(new ImpactedUnitsGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P01", "L1", "A1", "S1"), "A1.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P01", "L1", "A1", "S2"), "A1.S2.W1")));

    results.add(new WorkPackageSync(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A3", "S1"), "A3.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A2", "S1"), "A2.S1.W1")));

    results.add(new WorkPackageDetailsSync(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A3", "S3"), "A3.S3.W1", new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A2", "S1"), "A2.S1.W1")));

    results.add(new DiagramArtifactAction(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A2", "S3"), "A2.S3.W1", new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A4", "S1"), "A4.S1.W1"), "Work Package Details", "Work Package Dependencies"));

    return results;
  }

  /**
   * The shape is created before the model child and then bound to it. Registering the pair in the
   * context's shape map lets later steps find the shape from the model element.
   */
  private static ModelElementBase createElement(String elementType, String metaType, String name, Diagram parentDiagram, ModelElement2 parent, ArtifactRegistry ctx)
  {
    ModelElementBase retval = new ModelElementBase();
    retval.repository = ((ChildElement)parentDiagram.createShape(elementType));
    retval.element = parent.createChild(metaType, name);
    retval.repository.setModelElement(retval.element);
    ctx.getDiagramElements().put(retval.element, retval.repository);
    return retval;
  }

  /**
   * The relationship element is created on the project model and filed under
   * relationships/<metaType>. Both containers are created on first use.
   */
  private static ModelElementPair createRelationship(String elementType, String metaType, String name, Diagram parentDiagram, Project project)
  {
    ModelRepository pm = project.getProjectModel();
    ModelElementPair retval = new ModelElementPair();
    retval.element = ((DeployedObject)parentDiagram.createShape(elementType));

    retval.parentElement = pm.createModelElement(metaType, name);

    ModelRelationshipContainer rocs1 = (ModelRelationshipContainer)pm.findChild("ModelRelationshipContainer", "relationships");
    if (rocs1 == null) {
      rocs1 = (ModelRelationshipContainer)pm.createModelElement("ModelRelationshipContainer", "relationships");
    }
    ModelRelationshipContainer roc = (ModelRelationshipContainer)rocs1.getChildByName("ModelRelationshipContainer", metaType);
    if (roc == null) {
      roc = (ModelRelationshipContainer)rocs1.createChild("ModelRelationshipContainer", metaType);
    }
    // Message and InteractionLifeLineLink elements are never added to a relationship container.
    boolean simple = ("Message".equals(metaType)) || ("InteractionLifeLineLink".equals(metaType));
    if (!simple) {
      // Batch mode is forced on only for the add and is restored to its previous value in finally,
      // even if addChild throws, so a caller already in batch mode stays in it.
      boolean oipv = Environment.isBatchMode();
      Environment.setBatchMode(true);
      try {
        roc.addChild(retval.parentElement);
      } finally {
        Environment.setBatchMode(oipv);
      }
    }
    retval.element.setModelElement(retval.parentElement);
    return retval;
  }

  /**
   * Nests both the shape and the model element, keeping the diagram and model hierarchies in step.
   */
  private static void connect(ModelElementBase from, ModelElementBase to)
  {
    from.repository.addChild(to.repository);

    from.element.addChild(to.element);
  }

  /**
   * The casts require the relationship element to be a SimpleRelationshipModel and both model
   * elements to be ConnectableElements; anything else throws ClassCastException.
   */
  private static void connectEnds(ModelElementPair ep, ModelElementBase from, ModelElementBase to)
  {
    DeployedObject df = ep.element;
    ModelElement2 df2 = ep.parentElement;
    df.setFrom(from.repository);
    df.setTo(to.repository);

    ((SimpleRelationshipModel)df2).setSource((ConnectableElement)from.element);
    ((SimpleRelationshipModel)df2).setTarget((ConnectableElement)to.element);
  }

  /**
   * Points are relative to (a1, b1). With a1 = 100 and b1 = 40, a point (5, 10) is added at (105,
   * 50).
   */
  private static void setPoints(ModelElementPair ep, int connectorType, int a1, int b1, int a2, int b2, Point[] pp)
  {
    DeployedObject df = ep.element;
    df.setConnectorType(connectorType);
    df.setBounds(a1, b1, a2, b2);
    for (Point p : pp)
      df.addPoint(new Point(p.x + a1, p.y + b1));
  }

  /**
   * start is the dash phase. BasicStroke throws IllegalArgumentException for a negative width, a
   * mitre limit below 1, a negative phase, or a dash array with a negative entry or all zeros.
   */
  private static void setDashStroke(ModelElementPair ep, float width, int cap, int join, float mitre, float[] dashes, float start)
  {
    DeployedObject df = ep.element;
    df.getLineStyle().setStroke(new BasicStroke(width, cap, join, mitre, dashes, start));
  }

  /**
   * Color components must lie in 0..255, otherwise the Color constructor throws
   * IllegalArgumentException. The same holds for setColor, setBorder and setStrokeStyle.
   */
  private static void setLineColor2(ModelElementPair ep, int r, int g, int b)
  {
    DeployedObject df = ep.element;
    df.getLineStyle().setColor(new Color(r, g, b));
  }

  private static void setBounds4(ModelElementPair ep, int left, int top, int right, int bottom, int arc0, int arc1)
  {
    DeployedObject df = ep.element;
    setBounds(df.getLabel(), left, top, right, bottom, arc0, arc1);
  }

  private static void setBounds2(ModelElementBase edr, int left, int top, int right, int bottom, int arc0, int arc1)
  {
    setBounds(edr.repository.getLabel(), left, top, right, bottom, arc0, arc1);
  }

  /**
   * Sets the label bounds plus its corner arc width and height.
   */
  private static void setBounds(ShapeLabel label, int left, int top, int right, int bottom, int arc0, int arc1)
  {
    label.setBounds(left, top, right, bottom);
    label.setArcWidth(arc0);
    label.setArcHeight(arc1);
  }

  private static void setBounds3(ModelElementBase edr, int left, int top, int right, int bottom, int ff)
  {
    edr.repository.setBounds(left, top, right, bottom);
    edr.repository.setFlags(ff);
  }

  private static void setStyleIndex(ModelElementBase edr, int si)
  {
    edr.repository.setStyleIndex(si);
  }

  private static void setColor(ModelElementBase edr, int r, int g, int b)
  {
    edr.repository.getFill().setColor(new Color(r, g, b));
  }

  private static void setBorder(ModelElementBase edr, int r, int g, int b, int lw, int bs)
  {
    edr.repository.getBorder().setColor(new Color(r, g, b));
    edr.repository.getBorder().setWidth(lw);
    edr.repository.getBorder().setStyle(bs);
  }

  private static void setStrokeStyle(ModelElementBase edr, float w, int r, int g, int b, int bs)
  {
    edr.repository.getLineStyle().setWidth(w);
    edr.repository.getLineStyle().setColor(new Color(r, g, b));
    edr.repository.getLineStyle().setStyle(bs);
  }

  /**
   * Sorts the phases by ElsatraPhaseTable order and recurses into each phase. The sort works on a
   * copy, and the new order only takes effect through reorderMetaModelElements.
   */
  private static void reorderElements(ArchitectureElement epi, ArtifactRegistry ctx)
  {
    FormIndex elements = epi.getPhases(false);
    ArrayList list = new ArrayList(Arrays.asList(elements.getItems()));
    ElsatraPhaseTable phaseTable = new ElsatraPhaseTable();
    Collections.sort(list, new PhaseOrder(phaseTable));
    ElementCollection elements2 = new ModelElementList();
    // Children are reordered inside this loop, before the phase order itself is committed below.
    for (EAPhaseModel next : (ArrayList<EAPhaseModel>)list) {
      elements2.addMetaModelElement(next);

      reorderChildren(next, ctx);
    }
    elements.reorderMetaModelElements(elements2);
  }

  /**
   * A phase without aspects is left as it is.
   */
  private static void reorderChildren(EAPhaseModel element, ArtifactRegistry ctx)
  {
    AspectList aspects = element.getAspects(false);
    if (aspects != null) {
      ConnectorRef[] array = aspects.getItems();
      ArrayList list = new ArrayList(Arrays.asList(array));
      Collections.sort(list, new ConnectorOrder(ctx));
      ElementCollection elements2 = new ModelElementList();
      for (ConnectorRef next : (ArrayList<ConnectorRef>)list) {
        elements2.addMetaModelElement(next);

        reorderSubChildren(next, ctx);
      }
      aspects.reorderMetaModelElements(elements2);
    }
  }

  /**
   * Sorts a connector's activities with ProcessStepOrder and writes the order back.
   */
  private static void reorderSubChildren(ConnectorRef element, ArtifactRegistry ctx)
  {
    ActivityList facets = element.getActivities(false);

    EAProcessStepModel[] array = facets.getItems();
    ArrayList list = new ArrayList(Arrays.asList(array));
    Collections.sort(list, new ProcessStepOrder(ctx));

    ElementCollection elements2 = new ModelElementList();
    for (EAProcessStepModel next : (ArrayList<EAProcessStepModel>)list) {
      elements2.addMetaModelElement(next);
    }
    facets.reorderMetaModelElements(elements2);
  }

  /**
   * Makes sure the process viewpoint, the architecture viewpoint and each phase's viewpoint exist,
   * in that order. A name repeated across phases finds the viewpoint added by an earlier call.
   */
  private static void applyViewpoints(ArchitectureElement epi, ArtifactRegistry ctx)
  {
    Project project = ctx.getRepository();

    // A name that is not set (a process or phase given no viewpoint) has no viewpoint to make
    // sure of.
    String viewpoint0 = epi.getProcessViewpointName();
    if (viewpoint0 != null) {
      Viewpoint processViewpoint = getOrCreateViewpoint(viewpoint0, ctx.getWorkspace(), project);
      loadArchitectureElement(processViewpoint.getProject());
    }

    String viewpoint1 = epi.getArchitectureViewpointName();
    if (viewpoint1 != null) {
      Viewpoint architectureViewpoint = getOrCreateViewpoint(viewpoint1, ctx.getWorkspace(), project);
      loadArchitectureElement(architectureViewpoint.getProject());
    }

    FormIndex elements = epi.getPhases(false);
    EAPhaseModel[] elementList = elements.getItems();
    for (EAPhaseModel element : elementList) {
      String viewpointName = element.getViewpointName();
      if (viewpointName != null) {
        Viewpoint viewpoint = getOrCreateViewpoint(viewpointName, ctx.getWorkspace(), project);
        loadArchitectureElement(viewpoint.getProject());
      }
    }
  }

  /**
   * The viewpoint a call above made sure of may have been moved into the project beside another
   * viewpoint lookup; the project's lookups are merged into one, so that the project loads its
   * viewpoints (and the builder's viewpoint set) as one definition.
   */
  private static void loadArchitectureElement(Project project)
  {
    ViewpointCatalog.mergeLookups(project);
  }

  // Looks the viewpoint up in the repository; if absent, moves it over from the built-in
  // catalog together with its stakeholders, or else creates an empty one.
  private static Viewpoint getOrCreateViewpoint(String viewpointName, app.viewpoint.ModelRepository repository, Project project)
  {
    Viewpoint uviewpoint = null;

    // Exact, case-sensitive name match; the first matching definition wins.
    Iterator viewpoints = repository.getViewpoints(true);
    while (viewpoints.hasNext()) {
      app.viewpoint.Viewpoint viewpoint_opt = (app.viewpoint.Viewpoint)viewpoints.next();
      String ename = viewpoint_opt.getName();
      if (viewpointName.equals(ename)) {
        uviewpoint = viewpoint_opt.getElement();
        break;
      }
    }
    if (uviewpoint == null) {
      // The catalog is rebuilt on every miss, and the found definition is moved out of this
      // throwaway copy into the repository.
      app.viewpoint.ModelRepository repository2 = new ViewpointCatalog().buildElsatraViewpointSet(true);
      viewpoints = repository2.getViewpoints(true);
      while (viewpoints.hasNext()) {
        app.viewpoint.Viewpoint viewpoint_opt = (app.viewpoint.Viewpoint)viewpoints.next();
        String ename = viewpoint_opt.getName();
        if (viewpointName.equals(ename)) {
          Iterator stakeholders = viewpoint_opt.getStakeholders(true);
          while (stakeholders.hasNext()) {
            Stakeholder stakeholder2 = (Stakeholder)stakeholders.next();
            boolean matched = false;
            // Stakeholders are matched by name, so a catalog stakeholder whose name already exists
            // is swapped for the repository's instance instead of being added twice.
            Iterator stakeholders2d = repository.getStakeholders(true);
            while (stakeholders2d.hasNext()) {
              Stakeholder stakeholder3 = (Stakeholder)stakeholders2d.next();
              String name_opt = stakeholder2.getName();
              String name3 = stakeholder3.getName();
              if (!name_opt.equals(name3)) {
                continue;
              }
              // reuse the stakeholder already present in the repository
              matched = true;
              viewpoint_opt.removeStakeholder(stakeholder2);
              stakeholder2.removeViewpoint(viewpoint_opt);
              viewpoint_opt.addStakeholder(stakeholder3);
              stakeholder3.addViewpoint(viewpoint_opt);
              break;
            }

            if (!matched)
            {
              // An unmatched stakeholder is first detached from every other catalog viewpoint, so
              // after the move it is linked only to this viewpoint. It is then moved into the
              // repository and project.
              Iterator viewpoints2 = stakeholder2.getViewpoints(true);
              while (viewpoints2.hasNext()) {
                app.viewpoint.Viewpoint viewpoint2 = (app.viewpoint.Viewpoint)viewpoints2.next();
                viewpoint2.removeStakeholder(stakeholder2);
                stakeholder2.removeViewpoint(viewpoint2);
              }
              viewpoint_opt.addStakeholder(stakeholder2);
              stakeholder2.addViewpoint(viewpoint_opt);
              repository2.removeStakeholder(stakeholder2);
              stakeholder2.setLookup(repository);
              repository.addStakeholder(stakeholder2);
              stakeholder2.saveTo(project);
              repository.stakeholdersChanged();
            }
          }
          // The viewpoint itself moves only after all its stakeholders are resolved against the
          // repository.
          repository2.removeViewpoint(viewpoint_opt);
          viewpoint_opt.setLookup(repository);
          repository.addViewpoint(viewpoint_opt);
          viewpoint_opt.saveTo(project);
          // Element types, relation types and attributes are re-homed to the project before the
          // update calls below run.
          Iterator e2 = viewpoint_opt.getElementTypes(false);
          while (e2.hasNext()) {
            ElementType element = (ElementType)e2.next();
            element.saveTo(project);
          }
          e2 = viewpoint_opt.getRelationTypes(false);
          while (e2.hasNext()) {
            RelationType relation = (RelationType)e2.next();
            relation.saveTo(project);
          }
          e2 = viewpoint_opt.getAttributes(false);
          while (e2.hasNext()) {
            ViewpointAttribute attribute = (ViewpointAttribute)e2.next();
            attribute.saveTo(project);
          }

          uviewpoint = viewpoint_opt.getElement();
          viewpoint_opt.elementTypesChanged();
          viewpoint_opt.relationTypesChanged();
          viewpoint_opt.attributesChanged();
          viewpoint_opt.updateStakeholders();

          // One change event is fired per imported viewpoint; stakeholder events fire once per
          // moved stakeholder.
          repository.viewpointsChanged();
          break;
        }
      }
    }

    // When neither the repository nor the catalog has the name, an empty definition with that name
    // is logged and added, so this method never returns null.
    if (uviewpoint == null) {
      Logger2.log("[Enterprise Process] missing viewpoint \"" + viewpointName + "\"");
      app.viewpoint.Viewpoint base = new app.viewpoint.Viewpoint(null);
      base.setName(viewpointName);
      base.saveTo(project);
      uviewpoint = base.getElement();
      repository.addViewpoint(base);
      repository.viewpointsChanged();
    }
    return uviewpoint;
  }

    /**
     * Helpers that create and link the business process, lane, task, work item, deliverable and
     * artifact model elements.
     */


    /**
     * Returns the first viewpoint property whose name matches. If there is none, or the list is
     * absent or empty, it logs a warning and then creates and registers the property, so callers
     * always get a non-null result.
     */
    private static EAViewpointPropertyModel findOrCreateViewpointProperty(Viewpoint viewpoint, String name) {
        ViewpointPropertyCollection list = viewpoint.getViewpointProperties(false);
        if (list != null) {
            if (!list.isMetaModelElementEmpty()) {
                for (EAViewpointPropertyModel viewpointProperty : list.getItems()) {
                    if (name.equals(viewpointProperty.getName())) {
                        return viewpointProperty;
                    }
                }
            }
        }
        Logger2.warn("[Enterprise Process] missing viewpoint property \"" + viewpoint.getName() + "\" \"" + name + "\"");
        EAViewpointPropertyModel viewpointProperty = (EAViewpointPropertyModel)viewpoint.createChild("EAViewpointProperty", name);
        // The list is asked for with true here so that it exists when this is the viewpoint's
        // first property.
        viewpoint.getViewpointProperties(true).addMetaModelElement(viewpointProperty);
        return viewpointProperty;
    }

    private static ChartRelationshipSet getDiagramRoot(ArtifactRegistry artifacts) {
        return WorkItemLookup.findChartSet(artifacts.repository.getProjectModel());
    }

    /**
     * Matches on the lane label, not the element name, and returns the first match. Returns null
     * when the phase has no aspect list, the list is empty, or no label matches.
     */
    private static ConnectorRef findNamedLane(EAPhaseModel phase, String laneName) {
        AspectList aspects = phase.getAspects(false);
        if (aspects != null) {
            if (!aspects.isMetaModelElementEmpty()) {
                for (ConnectorRef lane : aspects.getItems()) {
                    if (laneName.equals(lane.getCode())) {
                        return lane;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A null phase selects the deliverables registered without a phase, which createWorkItem uses
     * for steps owned by the architecture element. The owner and name must be the generated names
     * the holders were filled with in createDeliverable and createDeliverableSection, not the
     * labels.
     */
    private static Classifier findNamedChild(EAPhaseModel phase, String owner, String name, ArtifactRegistry artifacts) {
        ArtifactDocument deliverable = artifacts.getDeliverableHolder(phase).getByName(owner);
        return artifacts.getSectionHolder(deliverable).getByName(name);
    }

    /**
     * Without a phase name this draws only a grey task. No phase element, process diagram or
     * viewpoint is created, so role and responsibility are left unset on the result.
     */
    private static ProcessRole createTaskWithPhase(String structuredName, String phaseName, String processViewpoint, SubDiagram diagram, ArchitectureElement architecture, ArtifactRegistry artifacts) {
        ProcessRole result = new ProcessRole();
        ModelElementBase base = createElement("BPTask", "BPTask", structuredName, (Diagram)diagram, (ModelElement2)architecture, artifacts);
        result.repository = base.repository;
        result.element = base.element;
        result.repository.setLayer(2);
        if (phaseName != null) {
            result.repository.setImageFile("umlshapeImages/BPTask/phase.svg");
        } else {
            result.repository.setImageFile("umlshapeImages/BPTask/phase-grey.svg");
        }
        result.repository.setFixedImage(true);
        if (phaseName != null) {
            // Task and phase point at each other, and the phase is added to the architecture's
            // list, so findProcessStep can reach it by label.
            result.role = (EAPhaseModel)architecture.createChild("EAPhase", structuredName);
            result.role.setCode(phaseName);
            result.role.setTask((Task)result.element);
            ((Task)result.element).setPhase(result.role);
            result.role.setArchitecture(architecture);
            architecture.getPhases(true).addMetaModelElement(result.role);
            result.diagram = createBusinessProcessDiagram(structuredName, artifacts.getRepository());
            if (processViewpoint != null) {
                // The viewpoint is looked up or imported only when a process viewpoint name is
                // given. Otherwise the new diagram keeps no viewpoint address.
                Viewpoint viewpoint = getOrCreateViewpoint(processViewpoint, artifacts.getWorkspace(), artifacts.getRepository());
                result.diagram.setViewpointAddress(viewpoint.getAddress());
                // The phase keeps the name, which applyViewpoints reads back.
                result.role.setModelPropertyAsString("viewpointName", processViewpoint);
            }
            // Diagram and phase point at each other by id. The diagram's parent is the phase, not
            // the task, although the task also holds it as a sub diagram.
            result.diagram.setParentId(result.role.getId());
            result.role.setDiagramId(result.diagram.getId());
            result.element.addSubDiagram(result.diagram);
        }
        return result;
    }

    /**
     * A null lane name draws the lane shape without creating a lane element, so tool stays unset.
     * When a name is given, the phase must be non-null.
     */
    private static ProcessStep createLane2(String structuredName, String laneName, SubDiagram diagram, EAPhaseModel phase, ModelElement2 workspace, ArtifactRegistry artifacts) {
        ProcessStep result = new ProcessStep();
        ModelElementBase base = createElement("BPLane", "BPLane", structuredName, diagram, workspace, artifacts);
        result.repository = base.repository;
        result.element = base.element;
        if (laneName != null) {
            // The same name is used for the element and its label. findNamedLane and
            // findProcessStep match on the label.
            result.tool = (ConnectorRef)phase.createChild("EALane", laneName);
            result.tool.setCode(laneName);
            result.tool.setProcessElement((ProcessElement)result.element);
            ((ProcessElement)result.element).setLane(result.tool);
            result.tool.setPhase(phase);
            AspectList aspects = phase.getAspects(true);
            aspects.addMetaModelElement(result.tool);
        }
        return result;
    }

    private static ProcessTool createProcessTaskForProblem(String structuredName, SubDiagram diagram, ArchitectureElement problem, ModelElement2 workspace, ArtifactRegistry artifacts) {
        return createProcessTask(structuredName, diagram, problem, null, workspace, artifacts);
    }

    private static ProcessTool createProcessTaskForWorkflow(String structuredName, SubDiagram diagram, ConnectorRef lane, ModelElement2 workspace, ArtifactRegistry artifacts) {
        return createProcessTask(structuredName, diagram, null, lane, workspace, artifacts);
    }

    private static ProcessTool createProcessTaskPlain(String structuredName, SubDiagram diagram, ModelElement2 workspace, ArtifactRegistry artifacts) {
        return createProcessTask(structuredName, diagram, null, null, workspace, artifacts);
    }

    /**
     * When both are given, problem wins over lane for both the image and the owner of the new
     * step. With neither, only the shape is created and tool stays unset.
     */
    private static ProcessTool createProcessTask(String structuredName, SubDiagram diagram, ArchitectureElement problem, ConnectorRef lane, ModelElement2 workspace, ArtifactRegistry artifacts) {
        ProcessTool result = new ProcessTool();
        ModelElementBase base = createElement("BPTask", "BPTask", structuredName, diagram, workspace, artifacts);
        result.repository = base.repository;
        result.element = base.element;
        result.repository.setLayer(2);
        if (problem != null) {
            result.repository.setImageFile("umlshapeImages/BPTask/problem-statement.svg");
        } else if (lane != null) {
            result.repository.setImageFile("umlshapeImages/BPTask/workflow.svg");
        } else {
            result.repository.setImageFile("umlshapeImages/BPTask/workflow-inactive.svg");
        }
        result.repository.setFixedImage(true);
        if (problem != null) {
            // A step under a problem is owned directly by the architecture element.
            // findProcessStep reaches it only through its no-phase branch.
            result.tool = (EAProcessStepModel)problem.createChild("EAProcessStep", structuredName);
        } else if (lane != null) {
            result.tool = (EAProcessStepModel)lane.createChild("EAProcessStep", structuredName);
        }
        // This guard keeps tool from being used when neither owner was given, because only the two
        // branches above assign it.
        if ((problem != null) || (lane != null)) {
            result.tool.setTask((Task)result.element);
            ((Task)result.element).setProcessStep(result.tool);
        }
        if (problem != null) {
            result.tool.setEnterpriseArchitecture(problem);
            problem.getProcessSteps(true).addMetaModelElement(result.tool);
        } else if (lane != null) {
            result.tool.setLane(lane);
            lane.getActivities(true).addMetaModelElement(result.tool);
        }
        return result;
    }

    /**
     * Copies a diagram under the target element as convertDiagram does, each copied element and
     * its source reported to the listener. The copy is of the given diagram type (of the source's
     * type when none is given), shows the source's viewpoint and takes the given template.
     */
    static Diagram copyDiagramWithListener(Diagram source, ModelElement2 target, String template, String diagramType, LinkListener listener, CopyContext context) {
        String type = diagramType != null ? diagramType : source.getDiagramType();
        Diagram copy = convertDiagram(source, target, type, new ViewpointCatalog().findViewpointFor(source), listener, context);
        if (copy != null && template != null) {
            copy.setTemplate(template);
        }
        return copy;
    }

    public static SubDiagram createBusinessProcessDiagram(String structuredName, Project project) {
        SubDiagram diagram = (SubDiagram)createDiagram(project.getDiagramSet(), "BusinessProcessDiagram", structuredName);
        diagram.setKind(2);
        diagram.getElementList(false);
        return diagram;
    }

    /**
     * The detail step takes its label from the given name, and it is disabled unless enabled is
     * true.
     */
    private static ProcessHolder createDetailStep(ProcessTool parent, String groundName, boolean enabled) {
        ProcessHolder result = new ProcessHolder();
        result.process = (ChildItem)parent.tool.createChild("EADetailStep", groundName);
        result.process.setStepId(groundName);
        result.process.setDisabled(!enabled);
        result.process.setProcessStep(parent.tool);
        parent.tool.getDetailStepsCreating(true).addMetaModelElement(result.process);
        return result;
    }

    /**
     * The name is generated by the holder of the parent step and then registered under it.
     * linkWorkItemToDefinition and copyArtifactDefinition later find the work item by this
     * generated name.
     */
    private static ModelHolder createWorkItem(ProcessHolder parent, String groundName, String deliverableName, String sectionName, ArtifactRegistry artifacts) {
        ModelHolder result = new ModelHolder();
        String generatedName = artifacts.getWorkItemHolder(parent.process.getProcessStep()).generateName(groundName);
        result.model = (TimerEventRef)parent.process.createChild("EAWorkItem", generatedName);
        result.model.setDetailStep(parent.process);
        parent.process.setWorkItem(result.model);
        artifacts.getWorkItemHolder(parent.process.getProcessStep()).put(generatedName, result.model);
        // A classifier link is made only when both the deliverable name and the section name are
        // given. The link is two-way: the work item lists the section and the section lists the
        // work item.
        if ((deliverableName != null) && (sectionName != null)) {
            EAProcessStepModel processStep = parent.process.getProcessStep();
            Classifier child;
            // steps owned by the architecture element look up their deliverables without a phase
            if (processStep.getEnterpriseArchitecture() != null) {
                child = findNamedChild(null, deliverableName, sectionName, artifacts);
            } else {
                child = findNamedChild(processStep.getLane().getPhase(), deliverableName, sectionName, artifacts);
            }
            result.model.getSections(true).addMetaModelElement(child);
            child.getWorkItems(true).addMetaModelElement(result.model);
        }
        return result;
    }

    /**
     * Every work item has two revisions. The first one, named "Working", becomes the working
     * revision, and the second one, "New", becomes the new revision. All the pair helpers below
     * use this first/second order.
     */
    private static WorkspacePair createWorkItemRevisions(ModelHolder parent) {
        WorkspacePair result = new WorkspacePair();
        result.first.context = (Revision)parent.model.createChild("EAWorkItemRevision", "Working");
        result.second.context = (Revision)parent.model.createChild("EAWorkItemRevision", "New");
        result.first.context.setWorkItem(parent.model);
        parent.model.setWorkingRevision(result.first.context);
        result.second.context.setWorkItem(parent.model);
        parent.model.setNewRevision(result.second.context);
        return result;
    }

    /**
     * The same artifact is built in both revisions. The copy in the new revision names the working
     * one as its counterpart, never the other way round.
     */
    private static TransitionPair createWorkItemArtifactPair(WorkspacePair parent, String groundName, ModelElement2 sourceDefinition, String diagramType, String diagramTemplate, String viewpointName, boolean titleVisible, boolean figureVisible, ArtifactRegistry artifacts) {
        TransitionPair result = new TransitionPair();
        result.first = createWorkItemDiagramArtifact(parent.first, groundName, sourceDefinition, diagramType, diagramTemplate, viewpointName, titleVisible, figureVisible, artifacts);
        result.second = createWorkItemDiagramArtifact(parent.second, groundName, sourceDefinition, diagramType, diagramTemplate, viewpointName, titleVisible, figureVisible, artifacts);
        result.second.element.setCounterpart(result.first.element);
        return result;
    }

    private static DiagramElements createWorkItemDiagramArtifact(ContextHolder parent, String groundName, ModelElement2 sourceDefinition, String diagramType, String diagramTemplate, String viewpointName, boolean titleVisible, boolean figureVisible, ArtifactRegistry artifacts) {
        DiagramElements result = new DiagramElements();
        result.element = (TransitNode)parent.context.createChild("EAWorkItemDiagramArtifactDefinition", groundName);
        result.element.setRevision(parent.context);
        // Each artifact is a pair. The definition goes into the revision's definitions, and the
        // value that points back to it via setArtifact goes into the revision's values.
        parent.context.getDefinitions(true).addMetaModelElement(result.element);
        if (sourceDefinition != null) {
            result.element.setSourceDefinition(sourceDefinition);
        }
        result.element.setDiagramType(diagramType);
        result.element.setDiagramTemplate(diagramTemplate);
        // connector is set only when a viewpoint name is given. Later steps that add viewpoint
        // properties read it.
        if (viewpointName != null) {
            Viewpoint viewpoint = getOrCreateViewpoint(viewpointName, artifacts.getWorkspace(), artifacts.getRepository());
            result.element.setViewpoint(viewpoint);
            result.connector = viewpoint;
        }
        result.element.setTitleVisible(titleVisible);
        result.element.setFigureVisible(figureVisible);
        result.diagram = (TransitNodeLink)parent.context.createChild("EAWorkItemDiagramArtifact", groundName);
        result.diagram.setArtifact(result.element);
        result.diagram.setRevision(parent.context);
        parent.context.getValues(true).addMetaModelElement(result.diagram);
        return result;
    }

    private static NodePair createDiagramWithDetailPair(WorkspacePair parent, String groundName, String diagramType, String diagramTemplate, String viewpointName, String[] modelTypes, int columnWidth, int outputKind, String groupByShapeType, String[] groupByModelNames, String[] groupByModelBackgrounds, boolean titleVisible, boolean figureVisible, ArtifactRegistry artifacts) {
        NodePair result = new NodePair();
        // createRowPairWithIndex later reads connector on both sides. For that, this pair must
        // have been built with a viewpoint name.
        result.first = createDiagramWithDetailArtifact(parent.first, groundName, diagramType, diagramTemplate, viewpointName, modelTypes, columnWidth, outputKind, groupByShapeType, groupByModelNames, groupByModelBackgrounds, titleVisible, figureVisible, artifacts);
        result.second = createDiagramWithDetailArtifact(parent.second, groundName, diagramType, diagramTemplate, viewpointName, modelTypes, columnWidth, outputKind, groupByShapeType, groupByModelNames, groupByModelBackgrounds, titleVisible, figureVisible, artifacts);
        result.second.container.setCounterpart(result.first.container);
        return result;
    }

    private static PackageDiagramRefs createDiagramWithDetailArtifact(ContextHolder parent, String groundName, String diagramType, String diagramTemplate, String viewpointName, String[] modelTypes, int columnWidth, int outputKind, String groupByShapeType, String[] groupByModelNames, String[] groupByModelBackgrounds, boolean titleVisible, boolean figureVisible, ArtifactRegistry artifacts) {
        PackageDiagramRefs result = new PackageDiagramRefs();
        result.container = (DiagramNode)parent.context.createChild("EAWorkItemDiagramWithDetailArtifactDefinition", groundName);
        result.container.setRevision(parent.context);
        parent.context.getDefinitions(true).addMetaModelElement(result.container);
        result.container.setDiagramType(diagramType);
        result.container.setDiagramTemplate(diagramTemplate);

        if (viewpointName != null) {
            Viewpoint viewpoint = getOrCreateViewpoint(viewpointName, artifacts.getWorkspace(), artifacts.getRepository());
            result.container.setViewpoint(viewpoint);
            result.connector = viewpoint;
        }

        result.container.setModelTypes(modelTypes);
        result.container.setColumnWidth(columnWidth);
        result.container.setOutputKind(outputKind);
        result.container.setGroupByShapeType(groupByShapeType);
        result.container.setGroupByModelNames(groupByModelNames);
        result.container.setGroupByModelBackgrounds(groupByModelBackgrounds);
        result.container.setTitleVisible(titleVisible);
        result.container.setFigureVisible(figureVisible);
        result.diagram = (DiagramNodeLink)parent.context.createChild("EAWorkItemDiagramWithDetailArtifact", groundName);
        result.diagram.setArtifact(result.container);
        result.diagram.setRevision(parent.context);
        parent.context.getValues(true).addMetaModelElement(result.diagram);
        return result;
    }

    /**
     * Rows made here get index 0, and no viewpoint property is checked or added.
     */
    private static ArtifactPair createRowPair(NodePair parent, String groundName, String propertyName, boolean visibleInEditor, ArtifactRegistry artifacts) {
        ArtifactPair result = new ArtifactPair();
        result.first = createRowDefinition(parent.first, groundName, propertyName, 0, visibleInEditor, artifacts);
        result.second = createRowDefinition(parent.second, groundName, propertyName, 0, visibleInEditor, artifacts);
        return result;
    }

    /**
     * Indexed rows get index 1. Before the rows are created, the named property is made to exist
     * on both viewpoints, so each row refers to a property that is present.
     */
    private static ArtifactPair createRowPairWithIndex(NodePair parent, String groundName, String propertyName, boolean visibleInEditor, ArtifactRegistry artifacts) {
        ArtifactPair result = new ArtifactPair();
        findOrCreateViewpointProperty(parent.first.connector, propertyName);
        findOrCreateViewpointProperty(parent.second.connector, propertyName);

        result.first = createRowDefinition(parent.first, groundName, propertyName, 1, visibleInEditor, artifacts);
        result.second = createRowDefinition(parent.second, groundName, propertyName, 1, visibleInEditor, artifacts);
        return result;
    }

    private static ArtifactHolder createRowDefinition(PackageDiagramRefs parent, String groundName, String propertyName, int index, boolean visibleInEditor, ArtifactRegistry artifacts) {
        ArtifactHolder result = new ArtifactHolder();
        // The row is created from the project model, not from the revision. It belongs to its
        // diagram only through setDiagramWithDetail and the row list.
        result.artifact = (EAWorkItemDiagramWithDetailRowDefinitionModel)artifacts.getRepository().getProjectModel().createModelElement("EAWorkItemDiagramWithDetailArtifactRowDefinition", groundName);
        result.artifact.setPropertyName(propertyName);
        result.artifact.setIndex(index);
        result.artifact.setFlag(visibleInEditor);

        result.artifact.setDiagramWithDetail(parent.container);
        RowDefinitionCollection rows = parent.container.getRows(true);
        rows.addMetaModelElement(result.artifact);
        return result;
    }

    private static LanePair createColumnPair(NodePair parent, String groundName, String propertyName, int columnWidth, ArtifactRegistry artifacts) {
        LanePair result = new LanePair();
        result.first = createColumnDefinition(parent.first, groundName, propertyName, columnWidth, artifacts);
        result.second = createColumnDefinition(parent.second, groundName, propertyName, columnWidth, artifacts);
        return result;
    }

    /**
     * A column finds its row by property name and takes the first match. The rows must therefore
     * be created before their columns. When no row matches, a warning is logged and the column is
     * still added, but without a row.
     */
    private static LaneHolder createColumnDefinition(PackageDiagramRefs parent, String groundName, String propertyName, int columnWidth, ArtifactRegistry artifacts) {
        LaneHolder result = new LaneHolder();
        result.lane = (RowDefinition)artifacts.getRepository().getProjectModel().createModelElement("EAWorkItemDiagramWithDetailArtifactColumnDefinition", groundName);
        EAWorkItemDiagramWithDetailRowDefinitionModel row = null;
        RowDefinitionCollection rows = parent.container.getRows(false);
        if (rows != null) {
            if (!rows.isMetaModelElementEmpty()) {
                for (EAWorkItemDiagramWithDetailRowDefinitionModel rowItem : rows.getRowArray()) {
                    if (propertyName.equals(rowItem.getFieldName())) {
                        row = rowItem;
                        break;
                    }
                }
            }
        }
        if (row == null) {
            Logger2.warn("[Enterprise Process] missing diagram with detail > row property \"" + parent.container.getName() + "\" \"" + propertyName + "\"");
        } else {
            result.lane.setRow(row);
        }
        result.lane.setColumnWidth(columnWidth);
        result.lane.setDiagramWithDetail(parent.container);

        parent.container.getColumns(true).add(result.lane);

        return result;
    }

    /**
     * Sequence, path and file name are stored on the value of each revision, while the visibility
     * flags are stored on the definition.
     */
    private static ViewPair createFileArtifactPair(WorkspacePair parent, String groundName, int sequence, String fileName, String filePath, boolean titleVisible, boolean figureVisible) {
        ViewPair result = new ViewPair();
        result.first = createFileArtifact(parent.first, groundName, sequence, fileName, filePath, titleVisible, figureVisible);
        result.second = createFileArtifact(parent.second, groundName, sequence, fileName, filePath, titleVisible, figureVisible);
        result.second.view.setCounterpart(result.first.view);
        return result;
    }

    private static ViewRefs createFileArtifact(ContextHolder parent, String groundName, int sequence, String fileName, String filePath, boolean titleVisible, boolean figureVisible) {
        ViewRefs result = new ViewRefs();
        result.view = (DefinitionTypeR)parent.context.createChild("EAWorkItemFileArtifactDefinition", groundName);
        result.view.setRevision(parent.context);
        parent.context.getDefinitions(true).addMetaModelElement(result.view);
        result.view.setTitleVisible(titleVisible);
        result.view.setFigureVisible(figureVisible);
        result.viewpoint = (ArtifactElementR)parent.context.createChild("EAWorkItemFileArtifact", groundName);
        result.viewpoint.setView(result.view);
        result.viewpoint.setSequence(sequence);
        result.viewpoint.setFilePath(filePath);
        result.viewpoint.setFileName(fileName);
        result.viewpoint.setWorkItemRevision(parent.context);
        parent.context.getValues(true).addMetaModelElement(result.viewpoint);
        return result;
    }

    private static DocumentPair createHtmlTextArtifactPair(WorkspacePair parent, String groundName, boolean titleVisible, boolean figureVisible) {
        DocumentPair result = new DocumentPair();
        result.first = createHtmlTextArtifact(parent.first, groundName, titleVisible, figureVisible);
        result.second = createHtmlTextArtifact(parent.second, groundName, titleVisible, figureVisible);
        result.second.document.setCounterpart(result.first.document);
        return result;
    }

    private static DocumentRefs createHtmlTextArtifact(ContextHolder parent, String groundName, boolean titleVisible, boolean figureVisible) {
        DocumentRefs result = new DocumentRefs();
        result.document = (TimerElement)parent.context.createChild("EAWorkItemHtmlTextArtifactDefinition", groundName);
        result.document.setRevision(parent.context);
        parent.context.getDefinitions(true).addMetaModelElement(result.document);

        result.document.setTitleVisible(titleVisible);
        result.document.setFigureVisible(figureVisible);
        result.documentVersion = (HtmlTextArtifact)parent.context.createChild("EAWorkItemHtmlTextArtifact", groundName);
        result.documentVersion.setArtifact(result.document);
        result.documentVersion.setRevision(parent.context);
        parent.context.getValues(true).addMetaModelElement(result.documentVersion);
        return result;
    }

    private static TaskPair createFormArtifactPair(WorkspacePair parent, String groundName, ModelElement2 sourceDefinition, String formTemplate, String viewpointName, boolean titleVisible, boolean figureVisible, ArtifactRegistry artifacts) {
        TaskPair result = new TaskPair();
        result.first = createFormArtifact(parent.first, groundName, sourceDefinition, formTemplate, viewpointName, titleVisible, figureVisible, artifacts);
        result.second = createFormArtifact(parent.second, groundName, sourceDefinition, formTemplate, viewpointName, titleVisible, figureVisible, artifacts);
        result.second.form.setCounterpart(result.first.form);
        return result;
    }

    private static TaskRefs createFormArtifact(ContextHolder parent, String groundName, ModelElement2 sourceDefinition, String formTemplate, String viewpointName, boolean titleVisible, boolean figureVisible, ArtifactRegistry artifacts) {
        TaskRefs result = new TaskRefs();
        result.form = (TransitionTarget)parent.context.createChild("EAWorkItemFormArtifactDefinition", groundName);
        result.form.setRevision(parent.context);
        parent.context.getDefinitions(true).addMetaModelElement(result.form);

        if (sourceDefinition != null) {
            result.form.setSourceDefinitionOrContainer(sourceDefinition);
        }
        result.form.setFormTemplate(formTemplate);
        if (viewpointName != null) {
            Viewpoint viewpoint = getOrCreateViewpoint(viewpointName, artifacts.getWorkspace(), artifacts.getRepository());
            result.form.setViewpoint(viewpoint);
            result.connector = viewpoint;
        }
        result.form.setTitleVisible(titleVisible);
        result.form.setFigureVisible(figureVisible);
        result.artifact = (Questionnaire)parent.context.createChild("EAWorkItemFormArtifact", groundName);
        result.artifact.setArtifact(result.form);
        result.artifact.setRevision(parent.context);
        parent.context.getValues(true).addMetaModelElement(result.artifact);
        return result;
    }

    /**
     * Applies each copy mapping of the form definition to the form value, skipping mappings whose
     * two ends are both form definitions. Nothing happens when there are no mappings.
     */
    private static void copyFormArtifactRows(TaskRefs formArtifact, ArtifactRegistry artifacts) {
        TransitMappingList copies = formArtifact.form.getCopyFroms(false);
        if (copies != null) {
            if (!copies.isMetaModelElementEmpty()) {
                for (TransitMapping copy : copies.toTransitMappingArray()) {
                    ModelElement2 fromDefinition = copy.getFromDefinition();
                    ModelElement2 toDefinition = copy.getToDefinition();
                    // copies between two form definitions are skipped
                    if ((fromDefinition instanceof TransitionTarget) && (toDefinition instanceof TransitionTarget)) {
                    } else {
                        createElement(formArtifact.artifact, copy, null, artifacts.getRepository(), false);
                    }
                }
            }
        }
    }

    /**
     * The target work item is found by phase, process and step labels and then by its generated
     * name. All of them must exist. The link is recorded on both sides before the target is added
     * to the current revision's collection.
     */
    private static void linkWorkItemToDefinition(ArchitectureElement architectureElement, String phaseName, String processName, String stepName, String elementName, ModelHolder result, ArtifactRegistry artifacts) {
        EAProcessStepModel source = findProcessStep(architectureElement, phaseName, processName, stepName);
        TimerEventRef target = artifacts.getWorkItemHolder(source).getByName(elementName);

        result.model.getCopyFromWorkItems(true).addRef(target);
        target.getCopyToWorkItems(true).addRef(result.model);

        setCollectionMember(result.model.getWorkingRevision(), target, true);
    }

    /**
     * The source definition is found by name in the target work item's current revision, and the
     * value is the one whose "definition" property is that definition. When no definition matches,
     * a warning is logged and null is returned, with no mapping created.
     */
    private static TransitMappingHolder copyArtifactDefinition(ArchitectureElement architectureElement, String phaseName, String processName, String stepName, String elementName, String definitionName, ModelElement2 toDefinition, ModelElement2 toValue, ArtifactRegistry artifacts) {
        TransitMappingHolder result = new TransitMappingHolder();
        EAProcessStepModel source = findProcessStep(architectureElement, phaseName, processName, stepName);
        TimerEventRef target = artifacts.getWorkItemHolder(source).getByName(elementName);
        Revision revision = target.getWorkingRevision();

        ModelElement2 fromDefinition = null;
        for (ModelElement2 childItem : revision.getDefinitions(false).toMetaModelElementArray()) {
            if (definitionName.equals(childItem.getName())) {
                fromDefinition = childItem;
                break;
            }
        }

        ModelElement2 fromValue = null;
        for (ModelElement2 childItem : revision.getValues(false).toMetaModelElementArray()) {
            if (childItem.getModelPropertyAsMetaModelElement("definition") == fromDefinition) {
                fromValue = childItem;
                break;
            }
        }

        if (fromDefinition == null) {
            Logger2.warn("[Enterprise Process] missing definition \"" + phaseName + "\" \"" + processName + "\" \"" + stepName + "\" \"" + elementName + "\" \"" + definitionName + "\"");
            return null;
        }

        // The mapping is registered on both ends: in copyTos of the source definition and in
        // copyFroms of the destination.
        result.model = (TransitMapping)artifacts.getRepository().getProjectModel().createElement("EAWorkItemArtifactDefinitionCopy");

        ((TransitMappingList)fromDefinition.getModelPropertyAsCompositeMetaModelElementCollection("copyTos", true)).addMetaModelElement(result.model);
        result.model.setFromDefinition(fromDefinition);

        ((TransitMappingList)toDefinition.getModelPropertyAsMetaModelElementCollection("copyFroms", true)).addMetaModelElement(result.model);
        result.model.setToDefinition(toDefinition);

        // The work item and its value are recorded as copy sources only when the source and
        // destination definitions have the same model type.
        if (fromDefinition.getModelType().equals(toDefinition.getModelType())) {
            toValue.getModelPropertyAsMetaModelElementCollection("copiedFromWorkItems", true).addMetaModelElement(target);
            toValue.getModelPropertyAsMetaModelElementCollection("copiedFromArtifacts", true).addMetaModelElement(fromValue);
        }
        return result;
    }

    /**
     * With both a phase and a process name, the search goes phase code, then lane code, then
     * step code (its activity id). Otherwise only steps owned directly by the architecture element are searched,
     * which are the steps made by createProcessTaskForProblem. The first match wins, and null is
     * returned when nothing matches. The lists on the path are read without being created, so they
     * must exist.
     */
    public static EAProcessStepModel findProcessStep(ArchitectureElement architectureElement, String phaseName, String processName, String stepName) {
        if ((phaseName != null) && (processName != null)) {
            for (EAPhaseModel phase : architectureElement.getPhases(false).getItems()) {
                if (phaseName.equals(phase.getCode())) {
                    for (ConnectorRef lane : phase.getAspects(false).getItems()) {
                        if (processName.equals(lane.getCode())) {
                            for (EAProcessStepModel step : lane.getActivities(false).getItems()) {
                                if (stepName.equals(step.getActivityId())) {
                                    return step;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            for (EAProcessStepModel step : architectureElement.getProcessSteps(false).getItems()) {
                if (stepName.equals(step.getActivityId())) {
                    return step;
                }
            }
        }
        return null;
    }

    /**
     * Deliverables are registered per phase, and a null phase is its own group. The name is
     * generated from the given name, while the label is stored separately, and findNamedChild
     * looks the deliverable up by the generated name.
     */
    private static ActivityHolder createDeliverable(ArchitectureElement parent, EAPhaseModel phase, String name, String label, ArtifactRegistry artifacts) {
        ActivityHolder result = new ActivityHolder();
        String generatedName = artifacts.getDeliverableHolder(phase).generateName(name);
        result.activity = (ArtifactDocument)parent.createChild("EADeliverable", generatedName);
        result.activity.setLabel(label);
        result.activity.setModule(artifacts.getCurrentModule());
        result.activity.setOwner(parent);
        parent.getDeliverables(true).addMetaModelElement(result.activity);
        artifacts.getDeliverableHolder(phase).put(generatedName, result.activity);
        return result;
    }

    /**
     * Sections are registered per deliverable under a generated name. findNamedChild uses this
     * name as the section name.
     */
    private static MetaHolder createDeliverableSection(ActivityHolder deliverable, String name, ArtifactRegistry artifacts) {
        MetaHolder result = new MetaHolder();
        String generatedName = artifacts.getSectionHolder(deliverable.activity).generateName(name);
        result.meta = (Classifier)deliverable.activity.createChild("EADeliverableSection", generatedName);
        result.meta.setDeliverable(deliverable.activity);
        deliverable.activity.getSectionList(true).add(result.meta);
        artifacts.getSectionHolder(deliverable.activity).put(generatedName, result.meta);
        return result;
    }

   /**
    * Builds Java source statements that recreate a diagram's shapes and connectors, and prints them
    * line by line to standard error. Every created shape gets a generated variable name, and later
    * statements refer to that name.
    */



   /**
    * With includePhases, pools and lanes are emitted first, and shapes are created inside the
    * phase diagram under their parent lane. Without it, shapes go into lDiagram, and tasks whose
    * text matches a phase name become phase tasks. With includeDocLibrary, documentation cabinets
    * are emitted before the other shapes.
    */
   public static void generateScript(Diagram d, boolean includePhases, boolean includeDocLibrary) {
      // phaseNames and phaseCodes are read at the same index, so the two lists must stay aligned.
      ElsatraPhaseTable phaseTable = new ElsatraPhaseTable();

      // Maps each diagram element to the variable name its generated statement declares. A lookup
      // of an element not yet mapped yields null, and the word null is printed into the script. So
      // parents and connector ends must be registered before anything refers to them.
      HashMap cellNames = new HashMap();
      ChildElement[] children = d.getChildElements();
      // The sorted order decides both the order of the emitted statements and the numeric suffixes
      // of the variable names.
      Arrays.sort(children, new ShapeOrderComparator());

      if (includePhases) {
         ArrayList pools = new ArrayList();
         ArrayList lanes = new ArrayList();

         for (ChildElement c : children) {
            if (c instanceof PoolElement) {
               pools.add((PoolElement) c);
            } else if (c instanceof LaneElement) {
               lanes.add((LaneElement) c);
            }
         }

         // sort pools and lanes.
         Comparator poolLaneComparator = new ShapeOrderComparator();
         // Pools and lanes are sorted with the same comparator. All pools are then emitted before
         // any lane, so a lane's pool already has a name when the lane looks it up.
         Collections.sort(pools, poolLaneComparator);
         Collections.sort(lanes, poolLaneComparator);

         // create pools.
         for (Iterator i = pools.iterator(); i.hasNext(); ) {
            PoolElement pool = (PoolElement) i.next();
            String poolName = pool.getText();
            if (poolName == null) {
               poolName = "";
            }
            // Only line breaks are escaped, so a multi-line name stays inside one line of the
            // generated string literal.
            String temp = poolName.replace("\n", "\\n");
            // The suffix is the map size before this put, so names count up from 0 across all
            // element kinds. For example, the first pool is lCreateShapeResult0 and the second is
            // lCreateShapeResult1. The suffix stays unique even when a different prefix is used.
            String mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(pool, mappedName);

            System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_POOL, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPPOOL, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, aCreatePhaseTaskResult._model, aContent);");
            System.err.println("setBounds(" + mappedName + ", " + pool.getX() + ", " + pool.getY() + ", " + pool.getWidth() + ", " + pool.getHeight() + ", " + pool.getAngle() + ");");
            // Caption bounds are written only for shapes that have a caption.
            if (temp.length() > 0) {
               CaptionBounds cb = pool.getCaptionBounds();
               System.err.println("setCaptionBounds(" + mappedName + ", " + cb.getX() + ", " + cb.getY() + ", " + cb.getWidth() + ", " + cb.getHeight() + ", " + cb.getOffsetX() + ", " + cb.getOffsetY() + ");");
            }
            System.err.println("setModelElementNameAlignment(" + mappedName + ", " + pool.getNameAlignment() + ");");
            Color fillColor = pool.getFormat().getFillColor();
            // Color components are printed as plain ints in the 0 to 255 range.
            System.err.println("setFillFormats(" + mappedName + ", " + fillColor.getRed() + ", " + fillColor.getGreen() + ", " + fillColor.getBlue() + ");");
            ShapeElement tle = pool.getShapeElement();
            Color lineColor = tle.getLineColor();
            // The (float) prefix makes the printed weight compile as a float argument instead of a
            // double literal.
            System.err.println("setLineFormats(" + mappedName + ", (float) " + tle.getLineWeight() + ", " + lineColor.getRed() + ", " + lineColor.getGreen() + ", " + lineColor.getBlue() + ", " + tle.getLineStyle() + ");");
         }

         // create lanes.
         int curPhase = -1;
         for (Iterator i = lanes.iterator(); i.hasNext(); ) {
            LaneElement lane = (LaneElement) i.next();

            boolean newPhase = false;

            // A lane starts a new phase when one of its direct children is a task with the
            // workflow image. One match is enough, hence the break.
            for (ChildElement child : lane.getChildren()) {
               if (child instanceof TaskElement) {
                  if ("umlshapeImages/BPTask/workflow.svg".equals(child.getImageName())) {
                     newPhase = true;
                     break;
                  }
               }
            }

            if (newPhase) {
               curPhase++;
            }

            String laneName = lane.getText();
            if (laneName == null) {
               laneName = "";
            }
            String temp = laneName.replace("\n", "\\n");
            String mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(lane, mappedName);

            // The pool was mapped in the loop above. This holds only if getPool() returns one of
            // the pools collected from the children.
            String mappedParent = (String) cellNames.get(lane.getPool());

            // A phase lane gets the label "L" plus curPhase + 1. The first phase lane gets "L1"
            // and the second "L2". Other lanes get null.
            System.err.println("CreateLaneResult " + mappedName + " = createLane(\"" + temp + "\", " + (newPhase ? "\"L" + (curPhase + 1) + "\"" : "null") + ", aCreatePhaseTaskResult._phaseDiagram, aCreatePhaseTaskResult._phase, " + mappedParent + "._model, aContent);");
            System.err.println("setParentChild(" + mappedParent + ", " + mappedName + ");");
            System.err.println("setBounds(" + mappedName + ", " + lane.getX() + ", " + lane.getY() + ", " + lane.getWidth() + ", " + lane.getHeight() + ", " + lane.getAngle() + ");");
            if (temp.length() > 0) {
               CaptionBounds cb = lane.getCaptionBounds();
               System.err.println("setCaptionBounds(" + mappedName + ", " + cb.getX() + ", " + cb.getY() + ", " + cb.getWidth() + ", " + cb.getHeight() + ", " + cb.getOffsetX() + ", " + cb.getOffsetY() + ");");
            }
            System.err.println("setModelElementNameAlignment(" + mappedName + ", " + lane.getNameAlignment() + ");");
            Color fillColor = lane.getFormat().getFillColor();
            System.err.println("setFillFormats(" + mappedName + ", " + fillColor.getRed() + ", " + fillColor.getGreen() + ", " + fillColor.getBlue() + ");");
            ShapeElement lane_tle = lane.getShapeElement();
            Color lineColor = lane_tle.getLineColor();
            System.err.println("setLineFormats(" + mappedName + ", (float) " + lane_tle.getLineWeight() + ", " + lineColor.getRed() + ", " + lineColor.getGreen() + ", " + lineColor.getBlue() + ", " + lane_tle.getLineStyle() + ");");
         }
      }

      if (includeDocLibrary) {
         ArrayList cabinets = new ArrayList();

         for (ChildElement c : children) {
            if (c instanceof ContainerElement) {
               cabinets.add((ContainerElement) c);
            }
         }

         // sort cabinets.
         Comparator poolLaneComparator = new ShapeOrderComparator();
         // Cabinets take their parent's name from cellNames. A parent cabinet therefore has to
         // come before its children in this order, or null is printed as the parent.
         Collections.sort(cabinets, poolLaneComparator);

         // create cabinets.
         for (Iterator i = cabinets.iterator(); i.hasNext(); ) {
            ContainerElement cab = (ContainerElement) i.next();
            String cabName = cab.getText();
            if (cabName == null) {
               cabName = "";
            }
            String mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(cab, mappedName);

            // Both branches create the same shape. Only a cabinet with a parent also gets a
            // setParentChild statement.
            if (cab.getParent() != null) {
               String mappedParent = (String) cellNames.get(cab.getParent());

               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_DOCUMENTATION_CABINET_CABINET, DocumentationCabinetModelConstants.MODEL_TYPE_DOCUMENTATION_CABINET_CABINET, \"" + cabName + "\", lDiagram, aEnterpriseArchitecture, aContent);");
               System.err.println("setParentChild(" + mappedParent + ", " + mappedName + ");");
            } else {
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_DOCUMENTATION_CABINET_CABINET, DocumentationCabinetModelConstants.MODEL_TYPE_DOCUMENTATION_CABINET_CABINET, \"" + cabName + "\", lDiagram, aEnterpriseArchitecture, aContent);");
            }

            System.err.println("setBounds(" + mappedName + ", " + cab.getX() + ", " + cab.getY() + ", " + cab.getWidth() + ", " + cab.getHeight() + ", " + cab.getAngle() + ");");
            if (cabName.length() > 0) {
               CaptionBounds cb = cab.getCaptionBounds();
               System.err.println("setCaptionBounds(" + mappedName + ", " + cb.getX() + ", " + cb.getY() + ", " + cb.getWidth() + ", " + cb.getHeight() + ", " + cb.getOffsetX() + ", " + cb.getOffsetY() + ");");
            }
            System.err.println("setModelElementNameAlignment(" + mappedName + ", " + cab.getNameAlignment() + ");");
            Color fillColor = cab.getFormat().getFillColor();
            System.err.println("setFillFormats(" + mappedName + ", " + fillColor.getRed() + ", " + fillColor.getGreen() + ", " + fillColor.getBlue() + ");");
            ShapeElement tle = cab.getShapeElement();
            Color lineColor = tle.getLineColor();
            System.err.println("setLineFormats(" + mappedName + ", (float) " + tle.getLineWeight() + ", " + lineColor.getRed() + ", " + lineColor.getGreen() + ", " + lineColor.getBlue() + ", " + tle.getLineStyle() + ");");

            // The drawer layout value is printed as it is returned and cast through the cabinet UI
            // model.
            System.err.println("((DocumentationCabinetCabinetUIModel) " + mappedName + "._shapeUIModel).setDrawerLayout(" + cab.getDrawerLayout() + ");");
         }
      }

      // Groups are collected here so their members can be linked after every shape has a name.
      ArrayList groups = new ArrayList();

      for (ChildElement c : children) {
         String name = c.getText();
         if (name == null) {
            name = "";
         }
         String temp = name.replace("\n", "\\n");
         String mappedName = null;
         // Each handled kind registers its name before printing. Kinds that need a parent look it
         // up from elements mapped earlier, that is pools, lanes, cabinets or earlier children in
         // the sorted order.
         if (c instanceof StartEventElement) {
            StartEventElement start = (StartEventElement) c;

            mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(start, mappedName);
            // Outside phase mode the shape goes into lDiagram. In phase mode it goes into the
            // phase diagram and under the parent's model.
            if (!includePhases) {
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_START_EVENT, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPSTART_EVENT, \"" + temp + "\", lDiagram, lEnterpriseArchitecture, lContent);");
            } else {
               String mappedParent = (String) cellNames.get(start.getParent());
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_START_EVENT, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPSTART_EVENT, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, " + mappedParent + "._model, aContent);");
            }
         } else if (c instanceof EndEventElement) {
            EndEventElement end = (EndEventElement) c;

            mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(end, mappedName);

            if (!includePhases) {
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_END_EVENT, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPEND_EVENT, \"" + temp + "\", lDiagram, lEnterpriseArchitecture, lContent);");
            } else {
               String mappedParent = (String) cellNames.get(end.getParent());
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_END_EVENT, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPEND_EVENT, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, " + mappedParent + "._model, aContent);");
            }
         } else if (c instanceof GatewayElement) {
            GatewayElement diamond = (GatewayElement) c;

            mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(diamond, mappedName);

            if (!includePhases) {
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_GATEWAY, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPGATEWAY, \"" + temp + "\", lDiagram, lEnterpriseArchitecture, lContent);");
            } else {
               String mappedParent = (String) cellNames.get(diamond.getParent());
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_GATEWAY, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPGATEWAY, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, " + mappedParent + "._model, aContent);");
            }

            // The gateway type is set only when the properties carry a model element. Otherwise
            // the created gateway keeps its default type.
            ModelElement2 gt = ((ShapeProperties)diamond.getProperties()).getSubtype();
            if (gt != null) {
               System.err.println("((BPGatewayMetaModelElement) " + mappedName + "._model).setGatewayType(" + mappedName + "._model.getModelRepository().createMetaModelElement(\"" + gt.getModelType() + "\"));");
            }
         } else if (c instanceof GroupElement) {
            GroupElement group = (GroupElement) c;

            mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(group, mappedName);

            // Group creation always targets the phase diagram and phase, whatever includePhases
            // is.
            System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_GROUP, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPGROUP, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, aCreatePhaseTaskResult._phase, aContent);");
            groups.add(group);

            if (temp.length() > 0) {
               CaptionBounds cb = c.getCaptionBounds();
               System.err.println("setCaptionBounds(" + mappedName + ", " + cb.getX() + ", " + cb.getY() + ", " + cb.getWidth() + ", " + cb.getHeight() + ", " + cb.getOffsetX() + ", " + cb.getOffsetY() + ");");
            }

            FillStyle fs = c.getFillStyle();
            Color fontColor = fs.getFontColor();
            System.err.println("setFontFormats(" + mappedName + ", " + fontColor.getRed() + ", " + fontColor.getGreen() + ", " + fontColor.getBlue() + ", " + fs.getFontName() + ", " + fs.getFontSize() + ");");
         } else if (c instanceof TaskElement) {
            TaskElement task = (TaskElement) c;
            if (!includePhases) {
               // A task whose text exactly matches a phase name becomes a phase task. Any other
               // task becomes a process step task.
               int curPhase = phaseTable.phaseName.indexOf(temp);
               if (curPhase >= 0) {
                  // A missing phase code is printed as the literal null, not as an empty string.
                  String phaseCode = phaseTable.phaseCode.get(curPhase);

                  mappedName = "lCreatePhaseTaskResult" + cellNames.size();
                  cellNames.put(task, mappedName);
                  System.err.println("CreatePhaseTaskResult " + mappedName + " = createPhaseTask(\"" + temp + "\", " + (phaseCode != null ? "\"" + phaseCode + "\"" : "null") + ", null, lDiagram, lEnterpriseArchitecture, lContent);");
               } else {
                  mappedName = "lCreateProcessStepTaskResult" + cellNames.size();
                  cellNames.put(task, mappedName);
                  System.err.println("CreateProcessStepTaskResult " + mappedName + " = createProcessStepTask(\"" + temp + "\", lDiagram, lEnterpriseArchitecture, lEnterpriseArchitecture, lContent);");
               }
            } else {
               // inactive tasks are created as plain shapes, the others as process step tasks.
               String imageFileName = "umlshapeImages/BPTask/workflow-inactive.svg";
               // The name prefix follows the task kind, so the generated declaration type and the
               // variable name agree. Inactive tasks use the CreateShapeResult name.
               if (imageFileName.equals(task.getImageName())) {
                  mappedName = "lCreateShapeResult" + cellNames.size();
               } else {
                  mappedName = "lCreateProcessStepTaskResult" + cellNames.size();
               }
               cellNames.put(task, mappedName);
               String mappedParent = (String) cellNames.get(task.getParent());
               if (imageFileName.equals(task.getImageName())) {
                  System.err.println("CreateShapeResult " + mappedName + " = createInactiveProcessStepTask(\"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, " + mappedParent + "._model, aContent);");
               } else {
                  // The parent here must be a lane variable, since both its _lane and _model
                  // fields are used.
                  System.err.println("CreateProcessStepTaskResult " + mappedName + " = createProcessStepTask(\"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, " + mappedParent + "._lane, " + mappedParent + "._model, aContent);");
               }
               // Only phase-mode tasks get an explicit parent link.
               System.err.println("setParentChild(" + mappedParent + ", " + mappedName + ");");
            }
            if (temp.length() > 0) {
               CaptionBounds cb = task.getCaptionBounds();
               System.err.println("setCaptionBounds(" + mappedName + ", " + cb.getX() + ", " + cb.getY() + ", " + cb.getWidth() + ", " + cb.getHeight() + ", " + cb.getOffsetX() + ", " + cb.getOffsetY() + ");");
            }
         } else if (c instanceof RectangleElement) {
            RectangleElement rect = (RectangleElement) c;

            mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(rect, mappedName);

            System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_RECTANGLE, BaseModelConstants.MODEL_TYPE_RECTANGLE, \"" + temp + "\", lDiagram, lEnterpriseArchitecture, lContent);");
         } else if (c instanceof OvalElement) {
            OvalElement oval = (OvalElement) c;

            mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(oval, mappedName);

            System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_OVAL, BaseModelConstants.MODEL_TYPE_OVAL, \"" + temp + "\", lDiagram, lEnterpriseArchitecture, lContent);");
         } else if (c instanceof DataObjectElement) {
            DataObjectElement dObj = (DataObjectElement) c;

            mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(dObj, mappedName);

            if (!includePhases) {
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_DATA_OBJECT, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPDATA_OBJECT, \"" + temp + "\", lDiagram, lEnterpriseArchitecture, lContent);");
            } else {
               String mappedParent = (String) cellNames.get(dObj.getParent());
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_DATA_OBJECT, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPDATA_OBJECT, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, " + mappedParent + "._model, aContent);");
            }
            if (temp.length() > 0) {
               CaptionBounds cb = c.getCaptionBounds();
               System.err.println("setCaptionBounds(" + mappedName + ", " + cb.getX() + ", " + cb.getY() + ", " + cb.getWidth() + ", " + cb.getHeight() + ", " + cb.getOffsetX() + ", " + cb.getOffsetY() + ");");
            }
         } else if (c instanceof LeafElement) {
            LeafElement drawer = (LeafElement) c;

            mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(drawer, mappedName);

            // The drawer's parent cabinet was mapped in the cabinet loop. If it was not, null is
            // printed as the parent.
            String mappedParent = (String) cellNames.get(drawer.getParent());

            System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_DOCUMENTATION_CABINET_DRAWER, DocumentationCabinetModelConstants.MODEL_TYPE_DOCUMENTATION_CABINET_DRAWER, \"" + temp + "\", lDiagram, aEnterpriseArchitecture, aContent);");
            System.err.println("setParentChild(" + mappedParent + ", " + mappedName + ");");
            if (temp.length() > 0) {
               CaptionBounds cb = c.getCaptionBounds();
               System.err.println("setCaptionBounds(" + mappedName + ", " + cb.getX() + ", " + cb.getY() + ", " + cb.getWidth() + ", " + cb.getHeight() + ", " + cb.getOffsetX() + ", " + cb.getOffsetY() + ");");
            }
         } else {
            // Unhandled element kinds get no name and none of the common format statements below.
            // This includes pools, lanes and cabinets when they are not matched above. Anything
            // referring to them later gets null.
            continue;
         }

         // Bounds, alignment, fill and line formats are shared by every kind handled above. This
         // is why each branch only sets mappedName and prints its creation line.
         System.err.println("setBounds(" + mappedName + ", " + c.getX() + ", " + c.getY() + ", " + c.getWidth() + ", " + c.getHeight() + ", " + c.getAngle() + ");");
         System.err.println("setModelElementNameAlignment(" + mappedName + ", " + c.getNameAlignment() + ");");
         Color fillColor = c.getFormat().getFillColor();
         System.err.println("setFillFormats(" + mappedName + ", " + fillColor.getRed() + ", " + fillColor.getGreen() + ", " + fillColor.getBlue() + ");");
         ShapeElement le = c.getShapeElement();
         Color lineColor = le.getLineColor();
         System.err.println("setLineFormats(" + mappedName + ", (float) " + le.getLineWeight() + ", " + lineColor.getRed() + ", " + lineColor.getGreen() + ", " + lineColor.getBlue() + ", " + le.getLineStyle() + ");");
      }

      // create group membership
      for (Iterator i = groups.iterator(); i.hasNext(); ) {
         GroupElement group = (GroupElement) i.next();

         String mappedParent = (String) cellNames.get(group);

         ChildElement[] groupedElements = group.getGroupChildren();

         for (int j = 0; j < groupedElements.length; j++) {
            ChildElement groupedShape = groupedElements[j];
            String mappedName = (String) cellNames.get(groupedShape);

            System.err.println("((BPGroupUIModel) " + mappedParent + "._shapeUIModel).addGroupChild(" + mappedName + "._shapeUIModel" + ");");
         }
      }

      // One connector variable is declared once and reassigned for each connector. Each
      // connector's statements must follow its own createConnector line.
      System.err.println();
      System.err.println("CreateConnectorResult lConnectorResult;");

      // create connectors.
      for (DeployedObject ce : d.getConnectorElements()) {
         String caption = ce.getText();
         if (caption == null) {
            caption = "";
         }
         String temp = caption.replace("\n", "\\n");
         if (ce instanceof SequenceFlowFigure) {
            if (!includePhases) {
               System.err.println("lConnectorResult = createConnector(DiagramElementConstants.SHAPE_TYPE_BP_SEQUENCE_FLOW, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPSEQUENCE_FLOW, \"" + temp + "\", lDiagram, aProject);");
            } else {
               System.err.println("lConnectorResult = createConnector(DiagramElementConstants.SHAPE_TYPE_BP_SEQUENCE_FLOW, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPSEQUENCE_FLOW, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, aContent.getProject());");
            }
         } else if (ce instanceof ConnectorFigure) {
            ConnectorFigure link = (ConnectorFigure) ce;

            System.err.println("lConnectorResult = createConnector(DiagramElementConstants.SHAPE_TYPE_GENERIC_CONNECTOR, BaseModelConstants.MODEL_TYPE_GENERIC_CONNECTOR, \"" + temp + "\", lDiagram, aProject);");
            ElementCell sourceCell = link.getSourceCell();
            if (sourceCell != null) {
               SavedValue ah = sourceCell.getArrowHead();
               if (ah != null) {
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().setArrowHead(VMArrowHeadFactory.instance().createVMArrowHead(\"" + ah.getType() + "\"));");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead().setWidth(" + ah.getWidth() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead().setHeight(" + ah.getHeight() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead().setWidthHeightRatio(" + ah.getWidthHeightRatio() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead().setSize(" + ah.getSize() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead().setSizeRatio((float) " + ah.getSizeRatio() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead().setLineWeight((float) " + ah.getLineWeight() + ");");
                  Color lineColor = ah.getLineColor();
                  if (lineColor != null) {
                     System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead().setLineColor(new Color(" + lineColor.getRed() + ", " + lineColor.getGreen() + ", " + lineColor.getBlue() + "));");
                  }
                  // The check goes through Object, so it compiles however SavedValue relates to
                  // LineStyleable. Fill settings are written only for arrow heads that support
                  // them.
                  if ((Object) ah instanceof LineStyleable) {
                     LineStyleable af = (LineStyleable) (Object) ah;
                     System.err.println("((VFilledArrowHead) ((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead()).setUseFillColor(" + af.isUseFillColor() + ");");
                     Color fillColor = af.getFillColor();
                     if (fillColor != null) {
                        System.err.println("((VFilledArrowHead) ((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead()).setFillColor(new Color(" + fillColor.getRed() + ", " + fillColor.getGreen() + ", " + fillColor.getBlue() + "));");
                     }
                  }
               }
            }
            // The end arrow head mirrors the begin arrow head handling above, using the target
            // cell.
            ElementCell targetCell = link.getTargetCell();
            if (targetCell != null) {
               SavedValue ah = targetCell.getArrowHead();
               if (ah != null) {
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().setArrowHead(VMArrowHeadFactory.instance().createVMArrowHead(\"" + ah.getType() + "\"));");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead().setWidth(" + ah.getWidth() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead().setHeight(" + ah.getHeight() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead().setWidthHeightRatio(" + ah.getWidthHeightRatio() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead().setSize(" + ah.getSize() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead().setSizeRatio((float) " + ah.getSizeRatio() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead().setLineWeight((float) " + ah.getLineWeight() + ");");
                  Color lineColor = ah.getLineColor();
                  if (lineColor != null) {
                     System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead().setLineColor(new Color(" + lineColor.getRed() + ", " + lineColor.getGreen() + ", " + lineColor.getBlue() + "));");
                  }
                  if ((Object) ah instanceof LineStyleable) {
                     LineStyleable af = (LineStyleable) (Object) ah;
                     System.err.println("((VFilledArrowHead) ((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead()).setUseFillColor(" + af.isUseFillColor() + ");");
                     Color fillColor = af.getFillColor();
                     if (fillColor != null) {
                        System.err.println("((VFilledArrowHead) ((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead()).setFillColor(new Color(" + fillColor.getRed() + ", " + fillColor.getGreen() + ", " + fillColor.getBlue() + "));");
                     }
                  }
               }
            }
         } else if (ce instanceof AssociationFigure) {
            AssociationFigure link = (AssociationFigure) ce;
            ConnectorStyle le = (ConnectorStyle) link.getProperties();
            System.err.println("lConnectorResult = createConnector(DiagramElementConstants.SHAPE_TYPE_BP_ASSOCIATION, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPASSOCIATION, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, aContent.getProject());");
            // The direction value is printed as it is returned by the connector style.
            System.err.println("((BPAssociationMetaModelElement) lConnectorResult._model).setDirection(" + le.getDirection() + ");");
         } else if (ce instanceof DataAssociationFigure) {
            System.err.println("lConnectorResult = createConnector(DiagramElementConstants.SHAPE_TYPE_BP_DATA_ASSOCIATION, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPDATA_ASSOCIATION, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, aContent.getProject());");
         } else if (ce instanceof DocumentationLinkFigure) {
            System.err.println("lConnectorResult = createConnector(DiagramElementConstants.SHAPE_TYPE_DOCUMENTATION_CABINET_LINK, DocumentationCabinetModelConstants.MODEL_TYPE_DOCUMENTATION_CABINET_LINK, \"" + temp + "\", lDiagram, aContent.getProject());");
         } else {
            // Unknown connectors are printed as they are and skipped, so no endpoint, point or
            // stroke statements follow for them.
            System.err.println(ce);
            continue;
         }

         // The endpoints resolve only if their shapes were created above. Otherwise null is
         // printed.
         String mappedSource = (String) cellNames.get(ce.getFrom());
         String mappedTarget = (String) cellNames.get(ce.getTo());

         System.err.println("setFromToShape(lConnectorResult, " + mappedSource + ", " + mappedTarget + ");");

         String pointLabel = "";
         Point[] points = ce.getPoints();
         for (int j = 0; j < points.length; j++) {
            if (j > 0) {
               pointLabel += ", ";
            }
            Point p = points[j];
            // Points are written relative to the connector's origin. For example, with the
            // connector at (100, 50), the point (130, 80) becomes new Point(30, 30).
            pointLabel += "new Point(" + (p.x - ce.getX()) + ", " + (p.y - ce.getY()) + ")";
         }

         // The connector type is printed as the raw value from getConnectorType.
         System.err.println("setConnectorPoints(lConnectorResult, " + ce.getConnectorType() + ", " + ce.getX() + ", " + ce.getY() + ", " + ce.getWidth() + ", " + ce.getHeight() + ", new Point[] { " + pointLabel + " });");
         if (temp.length() > 0) {
            CaptionBounds cb = ce.getCaptionBounds();
            System.err.println("setCaptionBounds(lConnectorResult, " + cb.getX() + ", " + cb.getY() + ", " + cb.getWidth() + ", " + cb.getHeight() + ", " + cb.getOffsetX() + ", " + cb.getOffsetY() + ");");
         }
         ShapeElement le = ce.getShapeElement();
         BasicStroke stroke = le.getStroke();
         // Without a stroke, only the line color is written.
         if (stroke != null) {
            String dashArrayStr = "";
            float[] dashArray = stroke.getDashArray();
            // A null dash array means a solid line and is printed as the literal null. A non-null
            // array is written element by element as float literals.
            if (dashArray != null) {
               for (int j = 0; j < dashArray.length; j++) {
                  if (j > 0) {
                     dashArrayStr += ", ";
                  }
                  dashArrayStr += "(float) " + dashArray[j];
               }
               dashArrayStr = "new float[] { " + dashArrayStr + " }";
            } else {
               dashArrayStr = "null";
            }
            System.err.println("setStroke(lConnectorResult, (float) " + stroke.getLineWidth() + ", " + stroke.getEndCap() + ", " + stroke.getLineJoin() + ", (float) " + stroke.getMiterLimit() + ", " + dashArrayStr + ", (float) " + stroke.getDashPhase() + ");");
         }
         Color lineColor = le.getLineColor();
         System.err.println("setLineColor(lConnectorResult, " + lineColor.getRed() + ", " + lineColor.getGreen() + ", " + lineColor.getBlue() + ");");
      }
   }
}
