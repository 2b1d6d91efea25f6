/*
 * Visitor that adds to a caller-supplied collection each target node that is a
 * MigrationRoadmapProjectModel without baggage properties. Source nodes and diagram pairs are
 * ignored.
 */
package app.baggage;

import java.util.Collection;

import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.MigrationRoadmapProjectModel;

/** A {@link BaggageVisitor} that collects target models without baggage properties. */
class OrphanCollector implements BaggageVisitor {

    final Collection collected;
    final MaturitySyncer owner;

    OrphanCollector(MaturitySyncer owner, Collection collected) {
        this.owner = owner;
        this.collected = collected;
    }

    public void onNodePair(ModelElement2 src, ModelElement2 target) {
        if (target instanceof MigrationRoadmapProjectModel) {
            MigrationRoadmapProjectModel dm = (MigrationRoadmapProjectModel) target;
            // A missing property set and an empty one both count as having no properties.
            if (dm.getProperties(false) == null
                    || dm.getProperties(false).metaModelElementCount() == 0) {
                collected.add(dm);
            }
        }
    }

    public void onDiagramPair(Diagram src, Diagram target) {
    }
}
