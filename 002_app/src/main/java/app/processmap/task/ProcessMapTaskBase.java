/*
 * Base for the process map tasks: it defines the task codes that subclasses return from getCode
 * and fixes the run mode to JIT. Subclasses still override supportsEvent, isEnabled, prepare and
 * execute themselves. This class holds no state of its own.
 */
package app.processmap.task;

import app.actions.ActionTask;
import app.actions.JitAware;
import app.actions.ViewDiagram;

public abstract class ProcessMapTaskBase extends ActionTask implements JitAware {

	//-----------------------------------------------------------------------------------------------
	public static final String CREATE_PM_CODE = "240_C_PM";

	//-----------------------------------------------------------------------------------------------
	public static final String GET_PM_CODE = "241_G_PM";

	//-----------------------------------------------------------------------------------------------
	public static final String IMPORT_PM_CODE = "242_I_PM";

	//-----------------------------------------------------------------------------------------------
	public static final String DELETE_PM_CODE = "243_D_PM";

	//-----------------------------------------------------------------------------------------------
	public static final String UPDATE_PM_NAME_CODE = "244_U_PM_N";

	//-----------------------------------------------------------------------------------------------
	public static final String UPDATE_PM_STEP_ID_CODE = "245_U_PM_PSI";

	//-----------------------------------------------------------------------------------------------
	public static final String COMPLETE_PM_STEP_CODE = "246_CP_PM";

	//-----------------------------------------------------------------------------------------------
	public static final String UNDO_COMPLETE_PM_STEP_CODE = "247_UCP_PM";

	//-----------------------------------------------------------------------------------------------
	@Override
	protected ViewDiagram getRunMode() {
		// CreateJitProcessTask, SaveProcessMapTask and the other process map tasks inherit this
		// without overriding it.
		return ViewDiagram.JIT;
	}

	//-----------------------------------------------------------------------------------------------

}
