/*
 * Scrollable container of seven category rows (document, image, archive, video, audio,
 * application, other) that is RowHost for each row and owns the selection. On construction it
 * binds a ReferenceListener to the host's root element and starts a thread that fetches items from
 * the host, then applies them on the event thread through ItemsUpdateTask. Element additions and
 * removals reported by the listener are offered to the rows in order until one handles them.
 * Before each paint of its children it recomputes the widest label offset and content width, which
 * the rows and the header read back to align columns.
 */
package app.explorer;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import app.browser.BrowserSettings;
import app.project.Project;
import app.workitem.CollectionBinding;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.ModelItem;
import app.workitem.transit.ReferenceList;
import app.items.ListItem;
import app.util.UiScale;
import app.handler.ViewHandler;
import app.lookup.FileHit;
import app.view.Selection;
import app.view.SelectionHandler;
import app.view.SelectionOwner;
import app.view.ViewContainer;
import app.view.ViewRow;

public class CategoryView extends ViewContainer implements RowHost, SelectionOwner {
	/**
	 * Holds the current selection; its refresh hook calls host.refresh().
	 */
	private final SelectionHandler selectionState = new ViewSelectionHandler(this);
	final ViewHost host;
	/**
	 * Largest width reported by any category row, recomputed in paintChildren and zero until the
	 * first paint.
	 */
	private int labelOffset;
	/**
	 * Widest row width, recomputed in paintChildren; while it is zero, getFirstValue returns null.
	 */
	private int contentWidth;

	public CategoryView(ViewHost host) {
		this.host = host;
		// referenceListener is already set here although it is declared further down, because all
		// field initializers run before the constructor body.
		referenceListener.setSource(this.host.getRootElement());
		// host.getItems is called on this new thread; only applying the items is moved back onto
		// the event thread.
		new Thread(new RefreshTask(this)).start();
	}

	void refresh() {
		FileEntry[] items = host.getItems();
		// Rows are Swing components, so the fetched items are applied on the event dispatch
		// thread, not on the calling thread.
		SwingUtilities.invokeLater(new ItemsUpdateTask(this, items));
	}

	void applyItems(FileEntry[] items) {
		ViewRow[] rows = getRows();

		if (rows != null && rows.length > 0) {
			for (ViewRow row : rows) {
				if (row instanceof CategoryRow) {
					((CategoryRow) row).applyItems(items);
				}
			}
		}
	}

	@Override
	protected ViewRow[] createRows() {
		// The array order is the display order and the order in which elements are offered, so an
		// element lands in the first row whose descriptor accepts it and whose panel adds it.
		ViewRow[] rows = { createRow(new DocumentCategory()), createRow(new ImageCategory()), createRow(new ArchiveCategory()),
				createRow(new VideoCategory()), createRow(new AudioCategory()), createRow(new ApplicationCategory()),
				createRow(new OtherCategory()) };

		for (ViewRow row : rows) {
			row.setHost(this);
		}

		return rows;
	}

	public void reset() {
		// The reference listener is detached from the root element before the rows refresh.
		referenceListener.setSource((DiagramElement) null);
		ViewRow[] rows = getRows();

		if (rows != null && rows.length > 0) {
			for (ViewRow row : rows) {
				if (row instanceof CategoryRow) {
					((CategoryRow) row).refresh();
				}
			}
		}
	}

	private ViewRow createRow(RowDescriptor descriptor) {
		return new CategoryRow(descriptor, this);
	}

	@Override
	protected void paintChildren(Graphics g) {
		// Both values are taken from the rows' current sizes before any child paints, so all rows
		// paint against the same column positions.
		labelOffset = maxLabelOffset();
		contentWidth = maxContentWidth();
		super.paintChildren(g);
	}

	private int maxContentWidth() {
		int width = 0;
		ViewRow[] rows = getRows();

		if (rows != null && rows.length > 0) {
			for (ViewRow row : rows) {
				width = widestOf(width, row);
			}
		}

		return width;
	}

	private int widestOf(int width, ViewRow row) {
		if (row instanceof CategoryRow) {
			int rowWidth = ((CategoryRow) row).getRowWidth();

			if (rowWidth > width) {
				width = rowWidth;
			}
		}

		return width;
	}

	private int maxLabelOffset() {
		int offset = 0;
		ViewRow[] rows = getRows();

		if (rows != null && rows.length > 0) {
			for (ViewRow row : rows) {
				if (row instanceof CategoryRow) {
					// The largest position wins; rows reporting 120, 0 and 140 give a labelOffset
					// of 140.
					int position = ((CategoryRow) row).positionFor(this);

					if (position > offset) {
						offset = position;
					}
				}
			}
		}

		return offset;
	}

	public int xOffsetFor(JComponent component) {
		// Converts labelOffset from this view's coordinates into the component's; a null component
		// gives 0.
		return component != null ? SwingUtilities.convertPoint(this, labelOffset, 0, component).x : 0;
	}

	public Integer positionFor(JComponent component) {
		// Adds the scaled label inset to the converted offset, so an offset converting to 140 with
		// an inset scaling to 10 gives 150; null before a positive offset exists.
		return component != null && labelOffset > 0 ? xOffsetFor(component) + labelInset() : null;
	}

	private static int labelInset() {
		return UiScale.current().scale(BrowserSettings.getLabelInset());
	}

	public int getContentWidth() {
		return contentWidth;
	}

	public Integer getFirstValue() {
		// Null until a paint has recorded a nonzero content width; otherwise the first non-null
		// value among the rows in display order.
		return contentWidth > 0 ? findFirstValue() : null;
	}

	private Integer findFirstValue() {
		Integer position = null;
		ViewRow[] rows = getRows();

		if (rows != null && rows.length > 0) {
			int n = rows.length;

			for (int i = 0; position == null && i < n; i++) {
				ViewRow row = rows[i];

				if (row instanceof CategoryRow) {
					position = ((CategoryRow) row).getFirstValue();
				}
			}
		}

		return position;
	}

	private final CollectionBinding<DiagramElement, ReferenceList, ModelItem> referenceListener = new ReferenceListener(
			this);

	public ArrayList<ListItem> collectReferences() {
		// Every category row appends its documents into this one list, in display order.
		ArrayList<ListItem> items = new ArrayList<ListItem>(100);
		ViewRow[] rows = getRows();

		if (rows != null && rows.length > 0) {
			for (ViewRow row : rows) {
				if (row instanceof CategoryRow) {
					((CategoryRow) row).collectReferences(items);
				}
			}
		}

		return items;
	}

	void onElementAdded(ModelItem element) {
		if (element != null) {
			ViewRow[] rows = getRows();

			if (rows != null && rows.length > 0) {
				int n = rows.length;
				// A row handles the element only when its descriptor accepts it and its panel adds
				// it; a row that is not a CategoryRow leaves the flag false.
				boolean added = false;

				// Stops at the first row that handled the element
				for (int i = 0; !added && i < n; added = addRowElement(element, added, rows[i++]))
					;
			}
		}
	}

	void onElementRemoved(ModelItem element) {
		if (element != null) {
			ViewRow[] rows = getRows();

			if (rows != null && rows.length > 0) {
				int n = rows.length;
				// A row handles the element when its panel reports removing it.
				boolean deleted = false;

				// Stops at the first row that handled the element
				for (int i = 0; !deleted && i < n; deleted = checkRowElement(element, deleted, rows[i++]))
					;
			}
		}
	}

	private boolean addRowElement(ModelItem element, boolean deleted, ViewRow row) {
		if (row instanceof CategoryRow) {
			deleted = ((CategoryRow) row).containsElement(element);
		}

		return deleted;
	}

	private boolean checkRowElement(ModelItem element, boolean added, ViewRow row) {
		if (row instanceof CategoryRow) {
			added = ((CategoryRow) row).matchesElement(element);
		}

		return added;
	}

	public FileEntry itemFor(ModelItem element) {
		return host.itemFor(element);
	}

	public void filterRows(List<FileHit> list) {
		// A null or empty hit list leaves every row unchanged.
		if (list != null && !list.isEmpty()) {
			ViewRow[] rows = getRows();

			if (rows != null && rows.length > 0) {
				int n = rows.length;
				boolean scrolled = false;

				// Once one row scrolls to a match, later rows are skipped, so only the first
				// matching category in display order is scrolled to.
				for (int i = 0; !scrolled && i < n; i++) {
					ViewRow row = rows[i];

					if (row instanceof CategoryRow) {
						scrolled = ((CategoryRow) row).applyFilter(list);
					}
				}
			}
		}
	}

	public Selection getSelection() {
		return selectionState.current();
	}

	public void setSelection(Selection selection, boolean scrollIntoView, boolean focus) {
		selectionState.set(selection, scrollIntoView, focus);
	}

	public void select(FilePanel panel) {
		setSelection(panel, true, false);
	}

	public void cancelEdit() {
		Selection selection = getSelection();

		// A FilePanel selection counts as the edit in progress for both cancelEdit and isEditing.
		if (selection instanceof FilePanel) {
			((FilePanel) selection).removeFile();
		}
	}

	public boolean isEditing() {
		return getSelection() instanceof FilePanel;
	}

	public void deselect(FilePanel panel) {
		// Clears the selection only when the given panel is the selected one, so deselecting an
		// older panel keeps a newer selection.
		if (panel != null && panel == getSelection()) {
			select((FilePanel) null);
		}
	}

	public void propagateHandler(ViewHandler handler) {
		ViewRow[] rows = getRows();

		if (rows != null && rows.length > 0) {
			for (ViewRow row : rows) {
				row.setHandler(handler);
			}
		}
	}

	@Override
	public Project getDataSource() {
		return host.getDataSource();
	}
}
