package app.styles.importer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JRadioButton;

import app.style.ParagraphStyle;

/**
 * Header click that selects every given radio button, then restores the paragraph preview shown
 * before the click.
 */
class SelectAllParagraphsListener extends MouseAdapter
{
  final ParagraphStyle paragraphStyle;
  final ArrayList radioButtons;
  final StyleImportDialog dialog;
  
  SelectAllParagraphsListener(StyleImportDialog dialog, ParagraphStyle anyParagraphStyle, ArrayList radioButtons)
  {
    super();
    this.dialog = dialog;
    this.paragraphStyle = anyParagraphStyle;
    this.radioButtons = radioButtons;
  }
  
  @Override
  public void mouseClicked(MouseEvent e)
  {
    super.mouseClicked(e);
    
    // Redisplay the paragraph style currently in the preview, or the given
    // style if none has been previewed yet.
    
    ParagraphStyle paragraphStyle = dialog.paragraphPreview.getParagraphStyle();
    // Null until some paragraph style has been previewed.
    if(paragraphStyle == null)
    {
      paragraphStyle = this.paragraphStyle;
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
      // Reset in finally, so an exception while selecting cannot leave previews suppressed for the
      // rest of the dialog.
      dialog.suppressPreview = false;
    }
    
    // Preview the last paragraph style.
    
    dialog.showParagraphPreview(paragraphStyle);
  }
}
