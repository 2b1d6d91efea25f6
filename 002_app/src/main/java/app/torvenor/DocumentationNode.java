package app.torvenor;

import javax.swing.JTable;

import app.diagram.GridContract;
import app.grid.GridElement;
import app.filter.GridPanel;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TicketedElement;
import app.tabs.ElementTab;
import app.view.View2;

/**
 * Specialized GridElement that produces a DocumentationTab.
 */
public class DocumentationNode extends GridElement {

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
  public DocumentationNode(ElementCollectionProperty property, GridContract contract, GridPanel element, ModelRepository context) {
    super(property, contract);
    // This may be null; the created tab then sets no font provider and adds no commands.
    this.element = element;
    this.context = context;
  }

  /**
   * Constructor for use with a MetaModelProxy.
   */
  public DocumentationNode(MetaModelProxy proxy, String label, MetaModelProxy[] conditions, GridContract contract, GridPanel element, ModelRepository context) {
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
    // The tab is built from the grid panel and repository stored at construction, not from the
    // context argument.
    return DocumentationTab.createTab(element, this.context, this, model, row, column, model, button, editable);
  }
  
  /**
   * Creates the child collection property of this node's element.
   * 
   * @see app.grid.GridElement#createCollectionProperty()
   */
  @Override
  public ElementCollectionProperty createCollectionProperty() {
    // The property is built over this node's own element, so the tab works on that element's
    // children.
    ModelElement2 element = getProxy().getMetaModelElement();
    return new ElementCollectionProperty((TicketedElement) element, "Child", "Children", true, null);
  }
  

}// end class DocumentationNode
