package app.ui;

import java.util.ArrayList;
import java.util.List;

import app.diagram.Diagram;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * The analysis of elements: for each, the diagrams of the project that show it and the elements
 * it holds.
 */
public class AnalysisTask {

    private final Project project;
    private final ModelElement2[] elements;

    public AnalysisTask(Project project, ModelElement2[] elements) {
        this.project = project;
        this.elements = elements;
    }

    /** The result: a line per element, then a line per diagram showing it and one per child. */
    public List<String> run() {
        List<String> lines = new ArrayList<String>();
        for (ModelElement2 element : elements) {
            lines.add(element.getName() + " (" + element.getModelType() + ")");
            for (Diagram diagram : project.getDiagramSet().getDiagrams()) {
                if (diagram.presentationOf(element) != null) {
                    lines.add("    shown in " + diagram.getName());
                }
            }
            for (ModelElement2 child : element.toChildrenArray()) {
                lines.add("    holds " + child.getName() + " (" + child.getModelType() + ")");
            }
        }
        return lines;
    }
}
