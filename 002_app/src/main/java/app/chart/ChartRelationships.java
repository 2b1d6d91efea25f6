package app.chart;

import app.project.Project;
import app.workitem.searchLabel;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.ChartTypeContainer;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.ModelRepository;

/**
 * The chart types (relationship sets) the process's matrices relate their rows and columns by.
 * Each is found by name among the project's chart types; where the project has none of the name,
 * it is made there with its relationship codes.
 */
public final class ChartRelationships {

    private ChartRelationships() {
    }

    /** Responsible, Accountable, Consulted, Informed. */
    public static ChartRelationshipSet getRaciSet(ModelRepository model, boolean create) {
        return getSet(model, "RACI", new String[][] { { "R", "Responsible" }, { "A", "Accountable" },
                { "C", "Consulted" }, { "I", "Informed" } }, create);
    }

    /** A capability's assessment: where it stands now and where it is to be. */
    public static ChartRelationshipSet getCapabilityAssessmentSet(ModelRepository model) {
        return getSet(model, "Capability Assessment", new String[][] { { "B", "Baseline" }, { "T", "Target" } }, true);
    }

    /** What a plateau of the roadmap does with a work package or deliverable. */
    public static ChartRelationshipSet getRoadmapSet(ModelRepository model) {
        return getSet(model, "Roadmap", new String[][] { { "N", "New" }, { "C", "Changed" }, { "R", "Retired" } }, true);
    }

    /**
     * The chart type of the name; where there is none and create is set, a new one with a
     * relationship code (a ChartCode) for each code and name; else null.
     */
    public static ChartRelationshipSet getSet(ModelRepository model, String name, String[][] codes, boolean create) {
        Project project = model.getProject();
        ChartTypeContainer container = searchLabel.findChartTypeContainer(project, create);
        if (container == null) {
            return null;
        }
        ChartRelationshipSet set = (ChartRelationshipSet) container.getChildByName("ChartType", name);
        if (set != null || !create) {
            return set;
        }
        set = (ChartRelationshipSet) container.createChild("ChartType", name);
        for (String[] code : codes) {
            MetaModelAttribute attribute = (MetaModelAttribute) set.createChild(MetaModelAttribute.MODEL_TYPE, code[1]);
            attribute.setModelPropertyAsString("code", code[0]);
            attribute.setModelPropertyAsString("attributeName", code[1]);
            set.getRelationshipList(true).addMetaModelElement(attribute);
        }
        return set;
    }
}
