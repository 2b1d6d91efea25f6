/*
 * Pairs a model element with the element in a revision that is bound to the working version of its
 * definition. forElement picks one of four typed factories by the element's runtime type. Each
 * factory asks the element's definition for its working definition and scans the revision's values
 * for the first element of the same type whose definition is that exact object. It then wraps both
 * elements with both definitions. The getters only return what the constructor stored, and the
 * found element may be null.
 */
package ui.tree;

import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.DefinitionTypeR;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerElement;
import app.workitem.transit.TransitionTarget;

public class DualArtifactPair<Artifact extends ModelElement2, Definition extends ModelElement2> {

    /**
     * When built by the factories below, this slot holds the element found in the revision, which
     * is null when nothing matched.
     */
    private final Artifact artifact;

    private final Definition definition;

    /**
     * When built by the factories, this slot holds the element the caller passed in, and
     * otherDefinition holds that element's own definition.
     */
    private final Artifact otherArtifact;

    private final Definition otherDefinition;

    public DualArtifactPair(Artifact artifact, Definition definition, Artifact otherArtifact, Definition otherDefinition) {

        this.artifact = artifact;
        this.definition = definition;
        this.otherArtifact = otherArtifact;
        this.otherDefinition = otherDefinition;
    }

    public Artifact getArtifact() {

        return artifact;
    }

    public Definition getDefinition() {

        return definition;
    }

    public Artifact getOtherArtifact() {

        return otherArtifact;
    }

    public Definition getOtherDefinition() {

        return otherDefinition;
    }

    /**
     * The checks run in the order shown, so an element that is an instance of several of these
     * types takes the first matching branch. The element must be one of the four types: anything
     * else reaches the final cast, which throws ClassCastException for a non-null value.
     */
    public static DualArtifactPair<?, ?> forElement(ModelElement2 artifact, Revision rev) {

        if (artifact instanceof DiagramNodeLink) {
            DiagramNodeLink diagramNodeLink = (DiagramNodeLink) artifact;
            return pairDiagramNodeLink(diagramNodeLink, rev);
        } else if (artifact instanceof ArtifactElementR) {
            ArtifactElementR artifactElement = (ArtifactElementR) artifact;
            return pairArtifactElement(artifactElement, rev);
        } else if (artifact instanceof Questionnaire) {
            Questionnaire questionnaireAnswer = (Questionnaire) artifact;
            return pairQuestionnaire(questionnaireAnswer, rev);
        } else {
            HtmlTextArtifact timerEventAnswer = (HtmlTextArtifact) artifact;
            return pairHtmlTextArtifact(timerEventAnswer, rev);
        }
    }

    /**
     * Precondition: the element has a definition, because its working definition is read right
     * away. Example: link A has definition D, whose working definition is W, and the revision
     * holds link B defined by W. The result then has artifact B, definition W, otherArtifact A and
     * otherDefinition D.
     */
    public static DualArtifactPair<DiagramNodeLink, DiagramNode> pairDiagramNodeLink(DiagramNodeLink artifact, Revision rev) {

        DiagramNode definition = artifact.getDefinition();
        DiagramNode otherDefinition = definition.getWorkingDefinition();
        DiagramNodeLink directlyLinkedArtifact = null;
        // A null or empty value collection skips the scan and leaves the linked artifact null.
        ElementCollection elementCollection = rev.getValues(false);
        if (elementCollection == null || elementCollection.isMetaModelElementEmpty()) {
            // If there are no artifacts; so, there cannot be a directly linked artifact.
        } else {
            // There is at least a single artifact.
            ModelElement2[] artifacts = elementCollection.toMetaModelElementArray();
            for (ModelElement2 artifactAsModelElement : artifacts) {
                if (artifactAsModelElement instanceof DiagramNodeLink) {
                    DiagramNodeLink artifactAdjusted = (DiagramNodeLink) artifactAsModelElement;
                    // This is an identity comparison, so only the very object returned as the
                    // working definition matches, and the break keeps the first match in array
                    // order.
                    if (artifactAdjusted.getDefinition() == otherDefinition) {
                        directlyLinkedArtifact = artifactAdjusted;
                        break;
                    }
                }
            }
        }
        // The arguments are swapped relative to the inputs: the found link and the working
        // definition take the primary slots, and the passed link and its original definition take
        // the other slots.
        return new DualArtifactPair<>(directlyLinkedArtifact, otherDefinition, artifact, definition);
    }

    /**
     * Same lookup as pairDiagramNodeLink, restricted to ArtifactElementR values and matched by
     * identity against the working DefinitionTypeR.
     */
    public static DualArtifactPair<ArtifactElementR, DefinitionTypeR> pairArtifactElement(ArtifactElementR artifact, Revision rev) {

        DefinitionTypeR definition = artifact.getDefinition();
        DefinitionTypeR otherDefinition = definition.getWorkingDefinition();
        ArtifactElementR directlyLinkedArtifact = null;
        ElementCollection elementCollection = rev.getValues(false);
        if (elementCollection == null || elementCollection.isMetaModelElementEmpty()) {
            // If there are no artifacts; so, there cannot be a directly linked artifact.
        } else {
            // There is at least a single artifact.
            ModelElement2[] artifacts = elementCollection.toMetaModelElementArray();
            for (ModelElement2 artifactAsModelElement : artifacts) {
                if (artifactAsModelElement instanceof ArtifactElementR) {
                    ArtifactElementR artifactAdjusted = (ArtifactElementR) artifactAsModelElement;
                    if (artifactAdjusted.getDefinition() == otherDefinition) {
                        directlyLinkedArtifact = artifactAdjusted;
                        break;
                    }
                }
            }
        }
        return new DualArtifactPair<>(directlyLinkedArtifact, otherDefinition, artifact, definition);
    }

    /**
     * Same lookup for questionnaires: the match is the first Questionnaire in the revision whose
     * TransitionTarget is the working definition object.
     */
    public static DualArtifactPair<Questionnaire, TransitionTarget> pairQuestionnaire(Questionnaire artifact, Revision rev) {

        TransitionTarget definition = artifact.getDefinition();
        TransitionTarget otherDefinition = definition.getWorkingDefinition();
        Questionnaire directlyLinkedArtifact = null;
        ElementCollection elementCollection = rev.getValues(false);
        if (elementCollection == null || elementCollection.isMetaModelElementEmpty()) {
            // If there are no artifacts; so, there cannot be a directly linked artifact.
        } else {
            // There is at least a single artifact.
            ModelElement2[] artifacts = elementCollection.toMetaModelElementArray();
            for (ModelElement2 artifactAsModelElement : artifacts) {
                if (artifactAsModelElement instanceof Questionnaire) {
                    Questionnaire artifactAdjusted = (Questionnaire) artifactAsModelElement;
                    if (artifactAdjusted.getDefinition() == otherDefinition) {
                        directlyLinkedArtifact = artifactAdjusted;
                        break;
                    }
                }
            }
        }
        return new DualArtifactPair<>(directlyLinkedArtifact, otherDefinition, artifact, definition);
    }

    /**
     * Same lookup for HTML text artifacts, whose definitions are TimerElement instances; this is
     * also the fallback path of forElement.
     */
    public static DualArtifactPair<HtmlTextArtifact, TimerElement> pairHtmlTextArtifact(HtmlTextArtifact artifact, Revision rev) {

        TimerElement definition = artifact.getDefinition();
        TimerElement otherDefinition = definition.getWorkingDefinition();
        HtmlTextArtifact directlyLinkedArtifact = null;
        ElementCollection elementCollection = rev.getValues(false);
        if (elementCollection == null || elementCollection.isMetaModelElementEmpty()) {
            // If there are no artifacts; so, there cannot be a directly linked artifact.
        } else {
            // There is at least a single artifact.
            ModelElement2[] artifacts = elementCollection.toMetaModelElementArray();
            for (ModelElement2 artifactAsModelElement : artifacts) {
                if (artifactAsModelElement instanceof HtmlTextArtifact) {
                    HtmlTextArtifact artifactAdjusted = (HtmlTextArtifact) artifactAsModelElement;
                    if (artifactAdjusted.getDefinition() == otherDefinition) {
                        directlyLinkedArtifact = artifactAdjusted;
                        break;
                    }
                }
            }
        }
        return new DualArtifactPair<>(directlyLinkedArtifact, otherDefinition, artifact, definition);
    }
}
