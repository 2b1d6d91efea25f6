package app.diagram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The diagrams of a project. They are elements of the project's repository (type "Diagram"), so
 * they are saved and opened with it; the holder finds, creates and removes them.
 */
public class DiagramHolder {

    private final Project project;

    public DiagramHolder(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public Project getOwnerProject() {
        return project;
    }

    private ModelRepository getRepository() {
        return project.getProjectModel();
    }

    public Diagram[] getDiagrams() {
        List<Diagram> result = new ArrayList<>();
        for (Iterator it = getRepository().getElementsOfType(DiagramElement.MODEL_TYPE); it.hasNext();) {
            result.add((Diagram) it.next());
        }
        return result.toArray(new Diagram[0]);
    }

    public Diagram[] getDiagramsOfType(String diagramType) {
        List<Diagram> result = new ArrayList<>();
        for (Diagram diagram : getDiagrams()) {
            if (diagramType.equals(diagram.getDiagramType())) {
                result.add(diagram);
            }
        }
        return result.toArray(new Diagram[0]);
    }

    public Diagram findDiagram(String id) {
        ModelElement2 element = id == null ? null : getRepository().findElement(id);
        return element instanceof Diagram ? (Diagram) element : null;
    }

    public Diagram getDiagram(String id) {
        return findDiagram(id);
    }

    public Diagram getDiagramByName(String name) {
        for (Diagram diagram : getDiagrams()) {
            if (name.equals(diagram.getName())) {
                return diagram;
            }
        }
        return null;
    }

    /** A new empty diagram of the type in the project. */
    public Diagram createDiagram(String diagramType, String name, boolean autoLayout, boolean open) {
        DiagramElement diagram = (DiagramElement) getRepository().createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType(diagramType);
        diagram.setName(name);
        return diagram;
    }

    /** Deletes the diagram with its shapes. */
    public void removeDiagram(Diagram diagram) {
        ((DiagramElement) diagram).delete();
    }
}
