/*
 * Shows one process step at a time in an accordion with an overview card, an instruction section
 * and a sample section, above a row of artifact buttons, a step paginator, revision and history
 * buttons and skip and complete buttons. A change of element or a reload goes through updateStep,
 * which picks the child step to show, then refreshes the paginator, back label, section contents,
 * artifact buttons, button visibility and the property listener on the shown step. Process step
 * kinds 1 and 2 fill the sections from the step itself through StepListEditor and showStepContent.
 * Other kinds read a template section from the work item's deliverable file and show it through
 * showProcessSteps. An optional Committable is committed before each reload and on refresh, so
 * pending edits are saved before the view is rebuilt.
 */
package app.activity;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

import app.box.Dialogs;
import app.buttonicon.HistoryIcon;
import app.buttonicon.PhasePaneIcon;
import app.buttonicon.RevisionButtonIcon;
import app.deliverable.ImportListener;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.diagram.FormDiagram;
import app.diagram.Presentable;
import app.diagram.ProcessMapDiagram;
import app.i18n.Messages;
import app.icon.CachedIcon;
import app.icon.DocumentIcon;
import app.icon.LabelIcon;
import app.icon.LayeredIcon;
import app.icon.NoteIcon;
import app.icon.PlacedIcon;
import app.icon.PlusIcon;
import app.icon.RectIcon;
import app.icon.SvgIconUtils;
import app.layout.GridBagBuilder;
import app.workitem.transit.ActivityList;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.RevisionNodeLink;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.TransitionTarget;
import app.workitem.transit.WorkItemDefinition;
import app.navicon.ComposerIcon;
import app.navicon.ElsatraIcon;
import app.pager.Accordion;
import app.pager.ScrollablePanel;
import app.pager.Paginator;
import app.pager.SectionBorder;
import app.preferences.DiagramPreferences;
import app.template.SampleTemplate;
import app.template.TemplateFlag;
import app.template.TextItem;
import app.template.TemplateSection;
import app.template.TemplateEntry;
import app.project.IconRegistry;
import app.tab.TabState;
import app.stepicon.CustomArtifactsIcon;
import app.svg.FileIcon;
import app.svg.RichTextIcon;
import app.stepicon.InstructionIcon;
import app.stepicon.OverviewIcon;
import app.svg.FormIcon;
import app.svg.TextIcon;
import app.stepicon.SampleIcon;
import app.ui.ClientProperties;
import app.htmlutil.HtmlUtils;
import app.util.Logger2;
import app.util.UiScale;
import app.archive.ArchiveSupport;
import app.archive.EnvironmentFlags;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactGroup;
import app.workitem.DefinitionLink;
import app.workitem.ArtifactStructureNode;
import app.workitem.WorkItemBuilder;
import app.workitem.WorkItemListener;

/**
 * Step editor panel; layoutPanels builds the components once, and updateStep refills them for each
 * displayed step.
 */
public class ActivityPanel extends AbstractStepEditorPanel {

	/**
	 * Sections are added in a fixed order, so index 0 is the overview, 1 the instruction and 2 the
	 * sample; the rest of the class selects and expands sections by these indexes.
	 */
	private Accordion tabs;
	/**
	 * The revision and history panels start hidden, and updateStep shows each one only when the
	 * displayed step has a new revision or a history.
	 */
	JPanel revisionPanel;
	JPanel historyPanel;
	/**
	 * Visibility and the skip label are reset by updateStep and updateSkipButton on every
	 * displayed step.
	 */
	JButton skipButton;
	JButton completeButton;

	/**
	 * Listens for changes on the current step.
	 */
	private PropertyChangeListener stepListener;

	/**
	 * Step list shown in the non-JIT scenario.
	 */
	private JLabel infoLabel;
	/**
	 * Step list view shown on the overview card for process step kinds 1 and 2.
	 */
	private StepListEditor jitView;
	/**
	 * CardLayout holding the info label and the step list view, keyed by the JitMode labels;
	 * showStepContent and showProcessSteps switch between the two cards.
	 */
	private JPanel cardPanel;
	SamplePanel instructionPane;
	private ScrollablePanel instructionTab;
	SamplePanel samplePane;
	private ScrollablePanel sampleTab;
	private JPanel artifactPanel;
	/**
	 * Holds the same buttons that were added to artifactPanel, in the same order, so
	 * refreshButtonLabels can update their texts; both are cleared together in rebuildArtifacts.
	 */
	ArrayList<JButton> artifactButtons;

	/**
	 * One page per child step; the selected page is selectedStep and the marked pages are the
	 * completed steps.
	 */
	private Paginator activitySteps;

	/**
	 * Current step being displayed.
	 */
	ChildItem currentStep;

	/**
	 * Cleared while the revision dialog is open, so a nested call to showRevisionNotice shows no
	 * second dialog.
	 */
	private boolean dialogEnabled = true;

	/**
	 * Set to suppress the "new revision" alert.
	 */
	boolean suppressRevisionAlert = false;

	/** Set while the "new revision" notice of the shown revision panel is still to be given. */
	private boolean revisionNoticePending = false;

	/**
	 * Number (1-based) of the selected step, -1 if none.
	 */
	int selectedStep = -1;

	/**
	 * Single listener committed before every reload and on refresh; set with setListener and
	 * cleared only by the same instance.
	 */
	private Committable activityListener;

	/**
	 * Build the display.
	 */
	@Override
	protected void layoutPanels(JPanel contentPanel, JPanel buttonPanel) {
		// Order of addSection calls fixes the section indexes used by select, setSectionExpanded
		// and setSectionContent.
		tabs = new Accordion();

		infoLabel = new JLabel();
		infoLabel.setFont(infoLabel.getFont().deriveFont(
				UiScale.getInstance().scaleFontSize(14f)));
		infoLabel.setBorder(UiScale.getInstance().createEmptyBorder(10, 35, 10, 35));
		
		jitView = new StepListEditor(this);
		jitView.getComponent().setBorder(UiScale.getInstance().createEmptyBorder(10, 35, 10, 35));

		cardPanel = new JPanel(new CardLayout());
		// The card names must equal the names later passed to CardLayout.show, so both come from
		// JitMode labels.
		cardPanel.add(infoLabel, JitMode.NonJit.label);
		cardPanel.add(jitView.getComponent(), JitMode.Jit.label);
		cardPanel.setOpaque(false);
		cardPanel.putClientProperty("OpaqueNotChange", ClientProperties.ENABLED);
		// Section 0; updateStep selects it on every update.
		tabs.addSection("Overview", SvgIconUtils.resizeScaled(new OverviewIcon(), 19,19), cardPanel);

		instructionPane = new SamplePanel();
		// Section 1; its scrollable wrapper is kept so fit-to-width can be switched per step.
		instructionTab = tabs.addSection("Instruction", SvgIconUtils.resizeScaled(new InstructionIcon(), 19,19),
				instructionPane);

		samplePane = new SamplePanel();
		// Section 2; showProcessSteps may replace its content with the view built by samplePane.
		sampleTab = tabs.addSection("View Sample", SvgIconUtils.resizeScaled(new SampleIcon(), 19,19),
				samplePane);

		// Buttons are placed left to right in one GridBag row, each call to constraints.next
		// moving to the next column.
		artifactPanel = new ScrollablePanel(new GridBagLayout());
		artifactButtons = new ArrayList<JButton>();
		JScrollPane artifactPane = new JScrollPane(artifactPanel);
		artifactPane.setMinimumSize(UiScale.getInstance()
				.scaleDimension(new Dimension(230, 97)));
		artifactPane.setBorder(new SectionBorder("Perform Action",
				Color.decode("#70b24c")));

		activitySteps = new Paginator();
		activitySteps.setBorder(BorderFactory.createCompoundBorder(
				new SectionBorder("Activity Steps", Color.decode("#b3b3b3")),
				UiScale.getInstance().createEmptyBorder(6, 10, 6, 10)));
		activitySteps.setBackground(Color.WHITE);
		// Page changes in the paginator are handled by NavigationListener with this panel.
		activitySteps.addActionListener(new NavigationListener(this));

		// The step list view reports drops to StepDropTarget with this panel.
		jitView.addListener(new StepDropTarget(this));

		RevisionButtonIcon revisionIcon = new RevisionButtonIcon();
		// Icons are given a 36 by 36 size scaled by the UI scale.
		revisionIcon.setDimension(
				UiScale.getInstance().scaleDimension(
						new Dimension(36, 36)));
		JButton revisionLabel = createButton(Messages.get("Revision"),
				revisionIcon, new ShowDeliverableAction(this));

		revisionPanel = new JPanel();
		revisionPanel.setVisible(false);
		{
			revisionPanel.setLayout(new BorderLayout(0, 0));
			revisionPanel.setBorder(UiScale.getInstance().createEmptyBorder(0, 0, 4, 0));
			revisionPanel.add(revisionLabel, BorderLayout.CENTER);
		}

		HistoryIcon historyIcon = new HistoryIcon();
		historyIcon.setDimension(
				UiScale.getInstance().scaleDimension(
						new Dimension(36, 36)));
		JButton historyLabel = createButton(Messages.get("History"),
				historyIcon, new ShowHistoryMenuAction(this));

		historyPanel = new JPanel();
		historyPanel.setVisible(false);
		{
			historyPanel.setLayout(new BorderLayout(0, 0));
			historyPanel.setBorder(UiScale.getInstance().createEmptyBorder(0, 0, 4, 0));
			historyPanel.add(historyLabel, BorderLayout.CENTER);
		}

		// Text set here is only the first value; updateSkipButton replaces it with Skip or
		// Re-open, plus " Step" when the process has several steps.
		skipButton = new JButton(Messages.get("Skip"));
		skipButton.setVisible(false);
		skipButton.addActionListener(new ReopenStepAction(this));

		completeButton = new JButton(Messages.get("Complete"));
		completeButton.setVisible(false);
		completeButton.addActionListener(new CompleteStepAction(this));

		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(tabs, BorderLayout.CENTER);

		buttonPanel.setLayout(new GridBagLayout());
		buttonPanel.setBorder(UiScale.getInstance().createEmptyBorder(20, 0, 0, 0));
		GridBagBuilder constraints = GridBagBuilder.create();

		// Artifact pane takes all extra width and height; the right inset of 25 keeps it apart
		// from the paginator.
		buttonPanel.add(artifactPane,
				constraints.resetWeights().fillBoth().weightX(1d).weightY(1d)
						.insets(0, 0, 0, 25));
		// Paginator stretches only vertically, so its width stays at its preferred size.
		buttonPanel.add(activitySteps,
				constraints.next().resetWeights().weightY(1d).fillVertical());
		// Revision, history and skip sit at the bottom of their cells through the south anchor.
		buttonPanel.add(revisionPanel,
				constraints.next().anchor(GridBagConstraints.SOUTH).resetWeights().insets(0, 10, 0, 10));
		buttonPanel.add(historyPanel,
				constraints.next().anchor(GridBagConstraints.SOUTH).resetWeights().insets(0, 10, 0, 10));
		buttonPanel.add(skipButton,
				constraints.next().anchor(GridBagConstraints.SOUTH).resetWeights().insets(0, 10, 0, 0));
		buttonPanel.add(completeButton,
				constraints.next().insets(0, 10, 0, 0));

	}

	/**
	 * Returns label to use for current step.
	 */
	final String getStepLabel() {
		// Builds "phase - name - Step n", for example "Design - ReviewPlan - Step 3" for the third
		// child of a process named "Review\nPlan" in phase Design; currentStep must be set.
		StringBuffer sb = new StringBuffer();
		EAProcessStepModel element = currentStep.getProcessStep();
		ConnectorRef ref = element.getLane();
		// Phase prefix is added only when the step has a lane and its phase has a name.
		if (ref != null && ref.getPhase().getName() != null) {
			sb.append(ref.getPhase().getName()).append(" - ");
		}
		// Newlines are removed, not replaced by spaces, so "Review\nPlan" becomes "ReviewPlan".
		sb.append(element.getName().replaceAll(Pattern.quote("\n"), "").trim());
		sb.append(" - Step ");
		// indexOfChild counts from zero, so one is added for the displayed step number.
		sb.append(String.valueOf(element.indexOfChild(currentStep) + 1));

		return sb.toString();

	}

	/**
	 * stepIndex is the 1-based step number to show, or -1 to let updateStep choose.
	 */
	void showStep(int stepIndex) {
		reloadStep(stepIndex, false);
	}

	/**
	 * Pending edits are committed first so the rebuilt view reads saved data; the same element is
	 * passed as old and new because only the step changes.
	 */
	void reloadStep(int stepIndex, boolean scrollFirstBANE) {
		if (activityListener != null) {
			activityListener.commit();

		}
		updateStep(getElement(), getElement(), stepIndex, scrollFirstBANE);
	}

	/**
	 * -1 makes updateStep show the first step that is neither skipped nor completed.
	 */
	final void reloadCurrent() {
		reloadStep(-1, false);
	}

	@Override
	protected void onElementChanged(EAProcessStepModel oldElement,
			EAProcessStepModel newElement) {
		// Only Breadcrumb and NavigateLabel presentations keep a chosen step; under any other
		// presentation stepIndex stays -1 and updateStep picks the first open step.
		Presentable presentation = ArchiveSupport
				.getPresentation(getDiagram());
		int stepIndex = -1;

		if (Presentable.Breadcrumb == presentation
				|| Presentable.NavigateLabel == presentation) {

			// selectedStep is -1 only until updateStep first runs, so the step remembered in
			// TabState serves the first display; afterwards the step number last shown is carried
			// over to the new element.
			if ((stepIndex = this.selectedStep) == -1) {
				EAProcessStepModel process = getElement();
				ChildItem nextStep = TabState.getInstance().getLastStep(process);
				if (nextStep != null) {
					// indexOfMetaModelElement counts from zero, and one is added to make the
					// 1-based number updateStep expects.
					stepIndex = process.getDetailStepsCreating(true).indexOfMetaModelElement(nextStep) + 1;

				}
			}
		}

		updateStep(oldElement, newElement, stepIndex, false);
	}

	protected void updateStep(EAProcessStepModel oldElement,
			EAProcessStepModel newElement, int stepIndex, boolean scrollFirstBANE) {

		// Popup-layer components left from the previous step are removed before the view is
		// rebuilt.
		Component[] components = getComponentsInLayer(JLayeredPane.POPUP_LAYER);
		for (int i = 0; i < components.length; i++) {
			remove(components[i]);
		}

		// Kinds 1 and 2 take the step-list path; any other kind uses the template file path.
		boolean isJit = newElement.getProcessStepKind() == 1
				|| newElement.getProcessStepKind() == 2;

		tabs.select(0);

		// Find LATEST completed step to display.
		int nextStepIndex = 0;
		// Child items of the element; the paginator, the selected step and the completed set are
		// all derived from this array.
		ChildItem[] childItems = newElement.getDetailStepsCreating(true).getItems();

		ChildItem oldStep = currentStep;
		currentStep = null;

		Set<Integer> completed = new HashSet<Integer>();
		// After the loop, nextStepIndex is one past the last skipped or completed item,
		// currentStep is the first item that is neither, and completed holds the 1-based numbers
		// of completed items. Example: steps 1 skipped, 2 open, 3 completed, 4 open give
		// nextStepIndex 3, currentStep step 2 and completed {3}.
		for (int i = 0; i < childItems.length; i++) {
			ChildItem stepX = childItems[i];

			if (stepX.getSkip()
					|| stepX.getCompleted()) {
				nextStepIndex = i + 1;

			} else {
				if (currentStep == null) {
					currentStep = stepX;
				}
			}

			if (stepX.getCompleted()) {
				completed.add(i + 1);
			}

		}

		// Page 1 is selected unless a step number was given or an open step was found.
		this.selectedStep = 1;

		// Navigator selection?
		if (stepIndex != -1) {
			this.selectedStep = stepIndex;
			// stepIndex is 1-based, so the array is read at stepIndex - 1.
			currentStep = childItems[stepIndex - 1];
		} else if (currentStep == null) {
			// Every step is skipped or completed, so step 1 is shown and page 1 stays selected.
			currentStep = childItems[0];

		} else {
			// The page of the first open step, the one shown, is selected. For example, with
			// steps 1 and 3 of four closed, page 2 is selected.
			this.selectedStep = newElement.getDetailStepsCreating(true).indexOfMetaModelElement(currentStep) + 1;

		}

		// Update navigation.
		activitySteps.setPageCount(childItems.length);
		activitySteps.setSelectedPage(selectedStep);
		// With the example above the completed count is 3 even though step 2 is still open, since
		// it counts up to the last closed item.
		activitySteps.setCompletedCount(nextStepIndex);
		activitySteps.setMarkedPages(completed);
		// "Complete Step" is used when the process has more than one child step, plain "Complete"
		// for a single step.
		if (childItems.length > 1) {
			completeButton.setText(Messages
					.get("Complete Step"));

		} else {
			completeButton.setText(Messages
					.get("Complete"));
		}
		// The label is set before visibility is decided, so it already matches the step when the
		// button is shown.
		updateSkipButton(currentStep);

		// Remember the displayed step.
		TabState.getInstance().setLastStep(newElement,
				currentStep);

		// The next activity in the lane drives the paginator's next label; findNextStep reads
		// getElement() rather than newElement, and null is passed when there is none.
		EAProcessStepModel nextStep = findNextStep();
		activitySteps.setNextLabel(nextStep != null ? nextStep.getName() : null);

		// Configure BACK label.
		if (isJit) {

			// For kinds 1 and 2, architecture element kind 4 gives the Composer back label;
			// otherwise the Process Map label is set only when the element's diagram is a
			// ProcessMapDiagram, and in every other case no back label is set here.
			ArchitectureElement architectureElement = ArchiveSupport
					.getArchitectureElement(newElement);
			if (architectureElement.getKind() == 4) {
				activitySteps.setBackLabel("Composer", new CachedIcon(
						SvgIconUtils.applyDimension(
								new ComposerIcon(), 30, 30)));	
			} else {
				DiagramHolder referenceDiagrams = architectureElement
						.getModelRepository().getDiagramHolder();
				String diagramId = architectureElement.getDiagramId();
				// A null diagram id gives null, which fails the instanceof test, so no label is
				// set.
				if ((diagramId == null ? null : referenceDiagrams
						.findDiagram(diagramId)) instanceof ProcessMapDiagram) {
					activitySteps.setBackLabel("Process Map",
							RectIcon.createGridIcon(UiScale.getInstance()
									.scaleSize(30)));
				}
			}

		} else {

			// For other kinds, a step with a lane returns to the Phase Pane and one without a lane
			// returns to ELSATRA.
			if (newElement.getLane() != null) {
				activitySteps.setBackLabel("Phase Pane",
						new PhasePaneIcon());

			} else {
				activitySteps.setBackLabel("ELSATRA",
						new ElsatraIcon());
			}
		}

		// Work item reference of the displayed step, used for the template lookup, the artifact
		// buttons and the revision check.
		TimerEventRef stepRef = currentStep.getWorkItem();

		if (isJit) {
			// Content is matched by the step id of the displayed child item.
			showStepContent(newElement, currentStep.getStepId(),
					scrollFirstBANE);
		} else {
			// The process definition is looked up in the template file of the work item's
			// deliverable, by the step's activity id. If none is found, the overview card and
			// instruction/sample sections are not updated.
			TemplateSection process = stepRef.getFirstTarget() == null ? null
					: ModelFileCache.findElementInFile(
							ArtifactDocument.getArtifactFile(stepRef.getFirstTarget().getDeliverable()),
							newElement.getActivityId());
			if (process != null) {
				showProcessSteps(process, currentStep.getStepId(),
						ArchiveSupport.getArchitectureElement(currentStep));
			}
		}

		// rebuildArtifacts reads the currentStep field, so it must run after the step has been
		// chosen.
		rebuildArtifacts(newElement, stepRef);

		// Display controls.
		if (ArchiveSupport.hasNewRevision(stepRef)) {
			// This task runs after the current event, by which time revisionPanel below is already
			// visible. The notice is given once, as the panel appears, not on each rebuild; it
			// waits while the task finds no place for it.
			if (!revisionPanel.isVisible() || revisionNoticePending) {
				// While the flag is set, each rebuild queues another UpdateVisibilityTask even
				// though the panel is already visible; showRevisionNotice clears the flag when it
				// runs with dialogs enabled.
				revisionNoticePending = true;
				SwingUtilities.invokeLater(new UpdateVisibilityTask(this));
			}
			revisionPanel.setVisible(true);

		} else {
			revisionPanel.setVisible(false);
		}

		// History button follows whether the displayed step has history.
		if (ArchiveSupport.hasHistory(currentStep)) {
			historyPanel.setVisible(true);
		} else {
			historyPanel.setVisible(false);
		}

		// Unregister listeners.
		if (oldStep != null) {
			// The listener is moved from the previous step before one is added to the new one, so
			// only the displayed step reports changes to this panel.
			oldStep.removePropertyChangeListener(stepListener);
			stepListener = null;
		}

		if (currentStep == null) {
			skipButton.setVisible(false);
			completeButton.setVisible(false);

		} else if ((isJit && StepListEditor
				.canEditSteps(newElement))
				|| (!isJit && EnvironmentFlags
						.getInstance().isEnabled())) {

			// When steps can be edited (kinds 1 and 2) or the environment flag is on (other
			// kinds), both buttons stay hidden and no step listener is added.
			skipButton.setVisible(false);
			completeButton.setVisible(false);

		} else {
			boolean showSkip, showComplete;
			// A closed step can only be re-opened, when allowed, and cannot be completed; an open
			// optional step uses the optional skip rule, while other open steps use the normal
			// one.
			if (ArchiveSupport.isClosed(currentStep)) {
				showSkip = ArchiveSupport.canReopen(currentStep);
				showComplete = false;

			} else {
				showSkip = currentStep.isOptional() ? ArchiveSupport
						.canSkipOptional(currentStep)
						: ArchiveSupport.canSkip(currentStep);
				showComplete = ArchiveSupport.canComplete(currentStep);
			}

			skipButton.setVisible(showSkip);
			completeButton.setVisible(showComplete);

			// Listen for changes on the displayed step.
			stepListener = new PropertyChangeHandler(this);
			currentStep.addPropertyChangeListener(stepListener);

		}

		// Visibility and children changed above, so layout is redone before painting.
		revalidate();
		repaint();

	}

	/**
	 * Shows an alert if a new revision is available.
	 */
	final void showRevisionNotice() {
		// The flag is cleared during the dialog and restored in the finally block, even if the
		// dialog throws; a call arriving while the dialog is open does nothing and leaves the
		// pending flag set.
		if (dialogEnabled) {
			revisionNoticePending = false;
			try {
				if (!suppressRevisionAlert) {
					dialogEnabled = false;
					// Visibility is checked again because a later update may have hidden the panel
					// before this call ran.
					if (revisionPanel.isVisible()) {
						String message = Messages
								.get("There is a new revision available. "
										+ "Please click the Revision button to review.");
						Dialogs.showInfo(SwingUtilities
								.getRoot(revisionPanel), 
								message);
					}
				}

			} finally {
				dialogEnabled = true;
			}
		}
	}

	/**
	 * Updates the skip button label for the given step.
	 */
	void updateSkipButton(ChildItem step) {
		// Example: a closed step in a process with three steps gets "Re-open Step", and an open
		// step in a single-step process gets "Skip"; the label is a key passed to Messages.get.
		String label = "Skip";
		if (ArchiveSupport.isClosed(step)) {
			label = "Re-open";
		}
		// Counts the steps of the given step's own process step, not of the element being edited.
		if (step.getProcessStep().getDetailStepsCreating(true).metaModelElementCount() > 1) {
			label += " Step";
		}
		skipButton.setText(Messages.get(label));
	}

	/**
	 * Returns the first activity after this element in its lane that is not excluded, not finished
	 * and not disabled; null when there is no lane, no activity list, the element is not in the
	 * list or is last. Example: lane A, B, C, D with the element B and C finished gives D.
	 */
	private EAProcessStepModel findNextStep() {
		ConnectorRef ref = getElement().getLane();
		if (ref != null) {
			ActivityList steps = ref.getActivities(false);
			if (steps != null) {
				int stepIndex = steps.indexOfMetaModelElement(getElement());
				if (stepIndex != -1
						&& stepIndex < steps.metaModelElementCount() - 1) {

					// Scan starts right after the element, so earlier activities are never
					// returned.
					for (int i = stepIndex + 1; i < steps
							.metaModelElementCount(); i++) {
						EAProcessStepModel nextStep = steps
								.getItems()[i];
						if (!ArchiveSupport.isExcluded(nextStep)
								&& !ArchiveSupport.isFinished(nextStep, false)
								&& !ArchiveSupport.isDisabled(nextStep)) {
							return nextStep;

						}
					}
				}
			}
		}

		return null;

	}

	/**
	 * Rebuild the artifacts.
	 */
	void rebuildArtifacts(EAProcessStepModel wearable, TimerEventRef stepRef) {
		// Panel and button list are cleared together so refreshButtonLabels only sees buttons now
		// shown.
		artifactPanel.removeAll();
		artifactButtons.clear();

		GridBagBuilder constraints = GridBagBuilder.create();

		// isTrial is true when steps can be edited (kinds 1 and 2) or when the environment flag is
		// on (other kinds), the same test updateStep uses to hide skip and complete.
		boolean isJit = wearable.getProcessStepKind() == 1
				|| wearable.getProcessStepKind() == 2;
		boolean isTrial = isJit ? StepListEditor.canEditSteps(wearable)
				: EnvironmentFlags.getInstance().isEnabled();
		// Every artifact button is disabled once the displayed step is completed or locked.
		boolean isEnabled = !currentStep.getCompleted()
				&& !ArchiveSupport.isLocked(currentStep);

		// One import listener and one form part listener are shared by all buttons built in this
		// pass.
		ImportListener importListener = new ViewRefresher(this, wearable, stepRef);
		WorkItemListener formPartListener = new repository(this, wearable);

		// Each top-level group is added recursively through addArtifactPart, filling the row in
		// order.
		ArtifactGroup[] groups = WorkItemBuilder
				.getArtifacts(stepRef.getDetailStep(), false);
		for (ArtifactGroup group : groups) {
			addArtifactPart(group, wearable, stepRef, importListener,
					formPartListener, constraints, isTrial, isEnabled);
		}

		// Push everything a little to the left.
		artifactPanel.add(Box.createGlue(), constraints.resetWeights().weightX(1d));

		// Show "custom" artifacts.
		if (!isTrial) {

			// A 1 by 1 label with a left matte border draws a thin vertical separator before the
			// Custom Artifacts button.
			JLabel separator = new JLabel();
			separator.setPreferredSize(new Dimension(1, 1));
			separator.setMaximumSize(new Dimension(1, 1));
			separator.setBorder(UiScale.getInstance().createMatteBorder(0, 1, 0, 0, Color
					.decode("#dadada")));

			artifactPanel.add(separator, constraints.next().resetWeights().fillVertical());

			CustomArtifactsIcon icon = new CustomArtifactsIcon();
			icon.setDimension(
					UiScale.getInstance().scaleDimension(
							new Dimension(36, 36)));
			JButton button = createButton(Messages.get("Custom Artifacts"),
					icon, new ReloadActionListener(this, wearable,
							stepRef));
			// The Custom Artifacts button is added only outside isTrial mode and follows the same
			// enabled rule as the other buttons.
			button.setEnabled(isEnabled);
			artifactPanel.add(button, constraints.next());
			artifactButtons.add(button);

		} else if (isJit) {

			// Jit-edit only.
			JLabel separator = new JLabel();
			separator.setPreferredSize(new Dimension(1, 1));
			separator.setMaximumSize(new Dimension(1, 1));
			separator.setBorder(UiScale.getInstance().createMatteBorder(0, 1, 0, 0, Color
					.decode("#dadada")));

			// In the step-editing case the separator gets two pixels of space on each side, and an
			// Add Artifact button follows it.
			artifactPanel.add(separator, constraints.next().resetWeights().fillVertical()
					.insets(0, 2, 0, 2));

			// ADD button.
			WorkItemBuilder builder = new WorkItemBuilder(wearable,
					stepRef, null);
			// The builder reports new work item parts to the shared form part listener.
			builder.addListener(formPartListener);

			// Plus icon of size 12 placed at x 24 ends at the right edge of the 36 note icon,
			// marking its top-right corner.
			LayeredIcon layeredIcon = new LayeredIcon(new PlacedIcon[] {
					new PlacedIcon(new NoteIcon(36).withOutlineColor(Color.gray), 0, 0),
					new PlacedIcon(new PlusIcon(12).setFill(
                            PlusIcon.greenColor()).setOutline(Color.lightGray), 24, 0) });

			// Add Artifact opens a menu through ShowMenuListener using the builder above.
			JButton addButton = createButton(Messages.get("Add Artifact"), layeredIcon,
					new ShowMenuListener(this, wearable, builder));
			artifactPanel.add(addButton, constraints.next());
			artifactButtons.add(addButton);
		}
	}

	/**
	 * Adds a button for the given artifact part.
	 */
	private void addArtifactPart(ArtifactGroup definition,
			EAProcessStepModel wearable, TimerEventRef stepRef,
			ImportListener importListener, WorkItemListener formPartListener,
			GridBagBuilder constraints, boolean isTrial, boolean isEnabled) {

		// A group with a form part element gets one button of its own, a document icon labelled
		// with the group path; outside isTrial mode the method returns after it, so the group's
		// children are not shown.
		if (definition.element != null) {
			WorkItemDefinition formPart = definition.element;
			Icon icon = new LayeredIcon(new PlacedIcon[] {
					new PlacedIcon(new DocumentIcon(36).withOutlineColor(
                            Color.gray).withFillColor(Color.decode("#FFFFF0")), 0, 0),
					new PlacedIcon(new LabelIcon(definition.getPath(), 16).withColor(
                            Color.darkGray), 10, 10) });

			JButton button = createButton(formPart.getNickname(), icon , new CreateSubDiagramListener( 
							this, isTrial, wearable, stepRef, definition, importListener, formPartListener));
			// Key read back by refreshButtonLabels to find form part buttons.
			button.putClientProperty("EaWorkItemFormPart", formPart);
			artifactPanel.add(button, constraints);
			artifactButtons.add(button);
			// constraints is shared across the recursion, so every button lands in the next column
			// of the same row.
			constraints.next();

			if (!isTrial) {
				return;
			}
		}

		// Reset for each group, so outside isTrial mode only the first questionnaire of each group
		// gets a button. Example: links Q1, doc, Q2 give buttons for Q1 and doc; in isTrial mode
		// all three are added.
		boolean isQuestionnaireEnabled = true;
		for (ArtifactStructureNode node : definition.getChildNodes()) {
			if (node instanceof ArtifactGroup) {
				addArtifactPart((ArtifactGroup) node, wearable, stepRef,
						importListener, formPartListener, constraints,
						isTrial, isEnabled);
			} 
			else
			{
				// Any child node that is not a group must be a DefinitionLink, or the cast throws.
				DefinitionLink artifactLink = (DefinitionLink) node;
				ArtifactDefinition artifactDef = artifactLink.definition;
				
				// Outside isTrial mode, links whose artifact is marked no-UI are left out, as is
				// every questionnaire after the first.
				if (isTrial 
						|| (( artifactDef.getArtifact() == null || !artifactDef.getArtifact().getNoUi() ) 
								&& (isQuestionnaireEnabled || artifactDef instanceof Questionnaire == false )  
							)
					)				
				{
					addArtifactButton(artifactLink, isQuestionnaireEnabled, wearable, stepRef,
							importListener, constraints, isTrial, isEnabled);	
					if ( artifactDef instanceof Questionnaire ) isQuestionnaireEnabled = false;

				}
			}

		}
	}

	private void addArtifactButton(DefinitionLink artifactNode, boolean firstQuestionnaire,
			EAProcessStepModel wearable, TimerEventRef stepRef,
			ImportListener importListener, GridBagBuilder constraints, boolean isTrial,
			boolean isEnabled) {

		ArtifactDefinition artifact = artifactNode.definition;
		// Links directly under a group with a form part element get 24-pixel icons that are later
		// layered into a 36-pixel document icon; other links get 36-pixel icons.
		int size = artifactNode.parent.element == null ? 36 : 24;

		// The nickname is replaced by the target's title only when the artifact is a
		// TransitionTarget with a non-empty title; refreshButtonLabels uses the same rule.
		String label = artifact.getNickname();
		if (artifact.getArtifact() instanceof TransitionTarget) {
			String name = ((TransitionTarget) artifact.getArtifact()).getTitle();
			if (name != null && name.length() > 0) {
				label = name;
			}
		}

		Icon icon;
		// For diagram links the diagram type comes from the linked definition, or else from the
		// diagram found by id in the repository; that type picks the icon.
		if (artifact instanceof TransitNodeLink
				|| artifact instanceof DiagramNodeLink) {

			String name = null;
			String na = null;
			if (artifact instanceof TransitNodeLink) {
				TransitNodeLink popupArtifact = (TransitNodeLink) artifact;
				TransitNode transitNode = popupArtifact.getDefinition();
				if (transitNode != null) {
					name = transitNode.getDiagramType();

				} else {
					na = popupArtifact.getDiagramId();
				}

			} else {
				DiagramNodeLink popupArtifact = (DiagramNodeLink) artifact;
				DiagramNode transitNode = popupArtifact.getDefinition();
				if (transitNode != null) {
					name = transitNode.getDiagramType();

				} else {
					na = popupArtifact.getDiagramId();
				}
			}

			// Fallback lookup by diagram id runs only when no definition gave a type and the id is
			// non-empty.
			if (name == null && na != null && na.length() > 0) {
				Diagram layout = artifact.getModelRepository().getDiagramHolder()
						.findDiagram(na);
				if (layout != null) {
					name = layout.getDiagramType();
				}
			}

			if (name != null) {
				Icon rawIcon = null;
				// A registered icon class is built through its no-argument constructor and must be
				// a ResizableIcon; if that fails the error is logged and the registry's plain icon
				// for the type is used.
				Class<?> serviceClass = IconRegistry
						.getInstance().getIconClass(name);

				if (serviceClass != null) {
					try {
						rawIcon = SvgIconUtils.resizeScaled((ResizableIcon) serviceClass
								.getConstructor().newInstance(), size, size);

					} catch (Exception e) {
						Logger2.error(e);

					}

				}

				if (rawIcon == null) {
					rawIcon = IconRegistry.getInstance()
							.getIcon(name);
				}

				icon = rawIcon;

			} else {
				// A diagram link with no known type gets a form icon.
				FormIcon notFoundIcon = new FormIcon();
				notFoundIcon.setDimension(UiScale.getInstance()
						.scaleDimension(new Dimension(size, size)));
				icon = notFoundIcon;

			}

		} else if (artifact instanceof RevisionNodeLink) {

			// Revision artifact.
			TextIcon rawIcon = new TextIcon();
			rawIcon.setDimension(UiScale.getInstance().scaleDimension(new Dimension(size, size)));
			icon = rawIcon;

		} else if (artifact instanceof HtmlTextArtifact) {

			// HTML artifact.
			RichTextIcon rawIcon = new RichTextIcon();
			rawIcon.setDimension(UiScale.getInstance().scaleDimension(new Dimension(size, size)));
			icon = rawIcon;

		} else if (artifact instanceof ArtifactElementR) {

			FileIcon rawIcon = new FileIcon();
			rawIcon.setDimension(UiScale.getInstance().scaleDimension(new Dimension(size, size)));
			icon = rawIcon;

		} else if (artifact instanceof Questionnaire) {

			// Questionnaire.
			FormIcon rawIcon = new FormIcon();
			rawIcon.setDimension(UiScale.getInstance().scaleDimension(new Dimension(size, size)));
			icon = rawIcon;

		} else {
			// Artifact types not listed above are logged, and no button is added for them.
			Logger2.warn("unhandled artifact: " + artifact);
			return;

		}

		// Nested links show their icon at the bottom left of a light 36 document icon, at y = 36 -
		// 24 = 12, with the parent group path written at the top left.
		if (artifactNode.parent.element != null) {
			String path = artifactNode.parent.getPath();

			icon = new LayeredIcon(new PlacedIcon[] {
					new PlacedIcon(new DocumentIcon(36)
							.withOutlineColor(Color.decode("#E0E0E0")), 0, 0),
					new PlacedIcon(new LabelIcon(path, 10).withColor(Color.gray),
							2, 2),
					new PlacedIcon(icon, 0, 36 - size) });
		}

		// Clicks go to CopyActionListener with the mode, the artifact and the shared import
		// listener.
		JButton button = createButton(label, icon, new CopyActionListener(
				this, isTrial, artifact, wearable, importListener));

		boolean disableTrial = false;

		// In isTrial mode the button gets a popup menu listener when popup menus are on in the
		// preferences; otherwise it is disabled.
		if (isTrial) {
			if (DiagramPreferences.popupMenusEnabled) {
				button.addMouseListener(new PopupTriggerListener(this, artifact, stepRef));

			} else {
				disableTrial = true;
			}
		}

		button.setEnabled(isEnabled && !disableTrial);
		// Key read back by refreshButtonLabels to find artifact buttons.
		button.putClientProperty("EaWorkItemArtifact", artifact);
		artifactPanel.add(button, constraints);
		artifactButtons.add(button);
		constraints.next();

	}

	/**
	 * Ensure artifact labels are up to date.
	 */
	void refreshButtonLabels(WorkItemDefinition definition,
			ArtifactDefinition newArtifact) {

		// Recomputes each button's label with the same title rule as addArtifactButton, sets text
		// only when it differs, and scrolls the button for the given artifact or form part into
		// view; layout is redone once at the end if any label changed.
		boolean repaint = false;

		for (JButton button : artifactButtons) {
			Object clientProperty = button
					.getClientProperty("EaWorkItemArtifact");
			if (clientProperty != null
					&& clientProperty instanceof ArtifactDefinition) {
				ArtifactDefinition popupArtifact = (ArtifactDefinition) clientProperty;

				String label = popupArtifact.getNickname();
				if (popupArtifact.getArtifact() instanceof TransitionTarget) {
					String name = ((TransitionTarget) popupArtifact.getArtifact())
							.getTitle();
					if (name != null && name.length() > 0) {
						label = name;
					}
				}

				// Text is compared through ArrayUtil.textEquals, so only real changes trigger a
				// relayout.
				if (!ArrayUtil.textEquals(label, button.getText(), true)) {
					button.setText(label);
					repaint = true;
				}

				if (newArtifact != null && newArtifact == popupArtifact) {
					if (ArrayUtil.findOwner(newArtifact.getArtifact(),
							"EAWorkItemFormPart", "artifactDefinitions") == null) {
						// When no form part owner is found, three button widths are scrolled into
						// view, otherwise just the button.
						button.scrollRectToVisible(new Rectangle(0, 0, button
								.getWidth() * 3, button.getHeight()));

					} else {
						button.scrollRectToVisible(new Rectangle(0, 0, button
								.getWidth(), button.getHeight()));
					}
				}
			}

			// A button may carry either key, so both are checked on every button.
			clientProperty = button.getClientProperty("EaWorkItemFormPart");

			if (clientProperty != null
					&& clientProperty instanceof WorkItemDefinition) {
				WorkItemDefinition formPart = (WorkItemDefinition) clientProperty;

				String label = formPart.getNickname();
				if (!ArrayUtil.textEquals(label, button.getText(), true)) {
					button.setText(label);
					repaint = true;
				}

				if (definition != null && definition == formPart) {
					if (ArrayUtil.findOwner(definition,
							"EAWorkItemFormPart", "artifactDefinitions") == null) {
						button.scrollRectToVisible(new Rectangle(0, 0, button
								.getWidth() * 3, button.getHeight()));

					} else {
						button.scrollRectToVisible(new Rectangle(0, 0, button
								.getWidth(), button.getHeight()));
					}
				}
			}
		}

		// Relayout only when some label changed, since new text can change button widths.
		if (repaint) {
			artifactPanel.revalidate();
			artifactPanel.repaint();
		}
	}

	private JButton createButton(String label, Icon icon,
			ActionListener action) {
		// Shared by all action buttons: a flat GradientButton with text centered below the icon
		// and a rollover effect.
		JButton button = new GradientButton(this, label, icon);
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		button.setRolloverEnabled(true);
		button.setFocusPainted(false);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.addActionListener(action);
		return button;
	}

	/**
	 * Shows detailed steps .
	 */
	private void showStepContent(EAProcessStepModel wearable, String stepName,
			boolean scrollFirstBANE) {
		((CardLayout) cardPanel.getLayout()).show(cardPanel,
				JitMode.Jit.label);

		// Lookup specific step.
		ChildItem dependency = null;
		// Finds the detail step whose id equals stepName; the list may be null or empty, and
		// dependency stays null when nothing matches.
		ChildList dependencies = wearable.getDetailStepsCreating(false);
		if (dependencies != null && dependencies.metaModelElementCount() > 0) {
			ChildItem[] depsx = dependencies.getItems();
			for (ChildItem dep : depsx) {
				if (dep.getStepId().equals(stepName)) {
					dependency = dep;
					break;
				}
			}
		}

		// Populate panels.
		ModelRepository referenceDiagrams = wearable.getModelRepository();
		// Editing of instruction and sample text is allowed only for kind 1 when steps can be
		// edited.
		boolean isJitEdit = StepListEditor
				.canEditSteps(wearable)
				&& wearable.getProcessStepKind() == 1;

		jitView.showSteps(wearable, dependency, scrollFirstBANE);

		SampleTemplate instructionElement;
		TextItem instructionRoot;

		// In edit mode null text becomes empty so an editable root always exists and is owned by
		// the step; otherwise empty text gives no root.
		if (dependency != null) {
			instructionElement = new SampleTemplate(
					"instruction", TemplateFlag.Must);
			String text = dependency.getInstructions();

			if (isJitEdit) {
				if (text == null)
					text = "";
				instructionRoot = instructionElement.parse(text, null);
				instructionRoot.setOwner(dependency);

			} else if (text == null || text.length() <= 0) {
				instructionRoot = null;
			} else {
				instructionRoot = instructionElement.parse(text, null);
			}
		} else {
			instructionElement = null;
			instructionRoot = null;
		}

		// Content fits the width only when it is not being edited.
		instructionTab.setFitToWidth(!isJitEdit);

		instructionPane.populate(instructionElement, referenceDiagrams, null,
				this);
		// Scrolling is deferred to a later event so it runs after the new content is laid out.
		SwingUtilities.invokeLater(new ScrollFirstPaneTask(
				this));

		// Kind 2 outside edit mode keeps the instruction section collapsed; otherwise it opens
		// only when the pane has content.
		if (wearable.getProcessStepKind() == 2 && !isJitEdit) {
			tabs.setSectionExpanded(1, false);
		} else {
			tabs.setSectionExpanded(1, instructionPane.getComponentCount() > 0);
		}

		// An ElementEditor is built for the parsed instruction element, with true marking the
		// instruction side.
		if (instructionRoot != null && instructionRoot.getElement() != null) {
			new ElementEditor(dependency, instructionRoot.getElement(),
					true, this);
		}

		TextItem sampleRoot;
		SampleTemplate sampleElement;
		// Sample text follows the same rules as the instruction text above.
		if (dependency != null) {
			sampleElement = new SampleTemplate(
					"sample", TemplateFlag.Must);
			String text = dependency.getSample();

			if (isJitEdit) {
				if (text == null)
					text = "";
				sampleRoot = sampleElement.parse(text, null);
				sampleRoot.setOwner(dependency);

			} else if (text == null || text.length() <= 0) {
				sampleRoot = null;

			} else {
				sampleRoot = sampleElement.parse(text, null);
			}
		} else {
			sampleElement = null;
			sampleRoot = null;
		}

		sampleTab.setFitToWidth(!isJitEdit);

		samplePane.populate(sampleElement, referenceDiagrams, null, this);
		// Sample scrolling is likewise deferred until after layout.
		SwingUtilities.invokeLater(new ScrollSecondPaneTask(this));

		if (wearable.getProcessStepKind() == 2 && !isJitEdit) {
			tabs.setSectionExpanded(2, false);
		} else {
			tabs.setSectionExpanded(2, samplePane.getComponentCount() > 0);
		}

		// Sample side passes false to ElementEditor.
		if (sampleRoot != null && sampleRoot.getElement() != null) {
			new ElementEditor(dependency, sampleRoot.getElement(),
					false, this);
		}
	}

	private void showProcessSteps(TemplateSection process, String stepName,
			ArchitectureElement architectureElement) {

		((CardLayout) cardPanel.getLayout()).show(cardPanel,
				JitMode.NonJit.label);

		// Construct step-list.
		StringBuilder display = new StringBuilder("<html>Steps:<ol>");
		// Builds an HTML ordered list with the matching entry in bold. Example: entries A, B, C
		// with stepName matching B give
		// "<html>Steps:<ol><li>A</li><li><b>B</b></li><li>C</li></ol></html>".
		for (TemplateEntry step : process.getEntries()) {
			display.append("<li>");
			// Entry ids are compared to stepName, so each entry needs a non-null id.
			boolean selected = step.getId().equals(
					stepName);
			if (selected) {
				display.append("<b>");
			}
			if (step.getText() != null) {
				// Entry text is HTML-escaped before being placed in the label; a null text gives
				// an empty list item.
				display.append(HtmlUtils.escape(step.getText()));
			}
			if (selected) {
				display.append("</b>");
			}

			display.append("</li>");
		}
		display.append("</ol></html>");
		infoLabel.setText(display.toString());

		// Show current step.
		TemplateEntry step = ModelFileCache.findChild(process, stepName);

		// With no matching entry the instruction pane is filled from null.
		instructionPane.populate(step == null ? null : step.getInstruction(), 
				architectureElement.getModelRepository(), architectureElement, this);
		SwingUtilities.invokeLater(new ScrollFirstPaneAltTask(this));
		tabs.setSectionExpanded(1, instructionPane.getComponentCount() > 0);

		// Built view replaces the content of section 2, while the expanded state is taken from
		// samplePane's component count.
		JComponent panelTop = samplePane.buildView(step == null ? null
				: step.getSample(), architectureElement.getModelRepository(),
				architectureElement, this);

		SwingUtilities.invokeLater(new ScrollToTopTask(this));

		tabs.setSectionExpanded(2, samplePane.getComponentCount() > 0);
		tabs.setSectionContent(2, panelTop);

	}

	@Override
	public void refresh() {
		// Commits pending edits without rebuilding the view.
		if (activityListener != null) {
			activityListener.commit();
		}
	}

	@Override
	public void reset() {
		// Detaches the step listener from the displayed step.
		if (currentStep != null) {
			currentStep.removePropertyChangeListener(stepListener);
		}
	}

	/**
	 * Only "sample" is recognised; any other name leaves the selection unchanged.
	 */
	public void selectTab(String name) {
		if ("sample".equals(name)) {
			tabs.select(2);
		}
	}

	/**
	 * Opens the editor of the next step.
	 */
	final void skipStep() {
		// Uses the same next-activity search as the paginator's next label.
		EAProcessStepModel nextStep = findNextStep();
		if (nextStep != null) {

			DiagramHolder holder = getElement().getModelRepository()
					.getDiagramHolder();
			// A form diagram is created for the next activity in the current element's diagram
			// holder and then opened.
			Diagram nextEditor = FormDiagram.create(holder,
					nextStep, true);
			if (nextEditor != null) {
				// Nothing opens when there is no next step or no form diagram can be made for it.
				holder.openDiagram(nextEditor);
			}
		}
	}
	
	/**
	 * Holds one listener at a time; a new call replaces the previous one.
	 */
	public void setListener(Committable listener)
	{
		activityListener = listener;
	}
	
	public void clearListener(Committable listener)
	{
		// Clears only when the same instance is passed, so an older listener cannot remove a newer
		// one.
		if(activityListener == listener) activityListener = null;
	}
	

}
