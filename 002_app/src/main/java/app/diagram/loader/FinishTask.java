package app.diagram.loader;

class FinishTask implements Runnable {
	final MxGraphImporter owner;
	
	FinishTask(MxGraphImporter owner) {
		this.owner = owner;
	}
	
	/**
	 * Refreshes the imported diagram and registers it.
	 */
	public void run() {
		// The refresh happens before registration, so the diagram is registered in its refreshed
		// state.
		owner.diagram.refresh();
		owner.registerDiagram();
	}
}
