package app.tree;

import java.io.File;

import app.archive.ArchiveSupport;
import app.artifact.DiagramEvent;
import app.artifact.ElementEvent;
import app.artifact.FileEvent;
import app.artifact.TextEvent;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.elsatra.ArchitectureDiagramBuilder;
import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.AspectList;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.DefinitionTypeR;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.FormIndex;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerElement;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitionTarget;
import ui.tree.ArtifactPair;
import ui.tree.ElementHandler;

/**
 * What the process actions share: a process's diagrams (made on first use), the codes of new
 * phases and lanes, the name of a deliverable and of a step's work item, and the artifacts of a
 * revision made and renamed as a deliverable template asks for them. Each artifact is a
 * definition in the revision's definitions and its value in the revision's values, as the process
 * builder (app.elsatra.ArchitectureDiagramBuilder) makes them.
 */
public abstract class TreeActionBase {

    /** The process's business process diagram, made (and linked to the process) when it has none. */
    public static Diagram getProcessDiagram(ArchitectureElement process, Project project) {
        Diagram diagram = find(project, process.getDiagramId());
        if (diagram == null) {
            diagram = ArchitectureDiagramBuilder.createBusinessProcessDiagram(process.getName(), project);
            ((DiagramElement) diagram).setOwnerId(process.getId());
            process.setDiagramId(diagram.getId());
            process.addSubDiagram(diagram);
        }
        return diagram;
    }

    /** The process's deliverable repository (a documentation cabinet), made when it has none. */
    public static Diagram getDeliverableRepositoryDiagram(ArchitectureElement process, Project project) {
        Diagram diagram = find(project, process.getArchitectureRepositoryDiagramId());
        if (diagram == null) {
            diagram = ArchiveSupport.createDiagram(project.getDiagramSet(), "DocumentationCabinet", "Deliverable Repository");
            ((DiagramElement) diagram).setParentId(process.getId());
            process.setArchitectureRepositoryDiagramId(diagram.getId());
            process.addSubDiagram(diagram);
        }
        return diagram;
    }

    private static Diagram find(Project project, String id) {
        return id == null || id.length() == 0 ? null : project.getDiagramSet().getDiagram(id);
    }

    /** A code no phase of the process has yet: P1, P2 ... */
    public static String getPhaseCode(ArchitectureElement process) {
        FormIndex phases = process.getPhases(false);
        EAPhaseModel[] existing = phases == null ? new EAPhaseModel[0] : phases.getItems();
        return nextCode("P", java.util.Arrays.stream(existing).map(EAPhaseModel::getCode).toArray(String[]::new));
    }

    /** A code no lane of the phase has yet: L1, L2 ... */
    public static String getPhaseCodeForLane(EAPhaseModel phase) {
        AspectList lanes = phase.getAspects(false);
        ConnectorRef[] existing = lanes == null ? new ConnectorRef[0] : lanes.getItems();
        return nextCode("L", java.util.Arrays.stream(existing).map(ConnectorRef::getCode).toArray(String[]::new));
    }

    /** The first of prefix + (count + 1), prefix + (count + 2) ... that none of the codes is. */
    private static String nextCode(String prefix, String[] codes) {
        for (int n = codes.length + 1;; n++) {
            if (!java.util.Arrays.asList(codes).contains(prefix + n)) {
                return prefix + n;
            }
        }
    }

    /** The deliverable's code: its file's name without the extension. */
    public static String getDeliverableCode(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The name of a detail step's work item: the step's own. */
    public static String getWorkItemName(ChildItem step) {
        return step.getName();
    }

    public static ArtifactPair createDiagramArtifact(Revision revision, DiagramEvent event, Project project) {
        DiagramNode definition = (DiagramNode) revision.createChild("EAWorkItemDiagramWithDetailArtifactDefinition", event.label);
        definition.setDiagramType(event.diagramType);
        definition.setRevision(revision);
        revision.getDefinitions(true).addMetaModelElement(definition);
        DiagramNodeLink artifact = (DiagramNodeLink) revision.createChild("EAWorkItemDiagramWithDetailArtifact", event.label);
        artifact.setArtifact(definition);
        artifact.setRevision(revision);
        revision.getValues(true).addMetaModelElement(artifact);
        return new ArtifactPair(artifact, definition);
    }

    public static void updateDiagramArtifact(Revision revision, DiagramNodeLink artifact, DiagramNode definition,
            DiagramEvent event, Project project) {
        rename(definition, event.label);
        rename(artifact, event.label);
    }

    public static ArtifactPair createFileArtifact(Revision revision, FileEvent event) {
        DefinitionTypeR definition = (DefinitionTypeR) revision.createChild("EAWorkItemFileArtifactDefinition", event.label);
        definition.setRevision(revision);
        revision.getDefinitions(true).addMetaModelElement(definition);
        ArtifactElementR artifact = (ArtifactElementR) revision.createChild("EAWorkItemFileArtifact", event.label);
        artifact.setView(definition);
        artifact.setWorkItemRevision(revision);
        revision.getValues(true).addMetaModelElement(artifact);
        return new ArtifactPair(artifact, definition);
    }

    public static void updateFileArtifact(Revision revision, ArtifactElementR artifact, DefinitionTypeR definition,
            FileEvent event) {
        rename(definition, event.label);
        rename(artifact, event.label);
    }

    public static ArtifactPair createFormArtifact(Revision revision, ElementEvent event, File file,
            java.awt.Component parent, Project project) {
        TransitionTarget definition = (TransitionTarget) revision.createChild("EAWorkItemFormArtifactDefinition", event.label);
        definition.setRevision(revision);
        revision.getDefinitions(true).addMetaModelElement(definition);
        Questionnaire artifact = (Questionnaire) revision.createChild("EAWorkItemFormArtifact", event.label);
        artifact.setArtifact(definition);
        artifact.setRevision(revision);
        revision.getValues(true).addMetaModelElement(artifact);
        return new ArtifactPair(artifact, definition);
    }

    /** Renames the form, then brings its sub-diagrams in line with the form's (the handler's sync). */
    public static void updateFormArtifact(Revision revision, Questionnaire artifact, TransitionTarget definition,
            ElementEvent event, File file, java.awt.Component parent, Project project, ElementHandler handler) {
        rename(definition, event.label);
        rename(artifact, event.label);
        handler.handle(artifact, definition, event);
    }

    /** A text artifact; the first side's is the working revision's. */
    public static ArtifactPair createTextArtifact(Revision revision, TextEvent event, boolean first) {
        TimerElement definition = (TimerElement) revision.createChild("EAWorkItemHtmlTextArtifactDefinition", event.label);
        definition.setRevision(revision);
        revision.getDefinitions(true).addMetaModelElement(definition);
        HtmlTextArtifact artifact = (HtmlTextArtifact) revision.createChild("EAWorkItemHtmlTextArtifact", event.label);
        artifact.setArtifact(definition);
        artifact.setRevision(revision);
        revision.getValues(true).addMetaModelElement(artifact);
        return new ArtifactPair(artifact, definition);
    }

    public static void updateTextArtifact(Revision revision, HtmlTextArtifact artifact, TimerElement definition,
            TextEvent event, boolean first) {
        rename(definition, event.label);
        rename(artifact, event.label);
    }

    /** A diagram of a form: a definition in the form definition's own definitions. */
    public static ArtifactPair createSubDiagramArtifact(FormArtifactContext context, DiagramEvent event, Project project) {
        TransitNode definition = (TransitNode) context.transitionTarget.createChild("EAWorkItemDiagramArtifactDefinition", event.label);
        definition.setRevision(context.revision);
        context.transitionTarget.getValues(true).addMetaModelElement(definition);
        return new ArtifactPair(null, definition);
    }

    public static void updateSubDiagramArtifact(FormArtifactContext context, ModelElement2 artifact,
            TransitNode definition, DiagramEvent event, Project project) {
        rename(definition, event.label);
        if (artifact != null) {
            rename(artifact, event.label);
        }
    }

    private static void rename(ModelElement2 element, String name) {
        if (name != null && !name.equals(element.getName())) {
            element.setName(name);
        }
    }
}
