package app.styles.importer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JRadioButton;

import app.style.TableStyle;

/**
 * Table counterpart of SelectAllParagraphsListener. The style to restore comes from the dialog's
 * selectedTableStyle.
 */
class SelectAllTablesListener extends MouseAdapter
{
  final TableStyle tableStyle;
  final ArrayList radioButtons;
  final StyleImportDialog dialog;
  
  SelectAllTablesListener(StyleImportDialog dialog, TableStyle tableStyle, ArrayList radioButtons)
  {
    super();
    this.dialog = dialog;
    this.tableStyle = tableStyle;
    this.radioButtons = radioButtons;
  }
  
  @Override
  public void mouseClicked(MouseEvent e)
  {
    super.mouseClicked(e);
    
    // Redisplay the table style last previewed, or the given style if
    // none has been previewed yet.
    
    TableStyle theSelectedtableStyle = dialog.selectedTableStyle;
    if(theSelectedtableStyle == null)
    {
      theSelectedtableStyle = this.tableStyle;
    }

    // Suppress preview while selecting all items.
    
    try
    {
      dialog.suppressPreview = true;
      
      for(Iterator i = radioButtons.iterator(); i.hasNext();)
      {
        JRadioButton button = (JRadioButton) i.next();
        button.setSelected(true);
      }
    }
    finally
    {
      // Reset in finally, so an exception while selecting cannot leave previews suppressed.
      dialog.suppressPreview = false;
    }
    
    // Preview the last table style.
    
    dialog.showTablePreview(theSelectedtableStyle);
  }
}
