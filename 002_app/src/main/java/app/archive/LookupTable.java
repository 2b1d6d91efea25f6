/*
 * Holds a fixed pair of name and type arrays, plus a Boolean flag per element.
 */
package app.archive;

import java.util.HashMap;

import app.workitem.transit.ModelElement2;

class LookupTable {
  private final String[] names;
  private final String[] types;
  private final HashMap<ModelElement2, Boolean> flags;

  public LookupTable(String[] names, String[] types) {
    // Arrays are stored as given; the getters return these same arrays.
    this.names = names;
    this.types = types;
    this.flags = new HashMap<ModelElement2, Boolean>();
  }

  public String[] getNames() { return names; }

  public String[] getTypes() { return types; }

  public void setFlag(ModelElement2 element, Boolean flag) { flags.put(element, flag); }

  /**
   * Null for an element whose flag was never set.
   */
  public Boolean getFlag(ModelElement2 element) { return flags.get(element); }
}
