/*
 * Adds an integer onEdge option to LinkView and carries it through saving, loading, the property
 * editor, copying and change collection. The save, load, copy and change-collection overrides run
 * the superclass step first and then deal with onEdge alone. The int property accessors pick out
 * the onEdge name and pass any other name up. ON_EDGE_OPTION_0 acts as the default throughout: it
 * is left out when saving, and it yields no change record when nothing was stored.
 */
package app.diagram.element;

import java.io.IOException;
import java.util.Collection;

import app.changes.ChangeLog;
import app.changes.PropertyChange;
import app.changevalues.PrimitivePropertyChangeValueMember;
import app.diagram.DiagramElement2;
import app.diagram.PropertyManager;
import app.loading.LoadException;
import app.properties.PropertySet;
import app.property.PropertyValue;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.view.ViewTarget;
import app.workitem.transit.IdMap;
import app.workitem.transit.ModelRepository;

abstract public class EdgeView extends LinkView {
    public static final int ON_EDGE_OPTION_0 = 0;
    public static final int ON_EDGE_OPTION_1 = 1;
    public static final int ON_EDGE_OPTION_2 = 2;
    public static final int ON_EDGE_OPTION_3 = 3;
    public static final int ON_EDGE_OPTION_4 = 4;
    public static final String onEdgeKey = "onEdge";

    /**
     * Meant to hold one of the ON_EDGE_OPTION_ values, but setOnEdge stores any int as given, with
     * no range check.
     */
    protected int onEdge = ON_EDGE_OPTION_0;

    public EdgeView(String key) {
        super(key);
    }

    @Override
    protected PropertySet saveProperties(SaveContext saveContext) throws IOException {
        PropertySet properties = super.saveProperties(saveContext);
        // Writes the key only for a non-default value, so a default edge leaves onEdgeKey out of
        // the property set entirely.
        if (onEdge != ON_EDGE_OPTION_0)
            r_saveSetProperty(properties, onEdgeKey, onEdge);

        return properties;
    }

    @Override
    protected void loadProperties(PropertySet properties, LoadContext context) throws IOException, LoadException {
        super.loadProperties(properties, context);
        
        // The current field value, which is option 0 unless already changed, goes in as the third
        // argument; the result passes through setOnEdge, which repaints only when the value really
        // changes.
        setOnEdge(r_loadGetPropertyAsInt(properties, onEdgeKey, onEdge));
    }

    @Override
    protected void addPropertyManagers(Collection catalogManagers) {
        super.addPropertyManagers(catalogManagers);

        // Registers onEdge with the property editor under code 'e', the same code the sibling
        // element files use for their int options.
        catalogManagers.add(new PropertyManager(this, onEdgeKey, 'e'));
    }

    @Override
    public void setIntProperty(String propertyName, int value) {
        // Calling equals on the constant means a null name does not throw; it simply falls through
        // to the superclass.
        if (onEdgeKey.equals(propertyName))
            setOnEdge(value);
        else
            super.setIntProperty(propertyName, value);
    }
    
    @Override
    public int getIntProperty(String propertyName) {
        if (onEdgeKey.equals(propertyName))
            return getOnEdge();
        else
            return super.getIntProperty(propertyName);
    }

    @Override
    protected DiagramElement2 copyElement(IdMap map, ModelRepository modelRepository, boolean copyStyle) {
        DiagramElement2 ce = super.copyElement(map, modelRepository, copyStyle);
        // The cast holds only if super.copyElement returns an EdgeView; any other type would raise
        // ClassCastException here.
        EdgeView toEdgeView = (EdgeView)ce;
        toEdgeView.setOnEdge(getOnEdge());

        return ce;
    }

    public void setOnEdge(int v) {
        // Acts only on a real change. Unlike the option setters in the other element files, it
        // only repaints: it neither invalidates layout nor fires a property event.
        if (onEdge != v) {
            onEdge = v;

            repaint();
        }
    }

    public int getOnEdge() { return onEdge; }


    //  Change Collection
    //----------------------------------------------------------------------

    @Override
    protected void collectChanges(PropertySet properties, ChangeLog changeLog, ViewTarget toView) {
        // Base-class changes are logged first. With no stored set, a non-default onEdge is logged
        // as code 'a' with only the new value. With a stored value that differs, it is logged as
        // code 'u' with both values: stored 2 and current 4 gives new 4, old 2.
        super.collectChanges(properties, changeLog, toView);

        if (properties == null) {
            if (onEdge != ON_EDGE_OPTION_0) {
				PropertyChange change = new PropertyChange('a', onEdgeKey);
				change.setValueMember(new PrimitivePropertyChangeValueMember(change, changeLog));
				change.setNewValue(onEdge);
				changeLog.add(change);
            }
        } else {
            PropertyValue pv = properties.getValue(onEdgeKey);

            if (pv != null && pv.hasValue()) {
                int oldValue = pv.getInt();
                
                if (onEdge != oldValue) {
						PropertyChange change = new PropertyChange('u', onEdgeKey);
						change.setValueMember(new PrimitivePropertyChangeValueMember(change, changeLog));
						change.setNewValue(onEdge);
						change.setOldValue(oldValue);
						changeLog.add(change);
                }
            } else {
                // Reached when the stored set has no usable onEdge entry, which matches how saving
                // omits the default. A non-default current value is logged as code 'u' with no old
                // value, for example current 3 alone.
                if (onEdge != ON_EDGE_OPTION_0) {
					PropertyChange change = new PropertyChange('u', onEdgeKey);
					change.setValueMember(new PrimitivePropertyChangeValueMember(change, changeLog));
					change.setNewValue(onEdge);
					changeLog.add(change);
                }
            }
        }
    }
}
