/*
 * Shows the documentation children of one grid node's element in a tab tied to a cell of a grid
 * table. The factory builds a DocumentationChildren list over the node and a translated tab name.
 * The constructor hands the superclass a DocumentationInputProvider on the same table, plus an
 * array of panel, node, table, row and column that initialize reads back by index. Listing and
 * removal go through the child collection of the node's element. Edits are wrapped in one undo
 * group on the panel, and registerAction and cleanup refresh the list and redraw the cell.
 */
package app.torvenor;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;

import app.command.CommandGroup;
import app.command.TableCommand;
import app.command.UndoCommand;
import app.context.ApplicationContext;
import app.grid.GridElement;
import app.filter.GridPanel;
import app.i18n.Messages;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.model.ModelProperty;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ParentElement;
import app.table.PropertyTable;
import app.tabs.ElementLabel;
import app.tabs.ElementTab;
import app.tabs.ElementWrapper;
import app.view.View2;

/**
 * An ElementTab specialized for Documentation elements.
 */
public class DocumentationTab extends ElementTab {
  // No initializers: the fields are set in initialize() from the array passed to the superclass.
  GridPanel element;
  private GridElement node;
  private JTable table;
  private int row;
  private int column;

  /**
   * Factory method for DocumentationTab.
   */
  public static DocumentationTab createTab(GridPanel element, ModelRepository plugin, GridElement node, JTable table, int row, int column, JComponent buttonBarComponent, View2 view, boolean editable) {
    String tabName = Messages.translate("Documentation");
    ElementWrapper labelProvider = new DocumentationChildren(node);    
    return new DocumentationTab(element, plugin, table, row, column, node, labelProvider, tabName, buttonBarComponent, view, editable);
  }  

  private DocumentationTab(GridPanel element, ModelRepository plugin, JTable table, int row, int column, GridElement node, ElementWrapper labelProvider, String tabName, JComponent buttonBarComponent, View2 view, boolean editable) {
    // The array order must match the indexes 0 to 4 in initialize. The node is stored as well,
    // because getElementCollection and removeElement use it.
    super(node, labelProvider, plugin, tabName, buttonBarComponent, new DocumentationInputProvider(table), view, editable, new Object[]{element, node, table, Integer.valueOf(row), Integer.valueOf(column)});
  }

  @Override
  protected void initialize(Object[] data) {
    super.initialize(data);
    element = (GridPanel) data[0];
    node = (GridElement) data[1];
    table = (JTable) data[2];
    row = (Integer) data[3];
    column = (Integer) data[4];
    if (element != null) {
      // The font provider reads the panel's table, so it is installed only when a panel was given.
      setFontProvider(new DocumentationFontProvider(this));
    }
  }

  /* 
   * @see app.tabs.ElementTab#createButton()
   */
  @Override
  protected JButton createButton() {
    return createStandardButton();
  }

  /* 
   * @see app.tabs.ElementTab#createLabel(app.model.MetaModelProxy)
   */
  @Override
  protected ElementLabel createLabel(MetaModelProxy proxy) {
    ElementLabel label = super.createLabel(proxy);
    // A non-opaque label paints no background, so the tab's background shows through.
    label.setOpaque(false);
    return label;
  }

  @Override
  protected ElementCollection getElementCollection(boolean compressed) {
    // The node's element is cast to ParentElement, so it must be one. The compressed flag does not
    // change the result.
    ModelElement2 element = node.getProxy().getMetaModelElement();
    return ((ParentElement)element).r_getChildCollection();
  }
  
  @Override
  protected void removeElement(MetaModelProxy proxy) {
    // Removal acts on the same parent element whose child collection the tab lists.
    ModelElement2 element = node.getProxy().getMetaModelElement();
    ModelElement2 model = proxy.getMetaModelElement();
    ((ParentElement)element).removeChild(model);
  }
  
  /* 
   * @see app.tabs.ElementTab#addCommands(app.model.ModelProperty, app.context.ApplicationContext)
   */
  @Override
  protected void addCommands(ModelProperty action, ApplicationContext context) {
    // The property action and the table update are enclosed
    // between two undo commands of the same command group.
    if (element == null) return;
    GridPanel content = element;
    // Each call starts a fresh group, so that both undo commands and the table command belong to
    // this one edit.
    CommandGroup group = content.getUndoManager().newGroup();
    UndoCommand undoCommand = new UndoCommand(content, true, group);
    context.add(undoCommand);
    context.add(action);
    // The table command joins the group, not the context, which ties the table update to the undo
    // bracket around the action.
    TableCommand tableCommand = new TableCommand(table);
    group.add(tableCommand);
    undoCommand = new UndoCommand(content, false, group);
    context.add(undoCommand);
  }    

  @Override
  protected void registerAction() {
    super.registerAction();
    // The list is refreshed before the cell update, so the grid cell reflects the changed
    // children.
    refreshElements();
    if (table instanceof PropertyTable) {
      PropertyTable.updateCell((PropertyTable) table, row, column, this);
    }
  }
  
  /**
   * Requests that tab cleanup occurs.
   */
  @Override
  protected void cleanup() {
    super.cleanup();
    refreshElements();
    if (table instanceof PropertyTable) {
      PropertyTable.updateCell((PropertyTable) table, row, column, this);
    }
    // Without a panel, only the list and the cell are refreshed.
    if (element != null) {
      element.refresh();
    }
  }  
  
}
