/*
 * Holds a stakeholder's documentation in two forms, an HTML string and a plain-text string, plus
 * two flags. It exposes them through typed getters and setters and through name-keyed generic
 * property methods, which pass any other name to the superclass. Saving writes only values that
 * differ from their defaults, and loading reads each key back into its field. Every setter acts
 * only on a real change, then marks the element modified, fires a property change and refreshes
 * the ticket, in that order. Reading the documentation as HTML can fall back to converting the
 * plain text when no HTML is stored.
 */
package app.workitem.transit;

import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
import app.properties.PropertySet;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import java.io.IOException;

public class Stakeholder extends BaseElement {
    
    /**
     * These names serve at once as save keys, descriptor names and property-change event names.
     */
    public static final String DOCUMENTATION = "documentation";
    public static final String PREDEFINE = "predefine";
    public static final String PREDEFINE_VISIBLE = "predefineVisible";
    
    /**
     * HTML documentation; null means none is stored, which makes getDocumentation(true) derive
     * HTML from documentationPlain instead.
     */
    private String documentation;
    /**
     * Plain-text documentation, empty by default; the empty string is the one value r_save leaves
     * out.
     */
    private String documentationPlain = "";
    private boolean predefine = false;
    private boolean predefineVisible = false;
    
    public Stakeholder(ModelContext modelContext) {
        super(modelContext);
        setDefaultName("Stakeholder");
    }

    @Override
    protected PropertySet r_save(SaveContext sc) throws IOException {
        PropertySet ps = super.r_save(sc);
        // Only a non-null HTML value is written, so documentation null leaves no key in the set.
        if (this.documentation != null) {
            r_saveSetProperty(ps, DOCUMENTATION, this.documentation);
        }
        // The plain text is skipped only when it equals the empty default; a null value is still
        // passed on to r_saveSetProperty.
        if (documentationPlain == null || !documentationPlain.equals("")) {
            r_saveSetProperty(ps, "documentation_plain", this.documentationPlain);
        }
        // Flags are written only when true; false, their initial value, leaves no key.
        if (predefine) {
            r_saveSetProperty(ps, PREDEFINE, this.predefine);
        }
        if (predefineVisible) {
            r_saveSetProperty(ps, PREDEFINE_VISIBLE, this.predefineVisible);
        }
        return ps;
    }

    @Override
    protected void r_load(PropertySet ps, LoadContext ci) throws IOException, LoadException {
        // Superclass state is read first; each read is given the field's present value along with
        // its key, since r_save leaves default values out of the set.
        super.r_load(ps, ci);
        this.documentation = r_loadGetPropertyAsString(ps, DOCUMENTATION, documentation);
        // The plain text is stored under the literal key documentation_plain, while the generic
        // string accessors reach it under the DOCUMENTATION name.
        this.documentationPlain = r_loadGetPropertyAsString(ps, "documentation_plain", this.documentationPlain);
        this.predefine = r_loadGetPropertyAsBoolean(ps, PREDEFINE, this.predefine);
        this.predefineVisible = r_loadGetPropertyAsBoolean(ps, PREDEFINE_VISIBLE, this.predefineVisible);
    }

    @Override
    public ModelProperty getModelPropertyByName(String propertyName) {
        if (DOCUMENTATION.equals(propertyName)) {
            // The documentation descriptor is HTML-typed; the plain form is reached only through
            // the string accessors further down.
            return new HtmlStringModelProperty(this, DOCUMENTATION, "Documentation", true, null);
        }
        if (PREDEFINE.equals(propertyName)) {
            return new BooleanProperty(this, PREDEFINE, "Predefine", true, false);
        }
        if (PREDEFINE_VISIBLE.equals(propertyName)) {
            return new BooleanProperty(this, PREDEFINE_VISIBLE, "Predefine Visible", true, false);
        }
        return super.getModelPropertyByName(propertyName);
    }

    @Override
    public ReferencedByList getOrCreatePropertyReferencedBy(String propertyName) {
        return super.getOrCreatePropertyReferencedBy(propertyName);
    }

    @Override
    public boolean setModelPropertyAsHTMLString(String propertyName, String value) {
        // Through the HTML accessors DOCUMENTATION addresses the HTML field, whereas the plain
        // string accessors below address documentationPlain under the same name.
        if (DOCUMENTATION.equals(propertyName)) {
            setDocumentation(value);
            return true;
        }
        return super.setModelPropertyAsHTMLString(propertyName, value);
    }

    @Override
    public String getModelPropertyAsHTMLString(String propertyName, boolean convertPlainIfAvailable) {
        if (DOCUMENTATION.equals(propertyName)) {
            // The caller's flag is passed on, so with false a missing HTML value comes back as
            // null instead of converted plain text.
            return getDocumentation(convertPlainIfAvailable);
        }
        return super.getModelPropertyAsHTMLString(propertyName, convertPlainIfAvailable);
    }

    @Override
    public boolean setModelPropertyAsString(String propertyName, String value) {
        if (DOCUMENTATION.equals(propertyName)) {
            setDocumentationPlain(value);
            return true;
        }
        return super.setModelPropertyAsString(propertyName, value);
    }

    @Override
    public String getModelPropertyAsString(String propertyName) {
        if (DOCUMENTATION.equals(propertyName)) {
            return getDocumentationPlain();
        }
        if (PREDEFINE.equals(propertyName)) {
            // Flags are rendered as "true" or "false"; setting them goes through
            // setModelPropertyAsBoolean, since the string setter handles only documentation.
            return String.valueOf(isPredefine());
        }
        if (PREDEFINE_VISIBLE.equals(propertyName)) {
            return String.valueOf(isPredefineVisible());
        }
        return super.getModelPropertyAsString(propertyName);
    }

    @Override
    public boolean setModelPropertyAsBoolean(String propertyName, boolean value) {
        if (PREDEFINE.equals(propertyName)) {
            setPredefine(value);
            return true;
        }
        if (PREDEFINE_VISIBLE.equals(propertyName)) {
            setPredefineVisible(value);
            return true;
        }
        return super.setModelPropertyAsBoolean(propertyName, value);
    }

    @Override
    public boolean getModelPropertyAsBoolean(String propertyName) {
        if (PREDEFINE.equals(propertyName)) {
            return isPredefine();
        }
        if (PREDEFINE_VISIBLE.equals(propertyName)) {
            return isPredefineVisible();
        }
        return super.getModelPropertyAsBoolean(propertyName);
    }

    public void setDocumentation(String value) {
        // Change guard: the reference test catches identical objects and two nulls, the equals
        // test the rest; old null and new "x" is a change, old "x" and new "x" is none, old "x"
        // and new null is a change.
        if (documentation != value && (documentation == null || !documentation.equals(value))) {
            String oldValue = this.documentation;
            this.documentation = value;
            modified();
            // After the DOCUMENTATION event a second one, false to true, signals the HTML view;
            // its old and new values always differ.
            r_firePropertyChange(DOCUMENTATION, oldValue, value);
            r_updateTicketFromProject();
            r_firePropertyChange("htmlDocumentation", false, true);
        }
    }

    /**
     * Defaults to the converting form, so a stakeholder holding only plain text still yields HTML
     * here.
     */
    public String getDocumentation() {
        return getDocumentation(true);
    }

    public String getDocumentation(boolean convertPlainIfAvailable) {
        // Stored HTML wins over plain text whatever the flag is.
        if (this.documentation != null) {
            return this.documentation;
        } else if (convertPlainIfAvailable) {
            // No HTML documentation stored: derive it from the plain-text documentation
            return HtmlText.toHtml(this.documentationPlain);
        } else {
            return null;
        }
    }

    public void setDocumentationPlain(String value) {
        // Same guard as setDocumentation; the event goes out under DOCUMENTATION as well, so
        // listeners on that name hear plain and HTML edits alike, each followed by the
        // htmlDocumentation signal.
        if (this.documentationPlain != value && (this.documentationPlain == null || !documentationPlain.equals(value))) {
            String oldValue = this.documentationPlain;
            this.documentationPlain = value;
            modified();
            r_firePropertyChange(DOCUMENTATION, oldValue, value);
            r_updateTicketFromProject();
            r_firePropertyChange("htmlDocumentation", false, true);
        }
    }

    public String getDocumentationPlain() {
        return this.documentationPlain;
    }

    public void setPredefine(boolean value) {
        // Acts only on a real change, then marks modified, notifies listeners with the old and new
        // value, and refreshes the ticket.
        if (predefine != value) {
            boolean oldValue = this.predefine;
            this.predefine = value;
            modified();
            r_firePropertyChange(PREDEFINE, oldValue, value);
            r_updateTicketFromProject();
        }
    }

    public boolean isPredefine() {
        return this.predefine;
    }

    public void setPredefineVisible(boolean value) {
        // Same change-only sequence as setPredefine, for the visibility flag.
        if (predefineVisible != value) {
            boolean oldValue = this.predefineVisible;
            this.predefineVisible = value;
            modified();
            r_firePropertyChange(PREDEFINE_VISIBLE, oldValue, value);
            r_updateTicketFromProject();
        }
    }

    public boolean isPredefineVisible() {
        return this.predefineVisible;
    }
}
