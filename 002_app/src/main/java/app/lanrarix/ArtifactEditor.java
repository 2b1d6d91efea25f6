/*
 * Modal dialog that edits an artifact's name, prefix and suffix and, for transition targets and
 * definition elements, its viewpoint. Static entry points pick a title and go through
 * showArtifactDialog, which returns the builder's modal result. loadArguments gathers viewpoints
 * from every repository of the artifact's project. buildContentPanel then creates the fields and
 * fills them from the artifact, and onApply writes each value to both the artifact and its
 * counterpart before setting OK.
 */
package app.lanrarix;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.box.Dialogs;
import app.diagram.DiagramIcons;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.form.HtmlStyle;
import v.bwb.ComponentWrapper;
import app.i18n.Messages;
import app.project.Project;
import app.layout.ConstraintsBuilder;
import app.texteditor.TextEditorPane;
import app.viewpoint.ModelRepository;
import app.viewpoint.Viewpoint;
import app.viewpoint.ViewpointCatalog;
import app.workitem.ArtifactElement;
import app.workitem.transit.DefinitionElement;
import app.workitem.transit.DefinitionTypeR;
import app.workitem.transit.RevisionNode;
import app.workitem.transit.TimerElement;
import app.workitem.transit.TransitionTarget;

public class ArtifactEditor extends AbstractDialog {
	/**
	 * The element being edited; onApply writes every change to it and mirrors the same change onto
	 * artifactCopy, its counterpart taken in loadArguments.
	 */
	private ArtifactElement artifact;
	private ArtifactElement artifactCopy;
	/**
	 * All viewpoints found across the project's repositories, in repository order; the combo box
	 * lists them after a leading null slot.
	 */
	private Viewpoint[] viewpoints;

	private JTextField nameField;
	private ComponentWrapper prefixPane;
	private ComponentWrapper suffixPane;
	private JComboBox viewpointBox;

	public static int editTextArtifact(TimerElement tx, Component parent) {
		String title = Messages.translate("Configure Text Artifact");
		return showArtifactDialog(tx, parent, title);
	}

	public static int editFileArtifact(DefinitionTypeR tx, Component parent) {
		String title = Messages.translate("Configure File Artifact");
		return showArtifactDialog((ArtifactElement) tx, parent, title);
	}

	public static int editFormArtifact(TransitionTarget tx, Component parent) {
		String title = Messages.translate("Configure Form Artifact");
		return showArtifactDialog(tx, parent, title);
	}

	public static int editArtifact(DefinitionElement tx, Component parent) {
		String title;
		title = Messages.format("Configure {0} Artifact", new String[] { DiagramIcons
				.getInstance().getDisplayName(tx.getDiagramType()) });
		return showArtifactDialog((ArtifactElement) tx, parent, title);
	}

	public static int editTextArtifactAlt(RevisionNode tx, Component parent) {
		String title = Messages.translate("Configure Text Artifact");
		return showArtifactDialog(tx, parent, title);
	}

	/**
	 * Shows the editor in a modal OK/Cancel builder with a preferred size of 600 by 680 and
	 * returns what showModal reports; only a completed onApply sets OK.
	 */
	private static int showArtifactDialog(ArtifactElement tx, Component parent,
			String title) {
		DialogBuilder b = DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
		ArtifactEditor conf = new ArtifactEditor(tx);
		b.setContent(conf);
		conf.setDialogTitle(title);
		conf.setPreferredDialogSize(600, 680);
		return b.showModal();
	}

	private ArtifactEditor(ArtifactElement tx) {
		super(null, null, container, new Object[] { tx });
		// A non-required artifact also gets a read-only name field, so onApply leaves its name
		// untouched.
		if (!tx.isRequired())
			getFooter().setVisible(false);
	}

	/**
	 * era[0] must be the artifact passed by the constructor; the counterpart and viewpoint list
	 * built here are read later by buildContentPanel and onApply.
	 */
	@Override
	protected void loadArguments(Object[] era) {
		super.loadArguments(era);
		this.artifact = (ArtifactElement) era[0];
		this.artifactCopy = artifact.getCounterpart();

		Collection allModelTypes = new ArrayList();
		java.util.List<ModelRepository> repos = new ViewpointCatalog()
				.loadViewpoints(artifact.getModelRepository().getProject());
		// With two repositories holding 3 and 2 viewpoints, the array ends up with 5 entries, the
		// first repository's three coming first.
		for (ModelRepository repo : repos) {
			Iterator itr = repo.getViewpoints(true);
			while (itr.hasNext())
				allModelTypes.add(itr.next());
		}
		allModelTypes.toArray(viewpoints = new Viewpoint[allModelTypes.size()]);
	}

	@Override
	public Component getExtraPanel() {
		return null;
	}

	@Override
	public Component buildContentPanel() {
		// first line: name
		JLabel label = new JLabel(Messages.translate("Name:"));
		JTextField nameText = new JTextField(artifact.getNickname());
		if (!artifact.isRequired()) {
			nameText.setEditable(false);
		}

		Project project = artifact.getModelRepository().getProject();

		// next lines: prefix and suffix
		JLabel prefLabel = new JLabel(Messages.translate("Prefix:"));
		ComponentWrapper prefWrapper = new ComponentWrapper(null,
				new HtmlStyle());
		TextEditorPane prefArea = new TextEditorPane(prefWrapper,
				project, 0, false);
		prefWrapper.getContentPane().add(prefArea, "North");

		JLabel nextLabel = new JLabel(Messages.translate("Suffix:"));
		ComponentWrapper nextWrapper = new ComponentWrapper(null,
				new HtmlStyle());
		TextEditorPane nextArea = new TextEditorPane(nextWrapper,
				project, 0, false);
		nextWrapper.getContentPane().add(nextArea, "North");

		JLabel vlabel = new JLabel(Messages.translate("Viewpoint:"));
		// Slot 0 stays null so the combo offers an unspecified choice; with 3 viewpoints the array
		// has 4 entries, and indices 1 to 3 hold the copies.
		Viewpoint[] widgetItems = new Viewpoint[this.viewpoints.length + 1];
		System.arraycopy(this.viewpoints, 0, widgetItems, 1,
				this.viewpoints.length);
		DefaultComboBoxModel modelTypeModel = new DefaultComboBoxModel(widgetItems);
		JComboBox vbox = new JComboBox(modelTypeModel);
		// The renderer shows the null slot as the translated "<Unspecified>" text and every other
		// viewpoint by its name.
		vbox.setRenderer(new ViewpointComboRenderer(this));

		JPanel panel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);
		ConstraintsBuilder b = new ConstraintsBuilder();
		b.setAnchor(GridBagConstraints.WEST);
		layout.setConstraints(label, b.build());
		layout.setConstraints(vlabel, b.build());
		b.alignTop();
		layout.setConstraints(prefLabel, b.build());
		layout.setConstraints(nextLabel, b.build());

		// Fields fill horizontally with padding and are marked last in row; the name field also
		// takes all extra width.
		b.constraints.setFill(GridBagConstraints.HORIZONTAL);
		b.constraints.setPadding(5);
		b.lastInRow();
		layout.setConstraints(vbox, b.build());
		b.setWeightX(1.0);
		layout.setConstraints(nameText, b.build());

		// Prefix and suffix editors fill both ways and split extra height evenly at 0.5 each, so
		// 200 spare pixels give 100 to each.
		b.fillBoth();
		b.setWeightY(0.5);
		layout.setConstraints(prefWrapper, b.build());
		b.setWeightY(0.5);
		layout.setConstraints(nextWrapper, b.build());

		panel.add(label);
		panel.add(nameText);

		// The viewpoint row appears only for transition targets and definition elements, the same
		// types that onApply writes a viewpoint to.
		if (artifact instanceof TransitionTarget
				|| artifact instanceof DefinitionElement) {
			panel.add(vlabel);
			panel.add(vbox);
		}

		panel.add(prefLabel);
		panel.add(prefWrapper);
		panel.add(nextLabel);
		panel.add(nextWrapper);

		this.nameField = nameText;
		this.prefixPane = prefWrapper;
		this.suffixPane = nextWrapper;
		this.viewpointBox = vbox;

		prefWrapper.setDecoration(0);
		nextWrapper.setDecoration(0);

		prefWrapper.setHtml(artifact.getPrefix(true));
		nextWrapper.setHtml(artifact.getSuffix(true));

		if (artifact instanceof TransitionTarget
				|| artifact instanceof DefinitionElement) {
			app.workitem.transit.Viewpoint tvp;
			if (artifact instanceof TransitionTarget)
				tvp = ((TransitionTarget) artifact).getViewpoint();
			else
				tvp = ((DefinitionElement) artifact).getViewpoint();
			// Looks for the catalog viewpoint whose element is the artifact's current one,
			// compared by identity. With no viewpoint or no match, sel stays null and the
			// unspecified slot is shown.
			Viewpoint sel = null;
			if (tvp != null)
				for (Viewpoint mt : this.viewpoints)
					if (mt.getElement() == tvp) {
						sel = mt;
						break;
					}
			viewpointBox.setSelectedItem(sel);
		}

		return panel;
	}

	/**
	 * Returns null when the unspecified slot is selected.
	 */
	private Viewpoint getSelectedViewpoint() {
		return (Viewpoint) viewpointBox.getSelectedItem();
	}

	@Override
	protected void onApply() {
		super.onApply();

		// The name is validated and written only when the field is editable. A blank name shows an
		// error, refocuses the field and returns without closing, so the later fields are not
		// saved.
		if (nameField.isEditable()) {
			String name = nameField.getText();
			if (name == null || name.trim().length() == 0) {
				Dialogs.showMessage(this,
						Messages.translate("Please input the artifact name."),
						getDialogTitle(), JOptionPane.ERROR_MESSAGE);
				nameField.requestFocus();
				return;
			}
			// The name goes to the artifact, its counterpart and each one's definition, so all
			// four carry the same nickname.
			artifact.setNickname(name);
			artifact.getDefinition().setNickname(name);
			artifactCopy.setNickname(name);
			artifactCopy.getDefinition().setNickname(name);
		}

		// Prefix and suffix are each stored twice, as HTML and as plain text, on both the artifact
		// and its counterpart.
		artifact.setPrefix(prefixPane.getHtml(true));
		artifactCopy.setPrefix(prefixPane.getHtml(true));
		artifact.setPrefixPlain(prefixPane.getPlainText(true));
		artifactCopy.setPrefixPlain(prefixPane.getPlainText(true));

		artifact.setSuffix(suffixPane.getHtml(true));
		artifactCopy.setSuffix(suffixPane.getHtml(true));
		artifact.setSuffixPlain(suffixPane.getPlainText(true));
		artifactCopy.setSuffixPlain(suffixPane.getPlainText(true));

		if (artifact instanceof TransitionTarget
				|| artifact instanceof DefinitionElement) {
			Viewpoint vp = getSelectedViewpoint();
			app.workitem.transit.Viewpoint transitVp;
			// A null selection clears the viewpoint on both copies.
			if (vp != null) {
				transitVp = vp.getElement();
			} else {
				transitVp = null;
			}
			if (artifact instanceof TransitionTarget) {
				TransitionTarget tx = (TransitionTarget) artifact;
				TransitionTarget txCopy = (TransitionTarget) artifactCopy;
				tx.setViewpoint(transitVp);
				txCopy.setViewpoint(transitVp);
			} else if (artifact instanceof DefinitionElement) {
				DefinitionElement def = (DefinitionElement) artifact;
				DefinitionElement defCopy = (DefinitionElement) artifactCopy;
				def.setViewpoint(transitVp);
				defCopy.setViewpoint(transitVp);
			}
		}

		// A result of OK tells the caller that the changes were applied.
		setResult(OK);
		closeDialog();
	}

	@Override
	protected void onCancel() {
		super.onCancel();
		closeDialog();
	}
}
