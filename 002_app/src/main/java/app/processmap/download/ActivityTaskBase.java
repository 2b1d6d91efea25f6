/*
 * Base for activity download tasks: it holds the task code that ActivityFileDownload returns and
 * fixes the run mode to JIT.
 */
package app.processmap.download;

import app.actions.ActionTask;
import app.actions.JitAware;
import app.actions.ViewDiagram;

public abstract class ActivityTaskBase extends ActionTask implements JitAware {

	//-----------------------------------------------------------------------------------------------
	public static final String ACTIVITY_DOWNLOAD_CODE = "260_D_A";

	//-----------------------------------------------------------------------------------------------
	@Override
	protected ViewDiagram getRunMode() {
		// ActivityFileDownload inherits this without overriding it.
		return ViewDiagram.JIT;
	}

	//-----------------------------------------------------------------------------------------------

}
