/*
 * Grid column behavior for Communication rows. Level-7 attributes and the presenters and audiences
 * properties are supported columns whose cells hold DocumentationNode or RoleNode values resolved
 * from child elements. Purpose and timeFrequency are edited as text and written back to the
 * Communication, and timeFrequency also gets a combo box editor with choices from the metamodel.
 * Every row is applicable, creation and editing are always allowed, and labels come from the
 * message bundle.
 */
package app.contextmenu;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import app.choice.ChoiceCellEditor;
import app.torvenor.DocumentationNode;
import app.torvenor.RoleNode;
import app.filter.GridPanel;
import app.filter.ResolverChain;
import app.filter.SearchRecord;
import app.i18n.Messages;
import app.metamodel.EnumPropertyDefinition;
import app.metamodel.ModelDescriptor;
import app.metamodel.PropertyDefinition;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.Communication;
import app.workitem.transit.SelectionProperty;

/**
 * Implements custom actions that should occur when PRESENTATION type -related columns are shown in the grid editor. 
 */
public class PresentationColumns extends ElementActions {

	public PresentationColumns(GridPanel view, String licenseId) {
		super(view, licenseId);
	}

	@Override
	public boolean isApplicable(int row, AttributeDefinition attribute) {
		return true;
	}

	@Override
	public boolean isRowEnabled(int row, AttributeDefinition attribute) {
		// A cell is enabled for every level-7 attribute and, at level 0, only for name, purpose,
		// presenters, audiences and timeFrequency. Any other level-0 property stays disabled.
		return attribute.getLevel() == 7 ||
			(attribute.getLevel() == 0 &&
			("name".equals(attribute.getPropertyName()) || "purpose".equals(attribute.getPropertyName()) || "presenters".equals(attribute.getPropertyName()) || "audiences".equals(attribute.getPropertyName()) || "timeFrequency".equals(attribute.getPropertyName())));
	}

	@Override
	public boolean isSupported(AttributeDefinition attribute) {
		return attribute.getLevel() == 7 ||
			(attribute.getLevel() == 0 &&
			("presenters".equals(attribute.getPropertyName()) || "audiences".equals(attribute.getPropertyName())));
	}

	@Override
	public Class getElementClass(AttributeDefinition attribute) {
		if (attribute.getLevel() == 7) {
			return DocumentationNode.class;
		} else if (attribute.getLevel() == 0 &&
			("presenters".equals(attribute.getPropertyName()) || "audiences".equals(attribute.getPropertyName()))) {
			return RoleNode.class;
		}
		return super.getElementClass(attribute);
	}
	
	@Override
	public Object getCellValue(SearchRecord record, AttributeDefinition attribute) {
		if (attribute.getLevel() == 7) {
			// Every level-7 cell reads the record's Child value rather than its own property name,
			// so all such columns resolve through the same children resolver.
			return record.getValue("Child",
				ResolverChain.ofChildren(getView(), getView().getProject().getModelRepository()));
		} else if (attribute.getLevel() == 0) {
			String name = attribute.getPropertyName();
			if ("presenters".equals(attribute.getPropertyName()) || "audiences".equals(attribute.getPropertyName())) {
				return record.getValue(name, ResolverChain.ofChildren(getView(), getView().getProject().getModelRepository()));
			}
		}
		return super.getCellValue(record, attribute);
	}

	@Override
	public boolean applyValue(SearchRecord record, AttributeDefinition attribute, Object value) {
		// Reports success for every value without changing the record; only commitValue below
		// writes to the element.
		return true;
	}

	@Override
	public boolean isInsertable(AttributeDefinition attribute) {
		// Every column except name allows insertion, at any level.
		return !"name".equals(attribute.getPropertyName());
	}

	@Override
	public void commitValue(SearchRecord record, AttributeDefinition attribute, Object data) {
		if (attribute.getLevel() == 0) {
			// Assumes each row's element is a Communication; otherwise the cast throws
			// ClassCastException. Only String data is written, so null or non-String values are
			// ignored, and so is every property other than purpose and timeFrequency.
			Communication element = (Communication) record.getElement();
			if ("purpose".equals(attribute.getPropertyName()) && data instanceof String) {
				element.setPurpose((String) data);
			} else if ("timeFrequency".equals(attribute.getPropertyName()) && data instanceof String) {
				element.setTimeFrequency((String) data);
			}
		}
	}

	@Override
	protected boolean isCellSelectable(AttributeDefinition attribute, JTable table, int col) {
		if(attribute.getLevel() == 0 && "timeFrequency".equals(attribute.getPropertyName())) {
			// A new descriptor is built on each call, and the new choice editor replaces any
			// editor the column already had.
			ModelDescriptor descriptor = new ModelDescriptor();
			// Enumerated choices are fixed; otherwise the combo is editable
			PropertyDefinition ad = descriptor.getPropertyDefinition("timeFrequency");
			String[] choices;
			boolean editable=false;
			if(ad instanceof EnumPropertyDefinition)
				choices=((EnumPropertyDefinition)ad).getEnumeration().getValues();
			else{
				// When the definition is not enumerated, the choices come from a throwaway
				// Communication's selection property, and the combo then also accepts typed
				// values.
				choices=((SelectionProperty) new Communication(descriptor).getModelPropertyByName("timeFrequency")).getChoices();
				editable=true;
			}
			ChoiceCellEditor choice = new  ChoiceCellEditor(choices);
			((JComboBox) choice.getComponent()).setEditable(editable);
			TableColumn tc = table.getColumnModel().getColumn(col);
			tc.setCellEditor(choice);
			return true;
		}
		return super.isCellSelectable(attribute, table, col);
	}

	@Override
	public boolean isCreationAllowed() {
		return true;
	}
	
	@Override
	public boolean isEditable(AttributeDefinition attribute) {
		return true;
	}
	
	@Override
	public String getElementLabel(AttributeDefinition attribute) {
		// The message key is the attribute's name, not its property name.
		return Messages.getLabel(attribute.getName());
	}

}
