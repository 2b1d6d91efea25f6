/*
 * Config data source for choosing artifacts from a checkable tree. Initial selections are shown as
 * checked items, and the given elements as selected ones. Editing, weights and the transformer are
 * switched off. On commit, each selected tree item becomes a new ArtifactSelection.
 */
package app.selection;

import java.util.Collection;

import javax.swing.DefaultListModel;

import app.checktree.CheckableTree;
import app.project.Project;
import app.transform.BaseTransformer;
import app.workitem.ArtifactElement;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRule;

/**
 * Selecting elements from list.
 */
public class ArtifactListSelection implements ConfigDataSource {
  private final Project model;
  private final ArchitectureElement scope;
  private final ArtifactSelection[] selections;
  private final ArtifactElement[] elements;
    
  /**
   * @param selections checked initially, can be null
   */
  public ArtifactListSelection(Project model, ArchitectureElement scope,
      ArtifactSelection[] selections, ArtifactElement[] elements) {
    
    this.model = model;
    this.scope = scope;
    this.selections = selections;
    this.elements = elements;
  }
    
  @Override
  public Project getDefinitionSet() {
    return model;
  }
  
  @Override
  public ArchitectureElement getSourceSet() {
    return scope;
  }

  @Override
  public boolean isFixedArtifact() {
    return false;
  }

  @Override
  public boolean canEdit(CheckableTree tree) {
    return false;
  }
  
  @Override
  public Integer getModelWeight(CheckableTree tree) {
    return null;
  }

  @Override
  public Integer getGenericWeight(CheckableTree tree) {
    return null;
  }
  
  @Override
  public BaseTransformer getEditor() {
    return null;
  }

  @Override
  public void loadModelLists(CheckableTree tree, DefaultListModel genericModelTypeList, DefaultListModel modelTypeList) {
    if(selections != null) {
      // One proxy per selection, filled by pre-incrementing i from -1, so indices run 0 to length
      // - 1.
      MetaModelProxy[] checkedItems = new MetaModelProxy[selections.length];
      int i = -1;
      for(ArtifactSelection selection:selections) {
        checkedItems[++i] = selection.artifact.getMetaModelProxy();
      }
      
      tree.setCheckedItems(checkedItems);    
    }
    
    if(elements != null) {      
      // Elements are selected in the tree, separately from the checked selections above.
      tree.selectItems(java.util.Arrays.stream(elements).map(ArtifactElement::getMetaModelProxy).toArray(MetaModelProxy[]::new), true);
    }
  }

  @Override
  public boolean commitSelection(CheckableTree tree, String[] selectedTypes, String[] selectedGenericTypes, Integer modelWeight, Integer genericWeight, ModelRule transform,
      Collection<ArtifactSelection> selectedItems) {
        
    // Reads the selected, not the checked, items; null or empty adds nothing.
    MetaModelProxy[] checkedItems = tree.getSelectedItems(); 
    if(checkedItems != null) {
      for(MetaModelProxy item:checkedItems) {
        ArtifactElement artifact = (ArtifactElement)item.getMetaModelElement();
        selectedItems.add(new ArtifactSelection(artifact));
      }
    }
    // Returns true even when nothing was selected.
    return true;
  }
}
