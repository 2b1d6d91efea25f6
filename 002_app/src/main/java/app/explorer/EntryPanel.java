/*
 * Vertical list of file rows built from FileEntry items, indented and kept in EntryComparator
 * order: by display name ignoring case, with empty names first. Adding wraps each entry in a
 * FilePanel, makes it a child, then refreshes the host and sorts again. Removing drops the first
 * row that accepts a model item and hides the panel once it is empty. Filtering updates each row's
 * visibility and hides the panel when no row stays visible. Row index, selection, width, file
 * lookup and the popup menu come from an EntryPanelHost, which setLayoutHost must supply before
 * rows are added or removed.
 */
package app.explorer;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

import app.controls.ComponentPlacer;
import app.diagram.actions.SelectableRow;
import app.diagram.actions.SelectableRowPanel;
import app.items.ListItem;
import app.lookup.FileHit;
import app.project.Project;
import app.search.TextMatcher;
import app.util.UiScale;
import app.workitem.transit.ModelItem;

/**
 * Panel displaying one or more file entries
 */
public class EntryPanel extends SelectableRowPanel implements EntryList
{
	// constants
	private static final int 
		ROW_INDENT = UiScale.getInstance().scale(20);
	
	// associations
	private EntryPanelHost 
		layout;

	// working data
	private int 
		columnX;
	private int 
		rowY;
	/**
	 * Rows in display order; each is also a Swing child of this panel, and insert and remove
	 * update both together.
	 */
	private final List<FilePanel> 
		entries = new ArrayList<FilePanel>(50);
	/**
	 * Array copy of entries handed out by getItems. Null marks it stale, and every insert or
	 * remove resets it so the next request rebuilds it.
	 */
	private SelectableRow[] 
                             entryArray = null;

	/**
	 * Sets the host of this file entry panel
	 *
	 * @param host
	 */
    public void setLayoutHost(EntryPanelHost host) {
		layout = host;
	}

	@Override
	protected void layoutChildren(ComponentPlacer factory)
	{
		if (!entries.isEmpty())
		{
			// initialize the coordinates
			resetLayout();
			// place the panels of the file entries
			for (FilePanel host : entries) {
				layoutEntry(factory, host);
			}
		}
	}

	/**
	 * Initialize for layout of the sub-components
	 */
	private void resetLayout() {
		// Each pass starts at the top, with every row's left edge at ROW_INDENT, a base of 20
		// scaled for the display.
		columnX = ROW_INDENT;
		rowY = 0;
	}

	/**
	 * Manually position a sub-component.
	 */
	private void layoutEntry(ComponentPlacer factory, FilePanel host) {
		// Hidden rows take no space, so rows hidden by a filter leave no gap.
		if (host.isVisible())
		{
			Dimension d = host.getPreferredSize();
			// Each row runs from the indent to the right edge at its preferred height; with a
			// panel width of 300 and an indent of 20, a row is 280 wide.
			factory.place(host, columnX, rowY, getWidth() - columnX, d.height);
			
			// update the position of the y accordingly
	        rowY += d.height;
		}
	}
	
	@Override
	protected void applyFilter(TextMatcher match) {
		// A null matcher changes nothing: it neither shows hidden rows nor hides the panel.
		if (match != null)
		{
			if (hasEntries())
			{
				for (FilePanel entryPanel : entries)
				{
					entryPanel.updateVisibility(match);
				}
				
				// The panel hides itself when no row passes the filter.
				setPanelVisible(hasVisibleEntry());
			}
		}
	}

	private boolean hasVisibleEntry() {
		boolean result = false;
		if (hasEntries())
		{
			for (Iterator it = entries.iterator(); !result && it.hasNext();)
			{
				FilePanel host = (FilePanel) it.next();
				result = host.isVisible();
			}
		}
		return result;
	}

	@Override
	public void onValueChanged(Object presult) {
		// ignored
	}

	@Override
	public SelectableRow[] getItems() {
		return getCachedItems();
	}

	private SelectableRow[] getCachedItems() {
		refreshCache();
		return entryArray;
	}

	private void refreshCache() {
		if (entryArray == null) {
			entryArray = entries.toArray(new FilePanel[entries.size()]);
		}
	}

	/**
	 * Append multiple file items to this file entry panel.
	 * 
	 * @param entries
	 */
	public void addEntries(FileEntry[] entries) {
		appendEntries(entries);
	}
	
	/**
	 * Append one file entry to this file entry panel
	 */
	private void addEntry(FileEntry entry) {
		if (entry != null) {
			// A single entry goes through the same append path as a batch.
			FileEntry[] entries = {entry};
			appendEntries(entries);
		}
	}

	private void appendEntries(FileEntry[] entries) {
		if (entries != null && entries.length > 0) {
			// Shown again in case a filter or an earlier removal had hidden it.
			setPanelVisible(true);
			// add the new entries
			int len = entries.length;
			for (int i = 0; i < len; i++) {
				FileEntry currentEntry = entries[i];
				// Duplicates are not checked, so adding the same entry twice gives two rows.
				insertEntry(new FilePanel(currentEntry, this));
			}
			// notify the host and sort again
			notifyChanged();
			// The host is refreshed before the rows are sorted.
			sortEntries();
		}
	}

	private void sortEntries() {
		// A list with fewer than two rows needs no sort; names "", "beta" and "Alpha" end up as
		// "", "Alpha", "beta".
		if (entries.size() > 1) {
			Collections.sort(entries, new EntryComparator());
		}
	}
	
	/**
	 * Refreshes all file entries of this panel
	 */
	public void updateEntries() {
		if (hasEntries()) {
			for (FilePanel fp : entries) {
				fp.refresh();
			}
		}
	}
	
	/**
	 * @return true if this panel has file entries
	 */
	private boolean hasEntries() {
		return !this.entries.isEmpty();
	}

	private void insertEntry(FilePanel entryHost)
	{
		if (entryHost != null)
		{
			add(entryHost);
			entries.add(entryHost);
			invalidateCache();
			refreshLayout();
		}
	}

	private void invalidateCache() {
		this.entryArray = null;
	}

	private void refreshLayout() {
		revalidate();
		repaint();
	}

	private void removeEntry(FilePanel entryPanel) {
		if (entryPanel != null) {
			remove(entryPanel);
			entries.remove(entryPanel);
			invalidateCache();
			refreshLayout();

			// Runs after the row is gone and uses the row's own selected flag, so a selected row
			// is also deselected at the host.
			notifyRemoved(entryPanel);
		}
	}

	/**
	 * Entry panel has just been removed -- deselect it at the host if it was selected
	 * @param entryHost
	 */
	private void notifyRemoved(FilePanel entryHost) {
		if (entryHost.isSelectedEntry()) {
			this.layout.deselectEntry(entryHost);
		}
	}

	public int getIndexAt(JComponent child) {
		return this.layout.getRowIndex(child);
	}
	
	public int getMaxWidth(JComponent compareWith) {
		// Largest x offset any row reports against compareWith; 0 when there are no rows or every
		// offset is below 0.
		int width = 0;
		if (!entries.isEmpty()) {
			for (FilePanel host : entries) {
				int w = host.toComponentX(compareWith);
				if (w > width)
					width = w;
			}
		}
		
		return width;
	}

	public int getLayoutWidth() {
		return this.layout.getAvailableWidth();
	}
	
	public int getMaxRowWidth() {
		int max = 0;
		if (!this.entries.isEmpty())
		{
			for (Iterator it = this.entries.iterator(); it.hasNext();)
			{
				FilePanel host = (FilePanel) it.next();
				max = maxOf(max, host);
			}
		}
		
		return max;
	}

	private static int maxOf(int max, FilePanel host) {
		int current = host.getRowWidth();
		if (current > max)
		{
			max = current;
		}
		return max;
	}

	private FilePanel firstEntry()
	{
		FilePanel result = null;
		if (!entries.isEmpty())
			result = entries.get(0);
		return result;
	}

	public Integer getFirstEntryKey()
	{
		// Null when there are no rows, otherwise the screen x of the first row in sorted order.
		Integer key = null;

		FilePanel host = firstEntry();
		if (host != null)
			key = host.getScreenX();

		return key;
	}

	public void collectDocuments(ArrayList<ListItem> collectTo) {
		// A null target list adds nothing, and rows without a ListItem are skipped.
		if (hasEntries() && collectTo != null) {
			for (Iterator it = this.entries.iterator(); it.hasNext();) {
				FilePanel host = (FilePanel) it.next();
				ListItem file = host.getFileType();
				if (file != null) {
					collectTo.add(file);
				}
			}
		}
	}

	/**
	 * Adds the file entry the host finds for the given file
	 */
	public boolean addFor(ModelItem unhashed) {
		boolean added = false;
		// The host maps the model item to a FileEntry; if it finds none, nothing changes and false
		// is returned.
		FileEntry entry = this.layout.findFileEntry(unhashed);
		if (entry != null) {
			addEntry(entry);
			added = true;
		}
		return added;
	}

	public boolean removeFor(ModelItem unhashed) {
		boolean removed = false;
		// Only the first row that accepts the item is removed, even if later rows would accept it
		// too.
		FilePanel host = findEntry(unhashed);
		if (host != null) {
			removeEntry(host);
			notifyChanged();
			clearIfEmpty();
			removed = true;
		}
		return removed;
	}

	private void notifyChanged() {
		this.layout.refreshPanel();
	}

	private void clearIfEmpty() {
		if (!hasEntries()) {
			setPanelVisible(false);
		}
	}

	/**
	 * Finds the first entry accepting the given file
	 * 
	 * @param versionId
	 * @return
	 */
	private FilePanel findEntry(ModelItem versionId) {
		FilePanel result = null;
		if (versionId != null && hasEntries()) {
			for (Iterator it = entries.iterator(); result == null && it.hasNext();) {
				FilePanel entry = (FilePanel) it.next();
				if (entry.accepts(versionId)) {
					result = entry;
				}
			}
		}
		return result;
	}

	/**
	 * Scrolls to the first match
	 * @param files
	 * @return
	 */
	public boolean scrollToFirstMatch(List<FileHit> files) {
		boolean first = false;
		if (files != null && !files.isEmpty()) {
			// Tries the hits in list order and stops at the first one whose name has a row here.
			for (Iterator it = files.iterator(); !first && it.hasNext();) {
				FileHit file = (FileHit) it.next();
				first = scrollTo(file.getFileName());
			}
		}
		return first;
	}

	private boolean scrollTo(String name) {
		// first look for ones with this file name
		boolean first = false;
		FilePanel entryPanel = findEntryByName(name);
		if (entryPanel != null) {
			// no smart scrolling
			cancelAutoScroll();
			// allow instant scrolling 
			Rectangle r = entryPanel.getBounds();
			// The bounds are in this panel's coordinates, as scrollRectToVisible expects; auto
			// scrolling is cancelled first so it does not override this jump.
			scrollRectToVisible(r);
			first = true;
		}
		return first;
	}

	private FilePanel findEntryByName(String name) {
		FilePanel result = null;
		// A null or empty name matches no row.
		if (name != null && name.length() > 0 && hasEntries()) {
			for (Iterator it = this.entries.iterator(); result == null && it.hasNext();) {
				FilePanel host = (FilePanel) it.next();
				if (host.isAllowed(name)) {
					result = host;
				}
			}
		}
		return result;
	}

	public int getCount() {
		return entries.size();
	}

	public void selectEntry(FilePanel host)
	{
		this.layout.selectEntry(host);
	}

	/**
	 * Presses pass both the key code and the event to the shared row key handling, while releases
	 * pass only the event.
	 */
	public void handleKeyPressed(KeyEvent evt, FilePanel _this)
	{
		// let it pass
		processKeyPressed(_this, evt.getKeyCode(), evt);
	}
	
	public void handleKeyReleased(KeyEvent evt, FilePanel _this)
	{
		processKeyReleased(evt);
	}

	public Project getMenu() {
		return this.layout.getPopupMenu();
	}
}
