package app.project;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.SwingUtilities;

import app.action.ActionBatch;
import app.actions.ActionManager;
import app.action.ActionSource;
import app.action.DatabaseEntryProcessor;
import app.action.NameComparator;
import app.action.ProjectSaver;
import app.preferences.DiagramPreferences;
import app.config.ProductInfo;
import app.entries.EntryProcessor;
import app.export.ExportJob;
import app.items.StorageItemProcessor;
import app.loading.LoadContext;
import app.util.Logger2;
import app.i18n.Messages;
import app.options.ProjectOptions;
import app.references.ProjectReference;
import app.references.ProjectReferences;
import app.context.AppContext;
import app.service.ExportService;
import app.storage.Database;
import app.storage.DatabaseInfo;
import app.storage.DbEntry;
import app.storage.ProjectAccess;
import app.storage.StorageItem;
import app.storage.StoryDefaults;
import app.storage.UserStoryStatus;
import app.util.EventLogger;
import app.view.WorkItemView;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

public class Project implements DiagramOptionsSource {

    private char optionChar = '\0';
	
	public static final char KIND_UPPER_A = 'A';
	private final CommandStack commandStack = new CommandStack();

    public static final int DEFAULT_DEPTH = 2;
    public static final String UEXCELER_VERSION_KEY = "UeXcelerVersion";
    public static final char CHOICE_7 = '\7';
    public static final char CHAR_NONE = '\0';
    public static final char CHOICE_FOUR = '\4';

	private Database databaseBackup;

    ProjectEvent uxVersion = ProjectEvent.Scrum;
    JitOnlineMode jitMode = JitOnlineMode.Offline;

	private final Object lock2 = new Object();

	private boolean closing;
	private boolean exiting;
	
	private EditorMode editorMode;

    private WorkItemView projectView;
    private LoadContext diagramStore;
    private ProjectOptions codeSettings;

    /**
     * Does nothing when the version is unchanged. The property change fires synchronously on the
     * calling thread. The notifier is posted later when asked to, or when called off the EDT, and
     * otherwise runs inline.
     */
    public void setUxVersion(ProjectEvent uxVersion, boolean fireEventOnEdt) {
		if (this.uxVersion != uxVersion) {
	        ProjectEvent old = this.uxVersion;
	        this.uxVersion = uxVersion;
            Database.log("Version "
                    + ProjectEvent.describe(old) +
                    " > " + ProjectEvent.describe(uxVersion),
                    false);
            Database.log("[Fire Event] uxVersionForActionManager "
                    + ProjectEvent.describe(old)+
                    " > " + ProjectEvent.describe(this.uxVersion),
                    false);
	        firePropertyChange("uxVersionForActionManager", old, this.uxVersion);

            if (fireEventOnEdt || (!SwingUtilities.isEventDispatchThread())) {
	            fireUxVersionChanged(old, true);
            } else {
	            fireUxVersionChanged(old, false);
            }
        }
	}

	public ProjectEvent getUxVersion() {
		return uxVersion;
	}
	
	/**
	 * The parameter is the previous version, as passed by setUxVersion, not the new one.
	 */
	public void fireUxVersionChanged(ProjectEvent uxVersion, boolean asyn) {
        final Runnable notifier = new UxVersionNotifier(this, uxVersion);
		if (asyn) {
			SwingUtilities.invokeLater(notifier);
		} else {
			notifier.run();
		}
	}

	private void setUxProject(Database database) {
		if (this.databaseBackup != database) {
	        Database old = this.databaseBackup;
	        this.databaseBackup = database;
	        firePropertyChange("uxProject", old, this.databaseBackup);
		}
	}

	public Database getUxProject() {
		return databaseBackup;
	}

	/**
	 * Swaps a ".vpp" ending, in any case, for ".vux" in the same directory: "Plan.VPP" becomes
	 * "Plan.vux" and "Plan.txt" becomes "Plan.txt.vux". A null file gives null.
	 */
	public static File toVuxFile(File projectFile) {
		if (projectFile != null) {
			String abs = projectFile.getName();
			if (abs.toLowerCase().endsWith(".vpp"))
				abs = abs.substring(0, abs.length() - 4);
			return new File(projectFile.getParentFile(), abs + ".vux");
		}
		return null;
	}
	
	public Database openProjectForEdit() {
		return loadProjectInternal(true, true, false);
	}

	/**
	 * Reopens with createIfNecessary false after closing, so only an existing file is opened
	 * again, and version and mode are recomputed.
	 */
	public void closeProject2() {
		if (databaseBackup != null) {
			databaseBackup.close();
			databaseBackup = null;
		}
		loadProjectInternal(false, true, false);
	}

	/**
	 * Closes this project, then each referenced project that resolves, depth first. References
	 * that do not resolve are skipped.
	 */
	public void closeProjectTree() {
		if (databaseBackup != null) {
			databaseBackup.close();
			databaseBackup = null;
		}
		loadProjectInternal(false, true, false);

		final ProjectReferences references =
				this.getLinkProjectsInfo(false);
		if (references != null) {
			final ProjectReference[] refs =
					references.getReferences();
			if (refs != null) {
				for (ProjectReference reference: refs) {
					final Project refedProject =
							reference.resolve(this);
					if (null != refedProject) {
						refedProject.closeProjectTree();
					}
				}
			}
		}
	}

	public Database openProjectLazily() {
		return loadProjectInternal(false, false, false);
	};
	
	public Database openProjectAsync() {
		return loadProjectInternal(true, false, false);
	}
	
	public void releaseProject() {
		if (databaseBackup != null) {
			databaseBackup.close();
			databaseBackup = null;
		}
	}
	
	/**
	 * Closes the open database before copying, so the .vux file is not held open during the
	 * overwrite. The result is always reported through SaveResultNotifier, and an exception
	 * reports false.
	 */
	public boolean saveProjectAs(File newFile, boolean invalidateModel) {
		boolean saved = false;
		try {
			if (databaseBackup != null) {
				databaseBackup.close();
				databaseBackup = null;
			}
			File projectFile = toVuxFile(getProjectFile());
			File backup = null;
			boolean projectFileExists = projectFile.exists();
			if (projectFileExists) {
				try {
					backup = File.createTempFile(getBaseName(), "vuxbak");
					// If the copy fails there is no backup, so a failed save below cannot restore
					// the previous contents.
					if (!EventLogger.copyFile(projectFile, backup)) {
						backup = null;
					}
				} catch (IOException e1) {
					Logger2.error(e1);
				}
			}
			ProjectSaver.save(this, projectFile, newFile);
			// After the save, the new file is copied over the project's .vux file. If that copy
			// fails, the backup is restored, and a .vux file that did not exist before is removed
			// again.
			if (!EventLogger.copyFile(newFile, projectFile)) {
				if (backup != null) {
					EventLogger.copyFile(backup, projectFile);
					backup.delete();
				}
				if (!projectFileExists) {
					projectFile.delete();
				}
				saved = false;
				return false;
			} else {
				if (backup != null) {
					backup.delete();
				}
				// After a successful save the database is reopened without creation.
				// invalidateModel decides whether mode and version are reapplied.
				loadProjectInternal(false, invalidateModel, false);
				saved = true;
				return true;
			}
		} finally {
			Runnable notifier = new SaveResultNotifier(this, saved);
			// Runs inline on the EDT. From any other thread it is posted there, so the result
			// always reaches listeners on the EDT.
			if (SwingUtilities.isEventDispatchThread()) {
				notifier.run();
			} else {
				SwingUtilities.invokeLater(notifier);
			}
		}
	}

    public static final String DEFAULT_ATTRIBUTE_VISIBILITY_KEY =
			"ProjectDiagramOptions_DefaultAttributeVisibility";
    public static final char CHOICE_FOUR_C = '\4';
    public static final char KIND_ONE = '\1';
    public static final String SHOW_ATTRIBUTE_MULTIPLICITY_KEY =
			"ProjectDiagramOptions_DefaultShowAttributeMultiplicity";
    public static final String ROBUSTNESS_ICON_KEY =
				"ProjectDiagramOptions_DefaultDisplayAsRobustnessAnalysisIcon";
    public static final boolean DEFAULT_FLAG = true;
    public static final String SHOW_OPERATION_SIGNATURE_KEY =
				"ProjectDiagramOptions_DefaultShowOperationSignature";
    public static final boolean DEFAULT_ENABLED = true;
    public static final String SHOW_DIRECTION_KEY =
				"ProjectDiagramOptions_DefaultShowDirection";
    public static final String SHOW_ASSOCIATION_ROLE_STEREOTYPES_KEY =
				"ProjectDiagramOptions_ShowAssociationRoleStereotypes";
    public static final char CHAR_STX_ALT = '\2';
    public static final char TYPE_ONE = '\1';
    public static final boolean FLAG_ON = true;
    public static final boolean FLAG_ENABLED = true;
    public static final String SHOW_SCHEMA_NAME_KEY =
				"ProjectDiagramOptions_ShowSchemaNameInERD";
    public static final String ENTITY_COLUMN_CONSTRAINTS_KEY =
				"ProjectDiagramOptions_EntityColumnConstraintsPresentation";
    public static final char CHAR_SOH_THREE = '\1';
    public static final char CHAR_STX_FOUR = '\2';
    public static final char CHAR_ETX_FOUR = '\3';
    public static final char CHOICE_4 = '\4';
    public static final char CHOICE_5 = '\5';
    public static final char CHOICE_6 = '\6';
    public static final char CHOICE_2_ALT = '\2';
    public static final String PRIMARY_KEY_NAME_PATTERN_KEY =
				"ProjectDiagramOptions_PrimaryKeyNamePattern";
    public static final String CLASS_NAME_PLACEHOLDER = "{class_name}";
    public static final String ATTRIBUTE_NAME_PLACEHOLDER = "{attribute_name}";
    public static final String ID_TEXT = "ID";
    public static final String PRIMARY_KEY_CONSTRAINT_PATTERN_KEY =
				"ProjectDiagramOptions_PrimaryKeyConstraintPattern";
    public static final String TABLE_NAME_PLACEHOLDER = "{table_name}";
    public static final String PK_COLUMN_PLACEHOLDER = "{pk_column_name}";
    public static final String EMPTY_TEXT =  "";
    public static final String FOREIGN_KEY_NAME_PATTERN_KEY =
				"ProjectDiagramOptions_ForeignKeyNamePattern";
    public static final String FK_NAME_PATTERN = "{fk_name}";
    public static final String REFERENCE_TABLE_PLACEHOLDER = "{reference_table_name}";
    public static final String REFERENCE_COLUMN_PLACEHOLDER = "{reference_column_name}";
    public static final String REFERENCE_KEY_PATTERN =
			REFERENCE_TABLE_PLACEHOLDER + REFERENCE_COLUMN_PLACEHOLDER;
    public static final String FK_NAME_CASE_HANDLING_KEY =
				"ProjectDiagramOptions_ForeignKeyNamePatternCaseHandling";
    public static final byte CASE_MODE_THREE = 3;
    public static final byte CASE_MODE_TWO = 2;
	public static final byte CASE_MODE_ZERO = 0;
	public static final byte CASE_MODE_ONE = 1;
	public static final byte CASE_MODE_NONE = 0;
    public static final String FK_RELATIONSHIP_PATTERN_KEY =
				"ProjectDiagramOptions_ForeignKeyRelationshipPattern";
    public static final String FK_TABLE_PLACEHOLDER = "{table_name}";
    public static final String FK_REFERENCE_TABLE_PLACEHOLDER = "{reference_table_name}";
    public static final String FK_REFERENCE_COLUMN_PLACEHOLDER = "{reference_column_name}";
    public static final String ASSOCIATION_NAME_PLACEHOLDER = "{association_name}";
    public static final String FK_COLUMN_PLACEHOLDER = "{foreign_key_column_name}";
    public static final String ASSOCIATION_NAME_PLACEHOLDER_2 = "{association_name}";

	public void unlockProject() {
		if (databaseBackup != null) {
			databaseBackup.close();
			databaseBackup = null;
		}
	}
	
	public void deleteProjectFile() {
		if (databaseBackup != null) {
			databaseBackup.close();
			databaseBackup = null;
		}
		File projectFile = toVuxFile(getProjectFile());
		if (projectFile != null && projectFile.exists()) {
			projectFile.delete();
		}
	}

	public void clearProjectFile() {
		if (databaseBackup != null) {
			databaseBackup.close();
			databaseBackup = null;
		}
	}
	
	public void reopenProject() {
		loadProjectInternal(true, true, false);
	}
	
	/**
	 * Reads getStatus, where 0 is Online, 1 is Connecting and anything else is Offline. The result
	 * is always posted to the EDT.
	 */
	public void updateOnlineMode() {
        JitOnlineMode mode;
		if (!DiagramPreferences.OFFLINE_SUPPORTED) {
			mode = JitOnlineMode.Offline;
		} else if (this.isUM()) {
			mode = JitOnlineMode.Offline;
		} else if (hasFileSupport()) {
			ProjectConfig config = this.getConfigHolder();
			if (ProjectAccess.isAvailable(this)) {
				int state = config.getStatus();
				if (0 == state) {
					mode = JitOnlineMode.Online;
				} else if (1 == state) {
					mode = JitOnlineMode.Connecting;
				} else {
					mode = JitOnlineMode.Offline;
				}
			} else {
				mode = JitOnlineMode.Offline;
			}
		} else {
			if (DiagramPreferences.ONLINE_DEFAULT) {
				mode = JitOnlineMode.Online;
			} else {
				mode = JitOnlineMode.Offline;
			}
		}
		setJitOnlineMode(mode, true);
	}
	
	/**
	 * exiting is set before the event fires, so listeners that call loadProjectInternal get the
	 * current database and nothing new is opened. Nothing shown here clears it again.
	 */
	public void onApplicationExit() {
		exiting = true;
		firePropertyChange("applicationWillExitForUeXceler",
				Boolean.valueOf(false), Boolean.valueOf(true));
	}
	
	public boolean isClosing() {
		return closing;
	}

	/**
	 * Opens or returns the project's database under lock2, so only one thread at a time works out
	 * the mode and opens or creates the file. It creates a database only when createIfNecessary is
	 * set, offline support is on and the computed mode is Online. Otherwise it may return null.
	 */
	private Database loadProjectInternal(boolean createIfNecessary, boolean delayInit, boolean intercept) {
		synchronized (lock2) {
			// This return comes before the try, so once closing or exiting is set, the finally
			// block does not reapply link projects, version or online mode.
			if (closing || exiting) {
				return getUxProject();
			}

			// Work out the online mode, the lazy flag and the UX version from the project's state.
			OnlineMode onlineMode;
			boolean lazy;
			ProjectEvent uxVersion;
			if (!DiagramPreferences.OFFLINE_SUPPORTED) {
				onlineMode = OnlineMode.Offline;
				lazy = true;
				uxVersion = ProjectEvent.Scrum;
			} else if (this.isUM()) {
				onlineMode = OnlineMode.Offline;
				lazy = true;
				uxVersion = ProjectEvent.Scrum;
			} else if (hasFileSupport()) {
				ProjectConfig config = this.getConfigHolder();
				if (ProjectAccess.isAvailable(this)) {
					int state = config.getState();
					// These state codes come from getState. updateOnlineMode reads getStatus and
					// maps 0 and 1 differently, so the two tables cannot be swapped. Codes 0, 1
					// and 5 are Online, and only 1 is lazy and only 5 is Scrum. Code 2 is
					// Connecting. Any other code falls to Offline, non-lazy, Legacy.
					if (6 == state) {
						onlineMode = OnlineMode.Offline;
						lazy = true;
						uxVersion = ProjectEvent.Legacy;
					} else if (7 == state) {
						onlineMode = OnlineMode.Offline;
						lazy = true;
						uxVersion = ProjectEvent.Scrum;
					} else if (0 == state || 1 == state|| 5 == state) {
						onlineMode = OnlineMode.Online;
						lazy = (1 == state);
						if (5 == state) {
							uxVersion = ProjectEvent.Scrum;
						} else {
							uxVersion = ProjectEvent.Legacy;
						}
					} else if (2 == state) {
						onlineMode = OnlineMode.Connecting;
						lazy = false;
						uxVersion = ProjectEvent.Legacy;
					} else {
						onlineMode = OnlineMode.Offline;
						lazy = false;
						uxVersion = ProjectEvent.Legacy;
					}
				} else {
					onlineMode = OnlineMode.Offline;
					lazy = true;
					uxVersion = ProjectEvent.Scrum;
				}
			} else if (DiagramPreferences.LEGACY_ONLINE) {
				if (0 == getUeXcelerVersion()) {
					onlineMode = OnlineMode.Online;
					lazy = false;
					uxVersion = ProjectEvent.Legacy;
				} else {
					onlineMode = OnlineMode.Offline;
					lazy = true;
					uxVersion = ProjectEvent.Scrum;
				}
			} else {
				onlineMode = OnlineMode.Offline;
				lazy = true;
				uxVersion = ProjectEvent.Scrum;
			}
			// An already open database is returned at once, but the finally block still runs, so
			// every call with delayInit pushes the computed version and mode again.
			try {
				Database database = getUxProject();
				if (database != null)
					return database;
				File projectFile = toVuxFile(getProjectFile());
				if (projectFile != null) {
					if (projectFile.exists()) {
						database = Database.open(projectFile);
						if (database != null) {
							DatabaseInfo info = database.getInfo();
							// A file without readable info is deleted. The create step below may
							// then replace it if the mode is Online.
							if (info == null) {
								database.close();
								database = null;
								projectFile.delete();
							} else {
								String name = this.getBaseName();
								if (hasFileSupport()) {
									name = this.getConfigHolder().getName();
								}
								// A stored name that differs from the project's name is either
								// rewritten in place (intercept) or the whole file is moved aside,
								// so a database is never opened under another project's name.
								if (!NameComparator.matches(name, info.getName())) {
									if (intercept) {
										info.setName(name);
										database.setInfo(info);
									} else {
										database.close();
										database = null;
										Logger2.warn(Messages.getInstance().fileBackupMessage.format(new String[] { projectFile.getAbsolutePath() }));
										File dir = projectFile.getParentFile();
										File newFile = new File(dir, projectFile.getName() + ".bak");
										// The file is moved to the first free name: "x.vux.bak",
										// then "x.vux.bak2", "x.vux.bak3", and so on.
										for (int seq = 2; newFile.exists(); seq++) {
											newFile = new File(dir, projectFile.getName() + ".bak" + seq);
										}
										// If renaming fails, the file is copied to the backup name
										// and then deleted. The delete happens whether or not the
										// copy worked. A failed copy only adds a warning.
										if (!projectFile.renameTo(newFile)) {
											if (!EventLogger.copyFile(projectFile, newFile)) {
												Logger2.warn(Messages.getInstance().copyFailedMessage.format(new String[] { projectFile.getAbsolutePath() }));
											}
											projectFile.delete();
										}
										// Forcing Offline here makes the create step below skip,
										// so a project with file support stays without a database
										// after its file is moved aside.
										if (this.hasFileSupport()) {
											onlineMode = OnlineMode.Offline;
										}
									}
								}
							}
							if (database == null && createIfNecessary && DiagramPreferences.OFFLINE_SUPPORTED && (onlineMode == OnlineMode.Online)) {
								database = Database.create(projectFile);
								initProjectInfo(database);
							}
						}
					} else if (createIfNecessary && DiagramPreferences.OFFLINE_SUPPORTED && (onlineMode == OnlineMode.Online)) {
						database = Database.create(projectFile);
						initProjectInfo(database);
					}
				} else {
					if (createIfNecessary && DiagramPreferences.OFFLINE_SUPPORTED &&
							(onlineMode == OnlineMode.Online)) {
						database = Database.createEmpty();
						initProjectInfo(database);
					}
				}
				// Fires "uxProject" only when the reference changes, so a null result after a null
				// start fires nothing.
				setUxProject(database);
				return database;
			} finally {
					// The order is link projects, then UX version, then online mode. Version and
					// mode listeners are always posted to the EDT from here.
					if (delayInit) {
						applyLinkProjects(lazy, true);
						setUxVersion(uxVersion, true);
						setOnlineMode(onlineMode, true);
					}
			}
		}
	}

	/**
	 * The name comes from the config holder when file support is on, and otherwise from the base
	 * name. Default story states are added only without file support.
	 */
	private void initProjectInfo(Database newDb) {
		if (newDb != null) {
			String name = this.getBaseName();
			if (hasFileSupport()) {
				name = this.getConfigHolder().getName();
			}
			newDb.initialize(new DatabaseInfo(name, "20161109", null, 
					"20170510", ProductInfo.UML_PROJECT_NAME, 0L, 0L, 
					AppContext.getInstance().getConfig().getPlatformId()));
			if (!hasFileSupport()) {
				addDefaultUserStoryStates(newDb);
			}
		}
	}

	/**
	 * Adds the six default states only to a database that has none, so calling it again never
	 * duplicates them. The order values are ORDER_STEP times 1 to 6, Pending first and Finished
	 * last.
	 */
	public static void addDefaultUserStoryStates(Database newDb) {
		if (newDb.getUserStoryStates().size() == 0) {
			UserStoryStatus pending = new UserStoryStatus(null, null, "Pending", "<html>\n" + 
					"  <head>\n" + 
					"    \n" + 
					"  </head>\n" + 
					"  <body>\n" + 
					"    <p>\n" + 
					"      The Pending state is the initial state of any user story. In this state, \n" + 
					"      the user story has nothing more than a short description of user's need. \n" + 
					"      The only purpose of user story, for now, is for reminding all parties \n" + 
					"      for a future discussion of user's request written in this user story \n" + 
					"      (card). It is possible that the user story will be discarded in the \n" + 
					"      future.\n" + 
					"    </p>\n" + 
					"  </body>\n" + 
					"</html>", UserStoryStatus.PENDING_FIRST, UserStoryStatus.PENDING_SECOND, false, false, false, StoryDefaults.ORDER_STEP);
			UserStoryStatus todo = new UserStoryStatus(null, null, "Todo", "<html>\n" + 
					"  <head>\n" + 
					"    \n" + 
					"  </head>\n" + 
					"  <body>\n" + 
					"    <p>\n" + 
					"      When a user story is agreed to be addressed in a sprint, that user story \n" + 
					"      is said to be in the Todo state. No detailed discussion has yet been \n" + 
					"      carried out in this state.\n" + 
					"    </p>\n" + 
					"  </body>\n" + 
					"</html>", UserStoryStatus.TODO_FIRST, UserStoryStatus.TODO_SECOND, false, false, false, StoryDefaults.ORDER_STEP * 2);
			UserStoryStatus discussing = new UserStoryStatus(null, null, "Discussing", "<html>\n" + 
					"  <head>\n" + 
					"    \n" + 
					"  </head>\n" + 
					"  <body>\n" + 
					"    <p>\n" + 
					"      When a user story is in the Discussing state, the product owner will \n" + 
					"      communicate to the development team in confirming the requirements as \n" + 
					"      well as to define the acceptance criteria. Development team will write \n" + 
					"      down the requirements or any decisions as conversation notes. UX \n" + 
					"      specialist may create wireframes or storyboards to let user preview the \n" + 
					"      system, and to feel it.\n" + 
					"    </p>\n" + 
					"  </body>\n" + 
					"</html>", UserStoryStatus.DISCUSSING_FIRST, UserStoryStatus.DISCUSSING_SECOND, false, false, false, StoryDefaults.ORDER_STEP * 3);
			UserStoryStatus developing = new UserStoryStatus(null, null, "Developing", "<html>\n" + 
					"  <head>\n" + 
					"    \n" + 
					"  </head>\n" + 
					"  <body>\n" + 
					"    <p>\n" + 
					"      Once the requirements are clarified, the development team will design \n" + 
					"      and implement the feature to fulfill user's requests.\n" + 
					"    </p>\n" + 
					"  </body>\n" + 
					"</html>", UserStoryStatus.DEVELOPING_FIRST, UserStoryStatus.DEVELOPING_SECOND, false, false, false, StoryDefaults.ORDER_STEP * 4);
			UserStoryStatus confirming = new UserStoryStatus(null, null, "Confirming", "<html>\n" + 
					"  <head>\n" + 
					"    \n" + 
					"  </head>\n" + 
					"  <body>\n" + 
					"    <p>\n" + 
					"      Once the development team has implemented a user story, the user story \n" + 
					"      will be confirmed by the product owner. He/she will be given access to \n" + 
					"      the testing environment or a semi-complete software product (sometimes \n" + 
					"      known as an alpha version) for confirming the feature. Confirmation will \n" + 
					"      be performed based on the confirmation items written when detailing the \n" + 
					"      user story. Until the confirmation is done, the user story is said to be \n" + 
					"      in the Confirming state.\n" + 
					"    </p>\n" + 
					"  </body>\n" + 
					"</html>", UserStoryStatus.CONFIRMING_FIRST, UserStoryStatus.CONFIRMING_SECOND, false, true, false, StoryDefaults.ORDER_STEP * 5);
			UserStoryStatus finished = new UserStoryStatus(null, null, "Finished", "<html>\n" + 
					"  <head>\n" + 
					"    \n" + 
					"  </head>\n" + 
					"  <body>\n" + 
					"    <p>\n" + 
					"      Once the feature is confirmed done, the user story is said to be in the \n" + 
					"      Finished state. Typically, this is the end of the user story. If user \n" + 
					"      has a new requirement, no matter it is about a new feature or an \n" + 
					"      enhancement, the team should create a new user story.\n" + 
					"    </p>\n" + 
					"  </body>\n" + 
					"</html>", UserStoryStatus.FINISHED_FIRST, UserStoryStatus.FINISHED_SECOND, true, false, true, StoryDefaults.ORDER_STEP * 6);
			newDb.getUserStoryStates().setAll(new UserStoryStatus[] {
					pending, todo, discussing, developing, confirming, finished
			});
		}
	}
	
	/**
	 * Works on toArray snapshots, so applying entries may change the database while it is walked.
	 * batch.finish runs even if processing throws.
	 */
	public static void upgradeProjectModel(Project project, Database projectDb, 
			ProjectEvent uxVersion) {
		DatabaseEntryProcessor processor = ActionManager.getInstance()
				.createSession(project, projectDb, uxVersion);
		ActionBatch batch = new ActionBatch();
		try {
			EntryProcessor entryProcessor;
			for (DbEntry entry : projectDb.getEntries().toArray()) {
				(entryProcessor = new EntryProcessor(entry)).
					process(processor, batch);
				entry.apply(projectDb, batch);
			}
			StorageItemProcessor itemProcessor;
			for (StorageItem item : projectDb.getStorageItems().toArray()) {
				// Only items with a target are processed. Both stored values are then cleared, so
				// a second run skips nothing but processes no leftover values.
				if (item.getTarget() != null) {
					(itemProcessor = new StorageItemProcessor(item)).
							process(processor, batch);
					item.setValue((Integer) null);
					item.setValue((String) null);
				}
			}
		} finally {
			batch.finish(null, processor);
		}
	}

	public void setEditorMode(EditorMode mode) {
		this.editorMode = mode;
	}

	public EditorMode getEditorMode() {
		return editorMode;
	}

	public void setJitOnlineMode(JitOnlineMode onlineMode) {
		setJitOnlineMode(onlineMode, false);
	}
	
	/**
	 * Does nothing when the mode is unchanged. The JIT listener is registered only on a change
	 * into Online from another mode, and only for projects without file support.
	 */
	public void setJitOnlineMode(JitOnlineMode onlineMode, boolean fireEventOnEdt) {
		if (this.jitMode != onlineMode) {
			JitOnlineMode old = this.jitMode;
			this.jitMode = onlineMode;
			if (!this.hasFileSupport() && JitOnlineMode.Online != old && JitOnlineMode.Online == jitMode) {
				ActionManager.getInstance().setListener(ActionSource.JIT, this);
			}

			firePropertyChange("jitOnlineModeForActionManager", old, this.jitMode);

            if (fireEventOnEdt || (!SwingUtilities.isEventDispatchThread())) {
				fireJitOnlineModeChanged(old, true);
            } else {
				fireJitOnlineModeChanged(old, false);
            }
        }
	}

	public JitOnlineMode getJitOnlineMode() {
		return this.jitMode;
	}

	public boolean isOnline() {
		return JitOnlineMode.Online == this.getJitOnlineMode();
	}
	
	public void fireJitOnlineModeChanged(JitOnlineMode onlineMode, boolean asyn) {
		final Runnable notifier = new JitModeNotifier(this, onlineMode);
		if (asyn) {
			SwingUtilities.invokeLater(notifier);
		} else {
			notifier.run();
		}
	}

	public boolean isRemote() {
		return false;
	}

	public boolean isDirty() {
		return false;
	}
	
	public void setProjectView(WorkItemView projectView) {
		this.projectView = projectView;
	}
	
	public WorkItemView getProjectView() {
		return this.projectView;
	}
	
	public void setDiagramStore(LoadContext diagramStore) {
		this.diagramStore = diagramStore;
	}

	public LoadContext getDiagramStore() {
		return diagramStore;
	}

	/**
	 * Returns a new session on every call, or null without a store. Each session should be passed
	 * back to endSession.
	 */
	public DiagramStoreSession getDiagramStoreSession() {
		LoadContext store = this.diagramStore;
		if (store == null)
			return null;
		return new DiagramStoreSession(store);
	}
	
	public void endSession(DiagramStoreSession session) {
		if (session != null) {
			session.release();
		}
	}
	
	public void setCodeSettings(ProjectOptions codeSettings) {
		this.codeSettings = codeSettings;
	}

	public ProjectOptions getCodeSettings() {
		return this.codeSettings;
	}

	public void exportDiagramFile() {
		File file = getProjectFile();
		if (file == null) return;
		try {
			ExportJob job = ExportService.getInstance().createJob(file.getPath(), this.getBaseName());
			job.setOutputPath(getProjectModel().getOutputPath());
			job.run();
		} catch (Exception e) {
			Logger2.error(e);
		}
	}

	public void fireOpenedDiagramsUpdated() {
		firePropertyChange("openedDiagramsUpdated", false, true);
	}

	public void fireReferencedProjectAdded(Project projectMapping) {
		firePropertyChange("referencedProjectAdded", null, projectMapping);
	}

	public void fireReferencedProjectRemoved(Project[] projectMapping) {
		firePropertyChange("referencedProjectRemoved", projectMapping, null);
	}

	/**
	 * Only a project for which isUM() is true is replaced by its parent, and only when that parent
	 * is not null.
	 */
	public Project getEffectiveProject() {
		Project project = this;
		if (this.isUM()) {
			Project parent = this.getParentProject();
			if (parent != null) {
				project = parent;
			}
		}
		return project;
	}

	/**
	 * Goes through openProjectForEdit, so this check may create and open the database as a side
	 * effect.
	 */
	public boolean isProjectLoaded() {
		try {
			Database db = openProjectForEdit();
			return (db != null && !db.isClosed());
		} catch (SQLException e1) {
			Logger2.error(e1);
		}
		return false;
	}

	public Project findReferencedProject(String name) {
		Project referencedProject = null;
		ProjectReferences references =
				this.getLinkProjectsInfo(false);
		if (null != references) {
			referencedProject = references.findReference(this, name);
		}
		return referencedProject;
	}

	public boolean hasReferencedProjects() {
		boolean hasRefs = false;
		ProjectReferences references =
				this.getLinkProjectsInfo(false);
		if (null != references) {
			final ProjectReference []refs =
					references.getReferences();
			if (null != refs && (refs.length > 0)) {
				hasRefs = true;
			}
		}
		return hasRefs;
	}

	public void addElements(MetaModelProxy ...elements) {
		this.getProjectModel().addElements(elements);
	}

	public MetaModelProxy[] getElements2() {
		return this.getProjectModel().getElements();
	}
	
	public void addTags(String[] tags) {
		this.getProjectModel().addTags(tags);
	}
	
	/**
	 * A missing repository counts as not attached.
	 */
	public boolean isDiagramAttached() {
		ModelRepository repository = getProjectModel();
		return (repository != null) ? repository.isDiagramAttached(): false;
	}
	
	public void clearCommandStack() {
		this.commandStack.clear();
	}
	
	/**
	 * Null when there is no config holder.
	 */
	public String getProjectId() {
		ProjectConfig config = getConfigHolder();
		return (config != null) ? config.getName(): null;
	}
	
	private boolean suspended = false;
	public boolean isSuspended() {
		return suspended;
	}
	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	/**
	 * Returns null, not an empty array, when there are no references. References that do not
	 * resolve are dropped, so the array can be shorter than refs.
	 */
	public Project[] getReferencedProjects() {
		Project[] mappings = null;
		ProjectReferences references =
				this.getLinkProjectsInfo(false);
		if (null != references) {
			final ProjectReference[] refs = references.getReferences();
			if (refs != null && refs.length > 0) {
				Collection<Project> mappingSets = new ArrayList<Project>(refs.length);
				collectReferencedProjects(refs, mappingSets);
				mappings = mappingSets.toArray(new Project[mappingSets.size()]);
			}
		}
		return mappings;
	}

	private void collectReferencedProjects(ProjectReference[] refs, Collection<Project> mappingSets) {
		for (ProjectReference ref : refs) {
			Project mapping = ref.resolve(this);
			if (mapping != null) {
				mappingSets.add(mapping);
			}
		}
	}
}
