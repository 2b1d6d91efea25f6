package app.deliverable;

import app.definition.DiagramRow;
import app.definition.ElementEvent;
import app.definition.GroupRow;
import app.definition.ShapeRow;
import app.definition.TreeRow;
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
        TreeBase<DualArtifactPair<?, ?>, TreeRow> {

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

        // Any node that is not a pair must be a TreeRow. Row types 0 to 3 follow the same order as
        // the pair types.
        TreeRow row = (TreeRow) node;

        if (row instanceof DiagramRow) {

            return 0;

        } else if (row instanceof ShapeRow) {

            return 1;
        }
        if (row instanceof ElementEvent) {

            return 2;
        }

        // Every other TreeRow, including GroupRow, is type 3.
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

        TreeRow row = (TreeRow) node;

        if (row instanceof DiagramRow) {

            return ((DiagramRow) row).label;

        } else if (row instanceof ShapeRow) {

            return ((ShapeRow) row).label;
        }
        if (row instanceof ElementEvent) {

            return ((ElementEvent) row).label;
        }

        // Any row that is not a DiagramRow, ShapeRow or ElementEvent must be a GroupRow, or the
        // cast throws.
        return ((GroupRow) row).label;
    }
}
