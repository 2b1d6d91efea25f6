/*
 * Modal dialog that lets the user check artifacts in a tree and limit them by lists of model types
 * and generic model types, or, for one kind of source set, edit a transform rule instead. The
 * static entry points wrap their input in a ConfigDataSource, build and size the dialog, and wait
 * for it to close. All data goes through that provider: it fills the tree and lists, decides
 * through canEdit whether the lists may change, and on apply turns the edited state into
 * ArtifactSelection objects.
 */
package app.selection;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.checktree.CheckableTree;
import app.checktree.WorkItemTree;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.layout.ConstraintsBuilder;
import app.project.Project;
import app.style.BorderDefaults;
import app.style.ButtonBarStyle;
import app.transform.BaseTransformer;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ModelRule;
import app.workitem.ArtifactElement;

public class ArtifactConfigDialog
	extends AbstractDialog
{
	/**
	 * Set in loadArguments from the constructor's argument array, and read by buildContentPanel
	 * and every later step.
	 */
	ConfigDataSource provider;

	private CheckableTree artifactView;

	private JPanel modelPanel;
	/**
	 * Package-private so the add, remove and selection listeners can reach the list, its model and
	 * the remove button.
	 */
	JList modelList;
	DefaultListModel modelListModel;
	private JButton addModelButton;
	JButton removeModelButton;

	private JPanel genericPanel;
	/**
	 * Holds plain String names, unlike modelList, which holds ModelTypeEntry objects.
	 */
	JList genericList;
	DefaultListModel genericListModel;
	private JButton addGenericButton;
	JButton removeGenericButton;

	private JPanel transformPanel;
	private BaseTransformer transformEditor;

	/**
	 * Filled only by a successful onApply, and stays null after a cancel.
	 */
	private ArtifactSelection[] results;

	/**
	 * Returns the first selection made for the copy. Returns null when the dialog is cancelled or
	 * the commit produced no selections.
	 */
	public static ArtifactSelection chooseCopyArtifact (final ArtifactElement artifact, final ArtifactElement[] library,
														final ArtifactSelection[] currentSelection, final Component owner)
	{
		final ConfigResult result = showConfigDialog (new CopyArtifactSelection (artifact, library, currentSelection), owner,
													  Messages.get ("Configure Copy"));
		if ((result.status == 0) && (result.artifacts != null) && (result.artifacts.length > 0))
		{
			return result.artifacts[0];
		}
		return null;
	}

	/**
	 * Shows the dialog for one artifact and discards the ConfigResult, so the caller learns
	 * neither the status nor the selections.
	 */
	public static void editCopyArtifact (final ArtifactElement artifact, final ArtifactSelection currentConfiguration,
										 final boolean fixedSelection, final Component owner)
	{
		showConfigDialog (new SingleElementSelection (artifact, currentConfiguration, fixedSelection), owner,
						  Messages.get ("Configure Copy"));
	}

	/**
	 * Wraps each given artifact in a fresh ArtifactSelection with no types, weights or rule set,
	 * and passes them as the current selection. A null array is passed on as null.
	 */
	public static ConfigResult selectArtifactDefinitions (final Project defs, final ArchitectureElement sourceSet,
														  final ArtifactElement[] artifacts, final ArtifactElement[] library,
														  final Component owner)
	{
		ArtifactSelection[] current = null;
		if (artifacts == null)
		{
			current = null;
		}
		else
		{
			current = new ArtifactSelection[artifacts.length];
			int index = -1;
			for (final ArtifactElement artifact : artifacts)
			{
				current[++index] = new ArtifactSelection (artifact);
			}
		}

		return showConfigDialog (new ArtifactListSelection (defs, sourceSet, current, library), owner,
								 Messages.get ("Select Artifact Definitions"));
	}

	/**
	 * Builds the dialog around the data source, shows it and packages the outcome. Only status 0,
	 * which onApply sets, carries the selections.
	 */
	private static ConfigResult showConfigDialog (final ConfigDataSource ds, final Component owner, final String title)
	{
		final DialogBuilder builder = DialogBuilder.create (owner, true, 4);
		final ArtifactConfigDialog ui = new ArtifactConfigDialog (ds);
		builder.setContent (ui);
		ui.setDialogTitle (title);
		// The panel fields read next are assigned only in buildContentPanel, so that method must
		// have run by the end of initializeDialog.
		ui.initializeDialog ();

		//compute expected size
		if (ui.transformPanel.isVisible ())
		{
			// With the transform editor visible the size is 780 by 580. Otherwise it is 480 wide,
			// and 420 high without the model type panel or 620 high with it.
			ui.setDialogSize (780, 580);
		}
		else
		{
			if (!ui.modelPanel.isVisible ())
			{
				ui.setDialogSize (480, 420);
			}
			else
			{
				ui.setDialogSize (480, 620);
			}
		}

		final int status = builder.showDialog ();
		ConfigResult result = null;
		// Any status other than 0, such as 2 from onCancel, returns null selections.
		if (status == 0)
		{
			result = new ConfigResult (status, ui.results);
		}
		else
		{
			result = new ConfigResult (status, null);
		}
		return result;
	}

	public ArtifactConfigDialog (final ConfigDataSource ds)
	{

		super (null, null, DEFAULT_OPTIONS, new Object[] {ds});
	}

	@Override
	protected void loadArguments (final Object[] arguments)
	{
		super.loadArguments (arguments);
		this.provider = (ConfigDataSource) arguments[0];
	}

	@Override
	public Component getExtraPanel ()
	{
		return null;
	}

	/**
	 * Builds the tree, the two type-list panels and the transform panel, and stores them in
	 * fields. It then wires the listeners, lets the provider fill the tree and lists, and hides
	 * one side of the layout.
	 */
	@Override
	public Component buildContentPanel ()
	{
		//selection view
		final Project defs = provider.getDefinitionSet ();
		final ConfigRefreshTask cmd = new ConfigRefreshTask (this);
		// The tree receives ConfigRefreshTask, a Runnable that calls refreshButtonStates, along
		// with the provider's isFixedArtifact flag.
		final CheckableTree selector = new WorkItemTree (defs.getProjectModel (), cmd, provider.isFixedArtifact (), false);
		final JScrollPane scroller1 = new JScrollPane (selector.getTree ());

		//model type selection
		final DefaultListModel typeListModel = new DefaultListModel ();
		final JList typeFilter = new JList (typeListModel);
		typeFilter.setCellRenderer (ModelTypeEntry.createRenderer ());
		final JScrollPane scroller2 = new JScrollPane (typeFilter);
		final JButton add = new JButton (Messages.get ("Add"));
		final JButton remove = new JButton (Messages.get ("Remove"));
		JPanel filterPanel = new JPanel ();
		GridBagLayout layout = new GridBagLayout ();
		filterPanel.setLayout (layout);
		final ConstraintsBuilder builder = new ConstraintsBuilder ();
		// Add takes all the spare width but is anchored east, so it sits against Remove, which
		// ends the row; the list below it fills the rest.
		builder.setWeightX (1.0);
		builder.setAnchor (GridBagConstraints.EAST);
		layout.setConstraints (add, builder.build ());
		builder.setAnchor (GridBagConstraints.WEST);
		builder.setWeightX (0.0);
		builder.insets.setLeft (2);
		builder.endRow ();
		layout.setConstraints (remove, builder.build ());
		builder.setWeightX (1.0);
		builder.setWeightY (1.0);
		builder.fillBoth ();
		layout.setConstraints (scroller2, builder.build ());
		filterPanel.add (scroller2);
		filterPanel.add (add);
		filterPanel.add (remove);

		//generic type editor
		final DefaultListModel fileTypesModel = new DefaultListModel ();
		final JList fileTypes = new JList (fileTypesModel);
		// The generic list holds Strings, and this renderer adds icons only to ModelTypeEntry
		// values, so these rows show plain text.
		fileTypes.setCellRenderer (ModelTypeEntry.createRenderer ());
		final JScrollPane scroller3 = new JScrollPane (fileTypes);
		final JButton add2 = new JButton (Messages.get ("Add"));
		final JButton remove2 = new JButton (Messages.get ("Remove"));
		JPanel filterPanel2 = new JPanel ();
		layout = new GridBagLayout ();
		filterPanel2.setLayout (layout);
		final ConstraintsBuilder builder2 = new ConstraintsBuilder ();
		builder2.setWeightX (1.0);
		builder2.setAnchor (GridBagConstraints.EAST);
		layout.setConstraints (add2, builder2.build ());
		builder2.setAnchor (GridBagConstraints.WEST);
		builder2.setWeightX (0.0);
		builder2.insets.setLeft (2);
		builder2.endRow ();
		layout.setConstraints (remove2, builder2.build ());
		builder2.setWeightX (1.0);
		builder2.setWeightY (1.0);
		builder2.fillBoth ();
		layout.setConstraints (scroller3, builder2.build ());
		filterPanel2.add (scroller3);
		filterPanel2.add (add2);
		filterPanel2.add (remove2);

		//source-specific transformer editor
		final BaseTransformer transformer = this.provider.getEditor ();
		final JPanel specialPanel = new JPanel ();
		specialPanel.setLayout (new BorderLayout ());
		if (transformer != null)
		{
			specialPanel.add (transformer.getPanel (), BorderLayout.CENTER);
		}

		//compile everything together
		final JPanel main = new JPanel ();
		layout = new GridBagLayout ();
		main.setLayout (layout);
		final ConstraintsBuilder builder3 = new ConstraintsBuilder ();
		// Every child ends its row, so the children stack in add order. Only the tree and the
		// transform panel get vertical weight, so they take the spare height.
		builder3.endRow ();
		builder3.fillHorizontal ();
		builder3.setAnchor (GridBagConstraints.WEST);
		builder3.setWeightX (1.0);
		builder3.insets.setTop (5);
		layout.setConstraints (filterPanel, builder3.build ());
		layout.setConstraints (filterPanel2, builder3.build ());
		builder3.setWeightY (1.0);
		builder3.fillBoth ();
		layout.setConstraints (scroller1, builder3.build ());
		layout.setConstraints (specialPanel, builder3.build ());
		main.add (scroller1);
		main.add (filterPanel);
		main.add (filterPanel2);
		main.add (specialPanel);

		//set borders
		filterPanel.setMinimumSize (filterPanel.getPreferredSize ());
		filterPanel2.setMinimumSize (filterPanel2.getPreferredSize ());
		filterPanel.setBorder (
			BorderFactory.createCompoundBorder (BorderFactory.createTitledBorder (Messages.get ("Model Types")),
												BorderDefaults.DEFAULT_BORDER));
		filterPanel2.setBorder (BorderFactory
			.createCompoundBorder (BorderFactory.createTitledBorder (Messages.get ("Generic Model Types")),
								   BorderDefaults.DEFAULT_BORDER));

		specialPanel.setBorder (BorderFactory.createCompoundBorder (BorderFactory.createTitledBorder (Messages.get ("Transform")),
																	BorderDefaults.DEFAULT_BORDER));

		//capture GUI
		this.artifactView = selector;
		this.modelPanel = filterPanel;
		this.modelList = typeFilter;
		this.modelListModel = typeListModel;
		this.addModelButton = add;
		this.removeModelButton = remove;

		this.genericPanel = filterPanel2;
		this.genericList = fileTypes;
		this.genericListModel = fileTypesModel;
		this.addGenericButton = add2;
		this.removeGenericButton = remove2;

		this.transformPanel = specialPanel;
		this.transformEditor = transformer;

		//tweak layout
		ButtonBarStyle style = new ButtonBarStyle ();
		style.add (add);
		style.add (remove);
		style.add (add2);
		style.add (remove2);
		style.apply ();

		style = new ButtonBarStyle ();
		style.add (add);
		style.add (remove);
		style.add (add2);
		style.add (remove2);
		style.apply ();

		//connect events
		typeFilter.getSelectionModel ().addListSelectionListener (new ModelListSelectionListener (this));
		fileTypes.getSelectionModel ().addListSelectionListener (new GenericListSelectionListener (this));

		add.addActionListener (new AddModelTypeAction (this));
		remove.addActionListener (new RemoveModelTypeAction (this));
		add2.addActionListener (new AddGenericTypeAction (this));
		remove2.addActionListener (new RemoveGenericTypeAction (this));

		//initialize components
		provider.loadModelLists (this.artifactView, this.modelListModel, this.genericListModel);
		// A source set of kind 4 with a transformer editor shows only the transform panel, and
		// every other case hides it. showConfigDialog sizes the dialog from these flags.
		if ((4 == this.provider.getSourceSet ().getKind ()) && (this.transformEditor != null))
		{
			scroller1.setVisible (false);
			filterPanel.setVisible (false);
			filterPanel2.setVisible (false);
		}
		else
		{
			specialPanel.setVisible (false);
		}

		this.refreshButtonStates ();

		return main;
	}

	/**
	 * Enables both lists and their Add buttons only when the provider allows edits for the current
	 * tree state. Each Remove button also needs a selection in its list.
	 */
	final void refreshButtonStates ()
	{
		final boolean canEdit = this.provider.canEdit (this.artifactView);

		this.modelList.setEnabled (canEdit);
		this.addModelButton.setEnabled (canEdit);
		this.removeModelButton.setEnabled (canEdit && (this.modelList.getSelectedIndex () > -1));

		this.genericList.setEnabled (canEdit);
		this.addGenericButton.setEnabled (canEdit);
		this.removeGenericButton.setEnabled (canEdit && (this.genericList.getSelectedIndex () > -1));
	}

	/**
	 * Collects the type names, not the display names, of the model list entries in list order. An
	 * empty list gives an empty array.
	 */
	private String[] getModelTypeNames ()
	{
		final Collection modelTypes = new ArrayList ();
		final Object[] check = this.modelListModel.toArray ();
		if (check != null)
		{
			for (final Object aCheck : check)
			{
				modelTypes.add (((ModelTypeEntry) aCheck).typeName);
			}
		}
		return (String[]) modelTypes.toArray (new String[modelTypes.size ()]);
	}

	private String[] getGenericTypeNames ()
	{
		final Collection modelTypes = new ArrayList ();
		final Object[] check = this.genericListModel.toArray ();
		if (check != null)
		{
			for (final Object aCheck : check)
			{
				// The cast requires every element, including those added by loadModelLists, to be
				// a String.
				modelTypes.add ((String) aCheck);
			}
		}
		return (String[]) modelTypes.toArray (new String[modelTypes.size ()]);
	}

	/**
	 * Gathers the edited state and passes it to the provider. The dialog closes with status 0 only
	 * when commitSelection succeeds.
	 */
	@Override
	protected void onApply ()
	{
		super.onApply ();

		final Collection diagrams = new ArrayList ();
		final Integer modelWeight = this.provider.getModelWeight (this.artifactView);
		final Integer genericWeight = this.provider.getGenericWeight (this.artifactView);

		String[] modelTypes = null;
		String[] genericModelTypes = null;
		ModelRule transform = null;
		// When edits are not allowed both type arrays stay null, so the provider can tell this
		// apart from an editable but empty list, which arrives as an empty array.
		if (this.provider.canEdit (this.artifactView))
		{
			modelTypes = this.getModelTypeNames ();
			genericModelTypes = this.getGenericTypeNames ();
		}
		if (this.transformEditor != null)
		{
			transform = this.transformEditor.getRule ();
		}

		// On false the dialog stays open and results keeps its earlier value.
		if (!this.provider.commitSelection (this.artifactView, modelTypes, genericModelTypes, modelWeight, genericWeight, transform, diagrams))
		{
			return;
		}

		this.results = (ArtifactSelection[]) diagrams.toArray (new ArtifactSelection[diagrams.size ()]);

		this.setResult (0);
		this.closeDialog ();
	}

	/**
	 * Status 2 makes showConfigDialog return no selections.
	 */
	@Override
	protected void onCancel ()
	{
		super.onCancel ();
		this.setResult (2);
		this.closeDialog ();
	}
}
