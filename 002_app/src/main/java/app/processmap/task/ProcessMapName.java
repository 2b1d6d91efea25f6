/*
 * Package-private holder for a process map name, which UpdateProcessMapNameTask sends as its
 * request body.
 */
package app.processmap.task;

final class ProcessMapName {

	//-----------------------------------------------------------------------------------------------
	final String value;

	//-----------------------------------------------------------------------------------------------
	public ProcessMapName(String value) {
		this.value = value;
	}

	//-----------------------------------------------------------------------------------------------

}
