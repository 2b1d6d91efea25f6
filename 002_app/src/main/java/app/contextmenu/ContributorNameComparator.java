/*
 * Orders contributors by element type name with String.compareTo, which is case-sensitive;
 * ActionGroup uses it to sort a copy before collecting menu entries.
 */
package app.contextmenu;

import java.util.Comparator;

class ContributorNameComparator
implements Comparator
{
  final ActionGroup owner;

  ContributorNameComparator(ActionGroup owner)
  {
    this.owner = owner;
  }

  public int compareNames(final ElementActions c1, final ElementActions c2)
  {
    String t1 = c1.getElementType();
    String t2 = c2.getElementType();
    return t1.compareTo(t2);
  }
  
  @Override
  public int compare(final Object o1, final Object o2) {
    return compareNames((ElementActions) o1, (ElementActions) o2);
  }
}
