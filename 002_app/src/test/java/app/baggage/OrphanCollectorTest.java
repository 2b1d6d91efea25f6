/*
 * Feeds four target elements to an OrphanCollector one at a time, the source always null, and
 * expects only the roadmap projects without baggage properties in the result list, in the order
 * they were fed. These are one with no properties container, and one whose container was created
 * but left empty. A roadmap project holding a BaggageProperty and a plain Baggage element are both
 * left out.
 */
package app.baggage;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.transit.MigrationRoadmapProjectModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** Only roadmap project targets without baggage properties are gathered. */
class OrphanCollectorTest {

    @Test
    void collectsRoadmapProjectsWithoutProperties() {
        ModelRepository model = new Project().getProjectModel();
        MigrationRoadmapProjectModel bare = (MigrationRoadmapProjectModel) model.createElement("MigrationRoadmapProject");
        MigrationRoadmapProjectModel emptied = (MigrationRoadmapProjectModel) model.createElement("MigrationRoadmapProject");
        // getProperties(true) creates an empty container; an empty container still counts as
        // having no properties.
        emptied.getProperties(true);
        MigrationRoadmapProjectModel kept = (MigrationRoadmapProjectModel) model.createElement("MigrationRoadmapProject");
        kept.getProperties(true).addMetaModelElement(model.createElement("BaggageProperty"));
        ModelElement2 other = model.createElement("Baggage");

        List<Object> found = new ArrayList<>();
        // The collector appends each match to the list it is given.
        OrphanCollector collector = new OrphanCollector(null, found);
        for (ModelElement2 target : new ModelElement2[] {bare, emptied, kept, other}) {
            collector.onNodePair(null, target);
        }
        // List equality also compares order, so matches must be gathered in the order they were
        // fed.
        assertEquals(List.of(bare, emptied), found);
    }
}
