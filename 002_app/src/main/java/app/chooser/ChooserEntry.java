package app.chooser;

import javax.swing.Icon;

import app.list.ComboItem;

/**
 * An entry of the element chooser: the name shown, a qualifier computed when first drawn (the
 * relationship's ends ...), the icon, the diagram, shape or model element it stands for, the
 * plain name it is sorted by, and the parent path added once the entry is looked at.
 */
class ChooserEntry extends ComboItem {

	private final LazyLabel label;
	private final String sortName;
	private String prefix;
	private boolean prefixSet;

	ChooserEntry(String displayName, LazyLabel label, Icon icon, Object value, String sortName) {
		super(displayName, icon, value);
		this.label = label;
		this.sortName = sortName;
	}

	String getDisplayName() {
		return getLabel();
	}

	@Override
	public String getSortText() {
		return sortName == null ? "" : sortName;
	}

	/** The lazily computed label and the parent path, where there are any; else null. */
	String getQualifier() {
		String qualifier = label == null ? null : label.getLabel();
		if (prefix != null) {
			qualifier = qualifier == null ? prefix : qualifier + " " + prefix;
		}
		return qualifier;
	}

	boolean hasPrefix() {
		return prefixSet;
	}

	void setPrefix(String prefix) {
		this.prefix = prefix;
		this.prefixSet = true;
	}
}
