/*
 * Links one diagram shape to the user story id found for it in DiagramOpenTask.prepare. execute
 * matches the returned shape DTOs against userStoryId and applies the matches to shape.
 */
package app.userstory.sync;

import app.diagram.element.DiagramElement;

class UserStoryBinding {

	//-----------------------------------------------------------------------------------------------
	final DiagramElement shape;

	final Integer userStoryId;

	final DiagramOpenTask owner;

	//-----------------------------------------------------------------------------------------------
	public UserStoryBinding(DiagramOpenTask owner, DiagramElement shape, Integer userStoryId) {
		this.owner = owner;
		this.shape = shape;
		this.userStoryId = userStoryId;
	}

	//-----------------------------------------------------------------------------------------------	

}
