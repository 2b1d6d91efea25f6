/*
 * Adapts a ModelItem to FileEntry: getters and the description setter pass through to the item,
 * and the wrapper registers itself as the item's property change listener when constructed. Each
 * item event is forwarded to at most one PropertyListener, the last one added. Identity checks
 * compare by reference, and name checks go through ArrayUtil.namesEqual against the display name.
 */
package app.explorer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Date;

import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ModelItem;
import app.listing.ListItemFactory;
import app.items.ListItem;

public class ElementWrapper implements PropertyChangeListener, FileEntry {
	private final ModelItem element;

	public ElementWrapper(ModelItem element) {
		this.element = element;
		this.element.addPropertyChangeListener(this);
	}

	public String getName() {
		return element.getName();
	}

	public String getPath() {
		return element.getPath();
	}

	public Date getModifiedDate() {
		return element.getModifiedDate();
	}

	public String getDescription() {
		return element.getDescription();
	}

	public void setDescription(String description) {
		element.setDescription(description);
	}

	private PropertyListener listener;

	public void addListener(PropertyListener listener) {
		// Replaces any earlier listener instead of adding to a list.
		this.listener = listener;
	}

	public void removeListener(PropertyListener listener) {
		// Clears the listener whatever argument is passed.
		this.listener = null;
	}

	public void propertyChange(PropertyChangeEvent event) {
		if (listener != null) {
			listener.onPropertyChange(event);
		}
	}

	public boolean propertyChanged(PropertyChangeEvent event) {
		// True only for description changes; any other property name returns false.
		return "description".equals(event.getPropertyName());
	}

	public boolean isLocked() {
		return element.isLocked();
	}

	public ListItem getKind() {
		return ListItemFactory.create(element, element.getModelRepository());
	}

	public boolean matchesFile(ModelItem file) {
		return file == element;
	}

	public boolean matchesName(String nickname) {
		return ArrayUtil.namesEqual(nickname, element.getDisplayName(), true);
	}

	public void refresh() {
		// Undo data is recorded first, while the element still exists, and then the element is
		// deleted.
		element.rememberUndoDelete();
		element.delete(null);
	}

	public File getFile() {
		return element.getFile();
	}
}
