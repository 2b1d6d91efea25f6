package app.diagram.loader;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores callbacks for late fire when an identifier is known.
 */
public class CallbackRegistry {
	/**
	 * One array per cell id. Each registration copies the array, so callbacks keep their
	 * registration order.
	 */
	private final Map<Integer, Runnable[]> runnablesByKey = new HashMap<Integer, Runnable[]>(50);

	/**
	 * Registers an instruction to be executed if the key is found and the referenced cell is
	 * already imported.
	 * 
	 * @param key the referenced cell id.
	 * @param callback the callback assumed on the referenced cell.
	 */
	public void register(int key, Runnable callback) {
		// Registrations with no id or a null callback are ignored.
		if (!MxGraphImporter.isNoId(key) && callback != null) {
			Integer key1 = key(key);
			Runnable[] runnables = append(runnablesByKey.get(key1), callback);
			runnablesByKey.put(key1, runnables);
		}
	} // register

	private static Runnable[] append(Runnable[] runnables, Runnable runnable) {
		Runnable[] newArray;
		if (runnables != null && runnables.length > 0)
			newArray = copyAndAppend(runnables, runnable);
		else
			newArray = new Runnable[]{runnable};
		return newArray;
	} // append

	private static Runnable[] copyAndAppend(Runnable[] runnables, Runnable runnable) {
		int oldSize = runnables.length;
		Runnable[] newArray = new Runnable[oldSize + 1];
		System.arraycopy(runnables, 0, newArray, 0, oldSize);
		newArray[oldSize] = runnable;
		return newArray;
	} // copyAndAppend
	
	private static Integer key(int key) {return key;}

	/**
	 * Removes and runs the callbacks registered for a cell id.
	 * 
	 * @param cellId the cell imported.
	 */
	public void fire(int cellId) {
		if (!MxGraphImporter.isNoId(cellId)) {
			Integer key = key(cellId);
			Runnable[] runnables = runnablesByKey.get(key);
			if (runnables != null) {
				// The entry is removed before running. Each callback therefore runs at most once,
				// and a callback registering for the same id waits for a later fire.
				runnablesByKey.remove(key);
				runAll(runnables);
			}
		}
	} // fire

	private static void runAll(Runnable[] runnables) {
		// If a callback throws, the remaining ones are not run and, already removed, are lost.
		if (runnables.length > 0) for (Runnable r: runnables) r.run();
	}
}
