package app.artifact;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.EndpointPair;
import app.archive.ModelLookup;
import app.archive.Phase;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

/**
 * The project scheme work item is the root of the schedule chain and has no target work item. It
 * runs before the revision copies, and its own revision records it as a work item it is copied
 * from, not as a modified artifact.
 */
final class ScheduleRootLookup extends ModelLookup {

	ScheduleRootLookup(EndpointPair pair) {
		super(pair);
	}

	@Override
	public Phase getPhase() {
		// A Normal rule without a target is dropped when the rules are collected.
		return Phase.PreProcess;
	}

	@Override
	protected Boolean resolveDefault() {
		// No target, so it marks no work item as linked or required.
		return null;
	}

	@Override
	protected void apply(JComponent parent, Revision source, Revision target, CopyContext context) {
		TimerEventRef sourceRef = source.getWorkItem();
		ArchiveSupport.setCollectionMember(source, sourceRef, true);
		ArchiveSupport.setSecondaryMember(source, sourceRef, false);
	}
}
