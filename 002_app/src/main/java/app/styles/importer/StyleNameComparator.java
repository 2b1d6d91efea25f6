package app.styles.importer;

import java.util.Comparator;

/**
 * Compares styles by name.
 */

class StyleNameComparator implements Comparator
{
  final StyleImportDialog dialog;
  private TextComparator textComparator;

  StyleNameComparator(StyleImportDialog dialog)
  {
    this.dialog = dialog;
    textComparator = new TextComparator();
  }
  
  /**
   * Orders by getName using TextComparator. compare casts both arguments to Named, so other types
   * throw ClassCastException.
   */
  public int compareNames(Named left,Named right)
  {
    String leftName = left.getName();
    String rightName = right.getName();

    return textComparator.compareStrings(leftName, rightName);
  }

  public int compare(Object left,Object right) 
  {
    return compareNames((Named) left, (Named) right);
  }
}
