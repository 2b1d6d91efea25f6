package app.workitem.transit;

import java.util.LinkedHashMap;
import java.util.Map;

import app.undo.UndeleteInfo;

/**
 * The undelete record of an element whose references must come back whole: besides the basic
 * record (parent, place, the references to it), the elements its own properties point at, whose
 * back links a delete lets go of. Restoring hands those back links to the targets again, skipping
 * targets deleted since.
 */
class TransitUndeleteInfo extends UndeleteInfo {

	private final Map<ReferencedByList, ModelElement2[]> targets = new LinkedHashMap<ReferencedByList, ModelElement2[]>();

	void capture(TicketedElement element) {
		targets.clear();
		for (ReferencedByList own : element.r_ownReferencedBys()) {
			targets.put(own, own.r_getTargets());
		}
	}

	void restore(TicketedElement element) {
		for (Map.Entry<ReferencedByList, ModelElement2[]> entry : targets.entrySet()) {
			for (ModelElement2 target : entry.getValue()) {
				if (!target.isDeleted()) {
					target.addReferencedBy(entry.getKey());
				}
			}
		}
		targets.clear();
	}
}
