package app.elsatra;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.EndpointPair;
import app.archive.ModelLookup;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

/**
 * The plain handler of a step that takes its input as a whole and copies no artifact of it (the
 * E4 review step after the Transition Architectures are drawn): the other revision records this
 * revision's work item as one of its collection members, never as a secondary one.
 */
final class BaseTransformer extends ModelLookup {
    BaseTransformer(EndpointPair model) {
        super(model);
    }

    @Override
    protected Boolean resolveDefault() {
        return Boolean.TRUE;
    }

    @Override
    protected void apply(JComponent jc, Revision rthis, Revision revision, CopyContext context) {
        TimerEventRef workItem = rthis.getWorkItem();
        ArchiveSupport.setCollectionMember(revision, workItem, true);
        ArchiveSupport.setSecondaryMember(revision, workItem, false);
    }
}
