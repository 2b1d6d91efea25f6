/*
 * Holds one revision of a work item as a model element: two string properties (transitFrom,
 * transitTo), one element reference (workItem) and five element collections, each reachable
 * through typed getters and setters and through the name-keyed generic accessors. Loading runs
 * r_load, which reads each property from a PropertySet, then r_postLoad, which registers
 * back-references and tells the loaded lists that loading is done; r_save writes only the non-null
 * properties. Each reference property has a ReferencedByList created on demand, which the setters
 * keep in step by unlinking old targets and linking new ones. Setters with change tracking call
 * modified, then r_firePropertyChange, then r_updateTicketFromProject, in that order.
 */
package app.workitem.transit;

import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import app.reference.CopyFromsReferenceFactory;
import app.reference.RevisionReferenceFactory;
import java.io.IOException;

public class Revision extends ModelElement {

  /**
   * Property names used as keys in the PropertySet on load and save, in every name-keyed accessor
   * and in the reference factories and lists; renaming one changes which stored data is read back.
   */
  public static final String TRANSIT_FROM = "transitFrom";
  public static final String TRANSIT_TO = "transitTo";
  public static final String WORK_ITEM = "workItem";
  public static final String DEFINITIONS = "definitions";
  public static final String VALUES = "values";
  public static final String COPIED_FROM_WORK_ITEMS = "copiedFromWorkItems";
  public static final String MODIFIED_WORK_ITEM_ARTIFACTS = "modifiedWorkItemArtifacts";
  public static final String FORM_PARTS = "formParts";

  /**
   * Null until loaded or set; a null value is left out of the saved PropertySet.
   */
  private String transitFrom = null;

  private String transitTo = null;

  /**
   * Holds either a resolved TimerEventRef or another MetaModelReference form; getWorkItem and
   * getWorkItemProxy overwrite this field with the form they return.
   */
  private MetaModelReference workItem = null;

  /**
   * Back-reference list registered on the current work item; created by
   * getOrCreatePropertyReferencedBy or setWorkItem, and set to null when the work item is cleared.
   */
  private ReferencedByList workItemReferencedBy;

  /**
   * Null means the property is absent; getDefinitions(true) replaces null with an empty list
   * without marking the element modified.
   */
  private ElementCollection definitions = null;

  private ReferencedByList definitionsReferencedBy;

  private ElementCollection values = null;

  private ReferencedByList valuesReferencedBy;

  /**
   * Typed TimerEventRefList, so the generic collection setter wraps incoming collections in one
   * before storing.
   */
  private TimerEventRefList copiedFromWorkItems = null;

  private ReferencedByList copiedFromWorkItemsReferencedBy;

  private TimerEventRefList modifiedWorkItemArtifacts = null;

  private ReferencedByList modifiedWorkItemArtifactsReferencedBy;

  private ElementCollection formParts = null;

  private ReferencedByList formPartsReferencedBy;

  public Revision(final ModelContext modelContext) {
    super(modelContext);

    // Gives a new revision the default name "Revision" before any properties are loaded over it.
    setDefaultName("Revision");
  }

  @Override
  protected void r_load(final PropertySet propertySet,
          final LoadContext loadContext) throws IOException, LoadException {
    // The superclass reads its own properties first; the properties below come from the same
    // PropertySet.
    super.r_load(propertySet, loadContext);

    // Load property 'transitFrom'
    transitFrom =
            r_loadGetPropertyAsString(propertySet, TRANSIT_FROM, transitFrom);

    // Load property 'transitTo'
    transitTo = r_loadGetPropertyAsString(propertySet, TRANSIT_TO, transitTo);

    // Load property 'workItem'
    final MetaModelReference workItemRef =
            r_loadGetPropertyAsMetaModelElement(propertySet, loadContext,
                    WORK_ITEM, workItem, false);
    // The current field value is passed as the default, and a null result leaves the field
    // untouched, so a missing workItem entry never clears an already set reference.
    if (!ObjectUtil.equal(workItemRef, null)) {
      workItem = workItemRef;
    }

    // Load property 'definitions'
    final MetaModelReference[] definitionsRefs =
            r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext,
                    DEFINITIONS, null, false);
    // An absent property gives a null array and the field becomes null rather than an empty list,
    // so a collection that was not saved stays absent after a reload.
    if (definitionsRefs == null) {
      definitions = null;
    } else {
      // The list is built from raw references with this element and the property name as its
      // owner; its loading is finished later by r_dataLoaded in r_postLoad.
      definitions = new ModelElementList2(loadContext, definitionsRefs, true,
              this, DEFINITIONS);
    }

    // Load property 'values'
    final MetaModelReference[] valuesRefs =
            r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext,
                    VALUES, null, false);
    if (valuesRefs == null) {
      values = null;
    } else {
      values = new ModelElementList2(loadContext, valuesRefs, true, this,
              VALUES);
    }

    // Load property 'copiedFromWorkItems'
    final MetaModelReference[] copiedFromWorkItemsRefs =
            r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext,
                    COPIED_FROM_WORK_ITEMS, null, false);
    if (copiedFromWorkItemsRefs == null) {
      copiedFromWorkItems = null;
    } else {
      // Built like the element lists above, but as a TimerEventRefList to match the field type.
      copiedFromWorkItems =
              new TimerEventRefList(loadContext, copiedFromWorkItemsRefs, true,
                      this, COPIED_FROM_WORK_ITEMS);
    }

    // Load property 'modifiedWorkItemArtifacts'
    final MetaModelReference[] modifiedWorkItemArtifactsRefs =
            r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext,
                    MODIFIED_WORK_ITEM_ARTIFACTS, null, false);
    if (modifiedWorkItemArtifactsRefs == null) {
      modifiedWorkItemArtifacts = null;
    } else {
      modifiedWorkItemArtifacts =
              new TimerEventRefList(loadContext, modifiedWorkItemArtifactsRefs,
                      true, this, MODIFIED_WORK_ITEM_ARTIFACTS);
    }

    // Load property 'formParts'
    final MetaModelReference[] formPartsRefs =
            r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext,
                    FORM_PARTS, null, false);
    if (formPartsRefs == null) {
      formParts = null;
    } else {
      formParts = new ModelElementList2(loadContext, formPartsRefs, true, this,
              FORM_PARTS);
    }
  }

  @Override
  protected void r_postLoad(final LoadContext loadContext) {
    super.r_postLoad(loadContext);

    // Add in references to the referenced objects
    if (workItem != null) {
      // r_load only stored the reference; the work item's back-link to this property is registered
      // here, creating the ReferencedByList on first use.
      workItem.addReferencedBy(getOrCreatePropertyReferencedBy(WORK_ITEM));
    }

    // After r_load each collection field is either null or the ModelElementList2 created there,
    // which is why the cast to ModelElementList2 is made before calling r_dataLoaded.
    if (definitions != null) {
      ((ModelElementList2) definitions).r_dataLoaded();
    }

    if (values != null) {
      ((ModelElementList2) values).r_dataLoaded();
    }

    // The two TimerEventRefList fields need no cast; r_dataLoaded is called on them directly.
    if (copiedFromWorkItems != null) {
      copiedFromWorkItems.r_dataLoaded();
    }

    if (modifiedWorkItemArtifacts != null) {
      modifiedWorkItemArtifacts.r_dataLoaded();
    }

    if (formParts != null) {
      ((ModelElementList2) formParts).r_dataLoaded();
    }
  }

  @Override
  public ModelProperty getModelPropertyByName(final String name) {
    // Each call builds a new descriptor holding the property key, a display label, a flag and the
    // allowed element type names; names not matched here fall through to the superclass.
    if (TRANSIT_FROM.equals(name)) {
      return new StringProperty(this, TRANSIT_FROM, "Transit From", true,
              null);
    }
    if (TRANSIT_TO.equals(name)) {
      return new StringProperty(this, TRANSIT_TO, "Transit To", true, null);
    }
    if (WORK_ITEM.equals(name)) {
      // workItem accepts only elements of type "EAWorkItem".
      return new ElementProperty(this, WORK_ITEM, "Work Item", true,
              new String[] { "EAWorkItem" });
    }
    if (DEFINITIONS.equals(name)) {
      return new ElementCollectionProperty(this, DEFINITIONS, "Definitions",
              true, new String[] { "EAWorkItemTextArtifactDefinition",
                "EAWorkItemDiagramArtifactDefinition",
                "EAWorkItemDiagramWithDetailArtifactDefinition",
                "EAWorkItemFileArtifactDefinition",
                "EAWorkItemHtmlTextArtifactDefinition",
                "EAWorkItemFormArtifactDefinition" });
    }
    if (VALUES.equals(name)) {
      return new ElementCollectionProperty(this, VALUES, "Values", true,
              new String[] { "EAWorkItemTextArtifact",
                "EAWorkItemDiagramArtifact",
                "EAWorkItemDiagramWithDetailArtifact",
                "EAWorkItemFileArtifact", "EAWorkItemHtmlTextArtifact",
                "EAWorkItemFormArtifact" });
    }
    if (COPIED_FROM_WORK_ITEMS.equals(name)) {
      return new ElementCollectionProperty(this, COPIED_FROM_WORK_ITEMS,
              "Copied From Work Items", true, new String[] { "EAWorkItem" });
    }
    if (MODIFIED_WORK_ITEM_ARTIFACTS.equals(name)) {
      return new ElementCollectionProperty(this, MODIFIED_WORK_ITEM_ARTIFACTS,
              "Modified Work Item Artifacts", true, new String[] {
                  "EAWorkItem" });
    }
    if (FORM_PARTS.equals(name)) {
      // formParts accepts "EAWorkItemFormPart" plus the six artifact definition types that
      // definitions also accepts.
      return new ElementCollectionProperty(this, FORM_PARTS, "Form Parts",
              true, new String[] { "EAWorkItemFormPart",
                "EAWorkItemTextArtifactDefinition",
                "EAWorkItemDiagramArtifactDefinition",
                "EAWorkItemDiagramWithDetailArtifactDefinition",
                "EAWorkItemFileArtifactDefinition",
                "EAWorkItemHtmlTextArtifactDefinition",
                "EAWorkItemFormArtifactDefinition" });
    }
    return super.getModelPropertyByName(name);
  }

  @Override
  public ReferencedByList getOrCreatePropertyReferencedBy(
          final String propertyName) {
    // Each back-reference list is created on first request and cached in its field, so repeated
    // calls for one property return the same instance.
    if (WORK_ITEM.equals(propertyName)) {
      if (workItemReferencedBy == null) {
        // The workItem list comes from RevisionReferenceFactory.PropertyReferenceFactory, while
        // each collection uses CopyFromsReferenceFactory.CollectionReferenceFactory.
        workItemReferencedBy = RevisionReferenceFactory.PropertyReferenceFactory.create(
                this, WORK_ITEM);
      }
      return workItemReferencedBy;
    }
    if (DEFINITIONS.equals(propertyName)) {
      if (definitionsReferencedBy == null) {
        definitionsReferencedBy = CopyFromsReferenceFactory.CollectionReferenceFactory.create(
                this, DEFINITIONS);
      }
      return definitionsReferencedBy;
    }
    if (VALUES.equals(propertyName)) {
      if (valuesReferencedBy == null) {
        valuesReferencedBy = CopyFromsReferenceFactory.CollectionReferenceFactory.create(
                this, VALUES);
      }
      return valuesReferencedBy;
    }
    if (COPIED_FROM_WORK_ITEMS.equals(propertyName)) {
      if (copiedFromWorkItemsReferencedBy == null) {
        copiedFromWorkItemsReferencedBy = CopyFromsReferenceFactory.CollectionReferenceFactory.create(
                this, COPIED_FROM_WORK_ITEMS);
      }
      return copiedFromWorkItemsReferencedBy;
    }
    if (MODIFIED_WORK_ITEM_ARTIFACTS.equals(propertyName)) {
      if (modifiedWorkItemArtifactsReferencedBy == null) {
        modifiedWorkItemArtifactsReferencedBy = CopyFromsReferenceFactory.CollectionReferenceFactory.create(
                this, MODIFIED_WORK_ITEM_ARTIFACTS);
      }
      return modifiedWorkItemArtifactsReferencedBy;
    }
    if (FORM_PARTS.equals(propertyName)) {
      if (formPartsReferencedBy == null) {
        formPartsReferencedBy = CopyFromsReferenceFactory.CollectionReferenceFactory.create(
                this, FORM_PARTS);
      }
      return formPartsReferencedBy;
    }
    return super.getOrCreatePropertyReferencedBy(propertyName);
  }

  @Override
  public boolean setModelPropertyAsString(final String name,
          final String value) {
    // Routes through the typed setters so that change tracking and events happen; returning true
    // tells the caller the name was handled here.
    if (TRANSIT_FROM.equals(name)) {
      setTransitFrom(value);
      return true;
    }
    if (TRANSIT_TO.equals(name)) {
      setTransitTo(value);
      return true;
    }
    return super.setModelPropertyAsString(name, value);
  }

  @Override
  public String getModelPropertyAsString(final String name) {
    if (TRANSIT_FROM.equals(name)) {
      return getTransitFrom();
    }
    if (TRANSIT_TO.equals(name)) {
      return getTransitTo();
    }
    return super.getModelPropertyAsString(name);
  }

  @Override
  public boolean setModelPropertyAsMetaModelElement(final String name,
          final ModelElement2 value) {
    if (WORK_ITEM.equals(name)) {
      // The value is cast to TimerEventRef, so a value of another type makes the cast throw
      // ClassCastException.
      setWorkItem((TimerEventRef) value);
      return true;
    }
    return super.setModelPropertyAsMetaModelElement(name, value);
  }

  @Override
  public ModelElement2 getModelPropertyAsMetaModelElement(final String name) {
    if (WORK_ITEM.equals(name)) {
      // Goes through getWorkItem, so a generic read also resolves the stored reference and
      // overwrites the field.
      return getWorkItem();
    }
    return super.getModelPropertyAsMetaModelElement(name);
  }

  @Override
  protected void r_replaceModelPropertyValueInstance(final String name,
          final ModelElement2 modelElement) {
    if (WORK_ITEM.equals(name)) {
      // The stored workItem is replaced by the given instance only when ObjectUtil.equal treats
      // the two as equal, so this path never puts a different element in its place.
      if (ObjectUtil.equal(workItem, modelElement)) {
        workItem = modelElement;
      }
    } else {
      super.r_replaceModelPropertyValueInstance(name, modelElement);
    }
  }

  @Override
  public boolean setModelPropertyAsMetaModelElementCollection(
          final String name, final ElementCollection value) {
    if (DEFINITIONS.equals(name)) {
      setDefinitions(value);
      return true;
    }
    if (VALUES.equals(name)) {
      setValues(value);
      return true;
    }
    if (COPIED_FROM_WORK_ITEMS.equals(name)) {
      // A null value stays null; any other collection is wrapped in a new TimerEventRefList, since
      // these two fields hold that type.
      setCopiedFromWorkItems(
              value == null ? null : new TimerEventRefList(value));
      return true;
    }
    if (MODIFIED_WORK_ITEM_ARTIFACTS.equals(name)) {
      setModifiedWorkItemArtifacts(
              value == null ? null : new TimerEventRefList(value));
      return true;
    }
    if (FORM_PARTS.equals(name)) {
      setFormParts(value);
      return true;
    }
    return super.setModelPropertyAsMetaModelElementCollection(name, value);
  }

  @Override
  public ElementCollection getModelPropertyAsMetaModelElementCollection(
          final String name, final boolean create) {
    // create is passed on to the typed getter: true makes an empty collection when the field is
    // null, false returns null in that case.
    if (DEFINITIONS.equals(name)) {
      return getDefinitions(create);
    }
    if (VALUES.equals(name)) {
      return getValues(create);
    }
    if (COPIED_FROM_WORK_ITEMS.equals(name)) {
      return getCopiedFromWorkItems(create);
    }
    if (MODIFIED_WORK_ITEM_ARTIFACTS.equals(name)) {
      return getModifiedWorkItemArtifacts(create);
    }
    if (FORM_PARTS.equals(name)) {
      return getFormParts(create);
    }
    return super.getModelPropertyAsMetaModelElementCollection(name, create);
  }

  @Override
  protected PropertySet r_save(final SaveContext saveContext)
          throws IOException {
    // Starts from the superclass PropertySet, so inherited properties are written along with
    // these.
    final PropertySet propertySet = super.r_save(saveContext);

    // Save property 'transitFrom'
    if (transitFrom != null) {
      // Only non-null properties are written; r_load then leaves the field null, which reproduces
      // the absent state.
      r_saveSetProperty(propertySet, TRANSIT_FROM, transitFrom);
    }

    // Save property 'transitTo'
    if (transitTo != null) {
      r_saveSetProperty(propertySet, TRANSIT_TO, transitTo);
    }

    // Save property 'workItem'
    if (!ObjectUtil.equal(workItem, null)) {
      r_saveSetProperty(propertySet, saveContext, WORK_ITEM, workItem, false);
    }

    // Save property 'definitions'
    if (definitions != null) {
      r_saveSetProperty(propertySet, saveContext, DEFINITIONS, definitions,
              false);
    }

    // Save property 'values'
    if (values != null) {
      r_saveSetProperty(propertySet, saveContext, VALUES, values, false);
    }

    // Save property 'copiedFromWorkItems'
    if (copiedFromWorkItems != null) {
      r_saveSetProperty(propertySet, saveContext, COPIED_FROM_WORK_ITEMS,
              copiedFromWorkItems, false);
    }

    // Save property 'modifiedWorkItemArtifacts'
    if (modifiedWorkItemArtifacts != null) {
      r_saveSetProperty(propertySet, saveContext,
              MODIFIED_WORK_ITEM_ARTIFACTS, modifiedWorkItemArtifacts, false);
    }

    // Save property 'formParts'
    if (formParts != null) {
      r_saveSetProperty(propertySet, saveContext, FORM_PARTS, formParts,
              false);
    }

    // The same PropertySet, now holding both inherited and revision properties.
    return propertySet;
  }

  public void setTransitFrom(final String value) {
    // The identity check skips the same-instance and both-null cases; the equals test then catches
    // equal strings held in different instances. Example: old "A", new null gives != true and
    // "A".equals(null) false, so the change is applied and fired with old "A" and new null.
    if (this.transitFrom != value) {
      if (this.transitFrom == null || !this.transitFrom.equals(value)) {
        final String oldValue = this.transitFrom;
        this.transitFrom = value;
        modified();
        r_firePropertyChange(TRANSIT_FROM, oldValue, value);
        r_updateTicketFromProject();
      }
    }
  }

  public String getTransitFrom() {
    return transitFrom;
  }

  public void setTransitTo(final String value) {
    if (this.transitTo != value) {
      if (this.transitTo == null || !this.transitTo.equals(value)) {
        final String oldValue = this.transitTo;
        this.transitTo = value;
        modified();
        r_firePropertyChange(TRANSIT_TO, oldValue, value);
        r_updateTicketFromProject();
      }
    }
  }

  public String getTransitTo() {
    return transitTo;
  }

  public void setWorkItem(final TimerEventRef value) {
    // Nothing happens when ObjectUtil.equal finds the new value equal to the current one: no
    // modified call and no event.
    if (!ObjectUtil.equal(workItem, value)) {
      // The old value is taken in its MetaModelElement form; listeners receive that form, and it
      // is the target from which the back-reference is removed below.
      final MetaModelReference oldValue =
              workItem == null ? null : workItem.getMetaModelElement();
      workItem = value;
      modified();
      r_firePropertyChange(WORK_ITEM, oldValue, value);
      r_updateTicketFromProject();

      // Remove from old reference
      if (oldValue != null) {
        oldValue.removeReferencedBy(workItemReferencedBy);
      }

      if (value != null) {
        // Add to new reference
        if (workItemReferencedBy == null) {
          // The back-reference list may not exist yet if no work item was set before, so it is
          // created before the new target is linked.
          workItemReferencedBy = RevisionReferenceFactory.PropertyReferenceFactory.create(
                  this, WORK_ITEM);
        }
        value.addReferencedBy(workItemReferencedBy);
      } else {
        // Clearing the work item drops the back-reference list, so the next non-null set creates a
        // fresh one.
        workItemReferencedBy = null;
      }
    }
  }

  public TimerEventRef getWorkItem() {
    // A TimerEventRef is returned as is; any other form is resolved through getMetaModelElement,
    // and the field is overwritten with the result so later calls return directly.
    if (workItem == null || workItem instanceof TimerEventRef) {
      return (TimerEventRef) workItem;
    }
    // Resolve the reference to the element itself
    workItem = workItem.getMetaModelElement();

    return (TimerEventRef) workItem;
  }

  public MetaModelProxy getWorkItemProxy() {
    if (workItem == null || workItem instanceof MetaModelProxy) {
      return (MetaModelProxy) workItem;
    }
    // Replace the reference with a proxy that can swap in the real value
    workItem = workItem.getMetaModelProxy();
    // getMetaModelProxy may return null; a replacer is registered only on an actual proxy, and it
    // is tied to this element and the WORK_ITEM property.
    if (workItem != null) {
      ((MetaModelProxy) workItem).addPropertyValueReplacer(
              new PropertyValueReplacer(this, WORK_ITEM));
    }

    return (MetaModelProxy) workItem;
  }

  public void setDefinitions(final ElementCollection value) {
    // The one-argument form always tracks the change (doModified true).
    setDefinitions(value, true);
  }

  /**
   * Never returns null: a missing collection is created first.
   */
  public ElementCollection getDefinitionsAll() {
    return getDefinitions(true);
  }

  public void setDefinitions(final ElementCollection value,
          final boolean doModified) {
    // Order: swap the field, unlink the old collection's targets and detach it from this property,
    // then link the new collection's targets and attach it. Example: old [A, B] and new [B, C]
    // unlink A and B, then link B and C, so B ends up linked again rather than simply kept.
    final ElementCollection oldDefinitions = definitions;
    definitions = value;

    // Clean up old value
    if (oldDefinitions != null) {
      // Remove from old references
      if (definitionsReferencedBy != null) {
        // Only runs when the back-reference list exists; if it was never created, no target of the
        // old collection was linked through it.
        final MetaModelReference[] oldRefs =
                oldDefinitions.toMetaModelIDArray();
        if (oldRefs != null) {
          for (final MetaModelReference propertyRef : oldRefs) {
            if (propertyRef != null) {
              propertyRef.removeReferencedBy(definitionsReferencedBy);
            }
          }
        }
      }
      // The old collection is detached from this owner even when no back-reference list existed.
      oldDefinitions.r_clearPropertyReference();
    }

    // Save new value
    if (value != null) {
      final MetaModelReference[] refs = value.toMetaModelIDArray();

      // Add in new references
      if (refs != null && refs.length > 0 && definitionsReferencedBy == null) {
        // The list is created only when there is at least one reference; a new empty collection
        // with no existing list leaves the field null, and the loop below then has nothing to
        // link.
        definitionsReferencedBy =
                getOrCreatePropertyReferencedBy(DEFINITIONS);
      }

      if (refs != null) {
        for (final MetaModelReference propertyRef : refs) {
          if (propertyRef != null) {
            propertyRef.addReferencedBy(definitionsReferencedBy);
          }
        }
      }
      // Records this element and DEFINITIONS as the new collection's owner; the old collection
      // lost that link above.
      value.r_setPropertyReference(this, DEFINITIONS);
    } else {
      // Setting null drops the back-reference list, so a later non-empty set creates a new one
      // through getOrCreatePropertyReferencedBy.
      definitionsReferencedBy = null;
    }

    // getDefinitions(true) passes false here, so lazily creating an empty list neither marks the
    // element modified nor fires an event.
    if (doModified) {
      modified();
      r_firePropertyChange(DEFINITIONS, oldDefinitions, value);
      r_updateTicketFromProject();
    }
  }

  public ElementCollection getDefinitions(final boolean create) {
    if (create && definitions == null) {
      // Goes through the setter so the new empty list is attached to this property like any other
      // value.
      setDefinitions(new ModelElementList2(), false);
    }
    return definitions;
  }

  public void setValues(final ElementCollection value) {
    setValues(value, true);
  }

  public ElementCollection getValuesAll() {
    return getValues(true);
  }

  public void setValues(final ElementCollection value,
          final boolean doModified) {
    // Same unlink-then-link sequence as setDefinitions, applied to VALUES and valuesReferencedBy.
    final ElementCollection oldValues = values;
    values = value;

    // Clean up old value
    if (oldValues != null) {
      // Remove from old references
      if (valuesReferencedBy != null) {
        final MetaModelReference[] oldRefs = oldValues.toMetaModelIDArray();
        if (oldRefs != null) {
          for (final MetaModelReference propertyRef : oldRefs) {
            if (propertyRef != null) {
              propertyRef.removeReferencedBy(valuesReferencedBy);
            }
          }
        }
      }
      oldValues.r_clearPropertyReference();
    }

    // Save new value
    if (value != null) {
      final MetaModelReference[] refs = value.toMetaModelIDArray();

      // Add in new references
      if (refs != null && refs.length > 0 && valuesReferencedBy == null) {
        valuesReferencedBy = getOrCreatePropertyReferencedBy(VALUES);
      }

      if (refs != null) {
        for (final MetaModelReference propertyRef : refs) {
          if (propertyRef != null) {
            propertyRef.addReferencedBy(valuesReferencedBy);
          }
        }
      }
      value.r_setPropertyReference(this, VALUES);
    } else {
      valuesReferencedBy = null;
    }

    if (doModified) {
      modified();
      r_firePropertyChange(VALUES, oldValues, value);
      r_updateTicketFromProject();
    }
  }

  public ElementCollection getValues(final boolean create) {
    if (create && values == null) {
      // Lazy creation without change tracking, as for definitions.
      setValues(new ModelElementList2(), false);
    }
    return values;
  }

  public void setCopiedFromWorkItems(final TimerEventRefList value) {
    setCopiedFromWorkItems(value, true);
  }

  public TimerEventRefList getCopiedFromWorkItemsAll() {
    return getCopiedFromWorkItems(true);
  }

  public void setCopiedFromWorkItems(final TimerEventRefList value,
          final boolean doModified) {
    // Same sequence as setDefinitions, applied to COPIED_FROM_WORK_ITEMS and its own
    // back-reference list.
    final TimerEventRefList oldCopiedFromWorkItems = copiedFromWorkItems;
    copiedFromWorkItems = value;

    // Clean up old value
    if (oldCopiedFromWorkItems != null) {
      // Remove from old references
      if (copiedFromWorkItemsReferencedBy != null) {
        final MetaModelReference[] oldRefs =
                oldCopiedFromWorkItems.toMetaModelIDArray();
        if (oldRefs != null) {
          for (final MetaModelReference propertyRef : oldRefs) {
            if (propertyRef != null) {
              propertyRef.removeReferencedBy(copiedFromWorkItemsReferencedBy);
            }
          }
        }
      }
      oldCopiedFromWorkItems.r_clearPropertyReference();
    }

    // Save new value
    if (value != null) {
      final MetaModelReference[] refs = value.toMetaModelIDArray();

      // Add in new references
      if (refs != null && refs.length > 0
              && copiedFromWorkItemsReferencedBy == null) {
        copiedFromWorkItemsReferencedBy =
                getOrCreatePropertyReferencedBy(COPIED_FROM_WORK_ITEMS);
      }

      if (refs != null) {
        for (final MetaModelReference propertyRef : refs) {
          if (propertyRef != null) {
            propertyRef.addReferencedBy(copiedFromWorkItemsReferencedBy);
          }
        }
      }
      value.r_setPropertyReference(this, COPIED_FROM_WORK_ITEMS);
    } else {
      copiedFromWorkItemsReferencedBy = null;
    }

    if (doModified) {
      modified();
      r_firePropertyChange(COPIED_FROM_WORK_ITEMS, oldCopiedFromWorkItems,
              value);
      r_updateTicketFromProject();
    }
  }

  public TimerEventRefList getCopiedFromWorkItems(final boolean create) {
    if (create && copiedFromWorkItems == null) {
      // Creates an empty TimerEventRefList, matching the field type, without marking the element
      // modified.
      setCopiedFromWorkItems(new TimerEventRefList(), false);
    }
    return copiedFromWorkItems;
  }

  public void setModifiedWorkItemArtifacts(final TimerEventRefList value) {
    setModifiedWorkItemArtifacts(value, true);
  }

  public TimerEventRefList getModifiedWorkItemArtifactsAll() {
    return getModifiedWorkItemArtifacts(true);
  }

  public void setModifiedWorkItemArtifacts(final TimerEventRefList value,
          final boolean doModified) {
    // Same sequence as setDefinitions, applied to MODIFIED_WORK_ITEM_ARTIFACTS and its own
    // back-reference list.
    final TimerEventRefList oldModifiedWorkItemArtifacts =
            modifiedWorkItemArtifacts;
    modifiedWorkItemArtifacts = value;

    // Clean up old value
    if (oldModifiedWorkItemArtifacts != null) {
      // Remove from old references
      if (modifiedWorkItemArtifactsReferencedBy != null) {
        final MetaModelReference[] oldRefs =
                oldModifiedWorkItemArtifacts.toMetaModelIDArray();
        if (oldRefs != null) {
          for (final MetaModelReference propertyRef : oldRefs) {
            if (propertyRef != null) {
              propertyRef.removeReferencedBy(
                      modifiedWorkItemArtifactsReferencedBy);
            }
          }
        }
      }
      oldModifiedWorkItemArtifacts.r_clearPropertyReference();
    }

    // Save new value
    if (value != null) {
      final MetaModelReference[] refs = value.toMetaModelIDArray();

      // Add in new references
      if (refs != null && refs.length > 0
              && modifiedWorkItemArtifactsReferencedBy == null) {
        modifiedWorkItemArtifactsReferencedBy =
                getOrCreatePropertyReferencedBy(MODIFIED_WORK_ITEM_ARTIFACTS);
      }

      if (refs != null) {
        for (final MetaModelReference propertyRef : refs) {
          if (propertyRef != null) {
            propertyRef.addReferencedBy(modifiedWorkItemArtifactsReferencedBy);
          }
        }
      }
      value.r_setPropertyReference(this, MODIFIED_WORK_ITEM_ARTIFACTS);
    } else {
      modifiedWorkItemArtifactsReferencedBy = null;
    }

    if (doModified) {
      modified();
      r_firePropertyChange(MODIFIED_WORK_ITEM_ARTIFACTS,
              oldModifiedWorkItemArtifacts, value);
      r_updateTicketFromProject();
    }
  }

  public TimerEventRefList getModifiedWorkItemArtifacts(final boolean create) {
    if (create && modifiedWorkItemArtifacts == null) {
      // Lazy creation without change tracking, as for the other collections.
      setModifiedWorkItemArtifacts(new TimerEventRefList(), false);
    }
    return modifiedWorkItemArtifacts;
  }

  public void setFormParts(final ElementCollection value) {
    setFormParts(value, true);
  }

  public ElementCollection getFormPartsAll() {
    return getFormParts(true);
  }

  public void setFormParts(final ElementCollection value,
          final boolean doModified) {
    // Same sequence as setDefinitions, applied to FORM_PARTS and formPartsReferencedBy.
    final ElementCollection oldFormParts = formParts;
    formParts = value;

    // Clean up old value
    if (oldFormParts != null) {
      // Remove from old references
      if (formPartsReferencedBy != null) {
        final MetaModelReference[] oldRefs =
                oldFormParts.toMetaModelIDArray();
        if (oldRefs != null) {
          for (final MetaModelReference propertyRef : oldRefs) {
            if (propertyRef != null) {
              propertyRef.removeReferencedBy(formPartsReferencedBy);
            }
          }
        }
      }
      oldFormParts.r_clearPropertyReference();
    }

    // Save new value
    if (value != null) {
      final MetaModelReference[] refs = value.toMetaModelIDArray();

      // Add in new references
      if (refs != null && refs.length > 0 && formPartsReferencedBy == null) {
        formPartsReferencedBy =
                getOrCreatePropertyReferencedBy(FORM_PARTS);
      }

      if (refs != null) {
        for (final MetaModelReference propertyRef : refs) {
          if (propertyRef != null) {
            propertyRef.addReferencedBy(formPartsReferencedBy);
          }
        }
      }
      value.r_setPropertyReference(this, FORM_PARTS);
    } else {
      formPartsReferencedBy = null;
    }

    if (doModified) {
      modified();
      r_firePropertyChange(FORM_PARTS, oldFormParts, value);
      r_updateTicketFromProject();
    }
  }

  public ElementCollection getFormParts(final boolean create) {
    if (create && formParts == null) {
      // Creates an empty ModelElementList2 without marking the element modified.
      setFormParts(new ModelElementList2(), false);
    }
    return formParts;
  }

  /** The revision's artifacts ("definitions"); null when there are none and create is false. */
  public ElementCollection getMembers(final boolean create) {
    return getDefinitions(create);
  }

  /** The revision's artifact values ("values"); null when there are none and create is false. */
  public ElementCollection getSourceElements(final boolean create) {
    return getValues(create);
  }

  /** The links of the revision's artifacts: its values. */
  public ElementCollection getLinkList(final boolean create) {
    // Returns the same collection as getSourceElements; both delegate to getValues, so create set
    // to true on either call makes the values list exist.
    return getValues(create);
  }

    /** The "artifact" property as the generated document shows it; null when unset. */
    public String getArtifact() {
        // This class's getModelPropertyAsString handles only transitFrom and transitTo, so
        // "artifact" is answered by the superclass.
        return getModelPropertyAsString("artifact");
    }

}
