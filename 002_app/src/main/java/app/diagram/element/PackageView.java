/*
 * Package-diagram container element that adds one integer option, showOwnerOption, with
 * OWNER_OPTION_3 as its default. The option is written on save only when it differs from that
 * default, and read back on load through setShowOwnerOption. It is exposed by showOwnerOptionKey
 * to the property editor and the int property accessors, carried across by copyElement, and
 * compared with a stored property set in collectChanges. Other property names, and the work of
 * each overridden step, are handed to ContainerView first or instead.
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

/**
 * A Package within a package diagram.
 */

abstract public class PackageView extends ContainerView {
    public static final String token1 = "0ud2IdeItg";
    public static final String token2 = "2syGn";
    public static final String token3 = "3SyRl";
    public static final String token4 = "4SyCt";
    public static final String token5 = "5SyAlRhs";
    public static final String token6 = "6FmSubDgm";
    public static final String token7 = "7SwRlShs";
    public static final String showOwnerKey = "showOwner";

    public PackageView() {
        super("Package");
    }
    
    protected PackageView(String key) {
        super(key);
    }

    @Override
    public String getDiagramType() { return "PackageDiagram"; }

    @Override
    protected PropertySet saveProperties(SaveContext saveContext) throws IOException {
        PropertySet properties = super.saveProperties(saveContext);
        // Option 3 is left out of the file, so only non-default choices appear under
        // showOwnerOptionKey.
        if (showOwnerOption != OWNER_OPTION_3)
            r_saveSetProperty(properties, showOwnerOptionKey, showOwnerOption);

        return properties;
    }

    @Override
    protected void loadProperties(PropertySet properties, LoadContext context) throws IOException, LoadException {
        super.loadProperties(properties, context);
        
        // The field's current value, option 3 unless already changed, is passed as the third
        // argument; the result goes through the setter, so a differing value re-lays out and
        // repaints.
        setShowOwnerOption(r_loadGetPropertyAsInt(properties, showOwnerOptionKey, showOwnerOption));
    }

    @Override
    protected void addPropertyManagers(Collection catalogManagers) {
        super.addPropertyManagers(catalogManagers);

        // Registered under code 'e', as the int options in the neighbouring element files are.
        catalogManagers.add(new PropertyManager(this, showOwnerOptionKey, 'e'));

    }

    @Override
    public void setIntProperty(String propertyName, int value) {
        // Only showOwnerOptionKey is intercepted; any other name, including null, reaches the
        // superclass without throwing.
        if (showOwnerOptionKey.equals(propertyName))
            setShowOwnerOption(value);
        else
            super.setIntProperty(propertyName, value);
    }

    @Override
    public int getIntProperty(String propertyName) {
        if (showOwnerOptionKey.equals(propertyName))
            return getShowOwnerOption();
        else
            return super.getIntProperty(propertyName);
    }

    @Override
    protected DiagramElement2 copyElement(IdMap map, ModelRepository modelRepository, boolean copyStyle) {
        DiagramElement2 ce = super.copyElement(map, modelRepository, copyStyle);

        // The cast holds only if the superclass copy is a PackageView; otherwise it raises
        // ClassCastException.
        PackageView toPackageView = (PackageView)ce;
        
        toPackageView.setShowOwnerOption(getShowOwnerOption());

        return ce;
    }
    

    /**
     * Reports true unconditionally, so every package is treated as able to hold other elements.
     */
    @Override
    public boolean isContainer() { return true; }

    /**
     * Option codes 0 to 4. Nothing here checks that a loaded, copied or set value lies within this
     * range.
     */
    public static final int OWNER_OPTION_0 = 0;
    public static final int OWNER_OPTION_1 = 1;
    public static final int OWNER_OPTION_2 = 2;
    public static final int OWNER_OPTION_3 = 3;
    public static final int OWNER_OPTION_4 = 4;

    public static final String showOwnerOptionKey = "showOwnerOption";
    
    /**
     * Assigned during construction right after the superclass constructor returns, even though it
     * is declared below the methods.
     */
    protected int showOwnerOption      = OWNER_OPTION_3; // default option

    /** Sets how the owner of this Package is shown. */
    public void setShowOwnerOption(int v) {
        // Acts only on a real change. It invalidates layout, then fires the event for
        // showOwnerOptionKey, then repaints.
        if (v != this.showOwnerOption) {
            this.showOwnerOption = v;

            invalidateLayout();
            firePropertyChanged(showOwnerOptionKey);
            repaint();
        }
    }

    public int getShowOwnerOption() { return this.showOwnerOption; }

    //  Change Collection
    //----------------------------------------------------------------------

    @Override
    protected void collectChanges(PropertySet properties, ChangeLog changeLog, ViewTarget toView) {
        // Base-class changes are logged first; then showOwnerOption follows the three-way rule
        // with option 3 as the default.
        super.collectChanges(properties, changeLog, toView);

        if (properties == null) {
            // No stored set: a non-default option is logged as code 'a' with only the new value,
            // for example current 1 logs 1.
            if (showOwnerOption != OWNER_OPTION_3) {
				PropertyChange change = new PropertyChange('a', showOwnerOptionKey);
				change.setValueMember(new PrimitivePropertyChangeValueMember(change, changeLog));
				change.setNewValue(showOwnerOption);
				changeLog.add(change);
            }
        } else {
            PropertyValue pv = properties.getValue(showOwnerOptionKey);

            // A stored value that differs gives code 'u' with both values. Stored 2 and current 3
            // logs new 3, old 2; equal values log nothing.
            if (pv != null && pv.hasValue()) {
                int oldValue = pv.getInt();
                
                if (showOwnerOption != oldValue) {
						PropertyChange change = new PropertyChange('u', showOwnerOptionKey);
						change.setValueMember(new PrimitivePropertyChangeValueMember(change, changeLog));
						change.setNewValue(showOwnerOption);
						change.setOldValue(oldValue);
						changeLog.add(change);
                }
            } else {
                // Missing or empty key, which is how option 3 is saved: a non-default current
                // value is logged as code 'u' without an old value.
                if (showOwnerOption != OWNER_OPTION_3) {
					PropertyChange change = new PropertyChange('u', showOwnerOptionKey);
					change.setValueMember(new PrimitivePropertyChangeValueMember(change, changeLog));
					change.setNewValue(showOwnerOption);
					changeLog.add(change);
                }
            }
        }
    }
}
