/*
 * Gathers entries in insertion order; the ElementEntryList collect methods add each new entry here
 * as well as to their own list.
 */
package app.crm;

import java.util.Collection;

// Collects the entries added.
class EntryCollector {
   public void add(ElementEntry entry) {
      entries.add(entry);
   }

   public int getCount() {
      return entries.size();
   }

   public final Collection<ElementEntry> getEntries() {
      return entries;
   }

   private final Collection<ElementEntry> entries = new java.util.ArrayList<ElementEntry>();
}
