package app.chart;

import app.workitem.transit.PertChartMember;

/**
 * What a PERT chart shows of one of its members: the member's id, name and value, and for a group
 * the items of its members.
 */
public class PertChartItem {
    private final int id;
    private final String name;
    private final String value;
    private final boolean group;
    private final PertChartItem[] groupMembers;

    /** The item of the member as it is now, with the items of its members (none for a plain member). */
    public PertChartItem(PertChartMember member) {
        this.id = member.getMemberId();
        this.name = member.getName();
        this.value = member.getValue();
        this.group = member.isGroup();
        this.groupMembers = member.getMembers();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isGroup() {
        return group;
    }

    /** The items of a group's members; null for a member without any. */
    public PertChartItem[] getGroupMembers() {
        return groupMembers;
    }
}
