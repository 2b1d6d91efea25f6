package app.project;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import app.actions.ActionManager;
import app.cache.ModelCache;
import app.change.ChangeTracker;
import app.config.AppPaths;
import app.context.LoadContext;
import diagram.export.DataSource;
import app.diagram.Diagram;
import app.diagram.DiagramEntry;
import app.diagram.DiagramGroup;
import app.diagram.DiagramHolder;
import app.diagram.ViewSettings;
import app.editor.EditorView;
import app.event.EventLogger;
import app.history.HistoryManager;
import app.i18n.Translator;
import app.io.FileAccess;
import app.lock.ChangeLock;
import app.util.Logger2;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ModelNode;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TaggedValue;
import app.reference.ModelReferences;
import app.reference.ProjectReference;
import app.reference.ProjectReferences;
import app.save.DefaultSaveStrategy;
import app.save.LoadOptions;
import app.save.SaveOptions;
import app.save.SaveStrategy;
import app.storage.Database;
import app.storage.ModelContext;
import app.storage.SessionUtil;

@SuppressWarnings({ "unchecked", "rawtypes", "deprecation" })
public class Project implements DiagramOptionsSource {
	public static final int DEFAULT_DEPTH = 2;

	private ProjectLocator projectLocator;

	private static final String UNTITLED_NAME = Translator.getInstance().getText("untitled");

	private static ProjectFactory2 defaultListener;

	private static boolean defaultOptionsLoaded = false;

	public static final char KIND_CLASS = 'c';

	public static final char KIND_FIELD = 'D';

	private EditorView editorView;

	private ModelRepository modelRepository;

	private DiagramHolder diagramSet;

	private File projectFile;

	private File lastSavedFile;

	public static final char CODE_BEL = '\u0007';

	public static final boolean DEFAULT_OPTION_OFF = false;

	public static final String KEY_SHOW_IN_OUT_FLOWS_IN_SUB_LEVEL_DIAGRAM = "ProjectDiagramOptions_ShowInOutFlowsInSubLevelDiagram";

	public static final boolean DEFAULT_SHOW_IN_OUT_FLOWS_IN_SUB_LEVEL_DIAGRAM = true;

	public static final String KEY_SUPPORT_MULTIPLE_LINE_ATTRIBUTE = "ProjectDiagramOptions_SupportMultipleLineAttribute";

	public static final char CODE_ENQ = '\u0005';

	public static final char CODE_EOT = '\u0004';

	public static final String KEY_DEFAULT_SHOW_ATTRIBUTE_MULTIPLICITY = "ProjectDiagramOptions_DefaultShowAttributeMultiplicity";

	public static final String KEY_DEFAULT_DISPLAY_AS_STEREOTYPE_ICON = "ProjectDiagramOptions_DefaultDisplayAsStereotypeIcon";

	public static final boolean DEFAULT_DISPLAY_AS_STEREOTYPE_ICON = false;

	public static final String KEY_DEFAULT_CLASS_INTERFACE_BALL = "ProjectDiagramOptions_DefaultClassInterfaceBall";

	public static final boolean DEFAULT_CLASS_INTERFACE_BALL = true;

	public static final boolean DEFAULT_OPTION_ON = true;

	public static final String KEY_DEFAULT_SHOW_OWNED_ASSOCIATION_END_AS_ATTRIBUTE = "ProjectDiagramOptions_DefaultShowOwnedAssociationEndAsAttribute";

	public static final String KEY_DEFAULT_ASSOCIATION_SHOW_TO_ROLE_VISIBILITY = "ProjectDiagramOptions_DefaultAssociationShowToRoleVisibility";

	public static final boolean DEFAULT_ASSOCIATION_SHOW_TO_ROLE_VISIBILITY = true;

	public static final String KEY_DEFAULT_ASSOCIATION_SHOW_FROM_MULTIPLICITY = "ProjectDiagramOptions_DefaultAssociationShowFromMultiplicity";

	public static final boolean DEFAULT_ASSOCIATION_SHOW_FROM_MULTIPLICITY = true;

	public static final String KEY_DEFAULT_ASSOCIATION_SHOW_TO_MULTIPLICITY = "ProjectDiagramOptions_DefaultAssociationShowToMultiplicity";

	public static final boolean DEFAULT_ASSOCIATION_SHOW_TO_MULTIPLICITY = true;

	public static final String KEY_DEFAULT_SHOW_MULTIPLICITY_CONSTRAINTS = "ProjectDiagramOptions_DefaultShowMultiplicityConstraints";

	public static final boolean DEFAULT_SHOW_MULTIPLICITY_CONSTRAINTS = false;

	public static final String KEY_DEFAULT_SHOW_ORDERED_MULTIPLICITY_CONSTRAINT = "ProjectDiagramOptions_DefaultShowOrderedMultiplicityConstraint";

	public static final boolean DEFAULT_SHOW_ORDERED_MULTIPLICITY_CONSTRAINT = true;

	public static final String KEY_DEFAULT_SHOW_UNIQUE_MULTIPLICITY_CONSTRAINT = "ProjectDiagramOptions_DefaultShowUniqueMultiplicityConstraint";

	public static final boolean DEFAULT_SHOW_UNIQUE_MULTIPLICITY_CONSTRAINT = true;

	public static final String KEY_DEFAULT_SHOW_DIRECTION = "ProjectDiagramOptions_DefaultShowDirection";

	public static final String KEY_SHOW_ASSOCIATION_ROLE_STEREOTYPES = "ProjectDiagramOptions_ShowAssociationRoleStereotypes";

	public static final boolean DEFAULT_SHOW_ASSOCIATION_ROLE_STEREOTYPES = true;

	public static final String KEY_DEFAULT_ASSOCIATION_END_NAVIGABLE = "ProjectDiagramOptions_DefaultAssociationEndNavigable";

	public static final char NAVIGABLE_OPTION_NONE = '\0';

	public static final char NAVIGABLE_OPTION_FIRST = '\u0001';

	public static final char NAVIGABLE_OPTION_SECOND = '\u0002';

	public static final char END_OPTION_FIRST = '\u0001';

	public static final char END_OPTION_SECOND = '\u0002';

	public static final char END_OPTION_THIRD = '\u0003';

	public static final char DEFAULT_END_OPTION = '\u0001';

	public static final String KEY_SHOW_EXTRA_COLUMN_PROPERTIES = "ProjectDiagramOptions_ShowExtraColProperties";

	public static final char DEFAULT_EXTRA_COLUMN_OPTION = '\u0002';

	public static final char COLUMN_NAME_OPTION_FIRST = '\u0001';

	public static final char COLUMN_NAME_OPTION_SECOND = '\u0002';

	public static final char COLUMN_NAME_OPTION_THIRD = '\u0003';

	public static final String DEFAULT_FOREIGN_KEY_PATTERN = "{reference_table_name}{reference_column_name}";

	public static final String KEY_ERD_INDEX_PATTERN = "ProjectDiagramOptions_ErdIndexPattern";

	public static final String INDEX_PATTERN_TABLE_NAME = "{table_name}";

	public static final String INDEX_PATTERN_COLUMNS_NAMES = "{columns_names}";

	public static final String TABLE_NAME_PLACEHOLDER = "{table_name}";

	public static final String KEY_DEFAULT_COLUMN_NULLABLE = "ProjectDiagramOptions_DefaultColumnNullable";

	public static final String KEY_SYNC_TO_ERD_COLUMN_NAME_SUFFIX = "ProjectORMOptions_SyncToERDColumnNameSuffix";

	private boolean autoSaveAllowed = true;

	private final ModuleRegistry events = new ModuleRegistry(this);

	private ProjectState projectState;

	private ProjectListener[] listeners = new ProjectListener[0];

	private ChangeTracker changeListeners = new ChangeTracker();

	private BackupComparator backupComparator = new BackupComparator();

	private static int untitledCounter = 1;

	String fileId;

	private boolean saveSucceeded;

	private String autoSaveOriginalPath = null;

	private boolean autoSaveRequested = false;

	private boolean autoSaveRunning = false;

	private static Vector<Project> openProjects = new Vector<Project>();
	private static ProjectHook projectHook;

	DiagramEntry[] diagramsCache = null;

	private boolean suppressSave = false;

	private Database databaseBackup;

	private boolean closing;

	private LoadContext diagramStore;

	private File untitledFile() {
		File dir = new File(AppPaths.getWorkingDirectory(), "tmp");
		dir.mkdir();
		File file;
		while (true) {
			if (untitledCounter == 1) {
				file = new File(dir, "untitled.working");
			} else {
				file = new File(dir, "untitled" + untitledCounter + ".working");
			}
			untitledCounter += 1;
			if (!file.exists()) {
				break;
			}
		}
		return file;
	}

	private void redirectTaggedValues(ModelElement3 oldElem, ModelElement3 newElem) {
		ModelNode mn = newElem.getModelNode();
		if (mn != null) {
			Iterator tvis = mn.childIterator("TaggedValueDefinition");
			if (tvis != null) {
				while (tvis.hasNext()) {
					Object child = tvis.next();
					if (child instanceof TaggedValue) {
						TaggedValue tv = (TaggedValue) child;
						ModelElement3 modelElement = tv.getElement();
						if (modelElement != null && modelElement == oldElem) {
							tv.setElement(newElem);
						}
					}
				}
			}
		}
	}

	private File[] listBackupFiles() {
		File[] backupFiles = null;
		File file = getProjectFile();
		if (file != null) {
			File parentFile = file.getParentFile();
			ArrayList backupFileList = new ArrayList();
			StringBuffer sb = new StringBuffer();
			sb.append(file.getName());
			sb.append("~");
			String name = sb.toString();
			int namelen = name.length();
			File[] files = parentFile.listFiles();
			if (files != null) {
				for (File backupFile : files) {
					String fileName = backupFile.getName();
					if (fileName.startsWith(name)) {
						try {
							Integer.parseInt(fileName.substring(namelen));
							backupFileList.add(backupFile);
						} catch (Exception e) {
						}
					}
				}
			}
			int backupFileCount = backupFileList.size();
			if (backupFileCount > 0) {
				backupFiles = new File[backupFileCount];
				backupComparator.setPrefix(name);
				Collections.sort(backupFileList, backupComparator);
				backupFileList.toArray(backupFiles);
			}
		}
		return backupFiles;
	}

	/**
	 * Deletes all backup files of the project.
	 */
	public void deleteBackupFiles() {
		File[] backupFiles = listBackupFiles();
		if (backupFiles != null) {
			for (File backupFile : backupFiles) {
				backupFile.delete();
			}
		}
	}

	private static void logEvent(String eventName, String eventData) {
		EventLogger.log(eventName, eventData);
	}

	/**
	 * Writes the project to its file.
	 * 
	 * @param options
	 *            Message
	 * @return True if the file was saved.
	 */
	public boolean saveProject(ExportOptions options) {
		return saveProjectWithOption(options, true);
	}

	/**
	 * Writes the project to its file with ZIP option.
	 * 
	 * @param options
	 *            Message
	 * @return True if the file was saved.
	 */
	public boolean saveProjectWithOption(ExportOptions options, boolean useZip) {
		return saveProjectInternal(options, useZip, true);
	}

	/**
	 * Returns the success state of saving.
	 * 
	 * @return False if saving a linked project failed
	 */
	public boolean isSaveSucceeded() {
		return saveSucceeded;
	}

	private boolean saveProjectInternal(ExportOptions options, boolean useZip, boolean saveLinked) {
		HistoryManager.getInstance().prepareSave();
		saveSucceeded = true;
		fileId = null;
		if (options == null) {
			options = new ExportOptions();
		}
		boolean saveBkup = autoSaveAllowed;
		autoSaveAllowed = false;
		try {
			boolean flag = false;
			File file = getProjectFile();
			if (file != null) {
				if (!FileAccess.isWritable(file, false, null)) {
					String message = "The file " + file.getAbsolutePath() + " is readonly!\n";
					options.addMessage(message);
				} else {
					// call event beforeSave
					fireBeforeSave();
					flag = saveToFile(file, new ProjectSaveTask(this, useZip), options);
					if (flag) {
						HistoryManager.getInstance().markSaved();
					}
					if (defaultOptionsLoaded) {
						diagramsCache = getDiagramSet().getDiagramEntries();
					}
					if (saveLinked) {
						// Save linked projects
						ProjectReferences references = getLinkProjectsInfo(false);
						if (references != null) {
							ProjectReference[] prs = references.getReferences();
							for (int idx = 0; idx < prs.length; ++idx) {
								if (!prs[idx].isDetached()) {
									Project linkedProject = prs[idx].resolveProject(this);
									if (linkedProject != null && linkedProject.hasUnsavedChanges()) {
										Logger2.logInfo("Save reference project " + linkedProject.getName2() + " (" + linkedProject.getBaseName() + ")");
										saveSucceeded &= linkedProject.saveProjectInternal(options, useZip, false);
									}
								}
							}
						}
					}
					// call event AfterSave
					fireAfterSave();
				}
			}
			return flag;
		} finally {
			autoSaveAllowed = saveBkup;
		}
	}

	private boolean saveToFile(File file, SaveTask saveTask, ExportOptions options) {
		boolean successful = false;
		if (ModelRegistry.getInstance().getActiveRepository() != getProjectModel() && !isAutoSaving()) {
			ModelCache.getInstance().hold();
			ActionManager.getInstance().waitForIdle();
		}
		suspendQualityCheck();
		final File workFile = file;
		try {
			try {
				successful = saveTask.save(workFile, options);
			} catch (Throwable e) {
				successful = false;
				Logger2.logError(e);
			}
			if (successful) {
				saveTask.afterSave(file);
				final File vuxFile = toVuxFile(file);
				boolean success = true;
				Database uxProject = loadProjectInternal(false, true, false);
				getUxVersion();
				if (uxProject != null) {
					try {
						uxProject.exportTo(vuxFile);
					} catch (Throwable e) {
						Logger2.logWarning(e);
						success = false;
					}
				} else {
					if (vuxFile.exists()) {
						success = vuxFile.delete();
					}
				}
				if (success) {
					Object[] ab = new Object[2];
					firePropertyChange("SaveAsFromTeamworkToLocal", null, ab);

					Boolean wip = (Boolean) ab[0];
					Boolean ws = (Boolean) ab[1];

					if (wip != null && ws != null) {
						if (databaseBackup != null) {
							databaseBackup.close();
							databaseBackup = null;
						}
						if (!ws && vuxFile != null) {
							if (vuxFile.exists()) {
								vuxFile.delete();
							}
						}
						if (wip) {
							loadProjectInternal(false, true, true);
						}
						if (ws) {
							Database db = loadProjectInternal(false, true, false);
							ProjectEvent event = getUxVersion();
							if (db != null) {
								addDefaultUserStoryStates(db);
								upgradeProjectModel(this, db, event);
							}
						}
					}
				}
				if (success) {
					Logger2.logMessage("Saved project \"" + getName2() + "\" to \"" + file.getAbsolutePath() + "\".");
				} else {
					markModified();
					String message = "A problem has occurred in saving project. Please consider to save with another file name.";
					options.addMessage(message);
					Logger2.logProblem(message);
					Logger2.flush();
				}
			}

		} finally {
			resumeQualityCheck();
			ModelCache.getInstance().release();
			if (!isAutoSaving()) {
				ActionManager.getInstance().resume();
			}

		}
		return successful;
	}

	private File nextAvailableFile(File parentFolder, File file, String extension) {
		StringBuffer sb = new StringBuffer(parentFolder.getAbsolutePath()).append('/').append(file.getName());
		sb.append(extension);
		String prefix = sb.toString();
		File candidate = new File(prefix);
		for (int cnt = 2; candidate.exists(); cnt += 1) {
			candidate = new File(new StringBuffer(prefix).append(cnt).toString());
		}
		return candidate;
	}

	/**
	 * Writes file with this name.
	 * 
	 * @param file
	 *            File name
	 * 
	 * @return True if the file was saved.
	 */
	public boolean saveProjectAs(File file) {
		return saveProjectAsWithFlag(file, true);
	}

	public boolean saveProjectAsWithFlag(File file, boolean addDiagramRecord) {
		try {
			Diagram ad = getDiagramSet().getActiveDiagram();
			if (ad != null) {
				ad.handleCommand("8Wr2Um");
			}
			firePropertyChange("projectPreSaveWithoutChangeOriginal", new Boolean(false), new Boolean(true));
			ExportOptions ec = new ExportOptions();
			SaveStrategy localStrategy = new DefaultSaveStrategy();
			SaveOptions localSaveOptions = new SaveOptions();
			localSaveOptions.setKeepOriginal(true);
			boolean result = localStrategy.save(this, file, ec, false, addDiagramRecord, localSaveOptions);
			if (result) {
				Database uxProject = getUxProject();
				if (uxProject != null) {
					try {
						uxProject.exportTo(toVuxFile(file));
					} catch (Throwable t) {
						Logger2.logWarning(t);
						result = false;
					}
				}
			}
			return result;
		} catch (Throwable e) {
			Logger2.logError(e);
			return false;
		}
	}

	public void autoSaveNow() {
		ExportOptions aec = new ExportOptions();
		autoSaveRunning = true;
		ModelContext dp = getDbProject();
		while (dp.isInTransaction()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e2) {
				Logger2.logError(e2);
			}
		}
		synchronized (getDiagramStore()) {
			SessionUtil.lock();
			try {
				if (dp.isInTransaction()) {
					Logger2.logSevere("Potentially serious risk to hang the application caused by began transaction before auto save. Please send the log to engineer to review.");
				}
				while (dp.isInTransaction()) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e2) {
						Logger2.logError(e2);
					}
				}
				writeAutoSaveInfo(aec);
			} finally {
				SessionUtil.unlock();
				autoSaveRunning = false;
			}
		}
	}

	private void writeAutoSaveInfo(ExportOptions options) {
		boolean all = true;
		for (Project project : openProjects) {
			if (!project.autoSaveAllowed) {
				all = false;
				break;
			}
		}
		if (all) {
			boolean saveBkup = autoSaveAllowed;
			autoSaveAllowed = false;
			try {
				ChangeLock.commitPending();
				boolean notificationEnabled = isNotificationEnabled();
				setNotificationEnabled(true);
				{
					new DefaultSaveStrategy().saveWorkingCopy(this, null, null, false);

					// Save info about current project
					File infoFile = autoSaveInfoFile();
					File projectFile = getProjectFile();
					if (projectFile != null && projectFile.exists()) {
						if (autoSaveOriginalPath == null || !autoSaveOriginalPath.equals(projectFile.getAbsolutePath())) {
							Properties props = new Properties();
							String pp = projectFile.getAbsolutePath();
							props.put("originalProjectPath", pp);
							try {
								FileOutputStream fos = new FileOutputStream(infoFile);
								try {
									props.store(fos, null);
								} finally {
									fos.close();
								}
								autoSaveOriginalPath = projectFile.getAbsolutePath();
							} catch (Throwable x) {
								Logger2.logException(x);
							}
						}
					} else {
						if (infoFile.exists()) {
							infoFile.delete();
							autoSaveOriginalPath = null;
						}
					}
				}
				setNotificationEnabled(notificationEnabled);
			} finally {
				autoSaveAllowed = saveBkup;
			}
		}
	}

	/**
	 * Returns name of file with auto-save info.
	 * @return New file name.
	 */
	public File autoSaveInfoFile() {
		StringBuffer b = new StringBuffer(AppPaths.getSettingsDirectory().getPath());
		b.append('/').append(".autoSaveProjectInfo");
		return new File(b.toString());
	}

	public void setAutoSaveRequested(boolean sr) {
		autoSaveRequested = sr;
	}

	public boolean isAutoSaveRequested() {
		return autoSaveRequested;
	}

	public boolean isAutoSaving() {
		return autoSaveRunning;
	}

	/**
	 * Deletes the auto-save information.
	 */
	public void deleteAutoSaveInfo() {
		boolean savedAllowed = autoSaveAllowed;
		autoSaveAllowed = false;
		try {
			File file = autoSaveInfoFile();
			if (file.exists()) {
				file.delete();
			}
			autoSaveOriginalPath = null;
		} finally {
			autoSaveAllowed = savedAllowed;
		}
	}

	/**
	 * Checks existing the auto-save information.
	 * @return True if there is auto-saved info.
	 */
	public boolean hasAutoSaveInfo() {
		File file = autoSaveInfoFile();
		boolean exists = file.exists();
		return exists;
	}

	public void restoreFromAutoSave(LoadOptions options) {
		boolean savedAllowed = autoSaveAllowed;
		autoSaveAllowed = false;
		try {
			Iterator gsi = getDiagramSet().groupIterator();
			while (gsi.hasNext()) {
				DiagramGroup dg = (DiagramGroup) gsi.next();
				Iterator dgds = dg.diagramIterator();
				if (dgds != null) {
					while (dgds.hasNext()) {
						Diagram dsd = (Diagram) dgds.next();
						if (dsd.isRunning()) {
							dsd.handleCommand("0RlClDm");
						}
					}
				}
			}
			File infoFile = autoSaveInfoFile();
			File origFile = null;
			if (infoFile.exists()) {
				Properties props = new Properties();
				try {
					FileInputStream fis = new FileInputStream(infoFile);
					try {
						props.load(fis);
						String ofp = props.getProperty("originalProjectPath");
						if (ofp != null) {
							origFile = new File(ofp);
						}
					} finally {
						fis.close();
					}
				} catch (Throwable x) {
					Logger2.logException(x);
				}
				if (origFile != null && origFile.exists()) {
					if (openProject(origFile, true, options)) {
						markModified();
					}
				}
			}
		} finally {
			autoSaveAllowed = savedAllowed;
		}
	}

	/**
	 * Sets the project file and saves the project to it.
	 * 
	 * @param file
	 *            File name
	 * @param options
	 *            Message
	 * @return true if saved successfully.
	 */
	public boolean saveToProjectFile(File file, ExportOptions options) {
		return saveToProjectFileWithOptions(file, options, true, true);
	}

	/**
	 * Sets the project file and saves the project to it.
	 * 
	 * @param file
	 *            Project file
	 * @param options
	 *            Message
	 * @param upm
	 *            Whether the locations of the references are updated
	 * @return True if the file was saved
	 */
	public boolean saveToProjectFileWithOptions(File file, ExportOptions options, boolean upm, boolean ec) {
		return saveToProjectFileWithFlags(file, options, upm, ec, true);
	}

	public boolean saveToProjectFileWithFlags(File file, ExportOptions options, boolean upm, boolean ec, boolean rn) {
		return saveToProjectFileFull(file, options, upm, ec, rn, true);
	}

	public boolean saveToProjectFileFull(File file, ExportOptions options, boolean upm, boolean ec, boolean rn, boolean lp) {
		boolean savedAllowed = autoSaveAllowed;
		autoSaveAllowed = false;
		try {
			boolean saved = false;
			if (file != null) {
				if (upm) {
					updateReferencesLocation(file);
				}
				projectFile = file;
				if (rn) {
					if (UNTITLED_NAME.equals(getName2()) && projectFile != null) {
						String myName = projectFile.getName();
						if (myName.toLowerCase().endsWith(".vpp")) {
							myName = myName.substring(0, myName.length() - 4);
						}
						setName(myName);
					}
				}
				saved = saveProjectInternal(options, ec, lp);
				if (saved) {
					lastSavedFile = projectFile;
				}
			}
			return saved;
		} finally {
			autoSaveAllowed = savedAllowed;
		}
	}

	public void updateReferencesLocation(File projectFile) {
		ProjectReferences references = getLinkProjectsInfo(false);
		if (references != null) {
			references.relocate(this.projectFile, projectFile);
		}
		ModelReferences pm = getLinkProjectsState(false);
		if (pm != null) {
			pm.updateLocation(this.projectFile, projectFile);
		}
	}

	public static void setProjectHook(ProjectHook hook) {
		projectHook = hook;
	}
	
	private static void registerOpenProject(Project p) {
		if (p != null && !openProjects.contains(p)) {
			openProjects.add(p);
			if (projectHook != null) {
				projectHook.projectOpened(p);
			}
		}
	}
	
	private static void unregisterOpenProject(Project p) {
		if (p != null) {
			openProjects.remove(p);
		}
	}
	
	public static void closeAllProjects() {
		if (openProjects != null && !openProjects.isEmpty()) {
			final Project[] projects = new Project[openProjects.size()];
			openProjects.toArray(projects);
			for (int i = projects.length - 1; i >= 0; --i) {
				projects[i].closeProject();
			}
		}
	}

	public void reloadProject() {
		suppressSave = true;
		boolean savedState = isNotificationEnabled();
		this.setNotificationEnabled(false);
		this.markModified();
		this.setNotificationEnabled(savedState);
	}

	/**
	 * Returns view of editor.
	 * @return Object.
	 */
	public EditorView getEditorView() {
		return editorView;
	}

	/**
	 * Sets view of editor.
	 * @param editorView Object.
	 */
	public void setEditorView(EditorView editorView) {
		EditorView oldView = this.editorView;
		if (oldView != null) {
			oldView.dispose();
		}
		this.editorView = editorView;
		if (editorView != null) {
		  editorView.setProjectState(projectState);
		}
		fireEditorViewChanged(oldView);
		if (defaultListener != null) {
			defaultListener.editorViewChanged(this, oldView);
		}
		nextCounter();
	}

	/**
	 * Returns the model of the project.
	 * @return
	 */
	public ModelRepository getProjectModel() {
		return modelRepository;
	}

	/**
	 * Sets the model of the project.
	 * @param projectModel
	 */
	public void setProjectModel(ModelRepository projectModel) {
		ModelRepository oldModel = modelRepository;
		if (oldModel != null) {
			oldModel.dispose();
		}
		this.modelRepository = projectModel;
		if (projectModel != null) {
			projectModel.setProjectState(projectState);
		}
		fireModelChanged(oldModel);
		if (defaultListener != null) {
			defaultListener.modelChanged(this, oldModel);
		}
		nextCounter();
	}

	/**
	 * Returns the diagrams of the project.
	 * @return
	 */
	public DiagramHolder getDiagramSet() {
		return diagramSet;
	}

	/**
	 * Sets the diagrams of the project.
	 * @param diagrams.
	 */
	public void setDiagramSet(DiagramHolder diagrams) {
		DiagramHolder oldHolder = diagramSet;
		ViewSettings originalVS = null;
		if (oldHolder != null) {
			oldHolder.setProjectState((ProjectState) null);
			oldHolder.clear();
			originalVS = oldHolder.getViewSettings();
			oldHolder.setViewSettings((ViewSettings) null);
		}
		this.diagramSet = diagrams;
		if (diagrams != null) {
			diagrams.setProjectState(projectState);
			diagrams.setViewSettings(originalVS);
		}
		fireDiagramSetChanged(oldHolder);
		if (defaultListener != null) {
			defaultListener.diagramSetChanged(this, oldHolder);
		}
		nextCounter();
	}

	/**
	 * Returns the data source of the default listener.
	 * @return
	 */
	public static DataSource getDataSource() {
		DataSource dataSource = null;
		if (defaultListener != null) {
			dataSource = defaultListener.getDataSource();
		}
		return dataSource;
	}

	/**
	 * Returns project file.
	 * @return File path.
	 */
	public File getProjectFile() {
		return projectFile;
	}

	public File getLocatorFile() {
		if (projectLocator != null) {
			return projectLocator.getFile();
		}
		return null;
	}

	public String resolveProjectPath(String name) {
		return (projectLocator != null) ? projectLocator.resolvePath(name) : null;
	}

	public boolean hasUnsavedChanges() {
		boolean result = projectState.isModified();
		try {
			Iterator listenerIter = events.moduleIterator();
			if (listenerIter != null) {
				while (listenerIter.hasNext() && !result) {
					Module pl = (Module) listenerIter.next();
					result |= pl.isModified();
				}
			}
		} catch (Exception x) {
			Logger2.logException(x);
			result = true;
		}
		return result || changeListeners.hasChanges();
	}

	/**
	 * Modifications of project.
	 */
	public void markModified() {
		projectState.markModified(this);
	}

	/**
	 * Changed all data (forms, diagrams, etc.) in project.
	 */
	public void refreshAll() {
		refreshWithFlag(true);
	}

	/**
	 * Changed all data (forms, diagrams, etc.) in project.
	 * @param doLayout Flag.
	 */
	public void refreshWithFlag(boolean doLayout) {
		refreshViews(doLayout, true);
	}
	
	public void refreshViews(boolean doLayout, boolean clearClassifierCaches) {
		changeListeners.setChanged(false);
		try {
			Iterator listenerIter = events.moduleIterator();
			if (listenerIter != null) {
				while (listenerIter.hasNext()) {
					Module pl = (Module) listenerIter.next();
					pl.setModified(false);
				}
			}
		} catch (Exception x) {
			Logger2.logException(x);
		}
		if (doLayout) {
			projectState.reset();
			suppressSave = false;
		} else {
			if (!suppressSave) {
				projectState.reset();
			}
		}
		try {
			DiagramHolder holder = getDiagramSet();
			if (holder != null) {
				Iterator groups = holder.groupIterator();
				if (groups != null) {
					while (groups.hasNext()) {
						DiagramGroup group = (DiagramGroup) groups.next();
						Iterator diagrams = group.diagramIterator();
						if (diagrams != null) {
							while (diagrams.hasNext()) {
								Diagram diagram = (Diagram) diagrams.next();
								diagram.setChanged(false);
							}
						}
					}
				}
			}
		} catch (Exception x) {
		}
		if (diagramStore != null && clearClassifierCaches) {
			diagramStore.invalidateElements(this);
			diagramStore.invalidateConnectors(this);
			diagramStore.invalidateDiagrams(this);
			diagramStore.invalidateModels(this);
		}
	}

	/**
	 * Adds listener on project.
	 * @param listener Object.
	 */
	public void addListener(ProjectListener listener) {
		if (listener != null && !containsListener(listener)) {
			ProjectListener[] chn = listeners;
			ProjectListener[] chn2 = new ProjectListener[chn.length + 1];
			chn2[0] = listener;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				chn2[idx + 1] = chn[idx];
			}
			listeners = chn2;
			chn = null;
			chn2 = null;
		}
	}

	/**
	 * Removes listener.
	 * @param listener Object.
	 */
	public void removeProjectListener(ProjectListener listener) {
		if (listener != null && containsListener(listener)) {
			ProjectListener[] chn = listeners;
			ProjectListener[] chn2 = new ProjectListener[chn.length - 1];
			int counter = chn2.length - 1;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				if (chn[idx] != listener) {
					chn2[counter--] = chn[idx];
				}
			}
			listeners = chn2;
			chn = null;
			chn2 = null;
		}
	}

	private void fireBeforeSave() {
		if (listeners.length > 0) {
			ProjectListener[] chn = listeners;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				try {
					ProjectListener pl = chn[idx];
					pl.beforeSave(this);
				} catch (Throwable x) {
					Logger2.logException(x);
				}
			}
		}
	}
	
	private void fireAfterSave() {
		if (listeners.length > 0) {
			ProjectListener[] chn = listeners;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				try {
					ProjectListener pl = chn[idx];
					pl.afterSave(this);
				} catch (Throwable x) {
					Logger2.logException(x);
				}
			}
		}
	}

	protected void fireSaved() {
		closing = false;
		if (listeners.length > 0) {
			ProjectListener[] chn = listeners;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				try {
					ProjectListener pl = chn[idx];
					pl.projectSaved(this);
				} catch (Throwable x) {
					Logger2.logException(x);
				}
			}
		}
	}

	public void fireCloseEvent() {
		if (listeners.length > 0) {
			ProjectListener[] chn = listeners;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				try {
					ProjectListener pl = chn[idx];
					pl.projectClosing(this);
				} catch (Throwable x) {
					Logger2.logException(x);
				}
			}
		}
	}

	private void fireEditorViewChanged(EditorView oldView) {
		if (listeners.length > 0) {
			ProjectListener[] chn = listeners;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				try {
					ProjectListener pl = chn[idx];
					pl.editorViewChanged(this, oldView);
				} catch (Throwable x) {
					Logger2.logException(x);
				}
			}
		}
	}

	private void fireModelChanged(ModelRepository oldModel) {
		if (listeners.length > 0) {
			ProjectListener[] chn = listeners;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				try {
					ProjectListener pl = chn[idx];
					pl.modelChanged(this, oldModel);
				} catch (Throwable x) {
					Logger2.logException(x);
				}
			}
		}
	}

	private void fireDiagramSetChanged(DiagramHolder oldDiagrams) {
		if (listeners.length > 0) {
			ProjectListener[] chn = listeners;
			for (int idx = chn.length - 1; idx >= 0; --idx) {
				try {
					ProjectListener pl = chn[idx];
					pl.diagramSetChanged(this, oldDiagrams);
				} catch (Throwable x) {
					Logger2.logException(x);
				}
			}
		}
	}

}
