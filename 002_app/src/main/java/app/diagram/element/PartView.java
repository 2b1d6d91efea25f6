/*
 * Composite-structure element that adds an integer showMultiplicityOption, defaulting to
 * MULTIPLICITY_OPTION_1, on top of ChildElement. The option moves through save, load, the property
 * editor, the int property accessors, copying and change collection. In each stage the superclass
 * is consulted for everything else. Each of these paths that changes the value goes through
 * setShowMultiplicityOption, so loading, copying and editing all invalidate layout, fire an event
 * and repaint when the value really changes.
 */
package app.diagram.element;

import java.io.IOException;
import java.util.Collection;

import app.changes.ChangeLog;
import app.changes.PropertyChange;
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
 * A Part within a composite structure diagram.
 */
public abstract class PartView extends ChildElement {
    public static final String showMultiplicityOptionKey = "showMultiplicityOption";

    /**
     * Option values 1 to 4. MULTIPLICITY_OPTION_4 and MULTIPLICITY_OPTION_4_ALT share the value 4,
     * so a stored 4 stands for either name.
     */
    public static final int MULTIPLICITY_OPTION_1 = 1;
    public static final int MULTIPLICITY_OPTION_2 = 2;
    public static final int MULTIPLICITY_OPTION_3 = 3;
    public static final int MULTIPLICITY_OPTION_4 = 4;
    public static final int MULTIPLICITY_OPTION_4_ALT = 4;

    /**
     * Option 1 is the value that saving omits and change collection treats as needing no record.
     */
    protected int showMultiplicityOption = MULTIPLICITY_OPTION_1;

    public PartView() {
        super("Part");
    }
    
    protected PartView(String key) {
        super(key);
    }

    @Override
    public String getDiagramType() { return "CompositeStructureDiagram"; }

    //  Save/Load
    //----------------------------------------------------------------------
    
    @Override
    protected PropertySet saveProperties(SaveContext saveContext) throws IOException {
        PropertySet properties = super.saveProperties(saveContext);
        // Writes the key only when the option is not 1, so a default part leaves
        // showMultiplicityOptionKey out of the set.
        if (showMultiplicityOption != MULTIPLICITY_OPTION_1 )
            r_saveSetProperty(properties, showMultiplicityOptionKey, showMultiplicityOption);

        return properties;
    }

    @Override
    protected void loadProperties(PropertySet properties, LoadContext context) throws IOException, LoadException {
        super.loadProperties(properties, context);
        
        // The current field value is passed as the third argument; the result goes through the
        // setter rather than the field, so a changed value triggers re-layout.
        setShowMultiplicityOption(r_loadGetPropertyAsInt(properties, showMultiplicityOptionKey, showMultiplicityOption));
    }

    //  User Interface
    //----------------------------------------------------------------------

    @Override
    protected void addPropertyManagers(Collection catalogManagers) {
        super.addPropertyManagers(catalogManagers);

        // Registered with the property editor under code 'e', matching the other int options in
        // these element files.
        catalogManagers.add(new PropertyManager(this, showMultiplicityOptionKey, 'e'));
    }

    @Override
    public void setIntProperty(String propertyName, int value) {
        // Only showMultiplicityOptionKey is picked out; other names, null included, go to the
        // superclass.
        if (showMultiplicityOptionKey.equals(propertyName))
            setShowMultiplicityOption(value);
        else
            super.setIntProperty(propertyName, value);
    }

    @Override
    public int getIntProperty(String propertyName) {
        if (showMultiplicityOptionKey.equals(propertyName))
            return getShowMultiplicityOption();
        else
            return super.getIntProperty(propertyName);
    }

    //  Copy
    //----------------------------------------------------------------------
    
    @Override
    protected DiagramElement2 copyElement(IdMap map, ModelRepository modelRepository, boolean copyStyle) {
        DiagramElement2 ce = super.copyElement(map, modelRepository, copyStyle);

        // The cast holds only if the superclass copy is a PartView; any other type raises
        // ClassCastException.
        PartView toPartView = (PartView)ce;
        
        // Set through the copy's setter, so the copy re-lays out and fires an event only if its
        // current value differs.
        toPartView.setShowMultiplicityOption(getShowMultiplicityOption());

        return ce;
    }
    
    //  Options
    //----------------------------------------------------------------------

    /**
     * Sets the 'Show Multiplicity' option for this Part.
     */
    public void setShowMultiplicityOption(int v) {
        // Stores any int without checking it against the option constants. On a real change it
        // invalidates layout, fires the event and repaints, in that order.
        if (v != this.showMultiplicityOption) {
            this.showMultiplicityOption = v;

            invalidateLayout();
            firePropertyChanged(showMultiplicityOptionKey);
            repaint();
        }
    }

    public int getShowMultiplicityOption() {return this.showMultiplicityOption; }

    //  Change Collection
    //----------------------------------------------------------------------

    @Override
    protected void collectChanges(PropertySet properties, ChangeLog changeLog, ViewTarget toView) {
        // Base-class changes go into the log first, then this option under the three-way rule with
        // option 1 as the default.
        super.collectChanges(properties, changeLog, toView);

        if (properties == null) {
            // No stored set: a value other than 1 is logged as code 'a' with only the new value,
            // e.g. current 3 logs 3.
            if (showMultiplicityOption != MULTIPLICITY_OPTION_1) {
				PropertyChange change = new PropertyChange('a', showMultiplicityOptionKey);
				change.setValueMember(new PrimitivePropertyChangeValueMember(change, changeLog));
				change.setNewValue(showMultiplicityOption);
				changeLog.add(change);
            }
        } else {
            PropertyValue pv = properties.getValue(showMultiplicityOptionKey);

            // A stored value that differs is logged as code 'u' with both values; stored 4 and
            // current 1 gives new 1, old 4.
            if (pv != null && pv.hasValue()) {
                int oldValue = pv.getInt();
                
                if (showMultiplicityOption != oldValue) {
						PropertyChange change = new PropertyChange('u', showMultiplicityOptionKey);
						change.setValueMember(new PrimitivePropertyChangeValueMember(change, changeLog));
						change.setNewValue(showMultiplicityOption);
						change.setOldValue(oldValue);
						changeLog.add(change);
                }
            } else {
                // Missing or empty key, which is how option 1 is saved: a non-default value is
                // logged as code 'u' without an old value.
                if (showMultiplicityOption != MULTIPLICITY_OPTION_1) {
					PropertyChange change = new PropertyChange('u', showMultiplicityOptionKey);
					change.setValueMember(new PrimitivePropertyChangeValueMember(change, changeLog));
					change.setNewValue(showMultiplicityOption);
					changeLog.add(change);
                }
            }
        }
    }
}
