package app.diagram;

import java.beans.PropertyChangeListener;

import app.context.ApplicationContext;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.DeleteContext;
import app.workitem.transit.ModelElement2;
import app.project.Project;
import app.view.View2;

/**
 * Contract shared by ModelGrid and StubGrid. Array getters may return null, and setters may ignore
 * their argument, as StubGrid's do.
 */
public interface GridContract {
    
    String getName();
    
    Project getDiagram();
    
    String getCaption();
    
    boolean supportsNesting();
    
    String[] getModelTypes();
    
    void setModelTypes(String[] modelTypes);

    String[] getDefaultModelTypes();
    
    String[] getColumnsAddress();
    
    void setColumnsAddress(String[] addresses);

    boolean isNotificationEnabled();

    AttributeDefinition[] getBizItems();

    void setBizItems(AttributeDefinition[] attributeDefn);

    boolean isReadonlyView();
    
    String[] getRowsAddress();

    void setRowsAddress(String[] addresses);

    int getRowCount();

    void setRowCount(int rowCount);

    String[] getScopeValues();

    boolean isFiltered();

    void setSortMode(int sortMode);

    /** The scope code the grid picks its rows by, kept as its row count (0 project, 1 chosen packages, 2 all diagrams, 3 chosen diagrams, 4 all labels, 5 chosen labels, 6 no package, 7 no diagram, 8 no label). */
    default int getScopeType() {
        return getRowCount();
    }

    void setScopeValues(String[] addresses);

    void setShowAll(boolean showAll);

    ModelElement2[] getBnqItems();

    int getPreferredWidth();

    void setPreferredWidth(int newWidth);

    int getPreferredHeight();

    void setPreferredHeight(int newHeight);

    void addChangeListener(PropertyChangeListener listener);

    void removeChangeListener(PropertyChangeListener listener);

    boolean isValidForDisplay();

    boolean isVisible();

    boolean isActive();
    
    /**
     * This may return null, as StubGrid's does.
     */
    ElementRef createWrapper();
    
    View2 asView();
    
    ModelElement2 getParentBnq();
    
    ModelElement2 getRootBnq();
    
    ModelElement2 createChildBnq(ModelElement2 parentBnq, String category);
    
    void deleteBnq(ModelElement2 parentBnq, final DeleteContext deleteContext);
    
    Diagram getGeReference();

    void registerProperties(ApplicationContext context);

    void registerColumnProperties(ApplicationContext context);

    boolean isAutoLayout();

    /**
     * ModelGrid returns itself for all four slots and StubGrid returns null, so callers must
     * handle null.
     */
    Diagram getPrimary();

    Diagram getSecondary();

    Diagram getTertiary();

    Diagram getQuaternary();

    void onInit();
    
    void refreshAll();

    void refresh();

    /** Whether the rows also come from the projects this one references. */
    boolean isIncludeReferenced();

    void setIncludeReferenced(boolean includeReferenced);

    /** The font size the grid's table is shown in. */
    void setFontSize(int fontSize);

    /** Whether the filter form shows the model element buttons beside the model element field. */
    boolean showsModelElementButtons();

    /** Whether a row selected in the grid is published as the workbench's selection. */
    boolean isSelectionSynced();

    /** How the grid shows model elements (NameDisplayMode's code: name, ID, or ID and name). */
    int getDisplayCode();

    void setDisplayCode(int displayCode);

    /** Forgets the changes the grid's settings were given while they were loaded into a view. */
    void markClean();
}
