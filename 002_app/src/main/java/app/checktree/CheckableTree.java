/*
 * Builds a JTree of model element proxies under the repository's project and keeps each row's
 * check state in a map keyed by item id, apart from the nodes, so states survive a rebuild. The
 * renderer and editor read state through isChecked and the disabled and read-only sets, and write
 * it through setChecked, which notifies the change listener. buildTree runs in the constructor and
 * in refresh. During the build, getOrCreateNode creates ancestors first and asks the overridable
 * getScope whether to hide a proxy, its subtree, or nothing. getSelectedItems returns the topmost
 * checked proxies of selectable types.
 */
package app.checktree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import app.icons.IconSet;
import app.project.Project;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.model.ProcessMembership;
import app.text.TextCollator;

/**
 * Tree with check boxes to select several model elements.
 * 
 * Supports both single and multi selection.
 */
public class CheckableTree {
	private final ModelRepository model;
	final JTree tree;
	private final DefaultMutableTreeNode rootNode;
	/**
	 * User object to node, rebuilt by buildTree; setChecked uses it to find the children to
	 * cascade to.
	 */
	private final Map<Object, DefaultMutableTreeNode> nodesByItem = new HashMap<Object, DefaultMutableTreeNode>();
	/**
	 * Item id to check state; an id with no entry counts as unchecked, and buildTree leaves the
	 * map alone.
	 */
	private final Map<String, Boolean> checkedIds = new HashMap<String, Boolean>();
	/**
	 * Ids drawn checked and locked; the renderer disables them and LockAwareTree refuses to edit
	 * them.
	 */
	final Collection<String> disabledIds = new HashSet<String>();
	final Collection<String> readOnlyIds = new HashSet<String>();
	private final Runnable changeListener;
	private final String[] selectableTypes;
	final boolean singleSelection;
	private final boolean includeRelated;
	private final boolean phaseOrdered;

	public CheckableTree(final ModelRepository model, final Runnable changeListener, final String[] selectableTypes, final boolean singleSelection, final boolean includeRelated,
			final boolean phaseOrdered) {
		if(selectableTypes.length == 0)
			throw new IllegalArgumentException("Selectable Model Types is required.");
		
		this.changeListener = changeListener;
		this.selectableTypes = selectableTypes;
		this.singleSelection = singleSelection;
		this.includeRelated = includeRelated;
		this.phaseOrdered = phaseOrdered;
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(model.getProject());
		JTree t = new LockAwareTree(this, rootNode);
		t.setRowHeight(IconSet.ROW_ICON.getIconHeight());
		t.setEditable(true);
		// Renderer and editor are separate instances, so the editor's panel and check box are not
		// the ones painted for other rows.
		t.setCellRenderer(new CheckTreeCellRendererEditor(this));
		t.setCellEditor(new CheckTreeCellRendererEditor(this));
		this.tree = t;
		this.rootNode = rootNode;
		this.model = model;
		// Runs last because buildTree needs the tree's model.
		buildTree(model);
	}

	/**
	 * Rebuilds from scratch: nodes are dropped, the project maps to the root, and each
	 * repository's proxies of the selectable types are added through getOrCreateNode. nodesById
	 * lives for one build and is keyed by id, so a proxy reached from several repositories or as
	 * an ancestor gets one node.
	 */
	private void buildTree(final ModelRepository root) {
		nodesByItem.clear();
		this.rootNode.removeAllChildren();
		nodesByItem.put(root.getProject(), this.rootNode);
		final String[] types = selectableTypes;
		final Map<String, DefaultMutableTreeNode> nodesById = new HashMap<String, DefaultMutableTreeNode>();
		ModelRepository[] models;
		if(this.includeRelated)
			models = GridDiagramUtil.getProjectsInScope(root, true);
		else
			models = new ModelRepository[] { root };
		for(ModelRepository model : models) {
			// Phase order adds elements in the order getModelElements returns them; otherwise
			// iterateByType is used and getOrCreateNode sorts siblings by nickname.
			if(this.phaseOrdered) {
				final ModelElement2[] modelElements = model.getModelElements(types);
				if(modelElements != null)
					for(ModelElement2 modelElement : modelElements)
						getOrCreateNode(modelElement.getMetaModelProxy(), this.rootNode, nodesById);
			} else {
				for(final Iterator it = model.iterateByType(types); it.hasNext();)
					getOrCreateNode((MetaModelProxy)it.next(), this.rootNode, nodesById);
			}
		}
		((DefaultTreeModel)tree.getModel()).nodeStructureChanged(this.rootNode);
	}
	
	
	public void refresh() {
		buildTree(this.model);
		if(changeListener != null)
			changeListener.run();

	}
	

	public JTree getTree() {
		return this.tree;
	}
	
	public void setTreeEnabled(final boolean enabled) {
		this.tree.setEnabled(enabled);
	}
	
	public void setTreeEditable(final boolean editable) {
		this.tree.setEditable(editable);
	}
	
	/**
	 * Does nothing for null or empty input or a root that is not a DefaultMutableTreeNode.
	 * Otherwise it clears the selection and expands to every listed node. With select it also
	 * selects them and scrolls to the first one found in depth-first order.
	 */
	public void selectItems(final MetaModelProxy[] items, final boolean select) {
		if(items == null || items.length <= 0)
			return;

		final JTree tree = this.tree;
		final Object root = tree.getModel().getRoot();
		if(!(root instanceof DefaultMutableTreeNode))
			return;
		
		final Collection<String> ids = new HashSet<String>();
		for(MetaModelProxy item : items)
			ids.add(item.getId());

		tree.clearSelection();
		
		final Collection<TreePath> scrollPaths = new ArrayList<TreePath>();
		this.expandAndSelect(tree, (DefaultMutableTreeNode)root, null, ids, select, scrollPaths);
		
		if(select && scrollPaths.size() > 0) {
			final TreePath scrollPath = scrollPaths.iterator().next();
			// schedule it to the event queue
			SwingUtilities.invokeLater(new ScrollToPathTask(this, scrollPath));
		}
	}
	
	/**
	 * Depth-first search that consumes ids: a match expands its parent path and removes its id,
	 * and the walk stops once the set is empty. Example: ids {a, b} with root > A(a) > B(b): at A
	 * the path [root] is expanded and [root, A] selected, then B expands [root, A]; after B the
	 * set is empty and no more children are visited.
	 */
	private void expandAndSelect(final JTree tree, final DefaultMutableTreeNode node, final Object[] parentPath, final Collection<String> ids, final boolean select, final Collection<TreePath> scrollPaths) {
		
		final String itemId = getItemId(node.getUserObject());
		if(itemId != null && ids.contains(itemId)) {
			// expand to this item
			final TreePath expandPath = new TreePath(parentPath);
			tree.expandPath(expandPath);
			
			if(select) {
				final TreePath selectPath = expandPath.pathByAddingChild(node);
				tree.addSelectionPath(selectPath);
				
				scrollPaths.add(selectPath);
			}

			// Removing the id means a later node with the same id is not matched again.
			ids.remove(itemId);
		}
		
		if(ids.size() > 0) {
			final Object[] path;
			if(parentPath == null) {
				path = new Object[] { node };
			} else {
				final int len = parentPath.length;
				path = new Object[len + 1];
				System.arraycopy(parentPath, 0, path, 0, len);
				path[len] = node;
			}
			
			// haven't found all so continue to check children
			for(final Enumeration elements = node.children(); elements.hasMoreElements() && ids.size() > 0;) {
				final Object child = elements.nextElement();
				if(child instanceof DefaultMutableTreeNode ) {
					expandAndSelect(tree, (DefaultMutableTreeNode)child, path, ids, select, scrollPaths);
				}
			}
		}

	}
	
	/**
	 * Replaces all check states without repainting or notifying the listener.
	 */
	public void setCheckedItems(final MetaModelProxy[] items) {
		this.checkedIds.clear();
		
		if(items != null) {
			for(final MetaModelProxy item : items)
				this.checkedIds.put(item.getId(), new Boolean(true));
		}
	}
	
	public void setDisabledItems(final MetaModelProxy[] items) {
		this.disabledIds.clear();
		
		if(items != null) {
			for(final MetaModelProxy item : items)
				this.disabledIds.add(item.getId());
		}
	}

	public void setReadOnlyItems(final MetaModelProxy[] items) {
		this.readOnlyIds.clear();
		
		if(items != null) {
			for(final MetaModelProxy item : items)
				this.readOnlyIds.add(item.getId());
		}
	}

	
	public MetaModelProxy[] getSelectedItems() {
		final Collection proxies = new ArrayList();
		this.collectSelected(this.rootNode, proxies);
		
		return (MetaModelProxy[])proxies.toArray(new MetaModelProxy[proxies.size()]);
	}
	
	/**
	 * A checked proxy of a selectable type is collected and its subtree skipped; any other node is
	 * searched below. Example: a checked selectable parent with checked children yields only the
	 * parent, while an unchecked one yields its checked descendants.
	 */
	private void collectSelected(final DefaultMutableTreeNode node, final Collection proxies) {
		final Object item = node.getUserObject();
		if(this.isChecked(item) && item instanceof MetaModelProxy && this.isSelectableType(((MetaModelProxy)item).getModelType())) { // collect
			proxies.add((MetaModelProxy)item);
		} else {
			for(final Enumeration e = node.children(); e.hasMoreElements();) {
				final DefaultMutableTreeNode child = (DefaultMutableTreeNode)e.nextElement();
				this.collectSelected(child, proxies); 
			}
		}
		
	}
	
	/**
	 * Linear scan with equals; a null list accepts every type.
	 */
	boolean isSelectableType(final String modelType) {
		if(selectableTypes == null || selectableTypes.length == 0)
			return true;
		final String[] types = selectableTypes;
		for(int i = 0, n = types.length; i < n; i++)
			if(modelType.equals(types[i]))
				return true;
		return false;
	}
	

	
	/**
	 * The project gets a fixed id, so its state lives in the same map as the proxies; any other
	 * object maps to null, which a HashMap accepts as one shared key.
	 */
	String getItemId(final Object item) {
		if(item instanceof Project)
			return "";
		if(item instanceof MetaModelProxy)
			return ((MetaModelProxy)item).getId();
		
		return null;
	}

	boolean isChecked(final Object item) {
		final Boolean checked = this.checkedIds.get(getItemId(item));
		return checked != null ? checked.booleanValue() : false;
	}

	/**
	 * In single selection a changed value clears every other check first, so at most one id stays
	 * checked, and children are never cascaded. In multi selection checkChildren applies the value
	 * to the whole subtree. The listener is notified only when fireEvent is true and the value of
	 * item changed.
	 */
	final void setChecked(final Object item, final boolean value, final boolean fireEvent, final boolean checkChildren) {
		final String itemId = getItemId(item);
		final Boolean oldValue = this.checkedIds.get(itemId);
		
		// A missing entry counts as changed even when value is false, so a first explicit uncheck
		// still notifies.
		final boolean changed = (oldValue == null || oldValue.booleanValue() != value);
		
		// remove all if single
		if(changed) {
			// Clearing only on change means re-setting the current value keeps the other checks.
			if(this.singleSelection)
				this.checkedIds.clear();
		}
		// set value
		this.checkedIds.put(itemId, new Boolean(value));
		if(this.singleSelection) {
			this.tree.repaint();
		} else {
			// Cascade calls pass fireEvent false, so one user action notifies at most once.
			// Example: unchecking a checked parent with two children stores false for all three
			// and runs the listener once.
			if(checkChildren) { // check/uncheck recursively children
				final DefaultMutableTreeNode treeNode = nodesByItem.get(item);
				for(final Enumeration e = treeNode.children(); e.hasMoreElements();)
					this.setChecked(((DefaultMutableTreeNode)e.nextElement()).getUserObject(), value, false, true);
				
				this.tree.repaint();
			}
		}
		
		if(changed && fireEvent && changeListener != null)
			changeListener.run();
	}



	/**
	 * Returns the node for a proxy, creating its ancestors first; null means the proxy is hidden.
	 * With thisAndChildren the proxy is hidden, and its children are hidden too because they get
	 * null for their parent. With thisOnly the proxy is skipped and its parent's node is handed to
	 * its children. A top-level proxy is added to parentNode, and results are cached in nodesById.
	 */
	private DefaultMutableTreeNode getOrCreateNode(final MetaModelProxy proxy, DefaultMutableTreeNode parentNode, final Map<String, DefaultMutableTreeNode> nodesById) {
		if(nodesById.containsKey(proxy.getId()))
			return nodesById.get(proxy.getId());
				
		switch(this.getScope(proxy)) {
		case thisAndChildren:
			return null;
		case thisOnly:
			return getOrCreateNode(proxy.getParentProxy(), parentNode, nodesById);
		default:
		}
		
		MetaModelProxy parentObject = proxy.getParentProxy();
		if (parentObject != null) {
			parentNode = this.getOrCreateNode(parentObject, parentNode, nodesById);
			if(parentNode == null)
				return null;
		}
		final DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(proxy);
		this.nodesByItem.put(proxy, newNode);

		// Sorts by nickname: an empty one is appended; otherwise the node goes before the first
		// sibling with an empty nickname or one that collates after it. Example: siblings "B",
		// "D", "" get "C" before "D" and "E" before the empty one, so named nodes stay sorted
		// ahead of unnamed ones.
		if(!this.phaseOrdered) {
			final String proxyNickname = proxy.getNickname();
			
			if(proxyNickname == null || proxyNickname.length() == 0) {
				parentNode.add(newNode);
			} else {
				TreeNode insertBeforeNode = null;
				for(int i = 0, cnt = parentNode.getChildCount(); i < cnt; i++) {
					final TreeNode childNode = parentNode.getChildAt(i);
					if(childNode instanceof DefaultMutableTreeNode) {
						final Object item = ((DefaultMutableTreeNode)childNode).getUserObject();
						if(item instanceof MetaModelProxy) {
							final String nickname = ((MetaModelProxy)item).getNickname();
							if(nickname == null || nickname.length() == 0 || TextCollator.compareString(proxyNickname, nickname) < 0) {
								insertBeforeNode = childNode;
								
								break;
							}
							
						}
						
					}
					
				}
				
				// insert
				if(insertBeforeNode != null) {
					parentNode.insert(newNode, parentNode.getIndex(insertBeforeNode));
				} else
					parentNode.add(newNode);
			}
			
		} else {
			boolean inserted = false;
			
			// Only phases are positioned: the node goes before the first sibling that belongs to
			// the nearest later phase of the same architecture having one, else it is appended.
			// Example: phases [P1, P2, P3] with a sibling in P3 and none in P2 put a new P1 node
			// before that sibling.
			if("EAPhase".equals(proxy.getModelType())) {
				
				final EAPhaseModel phase = (EAPhaseModel)proxy.getMetaModelElement();
				ArchitectureElement arch = phase.getArchitectureElement();

				if(arch != null && arch.getPhases(false) != null)

					if(arch.getPhases(false).containsMetaModelElement(phase)) {
				
					TreeNode insertBeforeNode = null;
					int index = arch.getPhases(false).indexOf(phase);
					EAPhaseModel[] phases = arch.getPhases(false).getItems();
					for(int i = index + 1, cnt = phases.length; i < cnt; i++) {
						EAPhaseModel nextPhase = phases[i];
						for(int j = 0, ccnt = parentNode.getChildCount(); j < ccnt; j++) {
							final TreeNode childNode = parentNode.getChildAt(j);
							if(childNode instanceof DefaultMutableTreeNode) {
								final Object item = ((DefaultMutableTreeNode)childNode).getUserObject();
								if(item instanceof MetaModelProxy && ProcessMembership.isInPhase((MetaModelProxy)item, nextPhase)) {
									insertBeforeNode = childNode;
									break;
								}
								
							}
						}
					
						if(insertBeforeNode != null)
							break;
					}

				
				// insert
					if(insertBeforeNode != null) {
						parentNode.insert(newNode, parentNode.getIndex(insertBeforeNode));
						inserted = true;
					}
				}
				
			}
				
			if(!inserted) {
				parentNode.add(newNode);
			}
		}
		nodesById.put(proxy.getId(), newNode);
		
		return newNode;
		
	}

	/**
	 * Hook for subclasses; here nothing is hidden.
	 */
	protected ProcessScope getScope(final MetaModelProxy proxy) {
		return ProcessScope.no;
	}



}
