/*
 * A PERT chart element that can hold child members in its child list, as createMember in
 * PertChartContainer does for groups, and reports those children as PertChartItem descriptors.
 */
package app.workitem.transit;

import app.chart.PertChartItem;
import alvotor.metamodel.ModelContext;

public class PertChartMember extends ChartElementBase {

  public PertChartMember(ModelContext context) {
    super(context);
  }

  /**
   * Returns null, not an empty array, when there are no children.
   */
  public PertChartItem[] getMembers() {
    PertChartMember[] pertChartMembers = getChildren();
    PertChartItem[] members = null;
    if (pertChartMembers != null && pertChartMembers.length > 0) {
      members = new PertChartItem[pertChartMembers.length];
      for (int i = 0, n = pertChartMembers.length; i < n; ++i) {
        members[i] = new PertChartItem(pertChartMembers[i]);
      }
    }
    return members;
  }

  public PertChartMember[] getChildren() {
    final PertChartMemberList memberList = getChildList(false);
    return memberList != null ? memberList.getMemberArray() : null;
  }

  /**
   * Appends to the existing children without clearing them. Null or empty input changes nothing
   * and does not create the child list.
   */
  public void setChildren(PertChartMember[] pertChartMembers) {
    if (pertChartMembers != null && pertChartMembers.length > 0) {
      final PertChartMemberList memberList = getChildList(true);
      if (memberList != null) {
        for (PertChartMember member : pertChartMembers) {
          memberList.addMember(member);
        }
      }
    }
  }
}
