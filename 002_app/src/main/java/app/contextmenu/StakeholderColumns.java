/*
 * Grid column behavior for EAStakeholderModel rows. The level-0 concernOutputs property is the
 * only supported element column, holding ArtifactNode values resolved through the concern-outputs
 * resolver. keyConcerns and stakeholderClass are written back as text, and stakeholderClass also
 * gets a combo box editor with choices from the stakeholder metamodel. Every row is applicable,
 * creation and editing are always allowed, and labels come from the message bundle.
 */
package app.contextmenu;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import app.choice.ChoiceCellEditor;
import app.torvenor.ArtifactNode;
import app.filter.GridPanel;
import app.filter.ResolverChain;
import app.filter.SearchRecord;
import app.i18n.Messages;
import app.metamodel.EnumPropertyDefinition;
import app.metamodel.PropertyDefinition;
import alvotor.metamodel.StakeholderDescriptor;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.EAStakeholderModel;
import app.workitem.transit.SelectionProperty;

/**
 * Implements custom actions that should occur when STAKEHOLDER type -related columns are shown in the grid editor. 
 */
public class StakeholderColumns extends ElementActions {

	public StakeholderColumns(GridPanel view, String licenseId) {
		super(view, licenseId);
	}

	@Override
	public boolean isApplicable(int row, AttributeDefinition attribute) {
		return true;
	}

	@Override
	public boolean isRowEnabled(int row, AttributeDefinition attribute) {
		// Only level 0 can be enabled, and only for name, keyConcerns, stakeholderClass and
		// concernOutputs. Any other property, or any other level, stays disabled.
		return attribute.getLevel() == 0 &&
			("name".equals(attribute.getPropertyName()) || "keyConcerns".equals(attribute.getPropertyName()) || "stakeholderClass".equals(attribute.getPropertyName())||"concernOutputs".equals(attribute.getPropertyName()));
	}

	@Override
	public boolean isSupported(AttributeDefinition attribute) {
		return attribute.getLevel() == 0 &&
			("concernOutputs".equals(attribute.getPropertyName()));
	}

	@Override
	public Class getElementClass(AttributeDefinition attribute) {
		if (attribute.getLevel() == 0 &&
			("concernOutputs".equals(attribute.getPropertyName()))) {
			return ArtifactNode.class;
		}
		return super.getElementClass(attribute);
	}
	
	@Override
	public Object getCellValue(SearchRecord record, AttributeDefinition attribute) {
		if (attribute.getLevel() == 0) {
			String name = attribute.getPropertyName();
			if ("concernOutputs".equals(name)) {
				return record.getValue(name, ResolverChain.ofConcernOutputs(getView(), getView().getProject().getModelRepository()));
			}
		}
		return super.getCellValue(record, attribute);
	}

	@Override
	public boolean applyValue(SearchRecord record, AttributeDefinition attribute, Object value) {
		// Reports success for every value without changing the record; only commitValue writes to
		// the element.
		return true;
	}

	@Override
	public boolean isInsertable(AttributeDefinition attribute) {
		// Every column except name accepts insertion.
		return !"name".equals(attribute.getPropertyName());
	}

	@Override
	public void commitValue(SearchRecord record, AttributeDefinition attribute, Object data) {
		if (attribute.getLevel() == 0) {
			// Assumes the row's element is an EAStakeholderModel; otherwise the cast throws. Only
			// String data is written, so null or non-String values are ignored, as are properties
			// such as name or concernOutputs.
			EAStakeholderModel element = (EAStakeholderModel) record.getElement();
			if ("keyConcerns".equals(attribute.getPropertyName()) && data instanceof String) {
				element.setKeyConcerns((String) data);
			} else if ("stakeholderClass".equals(attribute.getPropertyName()) && data instanceof String) {
				element.setStakeholderClass((String) data);
			}
		}
	}

	@Override
	protected boolean isCellSelectable(AttributeDefinition attribute, JTable table, int col) {
		if(attribute.getLevel() == 0 && "stakeholderClass".equals(attribute.getPropertyName())) {
			// A new descriptor is read on each call, and the new choice editor replaces any editor
			// the column already had.
			StakeholderDescriptor descriptor = new StakeholderDescriptor();
			// Enumerated choices are fixed; otherwise the combo is editable
			PropertyDefinition ad= descriptor.getPropertyDefinition("stakeholderClass");
			String[] choices;
			boolean editable=false;
			if(ad instanceof EnumPropertyDefinition)
				choices=((EnumPropertyDefinition)ad).getEnumeration().getValues();
			else{
				// When the definition is not enumerated, the choices come from a throwaway
				// EAStakeholderModel's selection property, and the combo then also accepts typed
				// values.
				choices=((SelectionProperty) new EAStakeholderModel(descriptor).getModelPropertyByName("stakeholderClass")).getChoices();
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
