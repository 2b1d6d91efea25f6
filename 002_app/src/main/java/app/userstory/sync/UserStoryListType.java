/*
 * Captures List<UxUserStoryDTO> as a GenericType subclass, so readEntity can deserialize the list.
 * UserStoryDetailTask uses it in Scrum mode, where the list is kept in memory.
 */
package app.userstory.sync;

import com.vp.vpserver.shared.uexceler.UxUserStoryDTO;

import java.util.List;

import javax.ws.rs.core.GenericType;

class UserStoryListType extends GenericType<List<UxUserStoryDTO>> {

	//-----------------------------------------------------------------------------------------------
	final UserStoryDetailTask owner;

	//-----------------------------------------------------------------------------------------------
	UserStoryListType(UserStoryDetailTask owner) {
		super();
		this.owner = owner;
	}

	//-----------------------------------------------------------------------------------------------
}
