/*
 * Typed wrapper over ModelElement2 list operations for TimerEventRef entries, casting on the
 * getters; setArtifact reduces the list to a single entry.
 */
package app.workitem.transit;

import java.util.Iterator;

import app.persistence.LoadContext;

public class TimerEventRefList extends ModelElementList2 {

   public TimerEventRefList() {
   }

   public TimerEventRefList(ElementCollection ec) {
      super(ec);
   }

   public TimerEventRefList(LoadContext lc, Object[] ids, boolean optimistic, TicketedElement parent, String refName) {
      super(lc, ids, optimistic, parent, refName);
   }

   public TimerEventRefList(LoadContext lc, Object[] ids, TicketedElement parent, String refName) {
      super(lc, ids, parent, refName);
   }

   public boolean addRef(TimerEventRef ref) {
      return super.addMetaModelElement(ref);
   }

   public boolean addRef(TimerEventRef ref, int loc) {
      return super.addMetaModelElement(ref, loc);
   }

   public TimerEventRef getRefAt(int index) {
      // The cast throws ClassCastException if the entry is not a TimerEventRef.
      return (TimerEventRef) super.getMetaModelElementAt(index);
   }

   public TimerEventRef getRefByName(String name) {
      return (TimerEventRef) super.getMetaModelElementByName(name);
   }

   public TimerEventRef getRefById(String id) {
      return (TimerEventRef) super.getMetaModelElementById(id);
   }

   public int indexOfRef(TimerEventRef ref) {
      return super.indexOfMetaModelElement(ref);
   }

   public boolean moveRefToIndex(TimerEventRef ref, int index) {
      return super.moveMetaModelElementToIndex(ref, index);
   }

   /**
    * Returns null when the base array is null; arraycopy throws ArrayStoreException if any entry
    * is not a TimerEventRef.
    */
   public TimerEventRef[] toRefArray() {
      ModelElement2[] array = this.toMetaModelElementArray();
      if (array != null) {
         TimerEventRef[] list = new TimerEventRef[array.length];
         System.arraycopy(array, 0, list, 0, array.length);
         return list;
      }
      return null;
   }

   /**
    * Untyped iterator taken straight from the base list.
    */
   public Iterator refIterator() {
      return metaModelElementIterator();
   }

   /**
    * Same result as toRefArray.
    */
   public TimerEventRef[] toEventRefArray() {
      return toRefArray();
   }

   /** Makes the work item the list's only entry. */
   public void setArtifact(ModelElement2 workItem) {
      for (ModelElement2 entry : toMetaModelElementArray()) {
         // Entries are compared by identity, so a distinct but equal element is removed as well.
         if (entry != workItem) {
            removeMetaModelElement(entry);
         }
      }
      // The work item is added even if it was already the remaining entry, and the boolean result
      // is ignored.
      addMetaModelElement(workItem);
   }
}
