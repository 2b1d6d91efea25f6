/*
 * Tracks every Path built for one model handle and moves each from open to completed or closed.
 * Callers seed paths with addItem, addItemTo or linkMatchingElement, then call finishPaths.
 * finishPaths expands open paths until a pass leaves the revision unchanged, then settles each
 * path still open. Completed paths supply the elements read by the listing methods and buildTable,
 * and closed paths with an error feed getLastPendingElement. The manager only ever appends to its
 * list; paths are retired by changing state.
 */
package app.path;

import java.util.Iterator;
import java.util.Vector;

import app.model.Model;
import app.model.ModelAttribute;
import app.model.ModelItem;
import app.modelimpl.NestedModel;
import app.table.DataTable;
import app.table.DataTableGroup;

public class PathManager {

	private ModelHandle model;
	private PathOptions options;
	private ColumnSpec[] columns;
	private Vector<Path> paths;
	/**
	 * Counter bumped through incrementRevision; finishPaths compares it before and after an
	 * expansion pass to tell whether that pass changed anything.
	 */
	private long revision;

	public PathManager(ModelHandle model, PathOptions options, ColumnSpec[] columns) {
		setModel(model);
		setOptions(options);
		setColumns(columns);
		setPaths(new Vector<Path>());
	}

	private void setModel(ModelHandle value) {
		model = value;
	}
	
	public ModelHandle getModel() {
		return model;
	}

	public void setOptions(PathOptions value) {
		options = value;
	}
	
	private PathOptions getOptions() {
		return options;
	}

	private void setColumns(ColumnSpec[] value) {
		columns = value;
	}
	
	private ColumnSpec[] getColumns() {
		return columns;
	}
	
	private void setPaths(Vector<Path> value) {
		paths = value;
	}
	
	private Vector<Path> getPaths() {
		return paths;
	}
	
	// Path states: 0 still open, 1 completed, 2 closed with a message.
	Vector<Path> getNewPaths() {
		Vector<Path> newPaths = new Vector<Path>();
		Vector<Path> paths = getPaths();
		for (int i = 0; i < paths.size(); i++) {
			Path path = paths.get(i);
			int state = path.getState();
			if (0 == state)
				newPaths.add(path);
		}
		return newPaths;
	}
	
	private void setRevision(long value) {
		revision = value;
	}
	
	long getRevision() {
		return revision;
	}
	
	void incrementRevision() {
		setRevision(getRevision() + 1);
	}
	
	private boolean hasNewPaths() {
		Vector<Path> newPaths = getNewPaths();
		return !newPaths.isEmpty();
	}
	
	public void cancelNewPaths() {
		Vector<Path> newPaths = getNewPaths();
		Iterator<Path> paths = newPaths.iterator();
		while (paths.hasNext()) {
			Path path = paths.next();
			PathMessage message = new PathMessage();
			message.setWarning("Cancel path");
			path.changeState(2, message);
		}
	}

	/**
	 * Every path gets this manager and the shared options and columns, and is appended to the list
	 * so it takes part in later passes.
	 */
	Path createPath(PathElement memberOf, PathSource source) {
		PathOptions options = getOptions();
		ColumnSpec[] columns = getColumns();
		Vector<Path> paths = getPaths();
		Path path = new Path(this, options, columns, memberOf, source);
		paths.add(path);
		return path;
	}
	
	public void addItem(ModelItem item) {
		addItemTo(item, null);
	}
	
	public void addItemTo(ModelItem item, PathElement ancestor) {
		Path path = createPath(ancestor, null);
		path.follow(item);
	}
	
	/**
	 * Creates a path under linkedElement and follows the first item of linkedModel whose
	 * definition name equals the element's. It returns false when none matches, and the new path
	 * then stays open without having followed anything.
	 */
	public boolean linkMatchingElement(Model linkedModel, PathElement linkedElement, PathSource source) {
		boolean result = false;
		Path path = createPath(linkedElement, source);
		String linkedName = linkedElement.getDefinition().getName();
		ModelItem[] modelItems = linkedModel.getItems();
		ModelItem newItem = null;
		for (int i = 0; i < modelItems.length; i++) {
			ModelItem modelItem = modelItems[i];
			if (linkedName.equals(modelItem.getDefinition().getName())) {
				newItem = modelItem;
				break;
			}
		}
		if (newItem != null) {
			path.follow(newItem);
			result = true;
		}
		return result;
	}

	/**
	 * Each pass expands the open paths. If the revision moved, the loop runs another pass;
	 * otherwise one settling pass handles every remaining open path and the loop ends at the
	 * break.
	 */
	public void finishPaths() {
		while (hasNewPaths()) {
			long before = getRevision();
			Vector<Path> newPaths1 = getNewPaths();
			for (int i = 0; i < newPaths1.size(); i++) {
				Path path = newPaths1.get(i);
				// Children are appended to the list being walked by index, so they are expanded
				// later in the same pass.
				Vector<Path> children = path.expand();
				for (int j = 0; j < children.size(); j++) {
					Path child = children.get(j);
					newPaths1.add(child);
				}
			}
			long after = getRevision();
			// expanding changed the revision, so go over the open paths again
			if (before != after) continue;
			// A finished non-temporary path becomes completed, and any temporary path closes with
			// a warning. An unfinished non-temporary path closes with an error naming its waiting
			// element, and is discarded only if that state change returns true.
			Vector<Path> newPaths2 = getNewPaths();
			for (int i = 0; i < newPaths2.size(); i++) {
				Path path = newPaths2.get(i);
				if (path.isFinished()) {
					if (path.isTemporary()) {
						PathMessage message = new PathMessage();
						message.setWarning("Temporary path");
						path.changeState(2, message);
					} else {
						PathMessage message = new PathMessage();
						message.setInfo("Completed path");
						path.changeState(1, message);
					}
				} else {
					if (path.isTemporary()) {
						PathMessage message = new PathMessage();
						message.setWarning("Temporary path");
						path.changeState(2, message);
					} else {
						PathMessage message = new PathMessage();
						message.setError(path.getWaitingElement(), "Element waiting for unreachable path");
						if (path.changeState(2, message)) {
							path.discard();
						}
					}
				}
			}
			break;
		}
	}

	/**
	 * Closes, with a "Deleted path" info message, each completed path whose element is this exact
	 * object, compared by identity.
	 */
	public void removePathsFor(PathElement element) {
		Vector<Path> paths = getPaths();
		for (int i = 0; i < paths.size(); i++) {
			Path path = paths.get(i);
			if (path.getElement() != element) continue;
			int state = path.getState();
			if (1 != state) continue;
			PathMessage message = new PathMessage();
			message.setInfo("Deleted path");
			path.changeState(2, message);
		}
	}
	
	public Vector<PathElement> getElements() {
		return listElements(false);
	}
	
	/**
	 * Returns the element of the last completed path that passes its animation check, or null when
	 * none does.
	 */
	public PathElement getLastElement() {
		Vector<PathElement> elements = listElements(true);
		PathElement result = null;
		if (!elements.isEmpty()) {
			result = elements.get(elements.size() - 1);
		}
		return result;
	}
	
	/**
	 * The animation number counts completed paths, not animated ones. With three completed paths,
	 * the second is checked as "Animation 2" even if the first was not animated.
	 */
	public Vector<PathElement> listElements(boolean animatedOnly) {
		int animationNumber = 0;
		Vector<PathElement> result = new Vector<PathElement>();
		Vector<Path> paths = getPaths();
		for (int i = 0; i < paths.size(); i++) {
			Path path = paths.get(i);
			int state = path.getState();
			if (1 != state) continue;
			PathElement element = path.getElement();
			if (animatedOnly) {
				String animation = "Animation " + ++animationNumber;
				if (!element.isAnimated(animation, true)) continue;
			}
			result.add(element);
		}
		return result;
	}

	/**
	 * Scans back from the newest path to the first closed one whose message has an error. It
	 * clears that element's errors and shows the stored error on it, and returns null when there
	 * is none.
	 */
	public PathElement getLastPendingElement() {
		PathElement result = null;
		Vector<Path> paths = getPaths();
		for (int i = paths.size() - 1; i >= 0; i--) {
			Path path = paths.get(i);
			int state = path.getState();
			if (2 != state) continue;
			PathMessage message = path.getMessage();
			if (!message.hasError()) continue;
			result = path.getElement();
			result.clearErrors();
			result.showError(message.getErrorSource(), message.getErrorText());
			break;
		}
		return result;
	}
	
	/**
	 * Depth comes from a NestedModel and is 0 for any other model. Each column spec adds a group
	 * named after its type, with one column per attribute; no groups are added when columns is
	 * null. Each completed path then adds its element's row in creation order.
	 */
	public DataTable buildTable(Model model) {
		int depth = 0;
		if (model instanceof NestedModel)
			depth = ((NestedModel)model).getDepth();
		DataTable table = new DataTable(depth);
		ColumnSpec[] columns = getColumns();
		if (columns != null) {
			for (int i = 0; i < columns.length; i++) {
				ColumnSpec column = columns[i];
				DataTableGroup group = new DataTableGroup(column.getType().getName());
				table.addGroup(group);
				ModelAttribute[] attributes = column.getAttributes();
				for (int j = 0; j < attributes.length; j++) {
					ModelAttribute attribute = attributes[j];
					group.addColumn(attribute.getName());
				}
			}
		}
		Vector<PathElement> elements = getElements();
		for (int i = 0; i < elements.size(); i++) {
			PathElement element = elements.get(i);
			table.addRow(element.toRow());
		}
		return table;
	}
    
}
