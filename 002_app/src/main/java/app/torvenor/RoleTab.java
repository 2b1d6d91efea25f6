/*
 * Shows Roles in a tab tied to one cell of a grid table. The factory lists the Roles under the
 * parent of the node's element, or every Role in the repository when that element has no parent.
 * The constructor hands the superclass a RoleInputProvider for creating roles, plus an array of
 * panel, table, row and column that initialize reads back by index. Edits are wrapped in one undo
 * group on the panel's undo manager. registerAction and cleanup refresh the list and redraw the
 * originating cell.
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
 * An ElementTab specialized for Role elements.
 */
public class RoleTab extends ElementTab {
  // No initializers: the fields are set in initialize() from the array passed to the superclass.
  GridPanel element;
  private JTable table;
  private int row;
  private int column;

  /**
   * Factory method for RoleTab.
   */
  public static RoleTab createTab(GridPanel element, ModelRepository plugin, GridElement node, JTable table, int row, int column, JComponent buttonBarComponent, View2 view, boolean editable) {
    String tabName = Messages.translate("Roles");
    // The node must have a proxy with an element. That element's parent sets the scope of the
    // list, and a null parent makes it cover the whole repository.
    ModelElement2 source = node.getProxy().getMetaModelElement();
    ModelElement2 parent = source.getParent();    
    ElementWrapper labelProvider = new RoleChildren(plugin, parent);
    return new RoleTab(element, plugin, table, row, column, node, labelProvider, tabName, buttonBarComponent, view, editable);
  }  

  private RoleTab(GridPanel element, ModelRepository plugin, JTable table, int row, int column, GridElement node, ElementWrapper labelProvider, String tabName, JComponent buttonBarComponent, View2 view, boolean editable) {
    // The array order must match the indexes 0 to 3 in initialize. The input provider gets the
    // repository and the node so that new roles land in the same scope as the list.
    super(node, labelProvider, plugin, tabName, buttonBarComponent, new RoleInputProvider(plugin, node, table), view, editable, new Object[]{element, table, Integer.valueOf(row), Integer.valueOf(column)});
  }

  @Override
  protected void initialize(Object[] data) {
    super.initialize(data);
    element = (GridPanel) data[0];
    table = (JTable) data[1];
    row = (Integer) data[2];
    column = (Integer) data[3];
    // The font provider reads the panel's table, so it is installed only when a panel was given.
    if (element != null) {
      setFontProvider(new RoleFontProvider(this));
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
    // The list is refreshed before the cell update, so the grid cell shows the changed set of
    // roles.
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
