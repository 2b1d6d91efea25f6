/*
 * Grid diagram whose model types, rows, columns, scope values and sort column infos are kept as
 * string arrays, mostly element addresses. Each setter compares the new array with the current
 * one. Only when they differ does it store the array and invalidate the grid, so setting identical
 * values causes no refresh. The same five arrays are exposed as named address properties and
 * registered as properties. They are also passed to another ModelGrid by copyTo, written when
 * non-null on save, and read back through the setters on load. GridContract is met mostly with
 * fixed answers, with this grid standing in as its own view, reference and primary to quaternary
 * diagram.
 */
package app.diagram;

import java.io.IOException;
import java.util.Collection;

import alvotor.metamodel.ModelContext;
import app.annotation.Cached;
import app.context.ApplicationContext;
import app.loading.LoadException;
import app.i18n.Translator;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.DeleteContext;
import app.workitem.transit.ModelElement2;
import app.project.Project;
import app.properties.PropertySet;
import app.preferences.DiagramPreferences;
import app.event.OptionChangeEvent;
import app.view.View2;
import app.workitem.TypeRegistry;

public class ModelGrid extends AbstractGrid implements GridContract {

    /**
     * Every listed type must be enabled. Example: {Actor, Glossary} with glossary disabled returns
     * false at Glossary. A null or empty list is judged as the single type Model, which is true
     * only when custom types are on and the type registry enables Model.
     */
    @Override
    public final boolean supportsAllModelTypes() {
        // Check all subscribe model types.
        String[] modelTypes = getModelTypes();
        if (modelTypes != null && modelTypes.length > 0) {
            for (String type : modelTypes) {
                if (!supportsModelType(type)) {
                    return false;
                }
            }
            return true;
        } else {
            return supportsModelType((String)null);
        }
    }

    /**
     * The five built-in types are answered by their preference flags. Any other name is enabled
     * only through the type registry, and only while custom types are enabled; otherwise it is
     * false.
     */
    private final boolean supportsModelType(String modelType) {
        if (modelType == null) {
            modelType = "Model";
        }
        if ("Actor".equals(modelType)) {
            return DiagramPreferences.actorEnabled;
        } else if ("UseCase".equals(modelType)) {
            return DiagramPreferences.useCaseEnabled;
        } else if ("Requirement".equals(modelType)) {
            return DiagramPreferences.requirementEnabled;
        } else if ("Glossary".equals(modelType)) {
            return DiagramPreferences.glossaryEnabled;
        } else if ("BusinessRule".equals(modelType)) {
            return DiagramPreferences.businessRuleEnabled;
        } else if (DiagramPreferences.customTypesEnabled) {
            return TypeRegistry.getInstance().isTypeEnabled(modelType);
        }
        return false;
    }

    /**
     * The grid takes no subdiagrams and is fixed in place. It cannot be deleted, renamed, moved,
     * copied, edited, selected or resized, and it is never locked, transient or hidden.
     */
    @Override
    public boolean allowsSubDiagrams() {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean canDelete() {
        return false;
    }

    @Override
    public boolean canRename() {
        return false;
    }

    @Override
    public boolean canMove() {
        return false;
    }

    @Override
    public boolean canCopy() {
        return false;
    }

    @Override
    public boolean isTransient() {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isResizable() {
        return false;
    }
    
    // Section - Construction

    public ModelGrid(ModelContext context) {
        super(context);
        Translator convertor = Translator.getInstance();
        // The translated default title is also what getName returns.
        setTitle(convertor.translate("Grid"));
    }

    // Section - Property accessors

    @Override
    public void setSortColumnInfosAddress(String[] rowsAddress) {
        // An equal array is neither stored nor allowed to invalidate the grid, so reloading
        // unchanged settings does not trigger a refresh.
        if (!addressesEquals(rowsAddress, getSortColumnInfosAddress())) {
            super.setSortColumnInfosAddress(rowsAddress);
            invalidate();
        }
    }
    
    /**
     * The names of the columns the grid is sorted by, in sort order: the shown columns that its
     * sort column infos point at (an info naming no shown column is passed over).
     */
    public String[] getSortColumns() {
        Collection<String> names = new java.util.ArrayList<String>();
        String[] addresses = getSortColumnInfosAddress();
        // Columns are resolved only when sort infos exist; with a null address list the loop never
        // runs and an empty array is returned.
        AttributeDefinition[] columns = addresses == null ? null : app.workitem.GridDiagramUtil.resolveColumns(this, getProject());
        for (int i = 0; columns != null && i < addresses.length; i++) {
            // Each address is looked up in the model repository, and only SortColumnElement
            // results are used; an address resolving to anything else adds no name.
            ModelElement2 info = getModelRepository().findByAddress(addresses[i]);
            if (info instanceof app.workitem.transit.SortColumnElement) {
                // The info's column address is turned into an id so it can be compared with each
                // resolved column's getId; the first match's key is added. Example: infos for
                // columns A and B, with only A shown, give {A's key}.
                String id = app.naming.NameUtil.toId(((app.workitem.transit.SortColumnElement) info).getColumnAddress());
                for (AttributeDefinition column : columns) {
                    if (column.getId().equals(id)) {
                        names.add(column.getKey());
                        break;
                    }
                }
            }
        }
        return names.toArray(new String[names.size()]);
    }

    @Override
    public void setModelTypes(String[] modelTypes) {
        String[] oldValue = getModelTypes();
        if (!stringsEquals(modelTypes, oldValue)) {
            super.setModelTypes(modelTypes);
            // Model types alone also fire a property change carrying the old and new arrays,
            // before the grid is invalidated.
            firePropertyChange("modelTypes", oldValue, modelTypes);
            invalidate();
        }
    }

    @Override
    public void setRowsAddress(String[] rowsAddress) {
        if (!addressesEquals(rowsAddress, getRowsAddress())) {
            super.setRowsAddress(rowsAddress);
            invalidate();
        }
    }

    @Override
    public void setColumnsAddress(String[] columnsAddress) {
        if (!addressesEquals(columnsAddress, getColumnsAddress())) {
            super.setColumnsAddress(columnsAddress);
            invalidate();
        }
    }

    @Override
    public void setScopeValues(String[] scopeValues) {
        if (!addressesEquals(scopeValues, getScopeValues())) {
            super.setScopeValues(scopeValues);
            invalidate();
        }
    }
    
    @Override
    protected void collectProperties(Collection supportedProperties) {
        super.collectProperties(supportedProperties);
        // The five address arrays are registered under the code 'j', using the same names that
        // setAddressProperty and getAddressProperty dispatch on.
        supportedProperties.add(new PropertyInfo(this, "modelTypes", 'j'));
        supportedProperties.add(new PropertyInfo(this, "rowsAddress", 'j'));
        supportedProperties.add(new PropertyInfo(this, "columnsAddress", 'j'));
        supportedProperties.add(new PropertyInfo(this, "scopeValues", 'j'));
        supportedProperties.add(new PropertyInfo(this, "sortColumnInfosAddress", 'j'));
    }

    @Override
    public void setAddressProperty(String name, String[] value) {
        // Setting goes through the comparing setters, so an equal array is a no-op; unknown names
        // fall through to the superclass.
        if ("modelTypes".equals(name)) {
            setModelTypes(value);
        } else if ("rowsAddress".equals(name)) {
            setRowsAddress(value);
        } else if ("columnsAddress".equals(name)) {
            setColumnsAddress(value);
        } else if ("scopeValues".equals(name)) {
            setScopeValues(value);
        } else if ("sortColumnInfosAddress".equals(name)) {
            setSortColumnInfosAddress(value);
        } else {
            super.setAddressProperty(name, value);
        }
    }

    @Override
    public String[] getAddressProperty(String name) {
        if ("modelTypes".equals(name)) {
            return getModelTypes();
        } else if ("rowsAddress".equals(name)) {
            return getRowsAddress();
        } else if ("sortColumnInfosAddress".equals(name)) {
            return getSortColumnInfosAddress();
        } else if ("columnsAddress".equals(name)) {
            return getColumnsAddress();
        } else if ("scopeValues".equals(name)) {
            return getScopeValues();
        } else {
            return super.getAddressProperty(name);
        }
    }

    @Override
    public void copyTo(Diagram diagram) {
        super.copyTo(diagram);
        // The target must be a ModelGrid or the cast throws. Each array passes through copyArray
        // before being set, and the target invalidates itself only for values that differ from its
        // own.
        ModelGrid grid = (ModelGrid) diagram;
        grid.setModelTypes(copyArray(getModelTypes()));
        grid.setRowsAddress(copyArray(getRowsAddress()));
        grid.setSortColumnInfosAddress(copyArray(getSortColumnInfosAddress()));
        grid.setColumnsAddress(copyArray(getColumnsAddress()));
        grid.setScopeValues(copyArray(getScopeValues()));
    }
    
    @Override
    @Cached(enabled = true)
    protected PropertySet saveProperties(final SaveContext context) throws IOException {
        PropertySet propertySet = super.saveProperties(context);
        // Null arrays are skipped, so they are absent from the saved set and load back as null.
        String[] values = getModelTypes();
        if (values != null) {
            r_saveSetProperty(propertySet, "modelTypes", values);
        }
        values = getRowsAddress();
        if (values != null) {
            r_saveSetProperty(propertySet, "rowsAddress", values);
        }
        values = getColumnsAddress();
        if (values != null) {
            r_saveSetProperty(propertySet, "columnsAddress", values);
        }
        values = getScopeValues();
        if (values != null) {
            r_saveSetProperty(propertySet, "scopeValues", values);
        }
        values = getSortColumnInfosAddress();
        if (values != null) {
            r_saveSetProperty(propertySet, "sortColumnInfosAddress", values);
        }

        return propertySet;
    }

    @Override
    protected void loadProperties(final PropertySet set, final LoadContext context) throws IOException, LoadException {
        super.loadProperties(set, context);

        // Every property is read with a null default and applied through its setter. A missing
        // entry therefore sets null, which invalidates the grid only if the current array is not
        // already equal.
        String[] values = r_loadGetPropertyAsStringArray(set, "modelTypes", null);
        setModelTypes(values);

        values = r_loadGetPropertyAsStringArray(set, "rowsAddress", null);
        setRowsAddress(values);

        values = r_loadGetPropertyAsStringArray(set, "columnsAddress", null);
        setColumnsAddress(values);

        values = r_loadGetPropertyAsStringArray(set, "scopeValues", null);
        setScopeValues(values);

        values = r_loadGetPropertyAsStringArray(set, "sortColumnInfosAddress", null);
        setSortColumnInfosAddress(values);
    }

    public String getName() {
        // The contract's name is simply the diagram title.
        return getTitle();
    }

    public Project getDiagram() {
        return getProject();
    }

    public boolean supportsNesting() {
        return true;
    }
    
    /**
     * Fixed contract answers: no default model types, no notifications, and no business or bnq
     * items. setBizItems keeps nothing.
     */
    public String[] getDefaultModelTypes() {
        return null;
    }

    public final boolean isNotificationEnabled() {
        return false;
    }

    public final AttributeDefinition[] getBizItems() {
        return null;
    }

    public final void setBizItems(AttributeDefinition[] bizItems) {
    }

    public boolean isReadonlyView() {
        return false;
    }

    public final ModelElement2[] getBnqItems() {
        return null;
    }

    public boolean isValidForDisplay() {
        // Display needs both the inherited validity and every listed model type enabled, as judged
        // by supportsAllModelTypes.
        return isValid() && supportsAllModelTypes();
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isActive() {
        return true;
    }

    public ElementRef createWrapper() {
        // Uses the grid form of ElementRef, whose element field stays null.
        return new ElementRef(this);
    }

    public View2 asView() {
        return this;
    }

    public ModelElement2 getParentBnq() {
        return null;
    }
    
    public ModelElement2 createChildBnq(ModelElement2 parent, final String category) {
        // Creating and deleting are handed straight to the given parent element, which must not be
        // null.
        return parent.createChild(category);
    }
    
    public void deleteBnq(ModelElement2 parent, final DeleteContext deleteContext) {
        parent.delete(deleteContext);
    }

    public Diagram getGeReference() {
        return this;
    }

    public void registerProperties(ApplicationContext context) {
        // Registers option change events for modelTypes, and in the next method for
        // columnsAddress, each typed as String[].
        context.register(new OptionChangeEvent(this, "modelTypes", String[].class));
    }

    public void registerColumnProperties(ApplicationContext context) {
        context.register(new OptionChangeEvent(this, "columnsAddress", String[].class));
    }

    public boolean isAutoLayout() {
        return true;
    }

    /**
     * All four diagram roles resolve to this grid.
     */
    public Diagram getPrimary() {
        return this;
    }

    public Diagram getSecondary() {
        return this;
    }

    public Diagram getTertiary() {
        return this;
    }

    public Diagram getQuaternary() {
        return this;
    }
    
    public void onInit() {
        
    }

    /**
     * refreshAll reloads the grid, while refresh only invalidates it.
     */
    public void refreshAll() {
        reload();
    }

    public void refresh() {
        invalidate();
    }
    
    @Deprecated
    public boolean containsModelType(String modelType) {
        // Uses an exact, case-sensitive match against the listed types; a null type or a null list
        // gives false.
        if (modelType != null) {
            String[] modelTypes = getModelTypes();
            if (modelTypes != null) {
                for (String type : modelTypes) {
                    if (modelType.equals(type)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
