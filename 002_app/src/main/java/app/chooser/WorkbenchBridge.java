/*
 * Implements the bridge API for one open workbench. Each request becomes calls on the shared
 * ProjectContext, its main frame and teamwork client, or on static services and dialogs. Many
 * methods are plain forwards. The teamwork methods look up a file id by scanning the desk entries
 * first and then the entries of the client's currently selected project container, so their
 * results depend on that selection. Dialog methods such as chooseDiagrams and editModelElement
 * wrap a panel in a modal DialogBuilder and read a result only when it closes with OK. Outside
 * embedded mode, runTask saves the workflow controller's state before the task and restores it
 * afterwards on the Swing event thread.
 */
package app.chooser;

import com.jidesoft.docking.DockingManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import app.MetaModel;
import app.account.AccountManager;
import app.bridge.AbstractBridge;
import app.bridge.ChooserListener;
import app.bridge.CreationOptions;
import app.bridge.DiagramChooserRequest;
import app.bridge.DiagramElementRequest;
import app.bridge.EditorListener;
import app.bridge.HistoryInterface;
import app.bridge.MatrixType;
import app.bridge.ModelElementRequest;
import app.bridge.PageModel;
import app.bridge.PageRequest;
import app.bridge.ProcessOptions;
import app.bridge.ProjectListener;
import app.bridge.RenderSession;
import app.revision.Revision;
import app.revision.RevisionServiceLocator;
import app.bridge.Task;
import app.revision.UiEvent;
import app.bridge.UriResult;
import app.bridge.ViewModelRequest;
import app.bridge.ViewModelResult;
import app.browser.BrowserWindow;
import app.browser.MainDiagramEditor;
import app.callbacks.AsyncCallback;
import app.casestory.CaseStoryFinder;
import app.changes.ChangeRecorder;
import app.chooserdialog.ChooserOrigin;
import app.command.Command;
import app.compare.ChangeRequest;
import app.compare.ChangeResult;
import app.compare.CompareService;
import app.config.AppConfig;
import app.config.EventType;
import app.context.AppContext;
import app.creation.ElementCreator;
import app.descriptor.DescriptorEditor;
import app.descriptor.DescriptorRegistry;
import app.descriptor.ElementDescriptor;
import app.desktop.ContentPublisher;
import app.desktop.DesktopContentHost;
import app.diagram.Diagram;
import app.diagram.DiagramEditorView;
import app.diagram.DiagramElement2;
import app.diagram.DiagramResolver;
import app.diagram.GridModelEntry;
import app.diagram.ResultHolder;
import app.dialog.DialogBuilder;
import app.export.ExportResult;
import app.editing.DiagramElementSelection;
import app.editing.ModelElementEditor;
import app.editing.ModelElementSelection;
import app.editorapi.UndoableEdit;
import app.editorapi.ViewDescriptor;
import app.editors.PropertyEditorPane;
import app.entries.PropertySheet;
import app.entries.TeamworkEntry;
import app.explorer.Explorer;
import app.explorer.ExplorerNode;
import app.explorer.TreeFrame;
import app.deliverable.ProcessLauncher;
import app.dialog.DialogBase;
import app.framework.FrameworkComponent;
import app.handlers.NoteHandler;
import app.history.HistoryManager;
import app.layout.CompactLayout;
import app.legend.LegendInitializer;
import app.legend.ReportLocator;
import app.locale.LocaleOptions;
import app.locale.LocaleSettings;
import app.lookup.DiagramLookup;
import app.lookup.ModelElementChooser;
import app.mdi.PropertyEditor;
import app.mdi.VirtualEditor;
import app.i18n.Messages;
import app.naming.NameProvider;
import app.nodes.NodeContent;
import app.nodeviews.NodeView;
import app.notes.NotesDialog;
import app.notes.NotesPanel;
import app.pages.PageChooser;
import app.pages.PageFactory;
import app.pages.PageLoader;
import app.panels.DockPanel;
import app.panels.DockablePanel;
import app.platform.Platform;
import app.preferences.DiagramPreferences;
import app.profile.ElementRef;
import app.profile.Profile;
import app.profiledata.ProfileData;
import app.profiledata.ProfileStore;
import app.project.Project;
import app.project.ProjectConfig;
import app.project.ProjectEvent;
import app.projectfiles.DocumentItem;
import app.projectfiles.DocumentState;
import app.projectfiles.ProjectItem;
import app.projectfiles.ProjectMeta;
import app.projectfiles.ProjectRoot;
import app.projectfiles.TemplateOption;
import app.properties.ElementInfoPanel;
import app.propertysheet.PropertySheetManager;
import app.removal.RemovalHandler;
import app.repository.AccessOptions;
import app.repository.ProjectContainer;
import app.repository.ProjectEntry;
import app.repository.ProjectNode;
import app.repository.TeamworkDialogs;
import app.requests.SelectionRequests;
import app.selection.ConnectionResult;
import app.selection.RevisionInfo;
import app.selection.SelectedObject;
import app.selection.SelectionRef;
import app.selectionmodel.DiagramSelection;
import app.priromex.DiagramEditor;
import app.priromex.EditorPane;
import app.priromex.FrameworkPanel;
import app.priromex.ShapeGroup;
import app.priromex.ShapeType;
import app.shapes.ShapeRegistry;
import app.sync.login.AutoLoginMode;
import app.sync.login.SyncManager;
import app.tasks.TaskPanel;
import app.templates.DocumentTemplate;
import app.topics.Topic;
import app.i18n.Translator;
import app.tree.TreeConfig;
import app.tree.TreeModelNode;
import app.types.TypeSupport;
import app.umpsync.ProcessSynchronizer;
import app.valueset.ValueSetEditor;
import app.viewer.ViewLauncher;
import app.views.DiagramView;
import app.views.ViewTag;
import app.windows.WindowRepository;
import app.workitem.OperationStatus;
import app.workitem.TypeRegistry;
import app.workitem.WorkItemUri;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ElementInfo;
import app.workitem.transit.LegendTypeRegistry;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ModuleDescriptor;
import app.workitem.transit.Page;
import app.workitem.transit.ProcessActivity;
import app.workitem.transit.ProcessDefinition;
import app.workitem.transit.ProcessStep;
import app.workitem.transit.StartInfo;
import app.workitem.transit.StereotypeContainer;
import app.workitem.transit.TaggedValueContainerImpl;
import app.workitem.transit.TypeDescriptor;

/**
 * Bound to one ProjectContext that is fixed at construction and shared by every call. The only
 * mutable state of its own is the lazily created name provider, the cached property dock panel and
 * the compact-view flag.
 */
class WorkbenchBridge extends AbstractBridge {
	/**
	 * Stays null until the first getAvailableNames call creates it; that instance is then reused,
	 * so later calls ask the same provider.
	 */
	private NameProvider nameProvider = null;

	/**
	 * View opener created with this bridge; all four openView overloads end up here, so diagram
	 * and page views open through one object.
	 */
	private final EnterKeyAction treeListener = new WorkbenchViewOpener(this);

	/**
	 * Package-visible and final: set once by the constructor, and every forwarding method reads
	 * the frame, teamwork client and controllers through it.
	 */
	final ProjectContext context;

	/**
	 * Cache for showPropertyPanel. It is filled only when the registry returns a DockPanel, so
	 * until then each call repeats the lookup.
	 */
	private DockPanel dockPanel = null;

	WorkbenchBridge(ProjectContext context) {
		super();
		this.context = context;
	}

	public void executeCommand(Command command) {
		context.executeCommand(command);
	}

	public String getRepositoryName() {
		return context.teamworkClient.getRepositoryName();
	}

	public String getRepositoryUrl() {
		return context.teamworkClient.getRepositoryUrl();
	}

	public void showView(ViewDescriptor view, Component anchor) {
		ViewLauncher.show(view, anchor);
	}

	public String getDisplayName(String id) {
		return context.teamworkClient.getDisplayName(id);
	}

	/**
	 * A null element is ignored. Otherwise the main frame shows the element using the context's
	 * current selection context, so the result follows whatever selection is active at call time.
	 */
	public void showDiagramElement(DiagramElement diagramElement) {
		if (diagramElement != null) {
			context.mainFrame.showElement(diagramElement, context
					.getSelectionContext());
		}
	}

	/**
	 * Only TeamworkEntry items get a menu, built by the teamwork client for the current project.
	 * Any other item, including null, yields null, so callers must handle the case of no menu.
	 */
	public JPopupMenu createPopupMenu(Object item, Component component) {
		JPopupMenu popupMenu = null;

		if (item instanceof TeamworkEntry) {
			popupMenu = context.teamworkClient.createPopupMenu(
					(TeamworkEntry) item, context.getProject(),
					component);
		}

		return popupMenu;
	}

	public PageModel createPageModel(ElementDescriptor modelElement) {
		return PageFactory.createPageModel(modelElement);
	}

	public void setStatusComponent(JComponent component) {
		context.mainFrame.setStatusComponent(component);
	}

	public JComponent getStatusComponent() {
		return context.mainFrame.getStatusComponent();
	}

	/**
	 * Walks up to the root of the source's component tree. The tab is switched only when that root
	 * is a BrowserWindow; a null source or any other root does nothing.
	 */
	public void showTeamworkFiles(Component source) {
		if (source != null) {
			Component comp = SwingUtilities.getRoot(source);
			if (comp instanceof BrowserWindow) {
				BrowserWindow browser = (BrowserWindow) comp;
				browser.showTab("TeamworkFiles");
			}
		}
	}

	public void importFile(Project project, String fileName, Component source) {
		this.context.getTeamworkManager().importFile(project,
				fileName, source);
	}

	public void exportFile(Project project, String fileName, Component source) {
		this.context.getTeamworkManager().exportFile(project,
				fileName, source);
	}

	public void selectElementInfo(ElementInfo elementInfo) {
		this.context.getWorkflowController().select(elementInfo);
	}

	public void clearSelection() {
		this.context.getWorkflowController().getSelectionModel().clear();
	}

	/**
	 * Defaults to false, so the pane counts as shown unless the main component is a
	 * MainDiagramEditor that reports its "MessagePane" as not visible.
	 */
	public boolean isMessagePaneHidden() {
		boolean messagePaneHidden = false;
		Component comp = context.getMainComponent();
		if (comp instanceof MainDiagramEditor) {
			messagePaneHidden = !((MainDiagramEditor) comp).isPaneVisible("MessagePane");
		}
		return messagePaneHidden;
	}

	/**
	 * The editor is created against the current project's model and gets a callback that holds
	 * this bridge, so edits are routed back through this instance.
	 */
	public DescriptorEditor createDescriptorEditor(TypeDescriptor descriptor) {
		return DescriptorRegistry.getInstance().createEditor(descriptor,
				context.getProject().getProjectModel(),
				new DescriptorEditorCallback(this));
	}

	/**
	 * The returned component is a ValueSetEditor. setEditorText relies on this, because it casts
	 * the editor back to that class.
	 */
	public JTextComponent createTextEditor(boolean isDocumentation,
			Project project) {
		ValueSetEditor editor = new ValueSetEditor(project, null, null);
		editor.setDocumentationMode(isDocumentation);
		return editor;
	}

	public void setEditorText(JTextComponent editor, String content,
			boolean useUnionSet) {
		// Precondition: the editor must come from createTextEditor (or otherwise be a
		// ValueSetEditor), otherwise the cast throws ClassCastException.
		ValueSetEditor valueSetManager = (ValueSetEditor) editor;
		valueSetManager.setText(content);
	}

	public void addProjectListener(ProjectListener listener) {
		context.addProjectListener(listener);
	}

	public void removeProjectListener(ProjectListener listener) {
		context.removeProjectListener(listener);
	}

	/**
	 * A null file gives null. Otherwise the teamwork client resolves the file's absolute path, so
	 * relative input paths are made absolute against the working directory first.
	 */
	public String getRelativePath(File file) {
		String relPath = null;
		if (file != null) {
			relPath = context.teamworkClient.getRelativePath(file
					.getAbsolutePath());
		}
		return relPath;
	}

	public String getContextPath(File file) {
		String contextPath = null;
		if (file != null) {
			contextPath = context.teamworkClient.getContextPath(file
					.getAbsolutePath());
		}
		return contextPath;
	}

	/**
	 * A result is produced only for an existing file whose teamwork entry is a ProjectItem; other
	 * entry kinds and unknown paths give null.
	 */
	public String getContentId(File file) {
		String contentId = null;
		if (file != null) {
			ProjectEntry entry = context.teamworkClient
					.findEntry(file.getAbsolutePath());
			if (entry instanceof ProjectItem) {
				contentId = entry.getContentId();
				// A null, empty or whitespace-only content id falls back to the object id. For
				// example, a content id of "  " trims to length 0, so getObjectId() is returned
				// instead.
				if (contentId == null
						|| contentId.trim().length() == 0) {
					contentId = entry.getObjectId();
				}
			}
		}
		return contentId;
	}

	/**
	 * Returns null when teamwork is disabled or nothing is selected. Otherwise it maps file id to
	 * object id for each ProjectItem in the selected container; other node kinds are skipped.
	 */
	public Map<String, String> getProjectFileIds() {
		Map<String, String> result = null;
		if (context.isTeamworkEnabled()) {
			SelectionRef ref = context.teamworkClient.getSelection();
			if (ref != null) {
				ProjectContainer container = ref.getContainer();
				ProjectNode[] entries = context.teamworkClient
						.listEntries(container);
				// A fresh map is built on every call. If two items share a file id, HashMap.put
				// keeps the one listed later.
				Map<String, String> map = new HashMap<String, String>();
				for (ProjectNode item : entries) {
					if ((Object) item instanceof ProjectItem) {
						ProjectItem file = (ProjectItem) (Object) item;
						map.put(file.getFileId(), file
								.getObjectId());
					}
				}
				result = map;
			}
		}
		return result;
	}

	/**
	 * Returns null when teamwork is disabled or no revisions come back. vppFileId must not be null
	 * because equals is called on it. Desk entries are searched first, and only the first match is
	 * used; then the repository's file of the open project, where the id is the project's.
	 */
	public Revision[] getRevisions(String vppFileId) {
		if (context.isTeamworkEnabled()) {
			ProjectEntry vppItem = null;
			ProjectEntry[] entries = context.teamworkClient
					.getDeskEntries();

			// Desk entries may be null; the scan is then skipped and the lookup goes on to the
			// open project and the id-only fallback.
			if (entries != null) {
				for (ProjectEntry item : entries) {
					if (vppFileId.equals(item.getFileId())) {
						vppItem = item;
						break;
					}
				}
			}
			app.remote.ModelLocator model = vppItem == null && java.util.Objects.equals(vppFileId, context.getProject().getConfigHolder().getId())
					? context.teamworkClient.findModel(context.getProject()) : null;
			if (model != null) {
				// the open project: the repository's file it maps to, as getCurrentRevision finds it
				vppItem = model.getEntry();
			}
			if (vppItem == null) {
				// not on a desk: build an item from the id alone
				ProjectMeta meta = new ProjectMeta(vppFileId,
						vppFileId, vppFileId);
				// The fallback item uses the id for all three metadata fields and is placed in the
				// selected container. This needs a current selection whose container is a
				// ProjectRoot.
				vppItem = new ProjectItem(
						(ProjectRoot) context.teamworkClient
								.getSelection().getContainer(), meta);
			}

			// The cast on null picks the Integer overload of getRevisions; getResult() may be
			// null, which is passed on to the caller as null.
			RevisionInfo[] revisions = context.teamworkClient
					.getRevisions(vppItem, (Integer) null).getResult();

			if (revisions != null) {
				// Converts each RevisionInfo to a Revision with the same revision, comment and
				// date in epoch milliseconds, keeping the order the client returned.
				Revision[] returns = new Revision[revisions.length];
				for (int i = 0; i < returns.length; i++) {
					returns[i] = new Revision(revisions[i].getRevision(),
							revisions[i].getComment(), revisions[i].getDate().getTime());
				}
				return returns;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * The open project of the id is at the latest revision of the repository's file it maps to (as
	 * Compare with Revision finds it); another file at its desk entry's. Returns -1 when the file is
	 * not on the desk.
	 */
	public int getCurrentRevision(String vppFileId) {
		app.remote.ModelLocator model = java.util.Objects.equals(vppFileId, context.getProject().getConfigHolder().getId())
				? context.teamworkClient.findModel(context.getProject()) : null;
		if (model != null) {
			return model.getLatestRevision();
		}
		// Objects.equals above accepts a null id, but the desk scan calls equals on vppFileId, so
		// a null id fails here once any desk entry exists.
		ProjectEntry[] entries = context.teamworkClient
				.getDeskEntries();
		if (entries != null) {
			for (ProjectEntry entry : entries) {
				if (vppFileId.equals(entry.getFileId())) {
					return entry.getRevisionNumber();
				}
			}
		}

		return -1;
	}

	/**
	 * Looks only at desk entries; the first entry with a matching file id decides the answer.
	 */
	public String getBranchName(String vppFileId) {
		ProjectEntry[] entries = context.teamworkClient
				.getDeskEntries();
		if (entries != null) {
			for (ProjectEntry entry : entries) {
				if (vppFileId.equals(entry.getFileId())) {
					String branchName = entry.getBranchName();
					// An entry without a branch name is reported as "trunk". An id that is not on
					// the desk gives null, so callers can tell "not on desk" apart from trunk.
					return branchName != null ? branchName : "trunk";
				}
			}
		}

		return null;
	}

	/**
	 * Uploads under the given id with docName used as both display names. Returns false without
	 * touching the network when teamwork is disabled.
	 */
	public boolean uploadFile(String vppFileId, String docName, Integer branchId,
			File tempFile) {
		if (context.isTeamworkEnabled()) {
			ProjectMeta meta = new ProjectMeta(vppFileId, docName,
					docName);

			// Requires a current selection whose container is a ProjectRoot; the item is placed
			// there before the upload.
			ProjectItem item = new ProjectItem(
					(ProjectRoot) context.teamworkClient
							.getSelection().getContainer(), meta);

			// A null branchId is sent as -1; otherwise its int value is passed. The "vpp" type
			// string is passed as it stands.
			return context.teamworkClient.getFileTransfer().upload(item, tempFile, "vpp",
					branchId != null ? branchId.intValue() : -1);
		}
		return false;
	}

	/**
	 * The first desk entry with a matching id ends the search, whatever the outcome. Only when no
	 * desk entry matches is the selected project listed.
	 */
	public File getLocalFile(String vppFileId) {
		if (context.isTeamworkEnabled()) {
			File file = null;

			ProjectEntry[] entries = context.teamworkClient
					.getDeskEntries();
			if (entries != null) {
				for (ProjectEntry entry : entries) {
					if (vppFileId.equals(entry.getFileId())) {
						// Local desk entries are used directly. Remote ones need granted access
						// first, and a refused request returns null without looking at the
						// selected project.
						if (entry.isLocal()) {
							file = new File(entry.getLocalPath());
						} else if (context.teamworkClient
								.requestAccess(entry, (AccessOptions) null).isGranted()) {
							file = new File(entry.getLocalPath());
						}
						return file;
					}
				}
			}

			// not on a desk: look it up in the selected project
			SelectionRef ref = context.teamworkClient.getSelection();

			// With no selection, or no matching ProjectItem in it, the method ends with null.
			if (ref != null) {
				ProjectContainer container = ref.getContainer();
				ProjectNode[] entries1 = context.teamworkClient
						.listEntries(container);

				if (entries1 != null) {
					for (ProjectNode entry : entries1) {
						if ((Object) entry instanceof ProjectItem) {
							ProjectItem file1 = (ProjectItem) (Object) entry;
							if (vppFileId.equals(file1.getFileId())) {
								// A matching item is added to the desk only after access is
								// granted. Its local path is read after addToDesk, so the returned
								// file refers to the desk copy.
								if (context.teamworkClient.requestAccess(
										(ProjectEntry) file1, (AccessOptions) null).isGranted()) {
									// add it to the desk and return its local path
									context.teamworkClient.addToDesk(file1);
									file = new File(file1.getLocalPath());
									return file;
								} else {
									return null;
								}
							}
						}
					}
				}
			}
		}

		return null;
	}

	public void openDiagrams(Diagram[] uiFrames) {
		context.openDiagrams(uiFrames);
	}

	/**
	 * In embedded mode dialogs are parented on the repository's active window; otherwise they use
	 * the context's main component.
	 */
	public Component getParentComponent() {
		if (AppConfig.getInstance().isEmbedded()) {
			return WindowRepository.getInstance().getActiveWindow();
		} else {
			return context.getMainComponent();
		}
	}

	/**
	 * The local variable shadows the field on purpose of reading: the field is filled on first use
	 * and the local simply reads it back.
	 */
	public String[] getAvailableNames() {
		NameProvider nameProvider = null;

		if (this.nameProvider == null) {
			this.nameProvider = new NameProvider();
		}

		nameProvider = this.nameProvider;

		return nameProvider.getNames();
	}

	/**
	 * Unpacks the request into the chooser's positional arguments; the chooser's array is returned
	 * as it comes back.
	 */
	public Page[] choosePages(PageRequest dlgRequest) {
		Page[] pages = PageChooser.choosePages(
				dlgRequest.owner,
				dlgRequest.title,
				dlgRequest.root,
				dlgRequest.filter,
				dlgRequest.multiSelection,
				dlgRequest.showEmpty);

		return pages;
	}

	/**
	 * The panel is built from the request's filter and the items of its source before any listener
	 * sees it.
	 */
	public Diagram[] chooseDiagrams(DiagramChooserRequest request) {
		DiagramChooserPanel dlg = new DiagramChooserPanel(
				request.filter, request.source.getItems());
		ChooserListener listener = request.listener;
		String title;
		// An optional listener first prepares the selection model and then configures the panel.
		// It receives the origin's location and size and an adapter over the shared context, in
		// that order.
		if (listener != null) {
			listener.prepare(dlg.getSelectionModel());

			ChooserOrigin origin = dlg.getOrigin();
			listener.configure(dlg, origin.getLocation(), origin.getSize(),
					new ChooserContextAdapter(context));
		}

		DialogBuilder diag = DialogBuilder.create(
				request.parent, true);
		// The translated title is set after the listener has configured the panel, so it is the
		// title in place when the dialog opens.
		title = Translator.getInstance().translate("Select Diagram");
		dlg.setTitle(title);

		diag.setContent(dlg);

		Diagram[] result = null;

		// Only OK returns the selected diagrams; cancelling or closing the dialog returns null.
		if (diag.showDialog() == DialogBase.OK) {
			result = dlg.getSelectedDiagrams();
		}

		return result;
	}

	/**
	 * The parent comes from getParentComponent, so in embedded mode the diagram is shown relative
	 * to the active window.
	 */
	public void showDiagram(Project project, Diagram diagram) {
		context.getDiagramController().showDiagram(getParentComponent(), project, diagram);
	}

	/**
	 * The argument passed to load is kept as it stands. Each loaded record's key and data are
	 * copied into a new Profile in the same order; a null store result gives null and an empty one
	 * gives an empty array.
	 */
	public Profile[] getProfiles() {
		// query the profiles
		ProfileData[] profileData = ProfileStore.load((byte) 0);

		Profile[] returns = null;

		if (profileData != null) {
			int size = profileData.length;
			returns = new Profile[size];
			for (int i = 0; i < size; i++) {
				final Profile profile = new Profile();
				ProfileData pub = profileData[i];
				profile.setKey(pub.getKey());
				profile.setData(pub.getData());

				returns[i] = profile;
			}
		}

		return returns;
	}

	public void applyEdits(Component srcComponent, Diagram modelFrame,
			UndoableEdit[] undoable) {
		context.getDiagramController().applyEdits(srcComponent,
				modelFrame, undoable);
	}

	public boolean canCloseDiagrams(Component srcComponent) {
		return context.getDiagramController().canClose(
				srcComponent, context.getProject());
	}

	public void refreshDiagram(Component srcComponent, Diagram modelFrame) {
		context.getDiagramController().refresh(srcComponent,
				modelFrame);
	}

	public void synchronizeProcess(ProcessActivity umpActivity,
			ProcessDefinition[] umpProcesses,
			Diagram diagram,
			DiagramElement2 changed,
			ModelRepository repository) {
		ProcessSynchronizer.synchronize(umpActivity, umpProcesses,
				diagram, changed, repository);
	}

	public CreationOptions getCreationOptions(DiagramElement2[] changedDes) {
		return ElementCreator.getCreationOptions(changedDes);
	}

	public CreationOptions getCreationOptions(ModelElement2[] des) {
		return ElementCreator.getCreationOptions(des);
	}

	/**
	 * Passes null for the model-element array, so the private overload treats the request as
	 * coming from diagram elements.
	 */
	public void showCreateDialog(DiagramElement2[] src, Component parent) {
		showCreateDialog(src, null, parent);
	}

	public void showCreateDialog(ModelElement2[] src, Component parent) {
		showCreateDialog(null, src, parent);
	}

	/**
	 * First collects the model types of all sources. Then, for diagram sources only, it gathers
	 * the shape types from the active editor's legend that are not already among those types, and
	 * offers them in the creation dialog.
	 */
	private void showCreateDialog(DiagramElement2[] dSrc, ModelElement2[] eSrc,
			Component parent) {
		// Check types
		HashSet set = new HashSet();
		// Each diagram element's type is its legend-mapped shape name, falling back to its model
		// element's type. The set can therefore receive null when neither gives a name, which
		// HashSet accepts.
		if (dSrc != null && dSrc.length > 0) {
			for (int i = 0; i < dSrc.length; i++) {
				DiagramElement2 d = dSrc[i];
				// get model type of diagram element
				String type = LegendTypeRegistry.getInstance().resolveName(
						d.getShapeType());
				// For example, if the shape type has no legend mapping but the element has a model
				// element, that model element's type is used instead.
				if (type == null) {
					// if not found, use the type of its model element
					ModelElement2 m = d.getModelElement();
					if (m != null) {
						type = m.getModelType();
					}
				}

				set.add(type);
			}
		}
		if (eSrc != null && eSrc.length > 0) {
			for (int i = 0; i < eSrc.length; i++) {
				ModelElement2 m = eSrc[i];
				set.add(m.getModelType());
			}
		}

		// Get possible types
		Vector exactTypes = new Vector();
		// Without an active diagram editor, or for model-element sources, exactTypes stays empty
		// and the dialog receives an empty type array.
		DiagramEditor editor = this.context.mainFrame
				.getEditorManager().getDiagramEditor();
		if (editor != null) {
			if (dSrc != null && dSrc.length > 0) {
				// Each legend entry may be a group or a single shape type; collectTypes recurses
				// through groups. Passing false admits only non-relationship types.
				Iterator Iter = editor.getLegend().getEntries();
				while (Iter.hasNext()) {
					Object obj = Iter.next();
					// start the recursive collection
					collectTypes(exactTypes, obj, set, false);
				}
			}
		}

		// Vector.toArray into a sized String array keeps the legend walk order.
		String[] eT = new String[exactTypes.size()];
		exactTypes.toArray(eT);
		ElementCreationListener listener = new ElementCreationListener(this);
		// A non-null diagram array, even an empty one, selects the diagram-element dialog;
		// otherwise the model-element overload is used with eSrc.
		if (dSrc != null) {
			ElementCreator ce = new ElementCreator();
			ce.showDialog(parent, context.getProject(), dSrc, eT,
					listener);
		} else {
			ElementCreator ce = new ElementCreator();
			ce.showDialog(parent, context.getProject(), eSrc, eT,
					listener);
		}
	}

	/**
	 * Returns the explicit model element when given. Otherwise it returns the diagram element's
	 * model element, and null when both inputs are null.
	 */
	private ModelElement2 resolveModelElement(DiagramElement2 deSrc,
			ModelElement2 meSrc) {
		ModelElement2 m = meSrc;
		if (m == null && deSrc != null) {
			m = deSrc.getModelElement();
		}
		return m;
	}

	/**
	 * Depth-first walk over legend entries: groups recurse into their children, shape types are
	 * filtered and added by their raw name, and any other object is ignored.
	 */
	private void collectTypes(Vector types, Object obj, HashSet set,
			boolean relatedTypes) {
		if (obj instanceof ShapeGroup) {
			Iterator Iter = ((ShapeGroup) obj).getChildren();
			if (Iter != null) {
				while (Iter.hasNext()) {
					Object o = Iter.next();
					// start the recursive collection
					collectTypes(types, o, set, relatedTypes);
				}
			}
		} else if (obj instanceof ShapeType) {
			// The raw shape name is what gets collected, while the legend-mapped name is what is
			// checked against the source types and the metamodel.
			String t = ((ShapeType) obj).getTypeName();
			// Skipping names already collected keeps the list free of duplicates when the same
			// shape appears in several groups.
			if (!types.contains(t)) {
				// check if type is in set
				String mappedT = LegendTypeRegistry.getInstance().resolveName(t);
				if (!set.contains(mappedT)) {
					if (ShapeRegistry.getShape(t) != null) {
						// Comparing the boolean directly means false admits only non-relationship
						// types and true only relationship types. Shapes must also be registered,
						// not generated, not member types and not hidden.
						if (relatedTypes == MetaModel.instance
								.isRelationshipModelType(mappedT)) {
							if (!TypeRegistry.isGeneratedType(t)) {
								if (!ArrayUtil.isMemberType(mappedT)) {
									if (!ArrayUtil.isHiddenType(t)) {
										types.add(t);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	public void setHistory(List history) {
		context.setHistory(history);
	}

	public void handleDrop(DropTargetDropEvent event) {
		context.handleDrop(event);
	}

	public Iterator getOpenEditors() {
		return context.mainFrame.getEditorManager()
				.getOpenEditors();
	}

	public Object getDiagramSelector() {
		return this.context.diagramSelector;
	}

	/**
	 * A new TeamworkDialogs is built over the context's client for each call; no dialog object is
	 * kept between calls.
	 */
	public void showCommitDialog(Component srcComponent, Project project,
			String[] rootDiagramSet) {
		TeamworkDialogs dlg = new TeamworkDialogs(
				this.context.teamworkClient);
		dlg.showCommitDialog(srcComponent, project,
				rootDiagramSet);
	}

	/**
	 * Does nothing when teamwork is disabled, nothing is selected, or no ProjectItem in the
	 * selected container has a file id equal to objectId.
	 */
	public void showRevision(Component srcComponent, File diagramFile,
			String objectId, int frameX, int frameY) {
		if (context.isTeamworkEnabled()) {
			SelectionRef ref = context.teamworkClient.getSelection();
			if (ref != null) {
				ProjectContainer container = ref.getContainer();
				ProjectNode[] items = context.teamworkClient
						.listEntries(container);
				for (ProjectNode item : items) {
					if ((Object) item instanceof ProjectItem) {
						ProjectItem file = (ProjectItem) (Object) item;
						// objectId must not be null, because equals is called on it. The first
						// matching item opens the revision viewer and ends the method.
						if (objectId.equals(file.getFileId())) {
							TeamworkDialogs dlg = new TeamworkDialogs(
									context.teamworkClient);
							// The viewer receives 0L for the revision argument, the given frame
							// coordinates, and null for the last two arguments.
							dlg.getRevisionViewer().show(srcComponent, file,
									diagramFile, 0L, frameX, frameY,
									null, null);
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * The runtime is reset before the diagram controller is reactivated on the context's frame.
	 */
	public void resetEditors() {
		EditorRuntime.reset();
		context.getDiagramController().activate(this.context.getFrame());
	}

	public void commitElements(Component srcComponent, Project project,
			Diagram[] diagrams, DiagramElement2[] dElements,
			ModelElement2[] mElements) {
		// The revision service is flushed before the commit dialog is created.
		RevisionServiceLocator.getInstance().getService()
				.flush();
		TeamworkDialogs dlg = new TeamworkDialogs(
				this.context.teamworkClient);
		dlg.showDiagramCommitDialog(srcComponent, project, diagrams, dElements,
				mElements);
	}

	public void showHistory(Component owner,
			HistoryInterface historyInterface, String filePath, String sampleFilePath) {
		TeamworkDialogs dlg = new TeamworkDialogs(
				this.context.teamworkClient);
		dlg.showHistoryDialog(owner, this.context.getProject(),
				historyInterface, filePath,
				sampleFilePath);
	}

	/**
	 * Projects without file support never allow images. The accepted mode values are those of
	 * hasDiagramWriteAccess plus 7, so mode 7 permits images but not diagram writes.
	 */
	public boolean isImageCreationAllowed() {
		boolean imageCreateMode = false;
		if (context.getProject().hasFileSupport()) {
			ProjectConfig config = context.getProject()
					.getConfigHolder();
			int mode = config.getMode();
			if (0 == mode || 5 == mode || 9 == mode || 7 == mode) {
				imageCreateMode = true;
			}
		}
		return imageCreateMode;
	}

	/**
	 * The write check reads the project's mode each time. For example, mode 5 gives true here and
	 * in isImageCreationAllowed, while mode 7 gives false here.
	 */
	public boolean hasDiagramWriteAccess() {
		boolean hasDiagramWriteAccess = false;
		if (context.getProject().hasFileSupport()) {
			ProjectConfig config = context.getProject()
					.getConfigHolder();
			int mode = config.getMode();
			if (0 == mode || 5 == mode || 9 == mode) {
				hasDiagramWriteAccess = true;
			}
		}
		return hasDiagramWriteAccess;
	}

	/**
	 * Both the global configuration's editable flag and the project's write access must hold;
	 * either one alone gives false.
	 */
	public boolean isDiagramEditable() {
		boolean editingEnabled = AppContext.getInstance().getConfiguration()
				.isEditable();
		return editingEnabled && hasDiagramWriteAccess();
	}

	public void reinitializeLegends() {
		LegendInitializer.reinitialize();
	}

	public void reloadModel() {
		this.context.getSessionManager().reloadModel();
	}

	/**
	 * Requires both file support on the open project and a desktop reported available by the
	 * teamwork client.
	 */
	public boolean isDesktopAvailable() {
		return this.context.getProject().hasFileSupport()
				&& this.context.teamworkClient.isDesktopAvailable();
	}

	/**
	 * Any missing link (desktop, content host or publisher) gives false, as does a publisher that
	 * refuses the id.
	 */
	public boolean isPublishable(String vppFileId) {
		if (isDesktopAvailable()) {
			DesktopContentHost desktopContentHost = this.context.mainFrame
					.getDesktopContentHost();
			if (desktopContentHost != null) {
				ContentPublisher pub = desktopContentHost.getPublisher();
				if (pub != null) {
					return pub.canPublish(vppFileId);
				}
			}
		}
		return false;
	}

	/**
	 * status must not be null. Each refusal path sets a message and returns false without calling
	 * setSuccess; only an actual publish attempt sets the success flag.
	 */
	public boolean publish(String vppFileId, OperationStatus status) {
		if (isDesktopAvailable()) {
			DesktopContentHost desktopContentHost = this.context.mainFrame
					.getDesktopContentHost();
			if (desktopContentHost != null) {
				ContentPublisher pub = desktopContentHost.getPublisher();
				if (pub != null) {
					if (pub.canPublish(vppFileId)) {
						// The model is reloaded just before publishing, and only when the
						// publisher accepts the id.
						reloadModel();

						boolean result = pub.publish(vppFileId);
						status.setSuccess(result);
						// A failure message is added only when publish returns false; a successful
						// publish leaves the message untouched.
						if (result == false) {
							status.setMessage(Messages.getInstance().publishFailed);
						}
						return result;
					} else {
						status.setMessage(Messages.getInstance().notPublishable);
						return false;
					}
				} else {
					status.setMessage(Messages.getInstance().noPublisher);
					return false;
				}
			} else {
				status.setMessage(Messages.getInstance().noContentHost);
				return false;
			}
		} else {
			status.setMessage(Messages.getInstance().desktopUnavailable);
			return false;
		}
	}

	public void openSharedContent(String sharedContentId) {
		context.openSharedContent(sharedContentId, false);
	}

	public void closeProject() {
		context.closeProject(false);
	}

	public boolean isProjectOpen() {
		return context.isProjectOpen();
	}

	/**
	 * Without a grid refresh action the refresh counts as disabled. isGridRefreshIdle, on the
	 * other hand, reports it as idle.
	 */
	public boolean isGridRefreshEnabled() {
		return this.context.REFRESH_GRID_DIAGRAM != null ? this.context.REFRESH_GRID_DIAGRAM
				.isEnabled() : false;
	}

	public void setGridRefreshEnabled(boolean enable) {
		if (this.context.REFRESH_GRID_DIAGRAM != null) {
			this.context.REFRESH_GRID_DIAGRAM
					.setEnabled(enable);
		}
	}

	/**
	 * A missing refresh action reports idle (true), so callers waiting for idleness do not wait
	 * when no action exists.
	 */
	public boolean isGridRefreshIdle() {
		if (this.context.REFRESH_GRID_DIAGRAM != null) {
			return this.context.REFRESH_GRID_DIAGRAM.isIdle();
		}
		return true;
	}

	/**
	 * The stored setting is a disabled flag, so both the getter and the setter invert it.
	 */
	public boolean isPromptEnabled() {
		return !PromptSettings.getInstance().isDisabled();
	}

	public void setPromptEnabled(boolean enable) {
		PromptSettings.getInstance().setDisabled(!enable);
	}

	public Diagram findDiagram(ElementRef elementRef) {
		return DiagramLookup.findDiagram(elementRef);
	}

	/**
	 * The single-argument overloads open in non-creation mode; all of them reach the shared view
	 * opener.
	 */
	public DiagramView openView(Diagram diagram) {
		return this.openView(diagram, false);
	}

	public DiagramView openView(Diagram diagram,
			boolean creationMode) {
		return this.treeListener.openView(diagram, creationMode);
	}

	public DiagramView openView(Page page) {
		return this.openView(page, false);
	}

	public DiagramView openView(Page page, boolean creationMode) {
		return this.treeListener.openView(page, creationMode);
	}

	/**
	 * Views are refreshed after removal, so open views no longer show the removed diagram or
	 * element.
	 */
	public void removeDiagram(Diagram diagram) {
		RemovalHandler.removeDiagram(diagram);
		this.context.refreshViews();
	}

	public void removeDiagramElement(DiagramElement2 removed) {
		RemovalHandler.removeElement(removed);
		this.context.refreshViews();
	}

	public boolean canCommitProject() {
		return context.teamworkClient.canCommit(context.getProject());
	}

	public boolean canUpdateProject() {
		return context.teamworkClient.canUpdate(context.getProject());
	}

	public boolean canLockProject() {
		return context.teamworkClient.canLock(context.getProject());
	}

	public boolean canUnlockProject() {
		return context.teamworkClient.canUnlock(context.getProject());
	}

	public boolean updateValueSet(boolean valueSet) {
		return context.updateValueSet(valueSet);
	}

	/**
	 * The change recorder may be absent and is then skipped. The history event is fired in either
	 * case, with the tag and project as its two arguments.
	 */
	public void recordChange(EventType target, ViewTag tag, Project project) {
		ChangeRecorder crv = context.mainFrame.getChangeRecorder();
		if (crv != null) {
			crv.record(target, tag, project);
		}

		HistoryManager historyManager = HistoryManager.getInstance();
		historyManager.fire(target, new Object[] { tag, project });
	}

	/**
	 * Embedded mode shows the task in a modal TaskPanel dialog. Otherwise the task runs directly
	 * through the workflow controller, with its state saved and restored around the run.
	 */
	public void runTask(Task task) {
		if (AppConfig.getInstance().isEmbedded()) {
			Component parent = WindowRepository.getInstance().getActiveWindow();
			// The active window may be null; the main component is the fallback. If that is null
			// too, the task is not shown at all.
			if (parent == null) {
				parent = context.getMainComponent();
			}

			if (parent != null) {
				DialogBuilder diag = DialogBuilder.create(
						parent, true);
				diag.setContent(new TaskPanel(task));
				diag.showDialog();
			}

		} else {
			final WorkflowController handler = context.getWorkflowController();
			// State is captured before execute, so the restore can put the controller back as it
			// was before the task.
			Object saved = handler.saveState();
			try {
				handler.execute(task);
				// Runs only when execute returns normally; if the task throws, the after-task hook
				// is skipped.
				this.context.afterTaskExecuted();
			} finally {
				// In a finally block the restore is queued even when the task throws. invokeLater
				// runs it later on the event dispatch thread, after the current event is done.
				SwingUtilities.invokeLater(new RestoreStateTask(
						this.context, handler, saved));
			}

		}
	}

	public Project getConfig() {
		return this.context.getProject();
	}

	/**
	 * Returns true only when a topic was shown. An empty or null key, an active component that is
	 * not a MainDiagramEditor, or no topics at all give false.
	 */
	public boolean showTopic(String locale) {
		boolean result = false;

		if (locale != null && locale.length() > 0) {
			Component comp = this.context.mainFrame.getActiveEditorComponent();
			if (comp instanceof MainDiagramEditor) {
				MainDiagramEditor diagramEditor = (MainDiagramEditor) comp;

				Topic[] topics = AppContext.getInstance()
						.getTopicManager().getTopics();
				if (topics != null && topics.length > 0) {
					Topic foundTopic = null;
					int size = topics.length;
					// The loop condition stops at the first topic whose key equals the argument,
					// so with duplicate keys the earliest one wins.
					for (int i = 0; foundTopic == null && i < size; i++) {
						Topic t = topics[i];
						if (locale.equals(t.getKey())) {
							foundTopic = t;
						}
					}

					// do we have a topic?
					if (foundTopic != null) {
						diagramEditor.showTopic(foundTopic);
						result = true;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Clears the info only when the active editor is a PropertyEditorPane showing an
	 * ElementInfoPanel; any other active editor is left alone.
	 */
	public void clearElementInfo() {
		EditorPane editor = this.context.getActiveEditor();
		if (editor instanceof PropertyEditorPane) {
			JComponent comp = editor.getComponent();
			if (comp instanceof ElementInfoPanel) {
				((ElementInfoPanel) comp).setElementInfo((ElementInfo) null);
			}
		}
	}

	public void showOverview() {
		this.context.showOverview();
	}

	public void showMatrixView() {
		this.context.showMatrixView();
	}

	public void showReportView() {
		this.context.showReportView();
	}

	public void showLibraryView() {
		this.context.showLibraryView();
	}

	/**
	 * Unlike clearElementInfo, a null info is ignored here rather than clearing the panel.
	 */
	public void showElementInfo(ElementInfo elementInfo) {
		EditorPane editor = this.context.getActiveEditor();
		if (elementInfo != null && editor instanceof PropertyEditorPane) {
			JComponent comp = editor.getComponent();
			if (comp instanceof ElementInfoPanel) {
				((ElementInfoPanel) comp).setElementInfo(elementInfo);
			}
		}
	}

	/**
	 * null is let through explicitly, because instanceof is false for null, so passing null
	 * reaches setActiveEditor. Other component types are ignored.
	 */
	public void activateEditor(Component component) {
		if (component instanceof EditorPane || component == null) {
			context.mainFrame.setActiveEditor((EditorPane) component);
		}
	}

	/**
	 * Sets the same mode value that the write and image checks read. Without a config holder the
	 * call does nothing.
	 */
	public void setEditMode(int mode) {
		ProjectConfig projectConfig = this.context.getProject().getConfigHolder();
		if (projectConfig != null) {
			projectConfig.setMode(mode);
		}
	}

	public void selectDiagramElements(DiagramElement2[] nameCopies) {
		context.mainFrame.selectElements(nameCopies);
	}

	/**
	 * Transient views are closed before the start page is shown, as in the other navigation
	 * methods.
	 */
	public void showStartPage(StartInfo startInfo) {
		this.context.getSessionManager().closeTransientViews();
		this.context.mainFrame.showStartPage(startInfo);
	}

	public void openElementInfo(ElementInfo info) {
		openElementInfo(info, (String) null, null);
	}

	/**
	 * A null info does nothing. A case story, when available, takes precedence; otherwise the
	 * element's diagram is selected and the attribute is applied.
	 */
	public void openElementInfo(ElementInfo info, String attributeName,
			Object attributeValue) {
		if (info != null) {
			// openCaseStory returns true only when it opened a story, and in that case the diagram
			// branch below is skipped.
			if (!openCaseStory(info,
					attributeName, attributeValue)) {
				// get the diagram of this element info
				Diagram frame = DiagramResolver.getDiagram(
						info, true);
				if (frame != null) {
					// select the diagram
					this.context.diagramSelector.select(frame,
							true);

					// apply attribute value
					if (attributeName != null) {
						// The attribute is set only when a name is given; the value may be null.
						frame.setAttribute(attributeName,
								attributeValue);
					}
				}
			}
		}
	}

	/**
	 * Opens the case story of the given element if it has one.
	 *
	 * @return whether a case story was opened
	 */
	private boolean openCaseStory(ElementInfo elementInfo,
			String uniqueID, Object optionalInfo) {
		boolean showCaseStory = false;

		if (DiagramPreferences.extendedFeatures) {
			// retrieve the stereotype container
			StereotypeContainer stereotypeContainer = elementInfo
					.getStereotypeContainer(false);

			if (stereotypeContainer != null
					&& stereotypeContainer
							.hasStereotype("Case Story")
					&& CaseStoryFinder.find(context.getProject(), false) != null) {
				showCaseStory = true;

				showCaseStory(elementInfo,
						uniqueID, optionalInfo);
			}
		}

		return showCaseStory;
	}

	/**
	 * Opens the case story of the given element and applies the attribute to
	 * its diagram.
	 */
	private void showCaseStory(final ElementInfo elementInfo,
			String uniqueID, Object optionalInfo) {
		this.context.getSessionManager().closeTransientViews();

		this.context.mainFrame.showNode(elementInfo
				.getNode(this.context.getProject()));

		if (uniqueID != null) {
			// get the diagram of this element info
			Diagram frame = DiagramResolver.getDiagram(
					elementInfo, true);
			if (frame != null) {
				// apply attribute value
				frame.setAttribute(uniqueID, optionalInfo);
			}
		}
	}

	public void showResultsView() {
		this.context.mainFrame.showResultsView();
	}

	/**
	 * A TreeConfig passed as application data wins; any other value falls back to the context's
	 * default tree config.
	 */
	public JComponent createNodeView(Object parent, Object userObject,
			ExplorerNode node, Object applicationData) {
		TreeConfig stConfig = null;
		if (applicationData instanceof TreeConfig) {
			stConfig = (TreeConfig) applicationData;
		} else {
			stConfig = this.context.getDefaultTreeConfig();
		}
		// Only NodeContent user objects get a view; anything else returns null. The parent must
		// then be a TreeModelNode, because it is cast.
		if (userObject instanceof NodeContent) {
			return new NodeView((TreeModelNode) parent,
					(NodeContent) userObject, stConfig, node,
					this.context.getProject());
		}

		return null;
	}

	/**
	 * Passing null to showResults also closes the transient views before the results are cleared.
	 */
	public void clearResults() {
		showResults((ResultHolder) null);
	}

	public void showResults(ResultHolder resultHolder) {
		this.context.getSessionManager().closeTransientViews();
		this.context.mainFrame.showResults(resultHolder);
	}

	public void closeResultsView() {
		this.context.mainFrame.closeResultsView();
	}

	/**
	 * Returns the original element when the dialog is cancelled, and the editor's edited element
	 * only on OK.
	 */
	public ModelElement2 editModelElement(ModelElement2 element,
			Project project, EditorListener listener) {
		ModelElement2 result = element;

		// create and init editor
		ModelElementEditor mmEditor = new ModelElementEditorPanel(this, element, project,
				listener);
		DialogBuilder dialog = null;
		// The editor is initialized before it is placed in the modal dialog owned by the context's
		// frame.
		mmEditor.initialize();

		dialog = DialogBuilder.create(this.context.getFrame(), true);
		dialog.setContent(mmEditor);

		if (dialog.showDialog() == DialogBase.OK) {
			result = mmEditor.getEditedElement();
		}

		return result;
	}

	/**
	 * A null container, a container without a repository, or a repository without a project gives
	 * false.
	 */
	public boolean belongsToProject(TaggedValueContainerImpl container) {
		boolean result = false;
		if (container != null) {
			ModelRepository mr = container.getModelRepository();
			if (mr != null) {
				Project project = mr.getProject();
				// Uses reference identity, so an equal but distinct Project object does not count
				// as the open project.
				if (project != null && project == context.getProject()) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Same check as belongsToProject, but it also requires the extended-features preference; with
	 * that off it always returns false.
	 */
	public boolean isDeletable(TaggedValueContainerImpl container) {
		boolean result = false;
		if (DiagramPreferences.extendedFeatures && container != null) {
			ModelRepository mr = container.getModelRepository();
			if (mr != null) {
				Project project = mr.getProject();
				if (project != null && project == context.getProject()) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Deletion is attempted only for containers that pass isDeletable; others are ignored without
	 * notice.
	 */
	public void deleteContainer(TaggedValueContainerImpl container) {
		if (isDeletable(container)) {
			SyncManager.tryDeleteProject(container, context
					.getTeamworkManager(), context.getProject(), context
					.getEnvironment());
		}
	}

	public void refreshWorkspace() {
		this.context.refreshWorkspace();
	}

	/**
	 * A null target is ignored. Transient views are closed first, and the flag is handed to the
	 * main frame unchanged.
	 */
	public void openNode(ExplorerNode target, boolean fireTHUIEvent) {
		if (target != null) {
			this.context.getSessionManager().closeTransientViews();
			this.context.mainFrame.openNode(target,
					fireTHUIEvent);
		}
	}

	public void resetLayout() {
		this.context.panelRegistry.resetLayout();
	}

	/**
	 * Matrix views are never opened in embedded mode; the call simply returns.
	 */
	public void openMatrix(Component source, MatrixType matrixType) {
		if (!AppConfig.getInstance().isEmbedded()) {
			this.context.openMatrix(source, matrixType);
		}
	}

	/**
	 * A VirtualEditor source activates itself. For any other source the "Diagram" frame is
	 * activated, either when forced or when the active editor is not a property editor.
	 */
	public void activateDiagramEditor(Component source,
			boolean onlyActivateDiagramEditor) {
		if (source instanceof VirtualEditor) {
			VirtualEditor ime = (VirtualEditor) source;
			ime.activate();
		} else {
			// keep the focus in an active property editor
			EditorPane activated = this.context.mainFrame.getEditorManager()
					.getActiveEditor();
			// && binds tighter than ||, so the test reads force OR (active editor exists AND is
			// not a PropertyEditor). For example, with no active editor and force false, nothing
			// happens.
			if (onlyActivateDiagramEditor || activated != null
					&& !(activated instanceof PropertyEditor)) {
				this.context.mainFrame.activateFrame("Diagram");
			}
		}
	}

	public void registerMenuRefresher(Component src, String id, ActionListener menuRefresher) {
		this.context.mainFrame.registerMenuRefresher(src, id, menuRefresher);
	}

	public void registerMenuRefresher(Component src,
			ActionListener menuRefresher) {
		this.context.mainFrame.registerMenuRefresher(src, menuRefresher);
	}

	public void selectModelElements(ModelElement2[] modelElements) {
		this.context.selectModelElements(modelElements);
	}

	public void selectModelElement(ModelElement2 element, boolean autoShow) {
		this.context.selectModelElement(element, autoShow);
	}

	public void runModule(ModuleDescriptor module) {
		this.context.runModule(module);
	}

	public void applyEditorState(String state) {
		EditorRuntime.applyState(state, this.context);
	}

	public JComponent[] getActiveDockableContainers() {
		return this.context.getActiveDockableContainers();
	}

	public DiagramEditorView getActiveDiagramEditor() {
		DiagramEditorView diagramEditor = this.context.mainFrame
				.getEditorManager().getCurrentEditor(false);
		return diagramEditor;
	}

	public void processLibraryProcessStep(ProcessStep processStep, Component source) {
		this.context.processLibraryProcessStep(processStep, source);
	}

	public JComponent createFrameworkPanel(Object frameWorkComponent) {
		return frameWorkComponent instanceof FrameworkComponent ? new FrameworkPanel(
				(FrameworkComponent) frameWorkComponent) : null;
	}

	/**
	 * Refreshes only the four known frame keys among the visible ones; other keys are ignored, and
	 * a null or empty key list does nothing.
	 */
	public void refreshVisibleFrames(DockingManager manager) {
		String[] visibleFrames = manager.getAllVisibleFrameKeys();

		if (visibleFrames != null && visibleFrames.length > 0) {
			for (String s : visibleFrames) {
				if ("Diagram Navigator".equals(s)) {
					this.context.mainFrame.getDiagramNavigator()
							.refresh();
				} else if ("Model".equals(s)) {
					this.context.mainFrame.getModelExplorer()
							.refresh();
				} else if ("Class Repository".equals(s)) {
					this.context.mainFrame.getClassRepository()
							.refresh();
				} else if ("Property".equals(s)) {
					this.context.mainFrame.getPropertyPane().refresh();
				}
			}
		}
	}

	public ModelElement2 chooseModelElement(Component component,
			ModelRepository rep, ModelElement2 modelElement,
			boolean isRefreshingDiagram) {
		return ModelElementChooser.choose(
				component, rep,
				modelElement, isRefreshingDiagram);
	}

	/**
	 * Ignored for a null element or a model type without note support.
	 */
	public void showNotes(ModelElement2 me, Project project,
			Component parent) {
		if (me != null && TypeSupport.supportsNotes(me.getModelType())) {
			ModelRepository pm = null;
			// The given project's model is preferred; without a project the element's own
			// repository is used, and a null repository shows nothing.
			if (project != null) {
				pm = project.getProjectModel();
			} else {
				pm = me.getModelRepository();
			}

			if (pm != null) {
				NotesDialog.show(me, false, pm, parent);
			}
		}
	}

	/**
	 * The registry must return a non-null DockPanel for this key, otherwise the cast or open()
	 * throws.
	 */
	public void showCmdbPanel() {
		DockPanel cmdb = (DockPanel) this.context.panelRegistry
				.getPanel("d23");
		cmdb.open();
	}

	/**
	 * With MDI support and at least one virtual editor open, returns the active main editor
	 * followed by the values of the open-editors map in its iteration order. Otherwise it returns
	 * an array holding the active editor alone.
	 */
	public DiagramEditorView[] getDiagramEditorViews() {
		DiagramEditorView[] views = null;

		// start with the current active diagram editor
		MainDiagramEditor active = this.context.mainFrame
				.getMainEditor();

		if (Platform.supportsMdi()) {
			Map virtualEditors = VirtualEditor.openEditors;
			if (!virtualEditors.isEmpty()) {
				ArrayList editors = new ArrayList(virtualEditors.size() + 1);

				// The main editor is added first, so index 0 is the same in both outcomes. If it
				// is null, the array holds a null.
				editors.add(active);

				for (Object o : virtualEditors.keySet()) {
					editors.add(virtualEditors.get(o));
				}

				views = (DiagramEditorView[]) editors.toArray(new DiagramEditorView[editors
						.size()]);
			}
		}

		// fall back to the active diagram editor only
		if (views == null || views.length == 0) {
			// Reached when MDI is unsupported or no virtual editors are open, so the result is
			// never empty.
			views = new DiagramEditorView[] { active };
		}

		return views;
	}

	public boolean confirmClose(Component parent) {
		return this.context.teamworkClient
				.confirmClose(parent, this.context.getProject());
	}

	public void refreshProject() {
		this.context.teamworkClient.refreshProject(this.context.getProject());
	}

	public Page[] getPages(ElementDescriptor me) {
		return PageFactory.createPages(me);
	}

	/**
	 * Collects the element of each returned selection in iteration order; the false and null
	 * arguments are passed to the selector as given.
	 */
	public DiagramElement2[] requestDiagramElements(DiagramElementRequest request) {
		ArrayList elements = new ArrayList();
		for (DiagramElementSelection selection : SelectionRequests.select(request, false,
				null)) {
			elements.add(selection.getElement());
		}
		return (DiagramElement2[]) elements.toArray(new DiagramElement2[elements
				.size()]);
	}

	public ModelElement2[] requestModelElements(ModelElementRequest request) {
		ArrayList elements = new ArrayList();
		for (ModelElementSelection selection : SelectionRequests.select(request, false,
				null)) {
			elements.add(selection.getElement());
		}
		return (ModelElement2[]) elements
				.toArray(new ModelElement2[elements.size()]);
	}

	/**
	 * Null when the project has no file or the teamwork client does not know its absolute path.
	 */
	public File getTempProjectFile() {
		File projectFile = this.context.getProject().getProjectFile();
		File tempProjectFile = null;
		if (projectFile != null) {
			ProjectEntry file = this.context.teamworkClient
					.findEntry(projectFile.getAbsolutePath());
			if (file != null) {
				tempProjectFile = this.context.teamworkClient
						.getTempFile(file);
			}
		}
		return tempProjectFile;
	}

	/**
	 * Defaults to false, so a project without a file, or one unknown to the client, counts as
	 * writable.
	 */
	public boolean isProjectFileWriteProtected() {
		boolean projectFileWriteProtected = false;
		File projectFile = this.context.getProject().getProjectFile();
		if (projectFile != null) {
			ProjectEntry file = this.context.teamworkClient
					.findEntry(projectFile.getAbsolutePath());
			if (file != null) {
				projectFileWriteProtected = this.context.teamworkClient.isWriteProtected(file);
			}
		}
		return projectFileWriteProtected;
	}

	public String getLoggedInUser() {
		return AccountManager.getInstance().isLoggedIn() ? AccountManager.getInstance()
				.getUserName() : null;
	}

	/**
	 * All three conditions must hold; a missing current session gives false before the other
	 * checks run.
	 */
	public boolean isTeamworkConnected() {
		return TeamworkSession.current != null
				&& TeamworkSession.current.isConnected()
				&& !TeamworkSession.current.isOffline();
	}

	/**
	 * Walks from sheet manager to project entry, property sheet and property. Any missing step
	 * leaves the value null.
	 */
	public String getProjectProperty(String propertyName) {
		String value = null;
		PropertySheetManager propertySelectionManager = this.context.teamworkClient
				.getPropertySheetManager();
		File projectFile = this.context.getProject().getProjectFile();
		if (propertySelectionManager != null && projectFile != null) {
			ProjectEntry projectEntry = this.context.teamworkClient
					.findEntry(projectFile.getAbsolutePath());
			if (projectEntry != null) {
				PropertySheet propertySheet = propertySelectionManager
						.getPropertySheet(projectEntry);
				if (propertySheet != null) {
					TeamworkEntry property = propertySheet
							.getProperty(propertyName);
					if (property != null) {
						value = property.getValue();
					}
				}
			}
		}

		return value;
	}

	public boolean hasDocumentSelection(boolean updateObject) {
		// Side effect first: the tracker's owner becomes the main component when updateObject is
		// true, and is cleared to null otherwise.
		if (this.context.windowTracker != null) {
			this.context.windowTracker
					.setOwner(updateObject ? this.context.getMainComponent()
							: null);
		}
		// True only when the client is connected and the selected object is a DocumentItem. The
		// selection is fetched twice, so a change between the calls can affect the result.
		return this.context.teamworkClient.isConnected()
				&& this.context.teamworkClient.getSelection() != null
				&& this.context.teamworkClient.getSelection()
						.getSelectedObject() instanceof DocumentItem;
	}

	/**
	 * A null file gives false; otherwise only entries of kind ProjectItem count.
	 */
	public boolean isProjectItem(File diagramFile) {
		if (diagramFile == null) {
			return false;
		} else {
			ProjectEntry entry = this.context.teamworkClient.findEntry(
					diagramFile.getAbsolutePath());
			return entry instanceof ProjectItem;
		}
	}

	public void attachComponent(Component comp) {
		this.context.attachComponent(comp);
	}

	public void showSelectedDiagram() {
		DiagramSelection selection = this.context.mainFrame.getSelectedDiagram(false);
		if (selection != null) {
			// selection is part of an active virtual editor?
			VirtualEditor virtualEditor = VirtualEditor.openEditors
					.get(selection);
			// A virtual editor registered for the selection shows it itself; only otherwise is the
			// main editor support consulted.
			if (virtualEditor != null) {
				// tell it to show the selected diagram
				virtualEditor.showSelection(selection);
			} else {
				DiagramEditorSupport editorSupport = this.context.mainFrame
						.getEditorManager().getEditorSupport();
				app.editor.Editor[] actives = editorSupport.getSelectedEditors();
				// Arrays.asList(...).contains uses equals, so the editor is selected only when the
				// selection is one of the currently selected editors; otherwise nothing happens.
				if (actives != null
						&& Arrays.asList(actives).contains(selection)) {
					// selected diagram is already active
					editorSupport.selectEditor(selection);
				}
			}
		}
	}

	public void openOptions() {
		this.context.openOptions();
	}

	public void openHelp() {
		this.context.openHelp();
	}

	/**
	 * The panel is looked up once and cached; if the key does not resolve to a DockPanel, the call
	 * does nothing.
	 */
	public void showPropertyPanel() {
		if (dockPanel == null) {
			DockablePanel p = this.context.panelRegistry
					.getPanel("e89");
			if (p instanceof DockPanel) {
				dockPanel = (DockPanel) p;
			}
		}
		if (dockPanel != null) {
			dockPanel.open();
		}
	}

	public void showPropertyEditors(boolean showDiagramProperties,
			boolean showModelTagEditor) {
		this.context.mainFrame.getEditorManager().showPropertyEditors(
				showDiagramProperties, showModelTagEditor);
	}

	/**
	 * Last compact state applied through setCompactView; starts false, matching the non-compact
	 * default.
	 */
	private boolean compactView = false;

	/**
	 * The parameter is the desired compact state. Repeating the current state returns early, so
	 * the layout is enabled or disabled only on a real change.
	 */
	public void setCompactView(boolean updateLayout) {
		if (updateLayout == this.compactView) {
			return;
		}

		this.compactView = updateLayout;
		// The editor manager is updated before the global layout is switched.
		this.context.mainFrame
				.getEditorManager().setCompactView(this.compactView);

		if (this.compactView) {
			CompactLayout.enable();
		} else {
			CompactLayout.disable();
		}
	}

	public void downloadRevision(String contentId, long revision, File tempFile) {
		this.context.teamworkClient.downloadRevision(contentId, revision,
				tempFile);
	}

	/**
	 * Returns null on success. A null connect result gives the fixed text "Unknown error.", and a
	 * failed result gives its own message.
	 */
	public String getConnectionError(Component parent) {
		ConnectionResult error = this.context.teamworkClient.connect(parent);
		String message;

		if (error == null) {
			message = "Unknown error.";
		} else if (error.isSuccessful()) {
			message = null;
		} else {
			message = error.getMessage();
		}
		return message;
	}

	/**
	 * Checks the selected object at index 0; anything other than a DocumentItem gives false, as
	 * does a null or empty business object name.
	 */
	public boolean hasBusinessObjectName() {
		SelectedObject selection = this.context.teamworkClient.getSelectedObject(
				0);
		if (!(selection instanceof DocumentItem)) {
			return false;
		}
		String boName = ((DocumentItem) selection).getBusinessObjectName();
		return (boName != null && boName.length() > 0);
	}

	/**
	 * True only for a DocumentItem selection whose state equals CHECKED_OUT.
	 */
	public boolean isDocumentCheckedOut() {
		SelectedObject selection = this.context.teamworkClient.getSelectedObject(
				0);
		if (!(selection instanceof DocumentItem)) {
			return false;
		}
		DocumentItem bo = (DocumentItem) selection;
		return bo.getState() == DocumentState.CHECKED_OUT;
	}

	public GridModelEntry[] getGridEntries() {
		return this.context.mainFrame.getGridEntries();
	}

	/**
	 * The locale option is changed only for the duration of the reinitialisation. For example,
	 * with "en" current and "de" requested, the context is rebuilt under "de" and the option reads
	 * "en" again afterwards.
	 */
	public void reloadWithLocale(String localeCode) {
		LocaleOptions op = LocaleSettings.getOptions();
		String currentLocale = op.getLocale();
		op.setLocale(localeCode);
		try {
			this.context.reinitialize(this.context.getEnvironment());
		} finally {
			// Restored in finally, so the saved locale comes back even when reinitialize throws.
			op.setLocale(currentLocale);
		}
	}

	/**
	 * The registry must return a non-null DockPanel for this key, otherwise the cast or open()
	 * throws.
	 */
	public void showToolPanel() {
		DockPanel dockPanel = (DockPanel) this.context.panelRegistry
				.getPanel("c14");
		dockPanel.open();
	}

	/**
	 * Unlike the refresh action, the grid selection model is not checked for null, so these three
	 * methods need it to be present.
	 */
	public void clearGridSelection() {
		this.context.SELECT_GRID_MODEL.clear();
	}

	public void selectGridEntry(GridModelEntry entry) {
		this.context.SELECT_GRID_MODEL.select(entry);
	}

	public void refreshGrid() {
		this.context.SELECT_GRID_MODEL.refresh();
	}

	public void openProject(String projectId) {
		this.context.mainFrame.openProject(projectId);
	}

	/**
	 * Explorers are made ready before each explorer-changing call (open, show, hide, add, remove,
	 * reveal, list). The query methods isExplorerOpen and containsTreeFrame skip this step.
	 */
	public void openExplorer(Explorer explorer) {
		this.context.ensureExplorersReady();
		this.context.mainFrame.openExplorer(explorer);
	}

	public void showAllExplorers() {
		this.context.ensureExplorersReady();
		this.context.mainFrame.showAllExplorers();
	}

	public void addTreeFrame(TreeFrame treeFrame) {
		this.context.ensureExplorersReady();
		this.context.mainFrame.addTreeFrame(treeFrame);
	}

	public void hideAllExplorers() {
		this.context.ensureExplorersReady();
		this.context.mainFrame.hideAllExplorers();
	}

	public void revealNode(ExplorerNode node) {
		this.context.ensureExplorersReady();
		this.context.mainFrame.revealNode(node);
	}

	public void attachNotes(Container messagePane,
			ModelElement2 me, boolean selectBugEntry, Object myHandler,
			ModelRepository pm, boolean listenNotes) {
		if (myHandler instanceof NoteHandler) {
			NotesPanel.attach(messagePane, me,
					selectBugEntry, (NoteHandler) myHandler, pm,
					listenNotes);
		}
	}

	public void openNotes(Object myHandler,
			boolean onlyApplyCaption, ModelRepository pm,
			Component comp, boolean selectBugEntry) {
		NotesDialog.show(myHandler,
				onlyApplyCaption, pm, comp, selectBugEntry);
	}

	public Diagram[] getOpenDiagrams() {
		return this.context.getOpenDiagrams();
	}

	/**
	 * Only a DocumentItem selection with a template is considered. The first option named "Change
	 * document template" decides, and without such an option the answer is false.
	 */
	public boolean isTemplateChangeAllowed() {
		SelectedObject selection = this.context.teamworkClient.getSelectedObject(
				0);
		if (!(selection instanceof DocumentItem)) {
			return false;
		}
		DocumentItem me = (DocumentItem) selection;
		DocumentTemplate template = me.getTemplate();
		if (template != null) {
			for (TemplateOption option : template.getOptions()) {
				if ("Change document template".equals(option.getName())) {
					return option.isEnabled();
				}
			}
		}
		return false;
	}

	/**
	 * With a container, the URI is opened only for containers of the open project and only after
	 * the project is opened or loaded. Without a container, navigation is activated and the URI's
	 * own node is used.
	 */
	public UriResult openUri(WorkItemUri<?> uri) {
		UriResult result = null;

		if (uri.getContainer() != null) {
			TaggedValueContainerImpl container = uri.getContainer();
			if (belongsToProject(container)) {
				ProjectEvent uxVersion = this.context.getProject()
						.getUxVersion();
				// The project's UX version picks the path: Scrum opens the project and lets the
				// main frame resolve the URI from a null node; other versions load it and open at
				// the container's node.
				if (ProjectEvent.Scrum == uxVersion) {
					if (SyncManager.tryOpenProject(
							container, this.context.getTeamworkManager(),
							this.context.getProject(),
							this.context.getEnvironment())) {
						this.context.activateNavigation();
						// The main frame's return value is not kept on this path, so the method
						// returns null here.
						this.context.mainFrame.openUri(
								null, uri);
					}
				} else {
					// A null node after loading leaves the result null.
					if (SyncManager.tryLoadProject(
							container, this.context.getTeamworkManager(),
							this.context.getProject(),
							this.context.getEnvironment())) {
						this.context.activateNavigation();
						ExplorerNode node = container
								.getNode(this.context.getProject());
						if (node != null) {
							result = this.context.mainFrame
									.openUri(node, uri);
						}

					}
				}
			}
		} else {
			// Navigation is activated before opening, as in the container branches.
			this.context.activateNavigation();
			result = this.context.mainFrame.openUri(
					uri.getNode(), uri);
		}

		return result;
	}

	public void showViewType(int type) {
		this.context.activateNavigation();
		this.context.mainFrame.showViewType(type);
	}

	public boolean isFullScreen() {
		return this.context.isFullScreen();
	}

	public void toggleFullScreen() {
		this.context.toggleFullScreen();
	}

	public String getReportPath() {
		return ReportLocator.getReportPath(this.context.teamworkClient);
	}

	public void removeTreeFrame(TreeFrame treeFrame) {
		this.context.ensureExplorersReady();
		this.context.removeExplorer(treeFrame);
	}

	/**
	 * Maps the event to a login mode: ExportWithoutLogin means no auto login, ExportWithLogin
	 * means auto login with a prompt, and any other event means auto login without a prompt.
	 */
	public ExportResult exportProject(UiEvent eventType) {
		AutoLoginMode autoLoginMode;
		switch (eventType) {
		case ExportWithoutLogin:
			autoLoginMode = AutoLoginMode.NO_AUTO_LOGIN;
			break;
		case ExportWithLogin:
			autoLoginMode = AutoLoginMode.AUTO_LOGIN_WITH_PROMPT;
			break;
		default:
			autoLoginMode = AutoLoginMode.AUTO_LOGIN_WITHOUT_PROMPT;
		}

		return SyncManager.exportWithMode(
				this.context.getTeamworkManager(),
				this.context.getProject(), null,
				autoLoginMode);
	}

	public void showDiagramSearch(Component sourceComponent) {
		this.context.showDiagramSearch(sourceComponent);
	}

	public void showWelcome() {
		this.context.showWelcome();
	}

	public void applyTaggedValues(Properties taggedValues, Project project,
			ExplorerNode node) {
		NodeView.applyTaggedValues(taggedValues, project,
				node);
	}

	public void showExplorerList() {
		this.context.ensureExplorersReady();
		this.context.mainFrame.showExplorerList();
	}

	public boolean isExplorerOpen(Explorer explorer) {
		return this.context.mainFrame.isExplorerOpen(explorer);
	}

	public boolean showNode(ExplorerNode node) {
		return this.context.mainFrame.showNode(node);
	}

	public boolean containsTreeFrame(TreeFrame node) {
		return this.context.mainFrame.containsTreeFrame(node);
	}

	/**
	 * The request carries the keys and the project's current diagram set. PageLoader then loads
	 * through a handler that wraps the context and this request, reporting to the callback.
	 */
	public ViewModelResult loadViewModel(ModelElement2[] keys, AsyncCallback callback) {
		// we need to get a view model first
		ViewModelRequest request = new ViewModelRequest(keys,
				this.context.getProject().getDiagramSet(), null, null, false, false);

		return PageLoader
				.load(keys,
						new ViewModelRequestHandler(this.context,
								request),
						callback);
	}

	/**
	 * Rendering is prepared on the workflow controller before the session object is returned, so
	 * callers get a session that is ready to use.
	 */
	public RenderSession startRenderSession() {
		this.context.getWorkflowController().prepareRendering();
		return new BridgeRenderSession(this);
	}

	/**
	 * A null or empty id gives null. The id itself, not a file path, is passed to findEntry.
	 */
	public String getDocumentName(String vppFileId) {
		String documentName = null;
		if (vppFileId != null && vppFileId.length() > 0) {
			ProjectEntry projectEntry = this.context.teamworkClient
					.findEntry(vppFileId);
			if (projectEntry != null) {
				documentName = projectEntry.getDocumentName();
			}
		}
		return documentName;
	}

	public boolean isObjectClassEnabled(int objectClass) {
		return this.context.teamworkClient.isObjectClassEnabled(objectClass);
	}

	public boolean isFileLocked(String vppFileId) {
		return this.context.teamworkClient.isLocked(vppFileId);
	}

	public void enableObjectClass(int objectClass) {
		this.context.teamworkClient.enableObjectClass(objectClass);
	}

	public void unlockFile(String fileId) {
		this.context.teamworkClient.unlockFile(fileId);
	}

	public Object findNode(String nodeType, String nodeKey) {
		return this.context.teamworkClient.findNode(nodeType, nodeKey);
	}

	/**
	 * Only TeamworkEntry objects are handled. Other objects are ignored.
	 */
	public void openFrameworkObject(Object frameworkObject) {
		if (frameworkObject instanceof TeamworkEntry) {
			TeamworkEntry pub = (TeamworkEntry) frameworkObject;
			boolean supportsMdi = Platform.supportsMdi();
			// With MDI support the entry opens through the context; otherwise the main frame shows
			// it as a one-element array.
			if (supportsMdi) {
				this.context.openTeamworkEntry(pub);
			} else {
				this.context.mainFrame.showEntries(new TeamworkEntry[] { pub });
			}
		}
	}

	public ChangeResult compare(ChangeRequest args) {
		ChangeResult result = null;
		CompareService compare = RevisionServiceLocator.getInstance().getCompareService();
		result = compare.compare(args);
		return result;
	}

	public void runProcessStepModel(EAProcessStepModel processStepModel) {
		this.context.getWorkflowController().runProcessStep(processStepModel);
	}

	/**
	 * Both export methods hand a listener holding this bridge to the launcher, together with the
	 * context's environment and the open project.
	 */
	public ArchitectureElement exportArchitecture(String exportID) {
		ExportListener exportListener = new ExportListener(this);
		ArchitectureElement archElement = ProcessLauncher.exportArchitecture(
				this.context.getEnvironment(),
				this.context.getProject(), exportID, exportListener);

		return archElement;
	}

	public ArchitectureElement exportArchitectureModel(String exportID) {
		ArchitectureModelListener archModelListener = new ArchitectureModelListener(this);
		ArchitectureElement result = ProcessLauncher.exportArchitectureModel(
				this.context.getEnvironment(),
				this.context.getProject(), exportID, archModelListener);

		return result;
	}

	/**
	 * A new process object over the shared context is created and run for each call.
	 */
	public void runProcess(ProcessOptions options) {
		OptionsProcess process = new OptionsProcess(this.context);
		process.run(options);
	}

}
