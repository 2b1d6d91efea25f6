/*
 * Holds an immutable pairing of two model elements, an artifact and a definition, fixed at
 * construction and returned unchanged by the getters.
 */
package ui.tree;

import app.workitem.transit.ModelElement2;

public class ArtifactPair<Artifact extends ModelElement2, Definition extends ModelElement2> {
    
    private final Artifact artifact;

    private final Definition definition;

    public ArtifactPair(Artifact artifact, Definition definition) {

        this.artifact = artifact;
        this.definition = definition;
    }

    public Artifact getArtifact() {

        return artifact;
    }

    public Definition getDefinition() {

        return definition;
    }
}
