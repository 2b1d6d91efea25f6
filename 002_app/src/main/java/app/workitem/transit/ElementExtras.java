package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import java.io.IOException;
import app.loading.LoadException;
import app.properties.PropertySet;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.reference.RowCalReferenceFactory;
import app.reference.CollectionReferenceFactory;

/**
 * An <tt>ElementExtras</tt> represents extended properties for an element.<br><br>
 * 
 */
public class ElementExtras extends MeasuredElement {
    /**
     * Property key for the "stereotypes" property.
     *
     */
    public static final String STEREOTYPES_KEY = "stereotypes";
    /**
     * Property key for the "taggedValues" property.
     *
     */
    public static final String TAGGED_VALUES_KEY = "taggedValues";
    /**
     * Property key for the "syncMappingModels" property.
     *
     */
    public static final String SYNC_MAPPING_MODELS_KEY = "syncMappingModels";
    /**
     * Property key for the "qualityScore" property.
     *
     */
    public static final String QUALITY_SCORE_KEY = "qualityScore";
    /**
     * Property key for the "qualityReason" property.
     *
     */
    public static final String QUALITY_REASON_KEY = "qualityReason";
    /**
     * Stereotypes of this element.
     *
     */
    private StereotypeContainer stereotypes = null;
    /**
     * Referenced-by list for the stereotypes of this element.
     *
     */
    private ReferencedByList stereotypesReference;
    /**
     * Tagged value container of this element.
     *
     */
    private MetaModelReference taggedValue = null;
    /**
     * Referenced-by list for the tagged values of this element.
     *
     */
    private ReferencedByList taggedValuesReference;
    /**
     * Sync mapping models of this element.
     *
     */
    private ElementCollection syncMappingModels = null;
    /**
     * Referenced-by list for the sync mapping models of this element.
     *
     */
    private ReferencedByList syncMappingModelsReference;
    /**
     * Quality score of this element, -1 when not set.
     *
     */
    private int qualityScore = -1;
    /**
     * Quality reason of this element.
     *
     */
    private String qualityReason = null;
    /**
     * Creates a new ElementExtras element with ModelContext.
     *
     * @param  mc (ModelContext)
     */
    public ElementExtras(ModelContext mc) {
        super(mc);
    }
    /**
     * Sets the {@link StereotypeContainer} instance for <tt>stereotypes</tt>. Any existing StereotypeContainer instance is
     * replaced.
     *
     * @param  value  new StereotypeContainer instance
     */
    public void setStereotypes(StereotypeContainer value) {
        // The public setter always fires events, even when value is the current container.
        setStereotypes(value, true);
    }
    /**
     * Gets the stereotypes for this element.
     *
     * @return  the stereotypes for this element
     */
    public StereotypeContainer getStereotypes() {
        return getStereotypes(true);
    }
    /**
     * Sets the {@link StereotypeContainer} instance for <tt>stereotypes</tt>. Any existing StereotypeContainer instance is
     * replaced.
     *
     * @param  value  new StereotypeContainer instance
     * @param  fireEvent  indicates whether properties changed event should be fired
     */
    public void setStereotypes(StereotypeContainer value, boolean fireEvent) {
        // The field is replaced before back-references move, so listeners fired at the end see the
        // new container. Each member of the old container drops its back-reference to this
        // element, then the old container forgets its owning property.
        StereotypeContainer old = stereotypes;
        stereotypes = value;
        if (old != null) {
            if (stereotypesReference != null) {
                MetaModelReference[] array = old.toMetaModelIDArray();
                if (array != null) {
                    for (MetaModelReference stereotypes : array) {
                        if (stereotypes != null) {
                            stereotypes.removeReferencedBy(stereotypesReference);
                        }
                    }
                }
            }
            old.r_clearPropertyReference();
        }
        if (value != null) {
            MetaModelReference[] array = value.toMetaModelIDArray();
            // The referenced-by list is created only when the new container has members. An empty
            // container leaves it as it was, and a null value drops it.
            if (array != null && array.length > 0 && stereotypesReference == null) {
                stereotypesReference = getOrCreatePropertyReferencedBy(STEREOTYPES_KEY);
            }
            if (array != null) {
                for (MetaModelReference stereotypes : array) {
                    if (stereotypes != null) {
                        stereotypes.addReferencedBy(stereotypesReference);
                    }
                }
            }
            // The new container records this element and key as its owner.
            value.r_setPropertyReference(this, STEREOTYPES_KEY);
        } else {
            stereotypesReference = null;
        }
        // The lazy getter passes false, so creating an empty list on read neither marks the
        // element modified nor fires an event.
        if (fireEvent) {
            modified();
            r_firePropertyChange(STEREOTYPES_KEY, old, value);
            r_updateTicketFromProject();
        }
    }
    /**
     * Gets the stereotypes for this element.
     *
     * @param  instantiate  indicates whether the {@link StereotypeContainer}
     *                      should be instantiated if it does not already exist
     * @return the stereotypes for this element
     */
    public StereotypeContainer getStereotypes(boolean instantiate) {
        // With instantiate true, the first read creates an empty StereotypeList. Pass false to get
        // null instead.
        if (instantiate && stereotypes == null) {
            setStereotypes(new StereotypeList(this), false);
        }
        return stereotypes;
    }
    /**
     * Populates <tt>propertySet</tt> with the model object data. Normally
     * this is only called by the framework.
     *
     * @return  the model object's <tt>PropertySet</tt> representation
     * @throws  IOException
     *          if an I/O error occurs
     */
    @Override
    protected PropertySet r_save(SaveContext saveCtx) throws IOException {
        // Collections are written only when non-null, so an empty list that was created on read is
        // still written. The score is written only when it is not -1.
        PropertySet propertySet = super.r_save(saveCtx);
        if (stereotypes != null) {
            r_saveSetProperty(propertySet, saveCtx, STEREOTYPES_KEY, stereotypes, false);
        }
        if (!ObjectUtil.equal(taggedValue, null)) {
            r_saveSetProperty(propertySet, saveCtx, TAGGED_VALUES_KEY, taggedValue, true);
        }
        if (syncMappingModels != null) {
            r_saveSetProperty(propertySet, saveCtx, SYNC_MAPPING_MODELS_KEY, syncMappingModels, false);
        }
        if (qualityScore != -1) {
            r_saveSetProperty(propertySet, QUALITY_SCORE_KEY, qualityScore);
        }
        if (qualityReason != null) {
            r_saveSetProperty(propertySet, QUALITY_REASON_KEY, qualityReason);
        }
        return propertySet;
    }
    /**
     * Initializes this model object from the given <tt>PropertySet</tt>.
     * Normally this is only called by the framework.
     *
     * @param   propertySet
     *          PropertySet from which to populate the model object
     * @param   loadCtx
     *          Model loading context
     * @throws  IOException
     *          if an I/O error occurs
     * @throws  LoadException
     *          if the model object cannot be created from the property set
     */
    @Override
    protected void r_load(PropertySet propertySet, LoadContext loadCtx) throws IOException, LoadException {
        super.r_load(propertySet, loadCtx);
        // A missing stereotypes or syncMappingModels key resets the collection to null, unlike the
        // scalar properties, which keep their current value.
        MetaModelReference[] array = r_loadGetPropertyAsMetaModelElementArray(propertySet, loadCtx, STEREOTYPES_KEY, null, false);
        if (array == null) {
            stereotypes = null;
        } else {
            // r_load always builds a StereotypeList here, and r_postLoad relies on that type in
            // its cast.
            stereotypes = new StereotypeList(this, loadCtx, array, true, this, STEREOTYPES_KEY);
        }
        // The loaded tagged value is kept only when it is not the same as null; otherwise the
        // current reference stays. It may not yet be a TaggedValueContainerModel, and
        // getTaggedValue replaces it with the resolved element on first read.
        MetaModelReference taggedValue = r_loadGetPropertyAsMetaModelElement(propertySet, loadCtx, TAGGED_VALUES_KEY, this.taggedValue, true);
        if (!ObjectUtil.equal(taggedValue, null)) {
            this.taggedValue = taggedValue;
        }
        MetaModelReference[] array2 = r_loadGetPropertyAsMetaModelElementArray(propertySet, loadCtx, SYNC_MAPPING_MODELS_KEY, null, false);
        if (array2 == null) {
            syncMappingModels = null;
        } else {
            syncMappingModels = new ModelElementList2(loadCtx, array2, true, this, SYNC_MAPPING_MODELS_KEY);
        }
        qualityScore = r_loadGetPropertyAsInt(propertySet, QUALITY_SCORE_KEY, qualityScore);
        qualityReason = r_loadGetPropertyAsString(propertySet, QUALITY_REASON_KEY, qualityReason);
    }
    /**
     * Back-references are attached in this post-load step rather than in r_load. Here the
     * collections are told their data is loaded, and the tagged value is registered against its
     * referenced-by list.
     */
    @Override
    protected void r_postLoad(LoadContext loadCtx) {
        super.r_postLoad(loadCtx);
        if (stereotypes != null) {
            ((StereotypeList) stereotypes).r_dataLoaded();
        }
        if (taggedValue != null) {
            taggedValue.addReferencedBy(getOrCreatePropertyReferencedBy(TAGGED_VALUES_KEY));
        }
        if (syncMappingModels != null) {
            ((ModelElementList2) syncMappingModels).r_dataLoaded();
        }
    }
    @Override
    public ModelProperty getModelPropertyByName(String name) {
        if (STEREOTYPES_KEY.equals(name)) {
            return new ModelProperty2(this, STEREOTYPES_KEY, "Stereotypes", false, new String[] {
                "Stereotype"
            });
        }
        if (TAGGED_VALUES_KEY.equals(name)) {
            return new DataTableCalProperty(this, TAGGED_VALUES_KEY, "Tagged Values", true, new String[] {
                "TaggedValueContainer"
            }, false);
        }
        if (SYNC_MAPPING_MODELS_KEY.equals(name)) {
            return new ElementCollectionProperty(this, SYNC_MAPPING_MODELS_KEY, "Sync Mapping Models", true, new String[] {
            });
        }
        if (QUALITY_SCORE_KEY.equals(name)) {
            return new IntProperty(this, QUALITY_SCORE_KEY, "Quality Score", true, -1);
        }
        if (QUALITY_REASON_KEY.equals(name)) {
            return new StringProperty(this, QUALITY_REASON_KEY, "Quality Reason", true, null);
        }
        return super.getModelPropertyByName(name);
    }
    @Override
    public ReferencedByList getOrCreatePropertyReferencedBy(String name) {
        // Referenced-by lists are created lazily, one per key, and then reused. Tagged values use
        // the row factory, and the collections use the collection factory.
        if (STEREOTYPES_KEY.equals(name)) {
            if (stereotypesReference == null) {
                stereotypesReference = CollectionReferenceFactory.create(this, STEREOTYPES_KEY);
            }
            return stereotypesReference;
        }
        if (TAGGED_VALUES_KEY.equals(name)) {
            if (taggedValuesReference == null) {
                taggedValuesReference = RowCalReferenceFactory.create(this, TAGGED_VALUES_KEY);
            }
            return taggedValuesReference;
        }
        if (SYNC_MAPPING_MODELS_KEY.equals(name)) {
            if (syncMappingModelsReference == null) {
                syncMappingModelsReference = CollectionReferenceFactory.create(this, SYNC_MAPPING_MODELS_KEY);
            }
            return syncMappingModelsReference;
        }
        return super.getOrCreatePropertyReferencedBy(name);
    }
    @Override
    public boolean setModelPropertyAsMetaModelElementCollection(String name, ElementCollection value) {
        if (STEREOTYPES_KEY.equals(name)) {
            // Any collection passed in is wrapped in a new StereotypeList, while sync mapping
            // models are stored as given.
            setStereotypes(value == null ? null : new StereotypeList(this, value));
            return true;
        }
        if (SYNC_MAPPING_MODELS_KEY.equals(name)) {
            setSyncMappingModels(value);
            return true;
        }
        return super.setModelPropertyAsMetaModelElementCollection(name, value);
    }
    @Override
    public ElementCollection getModelPropertyAsMetaModelElementCollection(String name, boolean instantiate) {
        if (STEREOTYPES_KEY.equals(name)) {
            return getStereotypes(instantiate);
        }
        if (SYNC_MAPPING_MODELS_KEY.equals(name)) {
            return getSyncMappingModels(instantiate);
        }
        return super.getModelPropertyAsMetaModelElementCollection(name, instantiate);
    }
    @Override
    public boolean setModelPropertyAsMetaModelElement(String name, ModelElement2 value) {
        if (TAGGED_VALUES_KEY.equals(name)) {
            // The cast throws ClassCastException for any element that is not a
            // TaggedValueContainerModel.
            setTaggedValue((TaggedValueContainerModel) value);
            return true;
        }
        return super.setModelPropertyAsMetaModelElement(name, value);
    }
    @Override
    public ModelElement2 getModelPropertyAsMetaModelElement(String name) {
        if (TAGGED_VALUES_KEY.equals(name)) {
            return getTaggedValue();
        }
        return super.getModelPropertyAsMetaModelElement(name);
    }
    @Override
    public boolean setModelPropertyAsCompositeMetaModelElement(String name, ModelElement2 value) {
        if (TAGGED_VALUES_KEY.equals(name)) {
            setTaggedValue((TaggedValueContainerModel) value);
            return true;
        }
        return super.setModelPropertyAsCompositeMetaModelElement(name, value);
    }
    @Override
    public ModelElement2 getModelPropertyAsCompositeMetaModelElement(String name) {
        if (TAGGED_VALUES_KEY.equals(name)) {
            return getTaggedValue();
        }
        return super.getModelPropertyAsCompositeMetaModelElement(name);
    }
    @Override
    protected boolean isCompositeModelPropertyTicketChanged() {
        // A tagged value still held as a ProxyElement is not consulted. Only a resolved container
        // can report a ticket change to this element.
        if (taggedValue != null && !(taggedValue instanceof ProxyElement) && taggedValue.getMetaModelElement().isTicketChanged()) {
            return true;
        }
        return super.isCompositeModelPropertyTicketChanged();
    }
    @Override
    public boolean setModelPropertyAsInt(String name, int value) {
        if (QUALITY_SCORE_KEY.equals(name)) {
            setQualityScore(value);
            return true;
        }
        return super.setModelPropertyAsInt(name, value);
    }
    @Override
    public int getModelPropertyAsInt(String name) {
        if (QUALITY_SCORE_KEY.equals(name)) {
            return getQualityScore();
        }
        return super.getModelPropertyAsInt(name);
    }
    @Override
    public String getModelPropertyAsString(String name) {
        if (QUALITY_SCORE_KEY.equals(name)) {
            return String.valueOf(getQualityScore());
        }
        if (QUALITY_REASON_KEY.equals(name)) {
            return getQualityReason();
        }
        return super.getModelPropertyAsString(name);
    }
    @Override
    public boolean setModelPropertyAsString(String name, String value) {
        if (QUALITY_REASON_KEY.equals(name)) {
            setQualityReason(value);
            return true;
        }
        return super.setModelPropertyAsString(name, value);
    }
    /**
     * Sets the tagged value container associated with this element. Any existing tagged value container instance is
     * replaced.<br>
     *
     * @param  value  tagged value container associated with this element
     */
    public void setTaggedValue(TaggedValueContainerModel value) {
        // Equality is decided by MetaModelReferences.isSame. The old value is resolved before the
        // field changes, so the event and the back-reference removal both use the real element.
        if (!ObjectUtil.equal(taggedValue, value)) {
            final MetaModelReference oldValue = (taggedValue == null) ? null : taggedValue.getMetaModelElement();
            taggedValue = value;
            modified();
            // The event fires before back-references move. Listeners run while the old value still
            // points back to this element and the new one does not yet.
            r_firePropertyChange(TAGGED_VALUES_KEY, oldValue, value);
            r_updateTicketFromProject();
            if (oldValue != null) {
                oldValue.removeReferencedBy(taggedValuesReference);
            }
            if (value != null) {
                if (taggedValuesReference == null) {
                    taggedValuesReference = RowCalReferenceFactory.create(this, TAGGED_VALUES_KEY);
                }
                value.addReferencedBy(taggedValuesReference);
            } else {
                // Clearing drops the referenced-by list, so the next non-null value gets a fresh
                // one.
                taggedValuesReference = null;
            }
        }
    }
    /**
     * Gets the TaggedValueContainerModel associated with this element.
     *
     * @return  TaggedValueContainerModel associated with this element,
     *          or <code>null</code> if no tagged value container exists for this element
     */
    public TaggedValueContainerModel getTaggedValue() {
        // The first read resolves a stored reference and keeps the resolved element, so later
        // reads skip the lookup.
        if (taggedValue != null && !(taggedValue instanceof TaggedValueContainerModel)) {
            taggedValue = taggedValue.getMetaModelElement();
        }
        return (TaggedValueContainerModel) taggedValue;
    }
    public MetaModelProxy getTaggedValueRaw() {
        // Returns the stored reference without resolving it. The cast requires the reference to
        // still be a MetaModelProxy.
        return (MetaModelProxy) taggedValue;
    }
    /**
     * Sets the {@link ElementCollection} instance for <tt>syncMappingModels</tt>. Any existing ElementCollection instance is
     * replaced.
     *
     * @param  value  new ElementCollection instance
     */
    public void setSyncMappingModels(ElementCollection value) {
        // Like setStereotypes, this always fires events and makes no equality check.
        setSyncMappingModels(value, true);
    }
    /**
     * Gets the sync mapping models for this element.
     *
     * @return  the sync mapping models for this element
     */
    public ElementCollection getSyncMappingModels() {
        return getSyncMappingModels(true);
    }
    /**
     * Sets the {@link ElementCollection} instance for <tt>syncMappingModels</tt>. Any existing ElementCollection instance is
     * replaced.
     *
     * @param  value  new ElementCollection instance
     * @param  fireEvent  indicates whether properties changed event should be fired
     */
    public void setSyncMappingModels(ElementCollection value, boolean fireEvent) {
        // Same steps as setStereotypes(StereotypeContainer, boolean): swap the field, drop old
        // back-references, clear the old owner, then attach the new ones.
        ElementCollection old = syncMappingModels;
        syncMappingModels = value;
        if (old != null) {
            if (syncMappingModelsReference != null) {
                MetaModelReference[] array = old.toMetaModelIDArray();
                if (array != null) {
                    for (MetaModelReference syncMappingModels : array) {
                        if (syncMappingModels != null) {
                            syncMappingModels.removeReferencedBy(syncMappingModelsReference);
                        }
                    }
                }
            }
            old.r_clearPropertyReference();
        }
        if (value != null) {
            MetaModelReference[] array = value.toMetaModelIDArray();
            if (array != null && array.length > 0 && syncMappingModelsReference == null) {
                syncMappingModelsReference = getOrCreatePropertyReferencedBy(SYNC_MAPPING_MODELS_KEY);
            }
            if (array != null) {
                for (MetaModelReference syncMappingModels : array) {
                    if (syncMappingModels != null) {
                        syncMappingModels.addReferencedBy(syncMappingModelsReference);
                    }
                }
            }
            value.r_setPropertyReference(this, SYNC_MAPPING_MODELS_KEY);
        } else {
            syncMappingModelsReference = null;
        }
        if (fireEvent) {
            modified();
            r_firePropertyChange(SYNC_MAPPING_MODELS_KEY, old, value);
            r_updateTicketFromProject();
        }
    }
    /**
     * Gets the sync mapping models for this element.
     *
     * @param  instantiate  indicates whether the {@link ElementCollection}
     *                      should be instantiated if it does not already exist
     * @return the sync mapping models for this element
     */
    public ElementCollection getSyncMappingModels(boolean instantiate) {
        if (instantiate && syncMappingModels == null) {
            // An empty ModelElementList2 is created silently, without marking the element
            // modified.
            setSyncMappingModels(new ModelElementList2(), false);
        }
        return syncMappingModels;
    }
    /**
     * Set the quality score value for this element.
     *
     * @param  value (int)
     */
    public void setQualityScore(int value) {
        // -1 means not set. It is not saved, and it is the descriptor's default.
        if (qualityScore != value) {
            final int old = qualityScore;
            qualityScore = value;
            modified();
            r_firePropertyChange(QUALITY_SCORE_KEY, old, value);
            r_updateTicketFromProject();
        }
    }
    /**
     * Get the quality score value for this element.
     *
     * @return int
     */
    public int getQualityScore() {
        return qualityScore;
    }
    /**
     * Set the quality reason value for this element.
     *
     * @param  value (String)
     */
    public void setQualityReason(String value) {
        // This is a null-safe change test, and events fire only on a real change.
        if (qualityReason != value && (qualityReason == null || !qualityReason.equals(value))) {
            final String old = qualityReason;
            qualityReason = value;
            modified();
            r_firePropertyChange(QUALITY_REASON_KEY, old, value);
            r_updateTicketFromProject();
        }
    }
    /**
     * Get the quality reason value for this element.
     *
     * @return String
     */
    public String getQualityReason() {
        return qualityReason;
    }
}
