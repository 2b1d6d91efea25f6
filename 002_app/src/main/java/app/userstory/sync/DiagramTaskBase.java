/*
 * Base for the user story diagram tasks, holding the task codes that their getCode methods return.
 * Unlike the process map bases, it sets no run mode and does not implement JitAware, so those stay
 * as ActionTask provides them.
 */
package app.userstory.sync;

import app.actions.ActionTask;

/**
 * Holds only constants: DiagramOpenTask returns OPEN_DIAGRAM_CODE and UserStoryDetailTask returns
 * LIST_USER_STORY_DETAIL_CODE.
 */
public abstract class DiagramTaskBase extends ActionTask {

	//-----------------------------------------------------------------------------------------------
	public static final String OPEN_DIAGRAM_CODE = "150_O_D";
	
	//-----------------------------------------------------------------------------------------------
	public static final String CLOSE_DIAGRAM_CODE = "151_C_D";
	
	//-----------------------------------------------------------------------------------------------
	public static final String ADD_USER_STORY_SHAPE_CODE = "152_A_US_I_D";

	//-----------------------------------------------------------------------------------------------
	public static final String DELETE_USER_STORY_SHAPE_CODE = "153_D_US_I_D";

	//-----------------------------------------------------------------------------------------------
	public static final String LIST_USER_STORY_BRIEF_CODE = "154_L_A_US_B";
	
	//-----------------------------------------------------------------------------------------------
	public static final String LIST_USER_STORY_DETAIL_CODE = "155_L_A_US_D";
	
	//-----------------------------------------------------------------------------------------------
	public static final String LIST_USER_STORY_CASE_BRIEF_CODE = "156_L_A_UC_B";

	//-----------------------------------------------------------------------------------------------

}
