/*
 * Shows and manages the artifact values of one process step's working revision, and opens any
 * single artifact by its kind. The panel lists the values as ComboItem rows that come from an
 * ElementItemFactory. Its buttons enable and disable from the current selection and the view
 * flags, and Add offers a popup of the definitions the revision does not use yet. The static open
 * methods find the work item that owns an artifact and refuse when it is locked. Otherwise they
 * show a text, file or rich-text editor, or they find or create a diagram and seed it with
 * headers, shapes, stakeholders or maturity values before opening it. The form-artifact helpers
 * find or create value holders, and the artifacts inside them, that are related to a mapping's
 * source element.
 */
package app.activity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import app.id.ElementId;
import app.archive.ArchiveSupport;
import app.archive.OpenMode;
import app.archive.ViewFlags;
import app.archive.EnvironmentFlags;
import app.box.Dialogs;
import app.chart.ChartRelationships;
import app.list.ComboItem;
import app.list.ComboItemRenderer;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.buttons.ButtonBar;
import app.list.ActionGate;
import app.util.Logger2;
import app.chart.ChartHeaderBuilder;
import app.chart.ChartHeaderSpec;
import app.chart.HeaderBundle;
import app.platform.Platform;
import app.project.ModelReferenceHolder;
import app.project.Project;
import app.project.RelationUtil;
import app.crm.TypeSpec;
import app.style.ButtonBarStyle;
import app.elsatra.ContentProvider;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.ModelElementArray;
import app.workitem.transit.ChartItem;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.ArchiveElement;
import app.workitem.transit.TransitChart;
import app.workitem.transit.CommunicationDefinition;
import app.workitem.transit.ChildItem;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.EAStakeholderModel;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.DefinitionTypeR;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.TransitionTarget;
import app.workitem.transit.WorkItemTransition;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.TimerElement;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TimerEventRefList;
import app.workitem.transit.Revision;
import app.workitem.transit.RevisionNode;
import app.workitem.transit.RevisionNodeLink;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.MaturityModelElement;
import app.workitem.transit.MaturityStage;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.IdMap;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.LegendTypeRegistry;
import app.workitem.transit.Viewpoint;
import app.workitem.ArtifactDefinition;
import app.diagram.ChartDiagram;
import app.diagram.Diagram;
import app.diagram.QuestionnaireDiagrams;
import app.diagram.ModelGrid;
import app.diagram.MaturityAnalysis;
import app.diagram.ChildElement;
import app.diagram.DiagramHolder;
import app.workpackage.WorkPackageTableEditor;

public class ArtifactListDialog extends DialogBase implements ContentProvider
{
    /**
     * Built from the step, the activity's working revision and the project. It supplies the list
     * rows, the folder revision the Add menu reads, the source step handed to the editors, the
     * list labels for the menu entries and the model that markModified marks.
     */
    ElementItemFactory model;
    /**
     * Holds the ComboItem rows the list shows. reloadItems clears and refills it, and
     * removeSelected drops rows one by one as their values are deleted from the model.
     */
    ReorderableListModel listModel;
    /**
     * Wraps the JList that this dialog reads selections from; updateButtons switches its
     * editability with the view flag.
     */
    private ActionGate artifactList;
    private JButton editButton;
    private JButton editTitleButton;
    /**
     * Also the anchor for the Add popup, which showAddMenu opens just under it.
     */
    JButton addButton;
    private JButton removeButton;
    private JButton closeButton;

    /**
     * Wires the factory, the list model, the list and its renderer, and then the buttons and their
     * listeners. It lays out the panels, then fills the list and sets the button states last, so
     * the buttons start in step with the loaded rows.
     */
    public ArtifactListDialog(EAProcessStepModel model, TimerEventRef activity, Project repository)
    {
        // The factory takes the activity's working revision, so the list shows the values of that
        // revision and not those of another.
        this.model = new ElementItemFactory(model, activity.getWorkingRevision(), repository);
        listModel = new ReorderableListModel(this.model);
        // The list component is built around the list model and this dialog; the JList it returns
        // is the one every selection read below uses.
        artifactList = new GuardedDecorator(this, listModel);
        JList list = artifactList.getList();
        // Rows are ComboItems, so this renderer draws them; updateButtons and the edit methods
        // cast each selected value back to ComboItem.
        list.setCellRenderer(new ComboItemRenderer());
        // Selection changes go to a listener that holds this dialog.
        list.getSelectionModel().addListSelectionListener(new ThumbnailSaver(this));

        // Labels pass through Messages.translate, and each button gets a one-letter mnemonic.
        editButton = new JButton(Messages.translate("Edit"));
        editButton.setMnemonic('e');
        editButton.addActionListener(new ThumbnailTask(this));

        editTitleButton = new JButton(Messages.translate("Edit Title / Figure"));
        editTitleButton.setMnemonic('t');
        editTitleButton.addActionListener(new OpenDetailsListener(this));

        addButton = new JButton(Messages.translate("Add"));
        addButton.setMnemonic('a');
        addButton.addActionListener(new InitTask(this));

        removeButton = new JButton(Messages.translate("Remove"));
        removeButton.setMnemonic('r');
        removeButton.addActionListener(new ShowBrowserTask(this));

        closeButton = new JButton(Messages.translate("Close"));
        closeButton.setMnemonic('c');
        closeButton.addActionListener(new FolderClickListener(this));

        // Close is the default button; the cancel action is set on its own listener, separate from
        // Close's action listener.
        setDefaultButton(closeButton);
        setCancelAction(new CloseDialogListener(this));

        // All five buttons are registered with one bar before its default style is applied,
        // whatever panel each one ends up in.
        ButtonBar buttonPanel = new ButtonBar();
        buttonPanel.register(editButton);
        buttonPanel.register(editTitleButton);
        buttonPanel.register(addButton);
        buttonPanel.register(removeButton);
        buttonPanel.register(closeButton);
        buttonPanel.applyStyle(ButtonBarStyle.DEFAULT);

        // Edit and Edit Title / Figure sit flush left with a 10-pixel strut between them.
        JPanel p1 = new JPanel();
        p1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        p1.add(editButton);
        p1.add(Box.createHorizontalStrut(10));
        p1.add(editTitleButton);

        // Add and Remove use a right-aligned flow, so they hug the right edge of the centre area
        // they get below.
        JPanel p2 = new JPanel();
        p2.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        p2.add(addButton);
        p2.add(Box.createHorizontalStrut(10));
        p2.add(removeButton);

        // The left pair takes its preferred width at WEST, and the right pair fills the rest of
        // the row.
        JPanel p3 = new JPanel();
        p3.setLayout(new BorderLayout());
        p3.add(p1, BorderLayout.WEST);
        p3.add(p2, BorderLayout.CENTER);

        // The list fills the centre, and the four-button row sits directly under it with 4-pixel
        // gaps.
        JPanel p4 = new JPanel();
        p4.setLayout(new BorderLayout(4, 4));
        p4.add(artifactList, BorderLayout.CENTER);
        p4.add(p3, BorderLayout.SOUTH);

        // Close sits alone at the bottom right, below everything else.
        JPanel p5 = new JPanel();
        p5.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        p5.add(closeButton);

        setLayout(new BorderLayout(4, 4));
        add(p4, BorderLayout.CENTER);
        add(p5, BorderLayout.SOUTH);

        // Sets the title, then a width from the button row: the row's preferred width is divided
        // by the UI scale, padded by 40 and raised to at least 600. For example, a 900-pixel row
        // at scale 1.5 gives 600 + 40 = 640, while at scale 2 it gives 450 + 40 = 490, so 600 is
        // used. The height is always 400.
        setDialogTitle(Messages.translate("Values"));
        // wide enough for the row of Edit, Edit Title / Figure, Add and Remove (of one width each)
        setDialogSize(Math.max(600, Math.round(p3.getPreferredSize().width / app.util.UiScale.getInstance().getScale()) + 40), 400);

        // The rows must be loaded before updateButtons reads the selection.
        reloadItems();
        updateButtons();
    }

    /**
     * Returns a new ViewFlags with its default settings on every call, so the button state and
     * each edit read the flags afresh and nothing caches them.
     */
    private ViewFlags createOptions()
    {
        return new ViewFlags();
    }

    /**
     * Add follows the flag. Remove needs the flag and at least one selected row. Edit needs
     * exactly one selected row. Edit Title / Figure needs exactly one row whose definition shows a
     * title or a figure. A value of a kind outside the six checked here keeps both visibility
     * flags false, so that button stays off.
     */
    final void updateButtons()
    {
        // Read once here; the list's editability, Add and Remove all follow this one value.
        boolean enabled = createOptions().isEnabled();
        artifactList.setEditable(enabled);
        Object selectedValues[] = artifactList.getList().getSelectedValues();
        addButton.setEnabled(enabled);
        if(selectedValues != null && selectedValues.length >= 1)
            removeButton.setEnabled(enabled);
        else
            removeButton.setEnabled(false);
        // With zero or several rows selected, both edit buttons turn off, whatever the flag says.
        if(selectedValues != null && selectedValues.length == 1)
        {
            editButton.setEnabled(true);
            // The row's wrapped model value decides the kind; each of the six branches asks that
            // value's definition for title and figure visibility.
            Object obj = ((ComboItem)selectedValues[0]).getValue();
            boolean titleVisible = false;
            boolean figureVisible = false;
            if(obj instanceof RevisionNodeLink)
            {
                RevisionNode node = ((RevisionNodeLink)obj).getDefinition();
                if(node != null)
                {
                    titleVisible = node.getTitleVisible();
                    figureVisible = node.getFigureVisible();
                } else
                {
                    // With no definition to consult, both the title and the figure count as
                    // visible, so the button turns on.
                    titleVisible = true;
                    figureVisible = true;
                }
            } else
            if(obj instanceof TransitNodeLink)
            {
                TransitNode node1 = ((TransitNodeLink)obj).getDefinition();
                if(node1 != null)
                {
                    titleVisible = node1.getTitleVisible();
                    figureVisible = node1.getFigureVisible();
                } else
                {
                    titleVisible = true;
                    figureVisible = true;
                }
            } else
            if(obj instanceof DiagramNodeLink)
            {
                DiagramNode node2 = ((DiagramNodeLink)obj).getDefinition();
                if(node2 != null)
                {
                    titleVisible = node2.isTitleVisible();
                    figureVisible = node2.isFigureVisible();
                } else
                {
                    titleVisible = true;
                    figureVisible = true;
                }
            } else
            if(obj instanceof ArtifactElementR)
            {
                DefinitionTypeR type = ((ArtifactElementR)obj).getDefinition();
                if(type != null)
                {
                    titleVisible = type.getTitleVisible();
                    figureVisible = type.getFigureVisible();
                } else
                {
                    titleVisible = true;
                    figureVisible = true;
                }
            } else
            if(obj instanceof HtmlTextArtifact)
            {
                TimerElement timerElement = ((HtmlTextArtifact)obj).getDefinition();
                if(timerElement != null)
                {
                    titleVisible = timerElement.getTitleVisible();
                    figureVisible = timerElement.getFigureVisible();
                } else
                {
                    titleVisible = true;
                    figureVisible = true;
                }
            } else
            if(obj instanceof Questionnaire)
            {
                TransitionTarget target = ((Questionnaire)obj).getDefinition();
                if(target != null)
                {
                    titleVisible = target.isTitleVisible();
                    figureVisible = target.isFigureVisible();
                } else
                {
                    titleVisible = true;
                    figureVisible = true;
                }
            }
            // Either flag enables the button. For example, a definition with its title hidden and
            // its figure shown still enables it.
            editTitleButton.setEnabled(titleVisible || figureVisible);
        } else
        {
            editButton.setEnabled(false);
            editTitleButton.setEnabled(false);
        }
    }

    /**
     * Opens the selected row's value with the factory's source step, new view flags and the given
     * string as the default diagram type. It marks the project modified only when the open reports
     * success. It needs a selected row: getSelectedValue returns null when nothing is selected.
     */
    void editArtifact(String s)
    {
        Object obj = ((ComboItem)artifactList.getList().getSelectedValue()).getValue();
        // The value is cast to ModelElement2, which every open path takes; the dialog's Edit
        // button is the parent for any message or editor.
        if(openArtifact(editButton, model.getSource(), (ModelElement2)obj, s, createOptions()))
            markModified();
    }

    /**
     * The interactive, editable open: it shows editors or the diagram dialog and messages, with no
     * auto-open, title or open mode. It returns whether the result listener reports an opened
     * item.
     */
    public static boolean openArtifact(Component parent, EAProcessStepModel model, ModelElement2 item, String defaultDiagramId, 
            ViewFlags options)
    {
        ItemMouseListener ml =  openItem(parent, model, item, defaultDiagramId, options, true, true, false, null, null);
        return ml.isOpened();
    }

    /**
     * Read-only open in new-revision mode, with view flags built from false and the size rule set.
     * Auto-open applies only where Platform.isAvailable() is true. The listener is returned so the
     * caller can read the dialog, the diagram and both flags.
     */
    public static ItemMouseListener openNewRevision(Component parent, EAProcessStepModel model, ModelElement2 activity, String title)
    {
        ViewFlags options = new ViewFlags(false);
        options.setSizeRule(true);
        return openItem(parent, model, activity, null, options, true, false, Platform.isAvailable(), title, OpenMode.OpenForNewRevision);
    }

    /**
     * Same as openNewRevision except that the dialog opens in archive mode.
     */
    public static ItemMouseListener openArchive(Component parent, EAProcessStepModel model, ModelElement2 activity, String title)
    {
        ViewFlags options = new ViewFlags(false);
        options.setSizeRule(true);
        return openItem(parent, model, activity, null, options, true, false, Platform.isAvailable(), title, OpenMode.OpenForArchive);
    }

    /**
     * Headless open: no parent, no dialogs, no messages. It returns the diagram found or created.
     * It returns null for text, file and rich-text artifacts, for locked items, and when the flags
     * forbid creating a missing diagram.
     */
    public static Diagram openDiagram(EAProcessStepModel model, ModelElement2 item)
    {
        ItemMouseListener ml =  openItem(null, model, item, null, new ViewFlags(), false, true, false, null, null);
        return ml.getDiagram();
    }

    /**
     * Headless like openDiagram, but the caller's flags decide which missing diagrams may be
     * created and with which creation flag.
     */
    public static Diagram openDiagramWithOptions(EAProcessStepModel model, ModelElement2 item, ViewFlags viewFlags)
    {
        ItemMouseListener ml =  openItem(null, model, item, null, viewFlags, false, true, false, null, null);
        return ml.getDiagram();
    }

    /**
     * First finds the owning work item and refuses when it is locked. Then it dispatches on the
     * item's kind: text, file and rich-text items get editors, diagram links find their stored
     * diagram or create and seed one when the flags allow, and questionnaires use their
     * questionnaire diagram. The result carries whether a diagram opened, whether the item was
     * handled, the editor dialog and the diagram.
     */
    private static ItemMouseListener openItem(Component parent, EAProcessStepModel model, ModelElement2 item, String defaultDiagramId, 
            ViewFlags options, boolean showInDialog, boolean editable, boolean autoOpen, String title, OpenMode openMode)
    {
        DialogBuilder dialog = null;
        Diagram diagram = null;
        boolean isHandled = false;
        boolean diagramOpened = false;
        boolean isNoUI = false;
        ChildItem workItem = null;
        // The owner is found through the first property that is set, in this order: revision, then
        // completeResult, then archive. An item with a revision never consults the other two.
        Revision revision = (Revision)item.getModelPropertyAsMetaModelElement("revision");
        if(revision != null)
        {
            TimerEventRef permActivity = revision.getWorkItem();
            if(permActivity != null)
                workItem = permActivity.getDetailStep();
        } else
        {
            CommunicationDefinition completeResult = (CommunicationDefinition)item.getModelPropertyAsMetaModelElement("completeResult");
            if(completeResult != null)
            {
                workItem = (ChildItem)completeResult.getModelPropertyAsMetaModelElement("detailStep");
            } else
            {
                ArchiveElement archive = (ArchiveElement)item.getModelPropertyAsMetaModelElement("archive");
                if(archive != null)
                    workItem = (ChildItem)archive.getModelPropertyAsMetaModelElement("source");
            }
        }
        // With no owning work item found, the item is never treated as locked.
        if(workItem != null)
            isNoUI = ArchiveSupport.isLocked(workItem);
        // A locked item yields a result with both flags false and no diagram. Only the interactive
        // case shows the message, so headless callers get null quietly.
        if(isNoUI)
        {
            if(showInDialog)
            {
                String message = Messages.translate("Not allow edit artifacts");
                Dialogs.showMessage(parent, message);
            }
            return new ItemMouseListener(false, false, dialog, diagram);
        }
        // The item's address is what the diagram dialog is opened with in every branch.
        ElementId address = new ElementId(item.getAddress());
        // The project comes from the item's own repository, not from the step passed in; diagrams
        // are looked up in, and created into, that project's diagram set.
        Project repo = item.getModelRepository().getProject();
        ModelRepository currentModel = repo.getProjectModel();
        DiagramHolder diagrams = repo.getDiagramSet();
        // A text item has no diagram. It counts as handled even when headless, and the text editor
        // dialog is returned for the caller when one is shown.
        if(item instanceof RevisionNodeLink)
        {
            RevisionNodeLink defItem = (RevisionNodeLink)item;
            if(showInDialog)
                dialog = TextEditor.showTextEditor(parent, editable, model, defItem);
            isHandled = true;
        } else
        if(item instanceof TransitNodeLink)
        {
            TransitNodeLink link = (TransitNodeLink)item;
            // A null or empty stored id means no diagram yet. An id that no longer resolves also
            // leaves diagram null and falls through to creation.
            String diagramId = link.getDiagramId();
            if(diagramId != null && diagramId.length() > 0)
                diagram = diagrams.findDiagram(diagramId);
            // The else below binds to the inner flag test. A missing diagram with the secondary
            // rule off tells the user none was created, and a diagram that was found skips both.
            if(diagram == null)
                if(options.isSecondaryRule())
                {
                    String templateName = null;
                    Viewpoint viewpoint = null;
                    String diagType = null;
                    // Type, template and viewpoint come from the definition. Without one, the
                    // caller's default type is used and no template matches, so only the plain
                    // creation path runs.
                    TransitNode item2 = link.getDefinition();
                    if(item2 != null)
                    {
                        diagType = item2.getDiagramType();
                        templateName = item2.getDiagramTemplate();
                        viewpoint = item2.getViewpoint();
                    } else
                    {
                        diagType = defaultDiagramId;
                    }
                    // This template opens its own table editor and makes no diagram, so diagram
                    // stays null and the item is not counted as handled.
                    if("DiagramArtifact_WorkPackageTable_DiagramTemplate".equals(templateName))
                    {
                        if(showInDialog)
                            dialog = WorkPackageTableEditor.showEditor(parent, editable, repo, link);
                    } else
                    {
                        // The new diagram is linked both ways. The link records it as a sub
                        // diagram and stores its id, and the diagram records the artifact id, so
                        // the lookup at the top of this branch finds it next time.
                        diagram = ArchiveSupport.createDiagram(diagrams, diagType, link.getNickname(), options.isVersionRule());
                        if(viewpoint != null)
                            diagram.setViewpointAddress(viewpoint.getAddress());
                        diagram.setArtifactDiagram(true);
                        link.addSubDiagram(diagram);
                        diagram.setDiagramArtifactId(link.getId());
                        link.setDiagramId(diagram.getId());
                        // Both the type and the template must match. The chart gets fixed header
                        // sizes and one new ChartItem child of the link for each entry of the
                        // six-name column table and the six-name row table.
                        if("RACIDiagram".equals(diagType) && "DiagramArtifact_RolesAndResponsibilitiesRACI_DiagramTemplate".equals(templateName))
                        {
                            ChartDiagram chart = (ChartDiagram)diagram;
                            ChartHeaderBuilder builder1 = new ChartHeaderBuilder(currentModel);
                            chart.setScopeKind(0);
                            chart.setRowHeaderWidth(220);
                            chart.setColumnHeaderHeight(525);
                            Vector columns = new Vector();
                            for(int i = 0; i < RACI_COLUMN_ITEMS.length; i++)
                            {
                                // Each header is a new child element of the link named from the
                                // table, not an existing model element.
                                ChartItem o1 = (ChartItem)link.createChild("ChartItem", RACI_COLUMN_ITEMS[i]);
                                columns.add(new ChartHeaderSpec(o1));
                            }

                            ChartHeaderSpec col1[] = (ChartHeaderSpec[])columns.toArray(new ChartHeaderSpec[columns.size()]);
                            // fromAddresses returns parallel arrays, addresses and stereotype filters.
                            // They are handed to the chart together so that entry i of each
                            // describes the same header.
                            HeaderBundle cols1 = builder1.fromAddresses(chart.getColumnHeaderConfig(), col1);
                            String columnAddress[] = cols1.addresses;
                            String columnWidth[] = cols1.subtypes;
                            chart.setColumnHeaderConfig(columnAddress);
                            chart.setColumnHeaderOptions(columnWidth);
                            // Rows are built the same way as columns, handed to fromAddresses with
                            // the chart's current row config, and both resulting arrays are stored
                            // together.
                            Vector rows = new Vector();
                            for(int i = 0; i < RACI_ROW_ITEMS.length; i++)
                            {
                                ChartItem row1 = (ChartItem)link.createChild("ChartItem", RACI_ROW_ITEMS[i]);
                                rows.add(new ChartHeaderSpec(row1));
                            }

                            ChartHeaderSpec row[] = (ChartHeaderSpec[])rows.toArray(new ChartHeaderSpec[rows.size()]);
                            HeaderBundle rows1 = builder1.fromAddresses(chart.getRowHeaderConfig(), row);
                            String rowAddress[] = rows1.addresses;
                            String rowWidth[] = rows1.subtypes;
                            chart.setRowHeaderConfig(rowAddress);
                            chart.setRowHeaderOptions(rowWidth);
                        } else
                        if("ChartDiagram".equals(diagType))
                        {
                            ChartDiagram chart = (ChartDiagram)diagram;
                            ChartHeaderBuilder builder1 = new ChartHeaderBuilder(currentModel);
                            // The scope is the process step reached from the definition's source
                            // definition through its revision, work item and detail step. With no
                            // definition or no source definition, no scope package ids are set.
                            if("DiagramArtifact_CapabilityAssessmentDirectoryMatrix_DiagramTemplate".equals(templateName))
                            {
                                chart.setScopeKind(2);
                                EAProcessStepModel item8 = null;
                                if(item2 != null)
                                {
                                    ModelElement2 item9 = item2.getSourceDefinition();
                                    if(item9 != null)
                                    {
                                        Revision numColumn2 = (Revision)item9.getModelPropertyAsMetaModelElement("revision");
                                        TimerEventRef columnsSpec2 = numColumn2.getWorkItem();
                                        ChildItem selectedModel3 = columnsSpec2.getDetailStep();
                                        item8 = selectedModel3.getProcessStep();
                                    }
                                }
                                if(item8 != null)
                                    chart.setScopePackageIds(new String[] {
                                        item8.getId()
                                    });
                                ChartRelationshipSet type = ChartRelationships.getCapabilityAssessmentSet(currentModel);
                                chart.setRelationshipSetId(type.getId());
                                chart.setAutoPopulate(true);
                                chart.setRowHeaderWidth(220);
                                chart.setColumnHeaderHeight(525);
                                Vector chartFrame = new Vector();
                                // Columns are four new ChartItem children of the link. Rows are
                                // type specs for the single row type, so the rows list elements of
                                // that type.
                                for(int i = 0; i < CAPABILITY_ASSESSMENT_COLUMN_ITEMS.length; i++)
                                {
                                    ChartItem o1 = (ChartItem)link.createChild("ChartItem", CAPABILITY_ASSESSMENT_COLUMN_ITEMS[i]);
                                    chartFrame.add(new ChartHeaderSpec(o1));
                                }

                                ChartHeaderSpec col1[] = (ChartHeaderSpec[])chartFrame.toArray(new ChartHeaderSpec[chartFrame.size()]);
                                HeaderBundle cols1 = builder1.fromAddresses(chart.getColumnHeaderConfig(), col1);
                                String columnAddress[] = cols1.addresses;
                                String columnWidth[] = cols1.subtypes;
                                chart.setColumnHeaderConfig(columnAddress);
                                chart.setColumnHeaderOptions(columnWidth);
                                Vector chartFrame2 = new Vector();
                                for(int i = 0; i < CAPABILITY_ASSESSMENT_ROW_TYPES.length; i++)
                                {
                                    TypeSpec spec = new TypeSpec(CAPABILITY_ASSESSMENT_ROW_TYPES[i], false);
                                    chartFrame2.add(new ChartHeaderSpec(spec));
                                }

                                ChartHeaderSpec row[] = (ChartHeaderSpec[])chartFrame2.toArray(new ChartHeaderSpec[chartFrame2.size()]);
                                HeaderBundle rows1 = builder1.fromAddresses(chart.getRowHeaderConfig(), row);
                                String rowAddress[] = rows1.addresses;
                                String rowWidth[] = rows1.subtypes;
                                chart.setRowHeaderConfig(rowAddress);
                                chart.setRowHeaderOptions(rowWidth);
                            } else
                            if("DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanDirectoryMatrix_DiagramTemplate".equals(templateName))
                            {
                                chart.setScopeKind(2);
                                chart.setScopePackageIds(new String[] {
                                    item.getId()
                                });
                                ChartRelationshipSet chartType = ChartRelationships.getRoadmapSet(currentModel);
                                chart.setRelationshipSetId(chartType.getId());
                                chart.setAutoPopulate(true);
                                chart.setRowHeaderWidth(220);
                                chart.setColumnHeaderHeight(525);
                                Vector colItem = new Vector();
                                for(int i = 0; i < ROADMAP_COLUMN_TYPES.length; i++)
                                {
                                    TypeSpec spec = new TypeSpec(ROADMAP_COLUMN_TYPES[i], false);
                                    colItem.add(new ChartHeaderSpec(spec));
                                }

                                ChartHeaderSpec colSpec[] = (ChartHeaderSpec[])colItem.toArray(new ChartHeaderSpec[colItem.size()]);
                                HeaderBundle printSpec = builder1.fromAddresses(chart.getColumnHeaderConfig(), colSpec);
                                String colAddress[] = printSpec.addresses;
                                String width[] = printSpec.subtypes;
                                chart.setColumnHeaderConfig(colAddress);
                                chart.setColumnHeaderOptions(width);
                                Vector rowItem = new Vector();
                                for(int i = 0; i < ROADMAP_ROW_TYPES.length; i++)
                                {
                                    TypeSpec spec = new TypeSpec(ROADMAP_ROW_TYPES[i], false);
                                    rowItem.add(new ChartHeaderSpec(spec));
                                }

                                ChartHeaderSpec rowSpec[] = (ChartHeaderSpec[])rowItem.toArray(new ChartHeaderSpec[rowItem.size()]);
                                HeaderBundle printRow = builder1.fromAddresses(chart.getRowHeaderConfig(), rowSpec);
                                String rowAddress[] = printRow.addresses;
                                String rowWidth[] = printRow.subtypes;
                                chart.setRowHeaderConfig(rowAddress);
                                chart.setRowHeaderOptions(rowWidth);
                            } else
                            if("DiagramArtifact_CommunicationPlanDirectoryRACIMatrix_DiagramTemplate".equals(templateName))
                            {
                                chart.setScopeKind(2);
                                chart.setScopePackageIds(new String[] {
                                    model.getId()
                                });
                                ChartRelationshipSet chartType = ChartRelationships.getRaciSet(currentModel, true);
                                chart.setRelationshipSetId(chartType.getId());
                                chart.setAutoPopulate(true);
                                chart.setRowHeaderWidth(150);
                                chart.setColumnHeaderHeight(300);
                                Vector colItem = new Vector();
                                for(int i = 0; i < COMMUNICATION_PLAN_COLUMN_TYPES.length; i++)
                                {
                                    TypeSpec spec = new TypeSpec(COMMUNICATION_PLAN_COLUMN_TYPES[i], false);
                                    colItem.add(new ChartHeaderSpec(spec));
                                }

                                ChartHeaderSpec colSpec[] = (ChartHeaderSpec[])colItem.toArray(new ChartHeaderSpec[colItem.size()]);
                                HeaderBundle printSpec = builder1.fromAddresses(chart.getColumnHeaderConfig(), colSpec);
                                String colAddress[] = printSpec.addresses;
                                String width[] = printSpec.subtypes;
                                chart.setColumnHeaderConfig(colAddress);
                                chart.setColumnHeaderOptions(width);
                                Vector rowItem = new Vector();
                                for(int i = 0; i < COMMUNICATION_PLAN_ROW_TYPES.length; i++)
                                {
                                    TypeSpec spec = new TypeSpec(COMMUNICATION_PLAN_ROW_TYPES[i], false);
                                    rowItem.add(new ChartHeaderSpec(spec));
                                }

                                ChartHeaderSpec rowSpec[] = (ChartHeaderSpec[])rowItem.toArray(new ChartHeaderSpec[rowItem.size()]);
                                HeaderBundle printRow = builder1.fromAddresses(chart.getRowHeaderConfig(), rowSpec);
                                String rowAddress[] = printRow.addresses;
                                String rowWidth[] = printRow.subtypes;
                                chart.setRowHeaderConfig(rowAddress);
                                chart.setRowHeaderOptions(rowWidth);
                            }
                        } else
                        if("GridDiagram".equals(diagType))
                        {
                            ModelGrid grid = (ModelGrid)diagram;
                            // A grid of the stakeholders made below, scoped to the process step.
                            grid.setModelTypes(new String[] { "EAStakeholder" });
                            grid.setScopeValues(new String[] {
                                model.getId()
                            });
                            // The list stays empty, so the grid is given a zero-length column
                            // address array.
                            List cioLabel = new ArrayList();
                            grid.setColumnsAddress((String[])cioLabel.toArray(new String[cioLabel.size()]));
                            // Each time a grid diagram is created here, six stakeholders are made
                            // as new children of the step, each with its key-concerns text;
                            // creating it again makes six more. The questionnaire branch below
                            // makes the same six.
                            EAStakeholderModel cio = (EAStakeholderModel)model.createChild("EAStakeholder", "CIO");
                            cio.setKeyConcerns("High-level business drivers, goals, and objectives.");
                            EAStakeholderModel ea = (EAStakeholderModel)model.createChild("EAStakeholder", "Enterprise Architects");
                            ea.setKeyConcerns("The target architectures, the gap between baseline and target and the transitions.");
                            EAStakeholderModel ba = (EAStakeholderModel)model.createChild("EAStakeholder", "Business Architects");
                            ba.setKeyConcerns("Business services offered to customers, which are realized in the organization by business processes performed by business actors.");
                            EAStakeholderModel sa = (EAStakeholderModel)model.createChild("EAStakeholder", "System Architects");
                            sa.setKeyConcerns("The application services that support the business, and the applications that realize them.");
                            EAStakeholderModel ta = (EAStakeholderModel)model.createChild("EAStakeholder", "Technology Architects");
                            ta.setKeyConcerns("Arrangement of technology services such as processing, storage, and communication services needed to run the applications, and the computer and communication hardware and system software that realize those services.");
                            EAStakeholderModel dr = (EAStakeholderModel)model.createChild("EAStakeholder", "Domain Representatives");
                            dr.setKeyConcerns("Functional aspects of processes and supporting systems. This can cover the human actors involved in the system, the user processes involved in the system, the functions required to support the processes, and the information required to flow in support of the processes.");
                        } else
                        if("MaturityAnalysis".equals(diagType))
                        {
                            MaturityAnalysis information = (MaturityAnalysis)diagram;
                            MaturityModelElement columnsModel = information.getMaturityElement(true, currentModel);
                            columnsModel.reset();
                            columnsModel.getFactorContainer(true).toFactorArray()[0].setName("Goal");
                            columnsModel.getFactorContainer(true).toFactorArray()[1].setName("Organization");
                            columnsModel.getFactorContainer(true).toFactorArray()[2].setName("Strategy");
                            MaturityStage stages[] = columnsModel.getStageContainer(true).getStageArray();
                            stages[0].setName("Current status");
                            stages[0].setValues(CURRENT_STATUS_VALUES);
                            stages[1].setName("Medium-term");
                            stages[1].setValues(MEDIUM_TERM_VALUES);
                            stages[2].setName("Long-term");
                            stages[2].setValues(LONG_TERM_VALUES);
                        }
                    }
                } else
                if(showInDialog)
                {
                    String message = Messages.translate("No diagram created");
                    Dialogs.showMessage(parent, message);
                }
            // Only a diagram present at this point counts as opened and handled; in the headless
            // case it is returned without any dialog.
            if(diagram != null)
            {
                if(showInDialog)
                    ArchiveSupport.openDialog(diagram, address, null, autoOpen, title, openMode);
                diagramOpened = true;
                isHandled = true;
            }
        } else
        if(item instanceof DiagramNodeLink)
        {
            // Same lookup-then-create flow as the branch above, but gated by the tertiary rule,
            // created with the scope-rule flag and tied to the diagram through the with-detail
            // artifact id.
            DiagramNodeLink defItem = (DiagramNodeLink)item;
            String diagramAddress = defItem.getDiagramId();
            if(diagramAddress != null && diagramAddress.length() > 0)
                diagram = diagrams.findDiagram(diagramAddress);
            if(diagram == null)
                if(options.isTertiaryRule())
                {
                    String templateName = null;
                    Viewpoint viewpoint = null;
                    String diagType = null;
                    DiagramNode item2 = defItem.getDefinition();
                    if(item2 != null)
                    {
                        diagType = item2.getDiagramType();
                        templateName = item2.getDiagramTemplate();
                        viewpoint = item2.getViewpoint();
                    } else
                    {
                        diagType = defaultDiagramId;
                    }
                    // None of the three cabinet templates creates a diagram. The cabinet element's
                    // diagram is reused when its id still resolves, and that id is stored on this
                    // link. Otherwise diagram stays null and nothing opens.
                    if("DiagramWithDetailArtifact_OpenCabinet_DiagramTemplate".equals(templateName) || "DiagramWithDetailArtifact_OpenCabinetNoDiagramAllFiles_DiagramTemplate".equals(templateName) || "DiagramWithDetailArtifact_OpenCabinetNoDiagramSelectedDrawerFiles_DiagramTemplate".equals(templateName))
                    {
                        ArchitectureElement elem = ArchiveSupport.findCabinetElement(defItem);
                        if(elem != null)
                        {
                            String mapAddress = elem.getDiagramId();
                            if(mapAddress != null && mapAddress.length() > 0)
                            {
                                diagram = diagrams.findDiagram(mapAddress);
                                if(diagram != null)
                                    defItem.setDiagramId(diagram.getId());
                            }
                        }
                    } else
                    {
                        diagram = ArchiveSupport.createDiagram(diagrams, diagType, defItem.getNickname(), options.isScopeRule());
                        if(viewpoint != null)
                            diagram.setViewpointAddress(viewpoint.getAddress());
                        diagram.setArtifactDiagram(true);
                        defItem.addSubDiagram(diagram);
                        diagram.setDiagramWithDetailArtifactId(defItem.getId());
                        defItem.setDiagramId(diagram.getId());
                        // A chart artifact's diagram takes the artifact's chart setting, as a form
                        // artifact's does.
                        if(item2 != null && diagram instanceof ChartDiagram)
                            applyChartSetting(diagram, item2.getChartSetting(), repo, currentModel);
                        if(item2 != null)
                        {
                            int layoutType = item2.getOutputKind();
                            if(2 == layoutType)
                            {
                                // lay the predefined sub elements out side by side
                                String elemType = item2.getGroupByShapeType();
                                // The shape type is resolved from the grouping type name through
                                // the legend registry, while the model element is created with the
                                // raw type name.
                                String type = LegendTypeRegistry.getInstance().resolveName(elemType);
                                String subElements[] = item2.getGroupByModelNames();
                                // Backgrounds run parallel to names. Entry i is parsed as a
                                // decimal integer RGB value for shape i, so a non-numeric entry
                                // throws NumberFormatException and a shorter array throws an index
                                // error.
                                String subStyles[] = item2.getGroupByModelBackgrounds();
                                // With a gap of 20 and a width of 200, shapes start at x = 20,
                                // 240, 460 and so on. Every shape sits at y = 20 and is 600 high,
                                // and Y never changes.
                                int gap = 20;
                                int X = gap;
                                int Y = gap;
                                int w = 200;
                                int h = 600;
                                if(subElements != null)
                                {
                                    for(int i = 0; i < subElements.length; i++)
                                    {
                                        // A shape of the type, showing a new model element of the grouping type.
                                        ChildElement elem2 = diagram.createChildElement(type);
                                        // Each new element is named, attached to the artifact as a
                                        // child and shown by the new shape.
                                        ModelElement2 elObj = currentModel.createModelElement(elemType, subElements[i]);
                                        elem2.setModelElement(elObj);
                                        elObj.setName(subElements[i]);
                                        defItem.addChild(elObj);
                                        elem2.setFillColor(new Color(Integer.parseInt(subStyles[i])));
                                        elem2.setBounds(X, Y, w, h);
                                        // The bounds set here are kept when the diagram is laid out.
                                        elem2.setPositioned(true);
                                        X += w + gap;
                                    }

                                }
                            }
                        }
                    }
                } else
                if(showInDialog)
                {
                    String message = Messages.translate("No diagram created");
                    Dialogs.showMessage(parent, message);
                }
            // Like the branch above, only a diagram present here is opened and counted.
            if(diagram != null)
            {
                if(showInDialog)
                    ArchiveSupport.openDialog(diagram, address, null, autoOpen, title, openMode);
                diagramOpened = true;
                isHandled = true;
            }
        } else
        if(item instanceof ArtifactElementR)
        {
            // A file item opens the file editor when interactive and counts as handled even when
            // headless.
            ArtifactElementR defItem = (ArtifactElementR)item;
            if(showInDialog)
                dialog = FileEditor.showFileEditor(parent, editable, model, defItem);
            isHandled = true;
        } else
        if(item instanceof HtmlTextArtifact)
        {
            // A rich-text item opens the rich-text editor when interactive and likewise counts as
            // handled either way.
            HtmlTextArtifact defItem = (HtmlTextArtifact)item;
            if(showInDialog)
                dialog = RichTextEditor.showRichTextEditor(parent, editable, model, defItem);
            isHandled = true;
        } else
        if(item instanceof Questionnaire)
        {
            Questionnaire questionnaire = (Questionnaire)item;
            TransitionTarget definition = questionnaire.getDefinition();
            if(definition != null)
            {
                String templateName = definition.getFormTemplate();
                // Stakeholders are seeded only for these two templates, with the senary rule on,
                // and only while the first questionnaire-diagram lookup, which passes false, finds
                // nothing. The second lookup then passes the senary flag.
                if(("DiagramArtifact_IdentifyStakeholdersConcernsAndBusinessRequirement_DiagramTemplate".equals(templateName) || "DiagramArtifact_CommunicationPlan_DiagramTemplate".equals(templateName)) && options.isSenaryRule() && QuestionnaireDiagrams.getDiagram(diagrams, questionnaire, false) == null)
                {
                    EAStakeholderModel cio = (EAStakeholderModel)model.createChild("EAStakeholder", "CIO");
                    cio.setKeyConcerns("High-level business drivers, goals, and objectives.");
                    EAStakeholderModel ea = (EAStakeholderModel)model.createChild("EAStakeholder", "Enterprise Architects");
                    ea.setKeyConcerns("The target architectures, the gap between baseline and target and the transitions.");
                    EAStakeholderModel ba = (EAStakeholderModel)model.createChild("EAStakeholder", "Business Architects");
                    ba.setKeyConcerns("Business services offered to customers, which are realized in the organization by business processes performed by business actors.");
                    EAStakeholderModel sa = (EAStakeholderModel)model.createChild("EAStakeholder", "System Architects");
                    sa.setKeyConcerns("The application services that support the business, and the applications that realize them.");
                    EAStakeholderModel ta = (EAStakeholderModel)model.createChild("EAStakeholder", "Technology Architects");
                    ta.setKeyConcerns("Arrangement of technology services such as processing, storage, and communication services needed to run the applications, and the computer and communication hardware and system software that realize those services.");
                    EAStakeholderModel dr = (EAStakeholderModel)model.createChild("EAStakeholder", "Domain Representatives");
                    dr.setKeyConcerns("Functional aspects of processes and supporting systems. This can cover the human actors involved in the system, the user processes involved in the system, the functions required to support the processes, and the information required to flow in support of the processes.");
                }
            }
            // Runs for every questionnaire, with or without a definition; the senary flag is the
            // third argument here.
            diagram = QuestionnaireDiagrams.getDiagram(diagrams, questionnaire, options.isSenaryRule());
            if(diagram != null)
            {
                if(showInDialog)
                    ArchiveSupport.openDialog(diagram, address, null, autoOpen, title, openMode);
                diagramOpened = true;
                isHandled = true;
            } else
            if(showInDialog)
            {
                String message = Messages.translate("No diagram created");
                Dialogs.showMessage(parent, message);
            }
        }
        // Copied-from links are synced only after an interactive open that was handled. Headless
        // opens and refused or unhandled items skip it.
        if(isHandled && showInDialog)
            syncCopiedFromItems(item);
        return new ItemMouseListener(diagramOpened, isHandled, dialog, diagram);
    }

    /**
     * Needs a revision, and returns at once without one. It copies each of the item's
     * copiedFromWorkItems references onto the revision through addCopiedFrom. For a questionnaire,
     * it also copies the references of the revision's other questionnaire values, except those
     * whose definition is standalone.
     */
    public static void syncCopiedFromItems(ModelElement2 item)
    {
        Revision revision = (Revision)item.getModelPropertyAsMetaModelElement("revision");
        if(revision == null)
            return;
        TimerEventRefList links = (TimerEventRefList)item.getModelPropertyAsMetaModelElementCollection("copiedFromWorkItems", false);
        // An absent or empty collection adds nothing; the false argument is passed in each
        // collection lookup here.
        if(links != null && !links.isMetaModelElementEmpty())
        {
            TimerEventRef refs[] = links.toRefArray();
            for(int i = 0; i < refs.length; i++)
                ArchiveSupport.addCopiedFrom(revision, refs[i], true);

        }
        if(item instanceof Questionnaire)
        {
            ElementCollection steps = revision.getValues(false);
            // With no values in the revision there are no other questionnaires to read, so the
            // method ends here.
            if(steps == null || steps.isMetaModelElementEmpty())
            {
                return;
            }
            ModelElement2 besides[] = steps.toMetaModelElementArray();
            for(int i = 0; i < besides.length; i++)
                if(besides[i] instanceof Questionnaire)
                {
                    Questionnaire beside = (Questionnaire)besides[i];
                    TransitionTarget target = beside.getDefinition();
                    // The item itself was handled above, so it is skipped by identity.
                    if(beside == item)
                        continue;
                    // A questionnaire with no definition counts as not standalone, and its
                    // references are included.
                    if(!(target == null) && target.isStandalone())
                        continue;
                    links = (TimerEventRefList)beside.getModelPropertyAsMetaModelElementCollection("copiedFromWorkItems", false);
                    if(links == null || links.isMetaModelElementEmpty())
                        continue;
                    TimerEventRef refs[] = links.toRefArray();
                    for(int j = 0; j < refs.length; j++)
                        ArchiveSupport.addCopiedFrom(revision, refs[j], true);

                }
        }
    }

    /**
     * Find-or-create by name: the values collection is fetched with true and searched by type and
     * name. A missing value is created as a child of the questionnaire and added to it, so
     * repeated calls with the same name return the same element.
     */
    public static EAWorkItemFormArtifactValueModel getArtifactValue(Questionnaire self, String name)
    {
        ElementCollection values = self.getOrCreateValues(true);
        EAWorkItemFormArtifactValueModel artifactValue = (EAWorkItemFormArtifactValueModel)values.getMetaModelElementByName("EAWorkItemFormArtifactArtifactValue", name);
        if(artifactValue == null)
        {
            artifactValue = (EAWorkItemFormArtifactValueModel)self.createChild("EAWorkItemFormArtifactArtifactValue", name);
            values.addMetaModelElement(artifactValue);
        }
        return artifactValue;
    }

    /**
     * An explicit value name in the mapping wins. Otherwise each of three templates maps to a
     * fixed value name. The communication plan and work package table templates give null, and any
     * other template gives null after a warning.
     */
    public static EAWorkItemFormArtifactValueModel getArtifactValueFor(Questionnaire questionnaire, TransitMapping elem)
    {
        EAWorkItemFormArtifactValueModel artifactValue = null;
        String name = elem.getDiagramToFormArtifactValueName();
        String template = elem.getDiagramToFormTemplate();
        if(name != null)
        {
            artifactValue = getArtifactValue(questionnaire, name);
        } else
        {
            String artifactValueName = null;
            if("FormArtifact_ProjectBackgroundProblemStatementDiagram_DiagramToFormTemplate".equals(template))
                artifactValueName = "Statement of Architecture Work - Project Request and Background";
            else
            if("FormArtifact_ProjectDescriptionAndScopeProblemStatementDiagram_DiagramToFormTemplate".equals(template))
                artifactValueName = "Statement of Architecture Work - Project Description and Scope";
            else
            if("FormArtifact_SolutionProblemStatementDiagram_DiagramToFormTemplate".equals(template))
                artifactValueName = "Statement of Architecture Work - Solution";
            else
            if("FormArtifact_CommunicationPlanDirectoryRACIMatrix_DiagramToFormTemplate".equals(template))
                return null;
            else
            if("FormArtifact_WorkPackageTable_DiagramToFormTemplate".equals(template))
            {
                return null;
            } else
            {
                String message = "[Enterprise Process] not yet support form artifact artifact value \"" + questionnaire.getName() + "\"";
                Logger2.warn(message);
                return null;
            }
            artifactValue = getArtifactValue(questionnaire, artifactValueName);
        }
        return artifactValue;
    }

    /**
     * An explicit value name means a rich-text artifact, and the three problem-statement templates
     * mean a diagram artifact. Either one is looked up among the value's children by its relation
     * to the mapping's source element. It is created, inserted at the given position and related
     * only when create is true. The two excluded templates return null, and unknown ones return
     * null after a warning.
     */
    public static ModelElement2 getOrCreateArtifact(Questionnaire questionnaire, TransitMapping diagramToForm, Integer position, 
            Project repository, boolean create)
    {
        EAWorkItemFormArtifactValueModel artifactValue = null;
        ModelElement2 diagItem = diagramToForm.getFromDefinition();
        String name = diagramToForm.getDiagramToFormArtifactValueName();
        String template = diagramToForm.getDiagramToFormTemplate();
        if(name != null)
        {
            artifactValue = getArtifactValueFor(questionnaire, diagramToForm);
            // Without create, a missing artifact makes the method return null.
            HtmlTextArtifact artifact = (HtmlTextArtifact)findMatchingArtifact(artifactValue, diagItem, "EAWorkItemHtmlTextArtifact");
            if(artifact == null && create)
            {
                artifact = (HtmlTextArtifact)artifactValue.createChild("EAWorkItemHtmlTextArtifact");
                // Inserted at the position first and then related from the source element, so
                // findMatchingArtifact finds this one on the next call instead of creating
                // another.
                ArchiveSupport.insertMetaModelElement(artifactValue.getChildCollection(true), artifact, position);
                RelationUtil.addRelation(diagItem, null, artifact, null, false);
            }
            return artifact;
        } else
        if("FormArtifact_ProjectBackgroundProblemStatementDiagram_DiagramToFormTemplate".equals(template) || "FormArtifact_ProjectDescriptionAndScopeProblemStatementDiagram_DiagramToFormTemplate".equals(template) || "FormArtifact_SolutionProblemStatementDiagram_DiagramToFormTemplate".equals(template))
        {
            artifactValue = getArtifactValueFor(questionnaire, diagramToForm);
            TransitNodeLink artifact = (TransitNodeLink)findMatchingArtifact(artifactValue, diagItem, "EAWorkItemDiagramArtifact");
            if(artifact == null && create)
            {
                // The diagram artifact is named after its value holder and keeps the mapping's
                // template, which openWorkItemInternal later checks.
                artifact = (TransitNodeLink)artifactValue.createChild("EAWorkItemDiagramArtifact", artifactValue.getName());
                ArchiveSupport.insertMetaModelElement(artifactValue.getChildCollection(true), artifact, position);
                RelationUtil.addRelation(diagItem, null, artifact, null, false);
                artifact.setDiagramTemplate(template);
            }
            return artifact;
        } else
        if("FormArtifact_CommunicationPlanDirectoryRACIMatrix_DiagramToFormTemplate".equals(template))
            return null;
        if("FormArtifact_WorkPackageTable_DiagramToFormTemplate".equals(template))
            return null;
        String message = "[Enterprise Process] not yet support form artifact value \"" + questionnaire.getName() + "\"";
        Logger2.warn(message);
        return null;
    }

    /**
     * Unlike getOrCreateArtifact, this always creates a new artifact and appends it. Calling it
     * twice with the same arguments makes two artifacts, each related from the instance.
     */
    public static ModelElement2 addArtifact(Questionnaire questionnaire, ModelElement2 instance, String valueName, String type, 
            String name, Project repository)
    {
        EAWorkItemFormArtifactValueModel artifactValue = getArtifactValue(questionnaire, valueName);
        ModelElement2 artifact = artifactValue.createChild(type, name);
        ElementCollection artifacts = artifactValue.getChildCollection(true);
        artifacts.addMetaModelElement(artifact);
        RelationUtil.addRelation(instance, null, artifact, null, false);
        return artifact;
    }

    /**
     * Headless open of a form artifact with default flags and no default diagram type or
     * viewpoint; returns the diagram or null.
     */
    public static Diagram openWorkItemDiagram(EAProcessStepModel model, Questionnaire questionnaire, ModelElement2 item)
    {
        ItemMouseListener ml =  openWorkItemInternal(null, model, questionnaire, item, null, null, new ViewFlags(), false, true, false, null, null);
        return ml.getDiagram();
    }

    /**
     * Headless like openWorkItemDiagram, with the caller's flags deciding whether missing diagrams
     * may be created.
     */
    public static Diagram openWorkItemDiagramWithOptions(EAProcessStepModel model, Questionnaire questionnaire, ModelElement2 item, ViewFlags viewFlags)
    {
        ItemMouseListener ml =  openWorkItemInternal(null, model, questionnaire, item, null, null, viewFlags, false, true, false, null, null);
        return ml.getDiagram();
    }

    /**
     * The interactive form-artifact open. Whether the editor is editable, auto-open and the title
     * all come from the caller, and the result is whether the listener reports an opened item.
     */
    public static boolean openWorkItemArtifact(Component parent, EAProcessStepModel model, Questionnaire questionnaire, ModelElement2 item, String defaultDiagramId, 
            Viewpoint defaultViewpoint, ViewFlags options, boolean editable,
            boolean autoOpen, String title)
    {
        ItemMouseListener ml =  openWorkItemInternal(parent, model, questionnaire, item, defaultDiagramId, defaultViewpoint, options, true, editable, autoOpen, title, null);
        return ml.isOpened();
    }

    /**
     * Works like openItem but for form artifacts. It does no lock check and no copied-from sync,
     * and it takes the project from the step passed in. Rich text opens an editor, and diagram and
     * node links find or create a diagram. Transitions find or create a chart for the
     * communication plan template and otherwise a diagram typed from their definition.
     */
    private static ItemMouseListener openWorkItemInternal(Component parent, EAProcessStepModel model, Questionnaire questionnaire, ModelElement2 item, String defaultDiagramId, 
            Viewpoint defaultViewpoint, ViewFlags options, boolean showInDialog, boolean editable, boolean autoOpen, String title, OpenMode openMode)
    {
        DialogBuilder dialog = null;
        Diagram diagram = null;
        boolean isHandled = false;
        boolean diagramOpened = false;
        ElementId address = new ElementId(item.getAddress());
        Project repo = model.getModelRepository().getProject();
        ModelRepository currentModel = repo.getProjectModel();
        DiagramHolder diagrams = repo.getDiagramSet();
        if(item instanceof HtmlTextArtifact)
        {
            HtmlTextArtifact defItem = (HtmlTextArtifact)item;
            if(showInDialog)
                dialog = RichTextEditor.showRichTextEditor(parent, editable, model, defItem);
            isHandled = true;
        } else
        if(item instanceof TransitNodeLink)
        {
            TransitNodeLink defItem = (TransitNodeLink)item;
            String template = defItem.getDiagramTemplate();
            // These three templates always create a FreehandDiagram2 named after the artifact,
            // without asking the user.
            if("FormArtifact_ProjectBackgroundProblemStatementDiagram_DiagramToFormTemplate".equals(template) || "FormArtifact_ProjectDescriptionAndScopeProblemStatementDiagram_DiagramToFormTemplate".equals(template) || "FormArtifact_SolutionProblemStatementDiagram_DiagramToFormTemplate".equals(template))
            {
                String diagramId = defItem.getDiagramId();
                if(diagramId != null && diagramId.length() > 0)
                    diagram = diagrams.findDiagram(diagramId);
                if(diagram == null)
                    if(options.isSecondaryRule())
                    {
                        diagram = ArchiveSupport.createDiagram(diagrams, "FreehandDiagram2", defItem.getName(), options.isVersionRule());
                        diagram.setArtifactDiagram(true);
                        defItem.addSubDiagram(diagram);
                        diagram.setDiagramArtifactId(defItem.getId());
                        defItem.setDiagramId(diagram.getId());
                        if(defaultViewpoint != null)
                            diagram.setViewpointAddress(defaultViewpoint.getAddress());
                    } else
                    if(showInDialog)
                    {
                        String message = Messages.translate("No diagram created");
                        Dialogs.showMessage(parent, message);
                    }
            } else
            {
                String diagramId = defItem.getDiagramId();
                ViewpointHolder viewpoint = null;
                if(diagramId != null && diagramId.length() > 0)
                    diagram = diagrams.findDiagram(diagramId);
                if(diagram == null)
                    if(options.isSecondaryRule())
                    {
                        // The caller's default type comes first. With none, the interactive case
                        // asks the user in the diagram dialog. A headless call with no default
                        // leaves viewpoint null and creates nothing.
                        if(defaultDiagramId != null)
                        {
                            viewpoint = new ViewpointHolder(defaultDiagramId, defItem.getName());
                        } else
                        if(showInDialog)
                            viewpoint = DiagramDialog.showDiagramDialog(parent, defItem.getName(), null, true, true);
                        // With no viewpoint no diagram is made, so the item is not handled and no
                        // message is shown.
                        if(viewpoint != null)
                        {
                            diagram = ArchiveSupport.createDiagram(diagrams, viewpoint.getDiagramType(), viewpoint.getName(), options.isVersionRule());
                            diagram.setArtifactDiagram(true);
                            defItem.addSubDiagram(diagram);
                            diagram.setDiagramArtifactId(defItem.getId());
                            defItem.setDiagramId(diagram.getId());
                            if(defaultViewpoint != null)
                                diagram.setViewpointAddress(defaultViewpoint.getAddress());
                        }
                    } else
                    if(showInDialog)
                    {
                        String message = Messages.translate("No diagram created");
                        Dialogs.showMessage(parent, message);
                    }
            }
            if(diagram != null)
            {
                if(showInDialog)
                    ArchiveSupport.openDialog(diagram, address, null, autoOpen, title, openMode);
                diagramOpened = true;
                isHandled = true;
            }
        } else
        if(item instanceof DiagramNodeLink)
        {
            // Here a diagram node link is gated by the secondary rule, while openItem uses the
            // tertiary rule for it, and it is tied to the diagram through the plain artifact id.
            DiagramNodeLink defItem = (DiagramNodeLink)item;
            String diagramId = defItem.getDiagramId();
            ViewpointHolder viewpoint = null;
            if(diagramId != null && diagramId.length() > 0)
                diagram = diagrams.findDiagram(diagramId);
            if(diagram == null)
                if(options.isSecondaryRule())
                {
                    if(defaultDiagramId != null)
                    {
                        viewpoint = new ViewpointHolder(defaultDiagramId, defItem.getName());
                    } else
                    if(showInDialog)
                        viewpoint = DiagramDialog.showDiagramDialog(parent, defItem.getName(), null, true, true);
                    if(viewpoint != null)
                    {
                        diagram = ArchiveSupport.createDiagram(diagrams, viewpoint.getDiagramType(), viewpoint.getName(), options.isVersionRule());
                        diagram.setArtifactDiagram(true);
                        defItem.addSubDiagram(diagram);
                        diagram.setDiagramArtifactId(defItem.getId());
                        defItem.setDiagramId(diagram.getId());
                        if(defaultViewpoint != null)
                            diagram.setViewpointAddress(defaultViewpoint.getAddress());
                    }
                } else
                if(showInDialog)
                {
                    String message = Messages.translate("No diagram created");
                    Dialogs.showMessage(parent, message);
                }
            if(diagram != null)
            {
                if(showInDialog)
                    ArchiveSupport.openDialog(diagram, address, null, autoOpen, title, openMode);
                diagramOpened = true;
                isHandled = true;
            }
        } else
        if(item instanceof WorkItemTransition)
        {
            WorkItemTransition defItem = (WorkItemTransition)item;
            // Gated by the septenary rule and created with the hierarchy flag. It is scoped to the
            // questionnaire's id rather than the step's, and is otherwise configured like the
            // communication plan chart in openItem.
            if("FormArtifact_CommunicationPlanDirectoryRACIMatrix_DiagramToFormTemplate".equals(defItem.getDiagramTemplate()))
            {
                String template = defItem.getDiagramId();
                if(template != null && template.length() > 0)
                    diagram = diagrams.findDiagram(template);
                if(diagram == null)
                    if(options.isSeptenaryRule())
                    {
                        diagram = ArchiveSupport.createDiagram(diagrams, "ChartDiagram", defItem.getName(), options.isHierarchyRule());
                        diagram.setArtifactDiagram(true);
                        defItem.addSubDiagram(diagram);
                        // Transition diagrams record the artifact through the form artifact id,
                        // unlike the node links above.
                        diagram.setFormArtifactId(defItem.getId());
                        defItem.setDiagramId(diagram.getId());
                        if(defaultViewpoint != null)
                            diagram.setViewpointAddress(defaultViewpoint.getAddress());
                        ChartHeaderBuilder builder = new ChartHeaderBuilder(currentModel);
                        ((ChartDiagram)diagram).setScopeKind(2);
                        ((ChartDiagram)diagram).setScopePackageIds(new String[] {
                            questionnaire.getId()
                        });
                        ChartRelationshipSet chartType = ChartRelationships.getRaciSet(currentModel, true);
                        ((ChartDiagram)diagram).setRelationshipSetId(chartType.getId());
                        ((ChartDiagram)diagram).setAutoPopulate(true);
                        ((ChartDiagram)diagram).setRowHeaderWidth(150);
                        ((ChartDiagram)diagram).setColumnHeaderHeight(300);
                        Vector colItem = new Vector();
                        for(int i = 0; i < COMMUNICATION_PLAN_COLUMN_TYPES.length; i++)
                        {
                            TypeSpec spec = new TypeSpec(COMMUNICATION_PLAN_COLUMN_TYPES[i], false);
                            colItem.add(new ChartHeaderSpec(spec));
                        }

                        ChartHeaderSpec colSpec[] = (ChartHeaderSpec[])colItem.toArray(new ChartHeaderSpec[colItem.size()]);
                        HeaderBundle printSpec = builder.fromAddresses(((ChartDiagram)diagram).getColumnHeaderConfig(), colSpec);
                        String colAddress[] = printSpec.addresses;
                        String width[] = printSpec.subtypes;
                        ((ChartDiagram)diagram).setColumnHeaderConfig(colAddress);
                        ((ChartDiagram)diagram).setColumnHeaderOptions(width);
                        Vector rowItem = new Vector();
                        for(int i = 0; i < COMMUNICATION_PLAN_ROW_TYPES.length; i++)
                        {
                            TypeSpec spec = new TypeSpec(COMMUNICATION_PLAN_ROW_TYPES[i], false);
                            rowItem.add(new ChartHeaderSpec(spec));
                        }

                        ChartHeaderSpec rowSpec[] = (ChartHeaderSpec[])rowItem.toArray(new ChartHeaderSpec[rowItem.size()]);
                        HeaderBundle printRow = builder.fromAddresses(((ChartDiagram)diagram).getRowHeaderConfig(), rowSpec);
                        String rowAddress[] = printRow.addresses;
                        String rowWidth[] = printRow.subtypes;
                        ((ChartDiagram)diagram).setRowHeaderConfig(rowAddress);
                        ((ChartDiagram)diagram).setRowHeaderOptions(rowWidth);
                    } else
                    if(showInDialog)
                    {
                        String message = Messages.translate("No diagram created");
                        Dialogs.showMessage(parent, message);
                    }
            } else
            {
                String diagramId = defItem.getDiagramId();
                ViewpointHolder viewpoint = null;
                if(diagramId != null && diagramId.length() > 0)
                    diagram = diagrams.findDiagram(diagramId);
                if(diagram == null)
                    if(options.isSeptenaryRule())
                    {
                        // The diagram type is taken from the transition's definition first, then
                        // from the caller's default, and only then from the user.
                        TransitNode defn = defItem.getDefinition();
                        if(defn != null)
                            viewpoint = new ViewpointHolder(defn.getDiagramType(), defItem.getName());
                        else
                        if(defaultDiagramId != null)
                            viewpoint = new ViewpointHolder(defaultDiagramId, defItem.getName());
                        else
                        if(showInDialog)
                            viewpoint = DiagramDialog.showDiagramDialog(parent, defItem.getName(), null, true, true);
                        if(viewpoint != null)
                        {
                            diagram = ArchiveSupport.createDiagram(diagrams, viewpoint.getDiagramType(), viewpoint.getName(), options.isHierarchyRule());
                            diagram.setArtifactDiagram(true);
                            defItem.addSubDiagram(diagram);
                            diagram.setFormArtifactId(defItem.getId());
                            defItem.setDiagramId(diagram.getId());
                            // With a definition, its viewpoint and chart setting are used and the
                            // caller's default viewpoint is ignored, even when the definition has
                            // no viewpoint.
                            if(defn != null)
                            {
                                Viewpoint view = defn.getViewpoint();
                                if(view != null)
                                    diagram.setViewpointAddress(view.getAddress());
                                if(diagram instanceof ChartDiagram)
                                    applyChartSetting(diagram, defn.getChartSetting(), repo, currentModel);
                            } else
                            if(defaultViewpoint != null)
                                diagram.setViewpointAddress(defaultViewpoint.getAddress());
                        }
                    } else
                    if(showInDialog)
                    {
                        String message = Messages.translate("No diagram created");
                        Dialogs.showMessage(parent, message);
                    }
            }
            if(diagram != null)
            {
                if(showInDialog)
                    ArchiveSupport.openDialog(diagram, address, null, autoOpen, title, openMode);
                diagramOpened = true;
                isHandled = true;
            }
        }
        return new ItemMouseListener(diagramOpened, isHandled, dialog, diagram);
    }

    /**
     * Returns the first child of the value whose model type equals the given type and which has a
     * relation whose element is the very same object as the item. Elements are compared with ==,
     * not equals. It returns null when the collection is absent or empty or when nothing matches.
     */
    private static ModelElement2 findMatchingArtifact(EAWorkItemFormArtifactValueModel artifactValue, ModelElement2 item, String type)
    {
        ElementCollection artifacts = artifactValue.getChildCollection(false);
        if(artifacts == null || artifacts.isMetaModelElementEmpty())
        {
            return null;
        }
        ModelElement2 besides[] = artifacts.toMetaModelElementArray();
        for(int i = 0; i < besides.length; i++)
        {
            ModelElement2 artifact = besides[i];
            if(!type.equals(artifact.getModelType()))
                continue;
            ModelReferenceHolder holders[] = RelationUtil.getRelations(artifact);
            // Children with no relations cannot match and are skipped before the inner scan.
            if(holders == null || holders.length <= 0)
                continue;
            ModelReferenceHolder holderArray[] = holders;
            int holderCount = holderArray.length;
            for(int j = 0; j < holderCount; j++)
            {
                ModelReferenceHolder holder = holderArray[j];
                if(item == holder.getElement())
                    return artifact;
            }

        }

        return null;
    }

    /**
     * Uses the same visibility rules as updateButtons. The dialog opens only when the title or the
     * figure is visible, with both flags and the factory's source step passed on. It needs a
     * selected row, as editArtifact does.
     */
    final void editTitleFigure()
    {
        Object obj = ((ComboItem)artifactList.getList().getSelectedValue()).getValue();
        boolean titleVisible = false;
        boolean figureVisible = false;
        if(obj instanceof RevisionNodeLink)
        {
            RevisionNode node = ((RevisionNodeLink)obj).getDefinition();
            if(node != null)
            {
                titleVisible = node.getTitleVisible();
                figureVisible = node.getFigureVisible();
            } else
            {
                titleVisible = true;
                figureVisible = true;
            }
        } else
        if(obj instanceof TransitNodeLink)
        {
            TransitNode node1 = ((TransitNodeLink)obj).getDefinition();
            if(node1 != null)
            {
                titleVisible = node1.getTitleVisible();
                figureVisible = node1.getFigureVisible();
            } else
            {
                titleVisible = true;
                figureVisible = true;
            }
        } else
        if(obj instanceof DiagramNodeLink)
        {
            DiagramNode node2 = ((DiagramNodeLink)obj).getDefinition();
            if(node2 != null)
            {
                titleVisible = node2.isTitleVisible();
                figureVisible = node2.isFigureVisible();
            } else
            {
                titleVisible = true;
                figureVisible = true;
            }
        } else
        if(obj instanceof ArtifactElementR)
        {
            DefinitionTypeR type = ((ArtifactElementR)obj).getDefinition();
            if(type != null)
            {
                titleVisible = type.getTitleVisible();
                figureVisible = type.getFigureVisible();
            } else
            {
                titleVisible = true;
                figureVisible = true;
            }
        } else
        if(obj instanceof HtmlTextArtifact)
        {
            TimerElement timerElement = ((HtmlTextArtifact)obj).getDefinition();
            if(timerElement != null)
            {
                titleVisible = timerElement.getTitleVisible();
                figureVisible = timerElement.getFigureVisible();
            } else
            {
                titleVisible = true;
                figureVisible = true;
            }
        } else
        if(obj instanceof Questionnaire)
        {
            TransitionTarget target = ((Questionnaire)obj).getDefinition();
            if(target != null)
            {
                titleVisible = target.isTitleVisible();
                figureVisible = target.isFigureVisible();
            } else
            {
                titleVisible = true;
                figureVisible = true;
            }
        }
        if(titleVisible || figureVisible)
        {
            TitleFigureDialog.showTitleFigureDialog(editButton, model.getSource(), (ModelElement2)obj, titleVisible, figureVisible);
        }
    }

    /**
     * Candidates are the folder revision's definitions of six kinds, skipping those marked noUi
     * unless the environment flag is on. Definitions already used by a value are then removed.
     * Each remaining one gets a menu item with its own listener, and four free-form entries follow
     * when editing is allowed.
     */
    final void showAddMenu()
    {
        final JPopupMenu popup = new JPopupMenu();
        final Revision revision = model.getFolder();
        ArrayList candidates = new ArrayList();
        ElementCollection students = revision.getDefinitions(false);
        if(students != null && !students.isMetaModelElementEmpty())
        {
            ModelElement2 studentsArray[] = students.toMetaModelElementArray();
            for(int i = 0; i < studentsArray.length; i++)
            {
                ModelElement2 item = studentsArray[i];
                // The first test gates the whole chain. A definition that passes it but is none of
                // the six kinds is still dropped.
                if(EnvironmentFlags.getInstance().isEnabled() || !item.getModelPropertyAsBoolean("noUi"))
                    if(item instanceof RevisionNode)
                        candidates.add(item);
                    else
                    if(item instanceof TransitNode)
                        candidates.add(item);
                    else
                    if(item instanceof DiagramNode)
                        candidates.add(item);
                    else
                    if(item instanceof DefinitionTypeR)
                        candidates.add(item);
                    else
                    if(item instanceof TimerElement)
                        candidates.add(item);
                    else
                    if(item instanceof TransitionTarget)
                        candidates.add(item);
            }

        }
        // The removal pass is skipped when nothing was collected, and nothing is left to offer.
        if(!candidates.isEmpty())
        {
            ElementCollection existingValues = revision.getValues(false);
            if(existingValues != null && !existingValues.isMetaModelElementEmpty())
            {
                ModelElement2 studentsArray[] = existingValues.toMetaModelElementArray();
                for(int i = 0; i < studentsArray.length; i++)
                {
                    ModelElement2 student = studentsArray[i];
                    if(student instanceof RevisionNodeLink)
                        candidates.remove(((RevisionNodeLink)student).getDefinition());
                    else
                    if(student instanceof TransitNodeLink)
                        candidates.remove(((TransitNodeLink)student).getDefinition());
                    else
                    if(student instanceof DiagramNodeLink)
                        candidates.remove(((DiagramNodeLink)student).getDefinition());
                    else
                    if(student instanceof ArtifactElementR)
                        candidates.remove(((ArtifactElementR)student).getDefinition());
                    else
                    if(student instanceof HtmlTextArtifact)
                        candidates.remove(((HtmlTextArtifact)student).getDefinition());
                    else
                    if(student instanceof Questionnaire)
                        candidates.remove(((Questionnaire)student).getDefinition());
                }

            }
        }
        if(!candidates.isEmpty())
        {
            // Menu items keep the revision's definition order, each labelled through the factory's
            // list item for that definition.
            for(Iterator it = candidates.iterator(); it.hasNext();)
            {
                ModelElement2 item = (ModelElement2)it.next();
                if(item instanceof RevisionNode)
                {
                    RevisionNode definition = (RevisionNode)item;
                    ComboItem comboItem = model.createListItem(definition);
                    JMenuItem menuItem = new JMenuItem(comboItem.getLabel());
                    menuItem.addActionListener(new FolderCallback(this, revision, definition));
                    popup.add(menuItem);
                } else
                if(item instanceof TransitNode)
                {
                    TransitNode definition = (TransitNode)item;
                    ComboItem comboItem = model.createListItem(definition);
                    JMenuItem menuItem = new JMenuItem(comboItem.getLabel());
                    menuItem.addActionListener(new AddDiagramListener(this, revision, definition));
                    popup.add(menuItem);
                } else
                if(item instanceof DiagramNode)
                {
                    DiagramNode definition = (DiagramNode)item;
                    ComboItem comboItem = model.createListItem(definition);
                    JMenuItem menuItem = new JMenuItem(comboItem.getLabel());
                    menuItem.addActionListener(new BrowserState(this, revision, definition));
                    popup.add(menuItem);
                } else
                if(item instanceof DefinitionTypeR)
                {
                    DefinitionTypeR definition = (DefinitionTypeR)item;
                    ComboItem comboItem = model.createListItem(definition);
                    JMenuItem menuItem = new JMenuItem(comboItem.getLabel());
                    menuItem.addActionListener(new AddFileArtifactListener(this, revision, definition));
                    popup.add(menuItem);
                } else
                if(item instanceof TimerElement)
                {
                    TimerElement definition = (TimerElement)item;
                    ComboItem comboItem = model.createListItem(definition);
                    JMenuItem menuItem = new JMenuItem(comboItem.getLabel());
                    menuItem.addActionListener(new AddHtmlTextArtifactListener(this, revision, definition));
                    popup.add(menuItem);
                } else
                if(item instanceof TransitionTarget)
                {
                    TransitionTarget definition = (TransitionTarget)item;
                    ComboItem comboItem = model.createListItem(definition);
                    JMenuItem menuItem = new JMenuItem(comboItem.getLabel());
                    menuItem.addActionListener(new AddFormArtifactListener(this, revision, definition));
                    popup.add(menuItem);
                }
            }

        }
        // A separator goes in only when definition items are already in the popup.
        if(ArchiveSupport.isEditingAllowed())
        {
            if(popup.getComponentCount() > 0)
                popup.addSeparator();
            JMenuItem menuItem = new JMenuItem(Messages.translate("Diagram..."));
            menuItem.addActionListener(new BranchListener(this, revision));
            popup.add(menuItem);
            menuItem = new JMenuItem(Messages.translate("Text..."));
            menuItem.addActionListener(new EnterKeyAction(this, revision));
            popup.add(menuItem);
            menuItem = new JMenuItem(Messages.translate("Rich Text..."));
            menuItem.addActionListener(new RefreshTask(this, revision));
            popup.add(menuItem);
            menuItem = new JMenuItem(Messages.translate("File..."));
            menuItem.addActionListener(new ProjectMouseListener(this, revision));
            popup.add(menuItem);
        }
        // The popup opens at the Add button's left edge, just below it (x 0, y the button height),
        // and can be empty when no candidate remains and editing is not allowed.
        popup.show(addButton, 0, addButton.getHeight());
    }

    /**
     * Selects the given row and scrolls it into view. The row must be equal to one already in the
     * list, or the selection stays as it was.
     */
    void selectItem(ComboItem newItem)
    {
        artifactList.getList().setSelectedValue(newItem, true);
    }

    /**
     * After a Yes, each selected row of the six kinds is deleted from the model through
     * deleteFromUI(null) and then dropped from the list. Rows of any other kind stay in both.
     */
    final void removeSelected()
    {
        String title = Messages.translate("Remove");
        String message = Messages.translate("Item values will be removed and not undoable.\nAre you sure you want to remove selected items");
        // Only Yes proceeds. Any other result leaves every item in place.
        int choice = Dialogs.showConfirm(removeButton, message, title, JOptionPane.YES_NO_OPTION);
        if(choice == JOptionPane.YES_OPTION)
        {
            // getSelectedValues returns a new array, so dropping rows from the list model inside
            // the loop does not change which items are processed.
            Object items[] = artifactList.getList().getSelectedValues();
            int count = items.length;
            for(int i = 0; i < count; i++)
            {
                ComboItem item = (ComboItem)items[i];
                Object obj = item.getValue();
                if(obj instanceof RevisionNodeLink)
                {
                    ((RevisionNodeLink)obj).deleteFromUI(null);
                    listModel.removeElement(item);
                } else
                if(obj instanceof TransitNodeLink)
                {
                    ((TransitNodeLink)obj).deleteFromUI(null);
                    listModel.removeElement(item);
                } else
                if(obj instanceof DiagramNodeLink)
                {
                    ((DiagramNodeLink)obj).deleteFromUI(null);
                    listModel.removeElement(item);
                } else
                if(obj instanceof ArtifactElementR)
                {
                    ((ArtifactElementR)obj).deleteFromUI(null);
                    listModel.removeElement(item);
                } else
                if(obj instanceof HtmlTextArtifact)
                {
                    ((HtmlTextArtifact)obj).deleteFromUI(null);
                    listModel.removeElement(item);
                } else
                if(obj instanceof Questionnaire)
                {
                    ((Questionnaire)obj).deleteFromUI(null);
                    listModel.removeElement(item);
                }
            }

        }
    }

    /**
     * Clears first, so a reload never duplicates rows, then appends the factory's items in their
     * order.
     */
    private void reloadItems()
    {
        listModel.removeAllElements();
        ComboItem items[] = model.getItems(false);
        for(int i = 0; i < items.length; i++)
            listModel.addElement(items[i]);

    }

    /**
     * A chart diagram made for an artifact takes the artifact's chart setting: its code type, its
     * scope and its row and column headers.
     */
    private static void applyChartSetting(Diagram diagram, TransitChart configChart, Project repo, ModelRepository currentModel)
    {
        ChartDiagram chart = (ChartDiagram)diagram;
        // With no chart setting, the chart keeps what createDiagram gave it.
        if(configChart != null)
        {
            ChartRelationshipSet relationship = configChart.getChartType();
            if(relationship != null)
                chart.setRelationshipSetId(relationship.getId());
            chart.setScopeKind(2);
            // Scope package ids are the ids of the setting's scope elements, in order; an absent
            // or empty scope list still sets a zero-length array.
            ArrayList scopes = new ArrayList();
            ElementCollection scopeColl = configChart.getScopes(false);
            if(scopeColl != null && !scopeColl.isMetaModelElementEmpty())
            {
                ModelElement2 scopeItems[] = scopeColl.toMetaModelElementArray();
                for(int i = 0; i < scopeItems.length; i++)
                    scopes.add(scopeItems[i].getId());

            }
            chart.setScopePackageIds((String[])scopes.toArray(new String[scopes.size()]));
            IdMap idMap = new IdMap(repo, repo);
            ChartHeaderBuilder builder = new ChartHeaderBuilder(currentModel);
            ModelElementArray columns = configChart.getColumns(false);
            if(columns != null && !columns.isMetaModelElementEmpty())
            {
                Vector colItem = new Vector();
                MetaModelLink links[] = columns.getLinks();
                // Kind 0 adds a type spec with false, kind 1 looks an element up by name and maps
                // it, and kind 2 adds a type spec with true. Any other kind adds nothing. For
                // example, links of kinds 0, 3 and 1, where the kind-1 element is not found, give
                // one column.
                for(int i = 0; i < links.length; i++)
                    switch(links[i].getKind())
                    {
                    case 0:
                    {
                        TypeSpec spec = new TypeSpec(links[i].getTargetName(), false);
                        colItem.add(new ChartHeaderSpec(spec));
                        break;
                    }

                    case 1:
                    {
                        ModelElement2 item2 = currentModel.findElement(links[i].getTargetName());
                        if(item2 != null)
                        {
                            // An element the map turns into null is dropped from the headers.
                            ModelElement2 item3 = idMap.map(item2, false);
                            if(item3 != null)
                                colItem.add(new ChartHeaderSpec(item3));
                        }
                        break;
                    }

                    case 2:
                    {
                        TypeSpec spec = new TypeSpec(links[i].getTargetName(), true);
                        colItem.add(new ChartHeaderSpec(spec));
                        break;
                    }
                    }
                ChartHeaderSpec colSpec[] = (ChartHeaderSpec[])colItem.toArray(new ChartHeaderSpec[colItem.size()]);
                HeaderBundle printSpec = builder.fromAddresses(((ChartDiagram)diagram).getColumnHeaderConfig(), colSpec);
                String colAddress[] = printSpec.addresses;
                String width[] = printSpec.subtypes;
                ((ChartDiagram)diagram).setColumnHeaderConfig(colAddress);
                ((ChartDiagram)diagram).setColumnHeaderOptions(width);
            }
            // Rows follow the same three kinds. An absent or empty row list leaves the chart's row
            // headers as they were.
            ModelElementArray rows = configChart.getRows(false);
            if(rows != null && !rows.isMetaModelElementEmpty())
            {
                Vector rowItem = new Vector();
                MetaModelLink links[] = rows.getLinks();
                for(int i = 0; i < links.length; i++)
                    switch(links[i].getKind())
                    {
                    case 0:
                    {
                        TypeSpec spec = new TypeSpec(links[i].getTargetName(), false);
                        rowItem.add(new ChartHeaderSpec(spec));
                        break;
                    }

                    case 1:
                    {
                        ModelElement2 item2 = currentModel.findElement(links[i].getTargetName());
                        if(item2 != null)
                        {
                            ModelElement2 item3 = idMap.map(item2, false);
                            if(item3 != null)
                                rowItem.add(new ChartHeaderSpec(item3));
                        }
                        break;
                    }

                    case 2:
                    {
                        TypeSpec spec = new TypeSpec(links[i].getTargetName(), true);
                        rowItem.add(new ChartHeaderSpec(spec));
                        break;
                    }
                    }
                ChartHeaderSpec rowSpec[] = (ChartHeaderSpec[])rowItem.toArray(new ChartHeaderSpec[rowItem.size()]);
                HeaderBundle printRow = builder.fromAddresses(((ChartDiagram)diagram).getRowHeaderConfig(), rowSpec);
                String rowAddress[] = printRow.addresses;
                String rowWidth[] = printRow.subtypes;
                ((ChartDiagram)diagram).setRowHeaderConfig(rowAddress);
                ((ChartDiagram)diagram).setRowHeaderOptions(rowWidth);
            }
        }
    }

    /**
     * Checks the activity's detail step for a lock (with true) and shows the message instead of
     * the panel when it is locked. Otherwise it wraps a new panel in a DialogBuilder and shows it.
     */
    public static void showArtifactList(Component parent, EAProcessStepModel model, TimerEventRef activity, Project repository)
    {
        if(ArchiveSupport.isLocked(activity.getDetailStep(), true))
        {
            String message = Messages.translate("Not allow edit artifacts");
            Dialogs.showMessage(parent, message);
            return;
        } else
        {
            DialogBuilder dialog = DialogBuilder.create(parent, true, 2);
            dialog.setContent(new ArtifactListDialog(model, activity, repository));
            dialog.showDialog();
            return;
        }
    }

    /**
     * Puts a shape of the artifact definition on the diagram at the front (the form diagram just
     * opened), below the shapes already there, where the diagram shows none of it yet.
     */
    static void placeOnDiagram(ArtifactDefinition definition)
    {
        Diagram diagram = definition.getModelRepository().getDiagramHolder().getActiveDiagram();
        // Returns at once when no diagram is active, and when the definition already has a shape,
        // so a second call on the same diagram adds nothing once findElement sees the first shape.
        if(diagram == null || diagram.findElement(definition) != null)
            return;
        // Every existing child shape pushes the new one down 60 pixels. For example, with three
        // shapes already there, it lands at x 20, y = 20 + 3 × 60 = 200, sized 200 by 40.
        int below = diagram.getChildElements().length;
        ChildElement shape = diagram.createChildElement(definition.getModelType());
        shape.setModelElement(definition);
        shape.setBounds(20, 20 + below * 60, 200, 40);
    }

    /** An artifact was opened and may have changed: the project is marked modified. */
    void markModified()
    {
        // The mark goes on the factory's model, the same one the list rows come from.
        model.getModel().markModified();
    }

    // The roles (columns) and governance activities (rows) a new governance RACI chart lists.
    static final String RACI_COLUMN_ITEMS[] = {
        "Architecture Board", "CIO", "Enterprise Architect", "Business Architect", "Solution Architect", "Project Manager"
    };
    /**
     * Six rows, each becoming a new ChartItem child of the link, paired with the six columns
     * above.
     */
    static final String RACI_ROW_ITEMS[] = {
        "Define architecture principles", "Approve architecture work", "Maintain architecture repository",
        "Review architecture compliance", "Grant dispensations", "Manage architecture changes"
    };
    // A capability assessment matrix: the capabilities (rows) against their assessment (columns).
    static final String CAPABILITY_ASSESSMENT_COLUMN_ITEMS[] = {
        "Current Maturity", "Target Maturity", "Gap", "Priority"
    };
    /**
     * A single row type, so the capability chart's rows are elements of that type.
     */
    static final String CAPABILITY_ASSESSMENT_ROW_TYPES[] = {
        "AlvoTorCapability"
    };
    // A roadmap matrix: the work packages and deliverables (rows) against the plateaus (columns).
    static final String ROADMAP_COLUMN_TYPES[] = {
        "AlvoTorPlateau"
    };
    /**
     * Two row types, in this order, for the roadmap chart's rows.
     */
    static final String ROADMAP_ROW_TYPES[] = {
        "AlvoTorWorkPackage", "AlvoTorDeliverable"
    };
    // A communication plan matrix: the stakeholders (rows) against the communications (columns).
    static final String COMMUNICATION_PLAN_COLUMN_TYPES[] = {
        "EACommunication"
    };
    /**
     * One row type, shared by the communication plan chart in openItem and the one in
     * openWorkItemInternal.
     */
    static final String COMMUNICATION_PLAN_ROW_TYPES[] = {
        "EAStakeholder"
    };
    // The values of the three maturity factors (Goal, Organization, Strategy) at each stage.
    static final double CURRENT_STATUS_VALUES[] = { 2, 1, 1 };
    /**
     * Entry i belongs to factor i, so each of the three tables must keep three entries, matching
     * the three factors named in the maturity branch.
     */
    static final double MEDIUM_TERM_VALUES[] = { 3, 3, 2 };
    static final double LONG_TERM_VALUES[] = { 4, 4, 4 };
}
