package app.artifact;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;

import app.diagram.Diagram;
import app.project.Project;
import app.workitem.transit.AspectList;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ActivityList;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.Classifier;
import app.workitem.transit.ClassifierList;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.DeliverableCollection;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.FormIndex;
import app.workitem.transit.ModelElement2;

/**
 * Converts between Project Management Process and Project Management Author mode.
 */
public class ProjectProcessConverter {

	/**
	 * Mode 1 is the Project Management Process model and mode 2 is the Author model, as
	 * convertToAuthor and convertToProcess show. Clicks without Shift are ignored.
	 */
	public static void handleShiftClick(MouseEvent e, Diagram diagram) {
		if (e.isShiftDown()) {
			ModelElement2 mp = diagram.getRootElement(true);
			if (mp instanceof ArchitectureElement) {
				ArchitectureElement ae = (ArchitectureElement) mp;
				if (1 == ae.getKind()) {
					// JOptionPane.OK_OPTION has the same value as YES_OPTION, so answering Yes
					// passes this test.
					if (JOptionPane.showConfirmDialog(e.getComponent(), "Convert to Author?", "Author Project Management Process",
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
						convertToAuthor(ae);
					}
				} else if (2 == ae.getKind()) {
					if (JOptionPane.showConfirmDialog(e.getComponent(), "Convert to Project Management Process?",
							"Author Project Management Process", JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
						convertToProcess(ae);
					}
				}
				// This check runs after the conversion prompts. A process just converted to mode 2
				// gets the lock prompt in the same click, but one just converted back to mode 1
				// does not.
				if (2 == ae.getKind() && ProcessConstants.processId.equals(ae.getId())) {
					if (JOptionPane.showConfirmDialog(e.getComponent(), "Disable \"Planning\", \"Execution and Control\" and \"Closeout\"?",
							"Author Project Management Process", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
						FormIndex index = ae.getPhases(false);
						// With no form index, or an empty one, nothing is locked.
						if (index != null && !index.isMetaModelElementEmpty()) {
							// ids of the phases to lock
							Set<String> disable = new HashSet<>();
							disable.add("LRYeaFqGAqAKahI8");
							disable.add("GcPuaFqGAqAKagcl");
							disable.add("jDf0SFqGAqAKakYJ");
							// Locking cascades downward. It locks the phase, then its connectors,
							// each connector's activity steps and their child items, then the
							// connector's document and its classifiers. Phases outside the set are
							// left as they are, and nothing here ever unlocks.
							for (EAPhaseModel phase : index.getItems()) {
								if (disable.contains(phase.getId())) {
									phase.setLocked(true);
									AspectList al = phase.getAspects(false);
									if (al != null && !al.isMetaModelElementEmpty()) {
										for (ConnectorRef child : al.getItems()) {
											child.setLocked(true);
											ActivityList ml = child.getActivities(false);
											if (ml != null && !ml.isMetaModelElementEmpty()) {
												for (EAProcessStepModel step : ml.getItems()) {
													step.setLocked(true);
													ChildList cl = step.getDetailStepsCreating(false);
													if (cl != null && !cl.isMetaModelElementEmpty()) {
														for (ChildItem item : cl.getItems()) {
															item.setLocked(true);
														}
													}
												}
											}

											// The document is locked whether or not the connector
											// has any activities.
											ArtifactDocument document = child.getDocument();
											document.setLocked(true);
											ClassifierList classifiers = document.getClassifiers(false);
											if (classifiers != null && !classifiers.isMetaModelElementEmpty()) {
												for (Classifier classifier : classifiers.getItems()) {
													classifier.setLocked(true);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Convert a Project Management Process model to a Project Management Author
	 * model.
	 * 
	 * @param ae the Project Management Process model
	 */
	public static void convertToAuthor(ArchitectureElement ae) {
		Project archive = ae.getModelRepository().getProject();
		// Conversion runs only from mode 1, so calling this on an Author model does nothing. The
		// mode is switched before the artifact paths are rewritten.
		if (1 == ae.getKind()) {
			ae.setKind(2);
			DeliverableCollection rc = ae.getDeliverables(false);
			if (rc != null && !rc.isMetaModelElementEmpty()) {
				for (ArtifactDocument re : rc.getItems()) {
					convertStepToAuthor(ae, re, archive);
				}
			}
		}
	}

	/**
	 * Convert a Project Management Artifact model to a Project Management Author
	 * artifact.
	 * 
	 * @param ae      the Project Management Process model
	 * @param re      the Project Management Artifact model
	 * @param archive the project archive
	 */
	private static void convertStepToAuthor(ArchitectureElement ae, ArtifactDocument re, Project archive) {
		ConnectorRef parent = re.getConnector();
		EAPhaseModel phase = parent != null ? parent.getPhase() : null;
		// Each artifact path is rebuilt as a phase-based workspace path. An artifact without a
		// connector gets a null phase.
		re.setFile(ArtifactDocument.buildPhasePath(ae, phase, ArtifactDocument.getWorkspaceFile(re.getFileName())));
	}

	/**
	 * Convert a Project Management Author model to a Project Management Process
	 * model.
	 * 
	 * @param ae the Project Management Author model
	 */
	public static void convertToProcess(ArchitectureElement ae) {
		Project archive = ae.getModelRepository().getProject();
		// Conversion runs only from mode 2 and mirrors convertToAuthor.
		if (2 == ae.getKind()) {
			ae.setKind(1);
			DeliverableCollection rc = ae.getDeliverables(false);
			if (rc != null && !rc.isMetaModelElementEmpty()) {
				for (ArtifactDocument re : rc.getItems()) {
					convertStepToProcess(ae, re, archive);
				}
			}
		}
	}

	/**
	 * Convert a Project Management Artifact model to a Project Management Process
	 * artifact.
	 * 
	 * @param ae      the Project Management Author model
	 * @param re      the Project Management Artifact model
	 * @param archive the project archive
	 */
	private static void convertStepToProcess(ArchitectureElement ae, ArtifactDocument re, Project archive) {
		ConnectorRef parent = re.getConnector();
		EAPhaseModel phase = parent != null ? parent.getPhase() : null;
		// The path is resolved against the project archive's files folder, then placed under the
		// process number and phase.
		File file = ArtifactDocument.getFilesFolderFile(re.getFileName(), archive);
		re.setFile(ArtifactDocument.buildProcess2Path(ae.getKind(), phase, file));
	}

}
