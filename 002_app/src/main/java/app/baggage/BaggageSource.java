/*
 * Identifies what baggage owners belong to: a diagram type name, one diagram or one artifact,
 * together with the repository holding the owners. BaggageHelper matches owners against it by
 * kind. getName supplies the diagram type used both for those matches and for default model types.
 * The first three constructors set one target field each, while the owner-based one fills all
 * three.
 */
package app.baggage;

import javax.swing.Icon;

import app.diagram.DiagramIcons;
import app.diagram.Diagram;
import app.project.IconRegistry;
import app.workitem.ArtifactElement;
import app.workitem.transit.BaggageOwnerElement;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitionTarget;

public final class BaggageSource {

    private final BaggageOwnerType kind;
    private final ModelRepository modelRepository;

    // one of following, depending on kind.
    private final String typeName;
    private final Diagram diagram;
    private final ArtifactElement artifact;

    public BaggageSource(String typeName, ModelRepository modelRepository) {
        this.kind = BaggageOwnerType.DiagramType;
        this.typeName = typeName;
        this.diagram = null;
        this.artifact = null;
        this.modelRepository = modelRepository;
    }

    /**
     * The repository is taken from the diagram, so diagram must not be null.
     */
    public BaggageSource(Diagram diagram) {
        this.kind = BaggageOwnerType.Diagram;
        this.typeName = null;
        this.diagram = diagram;
        this.artifact = null;
        this.modelRepository = diagram.getRepository();
    }

    public BaggageSource(ArtifactElement artifact) {
        this.kind = BaggageOwnerType.Artifact;
        this.typeName = null;
        this.diagram = null;
        this.artifact = artifact;
        this.modelRepository = artifact.getModelRepository();
    }

    /**
     * Rebuilds a source from a stored owner. Kind codes 0, 1 and 2 map to DiagramType, Diagram and
     * Artifact, and any other code falls back to DiagramType. The diagram is looked up by the
     * owner's id in the project's diagram set, and is null when the owner has no id.
     */
    public BaggageSource(BaggageOwnerElement owner) {

        this.modelRepository = owner.getModelRepository();
        switch (owner.getOwnerKind()) {
            case 0:
                this.kind = BaggageOwnerType.DiagramType;
                break;
            case 1:
                this.kind = BaggageOwnerType.Diagram;
                break;
            case 2:
                this.kind = BaggageOwnerType.Artifact;
                break;
            default:
                this.kind = BaggageOwnerType.DiagramType;
        }

        // Every field is copied whatever the kind, so a Diagram or Artifact source built here may
        // also carry a type name.
        this.typeName = owner.getDiagramType();
        this.diagram = owner.getDiagramId() == null
            ? null : modelRepository.getProject().getDiagramSet().findDiagram(owner.getDiagramId());
        this.artifact = (ArtifactElement) owner.getEaArtifactDefinition();
    }

    /**
     * Two sources match only when they have the same kind. Type sources compare names with equals;
     * diagram and artifact sources compare by identity.
     */
    public static boolean sameOwner(
            BaggageSource tos1, BaggageSource tos2) {
        if (tos1.getKind() == tos2.getKind()) {
            switch (tos1.getKind()) {
                case DiagramType:
                    return tos1.getName().equals(tos2.getName());
                case Diagram:
                    return tos1.getDiagram() == tos2.getDiagram();
                case Artifact:
                    return tos1.artifact == tos2.artifact;
            }
        }
        return false;
    }

    public BaggageOwnerType getKind() {
        return kind;
    }

    /**
     * The result is the diagram's own type, the artifact's type for a TransitNode or DiagramNode,
     * a fixed form type for any TransitionTarget, and null for any other artifact.
     */
    public String getName() {
        switch (getKind()) {
            case Diagram:
                return diagram.getDiagramType();
            case Artifact:
                if (artifact instanceof TransitNode) {
                    return ((TransitNode) artifact).getDiagramType();
                } else if (artifact instanceof DiagramNode) {
                    return ((DiagramNode) artifact).getDiagramType();
                } else if (artifact instanceof TransitionTarget) {
                    return "EAFormDiagram";
                } else {
                    return null;
                }
            default:
                return typeName;
        }
    }

    public Diagram getDiagram() {
        return diagram;
    }

    public ArtifactElement getArtifact() {
        return artifact;
    }

    public ModelRepository getModelRepository() {
        return modelRepository;
    }

    /**
     * Tests typeName, then diagram, then artifact, not the kind, and getIcon does the same. A
     * source rebuilt from an owner that has a type name therefore shows the type's label.
     */
    public String getNickname() {
        if (typeName != null) {
            return DiagramIcons.getInstance().getDisplayLabel(typeName);
        } else if (diagram != null) {
            return diagram.getTitle();
        } else {
            return artifact.getNickname();
        }
    }

    public Icon getIcon() {
        if (typeName != null) {
            return DiagramIcons.getInstance().getIcon(typeName);
        } else if (diagram != null) {
            return IconRegistry.getInstance().getDiagramIcon(diagram.getDiagramType());
        } else {
            return IconRegistry.getInstance().getIcon(artifact);
        }
    }
}
