/*
 * Activity-diagram node element carrying two display options: a showConstraints flag and an
 * integer showInStates, defaulting to false and 0. Each option follows the same cycle.
 * saveProperties writes it only when non-default, loadProperties reads it back through its setter,
 * and the property accessors route its name to that setter or getter. copyElement transfers it to
 * the copy, and collectChanges compares it with a stored property set. The setters change state
 * only on a real change, and then invalidate layout, fire a property-changed event and repaint.
 */
package app.diagram.element;

import java.io.IOException;
import java.util.Collection;

import app.changes.ChangeLog;
import app.changes.PropertyChange;
import app.changevalues.BooleanPropertyChangeValueMember;
import app.changevalues.PrimitivePropertyChangeValueMember;
import app.diagram.ChildElement;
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

/**
 * An ObjectNode within an activity diagram.
 */

public abstract class ObjectNodeView extends ChildElement implements ObjectNodeElement {
    public static final String showInStatesKey = "showInStates";
    public static final String showConstraintsKey = "showConstraints";

    /**
     * These defaults, false and 0, are what saving omits and what change collection treats as
     * needing no record when no stored value exists.
     */
    protected boolean showConstraints = false;
    protected int showInStates = 0;

    public ObjectNodeView() {
        // The public constructor fixes the key to "ObjectNode"; subclasses can hand their own key
        // through the protected constructor instead.
        super("ObjectNode");
    }
    
    protected ObjectNodeView(String key) {
        super(key);
    }

    @Override
    public String getDiagramType() { return "ActivityDiagram"; }

    //  Save/Load
    //----------------------------------------------------------------------
    
    @Override
    protected PropertySet saveProperties(SaveContext saveContext) throws IOException {
        PropertySet properties = super.saveProperties(saveContext);
        // Each option is written only when it differs from its default, so an untouched node adds
        // neither key to the set.
        if (showConstraints)
            r_saveSetProperty(properties, showConstraintsKey, showConstraints);
        if (showInStates != 0)
            r_saveSetProperty(properties, showInStatesKey, showInStates);

        return properties;
    }

    @Override
    protected void loadProperties(PropertySet properties, LoadContext context) throws IOException, LoadException {
        super.loadProperties(properties, context);
        
        // Booleans and ints are read by separate helpers, each given the field's current value as
        // its third argument. Both results go through the setters, so a loaded value that differs
        // from the current one invalidates layout, fires an event and repaints.
        setShowConstraints(r_loadGetPropertyAsBoolean(properties, showConstraintsKey, showConstraints));
        setShowInStates(r_loadGetPropertyAsInt(properties, showInStatesKey, showInStates));
    }

    //  User Interface
    //----------------------------------------------------------------------

    @Override
    protected void addPropertyManagers(Collection catalogManagers) {
        super.addPropertyManagers(catalogManagers);

        // The boolean option is registered with code 'a' and the int option with code 'e';
        // PropertyManager receives these codes unchanged.
        catalogManagers.add(new PropertyManager(this, showConstraintsKey, 'a'));
        catalogManagers.add(new PropertyManager(this, showInStatesKey, 'e'));
    }

    @Override
    public void setBooleanProperty(String propertyName, boolean value) {
        // showConstraints is the only boolean name handled here; any other name, including null,
        // goes to the superclass.
        if (showConstraintsKey.equals(propertyName))
            setShowConstraints(value);
        else
            super.setBooleanProperty(propertyName, value);
    }

    @Override
    public boolean getBooleanProperty(String propertyName) {
        if (showConstraintsKey.equals(propertyName))
            return getShowConstraints();
        else
            return super.getBooleanProperty(propertyName);
    }
        
    @Override
    public void setIntProperty(String propertyName, int value) {
        // Likewise, showInStates is the only int name intercepted; every other int property
        // belongs to the superclass.
        if (showInStatesKey.equals(propertyName))
            setShowInStates(value);
        else
            super.setIntProperty(propertyName, value);
    }

    @Override
    public int getIntProperty(String propertyName) {
        if (showInStatesKey.equals(propertyName))
            return getShowInStates();
        else
            return super.getIntProperty(propertyName);
    }

    //  Copy
    //----------------------------------------------------------------------
    
    @Override
    protected DiagramElement2 copyElement(IdMap map, ModelRepository modelRepository, boolean copyStyle) {
        DiagramElement2 ce = super.copyElement(map, modelRepository, copyStyle);

        // The cast holds only if the superclass copy is an ObjectNodeView; any other type would
        // raise ClassCastException.
        ObjectNodeView toObjectNodeView = (ObjectNodeView)ce;
        
        // Both options go through the copy's setters, so the copy re-lays itself out and fires
        // events only for values that differ from its current ones.
        toObjectNodeView.setShowConstraints(getShowConstraints());
        toObjectNodeView.setShowInStates(getShowInStates());

        return ce;
    }
    
    //  Options
    //----------------------------------------------------------------------

    /** Turns the display of constraints on or off for this ObjectNode. */
    public void setShowConstraints(boolean v) {
        // An unchanged value returns at once. Otherwise the element is marked for re-layout before
        // the event fires and the repaint is requested.
        if (v != this.showConstraints) {
            this.showConstraints = v;

            invalidateLayout();
            firePropertyChanged(showConstraintsKey);
            repaint();
        }
    }

    public boolean getShowConstraints() { return this.showConstraints; }

    //  Change Collection
    //----------------------------------------------------------------------

    @Override
    protected void collectChanges(PropertySet properties, ChangeLog changeLog, ViewTarget toView) {
        // Runs the base-class collection first so its entries precede these in the log. Then each
        // option in turn, showConstraints before showInStates, follows the same three-way rule.
        super.collectChanges(properties, changeLog, toView);

        // No stored set: only a true flag is logged, as code 'a' with just the new value; false
        // logs nothing.
        if (properties == null) {
            if (showConstraints) {
                PropertyChange change = new PropertyChange('a', showConstraintsKey);
                change.setValueMember(new BooleanPropertyChangeValueMember(change, changeLog));
                change.setNewValue(showConstraints);
                changeLog.add(change);
            }
        } else {
            PropertyValue pv = properties.getValue(showConstraintsKey);

            // A stored flag that differs is logged as code 'u' with both values; stored false and
            // current true records new true, old false.
            if (pv != null && pv.hasValue()) {
                boolean oldValue = pv.getBoolean();

                if (showConstraints != oldValue) {
                    PropertyChange change = new PropertyChange('u', showConstraintsKey);
                    change.setValueMember(new BooleanPropertyChangeValueMember(change, changeLog));
                    change.setNewValue(showConstraints);
                    change.setOldValue(oldValue);
                    changeLog.add(change);
                }
            } else {
                // Key missing or empty, which is how a false flag is saved: a true flag is logged
                // as code 'u' with no old value.
                if (showConstraints) {
                    PropertyChange change = new PropertyChange('u', showConstraintsKey);
                    change.setValueMember(new BooleanPropertyChangeValueMember(change, changeLog));
                    change.setNewValue(showConstraints);
                    changeLog.add(change);
                }
            }
        }

        // The integer option repeats the rule with 0 as its default. Stored 2 and current 0 gives
        // a 'u' change with new 0, old 2, while a missing key with current 0 logs nothing.
        if (properties == null) {
            if (showInStates != 0) {
                PropertyChange change = new PropertyChange('a', showInStatesKey);
                change.setValueMember(new PrimitivePropertyChangeValueMember(change, changeLog));
                change.setNewValue(showInStates);
                changeLog.add(change);
            }
        } else {
            PropertyValue pv = properties.getValue(showInStatesKey);

            if (pv != null && pv.hasValue()) {
                int oldValue = pv.getInt();

                if (showInStates != oldValue) {
                    PropertyChange change = new PropertyChange('u', showInStatesKey);
                    change.setValueMember(new PrimitivePropertyChangeValueMember(change, changeLog));
                    change.setNewValue(showInStates);
                    change.setOldValue(oldValue);
                    changeLog.add(change);
                }
            } else {
                if (showInStates != 0) {
                    PropertyChange change = new PropertyChange('u', showInStatesKey);
                    change.setValueMember(new PrimitivePropertyChangeValueMember(change, changeLog));
                    change.setNewValue(showInStates);
                    changeLog.add(change);
                }
            }
        }
    }
    
    /**
     * Sets the 'Show in States' option for this ObjectNode.
     */
    public void setShowInStates(int v) {
        // Any int is accepted without a range check. Like setShowConstraints, it acts only on a
        // real change, invalidating layout, firing the event and repainting in that order.
        if (v != this.showInStates) {
            this.showInStates = v;

            invalidateLayout();
            firePropertyChanged(showInStatesKey);
            repaint();
        }
    }

    public int getShowInStates() { return this.showInStates; }
}
