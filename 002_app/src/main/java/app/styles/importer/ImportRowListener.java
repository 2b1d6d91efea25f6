/*
 * Ties one radio button or name label of a dialog row to that row's ImportEntry. The selected flag
 * is the column this listener stands for: true for Keep, false for Import or Remove. Item events
 * write that flag into the entry and refresh the row, and suppressPreview can hold back their
 * preview. Mouse clicks only refresh the row and always show the preview.
 */
package app.styles.importer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/*
 * The radio button item listener and mouse listener that updates
 * the preview.
 */

class ImportRowListener extends MouseAdapter implements ItemListener
{
  private final JLabel label;
  private final boolean selected;
  private final ImportEntry<? extends Named> item;
  final StyleImportDialog dialog;

  public ImportRowListener(
    StyleImportDialog dialog, ImportEntry<? extends Named> item,
    JLabel label, boolean selected)
  {
    super();
    this.dialog = dialog;
    this.item = item;
    this.label = label;
    this.selected = selected;
  }

  public void itemStateChanged(ItemEvent e)
  {
    item.setSelected(selected);
    dialog.updatePreview(item, label, selected, true);
  }

  @Override
  public void mouseClicked(MouseEvent e)
  {
    dialog.updatePreview(item, label, selected, false);
  }
}
