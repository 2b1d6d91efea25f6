/*
 * Adds two viewpoint names, one for the process diagram and one for the architecture diagram, to
 * an enterprise architecture element. The names live in fields, not in the inherited property
 * store. The save and load overrides write and read them, and the property overrides expose them
 * by their keys so that generic property code can read and change them. The active and suspended
 * flags are kept only in memory.
 */
package app.workitem.transit;

import java.io.IOException;

import alvotor.metamodel.ModelContext;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;

/**
 * An enterprise architecture ("EnterpriseArchitecture") that phases and process steps belong to,
 * with the properties of EnterpriseArchitecture.
 */
public class ArchitectureElement extends EnterpriseArchitecture {

    /** Set by an archive run; while set, authoring treats the process as locked. Not saved with the model. */
    private boolean active;
    /** Set once the process is found without its diagram. Not saved with the model. */
    private boolean suspended;

    public static final String PROCESS_VIEWPOINT_NAME_KEY = "processViewpointName";
    public static final String ARCHITECTURE_VIEWPOINT_NAME_KEY = "architectureViewpointName";

    /** The names of the viewpoints that the process diagram and the architecture diagram use. */
    private String processViewpointName;
    private String architectureViewpointName;


    /**
     * The type of processes ("EnterpriseArchitecture") with the properties EnterpriseArchitecture
     * keeps, so that what walks an element's properties (an export) finds its phases, steps and
     * deliverables.
     */
    public static alvotor.metamodel.ModelContext createContext() {
        // Declares the inherited keys on a fresh context so that a walk over the context's
        // attributes reaches them. The viewpoint names are not declared here; they are reached
        // through getModelPropertyByName.
        alvotor.metamodel.ModelContext context = new alvotor.metamodel.ModelContext(ArchitectureElement.class, "EnterpriseArchitecture");
        for (String text : new String[] {TRANSIT_FROM_KEY, TRANSIT_TO_KEY, SUB_KIND_KEY, DIAGRAM_ID_KEY, ARCHITECTURE_REPOSITORY_DIAGRAM_ID_KEY}) {
            context.addAttribute(new alvotor.metamodel.AttributeDefinition(text, 14, text));
        }
        for (String number : new String[] {KIND_KEY, VERSION_KEY}) {
            context.addAttribute(new alvotor.metamodel.AttributeDefinition(number, 5, number));
        }
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition(PHASES_KEY, 6, "Phases", new String[] {"EAPhase"}));
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition(PROCESS_STEPS_KEY, 6, "Process Steps", new String[] {"EAProcessStep"}));
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition(DELIVERABLES_KEY, 6, "Deliverables", new String[] {"EADeliverable"}));
        return context;
    }

    public ArchitectureElement(ModelContext context) {
        super(context);
    }

    @Override
    protected PropertySet r_save(SaveContext saveContext) throws IOException {
        PropertySet p = super.r_save(saveContext);
        // A name is written only when it is non-null, so a name that was never set leaves no key
        // in the saved set.
        if (processViewpointName != null) r_saveSetProperty(p, PROCESS_VIEWPOINT_NAME_KEY, processViewpointName);
        if (architectureViewpointName != null) r_saveSetProperty(p, ARCHITECTURE_VIEWPOINT_NAME_KEY, architectureViewpointName);
        return p;
    }

    @Override
    protected void r_load(PropertySet p, LoadContext loadContext) throws IOException, LoadException {
        super.r_load(p, loadContext);
        // The field's current value is passed as the fallback, so a set without the key keeps the
        // field as it is (null on a new element).
        processViewpointName = r_loadGetPropertyAsString(p, PROCESS_VIEWPOINT_NAME_KEY, processViewpointName);
        architectureViewpointName = r_loadGetPropertyAsString(p, ARCHITECTURE_VIEWPOINT_NAME_KEY, architectureViewpointName);
    }

    @Override
    public ModelProperty getModelPropertyByName(String name) {
        // Both names are described as string properties; every other name is passed to the
        // superclass.
        if (PROCESS_VIEWPOINT_NAME_KEY.equals(name)) return new StringProperty(this, name, "Process Viewpoint Name", true, null);
        if (ARCHITECTURE_VIEWPOINT_NAME_KEY.equals(name)) return new StringProperty(this, name, "Architecture Viewpoint Name", true, null);
        return super.getModelPropertyByName(name);
    }

    @Override
    public boolean setModelPropertyAsString(String name, String value) {
        if (PROCESS_VIEWPOINT_NAME_KEY.equals(name) || ARCHITECTURE_VIEWPOINT_NAME_KEY.equals(name)) {
            // The old value comes from the field through getModelPropertyAsString. When
            // ObjectUtil.equal finds old and new equal, the element is not marked modified, no
            // event fires and the ticket is not updated.
            String old = getModelPropertyAsString(name);
            if (!ObjectUtil.equal(old, value)) {
                if (PROCESS_VIEWPOINT_NAME_KEY.equals(name)) {
                    // The field is set before the change is fired, so a listener that reads the
                    // property already sees the new value.
                    processViewpointName = value;
                } else {
                    architectureViewpointName = value;
                }
                modified();
                r_firePropertyChange(name, old, value);
                r_updateTicketFromProject();
            }
            // Returns true for either name whether or not the value changed; other names go to the
            // superclass.
            return true;
        }
        return super.setModelPropertyAsString(name, value);
    }

    @Override
    public String getModelPropertyAsString(String name) {
        if (PROCESS_VIEWPOINT_NAME_KEY.equals(name)) return processViewpointName;
        if (ARCHITECTURE_VIEWPOINT_NAME_KEY.equals(name)) return architectureViewpointName;
        return super.getModelPropertyAsString(name);
    }

    public String getProcessViewpointName() {
        return processViewpointName;
    }

    public String getArchitectureViewpointName() {
        return architectureViewpointName;
    }

    /**
     * This flag and suspended live only in these fields and are not written by r_save, so a loaded
     * element starts inactive and not suspended.
     */
    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Nothing here clears the flag once it is set.
     */
    public void suspend() {
        suspended = true;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public DeliverableCollection getDeliverableCollection(boolean create) {
        // Delegates to the inherited getDeliverables with the same create flag.
        return getDeliverables(create);
    }
}
