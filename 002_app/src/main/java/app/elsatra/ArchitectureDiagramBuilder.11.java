package app.elsatra;

import app.archive.ArchiveSupport;
import app.diagram.Diagram;
import app.diagram.SubDiagram;
import app.util.Logger2;
import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.AspectList;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.ChildItem;
import app.workitem.transit.Classifier;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.DefinitionTypeR;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.EAViewpointPropertyModel;
import app.workitem.transit.EAWorkItemDiagramWithDetailRowDefinitionModel;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ProcessElement;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.RowDefinition;
import app.transit.RowModelList;
import app.workitem.transit.Task;
import app.workitem.transit.TimerElement;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitMappingList;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.TransitionTarget;
import app.workitem.transit.Viewpoint;
import app.transit.ViewpointPropertyList;
import app.workitem.WorkItemLookup;

/**
 * Helpers that create and link the business process, lane, task, work item, deliverable and
 * artifact model elements.
 */
public class ArchitectureDiagramBuilder extends ArchiveSupport implements ContentProvider {

    /**
     * Returns the first viewpoint property whose name matches. If there is none, or the list is
     * absent or empty, it logs a warning and then creates and registers the property, so callers
     * always get a non-null result.
     */
    private static EAViewpointPropertyModel findOrCreateViewpointProperty(Viewpoint viewpoint, String name) {
        ViewpointPropertyList list = viewpoint.getViewpointProperties(false);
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
        viewpoint.getViewpointProperties(true).add(viewpointProperty);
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
        AspectList aspects = phase.getAspectList(false);
        if (aspects != null) {
            if (!aspects.isMetaModelElementEmpty()) {
                for (ConnectorRef lane : aspects.getItems()) {
                    if (laneName.equals(lane.getLabel())) {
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
        ArtifactDocument deliverable = (ArtifactDocument)artifacts.getDeliverableHolder(phase).getByName(owner);
        return (Classifier)artifacts.getSectionHolder(deliverable).getByName(name);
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
            result.role.setLabel(phaseName);
            result.role.setTask((Task)result.element);
            ((Task)result.element).setPhase(result.role);
            result.role.setOwner(architecture);
            architecture.getPhaseList(true).add(result.role);
            result.responsibility = createBusinessProcessDiagram(structuredName, artifacts.getRepository());
            if (processViewpoint != null) {
                // The viewpoint is looked up or imported only when a process viewpoint name is
                // given. Otherwise the new diagram keeps no viewpoint address.
                Viewpoint viewpoint = findOrImportViewpoint(processViewpoint, artifacts.getWorkspace(), artifacts.getRepository());
                result.responsibility.setViewpointAddress(viewpoint.getAddress());
            }
            // Diagram and phase point at each other by id. The diagram's parent is the phase, not
            // the task, although the task also holds it as a sub diagram.
            result.responsibility.setParentId(result.role.getId());
            result.role.setDiagramId(result.responsibility.getId());
            result.element.addSubDiagram(result.responsibility);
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
            result.tool.setLabel(laneName);
            result.tool.setProcessElement((ProcessElement)result.element);
            ((ProcessElement)result.element).setLane(result.tool);
            result.tool.setPhaseModel(phase);
            AspectList aspects = phase.getAspectList(true);
            aspects.add(result.tool);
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
            result.tool.setOwner(problem);
            problem.getStepList(true).add(result.tool);
        } else if (lane != null) {
            result.tool.setParentConnector(lane);
            lane.getStepList(true).add(result.tool);
        }
        return result;
    }

    public static SubDiagram createBusinessProcessDiagram(String structuredName, Project project) {
        SubDiagram diagram = (SubDiagram)createDiagram(project.getDiagramSet(), "BusinessProcessDiagram", structuredName);
        diagram.setKind(2);
        diagram.getElementList(false);
        return diagram;
    }

    /**
     * The detail step takes its label from the given name, and the flag sets whether it is
     * enabled.
     */
    private static ProcessHolder createDetailStep(ProcessTool parent, String groundName, boolean flag) {
        ProcessHolder result = new ProcessHolder();
        result.process = (ChildItem)parent.tool.createChild("EADetailStep", groundName);
        result.process.setLabel(groundName);
        result.process.setEnabled(flag);
        result.process.setParentStep(parent.tool);
        parent.tool.getChildList(true).add(result.process);
        return result;
    }

    /**
     * The name is generated by the holder of the parent step and then registered under it.
     * linkWorkItemToDefinition and copyArtifactDefinition later find the work item by this
     * generated name.
     */
    private static ModelHolder createWorkItem(ProcessHolder parent, String groundName, String parentName, String ownChild, ArtifactRegistry artifacts) {
        ModelHolder result = new ModelHolder();
        String structuredName = artifacts.getWorkItemHolder(parent.process.getParentStep()).generateName(groundName);
        result.model = (TimerEventRef)parent.process.createChild("EAWorkItem", structuredName);
        result.model.setProcess(parent.process);
        parent.process.setWorkItem(result.model);
        artifacts.getWorkItemHolder(parent.process.getParentStep()).put(structuredName, result.model);
        // A classifier link is made only when both the deliverable name and the section name are
        // given. The link is two-way: the work item lists the section and the section lists the
        // work item.
        if ((parentName != null) && (ownChild != null)) {
            EAProcessStepModel processStep = parent.process.getParentStep();
            Classifier child;
            // steps owned by the architecture element look up their deliverables without a phase
            if (processStep.getOwnerRef() != null) {
                child = findNamedChild(null, parentName, ownChild, artifacts);
            } else {
                child = findNamedChild(processStep.getParentRef().getPhaseModel(), parentName, ownChild, artifacts);
            }
            result.model.getClassifierList(true).add(child);
            child.getWorkItemList(true).add(result.model);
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
    private static TransitionPair createWorkItemArtifactPair(WorkspacePair parent, String groundName, ModelElement2 parentName, String ownChild, String releaseName, String structuredName, boolean flag, boolean flag1, ArtifactRegistry artifacts) {
        TransitionPair result = new TransitionPair();
        // In the callee, ownChild becomes the template name, releaseName the template path and
        // structuredName the viewpoint name, following the parameter order of
        // createWorkItemDiagramArtifact.
        result.first = createWorkItemDiagramArtifact(parent.first, groundName, parentName, ownChild, releaseName, structuredName, flag, flag1, artifacts);
        result.second = createWorkItemDiagramArtifact(parent.second, groundName, parentName, ownChild, releaseName, structuredName, flag, flag1, artifacts);
        result.second.element.setCounterpart(result.first.element);
        return result;
    }

    private static DiagramElements createWorkItemDiagramArtifact(ContextHolder parent, String groundName, ModelElement2 releaseName, String groupElementName, String structuredName, String ownChild, boolean parentName, boolean releaseIdx, ArtifactRegistry version) {
        DiagramElements result = new DiagramElements();
        result.element = (TransitNode)parent.context.createChild("EAWorkItemDiagramArtifactDefinition", groundName);
        result.element.setRevision(parent.context);
        // Each artifact is a pair. The definition goes into the revision's definitions, and the
        // value that points back to it via setArtifact goes into the revision's values.
        parent.context.getDefinitions(true).addMetaModelElement(result.element);
        if (releaseName != null) {
            result.element.setDefinition(releaseName);
        }
        result.element.setTemplateName(groupElementName);
        result.element.setTemplatePath(structuredName);
        // connector is set only when a viewpoint name is given. Later steps that add viewpoint
        // properties read it.
        if (ownChild != null) {
            Viewpoint viewpoint = findOrImportViewpoint(ownChild, version.getWorkspace(), version.getRepository());
            result.element.setViewpoint(viewpoint);
            result.connector = viewpoint;
        }
        result.element.setTitleVisible(parentName);
        result.element.setFigureVisible(releaseIdx);
        result.diagram = (TransitNodeLink)parent.context.createChild("EAWorkItemDiagramArtifact", groundName);
        result.diagram.setArtifact(result.element);
        result.diagram.setRevision(parent.context);
        parent.context.getValues(true).addMetaModelElement(result.diagram);
        return result;
    }

    private static NodePair createDiagramWithDetailPair(WorkspacePair parent, String groundName, String releaseName, String structuredName, String ownChild, String[] groupElementName, int parentName, int structuredName1, String releaseIdx, String[] version, String[] parentNames, boolean tag, boolean flag, ArtifactRegistry value) {
        NodePair result = new NodePair();
        // createRowPairWithIndex later reads connector on both sides. For that, this pair must
        // have been built with a viewpoint name.
        result.first = createDiagramWithDetailArtifact(parent.first, groundName, releaseName, structuredName, ownChild, groupElementName, parentName, structuredName1, releaseIdx, version, parentNames, tag, flag, value);
        result.second = createDiagramWithDetailArtifact(parent.second, groundName, releaseName, structuredName, ownChild, groupElementName, parentName, structuredName1, releaseIdx, version, parentNames, tag, flag, value);
        result.second.container.setCounterpart(result.first.container);
        return result;
    }

    private static PackageDiagramRefs createDiagramWithDetailArtifact(ContextHolder parent, String groundName, String releaseName, String groupElementName, String groupElementName1, String[] structuredName, int releaseIdx, int childName, String ownChild, String[] value, String[] count, boolean childName1, boolean tag, ArtifactRegistry value1) {
        PackageDiagramRefs result = new PackageDiagramRefs();
        result.container = (DiagramNode)parent.context.createChild("EAWorkItemDiagramWithDetailArtifactDefinition", groundName);
        result.container.setRevision(parent.context);
        parent.context.getDefinitions(true).addMetaModelElement(result.container);
        result.container.setTemplateName(releaseName);
        result.container.setTemplatePath(groupElementName);

        if (groupElementName1 != null) {
            Viewpoint viewpoint = findOrImportViewpoint(groupElementName1, value1.getWorkspace(), value1.getRepository());
            result.container.setViewpoint(viewpoint);
            result.connector = viewpoint;
        }

        result.container.setModelTypes(structuredName);
        result.container.setColumnWidth(releaseIdx);
        result.container.setOutputKind(childName);
        result.container.setGroupByShapeType(ownChild);
        result.container.setGroupByModelNames(value);
        result.container.setGroupByModelBackgrounds(count);
        result.container.setTitleVisible(childName1);
        result.container.setFigureVisible(tag);
        result.diagram = (DiagramNodeLink)parent.context.createChild("EAWorkItemDiagramWithDetailArtifact", groundName);
        result.diagram.setArtifact(result.container);
        result.diagram.setRevision(parent.context);
        parent.context.getValues(true).addMetaModelElement(result.diagram);
        return result;
    }

    /**
     * Rows made here get index 0, and no viewpoint property is checked or added.
     */
    private static ArtifactPair createRowPair(NodePair parent, String groundName, String structuredName, boolean childName, ArtifactRegistry count) {
        ArtifactPair result = new ArtifactPair();
        result.first = createRowDefinition(parent.first, groundName, structuredName, 0, childName, count);
        result.second = createRowDefinition(parent.second, groundName, structuredName, 0, childName, count);
        return result;
    }

    /**
     * Indexed rows get index 1. Before the rows are created, the named property is made to exist
     * on both viewpoints, so each row refers to a property that is present.
     */
    private static ArtifactPair createRowPairWithIndex(NodePair parent, String groundName, String structuredName, boolean childName, ArtifactRegistry count) {
        ArtifactPair result = new ArtifactPair();
        findOrCreateViewpointProperty(parent.first.connector, structuredName);
        findOrCreateViewpointProperty(parent.second.connector, structuredName);

        result.first = createRowDefinition(parent.first, groundName, structuredName, 1, childName, count);
        result.second = createRowDefinition(parent.second, groundName, structuredName, 1, childName, count);
        return result;
    }

    private static ArtifactHolder createRowDefinition(PackageDiagramRefs parent, String groundName, String groupElementName, int releaseName, boolean childName, ArtifactRegistry count) {
        ArtifactHolder result = new ArtifactHolder();
        // The row is created from the project model, not from the revision. It belongs to its
        // diagram only through setDiagramWithDetail and the row list.
        result.artifact = (EAWorkItemDiagramWithDetailRowDefinitionModel)count.getRepository().getProjectModel().newChild("EAWorkItemDiagramWithDetailArtifactRowDefinition", groundName);
        result.artifact.setPropertyName(groupElementName);
        result.artifact.setIndex(releaseName);
        result.artifact.setFlag(childName);

        result.artifact.setDiagramWithDetail(parent.container);
        RowModelList rows = parent.container.getRowList(true);
        rows.add(result.artifact);
        return result;
    }

    private static LanePair createColumnPair(NodePair parent, String groundName, String structuredName, int releaseName, ArtifactRegistry count) {
        LanePair result = new LanePair();
        result.first = createColumnDefinition(parent.first, groundName, structuredName, releaseName, count);
        result.second = createColumnDefinition(parent.second, groundName, structuredName, releaseName, count);
        return result;
    }

    /**
     * A column finds its row by property name and takes the first match. The rows must therefore
     * be created before their columns. When no row matches, a warning is logged and the column is
     * still added, but without a row.
     */
    private static LaneHolder createColumnDefinition(PackageDiagramRefs parent, String groundName, String groupElementName, int releaseName, ArtifactRegistry count) {
        LaneHolder result = new LaneHolder();
        result.lane = (RowDefinition)count.getRepository().getProjectModel().newChild("EAWorkItemDiagramWithDetailArtifactColumnDefinition", groundName);
        EAWorkItemDiagramWithDetailRowDefinitionModel row = null;
        RowModelList rows = parent.container.getRowList(false);
        if (rows != null) {
            if (!rows.isMetaModelElementEmpty()) {
                for (EAWorkItemDiagramWithDetailRowDefinitionModel rowItem : rows.getItems()) {
                    if (groupElementName.equals(rowItem.getPropertyName())) {
                        row = rowItem;
                        break;
                    }
                }
            }
        }
        if (row == null) {
            Logger2.warn("[Enterprise Process] missing diagram with detail > row property \"" + parent.container.getName() + "\" \"" + groupElementName + "\"");
        } else {
            result.lane.setRow(row);
        }
        result.lane.setColumnWidth(releaseName);
        result.lane.setDiagramWithDetail(parent.container);

        parent.container.getColumnList(true).add(result.lane);

        return result;
    }

    /**
     * Sequence, path and file name are stored on the value of each revision, while the visibility
     * flags are stored on the definition.
     */
    private static ViewPair createFileArtifactPair(WorkspacePair parent, String groundName, int structuredName, String structuredName1, String releaseName, boolean flag, boolean flag1) {
        ViewPair result = new ViewPair();
        result.first = createFileArtifact(parent.first, groundName, structuredName, structuredName1, releaseName, flag, flag1);
        result.second = createFileArtifact(parent.second, groundName, structuredName, structuredName1, releaseName, flag, flag1);
        result.second.view.setCounterpart(result.first.view);
        return result;
    }

    private static ViewRefs createFileArtifact(ContextHolder parent, String groundName, int groupElementName, String structuredName, String counter, boolean flag, boolean flag1) {
        ViewRefs result = new ViewRefs();
        result.view = (DefinitionTypeR)parent.context.createChild("EAWorkItemFileArtifactDefinition", groundName);
        result.view.setRevision(parent.context);
        parent.context.getDefinitions(true).addMetaModelElement(result.view);
        result.view.setTitleVisible(flag);
        result.view.setFigureVisible(flag1);
        result.viewpoint = (ArtifactElementR)parent.context.createChild("EAWorkItemFileArtifact", groundName);
        result.viewpoint.setView(result.view);
        result.viewpoint.setSequence(groupElementName);
        result.viewpoint.setFilePath(structuredName);
        result.viewpoint.setFileName(counter);
        result.viewpoint.setWorkItemRevision(parent.context);
        parent.context.getValues(true).addMetaModelElement(result.viewpoint);
        return result;
    }

    private static DocumentPair createHtmlTextArtifactPair(WorkspacePair parent, String groundName, boolean childName, boolean flag) {
        DocumentPair result = new DocumentPair();
        result.first = createHtmlTextArtifact(parent.first, groundName, childName, flag);
        result.second = createHtmlTextArtifact(parent.second, groundName, childName, flag);
        result.second.document.setCounterpart(result.first.document);
        return result;
    }

    private static DocumentRefs createHtmlTextArtifact(ContextHolder parent, String groundName, boolean childName, boolean flag) {
        DocumentRefs result = new DocumentRefs();
        result.document = (TimerElement)parent.context.createChild("EAWorkItemHtmlTextArtifactDefinition", groundName);
        result.document.setRevision(parent.context);
        parent.context.getDefinitions(true).addMetaModelElement(result.document);

        result.document.setTitleVisible(childName);
        result.document.setFigureVisible(flag);
        result.documentVersion = (HtmlTextArtifact)parent.context.createChild("EAWorkItemHtmlTextArtifact", groundName);
        result.documentVersion.setArtifact(result.document);
        result.documentVersion.setRevision(parent.context);
        parent.context.getValues(true).addMetaModelElement(result.documentVersion);
        return result;
    }

    private static TaskPair createFormArtifactPair(WorkspacePair parent, String groundName, ModelElement2 parentName, String structuredName, String ownChild, boolean flag, boolean flag1, ArtifactRegistry version) {
        TaskPair result = new TaskPair();
        result.first = createFormArtifact(parent.first, groundName, parentName, structuredName, ownChild, flag, flag1, version);
        result.second = createFormArtifact(parent.second, groundName, parentName, structuredName, ownChild, flag, flag1, version);
        result.second.form.setCounterpart(result.first.form);
        return result;
    }

    private static TaskRefs createFormArtifact(ContextHolder parent, String groundName, ModelElement2 releaseName, String groupElementName, String structuredName, boolean childName, boolean flag, ArtifactRegistry version) {
        TaskRefs result = new TaskRefs();
        result.form = (TransitionTarget)parent.context.createChild("EAWorkItemFormArtifactDefinition", groundName);
        result.form.setRevision(parent.context);
        parent.context.getDefinitions(true).addMetaModelElement(result.form);

        if (releaseName != null) {
            result.form.setDefinition(releaseName);
        }
        result.form.setTemplatePath(groupElementName);
        if (structuredName != null) {
            Viewpoint viewpoint = findOrImportViewpoint(structuredName, version.getWorkspace(), version.getRepository());
            result.form.setViewpoint(viewpoint);
            result.connector = viewpoint;
        }
        result.form.setTitleVisible(childName);
        result.form.setFigureVisible(flag);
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
    private static void copyFormArtifactRows(TaskRefs parent, ArtifactRegistry count) {
        TransitMappingList copies = parent.form.getTransitMappings(false);
        if (copies != null) {
            if (!copies.isMetaModelElementEmpty()) {
                for (TransitMapping copy : copies.toTransitMappingArray()) {
                    ModelElement2 fromDefinition = copy.getFromDefinition();
                    ModelElement2 toDefinition = copy.getToDefinition();
                    // copies between two form definitions are skipped
                    if ((fromDefinition instanceof TransitionTarget) && (toDefinition instanceof TransitionTarget)) {
                    } else {
                        applyArtifactCopy(parent.artifact, copy, null, count.getRepository(), false);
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
        TimerEventRef target = (TimerEventRef)artifacts.getWorkItemHolder(source).getByName(elementName);

        result.model.getRevisionList(true).add(target);
        target.getOwnerList(true).add(result.model);

        setCollectionMember(result.model.getRevision(), target, true);
    }

    /**
     * The source definition is found by name in the target work item's current revision, and the
     * value is the one whose "definition" property is that definition. When no definition matches,
     * a warning is logged and null is returned, with no mapping created.
     */
    private static ModelHolder2 copyArtifactDefinition(ArchitectureElement architectureElement, String phaseName, String processName, String stepName, String elementName, String releaseName, ModelElement2 structuredName, ModelElement2 groupElementName, ArtifactRegistry structuredName1) {
        ModelHolder2 result = new ModelHolder2();
        EAProcessStepModel source = findProcessStep(architectureElement, phaseName, processName, stepName);
        TimerEventRef target = (TimerEventRef)structuredName1.getWorkItemHolder(source).getByName(elementName);
        Revision ownChild = target.getRevision();

        ModelElement2 referenceChild = null;
        for (ModelElement2 childItem : ownChild.getDefinitions(false).toMetaModelElementArray()) {
            if (releaseName.equals(childItem.getName())) {
                referenceChild = childItem;
                break;
            }
        }

        ModelElement2 childElement = null;
        for (ModelElement2 childItem : ownChild.getValues(false).toMetaModelElementArray()) {
            if (childItem.getModelPropertyAsMetaModelElement("definition") == referenceChild) {
                childElement = childItem;
                break;
            }
        }

        if (referenceChild == null) {
            Logger2.warn("[Enterprise Process] missing definition \"" + phaseName + "\" \"" + processName + "\" \"" + stepName + "\" \"" + elementName + "\" \"" + releaseName + "\"");
            return null;
        }

        // The mapping is registered on both ends: in copyTos of the source definition and in
        // copyFroms of the destination.
        result.model = (TransitMapping)structuredName1.getRepository().getProjectModel().createModelChild("EAWorkItemArtifactDefinitionCopy");

        ((TransitMappingList)referenceChild.getModelPropertyAsCompositeMetaModelElementCollection("copyTos", true)).add(result.model);
        result.model.setFromDefinition(referenceChild);

        ((TransitMappingList)structuredName.getModelPropertyAsMetaModelElementCollection("copyFroms", true)).add(result.model);
        result.model.setToDefinition(structuredName);

        // The work item and its value are recorded as copy sources only when the source and
        // destination definitions have the same model type.
        if (referenceChild.getModelType().equals(structuredName.getModelType())) {
            groupElementName.getModelPropertyAsMetaModelElementCollection("copiedFromWorkItems", true).addMetaModelElement(target);
            groupElementName.getModelPropertyAsMetaModelElementCollection("copiedFromArtifacts", true).addMetaModelElement(childElement);
        }
        return result;
    }

    /**
     * With both a phase and a process name, the search goes phase label, then lane label, then
     * step label. Otherwise only steps owned directly by the architecture element are searched,
     * which are the steps made by createProcessTaskForProblem. The first match wins, and null is
     * returned when nothing matches. The lists on the path are read without being created, so they
     * must exist.
     */
    public static EAProcessStepModel findProcessStep(ArchitectureElement architectureElement, String phaseName, String processName, String stepName) {
        if ((phaseName != null) && (processName != null)) {
            for (EAPhaseModel phase : architectureElement.getPhaseList(false).getItems()) {
                if (phaseName.equals(phase.getLabel())) {
                    for (ConnectorRef lane : phase.getAspectList(false).getItems()) {
                        if (processName.equals(lane.getLabel())) {
                            for (EAProcessStepModel step : lane.getStepList(false).getItems()) {
                                if (stepName.equals(step.getLabel())) {
                                    return step;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            for (EAProcessStepModel step : architectureElement.getStepList(false).getItems()) {
                if (stepName.equals(step.getLabel())) {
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
    private static ActivityHolder createDeliverable(ArchitectureElement parent, EAPhaseModel groundName, String parentName, String ownChild, ArtifactRegistry structuredName) {
        ActivityHolder result = new ActivityHolder();
        String structuredName1 = structuredName.getDeliverableHolder(groundName).generateName(parentName);
        result.activity = (ArtifactDocument)parent.createChild("EADeliverable", structuredName1);
        result.activity.setLabel(ownChild);
        result.activity.setModule(structuredName.getCurrentModule());
        result.activity.setOwner(parent);
        parent.getDeliverableList(true).add(result.activity);
        structuredName.getDeliverableHolder(groundName).put(structuredName1, result.activity);
        return result;
    }

    /**
     * Sections are registered per deliverable under a generated name. findNamedChild uses this
     * name as the section name.
     */
    private static MetaHolder createDeliverableSection(ActivityHolder groundName, String structuredName, ArtifactRegistry groupElementName) {
        MetaHolder result = new MetaHolder();
        String structuredName1 = groupElementName.getSectionHolder(groundName.activity).generateName(structuredName);
        result.meta = (Classifier)groundName.activity.createChild("EADeliverableSection", structuredName1);
        result.meta.setDeliverable(groundName.activity);
        groundName.activity.getSectionList(true).add(result.meta);
        groupElementName.getSectionHolder(groundName.activity).put(structuredName1, result.meta);
        return result;
    }

}
