/*
 * Config data source for a fixed pair: the element and one existing ArtifactSelection. The
 * selection's artifact is checked, selected and locked in the tree, and its saved type lists are
 * loaded. commitSelection writes the dialog's values back into that same selection object. Edit
 * permission, weights and the transformer each depend on whether the element and the selection's
 * artifact are TransitionTargets or DiagramNodes.
 */
package app.selection;

import java.util.Collection;

import javax.swing.DefaultListModel;

import app.archive.ArchiveSupport;
import app.baggage.BaggageSource;
import app.checktree.CheckableTree;
import app.project.Project;
import app.transform.BaseTransformer;
import app.workitem.ArtifactElement;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ModelRule;
import app.workitem.transit.TransitionTarget;

/**
 * Model data source wrapping on a single source representing one artifact.
 */
public class SingleElementSelection implements ConfigDataSource {  
  private final ArtifactElement element;
  private final ArtifactSelection selection;
  private final boolean enabled;  
  
  public SingleElementSelection(ArtifactElement element, ArtifactSelection selection, boolean enabled) {
    this.element = element;
    this.selection = selection;
    this.enabled = enabled;
  }
    
  @Override
  public Project getDefinitionSet() {
    return element.getModelRepository().getProject();
  }

  public ArchitectureElement getSourceSet() {
    return ArchiveSupport.resolveType(element.getType());
  }
  
  public boolean isFixedArtifact() {
    return true;
  }
  
  public boolean canEdit(CheckableTree tree) {
    // True only when both the element and the selected artifact are TransitionTargets.
    return (element instanceof TransitionTarget) && (selection.artifact instanceof TransitionTarget) ? true : false;
  }

  @Override
  public Integer getModelWeight(CheckableTree tree) {
    // For a TransitionTarget element copying from a DiagramNode: 1 when the element has exactly
    // one artifact, otherwise 0; null for any other pairing.
    return (element instanceof TransitionTarget) && (selection.artifact instanceof DiagramNode) ? ArchiveSupport.findArtifacts((TransitionTarget)element).size() == 1 ? 1 : 0 : null;
  }  

  @Override
  public Integer getGenericWeight(CheckableTree tree) {
    // Mirror of getModelWeight: a DiagramNode element with a TransitionTarget artifact, counting
    // the artifact's own artifacts.
    return (element instanceof DiagramNode) && (selection.artifact instanceof TransitionTarget) ? ArchiveSupport.findArtifacts((TransitionTarget)selection.artifact).size() == 1 ? 1 : 0 : null;
  }

  @Override
  public BaseTransformer getEditor() {
    // A transformer exists only when enabled, a transform is set and both sides are DiagramNodes.
    if(enabled && selection.getTransform() != null && element instanceof DiagramNode && selection.artifact instanceof DiagramNode) {
      DiagramNode srcModel = (DiagramNode)selection.artifact;
      DiagramNode dstModel = (DiagramNode)element;

      ModelRepository srcRepository = srcModel.getModelRepository();
      ModelRepository dstRepository = dstModel.getModelRepository();
      
      // The selection's artifact is the source and the element is the destination, each with its
      // own repository.
      BaseTransformer editor = new BaseTransformer(new BaggageSource(srcModel.getTypeName(), srcRepository), 
          new BaggageSource(dstModel.getTypeName(), dstRepository));
      editor.setTransform(selection.getTransform());
      
      return editor;
    }
    
    return null;
  }  
    
  @Override
  public void loadModelLists(CheckableTree tree, DefaultListModel genericModelTypeList, DefaultListModel modelTypeList) {
    MetaModelProxy[] items = new MetaModelProxy[]{selection.artifact.getMetaModelProxy()};
    tree.setCheckedItems(items);        
    // The tree is locked after checking, so the one item cannot be changed.
    tree.setTreeEditable(false);
    tree.selectItems(items, true);
    
    // Model types go to genericModelTypeList as entries marked true, and generic types go to
    // modelTypeList as plain strings.
    String[] selectedTypes = selection.getModelTypes();
    if(selectedTypes != null) {
      for(String modelType:selectedTypes) {          
        genericModelTypeList.addElement(new ModelTypeEntry(modelType, true)); 
      }
    }
    
    String[] selectedGenericTypes = selection.getGenericModelTypes();
    if(selectedGenericTypes != null) {
      for(String modelType:selectedGenericTypes) {
        modelTypeList.addElement(modelType); 
      }
    }    
  }
 
  @Override
  public boolean commitSelection(CheckableTree tree, String[] selectedTypes, String[] selectedGenericTypes, Integer modelWeight, Integer genericWeight, ModelRule transform,
      Collection<ArtifactSelection> selectedItems) {
    // The existing selection is changed in place, not copied, and then added to the result;
    // returns true whatever was chosen.
    selection.setModelTypes(selectedTypes);
    selection.setGenericModelTypes(selectedGenericTypes);        
    selection.setModelWeight(modelWeight);
    selection.setGenericWeight(genericWeight);
    selection.setTransform(transform);
    
    selectedItems.add(selection);
                        
    return true;
  }    
}
