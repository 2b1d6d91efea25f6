/*
 * Captures List<UxUserStoryShapeDTO> as a GenericType for the post call. DiagramOpenTask uses it
 * in Scrum mode, where each shape DTO is applied to its bound shapes.
 */
package app.userstory.sync;

import com.vp.vpserver.shared.uexceler.UxUserStoryShapeDTO;

import java.util.List;

import javax.ws.rs.core.GenericType;

class UserStoryShapeListType extends GenericType<List<UxUserStoryShapeDTO>> {

	//-----------------------------------------------------------------------------------------------
	final DiagramOpenTask owner;

	//-----------------------------------------------------------------------------------------------
	UserStoryShapeListType(DiagramOpenTask owner) {
		super();
		this.owner = owner;
	}

	//-----------------------------------------------------------------------------------------------
}
