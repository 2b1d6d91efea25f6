/*
 * Modal dialog that edits a form part's name, description, instructions and the order of its sub
 * items. showDialog creates the editor, builds its parts and shows it. buildContentPanel fills the
 * fields from the part, and onApply checks the name, writes every value back and sets OK before
 * closing.
 */
package app.lanrarix;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.box.Dialogs;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.form.HtmlStyle;
import v.bwb.ComponentWrapper;
import app.i18n.Messages;
import app.modelmenu.ElementCellRenderer;
import app.modelmenu.ElementItem;
import app.project.Project;
import app.util.UiScale;
import app.gate.ActionGate;
import app.layout.ConstraintsBuilder;
import app.texteditor.ProjectContext;
import app.texteditor.TextEditorPane;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.WorkItemDefinition;

public class PartEditor extends AbstractDialog {
	private WorkItemDefinition part;
	private JTextField nameField;
	private ComponentWrapper descriptionPane;
	private ComponentWrapper instructionsPane;
	/**
	 * Holds one ElementItem per meta-model element of the part's artifact definitions; onApply
	 * writes the list's order back.
	 */
	private DefaultListModel itemsModel;

	public static int edit(WorkItemDefinition def, Component parent) {
		String title = Messages.translate("Configure Part of Form");
		return showDialog(def, parent, title);
	}

	/**
	 * Returns the modal result; only a completed onApply sets it to OK.
	 */
	private static int showDialog(WorkItemDefinition def, Component parent,
			String title) {
		DialogBuilder b = DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
		PartEditor conf = new PartEditor(def);
		b.setContent(conf);
		conf.setDialogTitle(title);
		conf.buildParts();
		conf.setPreferredDialogSize(600, 500);
		return b.showModal();
	}

	private PartEditor(WorkItemDefinition def) {
		super(null, null, container, new Object[] { def });
	}

	@Override
	protected void loadArguments(Object[] era) {
		super.loadArguments(era);
		// era[0] is the definition passed by the constructor; buildContentPanel and onApply both
		// read it from this field.
		this.part = (WorkItemDefinition) era[0];
	}

	@Override
	public Component getExtraPanel() {
		return null;
	}

	@Override
	public Component buildContentPanel() {
		// first line: name
		JLabel label = new JLabel(Messages.translate("Name:"));
		JTextField nameText = new JTextField(part.getNickname());

		Project project = part.getModelRepository().getProject();
		// One project context is shared by both HTML editors.
		ProjectContext ctx = new ProjectContext(project, true);

		// next lines: description and instructions
		JLabel descLabel = new JLabel(Messages.translate("Description:"));
		ComponentWrapper descWrapper = new ComponentWrapper(ctx,
				new HtmlStyle());
		TextEditorPane descArea = new TextEditorPane(descWrapper, project, 0,
				false);
		descWrapper.getContentPane().add(descArea, "North");

		JLabel instrLabel = new JLabel(Messages.translate("Instructions:"));
		ComponentWrapper instrWrapper = new ComponentWrapper(ctx,
				new HtmlStyle());
		TextEditorPane instArea = new TextEditorPane(instrWrapper, project, 0,
				false);
		instrWrapper.getContentPane().add(instArea, "North");

		JLabel itemLabel = new JLabel(Messages.translate("Sub Items (Artifact / Sub-Part):"));
		DefaultListModel itemsModel = new DefaultListModel();
		JList itemsList = new JList(itemsModel);
		itemsList.setCellRenderer(new ElementCellRenderer());
		// The list sits inside an action gate sized to a scaled 100 by 80, which is also its
		// minimum, so the layout cannot shrink it below that size.
		ActionGate actionGate2 = new ActionGate(itemsList);
		actionGate2.setPreferredSize(UiScale.getInstance().scaleSize(100, 80));
		actionGate2.setMinimumSize(actionGate2.getPreferredSize());

		JPanel panel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);
		ConstraintsBuilder b = new ConstraintsBuilder();
		// Labels are anchored west; every label except the name label is top-aligned beside its
		// taller field.
		b.setAnchor(GridBagConstraints.WEST);
		layout.setConstraints(label, b.build());
		b.alignTop();
		layout.setConstraints(descLabel, b.build());
		layout.setConstraints(instrLabel, b.build());
		layout.setConstraints(itemLabel, b.build());

		// The name field and item list fill horizontally and take the full width weight.
		// Description and instructions then fill both ways and share extra height 0.3 to 0.7, so
		// 100 spare pixels give 30 and 70.
		b.constraints.setFill(GridBagConstraints.HORIZONTAL);
		b.constraints.setPadding(5);
		b.setWeightX(1.0);
		b.lastInRow();
		layout.setConstraints(nameText, b.build());
		layout.setConstraints(actionGate2, b.build());
		b.fillBoth();
		b.setWeightY(0.3);
		layout.setConstraints(descWrapper, b.build());
		b.setWeightY(0.7);
		layout.setConstraints(instrWrapper, b.build());

		panel.add(label);
		panel.add(nameText);

		panel.add(descLabel);
		panel.add(descWrapper);
		panel.add(instrLabel);
		panel.add(instrWrapper);
		panel.add(itemLabel);
		panel.add(actionGate2);

		this.nameField = nameText;
		this.descriptionPane = descWrapper;
		this.instructionsPane = instrWrapper;
		this.itemsModel = itemsModel;

		descWrapper.setDecoration(0);
		instrWrapper.setDecoration(0);

		String desc = part.getDocumentationOrPlain(true);
		descWrapper.setHtml(desc);
		String inst = part.getInstructionsOrPlain(true);
		instrWrapper.setHtml(inst);

		// The collection may be null, so a null or an empty collection both leave the list empty.
		ElementCollection coll = part.ensureArtifactDefinitions(false);
		if (coll != null && coll.metaModelElementCount() > 0) {
			ModelElement2[] metaElems = coll.toMetaModelElementArray();
			for (ModelElement2 metaElem : metaElems) {
				// Items are appended in the collection's order, so the list starts in the part's
				// current order.
				DefaultListModel model = (DefaultListModel) itemsList.getModel();
				ElementItem elemItem = new ElementItem(metaElem);
				model.addElement(elemItem);
			}
		}

		return panel;
	}

	@Override
	protected void onApply() {
		super.onApply();

		String name = nameField.getText();
		// A null, empty or blank name shows an error, refocuses the field and returns before
		// anything is written, so the dialog stays open.
		if (name == null || name.trim().length() == 0) {
			Dialogs.showMessage(this,
					Messages.translate("Please input the part name."), getDialogTitle(),
					JOptionPane.ERROR_MESSAGE);
			nameField.requestFocus();
			return;
		}
		part.setNickname(name);

		// Description and instructions are each stored as HTML and as plain text.
		part.setDocumentation(descriptionPane.getHtml(true));
		part.setDocumentationPlain(descriptionPane.getPlainText(true));
		part.setInstructions(instructionsPane.getHtml(true));
		part.setInstructionsPlain(instructionsPane.getPlainText(true));

		// Rebuilds a collection in the list's display order from each item's meta-model element.
		ElementCollection coll = new ModelElementList();
		int count = itemsModel.getSize();
		for (int i = 0; i < count; i++) {
			ElementItem elemItem = (ElementItem) itemsModel.get(i);
			ModelElement2 metaElem = elemItem.element.getMetaModelElement();
			coll.addMetaModelElement(metaElem);
		}

		// The reorder runs only when the list holds items, and it fetches the definitions with
		// true for writing; an empty list leaves the stored order unchanged.
		if (coll.metaModelElementCount() > 0) {
			part.ensureArtifactDefinitions(true).reorderMetaModelElements(coll);
		}

		setResult(OK);
		closeDialog();
	}

	@Override
	protected void onCancel() {
		super.onCancel();
		// Cancel closes without writing any field back to the part.
		closeDialog();
	}
}
