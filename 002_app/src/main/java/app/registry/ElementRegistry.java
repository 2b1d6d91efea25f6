/*
 * Maps a source version, a target version and an element name to a handler class, and turns those
 * classes into handler instances on demand. The constructor fills the class map. createHandler and
 * createAndStore build a new instance by reflection on every call and remember it under a name,
 * replacing any earlier one. getHandler and getAllHandlers only return instances stored this way,
 * so nothing is found before a create call.
 */
package app.registry;

import java.util.HashMap;
import java.util.Map;

import app.util.Logger2;
import v.chd.UseCaseHandler;
import v.chd.UseCaseRankHandler;
import v.chd.ValueSpecificationHandler;
import v.chd.ViewpointHandler;
import v.chd.ViewpointStakeholderHandler;
import v.chd.ZachmanDiagramContainerHandler;
import v.chd.AssociationHandler;
import v.chd.BpDataObjectHandler;
import v.chd.BrainstormNoteTagHandler;
import v.chd.ChartCodeHandler;
import v.chd.ChartRelationshipHandler;
import v.chd.ChartTypeHandler;
import v.chd.DbIndexHandler;
import v.chd.DbSequenceHandler;
import v.chd.DbTableHandler;
import v.chd.DbViewHandler;
import v.chd.DefaultTaggedValueContainerHandler;
import v.chd.DefaultTaggedValueHandler;
import v.chd.DependencyHandler;
import v.chd.DeploymentSpecificationHandler;
import v.chd.GeneratedIdsHandler;
import v.chd.InstanceSpecificationHandler;
import v.chd.NodeHandler;
import v.chd.RequirementHandler;
import v.chd.StereotypeHandler;
import v.chd.TaggedValueDefinitionHandler;
import v.chd.TasifierMemberHandler;
import v.chd.AlvoTorCommunicationPathHandler;
import v.chd.AlvoTorNetworkHandler;
import v.chd.ArtifactHandler;
import v.che.HistoryStateHandler;
import v.che.SubActivityHandler;
import v.che.StateHandler;
import v.che.SubmachineStateHandler;
import v.che.DynamicPointHandler;
import v.che.TransitionHandler;
import v.che.FinalStateHandler;
import v.che.ActionStateHandler;
import v.che.InitialStateHandler;
import v.che.DecisionPointHandler;
import v.che.SignalReceiptHandler;
import v.che.SignalSendingHandler;
import v.che.SynchronizationBarHandler;
import v.che.ActivityObjectHandler;
import v.che.SwimLaneHandler;

public class ElementRegistry {
	// Keyed by source version + target version + element name.
	private Map<String, Class> classesByKey = new HashMap<String, Class>();
	/**
	 * Holds the most recently created handler for each name; createAndStore is the only writer.
	 */
	private Map<String, ElementHandler> handlersByName = new HashMap<String, ElementHandler>();

	public ElementRegistry() {
		registerDefaults();
	}

	private void registerDefaults() {
		// The 30 element names in the loop below are registered for each of these three pairs,
		// giving 90 keys.
		VersionPair[] vps = { new VersionPair("2.x", "2.x"),
				new VersionPair("1.x", "2.x"), new VersionPair("1.x", "1.x") };
		for (int i = 0; i < vps.length; i++) {
			VersionPair vp = vps[i];
			final String sv = vp.sourceVersion;
			final String tv = vp.targetVersion;
			register(sv, tv, "Stereotype", StereotypeHandler.class);
			register(sv, tv, "Requirement", RequirementHandler.class);
			register(sv, tv, "Association", AssociationHandler.class);
			register(sv, tv, "InstanceSpecification",
					InstanceSpecificationHandler.class);
			register(sv, tv, "Dependency", DependencyHandler.class);
			register(sv, tv, "Node", NodeHandler.class);
			register(sv, tv, "Artifact", ArtifactHandler.class);
			register(sv, tv, "DeploymentSpecification",
					DeploymentSpecificationHandler.class);
			register(sv, tv, "BPDataObject", BpDataObjectHandler.class);
			register(sv, tv, "UseCase", UseCaseHandler.class);
			register(sv, tv, "ChartType", ChartTypeHandler.class);
			register(sv, tv, "ChartCode", ChartCodeHandler.class);
			register(sv, tv, "ChartRelationship", ChartRelationshipHandler.class);
			register(sv, tv, "Viewpoint", ViewpointHandler.class);
			register(sv, tv, "ViewpointStakeholder",
					ViewpointStakeholderHandler.class);
			register(sv, tv, "ZachmanDiagramContainer",
					ZachmanDiagramContainerHandler.class);
			register(sv, tv, "TaggedValueDefinition",
					TaggedValueDefinitionHandler.class);
			register(sv, tv, "BrainstormNoteTag", BrainstormNoteTagHandler.class);
			register(sv, tv, "DefaultTaggedValueContainer",
					DefaultTaggedValueContainerHandler.class);
			register(sv, tv, "DefaultTaggedValue", DefaultTaggedValueHandler.class);
			register(sv, tv, "AlvoTorCommunicationPath",
					AlvoTorCommunicationPathHandler.class);
			register(sv, tv, "AlvoTorNetwork", AlvoTorNetworkHandler.class);
			register(sv, tv, "ValueSpecification", ValueSpecificationHandler.class);
			register(sv, tv, "TasifierMember", TasifierMemberHandler.class);
			register(sv, tv, "GeneratedIDs", GeneratedIdsHandler.class);
			register(sv, tv, "UseCaseRank", UseCaseRankHandler.class);
			register(sv, tv, "DBTable", DbTableHandler.class);
			register(sv, tv, "DBView", DbViewHandler.class);
			register(sv, tv, "DBIndex", DbIndexHandler.class);
			register(sv, tv, "DBSequence", DbSequenceHandler.class);
		}
		// State and activity elements are only registered for 1.x to 2.x.
		VersionPair vp = new VersionPair("1.x", "2.x");
		final String sv = vp.sourceVersion;
		final String tv = vp.targetVersion;
		// State, CallState, ConcurrentState and SynchState all map to StateHandler, so each create
		// call still yields a separate instance of the same class.
		register(sv, tv, "State", StateHandler.class);
		register(sv, tv, "CallState", StateHandler.class);
		register(sv, tv, "ConcurrentState", StateHandler.class);
		register(sv, tv, "SynchState", StateHandler.class);
		register(sv, tv, "SubmachineState", SubmachineStateHandler.class);
		register(sv, tv, "DynamicPoint", DynamicPointHandler.class);
		register(sv, tv, "Transition", TransitionHandler.class);
		// ObjectFlow shares TransitionHandler with Transition.
		register(sv, tv, "ObjectFlow", TransitionHandler.class);
		register(sv, tv, "FinalState", FinalStateHandler.class);
		register(sv, tv, "ActionState", ActionStateHandler.class);
		register(sv, tv, "InitialState", InitialStateHandler.class);
		register(sv, tv, "HistoryState", HistoryStateHandler.class);
		register(sv, tv, "DecisionPoint", DecisionPointHandler.class);
		register(sv, tv, "SignalReceipt", SignalReceiptHandler.class);
		register(sv, tv, "SignalSending", SignalSendingHandler.class);
		// Lookups compare exact strings, so a caller must use this spelling, with a lowercase b.
		register(sv, tv, "Synchronizationbar", SynchronizationBarHandler.class);
		register(sv, tv, "ActivityObject", ActivityObjectHandler.class);
		register(sv, tv, "SubActivity", SubActivityHandler.class);
		register(sv, tv, "SwimLane", SwimLaneHandler.class);
	}

	private void register(String vSource, String vTarget, String elName,
			Class handler) {
		// The key joins the three strings with no separator, for example 1.x, 2.x and State give
		// 1.x2.xState. Registering the same key again replaces the class.
		classesByKey.put(vSource + vTarget + elName, handler);
	}

	public ElementHandler createHandler(String vSource, String vTarget,
			String elName) {
		// The handler is stored under its element name, so getHandler with that same name finds it
		// later.
		return createAndStore(elName, vSource, vTarget, elName);
	}

	public ElementHandler createAndStore(String name, String vSource,
			String vTarget, String elName) {
		Class clazz = classesByKey.get(vSource + vTarget + elName);
		// An unregistered combination returns null without logging and stores nothing.
		if (null != clazz) {
			try {
				// Needs a no-argument constructor, and builds a new instance on every call.
				ElementHandler eh = (ElementHandler) clazz.newInstance();
				// Replaces any handler stored earlier under the same name.
				handlersByName.put(name, eh);
				return eh;
			} catch (Exception ex) {
				// Any failure, including a class that is not an ElementHandler, is logged and ends
				// in null, with nothing stored.
				Logger2.logError(ex);
			}
		}
		return null;
	}

	public ElementHandler getHandler(String name) {
		// A null name yields null without a map lookup.
		if (name == null)
			return null;
		return handlersByName.get(name);
	}

	public ElementHandler[] getAllHandlers() {
		// Returns a new array each call; its order follows HashMap iteration, not registration
		// order.
		return handlersByName.values().toArray(
				new ElementHandler[handlersByName.values().size()]);
	}
}
