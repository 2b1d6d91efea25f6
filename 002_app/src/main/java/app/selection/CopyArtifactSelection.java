/*
 * Config data source for choosing the single artifact to copy from or to, fixed on one element.
 * The element and any sources are pre-selected and read-only, and the existing targets are
 * disabled, so they cannot be picked again. Edit permission and the two weights depend on the
 * element's type and on the model type of the first selected tree item. commitSelection builds one
 * ArtifactSelection from the first chosen item and the dialog's settings.
 */
package app.selection;

import java.util.Collection;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

import app.archive.ArchiveSupport;
import app.checktree.CheckableTree;
import app.box.Dialogs;
import app.i18n.Messages;
import app.project.Project;
import app.transform.BaseTransformer;
import app.workitem.ArtifactElement;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRule;
import app.workitem.transit.TransitionTarget;

/**
 * Selection of the artifact to copy from or to.
 */
public class CopyArtifactSelection implements ConfigDataSource {  
  private final ArtifactElement element;
  private final ArtifactElement[] sources;
  private final ArtifactSelection[] targets;
  
  public CopyArtifactSelection(ArtifactElement element, 
      ArtifactElement[] sources, ArtifactSelection[] targets) {
    
    this.element = element;
    this.sources = sources;
    this.targets = targets;
  }
  
  @Override
  public Project getDefinitionSet() {
    return element.getModelRepository().getProject();
  }

  @Override
  public ArchitectureElement getSourceSet() {
    return ArchiveSupport.resolveType(element.getType());
  }
  
  @Override
  public boolean isFixedArtifact() {
    return true;
  }

  @Override
  public boolean canEdit(CheckableTree tree) {
    // Editing is possible only for a TransitionTarget element whose first selected item is a form
    // artifact definition.
    if((element instanceof TransitionTarget) == false) {
      return false;
    }
    
    MetaModelProxy[] selectedItems = tree.getSelectedItems();
    if(selectedItems != null && selectedItems.length > 0) {      
      String type = selectedItems[0].getModelType();
      if(type.equals("EAWorkItemFormArtifactDefinition")) {
        return true;
      }
    }
    
    return false;
  }
 
  @Override
  public Integer getModelWeight(CheckableTree tree) {    
    if((element instanceof TransitionTarget)) {
      MetaModelProxy[] selectedItems = tree.getSelectedItems();
      if(selectedItems != null && selectedItems.length > 0) {      
        String type = selectedItems[0].getModelType();
        if(type.equals("EAWorkItemDiagramWithDetailArtifactDefinition")) {
          // 1 when exactly one artifact is found for the element, 0 for none or several; null when
          // the element or the selected type does not match.
          return ArchiveSupport.findArtifacts((TransitionTarget)element).size() == 1 ? 1 : 0;
        }
      }
    }
    
    return null;
  }  

  @Override
  public Integer getGenericWeight(CheckableTree tree) {
    // Counts artifacts of the first selected item, not of the element, and requires the element to
    // be a DiagramNode.
    if(element instanceof DiagramNode) {
      MetaModelProxy[] selectedItems = tree.getSelectedItems();
      if(selectedItems != null && selectedItems.length > 0) {      
        String type = selectedItems[0].getModelType();
        if(type.equals("EAWorkItemFormArtifactDefinition")) {
          return ArchiveSupport.findArtifacts((TransitionTarget)selectedItems[0].getMetaModelElement()).size() == 1 ? 1 : 0;
        }
      }      
    }
    
    return null;
  }
  
  @Override
  public BaseTransformer getEditor() {
    return null;
  }

  @Override
  public void loadModelLists(CheckableTree tree, DefaultListModel genericModelTypeList, DefaultListModel modelTypeList) {
    // Targets must be non-null here, unlike sources, which may be null or empty.
    MetaModelProxy[] disabledItems = new MetaModelProxy[targets.length];
    int i = -1;
    for(ArtifactSelection target:targets) {
      disabledItems[++i] = target.artifact.getMetaModelProxy();        
    }
    
    tree.setDisabledItems(disabledItems);
    
    MetaModelProxy[] items = new MetaModelProxy[]{element.getMetaModelProxy()};
    
    // Sources and the element are read-only together; e.g. two sources give a three-entry array
    // with the element at index 0.
    if(sources != null && sources.length > 0) {
      MetaModelProxy[] readOnlyItems = new MetaModelProxy[sources.length + 1];
      readOnlyItems[0] = element.getMetaModelProxy();
      for (int s = 0; s < sources.length; s++) readOnlyItems[s + 1] = sources[s].getMetaModelProxy();
      tree.setReadOnlyItems(readOnlyItems);
    } else {
      tree.setReadOnlyItems(items);
    }
        
    // The element is always pre-selected, even though it is read-only.
    tree.selectItems(items, true);
  }

  @Override
  public boolean commitSelection(CheckableTree tree, String[] selectedTypes, String[] selectedGenericTypes, Integer modelWeight, Integer genericWeight, ModelRule transform,
      Collection<ArtifactSelection> selectedItems) {
    
    MetaModelProxy[] checkedItems = tree.getSelectedItems(); 
    // An empty choice shows an error dialog and returns false, so the dialog can stay open.
    if(checkedItems == null || checkedItems.length == 0) {
      Dialogs.showMessage(tree.getTree(), Messages.get("Please select copying from/to which artifact."), Messages.get("Error"), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    
    // Only the first chosen item is used; further ones are ignored.
    ArtifactElement artifact = (ArtifactElement)checkedItems[0].getMetaModelElement();
    ArtifactSelection selection = new ArtifactSelection(artifact);
    selection.setModelTypes(selectedTypes);
    selection.setGenericModelTypes(selectedGenericTypes);
    selection.setModelWeight(modelWeight);
    selection.setGenericWeight(genericWeight);
    selection.setTransform(transform);
    
    selectedItems.add(selection);
        
    return true;
  }
}
