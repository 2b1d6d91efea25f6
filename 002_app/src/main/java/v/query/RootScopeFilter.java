/*
 * Keeps only current revisions and what lies under them. A Revision is in scope only if it is its
 * work item's current revision. Any other element is in scope only if an ancestor strictly below
 * the root is such a Revision, and the upward walk stops at the root.
 */
package v.query;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelFilter;
import app.workitem.transit.Revision;

final class RootScopeFilter implements ModelFilter {
	final ModelElement2 root;

	RootScopeFilter(ModelElement2 root) {
		this.root = root;
	}

	@Override
	public boolean isInScope(ModelElement2 element) {
		if (element instanceof Revision) {
			Revision r = (Revision) element;
			return r.getWorkItem() != null && r.getWorkItem().getCurrentRevision() == r;
		}

		for (ModelElement2 p = element.getParent(); p != null; p = p.getParent()) {
			if (p == root)
				break;
			if (p instanceof Revision && isInScope(p)) {
				return true;
			}
		}
		return false;
	}
}
