package app.workitem.transit;

import app.approval.ApprovalState;
import app.archive.ArchiveSupport;
import app.archive.EnvironmentFlags;
import app.archive.ModelDeleter;
import app.util.Logger2;
import alvotor.metamodel.ModelContext;
import app.project.Project;
import app.undo.UndeleteInfo;
import app.workspace.Workspace;
import java.awt.Component;
import java.io.File;

/**
 * Capture an artifact.
 */
public class ArtifactDocument extends ArtifactBase {

	/**
	 * Construct ArtifactDocument.
	 * @param modelContext The model context to use.
	 */
	public ArtifactDocument(ModelContext modelContext) {
		super(modelContext);
	}

	/** The id of the deliverable's own diagram (app.diagram.DeliverableDiagram), or null. */
	public String getDiagramId() {
		return getModelPropertyAsString(DIAGRAM_ID);
	}

	public void setDiagramId(String diagramId) {
		setModelPropertyAsString(DIAGRAM_ID, diagramId);
	}

	public static final String DIAGRAM_ID = "diagramId";

	/**
	 * How far the detail steps that own the work items of the deliverable's sections have got,
	 * by the rule of CompletionStatus.of; each detail step counts once.
	 */
	public app.status.CompletionStatus getCompletionStatus() {
		java.util.LinkedHashSet<ChildItem> steps = new java.util.LinkedHashSet<ChildItem>();
		ClassifierList sections = getSectionList(false);
		if (sections != null) {
			for (Classifier section : sections.getItems()) {
				ElementCollection workItems = section.getWorkItems(false);
				if (workItems == null) {
					continue;
				}
				for (ModelElement2 item : workItems.toMetaModelElementArray()) {
					if (item instanceof TimerEventRef && ((TimerEventRef) item).getOwner() != null) {
						steps.add(((TimerEventRef) item).getOwner());
					}
				}
			}
		}
		return app.status.CompletionStatus.of(steps.toArray(new ChildItem[0]));
	}


	/**
	 * Get the approval state of the request.
	 * @return The approval state, may be null.
	 */
	public ApprovalState getRequestApprovalState() {
		// While the document is locked, everything is reported disabled regardless of the approval
		// reference. Otherwise the result is null only when there is no approval reference.
		if (ArchiveSupport.isLocked(this)) {
			return ApprovalState.ALL_DISABLED;
		}
		ConnectorRef approvalRef = getApprovalRef();
		return approvalRef != null ? approvalRef.getApprovalState() : null;
	}

	/**
	 * Remember the 'requestApprovalWhen' property for undo.
	 */
	public void rememberRequestApprovalWhen() {
		rememberUndoSetProperty("requestApprovalWhen");
	}

	/**
	 * Ask whether this item may be deleted.
	 * @param parentComponent Provided for the optional confirmation message popups.
	 * @return True if the delete is allowed to commence.
	 */
	public boolean isDeletionAllowed(Component parentComponent) {
		return ModelDeleter.confirmDeletion(this, parentComponent);
	}

	/** {@inheritDoc} */
	@Override
	public void deleteFromUI(DeleteContext ctx) {
		// Confirm and delete within one deletion session.
		boolean wasSuppressed = ModelDeleter.startDeletionSession();
		try {
			// A null context gives the confirmation a null parent component.
			if (isDeletionAllowed(ctx != null ? ctx.getComponent() : null)) {
				super.deleteFromUI(ctx);
			}
		} finally {
			// Hands back the value that startDeletionSession returned. The finally block runs even
			// when the confirmation or the delete throws.
			ModelDeleter.endDeletionSession(wasSuppressed);
		}
	}

	/** The bytes of the physical file the last delete removed, written back by the undelete. */
	private byte[] deletedFileBytes;

	/**
	 * Delete.
	 * @param ctx The deletion context for the undo information.
	 */
	@Override
	protected void deleteImpl(DeleteContext ctx) {
		// Delete the item.
		super.deleteImpl(ctx);
		// The request element, the physical file and the approval reference are removed only when
		// EnvironmentFlags reports this item available. Otherwise only the model item is deleted.
		if (EnvironmentFlags.getInstance().isAvailable(this)) {
			ActivityElement requestElement = getRequestElement();
			if (requestElement != null) {
				requestElement.delete(ctx);
			}
			// Remove the physical file as well.
			File fileToDelete = null;
			try {
				// This always targets the files-folder location, whatever category getArtifactFile
				// would pick. Failures are logged rather than thrown, so the approval reference is
				// still deleted, and the false return of File.delete is ignored.
				fileToDelete = getPhaseTwoFile(this);
				if (fileToDelete != null && fileToDelete.exists() && fileToDelete.isFile()) {
					deletedFileBytes = java.nio.file.Files.readAllBytes(fileToDelete.toPath());
					fileToDelete.delete();
				}
			} catch (Exception ex) {
				Logger2.log(ex);
			}
			ConnectorRef approvalRef = getApprovalRef();
			if (approvalRef != null) {
				approvalRef.delete(ctx);
			}
		}
	}

	/** Undelete: the physical file the delete removed comes back as well. */
	@Override
	protected void undeleteImpl(UndeleteInfo info, DeleteContext ctx) {
		super.undeleteImpl(info, ctx);
		if (deletedFileBytes != null) {
			try {
				java.nio.file.Files.write(getPhaseTwoFile(this).toPath(), deletedFileBytes);
			} catch (Exception ex) {
				Logger2.log(ex);
			}
			deletedFileBytes = null;
		}
	}

	/**
	 * Get the file associated with an Artifact Document.
	 * @param doc The document
	 * @return The associated file, may be null
	 */
	public static File getArtifactFile(ArtifactDocument doc) {
		ArchitectureElement archElem = doc.getArchitectureElement();
		if (archElem != null) {
			// Category 0 uses getPhaseZeroFile and 1 uses getPhaseOneFile, and both resolve
			// against the workspace root. Any other value, including a negative one, uses the
			// project's files folder.
			int relationship = archElem.getKind();
			if (0 == relationship) {
				return getPhaseZeroFile(doc);
			} else if (1 == relationship) {
				return getPhaseOneFile(doc);
			}
			return getPhaseTwoFile(doc);
		}
		return null;
	}
	
	/**
	 * @param doc The doc
	 * @return The file
	 */
	private static File getPhaseZeroFile(ArtifactDocument doc) {
		if (doc.getFileName() == null) {
			return null;
		}
		return getRepositoryFile(doc.getFileName());
	}
	
	/**
	 * Get the file with the given name in the workspace root directory.
	 * @param fileName The file name
	 * @return The matching file
	 */
	public static File getRepositoryFile(String fileName) {
		Workspace ws = Workspace.getInstance();
		File rootDir = ws.getRootDirectory();
		return new File(rootDir, fileName);
	}

	/** 
	 * @param doc The doc
	 * @return The file
	 */
	private static File getPhaseOneFile(ArtifactDocument doc) {
		if (doc.getFileName() == null) {
			return null;
		}
		return getWorkspaceFile(doc.getFileName());
	}
	
	/**
	 * Get the file with the given name in the workspace root directory.
	 * @param fileName The file name
	 * @return The matching file
	 */
	public static File getWorkspaceFile(String fileName) {
		Workspace ws = Workspace.getInstance();
		File rootDir = ws.getRootDirectory();
		return new File(rootDir, fileName);
	}
	
	/** 
	 * @param doc The doc
	 * @return The file
	 */
	private static File getPhaseTwoFile(ArtifactDocument doc) {
		if (doc.getFileName() == null) {
			return null;
		}
		return getFilesFolderFile(doc.getFileName(), doc.tryGetProject());
	}
	
	/**
	 * Gets the file on disk that would hold the file artifact with the given name for the given project.
	 * 
	 * @param fileName File name to look in the document files root for.
	 * @param parentProject The project that holds the document record.
	 * 
	 * @return The file instance.
	 */
	public static File getFilesFolderFile(String fileName, Project parentProject) {
		File result = null;
		if (parentProject != null) {
			File projectFile = parentProject.getProjectFile();
			if (projectFile != null) {
				// For example, project file /w/p/model.xml and name a.doc give /w/p/files/a.doc.
				// The result is null when there is no project or no project file.
				File filesFolder = new File(projectFile.getParentFile(), "files");
				result = new File(filesFolder, fileName);
			}
		}
		return result;
	}
	
	/**
	 * Build up the file path information for a process item.
	 * @param categoryType The category type with 0 being content (phase 0/item / processes)
	 * @param currentPhase The phase which is the folder for the content
	 * @param file The valid file
	 * if non 0, then it will be the process
	 * @return The format information
	 */
	public static String buildArtifactPath(int categoryType, EAPhaseModel currentPhase, File file) {
		String folder;
		// Phase codes P0 and PA through PH each map to a folder, and a null phase or unknown code
		// falls back to "preliminary". For example, PC with report.pdf gives
		// elsatra/phase_c/report.pdf.
		if (categoryType == 0) {
			String phaseCode = null;
			if (currentPhase != null) {
				phaseCode = currentPhase.getCode();
			}
			if ("P0".equals(phaseCode)) {
				folder = "preliminary";
			} else if ("PA".equals(phaseCode)) {
				folder = "phase_a";
			} else if ("PB".equals(phaseCode)) {
				folder = "phase_b";
			} else if ("PC".equals(phaseCode)) {
				folder = "phase_c";
			} else if ("PD".equals(phaseCode)) {
				folder = "phase_d";
			} else if ("PE".equals(phaseCode)) {
				folder = "phase_e";
			} else if ("PF".equals(phaseCode)) {
				folder = "phase_f";
			} else if ("PG".equals(phaseCode)) {
				folder = "phase_g";
			} else if ("PH".equals(phaseCode)) {
				folder = "phase_h";
			} else {
				folder = "preliminary";
			}
			return "elsatra/" + folder + "/" + file.getName();
		} 
		// Other categories use the name of the file's parent folder, so /x/specs/a.txt gives
		// proc1/specs/a.txt. A bare file name has no parent, so the call throws
		// NullPointerException.
		String parent = file.getParentFile().getName();
		return "proc1/" + parent + "/" + file.getName();
	}
	
	/**
	 * Build up the file path information for a process item.
	 * @param categoryType The category type, not used
	 * @param currentPhase The phase, not used
	 * @param file The valid file
	 * @return The format information
	 */
	public static String buildProcess2Path(int categoryType, EAPhaseModel currentPhase, File file) {
		// The category and phase are ignored, and only the parent folder name is used, as in
		// proc2/specs/a.txt.
		String parent = file.getParentFile().getName();
		return "proc2/" + parent + "/" + file.getName();
	}
	
	/**
	 * Build up the file path information for a platform item.
	 * @param element The linked to element
	 * @param selectedPhase The selected phase, may be null
	 * @param selectedFile The file
	 * @return The format information
	 */
	public static String buildPhasePath(ArchitectureElement element, EAPhaseModel selectedPhase, File selectedFile) {
		String phaseName;
		if (selectedPhase != null) {
			phaseName = selectedPhase.getName();
		} else {
			phaseName = "Preliminary Phase";
		}
		// For example, element "Core" with no phase and file x.vsd gives Core/Preliminary
		// Phase/x.vsd.
		return element.getName() + "/" + phaseName + "/" + selectedFile.getName();
	}
	
	
	/**
	 * Find the physical file that match the phase location.
	 * @param element The linked to element
	 * @param selectedPhase The selected phase, may be null 
	 * @param selectedFile The file
	 * @param currentProject The project to use
	 * @return The necessary file.
	 */
	public static File getPhaseFile(ArchitectureElement element, EAPhaseModel selectedPhase, File selectedFile, Project currentProject) {
		String phaseName;
		if (selectedPhase != null) {
			phaseName = selectedPhase.getName();
		} else {
			phaseName = "Preliminary Phase";
		}
		// Unlike getFilesFolderFile, this requires a non-null project and project file. It mirrors
		// buildPhasePath under the files folder, as in <project dir>/files/Core/Preliminary
		// Phase/x.vsd.
		File projectFile = currentProject.getProjectFile();
		File parentObject = new File(projectFile.getParentFile(), "files");
		parentObject = new File(parentObject, element.getName());
		parentObject = new File(parentObject, phaseName);
		return new File(parentObject, selectedFile.getName());
	}
}
