package app.chart.matrix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.diagram.ChartDiagram;
import app.project.Project;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.ModelElement2;

/**
 * The codes a chart offers: those of its relationship set (chart type), in the set's order, and
 * a code found again by its letter as the chart's code filter stores it.
 */
public class CodeLookup {

    private final Project project;
    private final ChartDiagram chart;

    public CodeLookup(Project project, ChartDiagram chart, Collection<MetaModelAttribute> selected) {
        this.project = project;
        this.chart = chart;
    }

    /** The codes of the chart's relationship set; none while it has none. */
    public MetaModelAttribute[] getCodes() {
        String setId = chart.getRelationshipSetId();
        ModelElement2 set = setId == null ? null : project.getRepository().findElement(setId);
        List<MetaModelAttribute> codes = new ArrayList<MetaModelAttribute>();
        if (set instanceof ChartRelationshipSet) {
            for (ModelElement2 code : ((ChartRelationshipSet) set).getRelationshipList(true).toMetaModelElementArray()) {
                if (code instanceof MetaModelAttribute) {
                    codes.add((MetaModelAttribute) code);
                }
            }
        }
        return codes.toArray(new MetaModelAttribute[codes.size()]);
    }

    /** The code with the letter: the chart type's own first, else any code of the project. */
    public MetaModelAttribute findByCode(String code) {
        for (MetaModelAttribute attribute : getCodes()) {
            if (code.equals(attribute.getCode())) {
                return attribute;
            }
        }
        return chart.findAttribute(code);
    }
}
