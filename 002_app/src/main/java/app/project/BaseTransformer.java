package app.project;

import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;

/**
 * Records that one diagram is a transform of another (a PERT chart of its process diagram, the
 * instance diagram of a maturity mapping of its main one): the transform becomes a transit target
 * of the diagram it was made from, as RelationUtil records it between elements.
 */
public final class BaseTransformer {

    private BaseTransformer() {
    }

    public static void transform(Diagram main, Diagram transformed) {
        if (main instanceof ModelElement2 && transformed instanceof ModelElement2) {
            RelationUtil.link((ModelElement2) main, null, (ModelElement2) transformed, null, false);
        }
    }
}
