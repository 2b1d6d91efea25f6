/*
 * Holds the mapping settings of an association as model properties: a read-only flag, integer
 * codes for lazy initialization on the from and to sides, for caching and for persistability, a
 * collection type, and two order-by collections, one per side. Data comes in from a PropertySet
 * through r_load, and r_postLoad then lets each loaded order-by list run r_dataLoaded. r_save
 * writes back only values that differ from their defaults. Name-keyed generic getters and setters
 * route to the typed accessors, whose setters call modified, fire a property change and call
 * r_updateTicketFromProject. The order-by setters also keep each listed element's referenced-by
 * registration in step with the list held.
 */
package app.workitem.transit;

import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import app.undo.CompositeUndeleteInfo;
import java.io.IOException;
import java.util.Iterator;

public class AssociationMapping extends BaseElement {

    public static final String READ_ONLY = "readOnly";
    public static final String FROM_LAZY_INIT_OPTIONS = "fromLazyInitializationOptions";
    public static final int FROM_LAZY_INIT_NONE = 0;
    public static final int FROM_LAZY_INIT_ONE = 1;
    public static final int FROM_LAZY_INIT_TWO = 2;
    public static final int FROM_LAZY_INIT_THREE = 3;
    public static final int FROM_LAZY_INIT_FOUR = 4;
    public static final String TO_LAZY_INIT_OPTIONS = "toLazyInitializationOptions";
    public static final int TO_LAZY_INIT_NONE = 0;
    public static final int TO_LAZY_INIT_ONE = 1;
    public static final int TO_LAZY_INIT_TWO = 2;
    public static final int TO_LAZY_INIT_THREE = 3;
    public static final int TO_LAZY_INIT_FOUR = 4;
    public static final String CACHE = "cache";
    public static final int CACHE_NONE = 0;
    public static final int CACHE_ONE = 1;
    public static final int CACHE_TWO = 2;
    public static final int CACHE_THREE = 3;
    public static final int CACHE_FOUR = 4;
    public static final String PERSISTABLE = "persistable";
    public static final int PERSISTABLE_NONE = 0;
    public static final int PERSISTABLE_ONE = 1;
    public static final int PERSISTABLE_TWO = 2;
    public static final String COLLECTION_TYPE = "collectionType";
    public static final String FROM_ORDER_BY = "fromOrderBy";
    public static final String TO_ORDER_BY = "toOrderBy";

    private boolean readOnly = false;

    /**
     * NONE is the default that r_save skips, so an element loaded without this property keeps
     * NONE; the same holds for the to-side, cache and persistable fields below.
     */
    private int fromLazyInitializationOptions = FROM_LAZY_INIT_NONE;

    private int toLazyInitializationOptions = TO_LAZY_INIT_NONE;

    private int cache = CACHE_NONE;

    private int persistable = PERSISTABLE_NONE;

    /**
     * Kept as UNSPECIFIED rather than null: both setCollectionType and r_load turn the absent case
     * into UNSPECIFIED.
     */
    private CollectionType collectionType = CollectionType.UNSPECIFIED;

    /**
     * Null until a list is set, loaded or made on demand by getOrCreateFromOrderBy; r_save writes
     * nothing for it while it is null.
     */
    private OrderByList fromOrderBy = null;
    /**
     * Referenced-by list that each element of fromOrderBy is registered with; it is created lazily
     * and reset to null when fromOrderBy is cleared.
     */
    private ReferencedByList fromOrderByReference;
    /**
     * Only stored by setCompositeModelPropertyUndeleteInfo and handed to the From Order By
     * descriptor built in getModelPropertyByName.
     */
    private CompositeUndeleteInfo fromOrderByUndeleteInfo;

    private OrderByList toOrderBy = null;
    /**
     * To-side counterpart of fromOrderByReference, managed by setToOrderByWithReset in the same
     * way.
     */
    private ReferencedByList toOrderByReference;

    private CompositeUndeleteInfo toOrderByUndeleteInfo;

    public AssociationMapping(ModelContext modelContext) {
        super(modelContext);
    }

    @Override
    protected PropertySet r_save(SaveContext saveContext) throws IOException {
        PropertySet propertySet = super.r_save(saveContext);

        if (readOnly) {
            r_saveSetProperty(propertySet, READ_ONLY, readOnly);
        }
        if (fromLazyInitializationOptions != FROM_LAZY_INIT_NONE) {
            r_saveSetProperty(propertySet, FROM_LAZY_INIT_OPTIONS, fromLazyInitializationOptions);
        }
        if (toLazyInitializationOptions != TO_LAZY_INIT_NONE) {
            r_saveSetProperty(propertySet, TO_LAZY_INIT_OPTIONS, toLazyInitializationOptions);
        }
        if (cache != CACHE_NONE) {
            r_saveSetProperty(propertySet, CACHE, cache);
        }
        if (persistable != PERSISTABLE_NONE) {
            r_saveSetProperty(propertySet, PERSISTABLE, persistable);
        }
        // a missing collection type is stored as -1
        if (collectionType == null || !collectionType.equals(CollectionType.UNSPECIFIED)) {
            // Any other type is stored as its code char widened to int, which r_load narrows back
            // with a (char) cast.
            r_saveSetProperty(propertySet, COLLECTION_TYPE, collectionType == null ? -1 : (int) collectionType.code);
        }
        // The order-by lists go through the context-aware overload under the same keys that r_load
        // reads back as MetaModelReference arrays.
        if (fromOrderBy != null) {
            r_saveSetProperty(propertySet, saveContext, FROM_ORDER_BY, fromOrderBy, true);
        }
        if (toOrderBy != null) {
            r_saveSetProperty(propertySet, saveContext, TO_ORDER_BY, toOrderBy, true);
        }

        return propertySet;
    }

    @Override
    protected void r_load(PropertySet propertySet, LoadContext loadContext) throws IOException, LoadException {
        super.r_load(propertySet, loadContext);

        readOnly = r_loadGetPropertyAsBoolean(propertySet, READ_ONLY, readOnly);
        fromLazyInitializationOptions = r_loadGetPropertyAsInt(propertySet, FROM_LAZY_INIT_OPTIONS, fromLazyInitializationOptions);
        toLazyInitializationOptions = r_loadGetPropertyAsInt(propertySet, TO_LAZY_INIT_OPTIONS, toLazyInitializationOptions);
        cache = r_loadGetPropertyAsInt(propertySet, CACHE, cache);
        persistable = r_loadGetPropertyAsInt(propertySet, PERSISTABLE, persistable);
        // The -1 fallback matches what r_save writes for a null type, and both cases become
        // UNSPECIFIED here. Any other number is narrowed to char and resolved with
        // CollectionType.fromCode.
        int nCollectionType = r_loadGetPropertyAsInt(propertySet, COLLECTION_TYPE, -1);
        if (nCollectionType == -1) {
            collectionType = CollectionType.UNSPECIFIED;
        } else {
            collectionType = CollectionType.fromCode((char) nCollectionType);
        }

        // A missing property yields null and leaves the list null. Otherwise a new OrderByList is
        // bound to this element under the same key. The field is assigned directly, so no
        // referenced-by registration or change event happens during load.
        MetaModelReference[] bows = r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext, FROM_ORDER_BY, null, true);
        if (bows == null) {
            fromOrderBy = null;
        } else {
            fromOrderBy = new OrderByList(loadContext, bows, this, FROM_ORDER_BY);
        }
        bows = r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext, TO_ORDER_BY, null, true);
        if (bows == null) {
            toOrderBy = null;
        } else {
            toOrderBy = new OrderByList(loadContext, bows, this, TO_ORDER_BY);
        }
    }

    @Override
    protected void r_postLoad(LoadContext loadContext) {
        super.r_postLoad(loadContext);

        if (fromOrderBy != null) {
            fromOrderBy.r_dataLoaded();
        }
        if (toOrderBy != null) {
            toOrderBy.r_dataLoaded();
        }
    }

    @Override
    public ModelProperty getModelPropertyByName(String name) {
        if (READ_ONLY.equals(name)) {
            return new BooleanProperty(this, READ_ONLY, "Read Only", true, false);
        } else if (FROM_LAZY_INIT_OPTIONS.equals(name)) {
            return new IntProperty(this, FROM_LAZY_INIT_OPTIONS, "From Lazy Initialization Options", true, 0);
        } else if (TO_LAZY_INIT_OPTIONS.equals(name)) {
            return new IntProperty(this, TO_LAZY_INIT_OPTIONS, "To Lazy Initialization Options", true, 0);
        } else if (CACHE.equals(name)) {
            return new IntProperty(this, CACHE, "Cache", true, 0);
        } else if (PERSISTABLE.equals(name)) {
            return new IntProperty(this, PERSISTABLE, "Persistable", true, 0);
        } else if (COLLECTION_TYPE.equals(name)) {
            return new SelectionProperty(this, COLLECTION_TYPE, "Collection Type", true, "Unspecified", new String[]{"Unspecified", "Array", "Set", "Bag", "List", "Map"}, false);
        } else if (FROM_ORDER_BY.equals(name)) {
            return new CollectionModelProperty(this, FROM_ORDER_BY, "From Order By", true, new String[]{"ORMAssoOrderBy"}, fromOrderByUndeleteInfo);
        } else if (TO_ORDER_BY.equals(name)) {
            return new CollectionModelProperty(this, TO_ORDER_BY, "To Order By", true, new String[]{"ORMAssoOrderBy"}, toOrderByUndeleteInfo);
        }

        return super.getModelPropertyByName(name);
    }

    @Override
    public ReferencedByList getOrCreatePropertyReferencedBy(String name) {
        if (FROM_ORDER_BY.equals(name)) {
            if (fromOrderByReference == null) {
                fromOrderByReference = app.reference.CollectionReferenceFactory.create(this, FROM_ORDER_BY);
            }
            return fromOrderByReference;
        } else if (TO_ORDER_BY.equals(name)) {
            if (toOrderByReference == null) {
                toOrderByReference = app.reference.CollectionReferenceFactory.create(this, TO_ORDER_BY);
            }
            return toOrderByReference;
        }
        return super.getOrCreatePropertyReferencedBy(name);
    }

    @Override
    public boolean setModelPropertyAsBoolean(String name, boolean value) {
        if (READ_ONLY.equals(name)) {
            setReadOnly(value);
            return true;
        }
        return super.setModelPropertyAsBoolean(name, value);
    }

    @Override
    public boolean getModelPropertyAsBoolean(String name) {
        if (READ_ONLY.equals(name)) {
            return isReadOnly();
        }
        return super.getModelPropertyAsBoolean(name);
    }

    @Override
    public String getModelPropertyAsString(String name) {
        if (READ_ONLY.equals(name)) {
            return String.valueOf(isReadOnly());
        } else if (FROM_LAZY_INIT_OPTIONS.equals(name)) {
            return String.valueOf(getFromLazyInitializationOptions());
        } else if (TO_LAZY_INIT_OPTIONS.equals(name)) {
            return String.valueOf(getToLazyInitializationOptions());
        } else if (CACHE.equals(name)) {
            return String.valueOf(getCache());
        } else if (PERSISTABLE.equals(name)) {
            return String.valueOf(getPersistable());
        } else if (COLLECTION_TYPE.equals(name)) {
            CollectionType val = getCollectionType();
            return val == null ? null : String.valueOf(getCollectionType());
        }

        return super.getModelPropertyAsString(name);
    }

    @Override
    public boolean setModelPropertyAsInt(String name, int value) {
        if (FROM_LAZY_INIT_OPTIONS.equals(name)) {
            setFromLazyInitializationOptions(value);
            return true;
        } else if (TO_LAZY_INIT_OPTIONS.equals(name)) {
            setToLazyInitializationOptions(value);
            return true;
        } else if (CACHE.equals(name)) {
            setCache(value);
            return true;
        } else if (PERSISTABLE.equals(name)) {
            setPersistable(value);
            return true;
        }
        return super.setModelPropertyAsInt(name, value);
    }

    @Override
    public int getModelPropertyAsInt(String name) {
        if (FROM_LAZY_INIT_OPTIONS.equals(name)) {
            return getFromLazyInitializationOptions();
        } else if (TO_LAZY_INIT_OPTIONS.equals(name)) {
            return getToLazyInitializationOptions();
        } else if (CACHE.equals(name)) {
            return getCache();
        } else if (PERSISTABLE.equals(name)) {
            return getPersistable();
        }
        return super.getModelPropertyAsInt(name);
    }

    @Override
    public boolean setModelPropertyAsStringSelection(String name, String value) {
        if (COLLECTION_TYPE.equals(name)) {
            setCollectionType(CollectionType.fromName(value));
            return true;
        }
        return super.setModelPropertyAsStringSelection(name, value);
    }

    @Override
    public boolean setModelPropertyAsStringSelection(String name, char value) {
        if (COLLECTION_TYPE.equals(name)) {
            setCollectionType(CollectionType.fromCode(value));
            return true;
        }
        return super.setModelPropertyAsStringSelection(name, value);
    }

    @Override
    public String getModelPropertyAsStringSelection(String name) {
        if (COLLECTION_TYPE.equals(name)) {
            CollectionType val = getCollectionType();
            return val == null ? null : val.getName();
        }
        return super.getModelPropertyAsStringSelection(name);
    }

    @Override
    public boolean setModelPropertyAsMetaModelElementCollection(String name, ElementCollection value) {
        if (FROM_ORDER_BY.equals(name)) {
            setFromOrderBy(value == null ? null : new OrderByList(value));
            return true;
        } else if (TO_ORDER_BY.equals(name)) {
            setToOrderBy(value == null ? null : new OrderByList(value));
            return true;
        }
        return super.setModelPropertyAsMetaModelElementCollection(name, value);
    }

    @Override
    public ElementCollection getModelPropertyAsMetaModelElementCollection(String name, boolean create) {
        if (FROM_ORDER_BY.equals(name)) {
            return getOrCreateFromOrderBy(create);
        } else if (TO_ORDER_BY.equals(name)) {
            return getOrCreateToOrderBy(create);
        }
        return super.getModelPropertyAsMetaModelElementCollection(name, create);
    }

    @Override
    public boolean setModelPropertyAsCompositeMetaModelElementCollection(String name, ElementCollection value) {
        if (FROM_ORDER_BY.equals(name)) {
            setFromOrderBy(value == null ? null : new OrderByList(value));
            return true;
        } else if (TO_ORDER_BY.equals(name)) {
            setToOrderBy(value == null ? null : new OrderByList(value));
            return true;
        }
        return super.setModelPropertyAsCompositeMetaModelElementCollection(name, value);
    }

    @Override
    public ElementCollection getModelPropertyAsCompositeMetaModelElementCollection(String name, boolean create) {
        if (FROM_ORDER_BY.equals(name)) {
            return getOrCreateFromOrderBy(create);
        } else if (TO_ORDER_BY.equals(name)) {
            return getOrCreateToOrderBy(create);
        }
        return super.getModelPropertyAsCompositeMetaModelElementCollection(name, create);
    }

    @Override
    public void setCompositeModelPropertyUndeleteInfo(String name, CompositeUndeleteInfo undeleteInfo) {
        if (FROM_ORDER_BY.equals(name)) {
            fromOrderByUndeleteInfo = undeleteInfo;
            return;
        } else if (TO_ORDER_BY.equals(name)) {
            toOrderByUndeleteInfo = undeleteInfo;
            return;
        }
        super.setCompositeModelPropertyUndeleteInfo(name, undeleteInfo);
    }

    @Override
    protected boolean isCompositeModelPropertyTicketChanged() {
        if (toOrderBy != null) {
            for (Iterator itr = toOrderBy.metaModelElementIterator(); itr.hasNext(); ) {
                TicketedElement el = (TicketedElement) itr.next();
                if (el.isTicketChanged()) {
                    return true;
                }
            }
        }
        if (fromOrderBy != null) {
            for (Iterator itr = fromOrderBy.metaModelElementIterator(); itr.hasNext(); ) {
                TicketedElement el = (TicketedElement) itr.next();
                if (el.isTicketChanged()) {
                    return true;
                }
            }
        }

        return super.isCompositeModelPropertyTicketChanged();
    }

    /**
     * Does nothing when the value is unchanged. Otherwise it stores the value, calls modified,
     * fires the change with old and new values, and then calls r_updateTicketFromProject; the int
     * setters below follow the same steps.
     */
    public void setReadOnly(boolean value) {
        if (this.readOnly != value) {
            boolean oldVal = this.readOnly;
            this.readOnly = value;
            modified();
            r_firePropertyChange(READ_ONLY, oldVal, value);
            r_updateTicketFromProject();
        }
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Any int is accepted without a range check; only values other than FROM_LAZY_INIT_NONE are
     * written by r_save.
     */
    public void setFromLazyInitializationOptions(int value) {
        if (this.fromLazyInitializationOptions != value) {
            int oldVal = this.fromLazyInitializationOptions;
            this.fromLazyInitializationOptions = value;
            modified();
            r_firePropertyChange(FROM_LAZY_INIT_OPTIONS, oldVal, value);
            r_updateTicketFromProject();
        }
    }

    public int getFromLazyInitializationOptions() {
        return fromLazyInitializationOptions;
    }

    public void setToLazyInitializationOptions(int value) {
        if (this.toLazyInitializationOptions != value) {
            int oldVal = this.toLazyInitializationOptions;
            this.toLazyInitializationOptions = value;
            modified();
            r_firePropertyChange(TO_LAZY_INIT_OPTIONS, oldVal, value);
            r_updateTicketFromProject();
        }
    }

    public int getToLazyInitializationOptions() {
        return toLazyInitializationOptions;
    }

    public void setCache(int value) {
        if (this.cache != value) {
            int oldVal = this.cache;
            this.cache = value;
            modified();
            r_firePropertyChange(CACHE, oldVal, value);
            r_updateTicketFromProject();
        }
    }

    public int getCache() {
        return cache;
    }

    /**
     * As with cache, any int is stored, including values outside PERSISTABLE_NONE to
     * PERSISTABLE_TWO.
     */
    public void setPersistable(int value) {
        if (this.persistable != value) {
            int oldVal = this.persistable;
            this.persistable = value;
            modified();
            r_firePropertyChange(PERSISTABLE, oldVal, value);
            r_updateTicketFromProject();
        }
    }

    public int getPersistable() {
        return persistable;
    }

    public void setCollectionType(CollectionType value) {
        // Null is stored as UNSPECIFIED, which keeps the field usable in the getName calls below.
        if (value == null) {
            value = CollectionType.UNSPECIFIED;
        }
        CollectionType oldVal = this.collectionType;
        this.collectionType = value;
        modified();
        // The change event carries display names rather than enum values, and it is fired on every
        // call, even when the type is the same.
        r_firePropertyChange(COLLECTION_TYPE, oldVal.getName(), value.getName());
        r_updateTicketFromProject();
    }

    public CollectionType getCollectionType() {
        return collectionType;
    }

    public void setFromOrderBy(OrderByList value) {
        setFromOrderByWithReset(value, true);
    }

    /**
     * Never returns null: if no list exists, an empty one is created and attached without
     * notification, so merely reading can add a list to the element.
     */
    public OrderByList getFromOrderBy() {
        return getOrCreateFromOrderBy(true);
    }

    /**
     * Swaps in the new list and moves the reference bookkeeping. Each element of the old list is
     * removed from fromOrderByReference and the old list is detached. Each element of the new list
     * is then added to the referenced-by list, and the new list is bound to this element under
     * FROM_ORDER_BY. With notify false, modified, the change event and the update call are all
     * skipped.
     */
    public void setFromOrderByWithReset(OrderByList fromOrderByShared, boolean notify) {
        OrderByList oldItem = this.fromOrderBy;
        this.fromOrderBy = fromOrderByShared;
        if (oldItem != null) {
            // Elements are only ever added with a non-null fromOrderByReference, so when it is
            // null there is nothing to remove.
            if (fromOrderByReference != null) {
                MetaModelReference[] bows = oldItem.toMetaModelIDArray();
                if (bows != null) {
                    for (MetaModelReference bow : bows) {
                        if (bow != null) {
                            bow.removeReferencedBy(fromOrderByReference);
                        }
                    }
                }
            }
            oldItem.r_clearPropertyReference();
        }
        if (fromOrderByShared != null) {
            MetaModelReference[] bows = fromOrderByShared.toMetaModelIDArray();
            // The referenced-by list is created only once the new list has at least one element.
            // For an empty list, such as the one getOrCreateFromOrderBy makes, it can stay null,
            // and the add loop below then never runs.
            if (bows != null && bows.length > 0 && (fromOrderByReference == null)) {
                fromOrderByReference = getOrCreatePropertyReferencedBy(FROM_ORDER_BY);
            }
            if (bows != null) {
                for (MetaModelReference bow : bows) {
                    if (bow != null) {
                        bow.addReferencedBy(fromOrderByReference);
                    }
                }
            }
            fromOrderByShared.r_setPropertyReference(this, FROM_ORDER_BY);
        } else {
            // Clearing the list also drops the referenced-by list, so a later non-empty list gets
            // a fresh one from the factory.
            fromOrderByReference = null;
        }
        if (notify) {
            modified();
            r_firePropertyChange(FROM_ORDER_BY, oldItem, fromOrderByShared);
            r_updateTicketFromProject();
        }
    }

    /**
     * Lazy-creation path: it installs an empty OrderByList with notify false, so a plain read does
     * not mark the element modified or fire an event.
     */
    public OrderByList getOrCreateFromOrderBy(boolean create) {
        if (create && fromOrderBy == null) {
            setFromOrderByWithReset(new OrderByList(), false);
        }
        return fromOrderBy;
    }

    public void setToOrderBy(OrderByList value) {
        setToOrderByWithReset(value, true);
    }

    public OrderByList getToOrderBy() {
        return getOrCreateToOrderBy(true);
    }

    /**
     * To-side mirror of setFromOrderByWithReset, using toOrderByReference and TO_ORDER_BY with the
     * same removal, creation and notify rules.
     */
    public void setToOrderByWithReset(OrderByList toOrderByShared, boolean notify) {
        OrderByList oldItem = this.toOrderBy;
        this.toOrderBy = toOrderByShared;
        if (oldItem != null) {
            if (toOrderByReference != null) {
                MetaModelReference[] bows = oldItem.toMetaModelIDArray();
                if (bows != null) {
                    for (MetaModelReference bow : bows) {
                        if (bow != null) {
                            bow.removeReferencedBy(toOrderByReference);
                        }
                    }
                }
            }
            oldItem.r_clearPropertyReference();
        }
        if (toOrderByShared != null) {
            MetaModelReference[] bows = toOrderByShared.toMetaModelIDArray();
            if (bows != null && bows.length > 0 && (toOrderByReference == null)) {
                toOrderByReference = getOrCreatePropertyReferencedBy(TO_ORDER_BY);
            }
            if (bows != null) {
                for (MetaModelReference bow : bows) {
                    if (bow != null) {
                        bow.addReferencedBy(toOrderByReference);
                    }
                }
            }
            toOrderByShared.r_setPropertyReference(this, TO_ORDER_BY);
        } else {
            toOrderByReference = null;
        }
        if (notify) {
            modified();
            r_firePropertyChange(TO_ORDER_BY, oldItem, toOrderByShared);
            r_updateTicketFromProject();
        }
    }

    /**
     * Same as getOrCreateFromOrderBy for the to side: an empty list is created silently when
     * create is true and none exists.
     */
    public OrderByList getOrCreateToOrderBy(boolean create) {
        if (create && toOrderBy == null) {
            setToOrderByWithReset(new OrderByList(), false);
        }
        return toOrderBy;
    }

}
