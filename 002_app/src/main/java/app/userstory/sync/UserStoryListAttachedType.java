/*
 * Captures List<UxUserStoryDTO> as a GenericType, so readEntity can deserialize the list.
 * UserStoryDetailTask uses it outside Scrum mode, where the list is synced into storage.
 */
package app.userstory.sync;

import com.vp.vpserver.shared.uexceler.UxUserStoryDTO;

import java.util.List;

import javax.ws.rs.core.GenericType;

class UserStoryListAttachedType extends GenericType<List<UxUserStoryDTO>> {

	//-----------------------------------------------------------------------------------------------
	final UserStoryDetailTask owner;

	//-----------------------------------------------------------------------------------------------
	UserStoryListAttachedType(UserStoryDetailTask owner) {
		super();
		this.owner = owner;
	}

	//-----------------------------------------------------------------------------------------------
}
