/*
 * Orders Named values by their getName strings through TextCollator.compareString. compare casts
 * both arguments to Named, so any other type throws ClassCastException.
 */
package app.styles.importer;

import app.text.TextCollator;

public class NameComparator extends TextCollator<Named>
{
  public int compareNames(Named left, Named right)
  {
    String leftName = left.getName();
    String rightName = right.getName();

    return TextCollator.compareString(leftName, rightName);
  }

  @Override
  public int compare(Object left, Object right) 
  {
    return compareNames((Named) left, (Named) right);
  }
}
