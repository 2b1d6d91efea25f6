/*
 * Creates a new Role from the text typed into a labelled field and adds it to the tab's role
 * collection. createPanel builds the field and must run before create, which reads it. The new
 * Role goes under the parent of the node's element, or straight into the repository when that
 * element has no parent. RoleTab builds its RoleChildren list over that same parent. After the
 * role is added, any pending cell edit in the table is stopped.
 */
package app.torvenor;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import app.grid.GridElement;
import app.i18n.Messages;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ParentElement;
import app.tabs.InputProvider;

/**
 * InputProvider implementation for creating new roles from a text field panel.
 */
class RoleInputProvider implements InputProvider {
  private ModelRepository context = null;
  private GridElement node = null;
  private JTable table = null;
  private JTextField input = null;

  /**
   * Creates the provider for the given repository, node and table.
   */
  public RoleInputProvider(ModelRepository context, GridElement node, JTable table) {
    this.context = context;
    this.node = node;
    this.table = table;
  }

  /**
   * Requests that the editor of the table be stopped if an edit is pending.
   */
  public void stopEditing() {
    // With no table there is no edit to stop.
    if (table == null) return;
    // A pending edit is stopped only when the table's model extends AbstractTableModel and a cell
    // editor is active.
    if (table.getModel() instanceof AbstractTableModel) {
      if (table.isEditing()) {
        TableCellEditor editor = table.getCellEditor();
        if (editor != null) {
          editor.stopCellEditing();
        }
      }
    }
  }

  public void create(ElementCollectionProperty creation, ElementCollection roles) {

    String documentName = input.getText();
    // A name such as "   " trims to length 0, so no role is created and editing is left as it is.
    if (documentName.trim().length() > 0) {
      ModelElement2 source = node.getProxy().getMetaModelElement();
      ParentElement parent = source.getParent();    
      ModelElement2 newArtifact = null;
      // With no parent, the role is created at repository level, which is the scope RoleChildren
      // lists when its parent is null.
      if (parent == null) newArtifact = context.createElement("EARole", documentName);
      else newArtifact = parent.createChild("EARole", documentName);
      // Adding the element to the collection makes the new role appear in the tab's list.
      roles.addMetaModelElement(newArtifact);
      // Stopping the editor commits any value still being typed in a table cell.
      stopEditing();
    }
  
  }  
  
  /* 
   * @see app.tabs.InputProvider#createPanel()
   */
  public JComponent createPanel() {  
    JLabel label = new JLabel(Messages.translate("Create role:"));
    JTextField field = new JTextField();
    JPanel panel = new JPanel(new BorderLayout(5,0));
    panel.add(label, BorderLayout.WEST);
    panel.add(field, BorderLayout.CENTER);
    // The field is kept so that create can read the name typed into it.
    input = field;
    return panel;
  }  

}// end class RoleInputProvider
