/*
 * Abstract GridContract base whose methods answer with empty values: null, false or 0, and setters
 * that keep nothing. Many of them are final, so subclasses cannot change the caption, model types,
 * scope, visibility, wrapper, tertiary and quaternary diagrams, or refreshAll. The rest, such as
 * row and column addresses, preferred size, listeners, view, bnq handling and primary and
 * secondary diagrams, may be overridden. Subclasses still supply the name, project, model types,
 * column addresses, row count setter and display validity.
 */
package app.diagram;

import java.beans.PropertyChangeListener;

import app.context.ApplicationContext;
import app.context.AppContext;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.DeleteContext;
import app.workitem.transit.ModelElement2;
import app.view.View2;

public abstract class StubGrid implements GridContract {

    public final String getCaption() {
        return null;
    }

    public final boolean supportsNesting() {
        return false;
    }

    public final void setModelTypes(String[] newTypes) {
    }

    public final String[] getDefaultModelTypes() {
        return null;
    }
    
    public void setColumnsAddress(String[] addresses) {
    }
    
    public final boolean isNotificationEnabled() {
        return false;
    }

    public final AttributeDefinition[] getBizItems() {
        return null;
    }

    public final void setBizItems(AttributeDefinition[] attributeDefn) {
    }

    public final boolean isReadonlyView() {
        return false;
    }
    public String[] getRowsAddress() {
        return null;
    }
    
    public void setRowsAddress(String[] addresses) {
    }

    /**
     * With the row count fixed at 0, the inherited getScopeType also answers 0, the project scope
     * code.
     */
    public final int getRowCount() {
        return 0;
    }

    public final String[] getScopeValues() {
        return null;
    }

    public final boolean isFiltered() {
        return false;
    }

    public final void setSortMode(int sortMode) {
    }

    public final void setScopeValues(String[] addresses) {
    }

    public final void setShowAll(boolean showAll) {
    }

    public ModelElement2[] getBnqItems() {
        return null;
    }

    public int getPreferredWidth() {
        // The width is read from the application's grid font size preference rather than from any
        // stored width; setPreferredWidth keeps nothing.
        return AppContext.getInstance().getPreferences().getGridFontSize();
    }

    public void setPreferredWidth(int newWidth) {
    }

    public int getPreferredHeight() {
        return 0;
    }

    public void setPreferredHeight(int newHeight) {
    }

    public void addChangeListener(PropertyChangeListener listener) {
    }

    public void removeChangeListener(PropertyChangeListener listener) {
    }

    /**
     * A stub grid is never visible or active.
     */
    public final boolean isVisible() {
        return false;
    }
    public final boolean isActive() {
        return false;
    }
    /**
     * Callers of these accessors must cope with null: no wrapper, view, bnq elements or referenced
     * diagrams exist here.
     */
    public final ElementRef createWrapper() {
        return null;
    }
    public View2 asView() {
        return null;
    }
    public ModelElement2 getParentBnq() {
        return null;
    }
    public ModelElement2 getRootBnq() {
        return null;
    }
    public ModelElement2 createChildBnq(ModelElement2 parentBnq, String category) {
        return null;
    }
    public void deleteBnq(ModelElement2 parentBnq, final DeleteContext deleteContext) {
    }
    public Diagram getGeReference() {
        return null;
    }

    public void registerProperties(ApplicationContext context) {
    }

    public void registerColumnProperties(ApplicationContext context) {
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

    public final Diagram getTertiary() {
        return null;
    }
    
    public final Diagram getQuaternary() {
        return null;
    }

    /**
     * Initialising and refreshing all do nothing; only refresh may be overridden.
     */
    public final void onInit() {
    }

    public final void refreshAll() {
    }

    public void refresh() {
        // Nothing needed
    }

    /** A stub grid lists its own project's elements only; the setter is ignored. */
    public final boolean isIncludeReferenced() {
        return false;
    }

    public final void setIncludeReferenced(boolean includeReferenced) {
    }

    public final void setFontSize(int fontSize) {
    }

    public final boolean showsModelElementButtons() {
        return false;
    }

    /**
     * Selection is never synced and markClean has nothing to forget.
     */
    public final boolean isSelectionSynced() {
        return false;
    }

    public final void markClean() {
    }

    /** A stub grid shows elements by name (code 0); the setter is ignored. */
    public final int getDisplayCode() {
        return 0;
    }

    public final void setDisplayCode(int displayCode) {
    }
}
