package app.deliverable;

import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.EAProcessStepModel;

/**
 * The Class ProjectDiagramArrays.
 */
class ProjectDiagramArrays {

    /** The projects. */
    public final ArchitectureElement[] projects;

    /** The diagrams. */
    public final EAProcessStepModel[] diagrams;

    /**
     * Instantiates a new project diagram arrays.
     * 
     * @param projects
     *            the projects
     * @param diagrams
     *            the diagrams
     */
    public ProjectDiagramArrays(ArchitectureElement[] projects,
            EAProcessStepModel[] diagrams) {

        // The arrays are stored as given, without a copy, and either may be null.
        this.projects = projects;
        this.diagrams = diagrams;
    }

    /**
     * First project.
     * 
     * @return the architecture element
     */
    public ArchitectureElement firstProject() {

        // A null or empty array gives null instead of an exception, so callers must check the
        // result.
        if (this.projects != null && this.projects.length > 0) {

            return this.projects[0];
        }

        return null;
    }

    /**
     * First diagram.
     * 
     * @return the EA process step model
     */
    public EAProcessStepModel firstDiagram() {

        // Same rule as firstProject: a null or empty array returns null.
        if (this.diagrams != null && this.diagrams.length > 0) {

            return this.diagrams[0];
        }

        return null;
    }
}
