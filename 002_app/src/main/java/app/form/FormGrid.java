package app.form;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import app.anim.TextFieldPanel;
import app.layout.BorderFactory2;
import app.keyaction.DownArrowAction;
import app.keyaction.HomeLineAction;
import app.keyaction.ItemNavigator;
import app.keyaction.KeyBindings;
import app.keyaction.NextItemAction;
import app.keyaction.PrevItemAction;
import app.keyaction.StartOfLineAction;
import app.keyaction.UpArrowAction;
import app.widgets.CardContainer;
import app.util.UiScale;

/**
 * A {@link FormGrid} contains a series of {@link FormGridRow}s and handles
 * keyboard navigation between their items.
 * 
 * @param <R> Type of {@link FormGridRow}
 * @param <C> Type of {@link FormItem} that are stored in each instance of a row.
 * 
 */
public abstract class FormGrid<R extends FormGridRow<C>, C extends FormItem> extends CardContainer implements ItemNavigator {

	/**
	 * List of form rows.
	 */
	private final ArrayList<R> rows = new ArrayList<R>();

	/**
	 * Reference to the keymap to be associated with this grid.
	 */
	private final KeyBindings keyMap;

	/**
	 * Preferred width of the label column.
	 */
	private int labelWidth = 0;

	/**
	 * Builds a new {@link FormGrid} from the specified objects.
	 * 
	 * @param list {@link FormGrid} items.
	 */
	public FormGrid(Object[] list) {

		// This runs inside the superclass constructor, so subclass fields are not yet initialised
		// and keyMap is still null; anything built here must not rely on either.
		initRows(list);
		setLayout(new GridBagLayout());
		initContainer();

		HomeLineAction homeLine = new HomeLineAction<R, C>(this);
		UpArrowAction upArrrow = new UpArrowAction<R, C>(this);
		StartOfLineAction startOfLine = new StartOfLineAction<R, C>(this);
		NextItemAction nextItem = new NextItemAction<R, C>(this);
		PrevItemAction prevItem = new PrevItemAction<R, C>(this);
		DownArrowAction downArrrow = new DownArrowAction<R, C>(this);

		// These bindings reach only inputs created through addInput, which adds keyMap as a key
		// listener.
		keyMap = new KeyBindings();
		keyMap.register(KeyEvent.VK_UP, 0, homeLine, null);
		keyMap.register(KeyEvent.VK_DOWN, 0, upArrrow, null);
		keyMap.register(KeyEvent.VK_LEFT, 0, startOfLine, null);
		keyMap.register(KeyEvent.VK_RIGHT, 0, nextItem, null);
		keyMap.register(KeyEvent.VK_HOME, InputEvent.CTRL_MASK, prevItem, null);
		keyMap.register(KeyEvent.VK_END, InputEvent.CTRL_MASK, downArrrow, null);

		// This runs last so that keyMap is assigned before addInput can attach it. Subclass fields
		// are still uninitialised because this is still the superclass constructor.
		buildLayout();
	}

	/**
	 * Initialize all rows.
	 * 
	 * @param list Objects to initialize the rows.
	 */
	protected abstract void initRows(Object[] list);

	/**
	 * Return the Key Action Map associated with this object.
	 * 
	 * @return Key Action Map.
	 */
	public KeyBindings getKeyMap() {
		// This is the single shared instance, so a change affects every input already wired to it.
		return keyMap;
	}

	/**
	 * The width of the label column.
	 * 
	 * @param labelWidth Width of all labels.
	 */
	protected final void setLabelWidth(int labelWidth) {
		this.labelWidth = labelWidth;
	}

	/**
	 * Return preferred width for the label column.
	 * 
	 * @return width of the label column.
	 */
	public final int getLabelWidth() {
		return labelWidth;
	}

	/**
	 * Clear form, rebuild the grid, and revalidate.
	 */
	public final void reset() {
		// Inputs are detached while they can still be reached by walking the children, which is no
		// longer possible after removeAll. initRows is not run again, so rows is empty when
		// buildLayout runs here, unlike in the constructor.
		refreshAll(this);
		removeAll();
		rows.clear();
		buildLayout();
		revalidate();
	}

	/**
	 * Detach all input fields found in the container and its children.
	 * 
	 * @param container Container to be walked.
	 */
	protected static final void refreshAll(Container container) {
		Component[] array = container.getComponents();
		if (array != null) {
			// InputField is tested first, so an input's own children are not walked.
			for (Component element : array) {
				if (element instanceof InputField) {
					InputField textField = (InputField) element;
					textField.detach();
				} else if (element instanceof Container) {
					refreshAll((Container) element);
				}
			}
		}
	}

	/**
	 * Build the layout for the rows.
	 */
	@SuppressWarnings("unchecked")
	protected abstract void buildLayout();

	/**
	 * Border for items.
	 * 
	 * @return Border object for all cells.
	 */
	protected final Border cellBorder() {
		return BorderFactory2.emptyBorder(10, 5, 10, 5);
	}

	/**
	 * Add a row to the {@link FormGrid}, where the rows are added top down.
	 * 
	 * @param row {@link FormGridRow} to be added
	 */
	protected final void addRow(R row) {
		// This changes only the navigation list; no component is added and nothing is revalidated.
		rows.add(row);
	}

	/**
	 * Insert a row at the specified row number.
	 * 
	 * @param n Row number to be inserted into.
	 * @param row Row to insert.
	 */
	protected final void insertRow(int n, R row) {
		// n must be between 0 and the row count inclusive, otherwise ArrayList throws
		// IndexOutOfBoundsException.
		rows.add(n, row);
	}

	/**
	 * Remove a row from the {@link FormGrid}.
	 * 
	 * @param row {@link FormGridRow} to be removed
	 */
	protected final void removeRow(R row) {
		// This removes the first row equal to the argument and does nothing if there is none.
		rows.remove(row);
	}

	/**
	 * 
	 * @return List of rows in this form.
	 */
	public final ArrayList<R> getRows() {
		// This is the live list rather than a copy, so changes made by a caller alter navigation.
		return rows;
	}

	/**
	 * Return the total span of the first row.
	 * 
	 * @return Total span occupied by this grid.
	 */
	@SuppressWarnings("unchecked")
	public int getTotalSpan() {
		// Only the first row counts, and spans below 1 count as 1. For example, spans 2, 0 and 1
		// give 4. With no rows or a null item array the result is 0.
		int span = 0;
		if (getRows().size() > 0) {
			R row = getRows().get(0);
			FormItem[] list = row.getItems();
			if (list != null) {
				for (FormItem element : list) {
					span += Math.max(element.getSpan(), 1);
				}
			}
		}
		return span;
	}

	/**
	 * No-op.
	 */
	public final void reject() {
	}

	// -----------------------------------------------------------------------
	//
	// Navigation Instruction: The following methods are used implement
	// navigation rules. The integer reference point to the item index
	// within the row.
	//
	// -----------------------------------------------------------------------

	/**
	 * Map a column index to the item index to select in the given row.
	 * 
	 * @param row Row where the navigation goes.
	 * @param index Index from which to be computed.
	 * 
	 * @return Item index within the row.
	 */
	protected int clampIndex(R row, int index) {
		// Callers pass the result straight to getItem with no range check, so an override must
		// return an item index that is valid for the row.
		return index;
	}

	/**
	 * Map an item index within the given row to a column index.
	 * 
	 * @return Column index.
	 */
	protected int mapIndex(R row, int index) {
		// locate applies this, so Point.y holds a column; clampIndex must map it back.
		return index;
	}

	/**
	 * Select the first item of the first row.
	 * 
	 * @param item Link reference.
	 * @return The first item.
	 */
	public C activatePrevious(C item) {
		// The argument is ignored. With no rows, get(0) throws IndexOutOfBoundsException.
		R row = rows.get(0);
		return row.getItem(0);
	}

	/**
	 * Select the last item of the last row.
	 * 
	 * @param item Link reference.
	 * @return The last item.
	 */
	public C activateNext(C item) {
		// The argument is ignored. This throws with no rows, and an empty last row passes -1 to
		// getItem.
		R row = rows.get(rows.size() - 1);
		return row.getItem(row.size() - 1);
	}

	/**
	 * Called to select the corresponding item in the row above.
	 * 
	 * @param item Link reference.
	 * @return Returns the item above if possible; null otherwise;
	 */
	public C selectNextLine(C item) {
		// Point.x is the row and Point.y the column, as produced by locate. This moves to row - 1,
		// the row above.
		Point point = locate(item);
		if (point != null) {
			int row = point.x;
			int col = point.y;

			// The top row has nothing above it, and null tells the caller not to move.
			if (row == 0) {
				return null;
			}
			R r = rows.get(row - 1);
			int index = clampIndex(r, col);
			return r.getItem(index);
		}
		return null;
	}

	/**
	 * Select the corresponding item in the row below.
	 * 
	 * @param item Link reference.
	 * @return Returns the item below if possible; null otherwise;
	 */
	public C selectPrevLine(C item) {
		Point point = locate(item);
		if (point != null) {
			int row = point.x;
			int col = point.y;

			if (row == rows.size() - 1) {
				return null;
			}
			// This moves to row + 1, the row below, keeping the column.
			R r = rows.get(row + 1);
			int index = clampIndex(r, col);
			return r.getItem(index);
		}
		return null;
	}

	/**
	 * Select the item before the given one, wrapping to the end of the row
	 * above.
	 * 
	 * @param item Link reference.
	 * @return Returns the preceding item if possible; null otherwise;
	 */
	public C getNextItem(C item) {
		Point point = locate(item);
		if (point != null) {

			int row = point.x;
			int col = point.y;
			R r = rows.get(row);
			// This converts the column back to an item index. With row 2 at index 0, the result is
			// the last item of row 1.
			int index = clampIndex(r, col);
			// Only the very first item of the grid yields null.
			if (index == 0) {
				if (row == 0) {
					return null;
				}
				r = rows.get(row - 1);
				return r.getItem(r.size() - 1);
			} else {
				return r.getItem(index - 1);
			}
		}
		return null;
	}

	/**
	 * Select the item after the given one, wrapping to the start of the row
	 * below.
	 * 
	 * @param item Link reference.
	 * @return Returns the following item if possible; null otherwise;
	 */
	public C getPrevItem(C item) {
		Point point = locate(item);
		if (point != null) {

			int row = point.x;
			int col = point.y;
			R r = rows.get(row);
			// With the default identity mappings, the last item of row 1 moves to item 0 of row 2.
			int index = clampIndex(r, col);
			if (index == r.size() - 1) {
				if (row == rows.size() - 1) {
					return null;
				}
				return rows.get(row + 1).getItem(0);
			} else {
				return r.getItem(index + 1);
			}
		}
		return null;
	}

	/**
	 * Locate the {@link FormItem} within the {@link FormGrid}.
	 * 
	 * @param item Link reference.
	 * @return Returns the point of the item. If the item is not found, null is
	 *         returned.
	 */
	private Point locate(C item) {
		// Rows and columns are counted from 0, starting at -1 and incremented before use.
		int index = -1;
		for (R r : rows) {
			index++;
			int col = -1;
			// A null item array throws here; the rows are not checked.
			for (C element : r.getItems()) {
				col++;
				// This compares identity, not equals, and the first match wins.
				if (element == item) {
					return new Point(index, mapIndex(r, col));
				}
			}
		}
		return null;
	}

	/**
	 * Either branch brings the field into view: an unchanged caret is not set again, and the whole
	 * component is scrolled into view instead.
	 */
	private void setCaretSafely(JTextComponent component, int offset) {
		if (component.getCaretPosition() == offset) {
			component.scrollRectToVisible(new Rectangle(0, 0, component.getWidth(), component
					.getHeight()));
		} else {
			component.setCaretPosition(offset);
		}
	}

	/**
	 * Place the carat at the beginning of the line.
	 * 
	 * @param item Link reference.
	 */
	public void getPrevWord(C item) {
		Object selected = item;
		// Focus goes to the item itself. The caret is then set on its inner text editor, looked up
		// through InputField before TextFieldPanel. Items with no text editor only receive focus.
		if (selected instanceof Component) {
			((Component) selected).requestFocus();
		}
		if (selected instanceof InputField) {
			selected = ((InputField) selected).getEditor();
		}
		else if (selected instanceof TextFieldPanel) {
			selected = ((TextFieldPanel) selected).getInnerComponent();
		}
		if (selected instanceof JTextComponent) {
			setCaretSafely((JTextComponent) selected, 0);
		}
	}

	/**
	 * Focus the item and place the carat at the beginning of the line.
	 * 
	 * @param item Link reference.
	 */
	public void getNextWord(C item) {
		Object selected = item;
		if (selected instanceof Component) {
			((Component) selected).requestFocus();
		}
		if (selected instanceof InputField) {
			selected = ((InputField) selected).getEditor();
		}
		else if (selected instanceof TextFieldPanel) {
			selected = ((TextFieldPanel) selected).getInnerComponent();
		}
		if (selected instanceof JTextComponent) {
			setCaretSafely((JTextComponent) selected, 0);
		}
	}

	/**
	 * Focus the item and place its caret on the last line, horizontally
	 * aligned with the caret of the origin component.
	 * 
	 * @param pos Link reference.
	 * @param origin Component where the key was pressed.
	 */
	public void commitPrevious(C pos, JTextComponent origin) throws BadLocationException {
		Object selected = pos;

		// The origin caret location is read before focus moves. A null origin skips alignment.
		Point originRef = (origin == null) ? null : origin.getUI().modelToView(origin,
				origin.getCaretPosition()).getLocation();

		if (selected instanceof Component) {
			((Component) selected).requestFocus();
		}

		if (selected instanceof InputField) {
			selected = ((InputField) selected).getEditor();
		}
		else if (selected instanceof TextFieldPanel) {
			selected = ((TextFieldPanel) selected).getInnerComponent();
		}

		if (selected instanceof JTextComponent) {
			JTextComponent component = (JTextComponent) selected;
			int end = component.getDocument().getLength();
			if (originRef != null && origin != null) {
				try {
					// getX is relative to each component's own parent, so this shift aligns the
					// two only when both share a parent.
					int deltaX = (origin.getX() - component.getX());
					Rectangle bounds = component.getUI().modelToView(component, end);
					// This aims at the middle of the line that holds the end of the text, with x
					// clamped at 0. For example, caret x 40, origin x 120 and target x 100 give x
					// 60.
					Point targetRef = new Point(Math.max(0, originRef.x + deltaX), bounds.y + (bounds.height / 2));
					int marker = component.getUI().viewToModel(component, targetRef);

					if (marker > -1 && marker <= end) {
						// The guard on end keeps the incremented marker within the document.
						if (marker < end) {
							int x0 = component.getUI().modelToView(component, marker).x;
							// If the chosen offset lies left of the target point, the caret steps
							// one character right.
							if (x0 < targetRef.x) {
								++marker;
							}
						}
						setCaretSafely(component, marker);
					}
					else {
						setCaretSafely(component, end);
					}
				} catch (Exception ex) {
					component.scrollRectToVisible(new Rectangle(0, 0, component.getWidth(),
							component.getHeight()));
				}
			} else {
				setCaretSafely(component, end);
			}
		}
	}

	/**
	 * Focus the item and place its caret on the first line, horizontally
	 * aligned with the caret of the origin component.
	 * 
	 * @param item Link reference.
	 * @param pos Component where the key was pressed.
	 */
	public void commitNext(C item, JTextComponent pos) throws BadLocationException {

		Object selected = item;

		Point originRef = (pos == null) ? null : pos.getUI().modelToView(pos,
				pos.getCaretPosition()).getLocation();

		if (selected instanceof Component) {
			((Component) selected).requestFocus();
		}

		if (selected instanceof InputField) {
			selected = ((InputField) selected).getEditor();
		}
		else if (selected instanceof TextFieldPanel) {
			selected = ((TextFieldPanel) selected).getInnerComponent();
		}

		// Only JTextArea editors get a caret here; other targets only receive focus.
		if (selected instanceof JTextArea) {
			JTextArea component = (JTextArea) selected;
			int end = component.getDocument().getLength();

			if (originRef != null && pos != null) {
				int deltaX = (pos.getX() - component.getX());
				// y 0 targets the first line. Unlike commitPrevious, x is not clamped here.
				Point targetRef = new Point(originRef.x + deltaX, 0);
				int marker = component.getUI().viewToModel(component, targetRef);

				if (marker > -1 && marker <= end) {
					setCaretSafely(component, marker);
				} else {
					setCaretSafely(component, 0);
				}
			} else {
				setCaretSafely(component, 0);
			}
		}
	}

	/**
	 * Place the carat at the end of the text.
	 * 
	 * @param item Link reference.
	 */
	public void getNextLine(C item) {

		Object selected = item;
		if (selected instanceof Component) {
			((Component) selected).requestFocus();
		}
		if (selected instanceof InputField) {
			selected = ((InputField) selected).getEditor();
		}
		else if (selected instanceof TextFieldPanel) {
			selected = ((TextFieldPanel) selected).getInnerComponent();
		}
		if (selected instanceof JTextArea) {
			JTextArea component = (JTextArea) selected;
			String text = component.getText();
			if (text != null) {
				// This puts the caret after the last character, and only for a JTextArea.
				setCaretSafely(component, text.length());
			}
		}
	}

	/**
	 * Place the carat at the start of the text.
	 * 
	 * @param item Link reference.
	 */
	public void getPrevLine(C item) {

		Object selected = item;
		if (selected instanceof Component) {
			((Component) selected).requestFocus();
		}
		if (selected instanceof InputField) {
			selected = ((InputField) selected).getEditor();
		}
		else if (selected instanceof TextFieldPanel) {
			selected = ((TextFieldPanel) selected).getInnerComponent();
		}
		if (selected instanceof JTextArea) {
			setCaretSafely((JTextArea) selected, 0);
		}
	}

	/**
	 * Create the control to be added to the panel.
	 * 
	 * @param multiLine true if multiple lines are required.
	 * @param widthRatio Width ratio with respect to data entry area.
	 * @param text Text to be displayed.
	 * 
	 * @return input field to be inserted into the grid.
	 */
	protected InputField createInput(boolean multiLine, int widthRatio, String text) {
		// This is the hook for subclasses; addInput calls it for every input.
		return new InputField(multiLine, widthRatio, text);
	}

	/**
	 * Create a label.
	 * 
	 * @param text Label text.
	 * 
	 * @return Label for the form.
	 */
	protected final Component createLabel(String text) {
		JLabel label = new JLabel(text);
		label.setFont(label.getFont().deriveFont(Font.BOLD, UiScale.getInstance()
				.scale(14.0F)));
		label.setOpaque(true);
		label.setBackground(Color.decode("#E0E0E0"));
		label.setBorder(cellBorder());
		return label;
	}

	/**
	 * Create an {@link InputField} wired to the grid's key bindings.
	 * 
	 * @param multiLine If true, the height can be increased;
	 * @param widthRatio Width ratio with respect to data entry area.
	 * @param text Default input value.
	 * @param prompt Text to be initially displayed.
	 * @param b If false, the field is shown in a flat, toolbar-less style.
	 * 
	 * @return Adapting input field to be inserted into the grid.
	 * 
	 * @see FormGrid
	 */
	protected final InputField addInput(boolean multiLine, int widthRatio, String text,
			String prompt, boolean b) {
		// keyMap is added to both the field editor and the text area because InputField uses one
		// or the other depending on multiLine.
		InputField component = createInput(multiLine, widthRatio, text);
		JComponent inner = component.getEditor();
		inner.setBorder(cellBorder());
		component.getFieldEditor().addKeyListener(keyMap);
		component.getTextArea().addKeyListener(keyMap);
		// When b is false the field becomes read-only: editing is off, the toolbar is hidden, and
		// the background is set through both setters.
		if (!b) {
			component.setOpaque(true);
			component.setBackground(Color.decode("#F8F8F8"));
			component.setBackgroundColor(Color.decode("#F8F8F8"));
			component.setEditable(false);
			component.getToolbar().setVisible(false);
		}
		if (prompt != null) {
			// InputField shows text as a hint, so prompt, not text, becomes the actual value.
			component.setValueText(prompt);
		}
		return component;
	}

	// -----------------------------------------------------------------------
	//
	// ItemNavigator entry points. The key actions ask the navigator for a target and then move
	// focus to it; each entry forwards to the typed method above that does that step: the row
	// above (getNextWord) or below (getPrevWord), the item before (getPrevItem) or after
	// (getNextItem), the grid's first (getPrevLine) or last (getNextLine) item, and focusing the
	// target with the caret at its start or, for activateNext, at its end.
	//
	// -----------------------------------------------------------------------

	@SuppressWarnings("unchecked")
	public Object getPrevLine(Object item) {
		// C erases to FormItem, so this cast checks only FormItem at run time; null passes through
		// unchanged.
		return activatePrevious((C) item);
	}

	@SuppressWarnings("unchecked")
	public Object getNextLine(Object item) {
		return activateNext((C) item);
	}

	@SuppressWarnings("unchecked")
	public void commitNext(Object item, JTextComponent pos) throws BadLocationException {
		commitNext((C) item, pos);
	}

	@SuppressWarnings("unchecked")
	public void commitPrevious(Object item, JTextComponent origin) throws BadLocationException {
		commitPrevious((C) item, origin);
	}

	@SuppressWarnings("unchecked")
	public Object getNextWord(Object item) {
		return selectNextLine((C) item);
	}

	@SuppressWarnings("unchecked")
	public Object getPrevWord(Object item) {
		return selectPrevLine((C) item);
	}

	@SuppressWarnings("unchecked")
	public Object getPrevItem(Object item) {
		return getNextItem((C) item);
	}

	@SuppressWarnings("unchecked")
	public Object getNextItem(Object item) {
		return getPrevItem((C) item);
	}

	@SuppressWarnings("unchecked")
	public void selectPrevLine(Object item) {
		getPrevWord((C) item);
	}

	@SuppressWarnings("unchecked")
	public void selectNextLine(Object item) {
		getNextWord((C) item);
	}

	@SuppressWarnings("unchecked")
	public void activateNext(Object item) {
		getNextLine((C) item);
	}

	@SuppressWarnings("unchecked")
	public void activatePrevious(Object item) {
		getPrevLine((C) item);
	}
}
