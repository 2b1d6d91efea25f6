/*
 * A two-page dialog gathers a transformation. The first page is a diagram chooser or an artifact
 * tree. OK on it sets target and swaps in a BaseTransformer page for the pair. OK on the second
 * page stores the rule and closes with OK. The static show methods turn that result into a
 * TransformResult, and transformDiagram also applies the rule to the diagrams.
 */
package app.transform;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.box.Dialogs;
import app.baggage.BaggageSource;
import app.baggage.MaturitySyncer;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.undo.UndoLabel;
import app.undo.UndoTransaction;
import app.style.ButtonBarStyle;
import app.checktree.WorkItemTree;
import app.diagramchooser.DiagramChoice;
import app.diagramchooser.DiagramChooser;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.util.UiScale;
import app.i18n.Messages;
import app.project.Project;
import app.workitem.ArtifactElement;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRule;

/**
 * Wizard to collect user's transformation parameter
 * 
 */
public class TransformWizard extends AbstractDialog {

	private BaggageSource source;

	/**
	 * Holds the inverse of the constructor argument. It is true when the first page is the diagram
	 * chooser, and onOk and createContent branch on it.
	 */
	private boolean fromArtifact;

	private JPanel cards;

	private DiagramChooser diagramChooser;

	private WorkItemTree artifactChooser;

	private BaseTransformer transformEditor;

	private ModelRule transformation;

	private BaggageSource target;

	/**
	 * Selects the branch of onOk. It moves from a first-page step to SelectTransformation only
	 * after a valid choice.
	 */
	private WizardStep step;

	/**
	 * Transforms the diagram: the wizard asks for the diagram, or the diagram type of a new
	 * diagram named as this one, to transform to, and for the transformation; Transform carries
	 * its rules from this diagram's elements into the other diagram (MaturitySyncer), places the
	 * shapes that came without a place in rows, and opens it. Null when the wizard is cancelled.
	 */
	public static Diagram transformDiagram(Diagram diagram, Component owner) {
		TransformResult result = showTransformFrom(new BaggageSource(diagram), owner);
		if (result == null) {
			return null;
		}
		DiagramHolder diagrams = diagram.getProject().getDiagramSet();
		// Every change below falls under one undo step labelled "Transform".
		UndoTransaction transaction = new UndoTransaction();
		transaction.begin(0);
		transaction.setLabel(new UndoLabel(Messages.get("Transform")));
		Diagram target = result.target.getDiagram();
		try {
			// A null diagram means a diagram type was chosen, so a new diagram is created here.
			if (target == null) {
				target = diagrams.createDiagram(result.target.getName(), diagram.getName(), false, false);
			}
			new MaturitySyncer().syncElements(diagram, target, result.transformation, false);
			// Shapes that have zero width or height get 120x50 boxes 150 apart: x = 20, 170, 320,
			// 470, 620. The next step makes x 770, which passes 620, so x returns to 20 and y
			// grows from 20 to 100. That gives five shapes per row.
			int x = 20;
			int y = 20;
			for (ChildElement shape : target.getChildElements()) {
				if (shape.getWidth() == 0 || shape.getHeight() == 0) {
					shape.setBounds(x, y, 120, 50);
					x += 150;
					if (x > 620) {
						x = 20;
						y += 80;
					}
				}
			}
		} finally {
			// The commit runs even when syncing or placing throws.
			transaction.commit();
		}
		diagrams.openDiagram(target);
		return target;
	}

	public static TransformResult showTransformFrom(BaggageSource source,
			Component owner) {
		DialogBuilder dialogBuilder = DialogBuilder.create(owner,
				true, DialogBuilder.OK_CANCEL);
		// Passing false puts the diagram chooser first, with the given source as the "from" side.
		TransformWizard dlgPage = new TransformWizard(source, false);
		dialogBuilder.setPage(dlgPage);
		dlgPage.setDialogTitle(Messages.format(
				"Transform \"{0}\" to \"...\"", new String[] { source.getNickname() }));
		dlgPage.setDialogSize(780, 580);
		dialogBuilder.showDialog();
		// Only result OK gives a result. Any other outcome, cancel included, yields null.
		return dialogBuilder.getResult() == OK ? new TransformResult(
				source, dlgPage.target, dlgPage.transformation)
				: null;
	}

	public static TransformResult showTransformInto(ArtifactElement targetArtifact,
			Component owner) {
		BaggageSource source = new BaggageSource(targetArtifact);
		DialogBuilder dialogBuilder = DialogBuilder.create(owner,
				true, DialogBuilder.OK_CANCEL);
		// Passing true puts the artifact tree first. The given artifact is the destination, so the
		// result swaps the order and the chosen artifact becomes source.
		TransformWizard dlgPage = new TransformWizard(source, true);
		dialogBuilder.setPage(dlgPage);
		dlgPage.setDialogTitle(Messages.format(
				"Configure Transform Setting for \"...\" to \"{0}\"", new String[] { source
						.getNickname() }));
		dlgPage.setDialogSize(780, 580);
		dialogBuilder.showDialog();
		return dialogBuilder.getResult() == OK ? new TransformResult(
				dlgPage.target, source, dlgPage.transformation)
				: null;
	}

	/**
	 * params[1] is the negated flag, so init stores the inverse of this argument. createContent
	 * reads source and that field, so it relies on init having run from these params before
	 * initializeDialog.
	 */
	public TransformWizard(BaggageSource source, boolean fromArtifact) {
		super(fromArtifact ? Messages
				.get("Transformation Setting") : Messages.get("Transformation"),
				fromArtifact ? Messages
						.get("Select the from artifact which will transform to current artifact.")
						: Messages
								.get("Select the Diagram (or Diagram Type) which will be transformed to. \nA new diagram will be created if a diagram type is selected."),
				AbstractDialog.container, new Object[] { source,
						Boolean.valueOf(!fromArtifact) });
		// The parts (and cards with them) are built here, once. The card names are the step titles.
		initializeDialog();
		step = fromArtifact ? WizardStep.SelectFromArtifact
				: WizardStep.SelectToDiagram;

		((CardLayout) cards.getLayout()).show(cards, step.getTitle());
		// The first OK advances to the next page rather than closing, so the primary button reads
		// Next until onOk relabels it.
		getPrimaryButton().setText(Messages.get("Next"));

	}

	@Override
	protected void init(Object[] params) {
		super.init(params);
		source = (BaggageSource) params[0];
		fromArtifact = ((Boolean) params[1]).booleanValue();
	}

	@Override
	public Component createHeader() {
		return null;
	}

	@Override
	public Component createContent() {
		Project project = source.getModelRepository().getProject();
		cards = new JPanel(new CardLayout());

		diagramChooser = new DiagramChooser(project
				.getDiagramSet(), false, new String[] {
				"AnalysisDiagram", "BusinessRuleEditorDiagram",
				"TermEditorDiagram", "ReportDiagram", "WSDLDiagram",
				"DecisionModelDiagram", "SequenceDiagram",
				"EAFormDiagram", "EAProcessStepDiagram" });

		artifactChooser = new WorkItemTree(project
				.getProjectModel(), null, true, false);
		// In artifact mode the tree follows the source artifact's process, when there is one, and
		// is narrowed to that artifact's definitions, which are also selected.
		if (!fromArtifact) {
			ArtifactElement artifact = source
					.getArtifact();
			EAProcessStepModel process = artifact
					.getType().getDetailStep().getProcessStep();
			if (process != null) {
				artifactChooser.setProcess(process);
				artifactChooser.refresh();
			}
			ModelElement2[] elements = artifact
					.getType().getMemberContainer().getDefinitions(true)
					.toMetaModelElementArray();
			artifactChooser.setFilter(elements);
			artifactChooser.select(elements, true);
		}

		// Each card is named by its step title, so CardLayout.show can switch by step.
		cards.add(new JScrollPane(diagramChooser.getView()),
				WizardStep.SelectToDiagram.getTitle());
		cards.add(new JScrollPane(artifactChooser.getTree()),
				WizardStep.SelectFromArtifact.getTitle());
		return cards;
	}

	@Override
	protected void onOk() {
		super.onOk();
		// Both first-page steps share one branch, which picks the chooser from the fromArtifact
		// field.
		switch (step) {
		case SelectToDiagram:
		case SelectFromArtifact:
			if (fromArtifact) {

				DiagramChoice tuple = diagramChooser
						.getSelection();
				// Returning without changing step keeps the dialog open on the same page.
				if (tuple == null) {
					Dialogs.showMessage(this, Messages
							.get("Please select a diagram type, or a diagram."), Messages
							.get("Transformation"),
							JOptionPane.WARNING_MESSAGE);
					return;
				}
				setDescription(Messages
						.get("Select (or define) the transformation between the 2 diagrams."));
				getOkButton().setText(Messages.get("Transform"));
				getOkButton().setPreferredSize(null);
				ButtonBarStyle bbs = new ButtonBarStyle();
				bbs.add(getOkButton());
				bbs.add(getCancelButton());
				bbs.setButtonWidth(UiScale.getInstance().scale(75));

				// A chosen diagram is used as is. For a type alone, a BaggageSource of that type
				// in the same repository is built; its diagram stays null until transformDiagram
				// creates one.
				BaggageSource tempTarget = tuple.getDiagram() != null ? new BaggageSource(
						tuple.getDiagram())
						: new BaggageSource(
								tuple.getDiagramType(), source
								.getModelRepository());
				target = tempTarget;

			} else {
				MetaModelProxy[] proxies = artifactChooser
						.getSelectedItems();
				if (proxies == null || proxies.length == 0) {

					Dialogs.showMessage(this, Messages
							.get("Please select an artifact."), Messages
							.get("Transformation"),
							JOptionPane.WARNING_MESSAGE);
					return;
				}
				setDescription(Messages
						.get("Select (or define) the transformation between the 2 artifacts."));
				getOkButton().setText(Messages.get("OK"));
				getOkButton().setPreferredSize(null);
				ButtonBarStyle bbs = new ButtonBarStyle();
				bbs.add(getOkButton());
				bbs.add(getCancelButton());
				bbs.setButtonWidth(UiScale.getInstance().scale(75));

				// Only the first selected item is used.
				ArtifactElement tempArtifact = (ArtifactElement) proxies[0]
						.getMetaModelElement();
				target = new BaggageSource(tempArtifact);
			}
			// Removes a view from an earlier pass before a new transformer's view is added under
			// the same card name.
			if (transformEditor != null) {
				cards.remove(transformEditor.getView());
			}

			// The transformer always receives (from, to). In diagram mode that is the given source
			// and then the choice. In artifact mode it is the chosen artifact and then the given
			// one.
			BaseTransformer tempTransformer = fromArtifact ? new BaseTransformer(
					source, target) : new BaseTransformer(target,
					source);
			// While the transformer reports EditingBor mode, OK and Cancel stay disabled.
			tempTransformer.setModeListener(new EditModeListener(this));
			transformEditor = tempTransformer;
			cards.add(transformEditor.getView(),
					WizardStep.SelectTransformation.getTitle());
			// The step changes before the card is shown, so the next OK reaches the
			// SelectTransformation branch.
			step = WizardStep.SelectTransformation;
			((CardLayout) cards.getLayout()).show(cards,
					WizardStep.SelectTransformation.getTitle());
			cards.revalidate();
			break;

		case SelectTransformation:
			// A null rule shows a warning and keeps the dialog open. Only a non-null rule leads to
			// OK, which the show methods turn into a result.
			transformation = transformEditor.getRule();
			if (transformation == null) {
				Dialogs.showMessage(this, Messages
						.get("Please select a transformation."), Messages
						.get("Transformation"),
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			setResult(OK);
			closeDialog();

			break;
		}

	}

	@Override
	protected void onCancel() {
		super.onCancel();
		setResult(CANCEL);
		closeDialog();
	}
}
