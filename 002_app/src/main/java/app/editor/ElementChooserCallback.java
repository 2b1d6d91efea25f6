package app.editor;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import app.diagram.DiagramElement2;
import app.list.ComboItem;

/**
 * What the element chooser (the dialog that finds a diagram, a shape or a model element by its
 * name and goes to it) asks of the workbench: its entries, their order and drawing, and what
 * choosing one does. A state token of 2 asks for diagrams only.
 */
public interface ElementChooserCallback {

	/** The entries the chooser lists for the state token. */
	ArrayList getItems(char stateToken);

	/** The order of two entries (as a Comparator does). */
	int compareItems(Object o1, Object o2);

	/** The text of an entry that the typed text is matched against. */
	CharSequence displayText(ComboItem item);

	ListCellRenderer createRenderer();

	/** Whether the entry (or the typed text, where no entry is chosen) may be chosen. */
	boolean isSelectable(ComboItem selItem, String adHocResult);

	/** Goes to the chosen entry; comp is the chooser. */
	void activate(ComboItem selItem, boolean custom, String adHocResult, Component comp);

	/** The shape the entry stands for, if any; completes the entry's parent path on first call. */
	DiagramElement2 resolveConnector(Object entry);

	/** Adds the workbench's own options (check boxes) to the chooser's pane. */
	void installCheckBox(JPanel pane, char stateToken);

	/** Whether an option changed since the last call, so the entries must be asked again. */
	boolean consumeChanged();

	/** The chooser's title. */
	String getTitle();
}
