/*
 * Loads server-side data for the user story shapes of a diagram that is being opened. prepare
 * walks the parallel elements and references arrays. It pairs each shape that has a user story id
 * with that id and collects the distinct ids; outside Scrum mode it also resolves a Step for each
 * reference. execute posts the id list to /client/diagram/open. In Scrum mode the returned shape
 * DTOs are applied straight to the bound shapes. Otherwise ShapeSyncer syncs them into local
 * storage inside a locked transaction.
 */
package app.userstory.sync;

import com.vp.vpserver.shared.uexceler.UxUserStoryShapeDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;

import app.actions.ActionSession;
import app.actions.ChangeScope;
import app.actions.ScopedSession;
import app.diagram.element.DiagramElement;
import app.project.ProjectEvent;
import app.storage.Database;
import app.storage.Step;
import app.storage.StepResolver;
import app.storage.UserStoryShape;

public final class DiagramOpenTask extends DiagramTaskBase {

	//-----------------------------------------------------------------------------------------------
	private final DiagramElement[] elements;
	
	/**
	 * Parallel to elements: index i of each array describes the same shape. The loops in prepare
	 * run over references.length, so elements must be at least that long.
	 */
	private final UserStoryShape[] references;

	/**
	 * There is one entry per shape that has a user story id, so two shapes showing the same story
	 * give two bindings.
	 */
	private UserStoryBinding[] bindings;

	/**
	 * Distinct ids in first-seen order; this list is what gets sent to the server.
	 */
	private Integer[] userStoryIds;

	//-----------------------------------------------------------------------------------------------
	private Step[] steps;

	//-----------------------------------------------------------------------------------------------
	public DiagramOpenTask(DiagramElement[] elements, UserStoryShape[] references) {
		this.elements = elements;
		this.references = references;
	}

	@Override
	public String getCode() {
		return OPEN_DIAGRAM_CODE;
	}
	
	/**
	 * Null in Scrum mode, where prepare resolves no steps.
	 */
	public Step[] getSteps() {
		return this.steps;
	}

	//-----------------------------------------------------------------------------------------------
	@Override
	public boolean supportsEvent(ProjectEvent event) {
		if (ProjectEvent.Scrum == event) {
			return true;
		}
		return super.supportsEvent(event);
	}

	@Override
	protected boolean isEnabled(ActionSession session) {
		return true;
	}

	//-- prepare
	@Override
	protected boolean prepare(ActionSession session) {
		ProjectEvent event = session.getMode();
		if (ProjectEvent.Scrum == event) {
			List<UserStoryBinding> bindingList = new ArrayList<UserStoryBinding>();
			List<Integer> idList = new ArrayList<Integer>();
			// Example: ids [5, null, 5, 7] give bindings for indices 0, 2 and 3 and userStoryIds
			// [5, 7]. A shape with a null id is skipped entirely.
			for (int index = 0; index < this.references.length; index++) {
				DiagramElement shape = this.elements[index];
				UserStoryShape reference = this.references[index];
				Integer oid = reference.getUserStoryId();
				if (oid != null) {
					bindingList.add(new UserStoryBinding(this, shape, oid));
					if (!idList.contains(oid)) {
						idList.add(oid);
					}
				}
			}
			this.bindings = bindingList.toArray(new UserStoryBinding[bindingList.size()]);
			this.userStoryIds = idList.toArray(new Integer[idList.size()]);
		}
		else {
			StepResolver resolver = session.getConfig().getStepResolver();
			List<Step> stepList = new ArrayList<Step>();
			List<UserStoryBinding> bindingList = new ArrayList<UserStoryBinding>();
			List<Integer> idList = new ArrayList<Integer>();
			for (int index = 0; index < this.references.length; index++) {
				DiagramElement shape = this.elements[index];
				UserStoryShape reference = this.references[index];
				// A reference whose step cannot be resolved adds nothing, so steps can be shorter
				// than references.
				Step stepRef = resolver.resolveStep(reference);
				if (stepRef != null) {
					stepList.add(stepRef);
				}
				Integer oid = reference.getUserStoryId();
				if (oid != null) {
					bindingList.add(new UserStoryBinding(this, shape, oid));
					if (!idList.contains(oid)) {
						idList.add(oid);
					}
				}
			}
			this.steps = stepList.toArray(new Step[stepList.size()]);
			this.bindings = bindingList.toArray(new UserStoryBinding[bindingList.size()]);
			this.userStoryIds = idList.toArray(new Integer[idList.size()]);
		}
		return true;
	}

	//-- execute
	@Override
	protected void execute(ScopedSession session) {
		ProjectEvent event = session.getMode();
		if (ProjectEvent.Scrum == event) {
			// prepare always assigns userStoryIds, so the request is skipped only when prepare has
			// not run. An empty array is still posted.
			if (this.userStoryIds != null) {
				List<UxUserStoryShapeDTO> shapes = session.withSessionHeader(session.target("/client/diagram/open").request())
						.post(Entity.entity(Arrays.asList(this.userStoryIds), MediaType.APPLICATION_JSON), new UserStoryShapeListType(this));
				for (UxUserStoryShapeDTO dto : shapes) {
					// Every binding is checked against every DTO, so one DTO updates all shapes
					// bound to its story. DTOs with no matching binding are ignored.
					for (UserStoryBinding binding : this.bindings) {
						if (binding.userStoryId.intValue() == dto.getUserStoryId()) {
							binding.shape.applyUserStoryShape(dto);
						}
					}
				}
			}
		}
		else {
			if (this.userStoryIds != null) {
				List<UxUserStoryShapeDTO> samples = session.withSessionHeader(session.target("/client/diagram/open").request())
						.post(Entity.entity(Arrays.asList(this.userStoryIds), MediaType.APPLICATION_JSON), new UserStoryShapeListAttachedType(this));
				// The lock is taken before the transaction begins. changes.finish runs even if the
				// sync throws, and endTransaction runs after it in every case.
				synchronized (Database.lock) {
					try {
						session.beginTransaction();
						ChangeScope changes = new ChangeScope();
						try {
							new ShapeSyncer(new UserStoryShapeProvider(this.references)).sync(samples, true, this, session, changes);
						}
						finally {
							changes.finish(this, session);
						}
					}
					finally {
						session.endTransaction();
					}
				}
			}
		}
	}

	//-----------------------------------------------------------------------------------------------
}
