/*
 * Presents one baggage through the grid contract. The grid's model types map to the baggage's
 * element type and its columns map to the baggage's properties. The source's diagram type supplies
 * the default type choices. The optional diagram only decides the row count, scope values and
 * items. Most other grid settings return fixed values and their setters do nothing, so changes to
 * them are not kept.
 */
package app.baggage.ui;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;

import app.baggage.BaggageSource;
import app.context.AppContext;
import app.diagram.Diagram;
import app.diagram.ElementRef;
import app.diagramtype.DiagramModelTypes;
import app.diagram.GridContract;
import alvotor.metamodel.ModelContext;
import app.preferences.DiagramPreferences;
import app.project.Project;
import app.context.ApplicationContext;
import app.view.View2;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.BaggageModel;
import app.workitem.transit.BaggageProperty;
import app.workitem.transit.BaggagePropertySet;
import app.workitem.transit.DeleteContext;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelRepository;

/**
 * Presents a {@link BaggageModel} as a {@link GridContract}.
 */
public final class BaggageAdapter implements GridContract {

    private final BaggageSource source;
    private final BaggageModel baggage;
    private final Diagram diagram;

    public BaggageAdapter(BaggageSource source, BaggageModel baggage, Diagram diagram) {

        this.source = source;
        this.baggage = baggage;
        this.diagram = diagram;
    }

    public BaggageModel getBaggage() {
        return baggage;
    }

    public BaggageSource getSource() {
        return source;
    }

    public void onInit() {
    }

    public void refreshAll() {
    }

    public void refresh() {
    }

    public String getName() {
        return baggage.getNickname();
    }

    /**
     * Returns the project of the baggage's repository, not a diagram.
     */
    public Project getDiagram() {
        return baggage.getModelRepository().getProject();
    }

    public String getCaption() {
        return null;
    }

    public boolean supportsNesting() {
        return false;
    }

    /**
     * When the baggage has no element type yet, the first default type is written into it, so
     * reading can change the model. Example: a ChartDiagram source gives ChartRelationship, which
     * is stored and returned alone. With no defaults the result is null and the baggage is left
     * untouched.
     */
    public String[] getModelTypes() {

        if (baggage.getType() != null) {
            return (new String[]{
                baggage.getType()
            });
        }

        String arr[] = getDefaultModelTypes();
        if (arr != null && arr.length > 0) {
            baggage.setElementType(arr[0]);
            return (new String[]{
                baggage.getType()
            });
        } else {
            return null;
        }
    }

    /**
     * Only the first chosen type is kept; a null or empty array clears the element type.
     */
    public void setModelTypes(String arr[]) {
        if (arr != null && arr.length > 0) {
            baggage.setElementType(arr[0]);
        } else {
            baggage.setElementType(null);
        }
    }

    /**
     * No type name gives no defaults, and chart diagrams get a fixed relationship type. Any other
     * diagram type gets its registered model types, with an empty list turned into null.
     */
    public String[] getDefaultModelTypes() {

        String diagramType = source.getName();
        if (diagramType == null) {
            return (null);
        }

        if ("ChartDiagram".equals(diagramType)) {
            return (new String[]{
                "ChartRelationship"
            });
        }

        String arr[] = DiagramModelTypes.forDiagramType(diagramType);
        if (arr == null || arr.length == 0) {
            return (null);
        } else {
            return arr;
        }
    }

    public String[] getColumnsAddress() {
        return null;
    }

    public void setColumnsAddress(String aAddr[]) {
    }

    public boolean isNotificationEnabled() {
        return true;
    }

    /**
     * Builds the grid columns from the baggage's properties: a name column first, then one column
     * per property. Each property column takes the property's key as its default value.
     */
    public AttributeDefinition[] getBizItems() {
        Collection bizitems = new ArrayList();
        ModelRepository rep = baggage.getModelRepository();
        BaggagePropertySet properties = baggage.getProperties(false);

        // The name column is added even when the baggage has no property set, and is skipped only
        // when a property called name exists.
        if (properties == null || properties.getProperty("name") == null) {
            AttributeDefinition nameItem = (AttributeDefinition) rep.newElement(
                "GridDiagramColumn", false
            );
            nameItem.r_setModelRepository(rep);
            nameItem.setFieldName("name");
            nameItem.setKind(0);
            bizitems.add(nameItem);
        }

        if (properties != null && properties.metaModelElementCount() > 0) {
            // Column kind 0 marks a property that the element type's model context defines as an
            // attribute; kind 1 marks any other. Without an element type there is no context, so
            // every property column gets kind 1.
            ModelContext mcntxt = baggage.getType() == null ? null
                    : ModelRegistry.getInstance().getContext(baggage.getType());
            BaggageProperty props[] = properties.getProperties();
            for (int i = 0; i < props.length; i++) {
                AttributeDefinition diagramprop
                    = (AttributeDefinition) rep.newElement(
                    "GridDiagramColumn", false);
                diagramprop.r_setModelRepository(rep);
                diagramprop.setFieldName(props[i].getName());
                diagramprop.setDefaultValue(props[i].getKey());
                Object metaFieldParam =
                    mcntxt == null ? null : mcntxt.getAttribute(
                    props[i].getName());
                if (metaFieldParam != null) {
                    diagramprop.setKind(0);
                } else {
                    diagramprop.setKind(1);
                }
                bizitems.add(diagramprop);
            }
        }
        return
            (AttributeDefinition[]) bizitems.toArray(
                new AttributeDefinition[bizitems.size()]
            );
    }

    /**
     * Replaces the whole property set, so properties for columns absent from the array are
     * dropped. A null or empty array removes the set. Only column kinds 0 and 1 are stored; other
     * kinds are skipped.
     */
    public void setBizItems(AttributeDefinition aGdcs[]) {

        if (aGdcs != null && aGdcs.length > 0) {
            ModelRepository rep = baggage.getModelRepository();
            BaggagePropertySet props = baggage.getProperties(true);
            BaggagePropertySet newProps = new BaggagePropertySet();
            for (int i = 0; i < aGdcs.length; i++) {
                switch (aGdcs[i].getKind()) {
                    case 1:
                    case 0:
                        String fld = aGdcs[i].getKey();
                        String dflt = aGdcs[i].getDefaultValue();
                        // Defaults are trimmed and a blank one becomes null, so a value of only
                        // spaces stores nothing.
                        if (dflt != null) {
                            dflt = dflt.trim();
                            if (dflt.length() == 0) {
                                dflt = null;
                            }
                        }
                        // a name column without a default value is not stored
                        if ("name".equals(fld) && dflt == null) {
                            continue;
                        }

                        // An existing property with the same key is reused; otherwise a new
                        // BaggageProperty named by the key is created in the repository.
                        BaggageProperty prop = props.getProperty(fld);
                        if (prop == null) {
                            prop = (BaggageProperty) rep.createModelElement(
                                "BaggageProperty", fld
                            );
                        }
                        prop.setValue(dflt);
                        newProps.addProperty(prop);
                        break;
                }
            }
            baggage.setProperties(newProps);
        } else {
            baggage.setProperties(null);
        }
    }

    public boolean isReadonlyView() {
        return true;
    }

    public String[] getRowsAddress() {
        return null;
    }

    public void setRowsAddress(String aAddr[]) {
    }

    /**
     * The row count depends only on whether a diagram was given: 3 with one, 0 without.
     */
    public int getRowCount() {
        if (diagram != null) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * The diagram's id is the only scope value; without a diagram there is none.
     */
    public String[] getScopeValues() {
        if (diagram != null) {
            return (new String[]{
                diagram.getId()
            });
        } else {
            return null;
        }
    }

    public boolean isFiltered() {
        return false;
    }

    public void setSortMode(int mode) {
    }

    /** The grid panel's scope choice, kept as the sort mode is (not at all). */
    public void setRowCount(int rowCount) {
        setSortMode(rowCount);
    }

    public void setScopeValues(String arr[]) {
    }

    public void setShowAll(boolean showall) {
    }

    /**
     * With a diagram the items are null; without one they are an empty array.
     */
    public ModelElement2[] getBnqItems() {
        if (diagram != null) {
            return null;
        } else {
            return new ModelElement2[0];
        }
    }

    /**
     * The width is read from the application settings on each call; setPreferredWidth does not
     * change it.
     */
    public int getPreferredWidth() {
        return AppContext.getInstance().getSettings().getGridColumnWidth();
    }

    public void setPreferredWidth(int aWidth) {
    }

    public int getPreferredHeight() {
        return 0;
    }

    public void setPreferredHeight(int aHeight) {
    }

    public void addChangeListener(PropertyChangeListener plistener) {
    }

    public void removeChangeListener(PropertyChangeListener plistener) {
    }

    /**
     * Reads the static grid display preference on each call, so a change to it takes effect at the
     * next call.
     */
    public boolean isValidForDisplay() {
        return DiagramPreferences.gridDisplayEnabled;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isActive() {
        return true;
    }

    public ElementRef createWrapper() {
        return new ElementRef(baggage);
    }

    /**
     * The baggage itself serves as the view.
     */
    public View2 asView() {
        return baggage;
    }

    public ModelElement2 getParentBnq() {
        return null;
    }

    public ModelElement2 getRootBnq() {
        return null;
    }

    public ModelElement2 createChildBnq(ModelElement2 elm, String type) {
        return null;
    }

    public void deleteBnq(ModelElement2 toBeDeleted, DeleteContext cntxt) {
    }

    public Diagram getGeReference() {
        return null;
    }

    public void registerProperties(ApplicationContext container) {
    }

    public void registerColumnProperties(ApplicationContext container) {
    }

    public boolean isAutoLayout() {
        return false;
    }

    public Diagram getPrimary() {
        return null;
    }

    public Diagram getSecondary() {
        return null;
    }

    public Diagram getTertiary() {
        return null;
    }

    public Diagram getQuaternary() {
        return null;
    }

    /** A baggage's grid is a read-only view of its own project: these settings are not kept. */
    public boolean isIncludeReferenced() {
        return false;
    }

    public void setIncludeReferenced(boolean includeReferenced) {
    }

    public void setFontSize(int fontSize) {
    }

    /** The "..." beside Model Element chooses the baggage's element type among the diagram's. */
    public boolean showsModelElementButtons() {
        return true;
    }

    public boolean isSelectionSynced() {
        return false;
    }

    public void markClean() {
    }

    /** A baggage's grid shows elements by name (code 0); the setter is ignored. */
    public int getDisplayCode() {
        return 0;
    }

    public void setDisplayCode(int displayCode) {
    }
}
