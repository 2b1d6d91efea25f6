/*
 * Captures List<UxUserStoryShapeDTO> as a GenericType for the post call. DiagramOpenTask uses it
 * outside Scrum mode, where the shapes are synced into storage.
 */
package app.userstory.sync;

import com.vp.vpserver.shared.uexceler.UxUserStoryShapeDTO;

import java.util.List;

import javax.ws.rs.core.GenericType;

class UserStoryShapeListAttachedType extends GenericType<List<UxUserStoryShapeDTO>> {

	//-----------------------------------------------------------------------------------------------
	final DiagramOpenTask owner;

	//-----------------------------------------------------------------------------------------------
	UserStoryShapeListAttachedType(DiagramOpenTask owner) {
		super();
		this.owner = owner;
	}

	//-----------------------------------------------------------------------------------------------
}
