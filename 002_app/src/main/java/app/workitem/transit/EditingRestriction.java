/*
 * Keeps the stage and the permission list in plain fields and sends the generic string and
 * string-array property calls for those names to them, so property editors and the typed setters
 * take the same path. A setter stores a value only when it differs. It then marks the element
 * modified, fires a change event with the old and new values, and updates the ticket from the
 * project, in that order. Permissions are copied on the way in and on the way out. r_save writes
 * each field only when it is non-null, and r_load reads both after the base class.
 */
package app.workitem.transit;

import java.io.IOException;

import alvotor.metamodel.ModelContext;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;

/**
 * An editing restriction of an artifact definition ("EditingRestriction"): in the process stage it
 * names ("stage"), what the user may do with the artifact's elements ("permissions": adding,
 * deleting, reorder, renaming ...). Kept as a part of its definition and saved with it.
 */
public class EditingRestriction extends ModelElement {

    public static final String STAGE = "stage";
    public static final String PERMISSIONS = "permissions";

    private String stage;
    private String[] permissions;

    public EditingRestriction(ModelContext context) {
        super(context);
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        // Setting the same stage again does nothing, so a repeated value neither marks the element
        // modified nor fires an event.
        if (!ObjectUtil.equal(this.stage, stage)) {
            String old = this.stage;
            this.stage = stage;
            modified();
            r_firePropertyChange(STAGE, old, stage);
            r_updateTicketFromProject();
        }
    }

    public String[] getPermissions() {
        // A copy is returned, so a caller who edits the array can change the stored permissions
        // only through setPermissions.
        return permissions == null ? null : permissions.clone();
    }

    public String[] getValues() {
        return getPermissions();
    }

    public void setPermissions(String[] permissions) {
        if (!stringsEquals(this.permissions, permissions)) {
            String[] old = this.permissions;
            this.permissions = permissions == null ? null : permissions.clone();
            modified();
            // The event carries the previous stored array and the caller's array, not the copy
            // that is kept.
            r_firePropertyChange(PERMISSIONS, old, permissions);
            r_updateTicketFromProject();
        }
    }

    @Override
    public boolean setModelPropertyAsString(String name, String value) {
        if (STAGE.equals(name)) {
            setStage(value);
            return true;
        }
        return super.setModelPropertyAsString(name, value);
    }

    @Override
    public String getModelPropertyAsString(String name) {
        return STAGE.equals(name) ? stage : super.getModelPropertyAsString(name);
    }

    @Override
    public boolean setModelPropertyAsStringArray(String name, String[] value) {
        if (PERMISSIONS.equals(name)) {
            setPermissions(value);
            return true;
        }
        return super.setModelPropertyAsStringArray(name, value);
    }

    @Override
    public String[] getModelPropertyAsStringArray(String name) {
        return PERMISSIONS.equals(name) ? getPermissions() : super.getModelPropertyAsStringArray(name);
    }

    @Override
    protected PropertySet r_save(SaveContext context) throws IOException {
        PropertySet set = super.r_save(context);
        // A null field writes no key, so an unset stage or permission list is left out of the
        // saved set.
        if (stage != null) {
            r_saveSetProperty(set, STAGE, stage);
        }
        if (permissions != null) {
            r_saveSetProperty(set, PERMISSIONS, permissions);
        }
        return set;
    }

    @Override
    protected void r_load(PropertySet set, LoadContext context) throws IOException, LoadException {
        super.r_load(set, context);
        // The fields are assigned directly, not through the setters, so loading neither marks the
        // element modified nor fires change events.
        stage = r_loadGetPropertyAsString(set, STAGE, stage);
        permissions = r_loadGetPropertyAsStringArray(set, PERMISSIONS, permissions);
    }
}
