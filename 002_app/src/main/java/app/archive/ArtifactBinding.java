/*
 * Holds a name, an owning ArtifactDocument, a ModelElement2 and a Diagram together as one value.
 * All four references are set once in the constructor and read back through getters.
 */
package app.archive;

import app.diagram.Diagram;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ModelElement2;

/**
 * The fields are final and have no setters, and the constructor stores the arguments as given,
 * without copying them or checking them for null.
 */
public final class ArtifactBinding {
    private final String name;
    private final ArtifactDocument owner;
    private final ModelElement2 element;
    private final Diagram repository;

    public ArtifactBinding(String name, ArtifactDocument owner, ModelElement2 element, Diagram repository) {
        this.name = name;
        this.owner = owner;
        this.element = element;
        this.repository = repository;
    }

    public String getName() {
        return name;
    }

    public ArtifactDocument getOwner() {
        return owner;
    }

    public ModelElement2 getElement() {
        return element;
    }

    public Diagram getRepository() {
        return repository;
    }
}
