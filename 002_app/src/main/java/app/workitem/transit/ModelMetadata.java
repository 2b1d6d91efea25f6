/*
 * Adds to a model element a set of stereotypes, a tagged value container, a set of sync mapping
 * models and a quality score with its reason. These are exposed both through typed getters and
 * setters and through the generic property-by-name methods the base class dispatches on. Each
 * reference-valued property keeps its own ReferencedByList, so that the elements it points to
 * record this element as a referrer, and the setters move those back-links from old values to new
 * ones. Loading assigns fields directly; r_postLoad, which runs afterwards, wires up the
 * back-links and finishes the loaded collections. Saving writes only properties that are set.
 */
package app.workitem.transit;

import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import app.reference.CopyFromsReferenceFactory;
import app.reference.RowCalReferenceFactory;
import java.io.IOException;

public class ModelMetadata extends ModelElementBase {

  public static final String STEREOTYPES_PROP = "stereotypes";
  public static final String TAGGED_VALUES_PROP = "taggedValues";
  public static final String SYNC_MAPPING_MODELS_PROP = "syncMappingModels";
  public static final String QUALITY_SCORE_PROP = "qualityScore";
  public static final String QUALITY_REASON_PROP = "qualityReason";

  private StereotypeContainer stereotypes = null;
  private ReferencedByList stereotypesReferencedBy;
  private MetaModelReference taggedValue = null;
  private ReferencedByList taggedValuesReferencedBy;
  private ElementCollection syncMappingModels = null;
  private ReferencedByList syncMappingModelsReferencedBy;
  /**
   * -1 means unset: r_save skips it and the property descriptor uses it as the default, so a score
   * of -1 is never written.
   */
  private int qualityScore = -1;
  private String qualityReason = null;

  public ModelMetadata(ModelContext context) {
    super(context);
  }

  public void setStereotypes(StereotypeContainer stereotypes) {
    setStereotypes(stereotypes, true);
  }

  public StereotypeContainer getStereotypes() {
    return getStereotypes(true);
  }

  /**
   * The field is replaced before the back-links move, so calls made during the move already see
   * the new container. Back-links are removed from the old references only if a list exists, and a
   * new list is created only when the new container has at least one reference. With fireEvents
   * false nothing is marked modified and no change event fires; this is how getStereotypes creates
   * its empty container silently.
   */
  public void setStereotypes(StereotypeContainer stereotypes, boolean fireEvents) {
    final StereotypeContainer oldStereotypes = this.stereotypes;

    this.stereotypes = stereotypes;

    if (oldStereotypes != null) {
      if (stereotypesReferencedBy != null) {
        MetaModelReference[] refs = oldStereotypes.toMetaModelIDArray();
        if (refs != null) {
          for (MetaModelReference ref : refs) {
            if (ref != null) {
              ref.removeReferencedBy(stereotypesReferencedBy);
            }
          }
        }
      }
      // Counterpart of r_setPropertyReference below; it runs even when no back-link list exists.
      oldStereotypes.r_clearPropertyReference();
    }
    if (stereotypes != null) {
      MetaModelReference[] refs = stereotypes.toMetaModelIDArray();
      if (refs != null && refs.length > 0 && stereotypesReferencedBy == null) {
        stereotypesReferencedBy = getOrCreatePropertyReferencedBy(STEREOTYPES_PROP);
      }
      if (refs != null) {
        for (MetaModelReference ref : refs) {
          if (ref != null) {
            ref.addReferencedBy(stereotypesReferencedBy);
          }
        }
      }

      stereotypes.r_setPropertyReference(this, STEREOTYPES_PROP);
    } else {
      // Dropping the list means the next non-empty container gets a fresh one from
      // getOrCreatePropertyReferencedBy.
      stereotypesReferencedBy = null;
    }

    if (fireEvents) {
      modified();
      r_firePropertyChange(STEREOTYPES_PROP, oldStereotypes, stereotypes);
      r_updateTicketFromProject();
    }
  }

  /**
   * With create true, a missing container is replaced by an empty one without events, so the
   * caller never gets null. With create false, null means unset.
   */
  public StereotypeContainer getStereotypes(boolean create) {
    if (create && stereotypes == null) {
      setStereotypes(new StereotypeContainerImpl(this), false);
    }
    return stereotypes;
  }

  @Override
  protected PropertySet r_save(SaveContext saveContext) throws IOException {
    // Only set properties are written, so an element with nothing set adds nothing beyond what the
    // base class writes.
    PropertySet p = super.r_save(saveContext);
    if (stereotypes != null) {
      r_saveSetProperty(p, saveContext, STEREOTYPES_PROP, stereotypes, false);
    }

    if (!ObjectUtil.equal(taggedValue, null)) {
      r_saveSetProperty(p, saveContext, TAGGED_VALUES_PROP, taggedValue, true);
    }

    if (syncMappingModels != null) {
      r_saveSetProperty(p, saveContext, SYNC_MAPPING_MODELS_PROP, syncMappingModels, false);
    }

    if (qualityScore != -1) {
      r_saveSetProperty(p, QUALITY_SCORE_PROP, qualityScore);
    }

    if (qualityReason != null) {
      r_saveSetProperty(p, QUALITY_REASON_PROP, qualityReason);
    }

    return p;
  }

  @Override
  protected void r_load(PropertySet p, LoadContext loadContext) throws IOException, LoadException {
    super.r_load(p, loadContext);

    MetaModelReference[] stereotypesArray = r_loadGetPropertyAsMetaModelElementArray(p, loadContext, STEREOTYPES_PROP, null,
        false);
    if (stereotypesArray == null) {
      stereotypes = null;
    } else {
      stereotypes = new StereotypeContainerImpl(this, loadContext, stereotypesArray, true, this, STEREOTYPES_PROP);
    }

    // The current value is passed as the default, and a null result leaves taggedValue alone. The
    // stereotype and mapping collections, by contrast, are reset to null when their property is
    // absent.
    MetaModelReference tagWrapper = r_loadGetPropertyAsMetaModelElement(p, loadContext, TAGGED_VALUES_PROP, taggedValue, true);
    if (!ObjectUtil.equal(tagWrapper, null)) {
      taggedValue = tagWrapper;
    }

    MetaModelReference[] mappingModelsArray = r_loadGetPropertyAsMetaModelElementArray(p, loadContext,
        SYNC_MAPPING_MODELS_PROP, null, false);
    if (mappingModelsArray == null) {
      syncMappingModels = null;
    } else {
      syncMappingModels = new ModelElementList2(loadContext, mappingModelsArray, true, this, SYNC_MAPPING_MODELS_PROP);
    }

    // Current values serve as defaults, so an absent property keeps whatever the field held; on a
    // fresh element that is -1 and null.
    qualityScore = r_loadGetPropertyAsInt(p, QUALITY_SCORE_PROP, qualityScore);
    qualityReason = r_loadGetPropertyAsString(p, QUALITY_REASON_PROP, qualityReason);
  }

  @Override
  protected void r_postLoad(LoadContext loadContext) {
    super.r_postLoad(loadContext);

    if (stereotypes != null) {
      StereotypeContainerImpl sci = (StereotypeContainerImpl) stereotypes;
      sci.r_dataLoaded();
    }
    if (taggedValue != null) {
      final ReferencedByList referencedBy = getOrCreatePropertyReferencedBy(TAGGED_VALUES_PROP);
      taggedValue.addReferencedBy(referencedBy);
    }
    if (syncMappingModels != null) {
      final ModelElementList2 mel = (ModelElementList2) syncMappingModels;
      mel.r_dataLoaded();
    }
  }

  @Override
  public ModelProperty getModelPropertyByName(String internalName) {
    if (STEREOTYPES_PROP.equals(internalName)) {
      return new ModelProperty2(this, STEREOTYPES_PROP, "Stereotypes", false, new String[] { "Stereotype" });
    } else if (TAGGED_VALUES_PROP.equals(internalName)) {
      return new DataTableCalProperty(this, TAGGED_VALUES_PROP, "Tagged Values", true,
          new String[] { "TaggedValueContainer" }, false);
    } else if (SYNC_MAPPING_MODELS_PROP.equals(internalName)) {
      return new ElementCollectionProperty(this, SYNC_MAPPING_MODELS_PROP, "Sync Mapping Models", true, new String[] {});
    } else if (QUALITY_SCORE_PROP.equals(internalName)) {
      return new IntProperty(this, QUALITY_SCORE_PROP, "Quality Score", true, -1);
    } else if (QUALITY_REASON_PROP.equals(internalName)) {
      return new StringProperty(this, QUALITY_REASON_PROP, "Quality Reason", true, null);
    } else {
      return super.getModelPropertyByName(internalName);
    }
  }

  @Override
  public ReferencedByList getOrCreatePropertyReferencedBy(String internalName) {
    if (STEREOTYPES_PROP.equals(internalName)) {
      if (stereotypesReferencedBy == null) {
        stereotypesReferencedBy = CopyFromsReferenceFactory.create(this, internalName);
      }
      return stereotypesReferencedBy;
    } else if (TAGGED_VALUES_PROP.equals(internalName)) {
      if (taggedValuesReferencedBy == null) {
        taggedValuesReferencedBy = RowCalReferenceFactory.create(this, internalName);
      }
      return taggedValuesReferencedBy;
    } else if (SYNC_MAPPING_MODELS_PROP.equals(internalName)) {
      if (syncMappingModelsReferencedBy == null) {
        syncMappingModelsReferencedBy = CopyFromsReferenceFactory.create(this, internalName);
      }
      return syncMappingModelsReferencedBy;
    } else {
      return super.getOrCreatePropertyReferencedBy(internalName);
    }
  }

  @Override
  public boolean setModelPropertyAsMetaModelElementCollection(String internalName, ElementCollection value) {
    if (STEREOTYPES_PROP.equals(internalName)) {
      // The incoming collection is wrapped in a new container owned by this element, whereas sync
      // mapping models store the given collection itself. Returning true tells the caller the name
      // was handled here.
      setStereotypes(value == null ? null : new StereotypeContainerImpl(this, value));
      return true;
    } else if (SYNC_MAPPING_MODELS_PROP.equals(internalName)) {
      setSyncMappingModels(value);
      return true;
    } else {
      return super.setModelPropertyAsMetaModelElementCollection(internalName, value);
    }
  }

  @Override
  public ElementCollection getModelPropertyAsMetaModelElementCollection(String internalName, boolean create) {
    if (STEREOTYPES_PROP.equals(internalName)) {
      return getStereotypes(create);
    } else if (SYNC_MAPPING_MODELS_PROP.equals(internalName)) {
      return getSyncMappingModels(create);
    } else {
      return super.getModelPropertyAsMetaModelElementCollection(internalName, create);
    }
  }

  @Override
  public boolean setModelPropertyAsMetaModelElement(String internalName, ModelElement2 node) {
    if (TAGGED_VALUES_PROP.equals(internalName)) {
      // Any node that is not a TaggedValueContainerModel makes this cast throw ClassCastException.
      setTaggedValue((TaggedValueContainerModel) node);
      return true;
    } else {
      return super.setModelPropertyAsMetaModelElement(internalName, node);
    }
  }

  @Override
  public ModelElement2 getModelPropertyAsMetaModelElement(String internalName) {
    if (TAGGED_VALUES_PROP.equals(internalName)) {
      return getTaggedValue();
    } else {
      return super.getModelPropertyAsMetaModelElement(internalName);
    }
  }

  @Override
  public boolean setModelPropertyAsCompositeMetaModelElement(String internalName, ModelElement2 node) {
    if (TAGGED_VALUES_PROP.equals(internalName)) {
      setTaggedValue((TaggedValueContainerModel) node);
      return true;
    } else {
      return super.setModelPropertyAsCompositeMetaModelElement(internalName, node);
    }
  }

  @Override
  public ModelElement2 getModelPropertyAsCompositeMetaModelElement(String internalName) {
    if (TAGGED_VALUES_PROP.equals(internalName)) {
      return getTaggedValue();
    } else {
      return super.getModelPropertyAsCompositeMetaModelElement(internalName);
    }
  }

  @Override
  protected boolean isCompositeModelPropertyTicketChanged() {
    boolean result = false;
    if (taggedValue != null) {
      if (taggedValue instanceof ProxyElement) {
      } else {
        if (taggedValue.getMetaModelElement().isTicketChanged()) {
          result = true;
        }
      }
    }
    if (!result) {
      result = super.isCompositeModelPropertyTicketChanged();
    }
    return result;
  }

  @Override
  public boolean setModelPropertyAsInt(String internalName, int value) {
    if (QUALITY_SCORE_PROP.equals(internalName)) {
      setQualityScore(value);
      return true;
    } else {
      return super.setModelPropertyAsInt(internalName, value);
    }
  }

  @Override
  public int getModelPropertyAsInt(String internalName) {
    if (QUALITY_SCORE_PROP.equals(internalName)) {
      return getQualityScore();
    } else {
      return super.getModelPropertyAsInt(internalName);
    }
  }

  @Override
  public String getModelPropertyAsString(String internalName) {
    if (QUALITY_SCORE_PROP.equals(internalName)) {
      // The score is returned as decimal text, for example -1 as "-1". setModelPropertyAsString
      // does not accept this name and passes it on to the base class.
      return String.valueOf(getQualityScore());
    } else if (QUALITY_REASON_PROP.equals(internalName)) {
      return getQualityReason();
    } else {
      return super.getModelPropertyAsString(internalName);
    }
  }

  @Override
  public boolean setModelPropertyAsString(String internalName, String value) {
    if (QUALITY_REASON_PROP.equals(internalName)) {
      setQualityReason(value);
      return true;
    } else {
      return super.setModelPropertyAsString(internalName, value);
    }
  }

  public void setTaggedValue(TaggedValueContainerModel taggedValue) {
    // Nothing happens when old and new are equal, so a repeated set fires no event.
    if (!ObjectUtil.equal(this.taggedValue, taggedValue)) {
      final MetaModelReference oldValue = this.taggedValue == null ? null : (this.taggedValue.getMetaModelElement());
      this.taggedValue = taggedValue;

      // Events fire before the back-links move, so listeners run while the old element still lists
      // this one as a referrer. The old value reported is the element behind the stored reference,
      // not the reference itself.
      modified();
      r_firePropertyChange(TAGGED_VALUES_PROP, oldValue, taggedValue);
      r_updateTicketFromProject();

      if (oldValue != null) {
        oldValue.removeReferencedBy(taggedValuesReferencedBy);
      }
      if (taggedValue != null) {
        if (taggedValuesReferencedBy == null) {
          taggedValuesReferencedBy = RowCalReferenceFactory.create(this, TAGGED_VALUES_PROP);
        }
        taggedValue.addReferencedBy(taggedValuesReferencedBy);
      } else {
        taggedValuesReferencedBy = null;
      }
    }
  }

  /**
   * On first read, a stored reference that is not yet a TaggedValueContainerModel is replaced in
   * the field by its element, so later reads skip the lookup.
   */
  public TaggedValueContainerModel getTaggedValue() {
    if (taggedValue != null) {
      if (!(taggedValue instanceof TaggedValueContainerModel)) {
        taggedValue = taggedValue.getMetaModelElement();
      }
    }
    return (TaggedValueContainerModel) taggedValue;
  }

  /**
   * Returns the stored reference as it is, without the replacement getTaggedValue does; null when
   * unset.
   */
  public MetaModelProxy getTaggedValueProxy() {
    return (MetaModelProxy) taggedValue;
  }

  public void setSyncMappingModels(ElementCollection syncMappingModels) {
    setSyncMappingModels(syncMappingModels, true);
  }

  public ElementCollection getSyncMappingModels() {
    return getSyncMappingModels(true);
  }

  /**
   * Mirrors setStereotypes step for step, with the sync mapping models list in place of the
   * stereotype container.
   */
  public void setSyncMappingModels(ElementCollection syncMappingModels, boolean fireEvents) {
    final ElementCollection oldSyncMappingModels = this.syncMappingModels;

    this.syncMappingModels = syncMappingModels;

    if (oldSyncMappingModels != null) {
      if (syncMappingModelsReferencedBy != null) {
        MetaModelReference[] refs = oldSyncMappingModels.toMetaModelIDArray();
        if (refs != null) {
          for (MetaModelReference ref : refs) {
            if (ref != null) {
              ref.removeReferencedBy(syncMappingModelsReferencedBy);
            }
          }
        }
      }
      oldSyncMappingModels.r_clearPropertyReference();
    }
    if (syncMappingModels != null) {
      MetaModelReference[] refs = syncMappingModels.toMetaModelIDArray();
      if (refs != null && refs.length > 0 && syncMappingModelsReferencedBy == null) {
        syncMappingModelsReferencedBy = getOrCreatePropertyReferencedBy(SYNC_MAPPING_MODELS_PROP);
      }
      if (refs != null) {
        for (MetaModelReference ref : refs) {
          if (ref != null) {
            ref.addReferencedBy(syncMappingModelsReferencedBy);
          }
        }
      }

      syncMappingModels.r_setPropertyReference(this, SYNC_MAPPING_MODELS_PROP);
    } else {
      syncMappingModelsReferencedBy = null;
    }

    if (fireEvents) {
      modified();
      r_firePropertyChange(SYNC_MAPPING_MODELS_PROP, oldSyncMappingModels, syncMappingModels);
      r_updateTicketFromProject();
    }
  }

  public ElementCollection getSyncMappingModels(boolean create) {
    // Creates an empty list silently, like getStereotypes(true).
    if (create && syncMappingModels == null) {
      setSyncMappingModels(new ModelElementList2(), false);
    }
    return syncMappingModels;
  }

  /**
   * Equal values are ignored; otherwise the old and new scores, for example 70 and 85, go into the
   * change event.
   */
  public void setQualityScore(int qualityScore) {
    if (this.qualityScore != qualityScore) {
      final int oldValue = this.qualityScore;

      this.qualityScore = qualityScore;

      modified();
      r_firePropertyChange(QUALITY_SCORE_PROP, oldValue, qualityScore);
      r_updateTicketFromProject();
    }
  }

  public int getQualityScore() {
    return qualityScore;
  }

  public void setQualityReason(String qualityReason) {
    // The reference test catches null to null and the same object, and equals then catches equal
    // text. So setting "ok" over a different "ok" string does nothing, while any change between
    // null and a string fires.
    if (this.qualityReason != qualityReason && (this.qualityReason == null || !this.qualityReason.equals(qualityReason))) {
      final String oldValue = this.qualityReason;

      this.qualityReason = qualityReason;

      modified();
      r_firePropertyChange(QUALITY_REASON_PROP, oldValue, qualityReason);
      r_updateTicketFromProject();
    }
  }

  public String getQualityReason() {
    return qualityReason;
  }
}
