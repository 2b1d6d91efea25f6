/*
 * Dialog content that shows the working and new revisions of an element side by side and lets the
 * user keep one, or put the choice off. Each side has its own ElementItemFactory, list model and
 * JList, filled once at construction. Selection listeners enable each Edit button only for a
 * single selection while the edit preference is on. Editing opens the selected element through
 * ArtifactListDialog.openNewRevision and remembers any dialog or diagram returned, so onClose can
 * close the dialogs and attach a listener to the diagrams. The decision listeners and onClose
 * share the decided flag, so onClose reports decideLater only when no choice was made.
 */
package app.activity;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import app.archive.ArchiveSupport;
import app.archive.RevisionCloseMode;
import app.diagram.Diagram;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.layout.GridBagHelper;
import app.list.ComboItem;
import app.list.ComboItemRenderer;
import app.preferences.DiagramPreferences;
import app.project.Project;
import app.style.Borders;
import app.style.ButtonBarStyle;
import app.elsatra.ContentProvider;
import app.buttons.ButtonBar;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TimerEventRef;

public class LabelMouseListener extends DialogBase
		implements ContentProvider {
	/**
	 * Element whose two revisions are shown; the use-revision listeners hand it to ArchiveSupport.
	 */
	TimerEventRef revision;
	FolderModel folderModel;
	/**
	 * Set once an outcome has been reported to folderModel; onClose reads it so decideLater is not
	 * reported after a choice or twice.
	 */
	boolean decided;
	
	/**
	 * Names passed to openNewRevision for items opened from each list; both end in the same
	 * suffix.
	 */
	private String workingRevisionName;
	private String newRevisionName;

	private ElementItemFactory workingFactory;
	private ElementItemFactory newFactory;

	private ReorderableListModel workingListModel;
	private ReorderableListModel newListModel;

	private JList workingList;
	private JList newList;

	private JButton editWorkingButton;
	private JButton editNewButton;
	JButton useWorkingButton;
	private JButton useNewButton;
	private JButton decideLaterButton;
	
	/**
	 * Dialogs and diagrams opened from either list, kept so onClose can close or detach them.
	 */
	private ArrayList<DialogBuilder> openDialogs = new ArrayList<DialogBuilder>();
	private ArrayList<Diagram> openDiagrams = new ArrayList<Diagram>();

	public LabelMouseListener(EAProcessStepModel step,
			TimerEventRef elem,
			Project proj, FolderModel model) {
		super();

		revision = elem;
		this.folderModel = model;

		// Encodes System.nanoTime in base 36 as one suffix shared by both revision names, so the
		// two names differ only in their prefix.
		String k = Long.toString(System.nanoTime(), 36);
		this.workingRevisionName = "EAWorkingRevision_" + k;
		this.newRevisionName = "EANewRevision_" + k;

		workingFactory = new ElementItemFactory(step,
				elem.getWorkingRevision(), proj);

		newFactory = new ElementItemFactory(step,
				elem.getNewRevision(), proj);

		workingListModel = new ReorderableListModel(
				workingFactory);
		newListModel = new ReorderableListModel(newFactory);

		workingList = new JList(workingListModel);
		newList = new JList(newListModel);

		workingList.setCellRenderer(new ComboItemRenderer());
		newList.setCellRenderer(new ComboItemRenderer());

		// Every selection change re-evaluates the matching Edit button: LeftKeyAction for the
		// working list, RightKeyAction for the new list.
		workingList.getSelectionModel().addListSelectionListener(
			new LeftKeyAction(this));

		newList.getSelectionModel().addListSelectionListener(
			new RightKeyAction(this));

		editWorkingButton = new JButton(
				Messages.get("Edit"));

		editNewButton = new JButton(
				Messages.get("Edit"));

		editWorkingButton.addActionListener(new EditWorkingListener(this));
		editNewButton.addActionListener(new EditNewListener(this));

		useWorkingButton = new JButton(
				Messages.get("Use Working Revision"));

		useNewButton = new JButton(
				Messages.get("Use New Revision"));

		decideLaterButton = new JButton(
				Messages.get("Decide Later"));

		useWorkingButton.addActionListener(new UseWorkingRevisionListener(this));
		useNewButton.addActionListener(new UseNewRevisionListener(this));
		decideLaterButton.addActionListener(new DecideLaterListener(this));
		
		setCancelButton(decideLaterButton);

		ButtonBar bar1 = new ButtonBar();
		bar1.addButton(editWorkingButton);
		bar1.addButton(editNewButton);
		bar1.addButton(useWorkingButton);
		bar1.addButton(useNewButton);

		bar1.addButton(decideLaterButton);
		bar1.setStyle(ButtonBarStyle.STANDARD);
		

		JTextArea notificationArea2 = new JTextArea();
		notificationArea2.setLineWrap(true);
		notificationArea2.setWrapStyleWord(true);

		// Disabled so the text cannot be edited, with the disabled color reset to the normal
		// foreground and label background and font applied, so it reads like a wrapped label.
		notificationArea2.setEnabled(false);
		notificationArea2.setDisabledTextColor(notificationArea2.getForeground());
		notificationArea2.setBackground(UIManager.getColor("Label.background"));
		notificationArea2.setFont(UIManager.getFont("Label.font"));
		
		notificationArea2.setText(
			"There is a new revision available. Please "
			+ "decide which one to work on. If you selected the working "
			+ "revision, the new revision will be deleted and vice versa.");
		
		notificationArea2.setBorder(null);

		JPanel notificationsPanel = new JPanel(new GridBagLayout());
		notificationsPanel.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(Messages.get("New Revision")),
						Borders.PANEL_PADDING));

		GridBagHelper.add(notificationsPanel,
				notificationArea2,
				0, 0, true, false);

		GridBagHelper.reset();


		// Each list sits in a titled panel with its Edit button below; GridLayout gives the two
		// panels equal width in one row.
		Component workingListPane = createListPanel
		(Messages.get("Working Revision"), workingList, editWorkingButton);
		
		Component newListPane = createListPanel
		(Messages.get("New Revision"), newList, editNewButton);

		JPanel panel6B = new JPanel();

		panel6B.setLayout(new GridLayout(1, 2, 4, 0));

		panel6B.add(workingListPane);
		panel6B.add(newListPane);

		JPanel buttonPanel1 = new JPanel();
		buttonPanel1.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		
		buttonPanel1.setLayout(new FlowLayout(
			FlowLayout.RIGHT, 0, 0));

		buttonPanel1.add(useWorkingButton);
		buttonPanel1.add(Box.createHorizontalStrut(10));
		buttonPanel1.add(useNewButton);
		buttonPanel1.add(Box.createHorizontalStrut(10));
		buttonPanel1.add(decideLaterButton);

		JPanel panel2 = this;

		panel2.setLayout(new BorderLayout(4, 4));
		panel2.add(notificationsPanel, BorderLayout.NORTH);
		panel2.add(panel6B, BorderLayout.CENTER);
		panel2.add(buttonPanel1, BorderLayout.SOUTH);

		setDialogTitle(
				Messages.get("New Revision"));
		setPreferredDialogSize(600, 400);
		
		// Lists are filled before the buttons are updated; a new JList has no selection, so both
		// Edit buttons start disabled.
		loadWorkingItems();
		loadNewItems();

		updateWorkingButton();
		updateNewButton();
	}

	/**
	 * Builds a titled, padded panel holding the list in a scroll pane with its Edit button
	 * left-aligned underneath.
	 */
	private Component createListPanel(String s, JList list,
			JButton editButton) {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		buttonPanel.add(editButton);

		JPanel panel8 = new JPanel();
		panel8.setBorder(BorderFactory.createCompoundBorder(
				new TitledBorder(s), new EmptyBorder(4, 4, 4, 4)));

		panel8.setLayout(new BorderLayout(4, 4));

		panel8.add(new JScrollPane(list), BorderLayout.CENTER);
		panel8.add(buttonPanel, BorderLayout.SOUTH);
		return panel8;
	}

	/**
	 * Reads the global DiagramPreferences.editEnabled flag each time, so a change applies at the
	 * next selection change.
	 */
	private boolean isPreferenceEnabled() {
		return DiagramPreferences.editEnabled;
	}

	final void updateWorkingButton() {
		updateButton(workingList, editWorkingButton);
	}

	final void updateNewButton() {
		updateButton(newList, editNewButton);
	}

	/**
	 * Enables the button only when exactly one value is selected, and then only if editing is
	 * enabled in preferences. For example, two selected items or none disable it regardless of the
	 * preference.
	 */
	private void updateButton(JList list, JButton button) {
		boolean prefEnabled = isPreferenceEnabled();

		Object[] o = list.getSelectedValues();

		if ((o != null) && (o.length == 1)) {
			button.setEnabled(prefEnabled);
		} else {
			button.setEnabled(false);
		}
	}

	final void editWorking() {
		openItem(workingFactory, workingList, workingRevisionName);
	}

	final void editNew() {
		openItem(newFactory, newList, newRevisionName);
	}

	/**
	 * Opens the single selected element via openNewRevision, passing the factory's source revision
	 * and the given revision name. It records any returned dialog or diagram for cleanup on close.
	 * It requires a selected item; the Edit button is enabled only for a single selection.
	 */
	private void openItem(ElementItemFactory factory,
			JList list, String revisionName) {
		Object elem = ((ComboItem) list.getSelectedValue()).getValue();

		ItemMouseListener res = ArtifactListDialog.
			openNewRevision(
				list, factory.getSource(), (ModelElement2) elem,
				revisionName);

		// Either result may be null; only non-null ones are tracked.
		DialogBuilder db = res.getDialog();
		if (db != null) {
			openDialogs.add(db);
		}

		Diagram dia = res.getDiagram();
		if (dia != null) {
			openDiagrams.add(dia);
		}
	}

	private void loadWorkingItems() {
		loadItems(workingFactory, workingListModel);
	}

	private void loadNewItems() {
		loadItems(newFactory, newListModel);
	}

	/**
	 * Clears the model and refills it from factory.getItems(true) in the returned order, so
	 * calling it again does not duplicate items.
	 */
	private void loadItems(ElementItemFactory factory, ReorderableListModel model) {
		model.removeAllElements();

		ComboItem[] items = factory.getItems(true);

		for (ComboItem item : items) {
			model.addElement(item);
		}
	}
	
	/**
	 * Snapshots and clears each tracked list before acting on it, so nothing stays tracked after
	 * close. Dialogs still showing are closed, and every diagram gets a listener in
	 * CloseForNewRevision mode.
	 */
	@Override
	protected void onClose() {
		DialogBuilder[] dbs = openDialogs.toArray(
			new DialogBuilder[openDialogs.size()]);
		openDialogs.clear();
		
		for (DialogBuilder db : dbs) {
			if (db.isShowing()) {
				db.closeWindow();
			}
		}
		
		Diagram[] dias = openDiagrams.toArray(
			new Diagram[openDiagrams.size()]);
		openDiagrams.clear();
		
		for (Diagram dia : dias) {
			ArchiveSupport.attachListener(dia, RevisionCloseMode.CloseForNewRevision);
		}
		
		super.onClose();
		
		// Closing by any route without a choice counts as Decide Later; setting decided means a
		// later call reports nothing.
		if (!decided) {
			folderModel.decideLater();
			decided = true;
		}
	}
	
	/**
	 * Static entry point: wraps a new instance in a DialogBuilder created for the given component
	 * and shows it.
	 */
	public static void open(Component c, EAProcessStepModel step, 
		TimerEventRef elem,
		Project proj, FolderModel model) {
		
		DialogBuilder db = 
			DialogBuilder.create(
				c, 
				false,
				2);
		
		db.setContent(new LabelMouseListener(step, elem, proj, model));
		db.showDialog();
	}
}
