package app.workitem.transit;

import app.persistence.LoadContext;
import java.util.Iterator;

/**
 * Hold a list of communication element items.
 *
 */
public class CommunicationItemList extends MetaModelElementList {

	/**
	 * Construct CommunicationItemList.
	 *
	 */
	public CommunicationItemList() {
	}

	/**
	 * Construct CommunicationItemList from a collection.
	 *
	 * @param otherCollection The list to copy.
	 */
	public CommunicationItemList(ElementCollection otherCollection) {
		super(otherCollection);
	}

	/**
	 * Construct CommunicationItemList from loaded data.
	 *
	 * @param loadContext The context to use
	 * @param data The data to use
	 * @param flag Option passed on to the base list
	 * @param parent The parent
	 * @param propName The property name
	 */
	public CommunicationItemList(LoadContext loadContext, Object[] data, boolean flag, TicketedElement parent, String propName) {
		super(loadContext, data, flag, parent, propName);
	}

	/**
	 * Construct CommunicationItemList from loaded data.
	 *
	 * @param loadContext The context to use
	 * @param data The data to use
	 * @param parent The parent
	 * @param propName The property name
	 */
	public CommunicationItemList(LoadContext loadContext, Object[] data, TicketedElement parent, String propName) {
		super(loadContext, data, parent, propName);
	}

	/**
	 * Add an item to the end of the list.
	 *
	 * @param article The article to add.
	 * @return true if completed successfully.
	 */
	public boolean addItem(CommunicationItem article) {
		// The typed add methods accept only CommunicationItem, which the casts in the getters
		// depend on. Elements added through the base methods must be CommunicationItem as well.
		return super.addMetaModelElement(article);
	}

	/**
	 * Add an item at the given index.
	 *
	 * @param article The article to add.
	 * @param index The index to add the item at.
	 * @return true if completed successfully.
	 */
	public boolean addItemAt(CommunicationItem article, int index) {
		return super.addMetaModelElement(article, index);
	}

	/**
	 * Get the item at the given index.
	 *
	 * @param index The index of the item.
	 * @return The item.
	 */
	public CommunicationItem getItemAt(int index) {
		// The cast throws ClassCastException if the list holds any other element type. A null
		// result passes the cast unchanged.
		return (CommunicationItem)super.getMetaModelElementAt(index);
	}

	/**
	 * Get the matching CommunicationItem.
	 *
	 * @param name The name to look for.
	 * @return The item with the matching name.
	 */
	public CommunicationItem getItemByName(String name) {
		return (CommunicationItem)super.getMetaModelElementByName(name);
	}

	/**
	 * Get the item with the given id.
	 *
	 * @param id The id to look for.
	 * @return The item with the matching id.
	 */
	public CommunicationItem getItemById(String id) {
		return (CommunicationItem)super.getMetaModelElementById(id);
	}

	/**
	 * Get the index of an item.
	 *
	 * @param item The item to look for.
	 * @return The index of the item.
	 */
	public int indexOfItem(CommunicationItem item) {
		return super.indexOfMetaModelElement(item);
	}

	/**
	 * Move the location of an item.
	 *
	 * @param item The item to move.
	 * @param index The index to move the item to.
	 * @return true if the item was moved.
	 */
	public boolean moveItemToIndex(CommunicationItem item, int index) {
		return super.moveMetaModelElementToIndex(item, index);
	}

	/**
	 * Get the items as an array.
	 *
	 * @return The items, may be null.
	 */
	public CommunicationItem[] toItemArray() {
		// A null array from the base list gives null here, not an empty array.
		ModelElement2[] elementArray = toMetaModelElementArray();
		if (elementArray != null) {
			CommunicationItem[] returnValue = new CommunicationItem[elementArray.length];
			// A ModelElement2[] cannot be cast to CommunicationItem[], so the elements are
			// copied. arraycopy throws ArrayStoreException if any element is not a
			// CommunicationItem.
			System.arraycopy(elementArray, 0, returnValue, 0, elementArray.length);
			return returnValue;
		}
		return null;
	}

	/**
	 * Get an iterator to access the items.
	 *
	 * @return The non-typed iterator
	 */
	public Iterator itemIterator() {
		// Raw iterator, so callers must cast each element.
		return metaModelElementIterator();
	}
}
