package app.compare;

import java.util.ArrayList;
import java.util.List;

/**
 * One diagram compared between two revisions: added, removed, or changed where shapes were added,
 * removed or moved; its elements are those of the shapes that changed.
 */
public class DiagramComparison {
    private final String guid;
    private final String name;
    private final String label;
    private final String diagramType;
    ChangeKind kind = ChangeKind.Unchanged;
    final List<ElementComparison> elements = new ArrayList<>();

    DiagramComparison(String guid, String name, String label, String diagramType) {
        this.guid = guid;
        this.name = name;
        this.label = label;
        this.diagramType = diagramType;
    }

    /** The diagram's id, the same in both revisions. */
    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    /** The diagram's nickname, which a diagram without a name may carry alone. */
    public String getLabel() {
        return label;
    }

    public String getDiagramType() {
        return diagramType;
    }

    public ChangeKind getKind() {
        return kind;
    }

    public ElementComparison[] getElements() {
        return elements.toArray(new ElementComparison[0]);
    }
}
