/*
 * Holds a viewpoint's model data: a concerns string, six flags, a palette of shape type names and
 * four element collections, of which the shape and color legends are composite and carry undelete
 * information. Save writes only non-default values, load rebuilds each collection as its typed
 * class from stored references, and r_postLoad finishes the collections before adopting the
 * legends as parts. Each collection setter keeps reference bookkeeping in step: it unhooks the old
 * collection's references from a lazily made back-reference list, hooks the new one's and binds
 * the collection to this holder and property name. Name-keyed generic accessors route each
 * property name to these typed methods and pass any other name to the superclass.
 */
package app.workitem.transit;

import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
import app.properties.PropertySet;
import app.reference.CompositeReferenceFactory;
import app.reference.CopyFromsReferenceFactory;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.undo.CompositeUndeleteInfo;
import java.io.IOException;
import java.util.Iterator;

public class Viewpoint extends ModelElement implements LegendHolder {
    
    /**
     * Property names double as save keys, descriptor names and event names.
     */
    public static final String STAKEHOLDERS = "stakeholders";
    public static final String CONCERNS = "concerns";
    public static final String DESIGNING = "designing";
    public static final String DECIDING = "deciding";
    public static final String INFORMING = "informing";
    public static final String PREDEFINE = "predefine";
    public static final String PREDEFINE_VISIBLE = "predefineVisible";
    public static final String ENTERPRISE_ARCHITECTURE = "enterpriseArchitecture";
    public static final String PALETTE_SHAPE_TYPES = "paletteShapeTypes";
    public static final String SHAPE_LEGENDS = "shapeLegends";
    public static final String COLOR_LEGENDS = "colorLegends";
    public static final String VIEWPOINT_PROPERTIES = "viewpointProperties";
    
    /**
     * Stakeholders referenced by this viewpoint; null until set, loaded or requested with create,
     * and saved only when non-null.
     */
    private StakeholderCollection stakeholders = null;
    /**
     * Back-reference list for stakeholders, built only once there is at least one reference to
     * record and reset to null when the collection is cleared.
     */
    private ReferencedByList stakeholdersReference;
    private String concerns = null;
    private boolean designing = false;
    private boolean deciding = false;
    private boolean informing = false;
    private boolean predefine = false;
    private boolean predefineVisible = false;
    private boolean enterpriseArchitecture = false;
    /**
     * Shape type names; null until set or loaded.
     */
    private String[] paletteShapeTypes = null;
    private LegendCollection shapeLegends = null;
    private ReferencedByList shapeLegendsReference;
    /**
     * Undelete info for shape legends, stored by setCompositeModelPropertyUndeleteInfo and handed
     * to the descriptor built in getModelPropertyByName.
     */
    private CompositeUndeleteInfo shapeLegendsUndeleteInfo;
    private ColorLegendCollection colorLegends = null;
    private ReferencedByList colorLegendsReference;
    private CompositeUndeleteInfo colorLegendsUndeleteInfo;
    private ViewpointPropertyCollection viewpointProperties = null;
    private ReferencedByList viewpointPropertiesReference;
    
    public Viewpoint(ModelContext modelContext) {
        super(modelContext);
        setDefaultName("Viewpoint");
    }

    @Override
    protected PropertySet r_save(SaveContext sc) throws IOException {
        PropertySet ps = super.r_save(sc);
        if (stakeholders != null) {
            // Stakeholders and viewpoint properties are saved with false as the last argument, the
            // two legend collections with true, the same split as the composite accessors further
            // down.
            r_saveSetProperty(ps, sc, STAKEHOLDERS, this.stakeholders, false);
        }
        if (concerns != null) {
            r_saveSetProperty(ps, CONCERNS, this.concerns);
        }
        if (designing) {
            r_saveSetProperty(ps, DESIGNING, this.designing);
        }
        if (deciding) {
            r_saveSetProperty(ps, DECIDING, this.deciding);
        }
        if (informing) {
            r_saveSetProperty(ps, INFORMING, this.informing);
        }
        if (predefine) {
            r_saveSetProperty(ps, PREDEFINE, this.predefine);
        }
        if (predefineVisible) {
            r_saveSetProperty(ps, PREDEFINE_VISIBLE, this.predefineVisible);
        }
        if (enterpriseArchitecture) {
            r_saveSetProperty(ps, ENTERPRISE_ARCHITECTURE, this.enterpriseArchitecture);
        }
        // Saved unless stringsEquals judges the array equal to null.
        if (!stringsEquals(this.paletteShapeTypes, null)) {
            r_saveSetProperty(ps, PALETTE_SHAPE_TYPES, this.paletteShapeTypes);
        }
        if (shapeLegends != null) {
            r_saveSetProperty(ps, sc, SHAPE_LEGENDS, this.shapeLegends, true);
        }
        if (colorLegends != null) {
            r_saveSetProperty(ps, sc, COLOR_LEGENDS, this.colorLegends, true);
        }
        if (viewpointProperties != null) {
            r_saveSetProperty(ps, sc, VIEWPOINT_PROPERTIES, this.viewpointProperties, false);
        }
        return ps;
    }

    @Override
    protected void r_load(PropertySet ps, LoadContext ci) throws IOException, LoadException {
        // Superclass fields are read first; each block then turns stored references into a typed
        // collection, or sets the field to null when the read returns null.
        super.r_load(ps, ci);
        {
            // Stakeholder references are read with false, matching how r_save wrote them.
            MetaModelReference[] refs = r_loadGetPropertyAsMetaModelElementArray(ps, ci, STAKEHOLDERS, null, false);
            if (refs == null) {
                this.stakeholders = null;
            } else {
                // The stakeholder and viewpoint-property collections take an extra true argument
                // that the legend collections do not.
                this.stakeholders = new StakeholderCollection(ci, refs, true, this, STAKEHOLDERS);
            }
        }
        // Concerns, flags and palette are each read with the field's present value passed
        // alongside the key.
        this.concerns = r_loadGetPropertyAsString(ps, CONCERNS, this.concerns);
        this.designing = r_loadGetPropertyAsBoolean(ps, DESIGNING, this.designing);
        this.deciding = r_loadGetPropertyAsBoolean(ps, DECIDING, this.deciding);
        this.informing = r_loadGetPropertyAsBoolean(ps, INFORMING, this.informing);
        this.predefine = r_loadGetPropertyAsBoolean(ps, PREDEFINE, this.predefine);
        this.predefineVisible = r_loadGetPropertyAsBoolean(ps, PREDEFINE_VISIBLE, this.predefineVisible);
        this.enterpriseArchitecture = r_loadGetPropertyAsBoolean(ps, ENTERPRISE_ARCHITECTURE, this.enterpriseArchitecture);
        this.paletteShapeTypes = r_loadGetPropertyAsStringArray(ps, PALETTE_SHAPE_TYPES, this.paletteShapeTypes);
        {
            // Legends are read with true as the last argument, the same flag r_save used when
            // writing them.
            MetaModelReference[] refs = r_loadGetPropertyAsMetaModelElementArray(ps, ci, SHAPE_LEGENDS, null, true);
            if (refs == null) {
                this.shapeLegends = null;
            } else {
                this.shapeLegends = new LegendCollection(ci, refs, this, SHAPE_LEGENDS);
            }
        }
        {
            MetaModelReference[] refs = r_loadGetPropertyAsMetaModelElementArray(ps, ci, COLOR_LEGENDS, null, true);
            if (refs == null) {
                this.colorLegends = null;
            } else {
                this.colorLegends = new ColorLegendCollection(ci, refs, this, COLOR_LEGENDS);
            }
        }
        {
            MetaModelReference[] refs = r_loadGetPropertyAsMetaModelElementArray(ps, ci, VIEWPOINT_PROPERTIES, null, false);
            if (refs == null) {
                this.viewpointProperties = null;
            } else {
                this.viewpointProperties = new ViewpointPropertyCollection(ci, refs, true, this, VIEWPOINT_PROPERTIES);
            }
        }
    }

    @Override
    protected void r_postLoad(LoadContext ci) {
        super.r_postLoad(ci);
        // Every non-null collection gets r_dataLoaded before any legend is adopted; null
        // collections are skipped.
        if (stakeholders != null) {
            stakeholders.r_dataLoaded();
        }
        if (shapeLegends != null) {
            shapeLegends.r_dataLoaded();
        }
        if (colorLegends != null) {
            colorLegends.r_dataLoaded();
        }
        if (viewpointProperties != null) {
            viewpointProperties.r_dataLoaded();
        }
        // the legends are the viewpoint's first children, also where a file lists them as its parts only
        int index = 0;
        // One counter runs across both lists: with two shape legends and one color legend, the
        // shapes take positions 0 and 1 and the color legend 2.
        for (ElementCollection legends : new ElementCollection[] {shapeLegends, colorLegends}) {
            // A null collection contributes an empty array, so the counter does not advance for
            // it.
            for (ModelElement2 legend : legends == null ? new ModelElement2[0] : legends.toMetaModelElementArray()) {
                r_adoptPart(index++, legend);
            }
        }
    }

    @Override
    public ModelProperty getModelPropertyByName(String propertyName) {
        if (STAKEHOLDERS.equals(propertyName)) {
            // Each descriptor gives the property name, a display label and, for collections, the
            // element type names it accepts.
            return new ElementCollectionProperty(this, STAKEHOLDERS, "Stakeholders", true, new String[]{"ViewpointStakeholder"});
        }
        if (CONCERNS.equals(propertyName)) {
            return new StringProperty(this, CONCERNS, "Concerns", true, null);
        }
        if (DESIGNING.equals(propertyName)) {
            return new BooleanProperty(this, DESIGNING, "Designing", true, false);
        }
        if (DECIDING.equals(propertyName)) {
            return new BooleanProperty(this, DECIDING, "Deciding", true, false);
        }
        if (INFORMING.equals(propertyName)) {
            return new BooleanProperty(this, INFORMING, "Informing", true, false);
        }
        if (PREDEFINE.equals(propertyName)) {
            return new BooleanProperty(this, PREDEFINE, "Predefine", true, false);
        }
        if (PREDEFINE_VISIBLE.equals(propertyName)) {
            return new BooleanProperty(this, PREDEFINE_VISIBLE, "Predefine Visible", true, false);
        }
        if (ENTERPRISE_ARCHITECTURE.equals(propertyName)) {
            return new BooleanProperty(this, ENTERPRISE_ARCHITECTURE, "Enterprise Architecture", true, false);
        }
        if (PALETTE_SHAPE_TYPES.equals(propertyName)) {
            return new StringArrayProperty(this, PALETTE_SHAPE_TYPES, "Palette Shape Types", true, null);
        }
        if (SHAPE_LEGENDS.equals(propertyName)) {
            // The undelete info passed is the field's value at this call, so a descriptor built
            // before setCompositeModelPropertyUndeleteInfo keeps the older info.
            return new CollectionModelProperty(this, SHAPE_LEGENDS, "Shape Legends", true, new String[]{"PriroMex"}, this.shapeLegendsUndeleteInfo);
        }
        if (COLOR_LEGENDS.equals(propertyName)) {
            return new CollectionModelProperty(this, COLOR_LEGENDS, "Color Legends", true, new String[]{"ColorLegend"}, this.colorLegendsUndeleteInfo);
        }
        if (VIEWPOINT_PROPERTIES.equals(propertyName)) {
            return new ElementCollectionProperty(this, VIEWPOINT_PROPERTIES, "Viewpoint Properties", true, new String[]{"EAViewpointProperty"});
        }
        return super.getModelPropertyByName(propertyName);
    }

    @Override
    public ReferencedByList getOrCreatePropertyReferencedBy(String propertyName) {
        // Lists are made lazily and cached in fields, so repeated calls for one name return the
        // same list; stakeholders and viewpoint properties use CopyFromsReferenceFactory, the
        // legends CompositeReferenceFactory.
        if (STAKEHOLDERS.equals(propertyName)) {
            if (this.stakeholdersReference == null) {
                this.stakeholdersReference = CopyFromsReferenceFactory.create(this, STAKEHOLDERS);
            }
            return this.stakeholdersReference;
        }
        if (SHAPE_LEGENDS.equals(propertyName)) {
            if (this.shapeLegendsReference == null) {
                this.shapeLegendsReference = CompositeReferenceFactory.create(this, SHAPE_LEGENDS);
            }
            return this.shapeLegendsReference;
        }
        if (COLOR_LEGENDS.equals(propertyName)) {
            if (this.colorLegendsReference == null) {
                this.colorLegendsReference = CompositeReferenceFactory.create(this, COLOR_LEGENDS);
            }
            return this.colorLegendsReference;
        }
        if (VIEWPOINT_PROPERTIES.equals(propertyName)) {
            if (this.viewpointPropertiesReference == null) {
                this.viewpointPropertiesReference = CopyFromsReferenceFactory.create(this, VIEWPOINT_PROPERTIES);
            }
            return this.viewpointPropertiesReference;
        }
        return super.getOrCreatePropertyReferencedBy(propertyName);
    }

    @Override
    public boolean setModelPropertyAsMetaModelElementCollection(String propertyName, ElementCollection value) {
        // A generic collection is wrapped in the typed class through its constructor taking a
        // collection, and null clears the property; returning true marks the name as handled.
        if (STAKEHOLDERS.equals(propertyName)) {
            setStakeholders(value == null ? null : new StakeholderCollection(value));
            return true;
        }
        if (SHAPE_LEGENDS.equals(propertyName)) {
            // Legends are reachable both here and through the composite setter below, and both
            // build the same typed collections.
            setShapeLegends(value == null ? null : new LegendCollection(value));
            return true;
        }
        if (COLOR_LEGENDS.equals(propertyName)) {
            setColorLegends(value == null ? null : new ColorLegendCollection(value));
            return true;
        }
        if (VIEWPOINT_PROPERTIES.equals(propertyName)) {
            setViewpointProperties(value == null ? null : new ViewpointPropertyCollection(value));
            return true;
        }
        return super.setModelPropertyAsMetaModelElementCollection(propertyName, value);
    }

    @Override
    public ElementCollection getModelPropertyAsMetaModelElementCollection(String propertyName, boolean create) {
        // With create true the typed getters build an empty collection when none exists.
        if (STAKEHOLDERS.equals(propertyName)) {
            return getStakeholders(create);
        }
        if (SHAPE_LEGENDS.equals(propertyName)) {
            return getShapeLegends(create);
        }
        if (COLOR_LEGENDS.equals(propertyName)) {
            return getColorLegends(create);
        }
        if (VIEWPOINT_PROPERTIES.equals(propertyName)) {
            return getViewpointProperties(create);
        }
        return super.getModelPropertyAsMetaModelElementCollection(propertyName, create);
    }

    @Override
    public boolean setModelPropertyAsString(String propertyName, String value) {
        // Only concerns is settable as a string; the flags are read as strings below but set
        // through setModelPropertyAsBoolean.
        if (CONCERNS.equals(propertyName)) {
            setConcerns(value);
            return true;
        }
        return super.setModelPropertyAsString(propertyName, value);
    }

    @Override
    public String getModelPropertyAsString(String propertyName) {
        if (CONCERNS.equals(propertyName)) {
            return getConcerns();
        }
        if (DESIGNING.equals(propertyName)) {
            // Flags are rendered as "true" or "false" through String.valueOf.
            return String.valueOf(isDesigning());
        }
        if (DECIDING.equals(propertyName)) {
            return String.valueOf(isDeciding());
        }
        if (INFORMING.equals(propertyName)) {
            return String.valueOf(isInforming());
        }
        if (PREDEFINE.equals(propertyName)) {
            return String.valueOf(isPredefine());
        }
        if (PREDEFINE_VISIBLE.equals(propertyName)) {
            return String.valueOf(isPredefineVisible());
        }
        if (ENTERPRISE_ARCHITECTURE.equals(propertyName)) {
            return String.valueOf(isEnterpriseArchitecture());
        }
        return super.getModelPropertyAsString(propertyName);
    }

    @Override
    public boolean setModelPropertyAsBoolean(String propertyName, boolean value) {
        if (DESIGNING.equals(propertyName)) {
            setDesigning(value);
            return true;
        }
        if (DECIDING.equals(propertyName)) {
            setDeciding(value);
            return true;
        }
        if (INFORMING.equals(propertyName)) {
            setInforming(value);
            return true;
        }
        if (PREDEFINE.equals(propertyName)) {
            setPredefine(value);
            return true;
        }
        if (PREDEFINE_VISIBLE.equals(propertyName)) {
            setPredefineVisible(value);
            return true;
        }
        if (ENTERPRISE_ARCHITECTURE.equals(propertyName)) {
            setEnterpriseArchitecture(value);
            return true;
        }
        return super.setModelPropertyAsBoolean(propertyName, value);
    }

    @Override
    public boolean getModelPropertyAsBoolean(String propertyName) {
        if (DESIGNING.equals(propertyName)) {
            return isDesigning();
        }
        if (DECIDING.equals(propertyName)) {
            return isDeciding();
        }
        if (INFORMING.equals(propertyName)) {
            return isInforming();
        }
        if (PREDEFINE.equals(propertyName)) {
            return isPredefine();
        }
        if (PREDEFINE_VISIBLE.equals(propertyName)) {
            return isPredefineVisible();
        }
        if (ENTERPRISE_ARCHITECTURE.equals(propertyName)) {
            return isEnterpriseArchitecture();
        }
        return super.getModelPropertyAsBoolean(propertyName);
    }

    @Override
    public boolean setModelPropertyAsStringArray(String propertyName, String[] value) {
        if (PALETTE_SHAPE_TYPES.equals(propertyName)) {
            // The array is stored as the same object, not copied.
            setPaletteShapeTypes(value);
            return true;
        }
        return super.setModelPropertyAsStringArray(propertyName, value);
    }

    @Override
    public String[] getModelPropertyAsStringArray(String propertyName) {
        if (PALETTE_SHAPE_TYPES.equals(propertyName)) {
            return getPaletteShapeTypes();
        }
        return super.getModelPropertyAsStringArray(propertyName);
    }

    @Override
    public boolean setModelPropertyAsCompositeMetaModelElementCollection(String propertyName, ElementCollection value) {
        if (SHAPE_LEGENDS.equals(propertyName)) {
            setShapeLegends(value == null ? null : new LegendCollection(value));
            return true;
        }
        if (COLOR_LEGENDS.equals(propertyName)) {
            setColorLegends(value == null ? null : new ColorLegendCollection(value));
            return true;
        }
        return super.setModelPropertyAsCompositeMetaModelElementCollection(propertyName, value);
    }

    @Override
    public ElementCollection getModelPropertyAsCompositeMetaModelElementCollection(String propertyName, boolean create) {
        if (SHAPE_LEGENDS.equals(propertyName)) {
            return getShapeLegends(create);
        }
        if (COLOR_LEGENDS.equals(propertyName)) {
            return getColorLegends(create);
        }
        return super.getModelPropertyAsCompositeMetaModelElementCollection(propertyName, create);
    }

    @Override
    public void setCompositeModelPropertyUndeleteInfo(String propertyName, CompositeUndeleteInfo undeleteInfo) {
        // The info is only stored here; it takes effect when getModelPropertyByName next builds a
        // legend descriptor.
        if (SHAPE_LEGENDS.equals(propertyName)) {
            this.shapeLegendsUndeleteInfo = undeleteInfo;
            return;
        }
        if (COLOR_LEGENDS.equals(propertyName)) {
            this.colorLegendsUndeleteInfo = undeleteInfo;
            return;
        }
        super.setCompositeModelPropertyUndeleteInfo(propertyName, undeleteInfo);
    }

    @Override
    protected boolean isCompositeModelPropertyTicketChanged() {
        // Color legends are checked before shape legends and the first changed element ends the
        // scan with true; every element must be a TicketedElement or the cast throws
        // ClassCastException.
        if (colorLegends != null) {
            for (Iterator it = colorLegends.metaModelElementIterator();it.hasNext();) {
                TicketedElement ticketed = (TicketedElement) it.next();
                if (ticketed.isTicketChanged()) {
                    return true;
                }
            }
        }
        if (shapeLegends != null) {
            for (Iterator it = shapeLegends.metaModelElementIterator();it.hasNext();) {
                TicketedElement ticketed = (TicketedElement) it.next();
                if (ticketed.isTicketChanged()) {
                    return true;
                }
            }
        }
        // With no changed legend the answer comes from the superclass.
        return super.isCompositeModelPropertyTicketChanged();
    }

    public void setStakeholders(StakeholderCollection value) {
        // The one-argument setters always mark the element modified and fire an event; the
        // two-argument form lets lazy creation skip that.
        setStakeholders(value, true);
    }

    public StakeholderCollection getStakeholders() {
        return getStakeholders(true);
    }

    /**
     * No equality guard: even the same collection passed again is unhooked and rehooked, and with
     * modified true the event still fires.
     */
    public void setStakeholders(StakeholderCollection value, boolean modified) {
        StakeholderCollection oldValue = this.stakeholders;
        this.stakeholders = value;
        // Old references are unhooked only when a back-reference list exists; the old collection
        // then loses its binding to this property either way.
        if (oldValue != null) {
            if (this.stakeholdersReference != null) {
                MetaModelReference[] refs = oldValue.toMetaModelIDArray();
                if (refs != null) {
                    for (MetaModelReference ref : refs) {
                        if (ref != null) {
                            ref.removeReferencedBy(this.stakeholdersReference);
                        }
                    }
                }
            }
            oldValue.r_clearPropertyReference();
        }
        if (value != null) {
            MetaModelReference[] refs = value.toMetaModelIDArray();
            // The list is created only when the new collection has at least one reference; with
            // none it stays as it was, possibly null, and the loop below has nothing to add.
            if (refs != null && refs.length > 0 && this.stakeholdersReference == null) {
                this.stakeholdersReference = getOrCreatePropertyReferencedBy(STAKEHOLDERS);
            }
            if (refs != null) {
                for (MetaModelReference ref : refs) {
                    // Null entries in the reference array are skipped.
                    if (ref != null) {
                        ref.addReferencedBy(this.stakeholdersReference);
                    }
                }
            }
            // The collection is bound to this holder and STAKEHOLDERS after its references are
            // hooked.
            value.r_setPropertyReference(this, STAKEHOLDERS);
        } else {
            // Clearing the collection also drops the back-reference list, so the next non-empty
            // set builds a fresh one through getOrCreatePropertyReferencedBy.
            this.stakeholdersReference = null;
        }
        // With modified false nothing is marked dirty, no event fires and the ticket is left
        // alone; getStakeholders relies on this for lazy creation.
        if (modified) {
            modified();
            r_firePropertyChange(STAKEHOLDERS, oldValue, value);
            r_updateTicketFromProject();
        }
    }

    public StakeholderCollection getStakeholders(boolean createIfNotExists) {
        // An empty collection made on demand goes through the silent setter, so a read with create
        // leaves the element unmodified and fires no event.
        if (createIfNotExists && stakeholders == null) {
            setStakeholders(new StakeholderCollection(), false);
        }
        return stakeholders;
    }

    public void setConcerns(String value) {
        // Reference test first, then equals: null to null is no change, "a" to null is one.
        if (concerns != value && (concerns == null || !concerns.equals(value))) {
            String oldValue = this.concerns;
            this.concerns = value;
            modified();
            r_firePropertyChange(CONCERNS, oldValue, value);
            r_updateTicketFromProject();
        }
    }

    public String getConcerns() {
        return concerns;
    }

    public void setDesigning(boolean value) {
        // Each flag setter acts only on a real change, then marks modified, fires the old and new
        // values and refreshes the ticket, in that order.
        if (designing != value) {
            boolean oldValue = this.designing;
            this.designing = value;
            modified();
            r_firePropertyChange(DESIGNING, oldValue, value);
            r_updateTicketFromProject();
        }
    }

    public boolean isDesigning() {
        return this.designing;
    }

    public void setDeciding(boolean value) {
        if (deciding != value) {
            boolean oldValue = this.deciding;
            this.deciding = value;
            modified();
            r_firePropertyChange(DECIDING, oldValue, value);
            r_updateTicketFromProject();
        }
    }

    public boolean isDeciding() {
        return this.deciding;
    }

    public void setInforming(boolean value) {
        if (informing != value) {
            boolean oldValue = this.informing;
            this.informing = value;
            modified();
            r_firePropertyChange(INFORMING, oldValue, value);
            r_updateTicketFromProject();
        }
    }

    public boolean isInforming() {
        return this.informing;
    }

    public void setPredefine(boolean value) {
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

    public void setEnterpriseArchitecture(boolean value) {
        if (enterpriseArchitecture != value) {
            boolean oldValue = this.enterpriseArchitecture;
            this.enterpriseArchitecture = value;
            modified();
            r_firePropertyChange(ENTERPRISE_ARCHITECTURE, oldValue, value);
            r_updateTicketFromProject();
        }
    }

    public boolean isEnterpriseArchitecture() {
        return this.enterpriseArchitecture;
    }

    public void setPaletteShapeTypes(String[] value) {
        // Change is judged by stringsEqualsEmptyNotNull, a different helper from the stringsEquals
        // test in r_save; arrays it deems equal leave the field, events and ticket untouched.
        if (!stringsEqualsEmptyNotNull(paletteShapeTypes, value)) {
            String[] oldValue = this.paletteShapeTypes;
            // The caller's array is kept as given, and getPaletteShapeTypes returns that same
            // object.
            this.paletteShapeTypes = value;
            modified();
            r_firePropertyChange(PALETTE_SHAPE_TYPES, oldValue, value);
            r_updateTicketFromProject();
        }
    }

    public String[] getPaletteShapeTypes() {
        return this.paletteShapeTypes;
    }

    public void setShapeLegends(LegendCollection value) {
        setShapeLegends(value, true);
    }

    public LegendCollection getShapeLegends() {
        return getShapeLegends(true);
    }

    /**
     * Same unhook, hook and bind sequence as setStakeholders, using the composite back-reference
     * list.
     */
    public void setShapeLegends(LegendCollection value, boolean modified) {
        LegendCollection oldValue = this.shapeLegends;
        this.shapeLegends = value;
        if (oldValue != null) {
            if (this.shapeLegendsReference != null) {
                MetaModelReference[] refs = oldValue.toMetaModelIDArray();
                if (refs != null) {
                    for (MetaModelReference ref : refs) {
                        if (ref != null) {
                            ref.removeReferencedBy(this.shapeLegendsReference);
                        }
                    }
                }
            }
            oldValue.r_clearPropertyReference();
        }
        if (value != null) {
            MetaModelReference[] refs = value.toMetaModelIDArray();
            if (refs != null && refs.length > 0 && this.shapeLegendsReference == null) {
                this.shapeLegendsReference = getOrCreatePropertyReferencedBy(SHAPE_LEGENDS);
            }
            if (refs != null) {
                for (MetaModelReference ref : refs) {
                    if (ref != null) {
                        ref.addReferencedBy(this.shapeLegendsReference);
                    }
                }
            }
            value.r_setPropertyReference(this, SHAPE_LEGENDS);
        } else {
            this.shapeLegendsReference = null;
        }
        if (modified) {
            modified();
            r_firePropertyChange(SHAPE_LEGENDS, oldValue, value);
            r_updateTicketFromProject();
        }
    }

    public LegendCollection getShapeLegends(boolean createIfNotExists) {
        if (createIfNotExists && shapeLegends == null) {
            // The silent setter means the element is not marked modified and the ticket is not
            // refreshed; only the event after it is sent.
            setShapeLegends(new LegendCollection(), false);
            // made on demand: those following the holder take up the new list
            r_firePropertyChange(SHAPE_LEGENDS, null, shapeLegends);
        }
        return shapeLegends;
    }

    @Override
    public LegendCollection getLegends(boolean create) {
        return getShapeLegends(create);
    }

    public void setColorLegends(ColorLegendCollection value) {
        setColorLegends(value, true);
    }

    public ColorLegendCollection getColorLegends() {
        return getColorLegends(true);
    }

    /**
     * Same sequence as setShapeLegends, for the color legend collection.
     */
    public void setColorLegends(ColorLegendCollection value, boolean modified) {
        ColorLegendCollection oldValue = this.colorLegends;
        this.colorLegends = value;
        if (oldValue != null) {
            if (this.colorLegendsReference != null) {
                MetaModelReference[] refs = oldValue.toMetaModelIDArray();
                if (refs != null) {
                    for (MetaModelReference ref : refs) {
                        if (ref != null) {
                            ref.removeReferencedBy(this.colorLegendsReference);
                        }
                    }
                }
            }
            oldValue.r_clearPropertyReference();
        }
        if (value != null) {
            MetaModelReference[] refs = value.toMetaModelIDArray();
            if (refs != null && refs.length > 0 && this.colorLegendsReference == null) {
                this.colorLegendsReference = getOrCreatePropertyReferencedBy(COLOR_LEGENDS);
            }
            if (refs != null) {
                for (MetaModelReference ref : refs) {
                    if (ref != null) {
                        ref.addReferencedBy(this.colorLegendsReference);
                    }
                }
            }
            value.r_setPropertyReference(this, COLOR_LEGENDS);
        } else {
            this.colorLegendsReference = null;
        }
        if (modified) {
            modified();
            r_firePropertyChange(COLOR_LEGENDS, oldValue, value);
            r_updateTicketFromProject();
        }
    }

    public ColorLegendCollection getColorLegends(boolean createIfNotExists) {
        if (createIfNotExists && colorLegends == null) {
            // As with shape legends, on-demand creation leaves the modified state alone but is
            // announced to listeners.
            setColorLegends(new ColorLegendCollection(), false);
            r_firePropertyChange(COLOR_LEGENDS, null, colorLegends);
        }
        return colorLegends;
    }

    public void setViewpointProperties(ViewpointPropertyCollection value) {
        setViewpointProperties(value, true);
    }

    public ViewpointPropertyCollection getViewpointProperties() {
        return getViewpointProperties(true);
    }

    /**
     * Same sequence as setStakeholders, using the CopyFroms back-reference list for viewpoint
     * properties.
     */
    public void setViewpointProperties(ViewpointPropertyCollection value, boolean modified) {
        ViewpointPropertyCollection oldValue = this.viewpointProperties;
        this.viewpointProperties = value;
        if (oldValue != null) {
            if (this.viewpointPropertiesReference != null) {
                MetaModelReference[] refs = oldValue.toMetaModelIDArray();
                if (refs != null) {
                    for (MetaModelReference ref : refs) {
                        if (ref != null) {
                            ref.removeReferencedBy(this.viewpointPropertiesReference);
                        }
                    }
                }
            }
            oldValue.r_clearPropertyReference();
        }
        if (value != null) {
            MetaModelReference[] refs = value.toMetaModelIDArray();
            if (refs != null && refs.length > 0 && this.viewpointPropertiesReference == null) {
                this.viewpointPropertiesReference = getOrCreatePropertyReferencedBy(VIEWPOINT_PROPERTIES);
            }
            if (refs != null) {
                for (MetaModelReference ref : refs) {
                    if (ref != null) {
                        ref.addReferencedBy(this.viewpointPropertiesReference);
                    }
                }
            }
            value.r_setPropertyReference(this, VIEWPOINT_PROPERTIES);
        } else {
            this.viewpointPropertiesReference = null;
        }
        if (modified) {
            modified();
            r_firePropertyChange(VIEWPOINT_PROPERTIES, oldValue, value);
            r_updateTicketFromProject();
        }
    }

    public ViewpointPropertyCollection getViewpointProperties(boolean createIfNotExists) {
        // Lazy creation is fully silent here: no modified mark and no event, as for stakeholders.
        if (createIfNotExists && viewpointProperties == null) {
            setViewpointProperties(new ViewpointPropertyCollection(), false);
        }
        return viewpointProperties;
    }
}
