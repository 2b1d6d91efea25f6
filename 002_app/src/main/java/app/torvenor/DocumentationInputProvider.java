package app.torvenor;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import app.i18n.Messages;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;
import app.tabs.InputProvider;

/**
 * InputProvider implementation for creating new documentation from a text field panel.
 */
class DocumentationInputProvider implements InputProvider {
  private JTable table = null;
  private JTextField input = null;

  /**
   * Creates the provider for the given table.
   */
  public DocumentationInputProvider(JTable table) {
    this.table = table;
  }

  /**
   * Requests that the editor of the table be stopped if an edit is pending.
   */
  public void stopEditing() {
    if (table == null) return;
    // A pending edit is committed only for tables backed by an AbstractTableModel; a null table
    // makes this a no-op.
    if (table.getModel() instanceof AbstractTableModel) {
      if (table.isEditing()) {
        TableCellEditor editor = table.getCellEditor();
        if (editor != null) {
          editor.stopCellEditing();
        }
      }
    }
  }

  /**
   * createPanel() must run first, or input is null and this throws NullPointerException.
   * Whitespace-only names are ignored.
   */
  public void create(ElementCollectionProperty creation, ElementCollection document) {

    String documentName = input.getText();
    if (documentName.trim().length() > 0) {
      // A non-blank name is used untrimmed. The editor is stopped only after a child was created.
      creation.getModelPropertyOwner().getOwnerAsMetaModelElement().createChild("EADocumentation", documentName);
      stopEditing();
    }
  
  }  
  
  /* 
   * @see app.tabs.InputProvider#createPanel()
   */
  public JComponent createPanel() {  
    JLabel label = new JLabel(Messages.translate("Create documentation:"));
    JTextField field = new JTextField();
    JPanel panel = new JPanel(new BorderLayout(5,0));
    panel.add(label, BorderLayout.WEST);
    panel.add(field, BorderLayout.CENTER);
    // Each call replaces the field that create() reads.
    input = field;
    input.requestFocus();
    return panel;
  }  

}// end class DocumentationInputProvider
