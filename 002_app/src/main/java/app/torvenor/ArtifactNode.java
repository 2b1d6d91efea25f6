package app.torvenor;

import javax.swing.JTable;

import app.diagram.GridContract;
import app.grid.GridElement;
import app.filter.GridPanel;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;
import app.tabs.ElementTab;
import app.view.View2;

/**
 * Specialized GridElement that produces an ArtifactTab.
 */
public class ArtifactNode extends GridElement {

  /**
   * Grid panel handed to the created tab.
   */
  private GridPanel element = null;

  /**
   * Reference to the model repository.
   */
  private ModelRepository context = null;

  /**
   * Constructor for use with a collection property.
   */
  public ArtifactNode(ElementCollectionProperty property, GridContract contract, GridPanel element, ModelRepository context) {
    super(property, contract);
    // This may be null; the created tab then sets no font provider and adds no commands.
    this.element = element;
    this.context = context;
  }

  /**
   * Constructor for use with a MetaModelProxy.
   */
  public ArtifactNode(MetaModelProxy proxy, String label, MetaModelProxy[] conditions, GridContract contract, GridPanel element, ModelRepository context) {
    super(proxy, label, conditions, contract);
    this.element = element;
    this.context = context;
  }

  /**
   * Override of GridElement to provide more appropriate ElementTab.
   * 
   * @see app.grid.GridElement#createElementTab(app.workitem.transit.ModelRepository, javax.swing.JTable, int, int, boolean, app.view.View2, boolean)
   */
  @Override
  public ElementTab createElementTab(ModelRepository context, JTable model, int row, int column, boolean activate, View2 button, boolean editable) {
    // The tab uses the grid panel and repository stored here, not the context argument. Its list
    // does not depend on this node's element.
    return ArtifactTab.createTab(element, this.context, this, model, row, column, model, button, editable);
  }
  

}// end class ArtifactNode
