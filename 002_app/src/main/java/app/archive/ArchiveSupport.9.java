package app.archive;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import app.context.AppContext;
import app.diagram.Diagram;
import app.diagram.Presentable;
import app.element.ElementId;
import app.platform.Platform;
import app.preferences.DiagramPreferences;
import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.ElementProperty;
import app.workitem.transit.IdMap;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.Node;
import app.workitem.transit.Page;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Viewpoint;
import app.workitem.transit.WorkItemTransition;

public class ArchiveSupport extends BaseTransformer
  implements TransformHandler
{

  /**
   * Copies one element, then its whole subtree depth first; the recursion goes as deep as the tree
   * does.
   */
  private static ModelElement2 copyTree(ModelElement2 source, ModelElement2 targetParent, CollectionContext context) {
    ModelElement2 copy = context.getSession().copyElement(source, false);
    // Each source is recorded with its copy, so references among the copies can later be pointed
    // at the copies by relinkReferences.
    context.addItem(source);
    context.putReplacement(source, copy);
    copy.setNameForCreate(source.getName());
    // The copy is attached before its children are copied, so each child copy lands under its own
    // parent's copy in source order.
    targetParent.addChild(copy);
    ModelElement2[] children = source.toChildrenArray();

    if ((children != null) && (children.length > 0)) {
      for (ModelElement2 child : children) {
        copyTree(child, copy, context);
      }

    }

    return copy;
  }

  // Moves nodes, transitions, artifact values and transit-linked children ahead of all other children.
  public static void sortChildrenByType(Questionnaire questionnaire)
  {
    // With a null or empty child array nothing is reordered.
    ModelElement2[] children = questionnaire.toChildrenArray();

    if ((children != null) && (children.length > 0))
    {
      ElementCollection newOrder = new ModelElementList();
      ArrayList leftovers = new ArrayList();

      // The order within each group is kept. A child matching an earlier type test is never
      // checked for a transit id.
      for (ModelElement2 child : children) {
        if ((child instanceof Node)) {
          newOrder.addMetaModelElement((ModelElement2)child);
        }
        else if ((child instanceof WorkItemTransition)) {
          newOrder.addMetaModelElement((ModelElement2)child);
        }
        else if ((child instanceof EAWorkItemFormArtifactValueModel)) {
          newOrder.addMetaModelElement((ModelElement2)child);
        }
        else if (child.getEaTransitId() != null) {
          newOrder.addMetaModelElement((ModelElement2)child);
        }
        else {
          leftovers.add(child);
        }
      }

      for (ModelElement2 elem : (ArrayList<ModelElement2>) leftovers) {
        newOrder.addMetaModelElement(elem);
      }

      questionnaire.reorderChildren(newOrder);
    }
  }

  // Points element and collection properties of the copied elements at their replacements.
  public static void relinkReferences(IdMap lookupTable, CopyContext context) {
    Hashtable table = lookupTable.getTable();
    Object[] keys = table.values().toArray();

    for (Object obj : keys) {
      if ((obj instanceof ModelElement2)) {
        ModelProperty[] props = ((ModelElement2)obj).toModelPropertyArray();

        for (ModelProperty prop : props)
          if ((prop instanceof ElementProperty)) {
            ElementProperty elemProp = (ElementProperty)prop;
            ModelElement2 elem = elemProp.getValue();
            if (elem != null) {
              // Targets with no replacement in the table keep their current value.
              Object replacement = table.get(elem);
              if ((replacement instanceof ModelElement2)) {
                elemProp.setValue((ModelElement2)replacement);
              }
            }
          } else if ((prop instanceof ElementCollectionProperty)) {
            ElementCollectionProperty collProp = (ElementCollectionProperty)prop;
            ElementCollection coll = collProp.getValue(false);
            if ((coll != null) && (!coll.isMetaModelElementEmpty())) {
              ModelElement2[] elems = coll.toMetaModelElementArray();
              ElementCollection newColl = new ModelElementList();
              boolean found = false;

              // newColl records the original order, with replaced items in the same slots and null
              // entries kept in place.
              for (int i = 0; i < elems.length; i++) {
                if (elems[i] != null) {
                  Object replacement = table.get(elems[i]);
                  if ((replacement instanceof ModelElement2)) {
                    // Removing and re-adding moves the replacement to the end; the reorder below
                    // puts it back in the original slot.
                    coll.removeMetaModelElement(elems[i]);
                    coll.addMetaModelElement((ModelElement2)replacement);
                    elems[i] = ((ModelElement2)replacement);
                    found = true;
                  }
                }
                newColl.addMetaModelElement(elems[i]);
              }

              // Reordering happens only when at least one item was replaced.
              if (found) {
                coll.reorderMetaModelElements(newColl);
              }
            }
          }
      }
    }
    // Runs only after every property has been relinked.
    context.recordConnections(lookupTable);
  }

  /**
   * A null index, or one at or past the current count, appends. Otherwise the item goes before the
   * element at that index: [a, b, c] with index 1 gives [a, item, b, c]. A negative index throws
   * from ArrayList.add.
   */
  public static void insertMetaModelElement(ElementCollection collection, ModelElement2 item, Integer index) {
    if ((index != null) && (index.intValue() < collection.metaModelElementCount())) {
      ArrayList tmp = new ArrayList(Arrays.asList(collection.toMetaModelElementArray()));
      tmp.add(index.intValue(), item);
      ElementCollection newColl = new ModelElementList();

      for (ModelElement2 elem : (ArrayList<ModelElement2>) tmp) {
        newColl.addMetaModelElement(elem);
      }

      // The item must be in the collection before the reorder lists it.
      collection.addMetaModelElement(item);
      collection.reorderMetaModelElements(newColl);
    }
    else {
      collection.addMetaModelElement(item);
    }
  }

  public static Diagram createEditPart(EAProcessStepModel step, ModelElement2 element)
  {
    return getProcessProvider().createEditPart(step, element);
  }

  public static Diagram createEditPart(EAProcessStepModel step, ModelElement2 element, ViewFlags flags) {
    return getProcessProvider().createEditPart(step, element, flags);
  }

  public static Diagram createEditPart(EAProcessStepModel step, Questionnaire questionnaire, ModelElement2 element)
  {
    return getProcessProvider().createEditPart(step, questionnaire, element);
  }

  public static Diagram createEditPart(EAProcessStepModel step, Questionnaire questionnaire, ModelElement2 element, ViewFlags flags)
  {
    return getProcessProvider().createEditPart(step, questionnaire, element, flags);
  }

  public static boolean performAction(Component owner, EAProcessStepModel step, Questionnaire questionnaire, ModelElement2 element, String classID, Viewpoint isWriteMode, ViewFlags mustFitContainer, boolean internalName, boolean externalName, String arg)
  {
    return getProcessProvider().performAction(owner, step, questionnaire, element, classID, isWriteMode, mustFitContainer, internalName, externalName, arg);
  }

  public static void openDialog(Diagram diagram, ElementId instance, Presentable viewpoint, boolean descriptor, String context, OpenMode index) {
    // The context argument is used only when a descriptor is requested and the platform is
    // available. Otherwise the overload without context is called.
    if ((!descriptor) || (!Platform.isAvailable()))
      getProcessProvider().openDialog(diagram, instance, viewpoint, index);
    else
      getProcessProvider().openDialog(diagram, instance, viewpoint, context, index);
  }

  public static void openDialog(Page page, ElementId instance, Presentable viewpoint, boolean descriptor, String context, OpenMode index)
  {
    if ((!descriptor) || (!Platform.isAvailable()))
      getProcessProvider().openDialog(page, instance, viewpoint, index);
    else
      getProcessProvider().openDialog(page, instance, viewpoint, context, index);
  }

  public static void attachListener(Diagram diagram, RevisionCloseMode isWriteMode)
  {
    getProcessProvider().attachListener(diagram, isWriteMode);
  }

  public static void attachListener(Page page, RevisionCloseMode isWriteMode) {
    getProcessProvider().attachListener(page, isWriteMode);
  }

  public static ModelElement2 getModelElement(Diagram diagram) {
    return getProcessProvider().getModelElement(diagram);
  }

  public static Presentable getPresentation(Diagram diagram) {
    return getProcessProvider().getPresentation(diagram);
  }

  public static void resetState() {
    getProcessProvider().resetState();
  }

  private static ArchitectureElement findHandle(Component owner, Project internalOnly) {
    return getProcessProvider().findHandle(owner, internalOnly);
  }

  private static ArchitectureElement findSelectionHandle(Component owner, Project internalOnly) {
    return getProcessProvider().findSelectionHandle(owner, internalOnly);
  }

  private static boolean isFeatureEnabled() {
    return DiagramPreferences.featureEnabled;
  }

  public static boolean isEditingAllowed() {
    // Editing is allowed when either the preference or the configuration permits it.
    return (isFeatureEnabled()) || (AppContext.getInstance().getConfiguration().isEditable());
  }

  /**
   * Returns true when the feature is enabled. Otherwise the provider handles the read-only case
   * and false is returned.
   */
  public static boolean handleReadOnly(Component owner) {
    if (!isFeatureEnabled()) {
      getProcessProvider().handleReadOnly(owner);
      return false;
    }
    return true;
  }
}
