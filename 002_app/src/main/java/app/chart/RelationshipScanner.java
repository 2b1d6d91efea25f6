package app.chart;

import app.project.Project;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * Reads the chart relationships that run from a chart item: each one whose code belongs to the
 * chart's relationship set is handed to the collector with the element it runs to.
 */
class RelationshipScanner {

    private final Project project;
    private final ChartRelationshipSet relationshipSet;

    RelationshipScanner(Project project, ChartRelationshipSet relationshipSet) {
        this.project = project;
        this.relationshipSet = relationshipSet;
    }

    void collect(MetaModelProxy item, CellCollector collector) {
        ModelElement2 element = item.getMetaModelElement();
        if (element == null && project != null && project.getRepository() != null) {
            element = project.getRepository().findElement(item.getId());
        }
        if (element == null) {
            return;
        }
        for (ChartRelationship relationship : element.toFromChartRelationshipArray()) {
            if (relationship.getAttribute() != null
                    && relationshipSet.getRelationshipList(true).containsMetaModelElement(relationship.getAttribute())) {
                collector.collect(relationship.getToElement(), relationship.getAttribute(), relationshipSet);
            }
        }
    }
}
