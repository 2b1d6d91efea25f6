package app.settings;

import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;

/**
 * The revision comparison chosen for one variable: the revision compared from, and the scope of
 * the compare (0 the whole project, 1 the listed models/packages, 2 the listed diagrams).
 */
public class RevisionDiffSettings {
    public static final int SCOPE_PROJECT = 0;
    public static final int SCOPE_MODELS = 1;
    public static final int SCOPE_DIAGRAMS = 2;

    private String revisionId;
    private int fromRevision;
    private int scopeKind = SCOPE_PROJECT;
    private ModelElement2[] elements;
    private Diagram[] diagrams;

    RevisionDiffSettings copy() {
        RevisionDiffSettings c = new RevisionDiffSettings();
        c.revisionId = revisionId;
        c.fromRevision = fromRevision;
        c.scopeKind = scopeKind;
        c.elements = elements == null ? null : elements.clone();
        c.diagrams = diagrams == null ? null : diagrams.clone();
        return c;
    }

    /** The id of the current revision the compare was chosen against; null while none is chosen. */
    public String getRevisionId() {
        return revisionId;
    }

    /** The revision compared from; 0 while none is chosen. */
    public int getFromRevision() {
        return fromRevision;
    }

    /** The compare's depth: the revision it reaches back to, 0 (no compare) while none is chosen. */
    public int getDepth() {
        return fromRevision;
    }

    public int getScopeKind() {
        return scopeKind;
    }

    public int getScopeType() {
        return scopeKind;
    }

    public ModelElement2[] getElements() {
        return elements;
    }

    public ModelElement2[] getModels() {
        return elements;
    }

    public Diagram[] getDiagrams() {
        return diagrams;
    }

    /** Stores the current revision's id and the revision compared from. */
    public void setRevision(String revisionId, int fromRevision) {
        this.revisionId = revisionId;
        this.fromRevision = fromRevision;
    }

    public void setDiagrams(Diagram[] diagrams) {
        this.diagrams = diagrams;
        this.elements = null;
        this.scopeKind = SCOPE_DIAGRAMS;
    }

    public void setElements(ModelElement2[] elements) {
        this.elements = elements;
        this.diagrams = null;
        this.scopeKind = SCOPE_MODELS;
    }

    public void useProjectScope() {
        this.elements = null;
        this.diagrams = null;
        this.scopeKind = SCOPE_PROJECT;
    }
}
