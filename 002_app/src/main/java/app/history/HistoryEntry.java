package app.history;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.project.NameSpec;
import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * One entry of the project's file history (a NameSpec: the kind of path, the change, the path and,
 * for a move, the new parent) while the resolvers rewrite it: the element its path names in the
 * project, and whether it was rewritten or is to be left out.
 */
public class HistoryEntry {

    private final HistoryResolver owner;

    private char type;

    private char mode;

    private String address;

    private String parent;

    private boolean discarded;

    private boolean resolved;

    private boolean changed;

    HistoryEntry(HistoryResolver owner, NameSpec spec) {
        this.owner = owner;
        this.type = spec.getFirstChar();
        this.mode = spec.getSecondChar();
        this.address = spec.getKey();
        this.parent = spec.getAlias();
    }

    /** The entry as the history keeps it. */
    public NameSpec getNameSpec() {
        return new NameSpec(type, mode, address, parent);
    }

    /** The kind of path: 'a' an element's id or address, 'b' a plain address, 'c' one normalized. */
    public char getType() {
        return type;
    }

    public void setType(char type) {
        this.type = type;
    }

    /** The change: 'A' added, 'D' deleted, 'U' updated, 'M' moved. */
    public char getMode() {
        return mode;
    }

    public void setMode(char mode) {
        this.mode = mode;
    }

    /** The path the entry names. */
    public String getName() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** The element of the project's model the path names, or null. */
    public ModelElement2 getElement() {
        return find(address);
    }

    /** For a move, the element of the new parent; else null. */
    public ModelElement2 getSourceElement() {
        return find(parent);
    }

    /** The shape or connector of the project's diagrams the path names, or null. */
    public DiagramElement2 getDiagramElement() {
        if (HistoryResolver.isBlank(address)) {
            return null;
        }
        String id = address.substring(address.lastIndexOf('/') + 1);
        for (Diagram diagram : owner.getRepository().getDiagramSet().getDiagrams()) {
            for (DiagramElement2 element : diagram.getDiagramElements()) {
                if (id.equals(element.getId())) {
                    return element;
                }
            }
        }
        return null;
    }

    /** Clears the path, the parent and the marks, before the entry is written anew. */
    public void reset() {
        type = 0;
        mode = 0;
        address = null;
        parent = null;
        discarded = false;
        resolved = false;
        changed = false;
    }

    public boolean isDiscarded() {
        return discarded;
    }

    public void setDiscarded(boolean discarded) {
        this.discarded = discarded;
    }

    /** Marks the entry as pointed at the element that stands for the one it named. */
    public void setResolved(boolean resolved) {
        this.resolved = resolved;
    }

    /** Marks the entry as rewritten. */
    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    private ModelElement2 find(String path) {
        Project project = owner.getRepository();
        ModelRepository model = project == null ? null : project.getProjectModel();
        return model == null || HistoryResolver.isBlank(path) ? null : model.findByAddress(path);
    }
}
