/*
 * Reads and writes form values in one of two stores, chosen by the constructor. With a
 * questionnaire, values are named children of it. Otherwise they live in the values list of a
 * revision (diagramFolder), with formRoot used when opening editors. Each method branches on root
 * != null. getValue, createValue and addChild use root directly, so they work only in
 * questionnaire mode, and createDiagram returns null outside it. The canAdd checks consult the
 * ArtifactContext's id collection: they return false when the context has none.
 */
package app.anim;

import java.awt.Component;

import app.archive.ArchiveSupport;
import app.archive.ViewFlags;
import app.diagram.Diagram;
import app.table.TableCell;
import app.tagging.ValueResult;
import app.workitem.ArtifactElement;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Node;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TemplateField;
import app.workitem.transit.TemplateFieldList;
import app.workitem.transit.TransitNode;
import app.workitem.transit.Viewpoint;
import app.workitem.transit.WorkItemTransition;

/**
 * Creating link between workflow and form.
 */
public final class FormArtifactResolver {
  private final Questionnaire root;
  private final EAProcessStepModel formRoot;
  private final Revision diagramFolder;  
  
  /**
   * Values kept as children of the questionnaire.
   * 
   * @param root questionnaire holding the values
   */
  public FormArtifactResolver(Questionnaire root) {    
    this.root = root;
    this.formRoot = null;
    this.diagramFolder = null;
  }
  
  /**
   * Values kept in the diagram folder.
   */
  public FormArtifactResolver(EAProcessStepModel formRoot, Revision diagramFolder) {
    this.formRoot = formRoot;
    this.diagramFolder = diagramFolder;
    
    this.root = null;
  }   
  
  /**
   * Checking the text element against the artifact ids of the context.
   * 
   * @param element for context, not null
   * @param context of current form report
   */
  public boolean canAddText(TableCell element, ArtifactContext context) {
    // No id collection means nothing may be added. With ids, adding is allowed unless a stored
    // text whose id is in the collection already exists; e.g. ids {"a1"} and a stored text with id
    // "a1" give false.
    if(context.hasIds()) {
      if(root != null) {
        String path = element.key;
                
        ModelElement2 artifact = root.getChildByName("FIText", path);
        if(artifact != null && context.containsArtifact(artifact)) {
          return false;
        }
        
        return true;
      } else {
        ModelElement2 artifact = null;
        // An artifact linked on the cell wins over a lookup by the cell's key.
        if(element.getArtifact() != null) {
          artifact = element.getArtifact();
        } else {
          artifact = diagramFolder.getValues(false).getMetaModelElementByName("EAWorkItemHtmlTextArtifact", element.key);
        }
        
        if(artifact != null && context.containsArtifact(artifact)) {
          return false;
        }
        
        return true;
      }        
    }
    
    return false;
  }
  
  /**
   * Questionnaire mode returns the first field's value and nickname with flag false, or null when
   * there is no node or no field. Folder mode puts the loaded text in the second argument, the
   * same slot setText reads back as data.nickname, and sets the flag to true.
   */
  public ValueResult getText(TableCell element) {
    if(root != null) {
      String path = element.key;
      
      Node node = (Node)root.getChildByName("FIText", path);
      if(node != null) {
        TemplateFieldList fields = node.getFieldList(false);
        if(fields != null && fields.metaModelElementCount() > 0) {
          TemplateField field = fields.getField(0);
          return new ValueResult(field.getValue(), field.getNickname(), false);
        }
      }
      
      return null;
    } else {
      HtmlTextArtifact artifact = null;
      if(element.getArtifact() != null) {
        artifact = element.getArtifact();
      } else {
        artifact = (HtmlTextArtifact)diagramFolder.getValues(false).getMetaModelElementByName("EAWorkItemHtmlTextArtifact", element.key);
      }      
            
      // Requires an artifact to be found; the result is dereferenced without a null test.
      return new ValueResult("", artifact.loadText(), true);
    } 
  }

  public void setText(TableCell element, ValueResult data) {
    if(root != null) {
      String path = element.key;
      
      Node node = (Node)root.getChildByName("FIText", path);
      // Creates the text node on first write, so setText works whether or not getText found
      // anything.
      if(node == null) {
        node = (Node)addChild("FIText", path);
      }

      TemplateFieldList fields = node.getFieldList(true);
      // A new or empty field list gets one FITextInstance field, so getField(0) below always has
      // an entry.
      if(fields.metaModelElementCount() == 0) {
        fields.addField((TemplateField)node.getModelRepository().createModelElement("FITextInstance", false));
      }
      
      TemplateField field = fields.getField(0);
      // The nickname is overwritten only when the value is flagged; the value is always written.
      if(data.flagged) {
        field.setNickname(data.nickname);
      }
      
      field.setValue(data.value);      
    } else {
      HtmlTextArtifact artifact = null;
      if(element.getArtifact() != null) {
        artifact = element.getArtifact();
      } else {
        artifact = (HtmlTextArtifact)diagramFolder.getValues(false).getMetaModelElementByName("EAWorkItemHtmlTextArtifact", element.key);
      }      
            
      // In folder mode only data.nickname is stored, matching where getText places the loaded
      // text.
      artifact.storeText(data.nickname);
    }
  }
  
  public EAWorkItemFormArtifactValueModel getValue(String groupName) {
    return (EAWorkItemFormArtifactValueModel)root.getChildByName("EAWorkItemFormArtifactArtifactValue", groupName);
  }

  /**
   * Creates the child and adds it to the questionnaire's values through addChild.
   */
  public EAWorkItemFormArtifactValueModel createValue(String groupName) {
    return (EAWorkItemFormArtifactValueModel)addChild("EAWorkItemFormArtifactArtifactValue", groupName);
  }  
  
  /**
   * Checking the diagram of the element against the artifact ids of the context.
   * 
   * @param element for context, not null
   * @param context of current form report
   */  
  public boolean canAddDiagram(TableCell element, ArtifactContext context) {    
    // Same rule as canAddText, using the element found by getDiagram for the cell's diagram name.
    if(context.hasIds()) {
      String name = element.getDiagramName();
      
      ModelElement2 artifact = getDiagram(name, element);      
      if(artifact != null && context.containsArtifact(artifact)) {
        return false;
      }
      
      return true;
    }
    
    return false;
  }
  
  /**
   * @param name of diagram, not null
   * @return null if artifact not available with given name
   */
  public ModelElement2 getDiagram(String name, TableCell element) {
    // In questionnaire mode the cell's diagram link is ignored, and only the name is used.
    if(root != null) {
      return root.getChildByName("EAWorkItemFormArtifactFormDiagram", name);      
    } else {
      if(element.getDiagramLink() != null) {
        return element.getDiagramLink();
      }      
      return diagramFolder.getValues(false).getMetaModelElementByName("EAWorkItemDiagramWithDetailArtifact", name);
    }    
  }

  /**
   * The element of the name among the children of the element at the source path (an element
   * address); null when there is no source path, no element there or no child of that name.
   */
  public ModelElement2 findElementByPath(String name, String sourcePath) {
    if (sourcePath == null) {
      return null;
    }
    // The address is looked up in the repository of whichever store is in use.
    ModelElement2 scope = (root != null ? root : diagramFolder).getModelRepository().findByAddress(sourcePath);
    return scope == null ? null : scope.getChildByName(name);
  }

  public ModelElement2 createDiagram(String name, String transition) {
    if(root != null) {
      // Creates the form diagram child and records the transition as its template.
      WorkItemTransition diagram = (WorkItemTransition)addChild("EAWorkItemFormArtifactFormDiagram", name);
      diagram.setDiagramTemplate(transition);
    
      ArtifactElement artifact = root.getArtifact();
      if(artifact != null) {
        // Attaches the definition of the same name from the questionnaire's artifact when one
        // exists; otherwise the diagram has no definition.
        TransitNode model = (TransitNode)artifact.getChildByName("EAWorkItemDiagramArtifactDefinition", name);
        if(model != null) {
          diagram.setDefinition(model);
        }
      }
    
      return diagram;
    } else {
      return null;
    }
  }
  
  public Diagram getDiagramView(TableCell element) {
    if(root != null) {  
      String name = element.getDiagramName();
    
      WorkItemTransition diagram = (WorkItemTransition)root.getChildByName("EAWorkItemFormArtifactFormDiagram", name);    
      // A stored diagram with no diagram id yields null rather than a lookup.
      if(diagram != null && diagram.getDiagramId() != null) {
        return root.getModelRepository().getDiagramHolder().findDiagram(diagram.getDiagramId());
      }
    } else {            
      DiagramNodeLink node = null;
      if(element.getDiagramLink() != null) {
        node = element.getDiagramLink();
      } else {
        String name = element.getDiagramName();
        // Asks getValues with true here, while the other lookups in this class pass false.
        node = (DiagramNodeLink)diagramFolder.getValues(true).getMetaModelElementByName("EAWorkItemDiagramWithDetailArtifact", name);
      }      
      if(node != null && node.getDiagramId() != null) {
        return diagramFolder.getModelRepository().getDiagramHolder().findDiagram(node.getDiagramId());
      }      
    }
    
    return null;
  }  

  /**
   * Opening diagram or text artifact.
   */
  public Diagram openArtifact(ModelElement2 artifact) {
    if(root != null) {
      // The step passed is the root step found three parents above the questionnaire.
      return ArchiveSupport.createEditPart(root.getParent().getParent().getParent().getRootStep(), root, artifact);
    } else {
      return ArchiveSupport.createEditPart(formRoot, null, artifact);
    }    
  }
  
  public void openEditor(ModelElement2 artifact, String groupName, Viewpoint metaModelRoot, Component parent) {
    if(root != null) {
      Questionnaire projectToContain = root;
      ArchiveSupport.performAction(parent, projectToContain.getParent().getParent().getParent().getRootStep(), projectToContain, artifact, groupName, metaModelRoot, new ViewFlags(), true, false, null);
    } else {
      // Folder mode passes formRoot and no questionnaire.
      ArchiveSupport.performAction(parent, formRoot, null, artifact, groupName, metaModelRoot, new ViewFlags(), true, false, null);
    }    
  }
    
  /**
   * Creates the named child of the questionnaire and also adds it to the questionnaire's values
   * list, made on demand; uses root, so questionnaire mode only.
   */
  private ModelElement2 addChild(String elementType, String name) {
    ModelElement2 element = root.createChild(elementType, name);
    root.getValuesOrCreate(true).addMetaModelElement(element);
            
    return element;
  }
}
