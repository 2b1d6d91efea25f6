/*
 * Keeps a container's PERT chart members in step with a list of PertChartItem descriptors and
 * turns the stored members back into descriptors. setMembers records undo, deletes members whose
 * key is missing from the new list, then creates members for items whose key is not yet present. A
 * key is the item id, prefixed when the item is a group. Members are matched only by key, so a
 * kept member is not updated from its item. getFlattenedMembers reads the members back with one
 * level of groups expanded.
 */
package app.workitem.transit;

import app.chart.PertChartItem;
import alvotor.metamodel.ModelContext;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PertChartContainer extends ChartContainerBase {

  private static final String GROUP_ID_PREFIX = "group_";

  public PertChartContainer(ModelContext context) {
    super(context);
  }

  /**
   * A null or empty list yields no keys, so every existing member is removed.
   */
  public void setMembers(List<PertChartItem> memberList) {
    rememberMembersUndo();
    removeStaleMembers(collectMemberKeys(memberList));
    addMembersFromList(memberList);
  }

  private void rememberMembersUndo() {
    rememberUndoSetProperty("members");
  }

  private void addMembersFromList(List<PertChartItem> memberList) {
    if (memberList != null && !memberList.isEmpty()) {
      final PertChartMemberList pertChartMemberList = getMemberList(true);
      final Collection existingKeys = existingMemberKeys();
      for (final PertChartItem item : memberList) {
        addMemberIfAbsent(pertChartMemberList, existingKeys, item);
      }
    }
  }

  /**
   * existingKeys is computed once before the loop and never updated, so two items with the same
   * key in one list each get a new member.
   */
  private void addMemberIfAbsent(PertChartMemberList pertChartMemberList, Collection<String> existingKeys, PertChartItem item) {
    if (!existingKeys.contains(makeGroupKey(item.getId(), item.isGroup()))) {
      final PertChartMember member = createMember(item);
      if (member != null) {
        pertChartMemberList.addMember(member);
        addChild(member);
      }
    }
  }

  /**
   * Returns null when the item is null, there is no repository, or the repository does not create
   * a PertChartMember. Group members are created recursively and attached as children of this
   * member, not added to the container's own list.
   */
  private PertChartMember createMember(PertChartItem item) {
    PertChartMember member = null;
    if (item != null) {
      final ModelRepository repository = getModelRepository();
      if (repository != null) {
        final ModelElement2 modelElement = repository.createModelElement(PertChartNames.PERT_CHART_MEMBER_TYPE, true);
        if (modelElement instanceof PertChartMember) {
          member = (PertChartMember) modelElement;
          member.setNameForCreate(item.getName());
          member.setMemberId(item.getId());
          member.setValue(item.getValue());
          member.setGroup(item.isGroup());
          member.rememberUndoCreate();

          final PertChartItem[] pertChartMembers = item.getGroupMembers();
          if (pertChartMembers != null && pertChartMembers.length > 0) {
            member.setChildren(createMembers(pertChartMembers));
          }
        }
      }
    }
    return member;
  }

  private PertChartMember[] createMembers(PertChartItem[] pertChartItems) {
    PertChartMember[] members = null;
    if (pertChartItems != null && pertChartItems.length > 0) {
      // The result keeps the input's positions, so a null item leaves a null entry.
      members = new PertChartMember[pertChartItems.length];
      for (int i = 0, n = pertChartItems.length; i < n; ++i) {
        final PertChartItem item = pertChartItems[i];
        members[i] = createMember(item);
      }
    }
    return members;
  }

  private void removeStaleMembers(Collection<String> newKeys) {
    final PertChartMemberList pertChartMemberList = getMemberList(false);
    if (pertChartMemberList != null && !pertChartMemberList.isMetaModelElementEmpty()) {
      final PertChartMember[] pertChartMembers = pertChartMemberList.getMemberArray();
      if (pertChartMembers != null && pertChartMembers.length > 0) {
        for (PertChartMember member : pertChartMembers) {
          removeMemberIfStale(newKeys, pertChartMemberList, member);
        }
      }
    }
  }

  /**
   * The member leaves the list before its deletion is recorded for undo and carried out.
   */
  private static void removeMemberIfStale(Collection<String> newKeys, PertChartMemberList pertChartMemberList,
      PertChartMember member) {
    if (!newKeys.contains(makeGroupKey(member.getMemberId(), member.isGroup()))) {
      pertChartMemberList.removeMetaModelElement(member);
      member.rememberUndoDelete();
      member.delete(null);
    }
  }

  private static Collection<String> collectMemberKeys(List<PertChartItem> newList) {
    final Collection keySet = new HashSet(newList != null ? newList.size() : 0);
    if (newList != null && !newList.isEmpty()) {
      for (PertChartItem item : newList) {
        final String key = makeGroupKey(item.getId(), item.isGroup());
        keySet.add(key);
      }
    }
    return keySet;
  }

  // group entries are prefixed so their keys stay apart from plain members with the same id
  private static String makeGroupKey(int id, boolean group) {
    // For example, id 7 gives "7" for a plain member and "group_7" for a group.
    String key = String.valueOf(id);
    if (group) {
      final StringBuilder sb = new StringBuilder(GROUP_ID_PREFIX);
      sb.append(key);
      key = sb.toString();
    }
    return key;
  }

  private Collection<String> existingMemberKeys() {
    final PertChartMemberList pertChartMemberList = getMemberList(false);
    final Collection keySet = new HashSet(pertChartMemberList != null ? pertChartMemberList.metaModelElementCount() : 0);
    if (pertChartMemberList != null && !pertChartMemberList.isMetaModelElementEmpty()) {
      final PertChartMember[] pertChartMembers = pertChartMemberList.getMemberArray();
      if (pertChartMembers != null && pertChartMembers.length > 0) {
        for (PertChartMember member : pertChartMembers) {
          final String key = makeGroupKey(member.getMemberId(), member.isGroup());
          keySet.add(key);
        }
      }
    }
    return keySet;
  }

  /**
   * Returns null rather than an empty list when there are no members; each descriptor is built
   * from one member.
   */
  public List<PertChartItem> getMemberDescriptors() {
    List<PertChartItem> memberList = null;
    final PertChartMemberList pertChartMemberList = getMemberList(false);
    if (pertChartMemberList != null && !pertChartMemberList.isMetaModelElementEmpty()) {
      final PertChartMember[] pertChartMembers = pertChartMemberList.getMemberArray();
      if (pertChartMembers != null && pertChartMembers.length > 0) {
        memberList = new ArrayList<PertChartItem>(pertChartMembers.length);
        for (final PertChartMember member : pertChartMembers) {
          memberList.add(new PertChartItem(member));
        }
      }
    }
    return memberList;
  }

  // replaces each group by its members, keeping only the first entry per id
  public List<PertChartItem> getFlattenedMembers() {
    // For example, members A(1), group G(5) holding items 1 and 2, and B(3) come back as A, item 2
    // and B. The group entry itself is dropped, and item 1 is skipped because A already took id 1.
    // Without any group, the descriptor list is returned unchanged, null included.
    List<PertChartItem> memberList = null;
    memberList = getMemberDescriptors();
    if (hasGroupEntry(memberList)) {
      // The factor of ten only sets the initial capacity of the expanded list.
      final int size = (memberList.size()) * 10;
      final List<PertChartItem> list = new ArrayList<PertChartItem>(size);
      final Collection<Integer> idSet = new HashSet<Integer>(size);
      flattenInto(memberList, list, idSet);
      memberList = list;
    }
    return memberList;
  }

  private void flattenInto(List<PertChartItem> memberList, List<PertChartItem> dest, Collection<Integer> idSet) {
    for (PertChartItem member : memberList) {
      final boolean group = member.isGroup();
      if (group) {
        flattenGroup(dest, idSet, member);
      } else {
        addUniqueMember(dest, idSet, member);
      }
    }
  }

  /**
   * Only one level is expanded: a group nested in a group is added as an entry of its own, keyed
   * by its id.
   */
  private void flattenGroup(List<PertChartItem> dest, Collection<Integer> idSet, PertChartItem member) {
    final PertChartItem[] groupMembers = member.getGroupMembers();
    if ((groupMembers != null) && (groupMembers.length > 0)) {
      for (PertChartItem item : groupMembers) {
        addUniqueMember(dest, idSet, item);
      }
    }
  }

  /**
   * Uniqueness is by numeric id alone, without the group prefix used in setMembers.
   */
  private void addUniqueMember(List<PertChartItem> dest, Collection<Integer> idSet, PertChartItem member) {
    final Integer element = member.getId();
    if (!idSet.contains(element)) {
      idSet.add(element);
      dest.add(member);
    }
  }

  private static boolean hasGroupEntry(List<PertChartItem> memberList) {
    boolean result = false;
    if (memberList != null && !memberList.isEmpty()) {
      // Stops at the first group entry.
      for (final Iterator memberIter = memberList.iterator(); !result && memberIter.hasNext();) {
        final PertChartItem member = (PertChartItem) memberIter.next();
        result = member.isGroup();
      }
    }
    return result;
  }
}
