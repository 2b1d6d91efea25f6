package app.deliverable;

import app.artifact.ArtifactEvent;
import app.artifact.DiagramEvent;
import app.artifact.ElementEvent;
import app.artifact.FileEvent;
import app.artifact.TextEvent;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import ui.tree.DualArtifactPair;
import app.tree.TreeBase;

/**
 * The Class DiagramTreeAdapter.
 */
public abstract class DiagramTreeAdapter
        extends
        TreeBase<DualArtifactPair<?, ?>, ArtifactEvent> {

    /**
     * Gets the type.
     * 
     * @param node
     *            the node
     * @return the type
     * @see app.tree.TreeBase#getType(java.lang.Object)
     */
    @Override
    protected int getType(Object node) {

        // Pair nodes are classified by their artifact, and the first matching check wins. A pair
        // with a null artifact falls through to type 0.
        if (node instanceof DualArtifactPair) {

            ModelElement2 element = ((DualArtifactPair<?, ?>) node)
                    .getArtifact();

            if (element instanceof DiagramNodeLink) {

                return 0;

            } else if (element instanceof ArtifactElementR) {

                return 1;

            } else if (element instanceof Questionnaire) {

                return 2;

            } else if (element != null) {

                return 3;
            }

            return 0;
        }

        // Any node that is not a pair must be an ArtifactEvent. Row types 0 to 3 follow the same
        // order as the pair types.
        ArtifactEvent row = (ArtifactEvent) node;

        if (row instanceof DiagramEvent) {

            return 0;

        } else if (row instanceof FileEvent) {

            return 1;
        }
        if (row instanceof ElementEvent) {

            return 2;
        }

        // Every other ArtifactEvent, including TextEvent, is type 3.
        return 3;
    }

    /**
     * Gets the label.
     * 
     * @param node
     *            the node
     * @return the label
     * @see app.tree.TreeBase#getLabel(java.lang.Object)
     */
    @Override
    protected String getLabel(Object node) {

        // Every non-null artifact is labelled with its own name, whatever its type.
        if (node instanceof DualArtifactPair) {

            DualArtifactPair<?, ?> pair = (DualArtifactPair<?, ?>) node;
            ModelElement2 element = pair.getArtifact();

            if (element instanceof DiagramNodeLink) {

                return element.getName();

            } else if (element instanceof ArtifactElementR) {

                return element.getName();

            } else if (element instanceof Questionnaire) {

                return element.getName();

            } else if (element != null) {

                return element.getName();
            }

            // With no artifact, the label comes from the pair's definition.
            return pair.getDefinition().getName();
        }

        ArtifactEvent row = (ArtifactEvent) node;

        if (row instanceof DiagramEvent) {

            return ((DiagramEvent) row).label;

        } else if (row instanceof FileEvent) {

            return ((FileEvent) row).label;
        }
        if (row instanceof ElementEvent) {

            return ((ElementEvent) row).label;
        }

        // Any row that is not a DiagramEvent, FileEvent or ElementEvent must be a TextEvent, or the
        // cast throws.
        return ((TextEvent) row).label;
    }
}
