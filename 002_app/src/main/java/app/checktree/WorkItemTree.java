/*
 * Checkable tree of work item artifact definitions in phase order. Its getScope hides proxies by
 * an id filter and by membership in a process step model. Further rules cover timer events,
 * revisions, archives and diagram definitions nested under form definitions. setFilter rebuilds at
 * once, while setProcess only stores the process, which takes effect at the next build.
 */
package app.checktree;

import java.util.HashSet;
import java.util.Set;

import app.workitem.transit.ArchiveElement;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.model.ProcessMembership;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

public class WorkItemTree extends CheckableTree {
	
	private EAProcessStepModel process;

	/** The ids of the only artifact definitions the tree offers; null offers all of them. */
	private Set<String> filter;

	public WorkItemTree(final ModelRepository model, final Runnable changeListener, final boolean singleSelection, final boolean includeRelated) {
		super(model, changeListener, new String[] { "EAWorkItemDiagramArtifactDefinition", "EAWorkItemDiagramWithDetailArtifactDefinition", "EAWorkItemTextArtifactDefinition", "EAWorkItemHtmlTextArtifactDefinition", "EAWorkItemFileArtifactDefinition", "EAWorkItemFormArtifactDefinition" }, singleSelection, includeRelated, true);
	}

	public void setProcess(final EAProcessStepModel process) {
		this.process = process;
	}

	/** Offers only these artifact definitions (null: all) and builds the tree again. */
	public void setFilter(final ModelElement2[] elements) {
		if(elements == null) {
			this.filter = null;
		} else {
			this.filter = new HashSet<String>();
			for(ModelElement2 element : elements)
				this.filter.add(element.getId());
		}
		refresh();
	}

	/** Expands to the elements' nodes and, with select, selects them (selectItems). */
	public void select(final ModelElement2[] elements, final boolean select) {
		final MetaModelProxy[] proxies = new MetaModelProxy[elements.length];
		for(int i = 0; i < elements.length; i++)
			proxies[i] = elements[i].getMetaModelProxy();
		selectItems(proxies, select);
	}
	
	@Override
	protected ProcessScope getScope(final MetaModelProxy proxy) {
		final String modelType = proxy.getModelType();
		// Any type ending in ArtifactDefinition that is not in the filter is hidden with its
		// subtree.
		if(this.filter != null && modelType.endsWith("ArtifactDefinition") && !this.filter.contains(proxy.getId())) {
			return ProcessScope.thisAndChildren;
		}
		if(this.process != null) {
			// Process steps outside the set process are hidden with everything under them.
			if(modelType.equals("EAProcessStep") && !ProcessMembership.isInProcess(this.process, proxy)) {
				return ProcessScope.thisAndChildren;
			}
		}
		
		// A timer work item is shown at the top level; when nested, it is skipped and its children
		// attach to its parent's node.
		if(modelType.equals("EAWorkItem") && proxy.getMetaModelElement() instanceof TimerEventRef) {
			if(proxy.getParentProxy() == null)
				;// top
			else
				return ProcessScope.thisOnly;
		} else if(modelType.equals("EAWorkItemRevision") && proxy.getMetaModelElement() instanceof Revision) {
			final Revision revision = (Revision)proxy.getMetaModelElement();
			// The work item's new revision is hidden with its subtree; other revisions show at the
			// top level and are skipped when nested.
			if(revision.getWorkItem().getNewRevision() == revision)
				return ProcessScope.thisAndChildren;
			else
				return proxy.getParentProxy() == null ? ProcessScope.no : ProcessScope.thisOnly;
		} else if(modelType.equals("EAArchive") && proxy.getMetaModelElement() instanceof ArchiveElement) {
			// Archives are hidden with their subtree.
			return ProcessScope.thisAndChildren;
		}
		
		// Diagram definitions with a form definition anywhere above them are hidden with their
		// subtree.
		if("EAWorkItemDiagramWithDetailArtifactDefinition".equals(modelType) || "EAWorkItemDiagramArtifactDefinition".equals(modelType)) {
			for(MetaModelProxy parent = proxy.getParentProxy(); parent != null; parent = parent.getParentProxy())
				if("EAWorkItemFormArtifactDefinition".equals(parent.getModelType()))
					return ProcessScope.thisAndChildren;
		}
			
		return ProcessScope.no;
	}

}
