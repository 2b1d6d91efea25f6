/*
 * Builds the column configuration dialog for a grid, together with the column lists it edits. The
 * static collectColumns and collectProjectColumns both go through buildColumnSet, which derives
 * the available columns from three sources: the model contexts of the grid's model types, fixed
 * requirement, use case and user story fields, and the tagged values found on the given elements.
 * collectColumns then turns each current grid column into a ReportColumn, removes it from its
 * available list when present there, and marks it invalid otherwise. The dialog instance holds a
 * Show panel and a Sort panel. The Sort panel is refilled from the Show panel whenever its tab is
 * selected, and OK saves through the Show panel.
 */
package app.docgen.columns;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import app.diagram.ModelGrid;
import app.feature.FeatureSupport;
import app.filter.GridPanel;
import app.filter.SearchRecord;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.i18n.Translator;
import app.style.ButtonBarStyle;
import app.util.Logger2;
import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ElementFilter;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.SortColumnElement;
import app.naming.NameUtil;
import app.project.Project;
import app.scope.LabelCache;
import app.swing.ClientProperties;
import app.workitem.GridDiagramUtil;

/**
 * Dialog to configure which report columns are shown and how they are sorted.
 */
public class ColumnConfigPanel extends AbstractDialog
{

	/**
	 * Show tab editor, built in init from the grid; its items are the columns copied into the Sort
	 * tab.
	 */
	ColumnEditorPanel showPanel;
	/**
	 * Sort tab, built around showPanel and handed to it on refresh and on save.
	 */
	ColumnCallback    sortPanel;
	/**
	 * Tab pane that TabChangeListener reads to detect when the Sort tab becomes selected.
	 */
	JTabbedPane       tabs;

	/**
	 * Opens the dialog for the grid with OK and Cancel buttons, using the grid's root component as
	 * parent, at a fixed 700 by 500 size.
	 */
	public static void show(GridPanel grid)
	{
		DialogBuilder b = DialogBuilder.create(SwingUtilities.getRoot(grid), true, DialogBuilder.OK_CANCEL);
        b.setContent(new ColumnConfigPanel(grid));
		b.setSize(700, 500);
		b.setTitle(Messages.get("Configure Columns"));
		b.showDialog();
	}

	public ColumnConfigPanel(GridPanel current)
	{
		// The grid travels in the parameter array so that init receives it as param[0].
		super(null, null, DEFAULT_BUTTONS, new Object[]
		{
			current
		});
		// linkModels dereferences showPanel, so init must have created both panels by this point.
		linkModels();
	}

	@Override
	protected void init(Object[] param)
	{
		super.init(param);
		// Unchecked cast: the first parameter must be the GridPanel given to the constructor.
		GridPanel current = (GridPanel) param[0];
		showPanel = new ColumnEditorPanel(current);
		// The sort panel is built on the show panel, so showPanel has to exist first.
		sortPanel = new ColumnCallback(showPanel);
	}

	@Override
	public Component getInitialFocusComponent()
	{
		// No specific initial focus component
		return null;
	}

	@Override
	public Component createContentPanel()
	{
		Translator language = Translator.getInstance();

		tabs = new ClientProperties();
		tabs.add(language.translate("Show"), showPanel.getComponent());
		tabs.add(language.translate("Sort"), sortPanel.getComponent());
		// The listener pushes the Show selection into the Sort tab each time that tab is selected.
		tabs.addChangeListener(new TabChangeListener(this));

		return tabs;
	}

	/**
	 * Collect the report columns for the model elements of the specified grid. The current columns of the grid are
	 * added to outColumns.
	 */
	public static void collectColumns(Collection<ReportColumn> columns, Collection<ReportColumn> taggedValues, Collection<ReportColumn> outColumns, GridPanel current)
	{
		// A null result leaves outColumns untouched, but the available lists are still filled
		// below.
		app.workitem.transit.AttributeDefinition[] curColumns = current.getTableModel().getColumns();
		Project project = current.getProject();

		// Remember current sorting order
		Map<String, ColumnInfo> sortInfo = new HashMap<String, ColumnInfo>();
		// Only a ModelGrid stores sort columns. Each address is resolved, and its direction and
		// index in the sort list are kept. Example: addresses [a, b] give b position 1.
		if (current.getGrid() instanceof ModelGrid)
		{
			ModelGrid pModel = (ModelGrid) current.getGrid();
			String[] sortCols = pModel.getSortColumnInfosAddress();
			int sLength = (sortCols == null) ? 0 : sortCols.length;
			for (int i = 0; i < sLength; ++i)
			{
				ModelElement2 me = project.getProjectModel().findByAddress(sortCols[i]);
				if (me instanceof SortColumnElement)
				{
					SortColumnElement sce = (SortColumnElement) me;
					sortInfo.put(NameUtil.toKey(sce.getColumnAddress()), new ColumnInfo(sce.isAscending(), i));
				}
			}
		}

		ElementFilter filter = new ElementFilter(current.getModelTypes());

		Collection<MetaModelProxy> mElements = new ArrayList<MetaModelProxy>();
		Map<MetaModelProxy, Project> mElem2Prjs = new HashMap<MetaModelProxy, Project>();

		// Collect model elements from GridPanel
		SearchRecord[] searchRecords = current.getTableModel().getVisibleRows();
		// Visible rows supply the elements whose tagged values become available columns; each
		// element keeps the project it came from.
		if (searchRecords != null)
		{
			for (SearchRecord sr : searchRecords)
			{
				MetaModelProxy mElem = sr.getObject();
				Project prj = sr.getProject();
				mElements.add(mElem);
				mElem2Prjs.put(mElem, prj);
			}
		}

		// Fills columns and taggedValues with every available column and returns the lookups
		// needed below to label the current columns.
		ColumnSet cs = buildColumnSet(columns, taggedValues, project, current.getModelTypes(), mElements.toArray(new MetaModelProxy[mElements.size()]), mElem2Prjs);
		NameMapper nameMapper = cs.nameMapper;
		Map<String, TaggedValueEntry> requirementColumns = cs.requirementTags;
		Map<String, TaggedValueEntry> taggedValueColumns = cs.otherTags;
		ReportColumn levelColumn = cs.generalColumn;

		if (curColumns != null)
		{
			Collection<Integer> levelIntegers = new ArrayList<Integer>();

			for (app.workitem.transit.AttributeDefinition ad : curColumns)
			{
				ReportColumn oc = null;
				String presetColor = null;

				Collection<ReportColumn> list = null;

				String translation;

				// Get the column group name and translated column label
				switch (ad.getKind())
				{
					// Kind 0 takes its label from the name mapper. Kind 1 is looked up in the
					// tagged value maps. Kinds 2 to 7 and any other kind go to columns with a
					// fixed group label.
					case 0:
					{
						list = columns;
						translation = nameMapper.getLabel(ad.getKey());
						break;
					}
					case 1:
					{
						list = taggedValues;

						// The first map is tried before the second, so a name present in both is
						// labelled from the first.
						TaggedValueEntry tvc = requirementColumns.get(ad.getKey());
						if (tvc == null)
						{
							tvc = taggedValueColumns.get(ad.getKey());
						}

						if (tvc != null)
						{
							// A use case tag owned by the UseCase stereotype is listed among the
							// plain columns under the group label, with the same text
							// buildColumnSet sets on use case tag columns.
							if ("UseCase".equals(tvc.getModelType()) && "UseCase".equals(tvc.getNickname()))
							{
								list = columns;
								translation = nameMapper.getGroupLabel();

								// Preset background color for use case tagged values
								presetColor = "P";

								break;
							}

							// Same labelling as in buildColumnSet: an entry whose nickname was
							// cleared, one with no nickname, or the wrapped nickname, so nickname
							// Risk gives <<Risk>>.
							if (tvc.isRemoved()) // Multiple stereotypes
							{
								translation = Labels.multipleStereotypesLabel;
							}
							else if (tvc.getNickname() == null) // No stereotype
							{
								translation = Labels.userDefinedLabel;
							}
							else
							{
								translation = "<<" + tvc.getNickname() + ">>";
							}
						}
						else
						{
							translation = Labels.unknownLabel;
						}
						break;
					}
					case 2:
					{
						list = columns;
						translation = Labels.generalLabel;
						break;
					}

					case 3:
					{
						list = columns;
						translation = Labels.detailsLabel;
						break;
					}

					case 4:
					{
						list = columns;
						translation = Labels.generalLabel;
						break;
					}
					case 5:
					{
						list = columns;
						translation = Labels.generalLabel;
						break;
					}
					case 6:
					{
						list = columns;
						translation = Labels.detailsLabel;
						break;
					}
					case 7:
					{
						list = columns;
						translation = Labels.generalLabel;
						break;
					}
					default:
					{
						list = columns;
						translation = Labels.unknownLabel;
						break;
					}
				}

				// Set the sort position
				int sortOrder, sortPos;
				// An unsorted column gets order 0 and position -1. A stored entry gives 1 for
				// ascending or 2 for descending, plus its index in the grid's sort list.
				sortOrder = 0;
				sortPos = -1;
				ColumnInfo sInfo = sortInfo.get(ad.getId());
				if (sInfo != null)
				{
					if (sInfo.ascending)
					{
						sortOrder = 1;
					}
					else
					{
						sortOrder = 2;
					}
					sortPos = sInfo.order;
				}
				oc = ReportColumn.create(ad, translation, sortOrder, sortPos, filter);
				if (presetColor != null)
				{
					oc.setText(presetColor);
				}
				// Level headers are not in the available lists. Their key must parse to a positive
				// integer, which is recorded once; any other key marks the column invalid.
				if (oc.getType() == 5)
				{
					try
					{
						int i = Integer.parseInt(oc.getKey());
						if (i > 0)
						{
							if (!levelIntegers.contains(i))
							{
								levelIntegers.add(i);
							}
						}
						else
						// Ignore invalid level header
						{
							oc.setValid(false);
						}
					}
					catch (Exception ex)
					{
						// A non-numeric key is logged, and the column is kept but marked invalid.
						Logger2.logError(ex);
						oc.setValid(false);
					}
				}
				else if (!list.contains(oc))
				{
					// The column is no longer available, so it is not selected
					oc.setValid(false);
				}
				else
				{
					// Removing the match leaves the available list holding only columns that are
					// not already shown.
					list.remove(oc);
				}

				// Every current column is output in the grid's order, whether valid or not.
				outColumns.add(oc);
			}

			// Insert missing level headers into the level column collection
			if (levelIntegers.size() > 0)
			{
				// Missing levels below the highest one in use are filled in. Example: levels {4,
				// 1} sort to [1, 4]; 1 adds nothing, 4 adds levels 2 and 3, and the next index
				// becomes 4.
				int[] values = ArrayUtil.toIntArray(levelIntegers);
				Arrays.sort(values);
				int maxOrder = 0;
				for (int i : values)
				{
					for (int j = maxOrder + 1; j < i; ++j)
					{
						outColumns.add(ReportColumn.createLevel(String.valueOf(j), levelColumn.getName()));
					}
					maxOrder = i;
				}
				levelColumn.setNextIndex(maxOrder);
			}
			else
			{
				// With no level headers in use, the level column's next index is reset to 0.
				levelColumn.setNextIndex(0);
			}
		}
	}

	/**
	 * Fills the available lists only; the lookups used for labelling current columns are
	 * discarded.
	 */
	public static void collectProjectColumns(Collection<ReportColumn> columns, Collection<ReportColumn> taggedValues, Project project, String[] columnKeys,
			MetaModelProxy[] mElements, Map<MetaModelProxy, Project> mElem2Prjs)
	{
		buildColumnSet(columns, taggedValues, project, columnKeys, mElements, mElem2Prjs);
	}

	/**
	 * Adds columns in this order: context attributes, requirement fields, use case tags, user
	 * story fields, the elements' tagged values, then extra diagram columns and the level header.
	 * Model fields and tagged values are added only when no equal column is present; the extra
	 * columns and the level header are appended unconditionally.
	 */
	private static ColumnSet buildColumnSet(Collection<ReportColumn> columns, Collection<ReportColumn> taggedValues, Project project, String[] columnKeys,
			MetaModelProxy[] mElements, Map<MetaModelProxy, Project> mElem2Prjs)
	{
		ElementFilter filter = new ElementFilter(columnKeys);

		// Collect column names
		String[] useCases = null; // For tag value field lookup

		// Get model context of the filtered model types
		Collection<ModelContext> mCtxs = new ArrayList<ModelContext>();
		// Model types without a registered context are skipped and contribute no attribute
		// columns.
		for (String mType : filter.getModelTypes())
		{
			ModelContext mCtx = ModelRegistry.getInstance().getContext(mType);
			if (mCtx != null)
			{
				mCtxs.add(mCtx);
			}
		}

		ModelContext[] ctxs = mCtxs.toArray(new ModelContext[mCtxs.size()]);
		NameMapper nameMapper = new NameMapper(filter, ctxs);

		// A name is matched either bare or qualified by class: for example, key rank of class
		// UseCase matches UseCase.rank.
		Collection<String> excludedNames = new HashSet<String>();
		excludedNames.add("taggedValues");
		excludedNames.add("UseCase.preConditions");
		excludedNames.add("UseCase.postConditions");
		excludedNames.add("UseCase.useCaseID");
		excludedNames.add("Actor.actorID");
		excludedNames.add("Requirement.requirementID");
		excludedNames.add("BusinessRule.ruleId");
		excludedNames.add("bpmnId");
		excludedNames.add("userIDLastNumericValue");
		excludedNames.add("userIDParent");
		excludedNames.add("Actor.goals");
		excludedNames.add("UseCase.rank");
		excludedNames.add("Requirement.useCases");

		ColumnKey[] cols = toColumnKeys(ctxs);
		// Sorted by joined class and attribute name, so attributes from several contexts come out
		// in one alphabetical order.
		if (cols.length > 1)
		{
			Arrays.sort(cols, new ColumnKeyComparator());
		}

		for (ColumnKey col : cols)
		{
			String cname = col.className;
			String key = col.property.getName();

			if (excludedNames.contains(key) || excludedNames.contains(cname + "." + key))
			{
				// Skip this column
				continue;
			}

			if ("userID".equals(key))
			{
				// userID is kept only where feature support allows it for this project and class.
				if (!FeatureSupport.getInstance().supportsUserId(project, cname))
				{
					// Skip the userID attribute when it isn't supported for this model type
					continue;
				}
			}

			String transName = nameMapper.getLabel(key);
			// Requirement text is labelled with the label for source instead of its own.
			if (cname.equals("Requirement") && col.property.getName().equals("text"))
			{
				transName = nameMapper.getLabel("source");
			}

			ReportColumn oc = ReportColumn.createForField(cname, col.property, transName);
			// Columns already present, from another context or an earlier call, are not added
			// again.
			if (!columns.contains(oc))
			{
				columns.add(oc);
			}
		}

		// Add requirement columns
		if (filter.accepts("Requirement"))
		{
			// Fixed requirement fields, added whenever the filter accepts Requirement and labelled
			// through the name mapper.
			String[] ids = new String[]
			{
				"source",
				"kind",
				"verifyMethod",
				"risk",
				"status"
			};

			for (int i = 0; i < ids.length; ++i)
			{
				String id = ids[i];
				ReportColumn oc = ReportColumn.createFromColumn("Requirement", id, nameMapper.getLabel(id));
				if (!columns.contains(oc))
				{
					columns.add(oc);
				}
			}
		}

		// Add use case tagged value columns
		if (filter.accepts("UseCase"))
		{
			// Collect the tagged value names of the UseCase stereotype
			String[] uses = null;
			// Only the first stereotype named UseCase whose base type is UseCase is used. Its
			// tagged value child names become both tag columns and the use case names passed on to
			// tagged value collection.
			Iterator<MetaModelProxy> iter = project.getProjectModel().getElements("Stereotype");
			while (iter.hasNext())
			{
				MetaModelProxy mp = iter.next();
				if (!"UseCase".equals(mp.getName()))
				{
					continue;
				}

				ModelElement3 me = (ModelElement3) mp.getMetaModelElement();
				if (!"UseCase".equals(me.getBaseType()))
				{
					continue;
				}

				ModelElement2 ae = me.getModelPropertyAsCompositeMetaModelElement("taggedValues");
				if (ae != null)
				{
					ModelElement2[] children = ae.toChildrenArray();
					// A null child array yields an empty name list rather than null.
					int length = (children == null) ? 0 : children.length;
					uses = new String[length];
					for (int i = 0; i < length; ++i)
					{
						uses[i] = children[i].getName();
					}
				}
				// Assigned even when the stereotype has no taggedValues child, in which case it
				// stays null.
				useCases = uses;
				break;
			}

			if (uses != null)
			{
				for (String uname : uses)
				{
					ReportColumn oc = ReportColumn.createTextVariable(uname, nameMapper.getGroupLabel());

					// The same preset text that collectColumns applies to matching current
					// columns.
					oc.setText("P");
					if (!columns.contains(oc))
					{
						columns.add(oc);
					}
				}
			}

			// Add user stories
			columns.add(ReportColumn.createUserStories(Labels.detailsLabel));

		}
		// User story fields are all grouped under the Details label.
		if (filter.accepts("UserStory"))
		{
			String[] ids = new String[]
			{
				"documentation",
				SearchRecord.USER_STORY_ROLE,
				SearchRecord.USER_STORY_GOAL,
				SearchRecord.USER_STORY_BENEFIT,
				SearchRecord.USER_STORY_CRITERIA,
				"references"
			};

			for (String id : ids)
			{
				ReportColumn oc = ReportColumn.createFromColumn("UserStory", id, Labels.detailsLabel);
				if (!columns.contains(oc))
				{
					columns.add(oc);
				}
			}
		}

		Map<String, TaggedValueEntry> requirementColumns = new HashMap<String, TaggedValueEntry>();
		Map<String, TaggedValueEntry> otherColumns = new HashMap<String, TaggedValueEntry>();

		// Collect tagged values of the model elements
		LabelCache label = new LabelCache();

		// Each element's tagged values are read from its own project, falling back to the grid's
		// project when none was recorded.
		if (mElements != null)
		{
			for (MetaModelProxy mElem : mElements)
			{
				Project diagramSource = mElem2Prjs.get(mElem);
				if (diagramSource == null)
				{
					diagramSource = project;
				}
				// Both maps are filled here. Entries of the first become tagged value columns
				// below, and both maps are returned in the ColumnSet.
				TaggedValueEntry.collectTaggedValues(mElem, label.getLabelModel(diagramSource), diagramSource.getProjectModel(), requirementColumns, otherColumns, useCases);
			}
		}

		// Create columns for tagged values

		TaggedValueEntry[] mTvEntries = requirementColumns.values().toArray(new TaggedValueEntry[requirementColumns.values().size()]);
		int length = mTvEntries.length;
		// Entries are ordered by name through their compareTo.
		if (length > 1) // Sort by name
		{
			Arrays.sort(mTvEntries);
		}

		for (int i = 0; i < length; ++i)
		{
			TaggedValueEntry MTV = mTvEntries[i];

			String stereotypeLabel;
			if (MTV != null)
			{
				if (MTV.isRemoved()) // Multiple stereotypes
				{
					stereotypeLabel = Labels.multipleStereotypesLabel;
				}
				else if (MTV.getNickname() == null) // No stereotype
				{
					stereotypeLabel = Labels.userDefinedLabel;
				}
				else
				{
					stereotypeLabel = "<<" + MTV.getNickname() + ">>";
				}
			}
			else
			{
				stereotypeLabel = Labels.unknownLabel;
			}

			ReportColumn oc = ReportColumn.createTextVariable(MTV.getName(), stereotypeLabel);
			if (!taggedValues.contains(oc))
			{
				taggedValues.add(oc);
			}
		}

		// Add extra diagram features

		if (GridDiagramUtil.anyGridableType(Arrays.asList(filter.getModelTypes())))
		{
			// A view count column is added when GridDiagramUtil finds a gridable type among the
			// filter's model types.
			columns.add(ReportColumn.createViewCount(Labels.generalLabel));
		}
		if (GridDiagramUtil.hasActorOrRequirement(filter))
		{
			columns.add(ReportColumn.createRelatedUseCases(Labels.detailsLabel));
		}

		if (GridDiagramUtil.acceptAll(Arrays.asList(filter.getModelTypes())))
		{
			columns.add(ReportColumn.createSubDiagrams(Labels.generalLabel));
		}

		// The level header is added last and returned, so collectColumns can set its next level
		// index.
		ReportColumn levelColumn = ReportColumn.createLevelHeader(Labels.generalLabel);
		columns.add(levelColumn);

		return new ColumnSet(nameMapper, requirementColumns, otherColumns, levelColumn);
	}

	@Override
	protected Component createButtonPanel()
	{
		// Initialize action buttons
		JButton res = new JButton(Messages.get("Reset"));
		// Reset sits alone on the left and gets a fixed width of 75 through ButtonBarStyle.
		res.setMnemonic('r');
		res.addActionListener(new ResetListener(this));

		JPanel buttonPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPnl.add(res);
		// Fixed button width

		ButtonBarStyle bbstyle = new ButtonBarStyle();
		bbstyle.addButton(res);
		bbstyle.setButtonWidth(75);

		return buttonPnl;
	}

	@Override
	protected void okPressed()
	{
		// Saves through applyPressed before closing, whereas Cancel closes without saving.
		super.okPressed();
		applyPressed();
		closeDialog();
	}

	@Override
	protected void cancelPressed()
	{
		super.cancelPressed();
		closeDialog();
	}

	@Override
	protected void applyPressed()
	{
		super.applyPressed();
		// showPanel writes the settings of both tabs, taking the sort panel as an argument.
		showPanel.save(sortPanel);
	}

	final void linkModels()
	{
		// Reloads the Show panel and, through it, the Sort panel; runs at construction and on
		// Reset.
		showPanel.refresh(sortPanel);
	}

	static TreePath addTreeEntry(DefaultMutableTreeNode rootNode, ReportColumn mColumn, DefaultTreeModel model)
	{
		// Places the column under the group node whose user object equals the column's name,
		// creating that node if needed, and returns the path root, group, leaf.
		String category = mColumn.getName();

		DefaultMutableTreeNode requestedNode = null;

		// Find requested node
		Enumeration<?> children = rootNode.children();
		// The loop does not stop at a match, so when group nodes are duplicated the last match is
		// used.
		while (children.hasMoreElements())
		{
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) children.nextElement();
			if (category.equals(child.getUserObject()))
			{
				requestedNode = child;
			}
		}

		// Create requested node if it doesn't exist
		if (requestedNode == null)
		{
			requestedNode = new DefaultMutableTreeNode(category);
			rootNode.add(requestedNode);

			// Only the insertion of a new group node is reported, and only when a model is given.
			if (model != null)
			{
				model.nodesWereInserted(rootNode, new int[]
				{
					rootNode.getIndex(requestedNode)
				});
			}
		}

		DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(mColumn);
		requestedNode.add(childNode);

		return new TreePath(new Object[]
		{
			rootNode, requestedNode, childNode
		});

	}

	/**
	 * One key per attribute of each model context, the element's own name first (the element keeps
	 * it itself, so no context declares it).
	 */
	private static ColumnKey[] toColumnKeys(ModelContext[] mCtxs)
	{
		Collection<ColumnKey> cols = new ArrayList<ColumnKey>();
		if (mCtxs != null)
		{
			for (ModelContext mCtx : mCtxs)
			{
				String className = mCtx.getClassName();
				AttributeDefinition[] attributes = mCtx.getAttributes();
				// Each context's name key is added before its declared attributes; the later sort
				// reorders them anyway.
				cols.add(new ColumnKey(className, new AttributeDefinition(app.workitem.transit.TicketedElement.NAME, 14, "Name")));

				if (attributes != null)
				{
					for (AttributeDefinition ad : attributes)
					{
						cols.add(new ColumnKey(className, ad));
					}
				}
			}
		}

		return cols.toArray(new ColumnKey[cols.size()]);
	}
}
