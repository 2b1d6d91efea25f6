/*
 * Row of a form grid: a table row plus the panel elements shown in it, with size equal to the item
 * count.
 */
package app.anim;

import app.form.FormGridRow;
import app.table.TableRow;

public class FormArtifactGroup implements FormGridRow<PanelElement> {
  public final TableRow group;
  public final PanelElement[] items;
  
  public FormArtifactGroup(TableRow group, PanelElement[] items) {
    this.group = group;
    this.items = items;
  }
  
  public PanelElement getItem2(int index) {
    return items[index];
  }
  
  public PanelElement[] getItems2() {
    return items;
  }
  
  @Override
  public int size() {
    return items.length;
  }  
  
  /**
   * getItems and getItem pass straight through to getItems2 and getItem2, which return the array
   * field itself and index it with no range check.
   */
  public PanelElement[] getItems() {
    return getItems2();
  }
  
  public PanelElement getItem(int index) {
    return getItem2(index);
  }
}
