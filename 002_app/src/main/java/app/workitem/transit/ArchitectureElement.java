package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An enterprise architecture ("EnterpriseArchitecture") that phases and process steps belong to,
 * with the properties of EnterpriseArchitecture.
 */
public class ArchitectureElement extends EnterpriseArchitecture {

    /** Set by an archive run; while set, authoring treats the process as locked. Not saved with the model. */
    private boolean active;
    /** Set once the process is found without its diagram. Not saved with the model. */
    private boolean suspended;

    public ArchitectureElement(ModelContext context) {
        super(context);
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    public void suspend() {
        suspended = true;
    }

    public boolean isSuspended() {
        return suspended;
    }
}
