package app.styles.importer;

import java.util.Comparator;

import app.text.TextCollator;

/**
 * Compares styles by name.
 */

class StyleNameComparator implements Comparator
{
  final StyleImportDialog dialog;

  StyleNameComparator(StyleImportDialog dialog)
  {
    this.dialog = dialog;
  }
  
  /**
   * Orders by getName using TextCollator.compareString. compare casts both arguments to Named, so other types
   * throw ClassCastException.
   */
  public int compareNames(Named left,Named right)
  {
    String leftName = left.getName();
    String rightName = right.getName();

    return TextCollator.compareString(leftName, rightName);
  }

  public int compare(Object left,Object right) 
  {
    return compareNames((Named) left, (Named) right);
  }
}
