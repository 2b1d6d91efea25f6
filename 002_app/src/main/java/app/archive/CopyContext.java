/*
 * Holds the bookkeeping for a single copy operation, and ModelCopier creates a fresh instance for
 * each one. It maps transit mappings to the elements created for them. It snapshots the original
 * order of a parent's children so that new copies can be placed after their nearest surviving
 * predecessor. It records source-to-copy edges from an IdMap. createRelationships then rebuilds
 * chart relationships between copies from the relationships on their sources. Siblings must be
 * recorded before findInsertIndex is asked, and connections before createRelationships.
 */
package app.archive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import app.workitem.transit.ChartRelationship;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.IdMap;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ParentElement;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitMappingList;

public class CopyContext {
  private final HashMap<TransitMapping, ModelElement2> elementMap = new HashMap<TransitMapping, ModelElement2>();
  /**
   * Copy keys of a parent's children, captured the first time any child of that parent is
   * recorded.
   */
  private final HashMap<EAWorkItemFormArtifactValueModel, ArrayList<Object>> siblingLists = new HashMap<EAWorkItemFormArtifactValueModel, ArrayList<Object>>();
  /**
   * Explicit anchor per parent; when set it overrides the sibling-order search in findInsertIndex.
   */
  private final HashMap<EAWorkItemFormArtifactValueModel, ModelElement2> insertAnchors = new HashMap<EAWorkItemFormArtifactValueModel, ModelElement2>();
  /**
   * Edge sources in the order they were first seen; createRelationships iterates these instead of
   * the hash map keys.
   */
  private final ArrayList<ModelElement2> sourceOrder = new ArrayList<ModelElement2>();
  /**
   * Source element to its distinct copies.
   */
  private final HashMap<ModelElement2, ArrayList<ModelElement2>> edges = new HashMap<ModelElement2, ArrayList<ModelElement2>>();

  public void mapElement(TransitMapping mapping, ModelElement2 element) { elementMap.put(mapping, element); }

  public ModelElement2 getMappedElement(TransitMapping mapping) { return elementMap.get(mapping); }

  public void registerCopyFroms(ModelElement2 element) {
    TransitMappingList list = (TransitMappingList)element.getModelPropertyAsMetaModelElement("definition").getModelPropertyAsMetaModelElementCollection("copyFroms", false);
    if (list == null || list.isMetaModelElementEmpty())
      return;
    TransitMapping[] mappings = list.toTransitMappingArray();
    for (int i = 0; i < mappings.length; i++) {
      TransitMapping mapping = mappings[i];
      // The first element registered for a mapping wins here, whereas mapElement overwrites.
      if (!elementMap.containsKey(mapping))
        elementMap.put(mapping, element);
    }
  }

  public void recordSiblings(ModelElement2 element) {
    ParentElement parent = element.getParent();
    if (parent instanceof EAWorkItemFormArtifactValueModel) {
      EAWorkItemFormArtifactValueModel parentValue = (EAWorkItemFormArtifactValueModel)parent;
      // The snapshot is taken once, so copies inserted later do not shift the recorded original
      // order.
      if (!siblingLists.containsKey(parentValue)) {
        ArrayList siblings = new ArrayList();
        siblingLists.put(parentValue, siblings);
        ElementCollection children = parentValue.getChildCollection(false);
        if (children != null && !children.isMetaModelElementEmpty()) {
          ModelElement2[] array = children.toMetaModelElementArray();
          for (int i = 0; i < array.length; i++)
            siblings.add(ArchiveSupport.getCopyKey(array[i]));
        }
      }
    }
  }

  /**
   * The result is an index into the parent's current children, or null when no position can be
   * derived. An anchor gives its position plus one; otherwise the key's original position is used.
   */
  public Integer findInsertIndex(EAWorkItemFormArtifactValueModel parentValue, Object key) {
    ModelElement2 anchor = insertAnchors.get(parentValue);
    if (anchor != null) {
      ElementCollection children = parentValue.getChildCollection(false);
      return Integer.valueOf(children.indexOfMetaModelElement(anchor) + 1);
    }
    ArrayList siblings = (ArrayList)siblingLists.get(parentValue);
    if (siblings == null) return null;
    int idx = siblings.indexOf(key);
    // A key that was first originally goes to the front; a key that was not recorded (-1) gives
    // null.
    if (idx == 0) return Integer.valueOf(0);
    if (idx <= 0) return null;
    ElementCollection children = parentValue.getChildCollection(false);
    if (children == null || children.isMetaModelElementEmpty()) return null;
    ModelElement2[] array = children.toMetaModelElementArray();
    ArrayList childKeys = new ArrayList();
    for (int i = 0; i < array.length; i++)
      childKeys.add(ArchiveSupport.getCopyKey(array[i]));
    // walk back to the nearest preceding sibling that still exists
    for (int i = idx - 1; i >= 0; i--) {
      // Example: original order A, B, C and key C (index 2); if B is gone and A now sits at index
      // 3, the result is 4.
      int j = childKeys.indexOf(siblings.get(i));
      if (j >= 0) return Integer.valueOf(j + 1);
    }
    return null;
  }

  public void setInsertAnchor(EAWorkItemFormArtifactValueModel parentValue, ModelElement2 anchor) { insertAnchors.put(parentValue, anchor); }

  public void recordConnections(IdMap idMap) {
    Hashtable map = idMap.getTable();
    // Keys are copied to an array before iteration.
    Object[] keys = map.keySet().toArray();
    for (int i = 0; i < keys.length; i++) {
      Object key = keys[i];
      if (!(key instanceof ModelElement2)) continue;
      ModelElement2 from = (ModelElement2)key;
      Object value = map.get(from);
      // Values that are not elements, and elements mapped to themselves, are not edges.
      if (!(value instanceof ModelElement2) || from == value) continue;
      addEdge(from, (ModelElement2)value);
    }
  }

  private void addEdge(ModelElement2 from, ModelElement2 to) {
    ArrayList targets = (ArrayList)edges.get(from);
    if (targets == null) {
      sourceOrder.add(from);
      targets = new ArrayList();
      edges.put(from, targets);
    }
    // Repeated mappings to the same copy are stored once.
    if (!targets.contains(to))
      targets.add(to);
  }

  public ModelElement2[] getEdgeTargets(ModelElement2 element) {
    ArrayList targets = (ArrayList)edges.get(element);
    // Returns null rather than an empty array for an element with no copies.
    return targets != null ? (ModelElement2[])targets.toArray(new ModelElement2[targets.size()]) : null;
  }

  /**
   * Gathers every chart relationship touching a copied source, in either direction, into a set so
   * that each is handled once. Then, for each one whose two endpoints both have copies, it links
   * every copy of the source end to every copy of the target end.
   */
  public void createRelationships() {
    if (edges.isEmpty()) return;
    ModelRepository repo = null;
    HashSet sourceRels = new HashSet();
    for (Iterator it = sourceOrder.iterator(); it.hasNext(); ) {
      ModelElement2 from = (ModelElement2)it.next();
      // Repository comes from the first source and is used to create all new relationships.
      if (repo == null)
        repo = from.getModelRepository();
      ChartRelationship[] rels = from.toFromChartRelationshipArray();
      for (int i = 0; i < rels.length; i++) {
        if (!sourceRels.contains(rels[i]))
          sourceRels.add(rels[i]);
      }
      rels = from.toToChartRelationshipArray();
      for (int i = 0; i < rels.length; i++) {
        if (!sourceRels.contains(rels[i]))
          sourceRels.add(rels[i]);
      }
    }
    if (repo == null || sourceRels.isEmpty()) return;
    ChartRelationship template;
    for (Iterator it = sourceRels.iterator(); it.hasNext(); ) {
      template = (ChartRelationship)it.next();
      ModelElement2 fromSource = template.getSource();
      ModelElement2 toSource = template.getTarget();
      ArrayList fromList = (ArrayList)edges.get(fromSource);
      ArrayList toList = (ArrayList)edges.get(toSource);
      // Skipped unless both endpoints were copied in this context.
      if (fromList == null || fromList.isEmpty() || toList == null || toList.isEmpty()) continue;
      for (Iterator ft = fromList.iterator(); ft.hasNext(); ) {
        ModelElement2 fromTarget = (ModelElement2)ft.next();
        for (Iterator tt = toList.iterator(); tt.hasNext(); ) {
          ModelElement2 toTarget = (ModelElement2)tt.next();
          // A relationship with the same target and type already leaving fromTarget suppresses
          // creation, so repeated runs do not duplicate links.
          boolean exists = false;
          ChartRelationship[] existing = fromTarget.toFromChartRelationshipArray();
          if (existing != null) {
            for (int i = 0; i < existing.length; i++) {
              if (existing[i].getTarget() == toTarget && existing[i].getRelationshipType() == template.getRelationshipType()) {
                exists = true;
                break;
              }
            }
          }
          if (!exists) {
            // Example: relationship A to B, with A copied to A1 and B copied to B1 and B2, creates
            // A1 to B1 and A1 to B2.
            ChartRelationship newRel = (ChartRelationship)repo.createElement("ChartRelationship");
            newRel.setRelationshipType(template.getRelationshipType());
            newRel.setSource(fromTarget);
            newRel.setTarget(toTarget);
          }
        }
      }
    }
  }
}
