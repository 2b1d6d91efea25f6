package app.artifact;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.EndpointPair;
import app.archive.ModelLookup;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

/**
 * Links the work package portfolio work item to the work item that takes it over: the target
 * revision records the source work item as one it is copied from, and not as a modified artifact.
 */
final class PortfolioLinkLookup extends ModelLookup {

	PortfolioLinkLookup(EndpointPair pair) {
		super(pair);
	}

	@Override
	protected Boolean resolveDefault() {
		return Boolean.TRUE;
	}

	@Override
	protected void apply(JComponent parent, Revision source, Revision target, CopyContext context) {
		TimerEventRef sourceRef = source.getWorkItem();
		ArchiveSupport.setCollectionMember(target, sourceRef, true);
		ArchiveSupport.setSecondaryMember(target, sourceRef, false);
	}
}
