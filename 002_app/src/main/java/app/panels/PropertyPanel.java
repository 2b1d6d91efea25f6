package app.panels;

import app.context.ApplicationContext;
import app.model.Repository;
import app.persistence.SaveContext;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A property panel of the session's sheets (app.properties.PropertySheet): it reports its changes
 * as modified, commits them when the sheet saves and focuses its editor when the sheet starts.
 */
public abstract class PropertyPanel extends app.properties.PropertyPanel {

    /** The session the sheet is edited in. */
    public final ApplicationContext session;

    /** The property the panel is made for, as its page declared it (PropertyDescriptor.declare). */
    protected final PropertyDescriptor propertyDescriptor;

    protected PropertyPanel(ApplicationContext session, Repository repository, ModelElement2 element) {
        super(null, (ModelRepository) repository, element);
        this.session = session;
        this.propertyDescriptor = PropertyDescriptor.take();
    }

    /** Focuses the field the value is edited in. */
    public abstract void focusEditor();

    /** Writes the value edited to the element. */
    public abstract void commit();

    public abstract boolean isModified();

    /** The sheet the panel is on. */
    public app.properties.PropertySheet getPropertySheet() {
        return (app.properties.PropertySheet) getParent();
    }

    /** The text of the panel's label. */
    public String getTitle() {
        return modelLabel.getText();
    }

    @Override
    public boolean hasChanges() {
        return isModified();
    }

    @Override
    public void save(SaveContext context) {
        commit();
    }

    @Override
    public void requestInitialFocus() {
        focusEditor();
    }
}
