/*
 * Builds a source chart holding a task and a group that share member id 7, copies its member
 * descriptors into a second chart, and checks that the copy keeps both as separate items. The
 * group holds another id-7 member and an id-8 member, so flattening once per id yields Design and
 * then Build. Replacing the members with only the first descriptor leaves one member and marks the
 * dropped group deleted.
 */
package app.workitem.transit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.chart.PertChartItem;

/**
 * The members of a PERT chart's model: set from items by id and group flag (a member and a group
 * of the same id are two), stale members deleted, and a group's members flattened once per id.
 */
class PertChartMembersTest {

    @Test
    void membersFollowTheItemsAndGroupsFlatten() {
        ModelRepository repository = new ModelRepository();
        PertChartContainer chart = (PertChartContainer) repository.createElement(PertChartNames.PERT_CHART_MODEL_TYPE);
        PertChartContainer source = (PertChartContainer) repository.createElement(PertChartNames.PERT_CHART_MODEL_TYPE);
        PertChartMember task = member(repository, 7, "Design", false);
        PertChartMember group = member(repository, 7, "Phase", true);
        group.setChildren(new PertChartMember[] {member(repository, 7, "Design again", false), member(repository, 8, "Build", false)});
        source.getMemberList(true).addMember(task);
        source.getMemberList(true).addMember(group);

        chart.setMembers(source.getMemberDescriptors());
        List<PertChartItem> items = chart.getMemberDescriptors();
        assertEquals(2, items.size());
        assertTrue(items.get(1).isGroup());
        assertEquals(2, items.get(1).getGroupMembers().length);
        List<PertChartItem> flat = chart.getFlattenedMembers();
        assertEquals(2, flat.size());
        assertEquals("Design", flat.get(0).getName());
        assertEquals("Build", flat.get(1).getName());

        // Taken before the second setMembers, because afterwards the list has no index 1 to read.
        PertChartMember oldGroup = chart.getMemberList(false).getMemberAt(1);
        chart.setMembers(List.of(items.get(0)));
        assertEquals(1, chart.getMemberList(false).metaModelElementCount());
        assertTrue(oldGroup.isDeleted());
    }

    /**
     * Creates a member of the PERT member type in the given repository and sets its name, id and
     * group flag.
     */
    private static PertChartMember member(ModelRepository repository, int id, String name, boolean group) {
        PertChartMember member = (PertChartMember) repository.createElement(PertChartNames.PERT_CHART_MEMBER_TYPE);
        member.setName(name);
        member.setMemberId(id);
        member.setGroup(group);
        return member;
    }
}
