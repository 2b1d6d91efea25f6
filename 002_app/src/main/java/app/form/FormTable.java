/*
 * Two-column form grid: the left column shows each row definition's name and the right column its
 * resolved display text. initRows turns each detail row model into a FieldEntry. buildLayout then
 * adds a header label per column and one FormRow of two InputFields per entry. Value cells get a
 * FocusHandler, so edits flow back into the entry and, on OK, into the ValueContext.
 */
package app.form;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.text.JTextComponent;

import app.i18n.Messages;
import app.tagging.ValueContext;
import app.workitem.transit.EAWorkItemDiagramWithDetailRowDefinitionModel;

class FormTable extends FormRowsPanel {
	
	private FormPanel form;
	ValueContext context;
	FieldEntry[] fieldEntries;
	private int splitPercent;

	public FormTable(FormPanel form, ValueContext context, EAWorkItemDiagramWithDetailRowDefinitionModel[] detailRows, int splitPercent) {
		// The arguments are packed in the order initRows reads them: form, context, rows, split.
		super(new Object[] { form, context, detailRows, Integer.valueOf(splitPercent) });
	}

	@Override
	protected void initRows(Object[] params) {
		
		form= (FormPanel)params[0];
		context= (ValueContext)params[1];
		
		EAWorkItemDiagramWithDetailRowDefinitionModel[] detailRowModels= (EAWorkItemDiagramWithDetailRowDefinitionModel[])params[2];
		
		FieldEntry[] items= new FieldEntry[detailRowModels.length];
		int index= -1;
		for (final EAWorkItemDiagramWithDetailRowDefinitionModel detailRowModel: detailRowModels) {
			
			index++;
			final FieldEntry item= new FieldEntry(context, detailRowModel);
			items[index]= item;
		}
		fieldEntries= items;
		
		splitPercent= ((Integer)params[3]).intValue();
	}

	@Override
	protected void buildLayout() {
		
		int totalInsets= 0;
		
		final int translationIndex= 0;
		final int metaModelIndex= translationIndex + 1;
		final int columns= 2;
		
		final GridBagConstraints[] c= new GridBagConstraints[columns];
		// Column weights come from the split; a split of 30 gives weights 0.3 and 0.7 and input
		// widths 3000 and 7000.
		final int[] splits= new int[] { splitPercent, 100-splitPercent };
		
		for (int col= 0; col < columns; ++col) {
			final GridBagConstraints c1= new GridBagConstraints();
			c1.weightx= splits[col] / 100f;
			c1.fill= GridBagConstraints.BOTH;
			c1.anchor= GridBagConstraints.NORTHWEST;
			c1.insets.right= 1;
			c1.insets.bottom= 1;
			if (col == columns-1) c1.gridwidth= GridBagConstraints.REMAINDER;
			
			c[col]= c1;
			// Each column adds its left and right inset, 0 plus 1, so two columns give a label
			// offset of 2.
			totalInsets += c1.insets.left + c1.insets.right;
		}
		
		int columnOffsetLabels= totalInsets;
		super.setLabelWidth(columnOffsetLabels);
		
		Component[] labels= new Component[2];
		for (int col= 0; col < columns; ++col) {
			String label;
			// The left header is the localized "Name"; the right header shows the context
			// element's nickname.
			if (col == translationIndex) label= Messages.get("Name");
			else label= context.element.getNickname();
			
			final Component comp= super.createLabel(label);
			add(comp, c[col]);
			labels[col]= comp;
		}
		
		for (final FieldEntry item : fieldEntries) {
			
			final FormRow entry= new FormRow(new InputField[2]);
			
			for (int col= 0; col < columns; ++col) {
				
				// Only the value column of an entry with type 3 is editable; name cells never are.
				boolean editable= col == metaModelIndex && item.type == 3;
				String label= null;
				String value;
				boolean highlightState;
				if (col == translationIndex) {
					value= item.element.getName();
					highlightState= false;
				}
				else {
					value= item.displayText;
					highlightState= true;
				}
				
				InputField row= super.addInput(editable, splits[col] * 100, label, value, highlightState);
				// Only value cells get a focus handler, since only they write back into the
				// entry's display text.
				if (highlightState) row.getTextComponent().addFocusListener(new FocusHandler(item, row, form));
				if (col != translationIndex) {
					// Value cells of type 8 get a date editor and those of type 9 a time editor;
					// other types keep the plain input.
					switch (item.type) {
					
					case 8:
						row.bindDateEditor((String)null);
						break;
					case 9:
						row.bindTimeEditor(null);
						break;
					default:
						break;
					}
				}
				
				add(row, c[col]);
				
				entry.cells[col]= row;
			}
			
			super.addRow(entry);
		}
	}
	
	/**
	 * Returns the InputField itself, or for a text component its nearest InputField ancestor.
	 * Anything else, including a text component outside any InputField, yields null.
	 */
	public InputField findRow(Component src) {
		
		if (src instanceof InputField) return (InputField)src;
		else if (src instanceof JTextComponent) {
			
			Component comp= src.getParent();
			while (comp != null) {
				if (comp instanceof InputField) return (InputField)comp;
				comp= comp.getParent();
			}
		}
		
		return null;
	}
	
	public Object getItem (Component src) {
		return findRow(src);
	}
}
