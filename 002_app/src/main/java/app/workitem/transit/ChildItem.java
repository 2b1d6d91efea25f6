package app.workitem.transit;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import alvotor.metamodel.ModelContext;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;

/**
 * A detail step of a process step ("EADetailStep"), with the properties of AbstractProcessStep
 * and its state flags (pending, archived, default, marked, transform allowed; detached and visible
 * are its skip) and revision number, each a stored property saved and loaded like the others.
 */
public class ChildItem extends AbstractProcessStep {

    public static final String pendingKey = "pending";
    public static final String detachedKey = "detached";
    public static final String archivedKey = "archived";
    public static final String visibleKey = "visible";
    public static final String defaultKey = "default";
    public static final String markedKey = "marked";
    public static final String transformAllowedKey = "transformAllowed";
    public static final String revisionNumberKey = "revisionNumber";

    private static final Set<String> FLAGS = new LinkedHashSet<>(Arrays.asList(
            pendingKey, detachedKey, archivedKey, visibleKey, defaultKey, markedKey, transformAllowedKey));

    /** The flags that are set; a flag not in the set is false. */
    private final Set<String> flags = new LinkedHashSet<>();
    private int revisionNumber;

    /**
     * The type of detail steps ("EADetailStep") with the properties AbstractProcessStep keeps, so
     * that what walks an element's properties (an export) finds its work item and results.
     */
    public static ModelContext createContext() {
        ModelContext context = new ModelContext(ChildItem.class, "EADetailStep");
        for (String text : new String[] {transitFromKey, transitToKey, stepIdKey}) {
            context.addAttribute(new alvotor.metamodel.AttributeDefinition(text, 14, text));
        }
        for (String flag : new String[] {hasSampleKey, disabledKey, skipKey, completedKey}) {
            context.addAttribute(new alvotor.metamodel.AttributeDefinition(flag, 1, flag));
        }
        context.addAttribute(new alvotor.metamodel.AttributeDefinition(completedCountKey, 5, completedCountKey));
        for (String html : new String[] {instructionsKey, sampleKey}) {
            context.addAttribute(new alvotor.metamodel.AttributeDefinition(html, 16, html));
        }
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition(processStepKey, 9, "Process Step", new String[] {"EAProcessStep"}));
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition(workItemKey, 9, "Work Item", new String[] {"EAWorkItem"}));
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition(completeResultKey, 9, "Complete Result", new String[] {"EACompleteResult"}));
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition(archivesKey, 6, "Archives", new String[] {"EAArchive"}));
        return context;
    }

    public ChildItem(ModelContext context) {
        super(context);
    }

    /** The elements under the step; null when there are none and create is false. */
    public ChildItemCollection getChildren(boolean create) {
        ModelElement2[] children = toChildrenArray();
        return children.length == 0 && !create ? null : new ChildItemCollection(children);
    }

    public int getChildCount() {
        return childrenCount();
    }

    /**
     * Whether the step is set aside by the archive (skipped): the state that Skip Activity's pass
     * marks (setVisible), Re-open Activity's clears (setDetached(false)) and the archive's rules read.
     */
    public boolean hasSubPackage() {
        return getSkip();
    }

    /** The process step the detail step belongs to. */
    public EAProcessStepModel getParentItem() {
        return getProcessStep();
    }

    private void setFlag(String name, boolean value) {
        if (flags.contains(name) != value) {
            if (value) {
                flags.add(name);
            } else {
                flags.remove(name);
            }
            modified();
            r_firePropertyChange(name, !value, value);
            r_updateTicketFromProject();
        }
    }

    public boolean isPending() {
        return flags.contains(pendingKey);
    }

    public void setPending(boolean pending) {
        setFlag(pendingKey, pending);
    }

    public boolean isDetached() {
        return getSkip();
    }

    public void setDetached(boolean detached) {
        setSkip(detached);
    }

    public boolean isArchived() {
        return flags.contains(archivedKey);
    }

    public void setArchived(boolean archived) {
        setFlag(archivedKey, archived);
    }

    public boolean isVisible() {
        return getSkip();
    }

    public void setVisible(boolean visible) {
        setSkip(visible);
    }

    public boolean isDefault() {
        return flags.contains(defaultKey);
    }

    public void setDefault(boolean isDefault) {
        setFlag(defaultKey, isDefault);
    }

    public boolean isMarked() {
        return flags.contains(markedKey);
    }

    public boolean isTransformAllowed() {
        return flags.contains(transformAllowedKey);
    }

    public int getRevisionNumber() {
        return revisionNumber;
    }

    public void setRevisionNumber(int revisionNumber) {
        if (this.revisionNumber != revisionNumber) {
            int old = this.revisionNumber;
            this.revisionNumber = revisionNumber;
            modified();
            r_firePropertyChange(revisionNumberKey, old, revisionNumber);
            r_updateTicketFromProject();
        }
    }

    @Override
    public boolean setModelPropertyAsBoolean(String name, boolean value) {
        if (detachedKey.equals(name) || visibleKey.equals(name)) {
            setSkip(value);
            return true;
        }
        if (FLAGS.contains(name)) {
            setFlag(name, value);
            return true;
        }
        return super.setModelPropertyAsBoolean(name, value);
    }

    @Override
    public boolean getModelPropertyAsBoolean(String name) {
        if (detachedKey.equals(name) || visibleKey.equals(name)) {
            return getSkip();
        }
        return FLAGS.contains(name) ? flags.contains(name) : super.getModelPropertyAsBoolean(name);
    }

    @Override
    public boolean setModelPropertyAsInt(String name, int value) {
        if (revisionNumberKey.equals(name)) {
            setRevisionNumber(value);
            return true;
        }
        return super.setModelPropertyAsInt(name, value);
    }

    @Override
    public int getModelPropertyAsInt(String name) {
        return revisionNumberKey.equals(name) ? revisionNumber : super.getModelPropertyAsInt(name);
    }

    @Override
    protected PropertySet r_save(SaveContext context) throws IOException {
        PropertySet data = super.r_save(context);
        for (String flag : flags) {
            r_saveSetProperty(data, flag, true);
        }
        if (revisionNumber != 0) {
            r_saveSetProperty(data, revisionNumberKey, revisionNumber);
        }
        return data;
    }

    @Override
    protected void r_load(PropertySet data, LoadContext context) throws IOException, LoadException {
        super.r_load(data, context);
        for (String flag : FLAGS) {
            if (r_loadGetPropertyAsBoolean(data, flag, flags.contains(flag))) {
                flags.add(flag);
            } else {
                flags.remove(flag);
            }
        }
        revisionNumber = r_loadGetPropertyAsInt(data, revisionNumberKey, revisionNumber);
    }

    /** The element that owns the detail step: its process step. */
    public EAProcessStepModel getOwnerItem() {
        return getProcessStep();
    }

    /** An optional step (one the process was built with as not required): it may always be skipped. */
    public boolean isOptional() {
        return getDisabled();
    }

    /** The step's key (its step id), as a deliverable's template names the step. */
    public String getKey() {
        return getModelPropertyAsString(stepIdKey);
    }

    /** The artifact definitions of the step's work item, in its order; none without a work item. */
    public app.workitem.ArtifactDefinition[] getArtifacts() {
        java.util.List<app.workitem.ArtifactDefinition> artifacts = new java.util.ArrayList<app.workitem.ArtifactDefinition>();
        if (getWorkItem() != null) {
            for (ModelElement2 child : getWorkItem().toChildrenArray()) {
                if (child instanceof app.workitem.ArtifactDefinition) {
                    artifacts.add((app.workitem.ArtifactDefinition) child);
                }
            }
        }
        return artifacts.toArray(new app.workitem.ArtifactDefinition[artifacts.size()]);
    }

    /** The step's artifact definition of the name, or null. */
    public app.workitem.ArtifactDefinition getArtifact(String name) {
        for (app.workitem.ArtifactDefinition artifact : getArtifacts()) {
            if (name != null && name.equals(artifact.getName())) {
                return artifact;
            }
        }
        return null;
    }
}
