/*
 * Describes one column of a generated report. A column has a numeric type, an optional key and a
 * title. It also carries a mutable text suffix and a validity flag. The static factories pick the
 * type, the key and a translated title. create builds the column from an AttributeDefinition, then
 * sets its position, binding and source name. Identity for equals and matches rests on type and
 * key alone. Later fields track a next level index for multiple hierarchies and the column's place
 * in the column table.
 */
package app.docgen.columns;

import v.fields.FieldDefinition;
import app.i18n.Messages;
import app.i18n.Translator;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.ElementFilter;
import app.workitem.transit.SortColumnElement;
import app.naming.NameUtil;
import app.workitem.GridDiagramUtil;

public class ReportColumn {
	private final int type;
	private final String key;
	private final String title;
	/**
	 * Shown in brackets after the title by getFullTitle; the factories set it to "P", or "TV" for
	 * text variables.
	 */
	private String text;
	private final String name;
	private boolean valid = true;
	private boolean hasNextIndex = false;
	private int nextIndex = 0;

	/**
	 * Dispatches on the attribute type, 0 to 7, to the matching factory. The filter is used only
	 * for type 0, where it must not be null because createFromColumnMeta calls it. Any other type
	 * gives an invalid "Unknown Column" that keeps the raw type and key. Every result then takes
	 * the given position, the attribute as its binding, and the attribute's source name.
	 */
	public static ReportColumn create(AttributeDefinition attribute, String name, int row, int col, ElementFilter filter) {
		ReportColumn column = null;
		String key = attribute.getKey();
		int type = attribute.getType();
		switch(type) {
		case 0:
			column = createFromColumnMeta(filter, key, name);
			break;
		case 1:
			column = createTextVariable(key, name);
			break;
		case 2:
			column = createViewCount(name);
			break;
		case 3:
			column = createRelatedUseCases(name);
			break;
		case 4:
			column = createSubDiagrams(name);
			break;
		case 5:
			column = createLevel(key, name);
			break;
		case 6:
			column = createUserStories(name);
			break;
		case 7:
			column = createChildren(name);
			break;
		default:
			column = new ReportColumn(attribute.getType(), key, name, Messages.get("Unknown Column"), "P");
			column.setValid(false);
		}
		column.setPosition(row, col);
		column.setBinding(attribute);
		column.setSourceName(attribute.getSourceName());
		return column;
	}

	public static ReportColumn createForField(String prefix, FieldDefinition meta, String name) {
		return createFromColumn(prefix, meta.getKey(), name);
	}

	/**
	 * A null prefix gives a null filter for the title lookup. For example, prefix "Actor" with key
	 * "goals" yields a type 0 column keyed "goals2".
	 */
	public static ReportColumn createFromColumn(String prefix, String key, String name) {
		// Actor goals and use case rank are stored under their own keys
		if ("Actor".equals(prefix) && "goals".equals(key)) {
			key = "goals2";
		} else if ("UseCase".equals(prefix) && "rank".equals(key)) {
			key = "ucRank";
		}
		ElementFilter filter = prefix == null ? null: new ElementFilter(new String[]{prefix});
		String title = GridDiagramUtil.formatColumnTitle(0, key, filter, true);
		return new ReportColumn(0, key, name, title, "P");
	}

	/**
	 * Same key rewrite as createFromColumn, but the element kinds are taken from an existing
	 * filter rather than a single prefix.
	 */
	private static ReportColumn createFromColumnMeta(ElementFilter filter, String key, String name) {
		if (filter.includes("Actor") && "goals".equals(key)) {
			key = "goals2";
		} else if (filter.includes("UseCase") && "rank".equals(key)) {
			key = "ucRank";
		}
		String title = GridDiagramUtil.formatColumnTitle(0, key, filter, true);
		return new ReportColumn(0, key, name, title, "P");
	}

	public static ReportColumn createTextVariable(String key, String name) {
		return new ReportColumn(1, key, name, key, "TV");
	}

	public static ReportColumn createViewCount(String name) {
		return new ReportColumn(2, null, name, Messages.get("View Count"), "P");
	}

	public static ReportColumn createRelatedUseCases(String name) {
		return new ReportColumn(3, null, name, Messages.get("Related Use Cases"), "P");
	}

	public static ReportColumn createUserStories(String name) {
		return new ReportColumn(6, null, name, Messages.get("User Stories"), "P");
	}

	public static ReportColumn createSubDiagrams(String name) {
		return new ReportColumn(4, null, name, Messages.get("Sub Diagrams"), "P");
	}

	public static ReportColumn createLevel(String key, String name) {
		// The key becomes part of the translated title. Key "2" looks up "Level 2".
		return new ReportColumn(5, key, name, Messages.get("Level " + key), "P");
	}

	public static ReportColumn createLevelHeader(String name) {
		return new ReportColumn(5, null, name, Messages.get("Level"), "P");
	}

	public static ReportColumn createChildren(String name) {
		return new ReportColumn(7, null, name, Translator.getInstance().translate("Children"), "P");
	}

	/**
	 * Private, so columns are only built through the static factories.
	 */
	private ReportColumn(int type, String key, String name, String title, String text) {
		this.type = type;
		this.key = key;
		this.name = name;
		this.title = title;
		this.text = text;
	}

	public int getType() {
		return type;
	}

	public String getKey() {
		return key;
	}

	public String getDisplayTitle() {
		if(hasNext()) {
			// Shows the next index counted from 1. nextIndex 0 displays "(next: 1)".
			return title + " " + Messages.get("(next: {0})", new String[]{String.valueOf(nextIndex + 1)});
		}
		return title;
	}

	/**
	 * A title "Name" with text "P" gives "Name (P)".
	 */
	public String getFullTitle() {
		return title + " (" + text + ")";
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getName() {
		return name;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public boolean isValid() {
		return valid;
	}

	// //////////////////////////////////////////////////////////////////////
	// Attributes related to multiple hierarchies.
	// These attributes are NOT checked by equals(Object).
	// //////////////////////////////////////////////////////////////////////
	public void setNextIndex(int nextIndex) {
		// The flag stays set once a next index is given; nothing in this class clears it.
		this.hasNextIndex = true;
		this.nextIndex = nextIndex;
	}

	public boolean hasNext() {
		return hasNextIndex;
	}

	public ReportColumn nextSibling() {
		// Increments before building, so a column with nextIndex 2 moves to 3 and returns a level
		// column keyed "3". The new column has no next index of its own.
		nextIndex++;
		return ReportColumn.createLevel(String.valueOf(nextIndex), name);
	}

	public String toString() {
		return title;
	}

	// //////////////////////////////////////////////////////////////////////
	// Attributes related to column table
	// //////////////////////////////////////////////////////////////////////
	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}

	public void setPosition(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public void setBinding(AttributeDefinition binding) {
		this.binding = binding;
	}

	public AttributeDefinition getBinding() {
		return this.binding;
	}

	public void setSourceName(String dfName) {
		this.sourceName = dfName;
	}

	public String getSourceName() {
		return this.sourceName;
	}

	public static final int KIND_NAME = 0;
	public static final int KIND_ID = 1;
	public static final int KIND_NAME_ID = 2;

	/**
	 * Row 0 and col -1 are the values before setPosition is called. The table renderer shows its
	 * indicator only for rows other than 0.
	 */
	private int row = 0;
	private int col = -1;
	private AttributeDefinition binding;
	private String sourceName;

	/**
	 * Besides identity, two columns are equal when their types match and their keys are both null
	 * or equal. Name, title, text, validity and position are ignored.
	 */
	public boolean equals(Object obj) {
		if(super.equals(obj)) {
			return true;
		}
		if (obj instanceof ReportColumn) {
			ReportColumn rc = (ReportColumn)obj;
			return type == rc.getType() &&
					(key == null && rc.getKey() == null || (key != null && key.equals(rc.getKey())));
		}
		return false;
	}

	/**
	 * For types 0, 1 and 5 the keys must also agree, with null and empty keys treated as the same.
	 * Every other type matches on type alone.
	 */
	public boolean matches(AttributeDefinition meta) {
		if (type == meta.getType()) {
			switch(type) {
			case 0:
			case 1:
			case 5:
				if (key == null || key.length() == 0) {
					return meta.getKey() == null || meta.getKey().length() == 0;
				} else {
					return key.equals(meta.getKey());
				}
			default:
				return true;
			}
		}
		return false;
	}

	public boolean matchesElement(SortColumnElement element) {
		// A column without a binding never matches. Otherwise the binding's id is compared with
		// the id derived from the element's column address.
		if (binding != null) {
			return binding.getId().equals(NameUtil.toId(element.getColumnAddress()));
		}
		return false;
	}

}
