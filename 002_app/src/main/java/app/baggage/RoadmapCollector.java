package app.baggage;

import java.util.Collection;

import app.diagram.Diagram;
import app.workitem.transit.MigrationRoadmapProjectModel;
import app.workitem.transit.ModelElement2;

/**
 * Listens to a syncer while its rules run and gathers the roadmap projects it creates, each once,
 * in the order they were made, so that the syncer can place them afterwards.
 */
class RoadmapCollector implements BaggageVisitor {

    private final Collection projects;

    /** The syncer is the one this collector is added to as a listener. */
    RoadmapCollector(MaturitySyncer syncer, Collection projects) {
        this.projects = projects;
    }

    public void onNodePair(ModelElement2 src, ModelElement2 target) {
        if (target instanceof MigrationRoadmapProjectModel && !projects.contains(target)) {
            projects.add(target);
        }
    }

    /** Diagram pairs carry no roadmap projects. */
    public void onDiagramPair(Diagram src, Diagram target) {
    }
}
