/*
 * Grid column behavior for the level-0 REFERENCE1 and references properties. Both are supported,
 * read-only element-list columns whose values are read from the record with no resolver. Rows of
 * other columns are applicable and enabled only if the access rules allow the owner of the row's
 * source key. Creation and insertion are never allowed, and isCellSelectable installs a renderer
 * per column.
 */
package app.contextmenu;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import app.access.AccessRules;
import app.filter.ElementListValue;
import app.filter.ElementListRenderer;
import app.filter.GridPanel;
import app.filter.ResolverChain;
import app.filter.RuleTextRenderer;
import app.filter.SearchRecord;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.TaggedValueContainerImpl;
import app.storage.ElementOwner;

/**
 * Implements custom actions that should occur when reference
 * columns are shown in the grid editor.
 */
public class ReferenceColumns extends ElementActions {

	public ReferenceColumns(GridPanel view, String licenseId) {
		super(view, licenseId);
	}

	@Override
	public boolean isCreationAllowed() {
		return false;
	}

	@Override
	public boolean isSupported(AttributeDefinition attribute) {
		if (attribute.getLevel() == 0 &&
			(SearchRecord.REFERENCE1.equals(attribute.getPropertyName()) ||
			"references".equals(attribute.getPropertyName()))) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isInsertable(AttributeDefinition attribute) {
		return false;
	}

	@Override
	public Class getElementClass(AttributeDefinition attribute) {
		if (attribute.getLevel() == 0 &&
			(SearchRecord.REFERENCE1.equals(attribute.getPropertyName()) ||
			"references".equals(attribute.getPropertyName()))) {
			return ElementListValue.class;
		}
		// Returns null for any other column instead of deferring to the superclass; getCellValue
		// does the same.
		return null;
	}

	@Override
	public Object getCellValue(SearchRecord record, AttributeDefinition attribute) {
		if (attribute.getLevel() == 0 &&
			(SearchRecord.REFERENCE1.equals(attribute.getPropertyName()) ||
			"references".equals(attribute.getPropertyName()))) {
			String name = attribute.getPropertyName();
			return record.getValue(name, (ResolverChain) null);
		}
		return null;
	}

	/**
	 * Checks the access rules for the owner of the specified row
	 * @param row The table row
	 * @return <code>true</code> if the access check fails; <code>false</code> if the row has no owner
	 */
	private boolean isRestricted(int row) {
		// A row the model returns as null, or whose source is not a TaggedValueContainerImpl,
		// counts as unrestricted, as does one with no owner.
		SearchRecord record = getView().getTableModel().getRow(row);
		if (record != null && record.getSource() instanceof TaggedValueContainerImpl) {
			ElementOwner ou = ((TaggedValueContainerImpl) record.getSource()).getOwner(record.getSourceKey());
			if (ou != null) {
				// The owner and the record's source key both go to AccessRules, and a failed check
				// marks the row as restricted.
				return !AccessRules.checkAccess(ou, record.getSourceKey());
			}
		}
		return false;
	}

	@Override
	public boolean isApplicable(int row, AttributeDefinition attribute) {
		// Reference columns apply to every row, restricted or not; only other columns consult the
		// access check.
		if (attribute.getLevel() == 0 &&
			(SearchRecord.REFERENCE1.equals(attribute.getPropertyName()) ||
			 "references".equals(attribute.getPropertyName()))) {
			return true;
		}
		if (!isRestricted(row)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isRowEnabled(int row, AttributeDefinition attribute) {
		if (attribute.getLevel() == 0 &&
			(SearchRecord.REFERENCE1.equals(attribute.getPropertyName()) ||
			 "references".equals(attribute.getPropertyName()))) {
			// Reference columns are read-only
			return false;
		}
		// Uses the same owner lookup and access check as isRestricted; a row that passes falls
		// through to the superclass rule.
		SearchRecord record = getView().getTableModel().getRow(row);
		if (record != null && record.getSource() instanceof TaggedValueContainerImpl) {
			ElementOwner cr = ((TaggedValueContainerImpl) record.getSource()).getOwner(record.getSourceKey());
			if (cr != null) {
				if (!AccessRules.checkAccess(cr, record.getSourceKey())) {
					return false;
				}
			}
		}

		// Default
		return super.isRowEnabled(row, attribute);
	}

	@Override
	protected boolean isCellSelectable(AttributeDefinition attribute, JTable table, int column) {
		if (attribute.getLevel() == 0) {
			if (SearchRecord.REFERENCE1.equals(attribute.getPropertyName())) {
				// REFERENCE1 gets the colored ReferenceCellRenderer and references gets the plain
				// ElementListRenderer. Each is installed on the whole column.
				ElementListRenderer renderer = new ReferenceCellRenderer(this, getView());
				TableColumn tc = table.getColumnModel().getColumn(column);
				tc.setCellRenderer(renderer);
				return true;
			} else if ("references".equals(attribute.getPropertyName())) {
				ElementListRenderer renderer = new ElementListRenderer(getView());
				TableColumn tc = table.getColumnModel().getColumn(column);
				tc.setCellRenderer(renderer);
				return true;
			}
		}

		// A level-0 ruleText column gets the rule text renderer, and any other column returns
		// false without consulting the superclass.
		if (attribute.getLevel() == 0 &&
			"ruleText".equals(attribute.getPropertyName())) {
			TableColumn tc = table.getColumnModel().getColumn(column);
			tc.setCellRenderer(new RuleTextRenderer(getView()));
			return true;
		}

		return false;
	}

}
