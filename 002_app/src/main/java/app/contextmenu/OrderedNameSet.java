/*
 * Ordered list of unique names that keeps each batch's relative order: with a and c present,
 * adding a, b, c inserts b right after a, giving a, b, c.
 */
package app.contextmenu;

import java.util.ArrayList;

class OrderedNameSet {
  private final ArrayList<String> names;
  public OrderedNameSet() {
    this.names = new ArrayList<String>();
  }
  
  public void addNames(String[] ns) {
    int pos = 0;
    for (String n : ns) {
      int i = this.names.indexOf(n);
      if (i == -1) {
        this.names.add(pos, n);
        i = this.names.indexOf(n);
      }
      pos = i + 1;
    }
  }
  
  public String[] getNames() {
    return this.names.toArray(new String[this.names.size()]);
  }
}
