/*
 * Lists a project's work items as cards grouped by category, below a command bar with create and
 * export buttons. refresh rebuilds every group and card from the project model and keeps both the
 * selection, matched by work item, and the scroll position. The shared SelectionModel and
 * CardNavigator connect each card's listeners. Creating goes through CreateItemDialog, adds a new
 * lane and process step, then refreshes and selects the new item. Exporting writes each selected
 * item to a numbered file in a temporary directory and packs that directory into the chosen file.
 */
package app.export;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import app.project.Project;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.util.IdGenerator;
import app.workitem.WorkItemBuilder;
import app.widgets.CardContainer;
import app.selection.SelectionModel;
import app.widget.HelpButton;
import app.icon.BlankIcon;
import app.icon.LayeredIcon;
import app.icon.PlacedIcon;
import app.icon.PlusIcon;
import app.icon.SvgIconUtils;
import app.icons.ArrowRightIcon;
import app.util.FileFilters;
import app.util.UiScale;
import app.layout.ConstraintsBuilder;
import app.files.AbstractFileChooserExtension;
import app.util.EventLogger;
import app.dim.FileChooser;
import app.text.TextCollator;
import app.i18n.Messages;
import app.box.Dialogs;
import v.error.ErrorReporter;

/**
 * The panel shows all the work items, and also maintains the interaction among all work items.
 */
public class WorkItemListPanel extends JComponent {
	/** The project providing the work items. */
	private final Project project;
	/**
	 * Holds one CategoryPanel per category in sorted order, followed by a glue component; refresh
	 * rebuilds all of its children.
	 */
	private final JPanel groupPanel;
	final JScrollPane scrollPane;
	
	/** Current selected cards. */
	final SelectionModel<ActivityCard> selection;
	private final CardNavigator controller;
	
	/**
	 * The last export path, offered as the starting location for the next export; it is null until
	 * the first export.
	 */
	private String exportPath;
	
	/**
	 * Create the panel with the project.
	 * @param project the project contained
	 */
	public WorkItemListPanel(Project project) {
		super.setLayout(new BorderLayout());
		
		this.project = project;
		
		// Build the command panel which contains the buttons to perform actions
		HelpButton createButton = new HelpButton(
				new LayeredIcon(new PlacedIcon[] {
						new PlacedIcon(new BlankIcon(UiScale.getInstance().scale(18),
								UiScale.getInstance().scale(18)), 0, 0),
				        new PlacedIcon(new PlusIcon(14).setFill(
				        		PlusIcon.greenColor()), 1, 1)}));
		HelpButton exportButton = new HelpButton(
				SvgIconUtils.wrapDefault(new ArrowRightIcon()));
		
		JPanel commandPanel = new JPanel();
		
		Component glue = Box.createGlue();
		
		GridBagLayout gbLayout = new GridBagLayout();
		commandPanel.setLayout(gbLayout);
		
		ConstraintsBuilder builder = new ConstraintsBuilder();
		builder.anchorWest();
		builder.insets.vertical(5);
		                
	    // The buttons keep weight 0 and the glue gets weight 1. Adding create, glue and export in
	    // that order puts create at the left and export at the right.
	    gbLayout.setConstraints(createButton, builder.build());
	    gbLayout.setConstraints(exportButton, builder.build());
	    builder.weightX(1.0);
		gbLayout.setConstraints(glue, builder.build());
	    
		commandPanel.add(createButton);
		commandPanel.add(glue);
		commandPanel.add(exportButton);
		
		groupPanel = CardContainer.create(new GridBagLayout());
		scrollPane = new JScrollPane(groupPanel);
		
		add(commandPanel, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);
		
		// Build the select manager
		selection = new SelectionModel<ActivityCard>();
		// The navigator shares this selection model with the cards' listeners, which is how mouse
		// and key input change it.
		controller = new CardNavigator(selection, this);
		selection.addListener(new ItemSelectionListener(this, exportButton));
		
		// Export starts disabled until ItemSelectionListener sees a selection.
		exportButton.setEnabled(false);
		
		createButton.addActionListener(new ShowCreateMenuListener(this));
		exportButton.addActionListener(new ExportItemsListener(this));
	}
	
	/**
	 * Reload current project and update the visible list.
	 */
	void refresh() {
		// Selected items are remembered by work item, because refresh replaces every card and the
		// old cards cannot be reselected.
		Collection<EAProcessStepModel> selectedItems =
				new HashSet<EAProcessStepModel>();
		ActivityCard[] selectedCards =
				selection.toArray(new ActivityCard[selection.getCount()]);
		for (ActivityCard card : selectedCards) {
			selectedItems.add(card.getWorkItem());
		}
		
		// The view position is saved before the view is emptied and rebuilt.
		Point oldPosition = scrollPane.getViewport().getViewPosition();
		
		groupPanel.removeAll();
		// Clearing the selection drops cards that are about to be discarded; cards for the
		// remembered items are selected again below.
		selection.clearSelection();
		
		Map<String, Collection<EAProcessStepModel>> categories =
			new HashMap<String, Collection<EAProcessStepModel>>();
		
		// A null result builds no groups.
		ModelElement2[] processes = project.getProjectModel().getElementsByType("EAProcessStep"); //$NON-NLS-1$
		if (processes != null) {
			for (ModelElement2 element : processes) {
				EAProcessStepModel process = (EAProcessStepModel)element;
				// Kinds 1 and 2 are the work item and form filling kinds that createItem sets;
				// other kinds are skipped.
				switch (process.getProcessStepKind()) {
				case 1:
				case 2:
					if (4 == process.getLane().getPhase().getArchitectureElement().getKind()) {
						String category = process.getCategory();
						// A null or empty category is grouped under the "<No Category>"
						// placeholder.
						if (category == null || category.length() == 0) {
							category = "<No Category>"; //$NON-NLS-1$
						}
						
						Collection<EAProcessStepModel> item = categories.get(category);
						if (item == null) {
							item = new ArrayList<EAProcessStepModel>();
							categories.put(category, item);
						}
						item.add(process);
					}
					break;
				}
			}
		}
		
		// Add groups and cards
		String[] categoryNames = categories.keySet().toArray(
				new String[categories.keySet().size()]);
		
		// Sorting with TextCollator fixes the group order, which getCategoryNames and the
		// alternating colours both follow.
		Arrays.sort(categoryNames, new TextCollator());
		
		ConstraintsBuilder builder = new ConstraintsBuilder();
		builder.endRow();
		builder.weightX(1.0);
		builder.fillHorizontal();
		
		// Groups alternate by position: index 0 gets the first colour, 1 gets white, 2 the first
		// again. index starts at -1 because it is incremented before use.
		Color[] backgrounds = new Color[] { Color.decode("#E6EED5"), Color.white }; //$NON-NLS-1$
		int index = -1;
		
		for (String category : categoryNames) {
			index++;
			CategoryPanel group = new CategoryPanel(category, scrollPane);
			groupPanel.add(group, builder.build());
			group.setBackground(backgrounds[index % backgrounds.length]);
			
			Collection<EAProcessStepModel> collection = categories.get(category);
			for (EAProcessStepModel model : collection) {
				ActivityCard card = new ActivityCard(model);
				group.add(card);
				
				// Listeners come from the navigator, which shares this panel's selection model.
				controller.attachListeners(card);
				
				// Reselecting fires ItemSelectionListener, which restyles the card and updates the
				// export button.
				if (selectedItems.contains(model)) {
					selection.select(card);
				}
			}
		}
		
		// Add a glue to the bottom of layout to prevent the wrap layout expands cards
		builder.weightY(1.0);
		groupPanel.add(Box.createGlue(), builder.build());
		
		groupPanel.revalidate();
		groupPanel.repaint();
		
		if (oldPosition != null) {
			// Deferring to the event queue lets the pending layout run before the old position is
			// set again.
			SwingUtilities.invokeLater(new ScrollRestoreTask(this, oldPosition));
		}
	}
	
	final void showCreateMenu() {
		JPopupMenu menu = new JPopupMenu();
		
		JMenuItem item1 = new JMenuItem(Messages.get("Create Work Item")); //$NON-NLS-1$
		item1.addActionListener(new CreateItemListener(this));
		menu.add(item1);
		
		JMenuItem item2 = new JMenuItem(Messages.get("Create Form-Filling")); //$NON-NLS-1$
		item2.addActionListener(new CreateFormListener(this));
		menu.add(item2);
		
		// The menu appears at a fixed 20,20 offset within this panel, not at the button.
		menu.show(this, 20, 20);
	}
	
	/**
	 * Create a new work item or form filling.
	 * @param isWorkItem if true, create a work item, else create a form
	 */
	void createItem(boolean isWorkItem) {
		// The dialog is offered the current group names, which can include the "<No Category>"
		// placeholder.
		NewItemSpec spec = CreateItemDialog.showCreateDialog(this, getCategoryNames());
		if (spec != null) {
			// Each new item gets its own new lane, which owns its process step.
			ConnectorRef ownerConnector = WorkItemBuilder.createLane(project);
			
			EAProcessStepModel process = (EAProcessStepModel)ownerConnector.createChild(
					"EAProcessStep", //$NON-NLS-1$
					spec.name);
			
			ChildItem firstDetail = WorkItemBuilder.createDetailStep(process);
			
			// A form filling differs only by retitling the first detail step and by kind 2 instead
			// of 1.
			if (!isWorkItem) {
				// Change to the title of the form.
				firstDetail.setNameForCreate(Messages.get("Fill in the form.")); //$NON-NLS-1$
			}

			process.setActivityId(IdGenerator.generate());
			if (isWorkItem) {
				process.setProcessStepKind(1);
			} else {
				process.setProcessStepKind(2);
			}
			process.setCategory(spec.category);
			
			// The process is registered in the lane's activities and linked back to the lane and
			// to its phase's architecture element; refresh follows that chain to decide whether to
			// list it.
			ownerConnector.getActivities(true).addMetaModelElement(process);
			process.setLane(ownerConnector);
			process.setEnterpriseArchitecture(ownerConnector.getPhase().getArchitectureElement());
			
			// refresh must run before selectItem, because the new item's card exists only after
			// the rebuild.
			refresh();
			
			selectItem(process);
		}
	}
	
	/**
	 * Export the selected work items.
	 * @param selection the selected cards; the current selection is exported
	 */
	void exportItems(ActivityCard[] selection) {
		// Display file save dialog
		File file = FileChooser.show(new AbstractFileChooserExtension(
				this,
				exportPath,
				JFileChooser.FILES_ONLY,
				new FileFilter[] { FileFilters.dataFilter() },
				JFileChooser.SAVE_DIALOG));
		
		if (file != null) {
			String ext = ".dat"; //$NON-NLS-1$
			// The extension check ignores case: "plan" becomes "plan.dat", while "PLAN.DAT" is
			// kept as it is.
			if (!file.getName().toLowerCase().endsWith(ext)) {
				file = new File(file.getParentFile(), file.getName() + ext);
			}
			// The path is remembered before the overwrite prompt, so it is kept even if the user
			// declines.
			exportPath = file.getAbsolutePath();
						
			if (file.exists()) {
				// Prompt to overwrite
				if (Dialogs.confirm(this,
						Messages.format("Overwrite file {0}?", //$NON-NLS-1$
								new String[] { file.getAbsolutePath() }),
						Messages.get("Question"), //$NON-NLS-1$
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
					return;
				}
			}
			
			// Export all selected work items to an individual temporary directory
			try {
				// createTempFile reserves a unique name; deleting that file and making a directory
				// in its place gives a fresh working directory.
				File tmpDir = File.createTempFile("tmp", ".dir"); //$NON-NLS-1$ //$NON-NLS-2$
				tmpDir.delete();
				tmpDir.mkdir();
				
				ActivityCard[] cards =
						this.selection.toArray(new ActivityCard[this.selection.getCount()]);
				int index = -1;
				NumberFormat format = new DecimalFormat("000"); //$NON-NLS-1$
				for (ActivityCard card : cards) {
					index++;
					
					// Files are numbered from 1 with at least three digits, as Data001.dat and
					// Data002.dat; a thousandth card gives Data1000.dat.
					File target = new File(tmpDir, 
							"Data" + format.format(index + 1) + ".dat"); //$NON-NLS-1$ //$NON-NLS-2$
					
					ProcessExporter.exportWorkItem(this, card.getWorkItem(),
							target);
				}
				
				// Pack the directory to the selected file
				EventLogger.pack(tmpDir, file, true);
				EventLogger.delete(tmpDir);
				
				// The message wording depends on whether more than one card was exported.
				if (cards.length > 1) {
					Dialogs.showInfo(this, Messages.get("Export Work Item(s) completed")); //$NON-NLS-1$
				} else {
					Dialogs.showInfo(this, Messages.get("Export Work Item completed")); //$NON-NLS-1$
				}
			} catch (Exception e) {
				// Any exception from creating, exporting or packing is reported in a dialog
				// instead of being propagated.
				ErrorReporter.report(this,
						Messages.get("Export"), //$NON-NLS-1$
						Messages.get(
				        "Exception Found when export"), e); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * The names come from the groups now shown, so they follow the sorted order of the last
	 * refresh and include the placeholder if present.
	 */
	String[] getCategoryNames() {
		Collection<String> names = new ArrayList<String>();
		
		CategoryPanel[] groups = getGroups();
		for (CategoryPanel group : groups) {
			names.add(group.getCategory());
		}
		
		return names.toArray(new String[names.size()]);
	}
	
	/**
	 * Only CategoryPanel children are counted, which skips the glue at the bottom.
	 */
	CategoryPanel[] getGroups() {
		Collection<CategoryPanel> groups = new ArrayList<CategoryPanel>();
		
		Component[] components = groupPanel.getComponents();
		if (components != null) {
			for (Component component : components) {
				if (component instanceof CategoryPanel) {
					groups.add((CategoryPanel)component);
				}
			}
		}
		
		return groups.toArray(new CategoryPanel[groups.size()]);
	}
	
	/**
	 * Select and show the work item.
	 * 
	 * @param process the work item to be selected and visible
	 */
	public void selectItem(EAProcessStepModel process) {
		// A null process selects nothing.
		if (process != null) {
			Component[] components = groupPanel.getComponents();
			if (components != null) {
				for (Component component : components) {
					if (component instanceof CategoryPanel) {
						CategoryPanel group = (CategoryPanel)component;
						// Groups are matched by the process's category. An item with a null or
						// empty category is listed under the placeholder, which this comparison
						// does not equal, so no card is selected for it.
						if (group.getCategory().equals(process.getCategory())) {
							Component[] components2 = group.getComponents();
							if (components2 != null) {
								for (Component component2 : components2) {
									if (component2 instanceof ActivityCard) {
										ActivityCard card = (ActivityCard)component2;
										if (card.getWorkItem() == process) {
											selection.clearSelection();
											selection.select(card);
											card.scrollRectToVisible(new Rectangle(
													0, 0, card.getWidth(),
													card.getHeight()));
											// break leaves only the card loop; the other groups
											// have different names and cannot match.
											break;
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
	
	public void onShow() {
	}

	public void onHide() {
	}

	/**
	 * Public entry point to the package-private refresh.
	 */
	public void reload() {
		refresh();
	}

	public void onEnter() {		
	}

	public void onExit() {
	}

	public void onDispose() {
	}
}
