/*
 * A member list typed for PertChartMember: each method passes straight through to
 * ModelElementList2 and casts the result, so an element of another type in the list makes the
 * getters throw ClassCastException.
 */
package app.workitem.transit;

import app.persistence.LoadContext;
import java.util.Iterator;

public class PertChartMemberList extends ModelElementList2 {

  public PertChartMemberList() {
    super();
  }

  public PertChartMemberList(ElementCollection other) {
    super(other);
  }

  public PertChartMemberList(LoadContext loadContext, Object[] elementArray, boolean clearOnLoad, TicketedElement reference,
      String propertyName) {
    super(loadContext, elementArray, clearOnLoad, reference, propertyName);
  }

  public PertChartMemberList(LoadContext loadContext, Object[] elementArray, TicketedElement reference, String propertyName) {
    super(loadContext, elementArray, reference, propertyName);
  }

  public boolean addMember(PertChartMember member) {
    return super.addMetaModelElement(member);
  }

  public boolean addMemberAt(PertChartMember member, int index) {
    return super.addMetaModelElement(member, index);
  }

  public PertChartMember getMemberAt(int index) {
    return (PertChartMember) super.getMetaModelElementAt(index);
  }

  public PertChartMember getMemberByName(String name) {
    return (PertChartMember) super.getMetaModelElementByName(name);
  }

  public PertChartMember getMemberById(String id) {
    return (PertChartMember) super.getMetaModelElementById(id);
  }

  public int indexOfMember(PertChartMember item) {
    return super.indexOfMetaModelElement(item);
  }

  public boolean moveMember(PertChartMember item, int newIndex) {
    return super.moveMetaModelElementToIndex(item, newIndex);
  }

  /**
   * Copies the base array into a new PertChartMember array, so changing the result leaves the list
   * alone. System.arraycopy throws ArrayStoreException if any element is of another type, and a
   * null base array gives null.
   */
  public PertChartMember[] getMemberArray() {
    ModelElement2[] modelElements = super.toMetaModelElementArray();
    PertChartMember[] pertChartMembers = null;
    if (modelElements != null) {
      pertChartMembers = new PertChartMember[modelElements.length];
      System.arraycopy(modelElements, 0, pertChartMembers, 0, modelElements.length);
    }
    return pertChartMembers;
  }

  /**
   * The iterator is raw, so callers cast each element themselves.
   */
  public Iterator memberIterator() {
    return super.metaModelElementIterator();
  }
}
