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
import app.viewpoint.ModelRepository;
import app.viewpoint.ViewpointCatalog;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.ShapeProperties;

/**
 * Builds the ELSATRA method content for a project. It creates a root process with one top-level
 * business process diagram laid out at fixed coordinates, then adds the per-phase sections,
 * workspaces and diagrams.
 */
public class ArchitectureDiagramBuilder extends ArchiveSupport implements ContentProvider {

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
		List<ModelRepository> viewpoints = viewpointCatalog.loadViewpoints(project);
		ModelRepository vp;
		// A project with no viewpoints gets a freshly built ELSATRA set attached to it. Otherwise
		// the first loaded one is used and any others are not consulted here.
		if(viewpoints.isEmpty()) {
			vp = viewpointCatalog.buildElsatraViewpointSet(false);
			vp.attach(project);
		}else {
			vp = viewpoints.get(0);
		}

		prepareProject(project);
		// The registry is created only after prepareProject, with the chosen viewpoint set. Every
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
		setLabelBounds(pa, 592, 83, 128, 37, 128, 37);
		setBounds(pa, 631, 43, 50, 40, 2);
		setFont(pa, 9);
		setColor(pa, 238, 245, 122);
		setStrokeStyle(pa, 1.0f, 0, 0, 0, 0);

		// The top row is centred on y 63: the 20x20 events start at y 53, and the 40-high gateways
		// and tasks start at y 43. The row reads right to left, from the start event at x 717 to
		// the end event at x 85.
		ModelElementBase endEvent = createElement("BPEndEvent", "BPEndEvent", "", subDiagram, root, registry);
		setBounds(endEvent, 85, 53, 20, 20, 4);
		setFont(endEvent, 9);
		setColor(endEvent, 245, 122, 122);
		setStrokeStyle(endEvent, 3.0f, 0, 0, 0, 0);

		// Both gateways get their type by looking up "BPGatewayDataBasedXOR" by name in the
		// element's own model repository. The cast requires the element behind a BPGateway to be a
		// ShapeProperties.
		ModelElementBase leftGateway = createElement("BPGateway", "BPGateway", "", subDiagram, root, registry);
		((ShapeProperties)leftGateway.element).setType(leftGateway.element.getModelRepository().findByName("BPGatewayDataBasedXOR"));
		// The last setBounds argument rises by 2 per shape in creation order, from 2 for the first
		// task to 32 for the oval.
		setBounds(leftGateway, 157, 43, 40, 40, 6);
		setFont(leftGateway, 9);
		setColor(leftGateway, 255, 153, 46);
		setStrokeStyle(leftGateway, 1.0f, 0, 0, 0, 0);

		ModelElementBase rightGateway = createElement("BPGateway", "BPGateway", "", subDiagram, root, registry);
		((ShapeProperties)rightGateway.element).setType(rightGateway.element.getModelRepository().findByName("BPGatewayDataBasedXOR"));
		setBounds(rightGateway, 523, 43, 40, 40, 8);
		setFont(rightGateway, 9);
		setColor(rightGateway, 255, 153, 46);
		setStrokeStyle(rightGateway, 1.0f, 0, 0, 0, 0);

		ModelElementBase startEvent = createElement("BPStartEvent", "BPStartEvent", "", subDiagram, root, registry);
		setBounds(startEvent, 717, 53, 20, 20, 10);
		setFont(startEvent, 9);
		setColor(startEvent, 195, 245, 122);
		setStrokeStyle(startEvent, 1.0f, 0, 0, 0, 0);

		// Only the Preliminary Phase and Phases A to E get a code (P0, PA to PE). Requirements
		// Management and Phases F to H are created with a null code.
		ProcessRole requirementsManagement = createTaskWithPhase("Requirements Management", null, null, subDiagram, root, registry);
		setLabelBounds(requirementsManagement, 273, 470, 174, 20, 174, 20);
		// Requirements Management is centred at (360, 450), the centre of the oval. The phases sit
		// on the oval's rim, for example Phase A centred at (360, 190), Phase C at (625, 450) and
		// Phase E at (360, 710).
		setBounds(requirementsManagement, 335, 430, 50, 40, 12);
		setFont(requirementsManagement, 9);
		setColor(requirementsManagement, 238, 245, 122);
		setStrokeStyle(requirementsManagement, 1.0f, 0, 0, 0, 0);

		ProcessRole phaseH = createTaskWithPhase("Phase H: Architecture Change Management", null, null, subDiagram, root, registry);
		setLabelBounds(phaseH, 104, 290, 146, 42, 146, 42);
		setBounds(phaseH, 152, 250, 50, 40, 14);
		setFont(phaseH, 9);
		setColor(phaseH, 238, 245, 122);
		setStrokeStyle(phaseH, 1.0f, 0, 0, 0, 0);

		ProcessRole phaseG = createTaskWithPhase("Phase G: Implementation Governance", null, null, subDiagram, root, registry);
		setLabelBounds(phaseG, 43, 470, 104, 55, 104, 55);
		setBounds(phaseG, 70, 430, 50, 40, 16);
		setFont(phaseG, 9);
		setColor(phaseG, 238, 245, 122);
		setStrokeStyle(phaseG, 1.0f, 0, 0, 0, 0);

		ProcessRole phaseF = createTaskWithPhase("Phase F: Migration Planning", null, null, subDiagram, root, registry);
		setLabelBounds(phaseF, 119, 660, 116, 39, 116, 39);
		setBounds(phaseF, 152, 620, 50, 40, 18);
		setFont(phaseF, 9);
		setColor(phaseF, 238, 245, 122);
		setStrokeStyle(phaseF, 1.0f, 0, 0, 0, 0);

		ProcessRole phaseE = createTaskWithPhase("Phase E: Opportunities & Solutions", "PE", null, subDiagram, root, registry);
		setLabelBounds(phaseE, 314, 730, 92, 53, 92, 53);
		setBounds(phaseE, 335, 690, 50, 40, 20);
		setFont(phaseE, 9);
		setColor(phaseE, 238, 245, 122);
		setStrokeStyle(phaseE, 1.0f, 0, 0, 0, 0);

		ProcessRole phaseD = createTaskWithPhase("Phase D: Technology Architecture", "PD", null, subDiagram, root, registry);
		setLabelBounds(phaseD, 497, 660, 92, 53, 92, 53);
		setBounds(phaseD, 518, 620, 50, 40, 22);
		setFont(phaseD, 9);
		setColor(phaseD, 238, 245, 122);
		setStrokeStyle(phaseD, 1.0f, 0, 0, 0, 0);

		ProcessRole phaseC = createTaskWithPhase("Phase C: Information Systems Architectures", "PC", null, subDiagram, root, registry);
		setLabelBounds(phaseC, 568, 470, 114, 67, 114, 67);
		setBounds(phaseC, 600, 430, 50, 40, 24);
		setFont(phaseC, 9);
		setColor(phaseC, 238, 245, 122);
		setStrokeStyle(phaseC, 1.0f, 0, 0, 0, 0);

		ProcessRole phaseB = createTaskWithPhase("Phase B: Business Architecture", "PB", null, subDiagram, root, registry);
		setLabelBounds(phaseB, 484, 290, 118, 40, 118, 40);
		setBounds(phaseB, 518, 250, 50, 40, 26);
		setFont(phaseB, 9);
		setColor(phaseB, 238, 245, 122);
		setStrokeStyle(phaseB, 1.0f, 0, 0, 0, 0);

		ProcessRole phaseA = createTaskWithPhase("Phase A: Architecture Vision", "PA", null, subDiagram, root, registry);
		setLabelBounds(phaseA, 297, 210, 126, 38, 126, 38);
		setBounds(phaseA, 335, 170, 50, 40, 28);
		setFont(phaseA, 9);
		setColor(phaseA, 238, 245, 122);
		setStrokeStyle(phaseA, 1.0f, 0, 0, 0, 0);

		ProcessRole preliminaryPhase = createTaskWithPhase("Preliminary Phase", "P0", null, subDiagram, root, registry);
		setLabelBounds(preliminaryPhase, 317, 83, 86, 39, 86, 39);
		setBounds(preliminaryPhase, 335, 43, 50, 40, 30);
		setFont(preliminaryPhase, 9);
		setColor(preliminaryPhase, 238, 245, 122);
		setStrokeStyle(preliminaryPhase, 1.0f, 0, 0, 0, 0);

		// The oval is 526x526 from (97, 187), so its centre is 97 + 263 = 360, 187 + 263 = 450.
		// Moving it means moving every phase and Requirements Management with it.
		ModelElementBase oval = createElement("Oval", "Oval", "", subDiagram, root, registry);
		setBounds(oval, 97, 187, 526, 526, 32);
		setFont(oval, 9);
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
		connect(mep, phaseA, phaseB);
		setPath(mep, 1, 334, 151, 233, 158, new Point[]{new Point(50, 50), new Point(183, 108)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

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
		connect(mep, preliminaryPhase, phaseA);
		setPath(mep, 5, 310, 33, 100, 186, new Point[]{new Point(50, 50), new Point(50, 136)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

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
		connect(mep, leftGateway, phaseA);
		setPath(mep, 5, 137, 23, 247, 217, new Point[]{new Point(50, 50), new Point(50, 167), new Point(197, 167)});
		// Only connectors that carry a name are given label bounds.
		setLabelBounds(mep, 194, 148, 118, 41, 117, 40);
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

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
		connect(mep, rightGateway, phaseA);
		setPath(mep, 5, 335, 33, 258, 207, new Point[]{new Point(208, 50), new Point(208, 157), new Point(50, 157)});
		setLabelBounds(mep, 391, 154, 137, 34, 136, 33);
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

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
		connect(mep, phaseB, phaseC);
		setPath(mep, 1, 502, 240, 164, 239, new Point[]{new Point(50, 50), new Point(114, 189)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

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
		connect(mep, phaseC, phaseD);
		setPath(mep, 1, 502, 420, 167, 250, new Point[]{new Point(117, 50), new Point(50, 200)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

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
		connect(mep, phaseD, phaseE);
		setPath(mep, 1, 335, 601, 233, 150, new Point[]{new Point(183, 50), new Point(50, 100)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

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
		connect(mep, phaseE, phaseF);
		setPath(mep, 1, 152, 599, 233, 150, new Point[]{new Point(183, 100), new Point(50, 50)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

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
		connect(mep, phaseF, phaseG);
		setPath(mep, 1, 53, 419, 165, 250, new Point[]{new Point(115, 200), new Point(50, 50)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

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
		connect(mep, phaseG, phaseH);
		setPath(mep, 1, 52, 240, 166, 239, new Point[]{new Point(50, 189), new Point(116, 50)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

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
		connect(mep, phaseH, leftGateway);
		setPath(mep, 1, 127, 32, 100, 268, new Point[]{new Point(50, 218), new Point(50, 50)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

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
		connect(mep, leftGateway, preliminaryPhase);
		setPath(mep, 1, 146, 13, 239, 100, new Point[]{new Point(50, 50), new Point(189, 50)});
		setLabelBounds(mep, 201, 27, 130, 36, 129, 35);
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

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
		connect(mep, rightGateway, preliminaryPhase);
		setPath(mep, 1, 334, 13, 239, 100, new Point[]{new Point(189, 50), new Point(50, 50)});
		setLabelBounds(mep, 385, 32, 141, 31, 141, 30);
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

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
		connect(mep, leftGateway, endEvent);
		setPath(mep, 1, 53, 13, 154, 100, new Point[]{new Point(104, 50), new Point(50, 50)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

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
		connect(mep, startEvent, pa);
		setPath(mep, 1, 630, 13, 138, 100, new Point[]{new Point(88, 50), new Point(50, 50)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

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
		connect(mep, pa, rightGateway);
		setPath(mep, 1, 512, 13, 169, 100, new Point[]{new Point(119, 50), new Point(50, 50)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

		// Links from every phase to Requirements Management, with the default connector style
		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		// These links skip the arrow and line-style setup used above. They keep whatever style
		// createRelationship gives, and only their stroke and colour are set below.
		connect(mep, phaseA, requirementsManagement);
		setPath(mep, 1, 310, 159, 100, 321, new Point[]{new Point(50, 50), new Point(50, 271)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		connect(mep, phaseB, requirementsManagement);
		setPath(mep, 1, 331, 239, 242, 241, new Point[]{new Point(192, 50), new Point(50, 191)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		connect(mep, phaseC, requirementsManagement);
		setPath(mep, 1, 334, 400, 316, 100, new Point[]{new Point(266, 50), new Point(50, 50)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		connect(mep, phaseD, requirementsManagement);
		setPath(mep, 1, 329, 420, 244, 250, new Point[]{new Point(194, 200), new Point(50, 50)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		connect(mep, phaseE, requirementsManagement);
		setPath(mep, 1, 310, 419, 100, 321, new Point[]{new Point(50, 271), new Point(50, 50)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		connect(mep, phaseF, requirementsManagement);
		setPath(mep, 1, 147, 419, 244, 250, new Point[]{new Point(50, 200), new Point(194, 50)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		connect(mep, phaseG, requirementsManagement);
		setPath(mep, 1, 69, 400, 316, 100, new Point[]{new Point(50, 50), new Point(266, 50)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

		mep = createRelationship("GenericConnector", "GenericConnector", "", subDiagram, project);
		connect(mep, phaseH, requirementsManagement);
		setPath(mep, 1, 147, 240, 242, 239, new Point[]{new Point(50, 50), new Point(192, 189)});
		setStrokeStyle(mep, 1.0f, 0, 2, 0f, new float[]{8f,5f}, 0f);
		setColor(mep, 128, 128, 128);

		// Common content is added after the whole top-level diagram exists and before any
		// phase-specific content.
		addCommonContent(root, null, registry);

		// Problem statement workspaces of the first task
		String name = "Problem Statement";
		// The task code A1 must match the prefix of the workspace ids below, for example
		// "A1.S1.W1" for section S1.
		pa.role.setCode("A1");
		// Each of the three sections S1 to S3 gets one workspace holding one document and one
		// FreehandDiagram2 diagram that shares the document's base name.
		WorkspacePair workspace = toWorkspacePair(addWorkspace(addSection(pa, "S1", true), "A1.S1.W1", name, "Problem Statement", registry));
		addDocument(workspace, "Project Background", true, true);
		addDiagram(workspace, "Project Background Diagram", null, "FreehandDiagram2", null, null, true, true, registry);

		workspace = toWorkspacePair(addWorkspace(addSection(pa, "S2", true), "A1.S2.W1", name, "Problem Statement", registry));
		addDocument(workspace, "Project Description & Scope", true, true);
		addDiagram(workspace, "Project Description & Scope Diagram", null, "FreehandDiagram2", null, null, true, true, registry);

		workspace = toWorkspacePair(addWorkspace(addSection(pa, "S3", true), "A1.S3.W1", name, "Problem Statement", registry));
		addDocument(workspace, "Solution", true, true);
		addDiagram(workspace, "Solution Diagram", null, "FreehandDiagram2", null, null, true, true, registry);

		EAPhaseModel phases;

		// Only the Preliminary Phase and Phases A to E get content here. Phases F to H and
		// Requirements Management keep just their shapes on the top-level diagram.
		phases = preliminaryPhase.role;
		buildPhaseBDiagramPrelim(root, phases, registry);
		addArchitecturePrinciplesPrelim(root, phases, registry);
		addBusinessPrinciplesPrelim(root, phases, registry);
		addArchitectureRepositoryPrelim(root, phases, registry);
		addRequestForArchitectureWorkPrelim(root, phases, registry);
		// Each phase's diagram builder runs after that phase's content builders, all of them
		// working through the same registry.
		buildPreliminaryPhaseDiagram(preliminaryPhase, registry);

		phases = phaseA.role;
		buildArchitectureVision(root, phases, registry);
		buildBusinessScenario(root, phases, registry);
		buildCapabilityAssessment(root, phases, registry);
		addStatementOfArchitectureWork(root, phases, registry);
		buildCommunicationsPlan(root, phases, registry);
		buildPhaseADiagram(phaseA, registry);

		addBusinessArchitecture(root, phaseB.role, registry);
		buildPhaseBDiagram(phaseB, registry);

		addInformationSystemsArchitecture(root, phaseC.role, registry);
		buildPhaseCDiagram(phaseC, registry);

		phases = phaseD.role;
		addTechnologyArchitecture(root, phases, registry);
		buildTechnologyRoadmap(root, phases, registry);
		buildPhaseDDiagram(phaseD, registry);

		phases = phaseE.role;
		addArchitectureRoadmap(root, phases, registry);
		addImplementationMigrationPlan(root, phases, registry);
		addTransitionArchitecture(root, phases, registry);
		buildPhaseEDiagram(phaseE, registry);

		// Runs last so that viewpoint application and reordering cover every element created
		// above.
		applyViewpoints(root, registry);
		reorderElements(root, registry);
		return root;
	}
}
