/*
 * Keeps crash and load-fail counters and their reset threads per name, in a ThreadState created on
 * the first non-zero or non-null write. Getters and zeroing writes never create state. An unknown
 * name therefore reads as count 0 and thread null, and writing 0 or null for it does nothing. The
 * shown code never removes entries.
 */
package app.browser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class ThreadStateRegistry {
   private Map<String, ThreadState> states = Collections.synchronizedMap(new HashMap<String, ThreadState>());

   public void setCrashCount(String name, int count) {
      // A zero count only updates an existing entry, so a name that has never failed gets no
      // entry.
      if (count != 0) {
         findOrCreate(name, true).setCount(count);
      }
      else {
         ThreadState state = findOrCreate(name, false);
         if (state != null) {
            state.setCount(count);
         }
      }
   }

   public int getCrashCount(String name) {
      ThreadState state = findOrCreate(name, false);
      return state != null ? state.getCount() : 0;
   }

   public void setCrashResetThread(String name, Thread thread) {
      if (thread != null) {
         findOrCreate(name, true).setThread(thread);
      }
      else {
         ThreadState state = findOrCreate(name, false);
         if (state != null) {
            state.setThread(thread);
         } 
      }
   }

   public Thread getCrashResetThread(String name) {
      ThreadState state = findOrCreate(name, false);
      return state != null ? state.getThread() : null;
   }

   public void setLoadFailCount(String name, int nesting) {
      if (nesting != 0) {
         findOrCreate(name, true).setNesting(nesting);
      }
      else {
         ThreadState state = findOrCreate(name, false);
         if (state != null) {
            state.setNesting(nesting);
         } 
      }
   }

   public int getLoadFailCount(String name) {
      ThreadState state = findOrCreate(name, false);
      return state != null ? state.getNesting() : 0;
   }

   public void setLoadFailResetThread(String name, Thread thread) {
      if (thread != null) {
         findOrCreate(name, true).setWaitingThread(thread);
      }
      else {
         ThreadState state = findOrCreate(name, false);
         if (state != null) {
            state.setWaitingThread(thread);
         } 
      }
   }

   public Thread getLoadFailResetThread(String name) {
      ThreadState state = findOrCreate(name, false);
      return state != null ? state.getWaitingThread() : null;
   }

   /**
    * Synchronized on the registry so two callers creating state for the same name cannot both put
    * a new ThreadState and lose one set of updates; the map's own lock covers only single calls.
    */
   private synchronized ThreadState findOrCreate(String name, boolean create) {
      ThreadState state = states.get(name);
      if (state == null && create) {
         state = new ThreadState();
         states.put(name, state);
      }
      return state;
   }   
}
