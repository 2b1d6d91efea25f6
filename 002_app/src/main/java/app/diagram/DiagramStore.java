package app.diagram;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.project.NameSpec;
import app.project.Project;
import app.id.ElementId;
import app.storage.HistoryEntry;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The project's store of diagrams: the diagrams of its model found by id, through an index built
 * on first use and dropped again when the project's elements, connectors, diagrams or models
 * change; and the change history the project writes to it (type, change, path and parent of each
 * entry), kept in the order written in the project's data (Project.getDbProject().getHistory()),
 * which the project file holds. The project synchronizes on it while it saves.
 */
public class DiagramStore {

    private final Project project;
    private Map<String, Diagram> index;

    public DiagramStore(Project project) {
        this.project = project;
    }

    /** The diagram of the project's model with the id, or null. */
    public synchronized Diagram getDiagram(String id) {
        if (index == null) {
            index = new LinkedHashMap<String, Diagram>();
            ModelRepository model = project.getProjectModel();
            if (model != null) {
                for (Iterator it = model.elementIterator(); it.hasNext();) {
                    Object element = it.next();
                    if (element instanceof Diagram) {
                        index.put(((Diagram) element).getId(), (Diagram) element);
                    }
                }
            }
        }
        return index.get(id);
    }

    /** The proxy of the diagram whose id the element id ends in, or null. */
    public MetaModelProxy findById(ElementId id) {
        Diagram diagram = id == null ? null : getDiagram(id.getId());
        return diagram instanceof ModelElement2 ? ((ModelElement2) diagram).getMetaModelProxy() : null;
    }

    // ---- the project's main diagram, start page and home view, kept by id in the model settings

    private <T extends Diagram> T getSpecial(String key, Class<T> kind) {
        String id = project.getProjectModel().getSettings().getProperties().get(key);
        Diagram diagram = id == null ? null : getDiagram(id);
        return kind.isInstance(diagram) ? kind.cast(diagram) : null;
    }

    private void setSpecial(String key, Diagram diagram) {
        project.getProjectModel().getSettings().getProperties().put(key, diagram == null ? null : diagram.getId());
    }

    public MainDiagram getMainDiagram() {
        return getSpecial("mainDiagram", MainDiagram.class);
    }

    public void setMainDiagram(MainDiagram diagram) {
        setSpecial("mainDiagram", diagram);
    }

    public StartPage getStartPage() {
        return getSpecial("startPage", StartPage.class);
    }

    public void setStartPage(StartPage diagram) {
        setSpecial("startPage", diagram);
    }

    public HomeView getHomeView() {
        return getSpecial("homeView", HomeView.class);
    }

    public void setHomeView(HomeView diagram) {
        setSpecial("homeView", diagram);
    }

    /** Appends the entries to the change history of the project's data. */
    public synchronized void write(NameSpec[] entries) {
        for (NameSpec entry : entries) {
            project.getDbProject().getHistory().add(new HistoryEntry(entry.getFirstChar(), entry.getSecondChar(), entry.getKey(), entry.getAlias()));
        }
    }

    public synchronized void invalidateElements(Project changed) {
        invalidate(changed);
    }

    public synchronized void invalidateConnectors(Project changed) {
        invalidate(changed);
    }

    public synchronized void invalidateDiagrams(Project changed) {
        invalidate(changed);
    }

    public synchronized void invalidateModels(Project changed) {
        invalidate(changed);
    }

    private void invalidate(Project changed) {
        if (changed == project) {
            index = null;
        }
    }
}
