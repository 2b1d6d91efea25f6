/*
 * Edits the copy mappings of one artifact element in a modal OK/Cancel dialog. createDialogPanel
 * turns the element's stored copy-from or copy-to mappings into a list of ArtifactSelection
 * entries that the grouping actions work on. okPressed compares that list with the stored
 * mappings: it creates pairs for new entries, updates matching ones and deletes stored mappings
 * that are no longer listed. Cancel closes the dialog without touching the archive. The copyFrom
 * flag picks the direction, the panel titles and the panel order throughout.
 */
package app.lanrarix;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app.archive.MappingUtil;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.selection.ArtifactSelection;
import app.style.Borders;
import app.style.ButtonBarStyle;
import app.workitem.transit.ModelRule;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitMappingList;
import app.layout.ConstraintsBuilder;
import app.swing.HtmlTextArea;
import app.workitem.ArtifactElement;

public class CopyConfigDialog extends AbstractDialog {

    /**
     * The element whose mappings are edited. It is shown in the fixed panel and passed as one end
     * of every pair that OK creates.
     */
    ArtifactElement source;
    ArtifactElement[] targets;
    /**
     * True edits mappings whose from-definitions are listed, with source titled To. False lists
     * the to-definitions and titles source From.
     */
    boolean copyFrom;

    /**
     * Set only by createDialogPanel, so updateButtons and getSelected must not run before the
     * panel is built.
     */
    JList elementList;
    DefaultListModel listModel;
    JButton editButton;
    private JButton addButton;
    JButton removeButton;

    /**
     * Display this dialog, and return the user's selection.
     */
    public static int showDialog(ArtifactElement source, ArtifactElement[] targets, boolean copyFrom, java.awt.Component parent) {
        // Prepare
        String title = copyFrom ? Messages.get("Configure Copy From") : Messages.get("Configure Copy To");

        // Create the dialog object
        DialogBuilder dialogBuilder = DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
        // The dialog is attached to the builder before buildParts runs. The width is fixed at 600,
        // and the height is taken from getDialogHeight after the parts are built. The int returned
        // is the builder's result for OK or Cancel.
        CopyConfigDialog dialog = new CopyConfigDialog(source, targets, copyFrom);
        dialogBuilder.setDialog(dialog);
        dialog.setDialogTitle(title);
        dialog.buildParts();
        dialog.setDialogSize(600, dialog.getDialogHeight());

        // Run
        return dialogBuilder.showDialog();
    }
    
    
    /**
     * Constructor for <code>CopyConfigDialog</code>.
     */
    private CopyConfigDialog(ArtifactElement source, ArtifactElement[] targets, boolean copyFrom) {
        // initParameters reads these back by index: source at 0, targets at 1 and copyFrom, boxed
        // to Boolean, at 2.
        super(null, null, DEFAULT_CONTEXT, new Object[] { source, targets, copyFrom });
    }


    /**
     * @see AbstractDialog#initParameters(java.lang.Object[])
     */
    @Override
    protected void initParameters(Object[] params) {
        super.initParameters(params);
        // Caller
        this.source = (ArtifactElement)params[0];
        this.targets = (ArtifactElement[])params[1];
        this.copyFrom = ((Boolean)params[2]).booleanValue();
    }


    /**
     * @see AbstractDialog#createDialogPanel()
     */
    @Override
    public Component createDialogPanel() {
        // Prepare
        String objectsTitle = null;
        String elementsTitle = null;
        // In copy-from mode the listed elements are the From side and the source is To. Copy-to
        // swaps the two titles.
        if (this.copyFrom) {
            objectsTitle = Messages.get("To");
            elementsTitle = Messages.get("From");
        } else {
            objectsTitle = Messages.get("From");
            elementsTitle = Messages.get("To");
        }

        // Components: Column: TM Objects
        JPanel panelTMObjects = new JPanel();
        panelTMObjects.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(objectsTitle), Borders.INNER_PADDING));
        String htmlText = this.source.getTitle();
        JTextArea txtObjects = HtmlTextArea.create(htmlText);

        // Components: Column b
        JPanel panelElementListAndButtons = new JPanel();
        panelElementListAndButtons.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(elementsTitle), Borders.INNER_PADDING));
        DefaultListModel listModel = new DefaultListModel();
        JList elementList = new JList(listModel);
        elementList.setCellRenderer(new GroupingCellRenderer(this));
        JScrollPane listScroll = new JScrollPane(elementList);
        JButton editButton = new JButton(Messages.get("Edit"));
        JButton addButton = new JButton(Messages.get("Add"));
        JButton deleteButton = new JButton(Messages.get("Remove"));

        // Assemble TM Objects panel
        GridBagLayout layoutGrouping = new GridBagLayout();
        panelTMObjects.setLayout(layoutGrouping);
        ConstraintsBuilder cb = new ConstraintsBuilder();
        cb.setWeightX(1.0);
        cb.fillHorizontal();
        layoutGrouping.setConstraints(txtObjects, cb.build());
        panelTMObjects.add(txtObjects);
        // Pinning the minimum to the preferred size keeps GridBagLayout from shrinking the source
        // text below its laid-out size when the dialog is narrow.
        panelTMObjects.setMinimumSize(panelTMObjects.getPreferredSize());

        // Assemble row b
        GridBagLayout layout2 = new GridBagLayout();
        panelElementListAndButtons.setLayout(layout2);
        ConstraintsBuilder cb2 = new ConstraintsBuilder();
        // Edit takes the spare horizontal weight and is anchored east, so it sits against Add. Add
        // and Remove take none, and the list takes all weight in both directions and fills it.
        cb2.setWeightX(1.0);
        cb2.setAnchor(GridBagConstraints.EAST);
        layout2.setConstraints(editButton, cb2.build());
        cb2.setAnchor(GridBagConstraints.WEST);
        cb2.setWeightX(.0);
        cb2.insets.setLeft(2);
        layout2.setConstraints(addButton, cb2.build());
        cb2.endRow();
        layout2.setConstraints(deleteButton, cb2.build());
        cb2.setWeightX(1.0);
        cb2.setWeightY(1.0);
        cb2.fillBoth();
        cb2.insets.setBottom(2);
        layout2.setConstraints(listScroll, cb2.build());
        panelElementListAndButtons.add(listScroll);
        panelElementListAndButtons.add(editButton);
        panelElementListAndButtons.add(addButton);
        panelElementListAndButtons.add(deleteButton);
        listScroll.setMinimumSize(listScroll.getPreferredSize());

        // Prepare
        this.elementList = elementList;
        this.listModel = listModel;
        this.editButton = editButton;
        this.addButton = addButton;
        this.removeButton = deleteButton;

        // Style
        ButtonBarStyle bmbrStyle = new ButtonBarStyle();
        bmbrStyle.add(editButton);
        bmbrStyle.add(addButton);
        bmbrStyle.add(deleteButton);
        bmbrStyle.apply();

        // Controller
        elementList.getSelectionModel().addListSelectionListener(new GroupingSelectionListener(this));
        addButton.addActionListener(new AddGroupingAction(this));
        editButton.addActionListener(new EditGroupingAction(this));
        removeButton.addActionListener(new RemoveGroupingAction(this));

        // Get transit mapping
        TransitMappingList ts = this.copyFrom ? this.source.getCopyFroms(false) : this.source.getCopyTos(false);
        if (ts != null && ts.metaModelElementCount() > 0) {
            for (TransitMapping m : ts.toTransitMappingArray()) {
                // Get source artifact and create selection
                ArtifactElement ta = null;
                // Copy-from lists each mapping's from-definition. Copy-to lists the to-definition
                // and skips hidden targets, so those never appear in the list.
                if (this.copyFrom) {
                    ta = (ArtifactElement)m.getFromDefinition();
                } else {
                    ta = (ArtifactElement)m.getToDefinition();
                    if (!ta.isVisible()) {
                        continue;
                    }
                }
                // Each selection takes the mapping's model types, generic model types and
                // baggage-owner relationship, which okPressed reads back from it.
                ArtifactSelection ams = new ArtifactSelection(ta);
                ams.setModelTypes(m.getFormToFormModelTypes());
                ams.setGenericModelTypes(m.getFormToFormGenericModelTypes());
                ams.setTransform(m.getBaggageOwnerRelationship());

                // Add to model and cache
                listModel.addElement(ams);
            }
        }
        // Nothing is selected yet, so getSelectedIndices is empty and getSelectedIndex is -1,
        // which leaves Edit and Remove disabled.
        this.updateButtons();

        // Construct panel
        JPanel panelSetup = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        panelSetup.setLayout(gbl);
        ConstraintsBuilder cb1 = new ConstraintsBuilder();
        cb1.setWeightX(1.0);
        cb1.fillHorizontal();
        cb1.endRow();
        gbl.setConstraints(panelTMObjects, cb1.build());
        gbl.setConstraints(panelElementListAndButtons, cb1.build());
        // Both panels end their rows and are stacked. Copy-from puts the list above the source
        // panel and copy-to puts it below, so the panels read from top to bottom in the direction
        // of copying.
        if (this.copyFrom) {
            panelSetup.add(panelElementListAndButtons);
            panelSetup.add(panelTMObjects);
        } else {
            panelSetup.add(panelTMObjects);
            panelSetup.add(panelElementListAndButtons);
        }
        return panelSetup;
    }

    
    /**
     * Edit needs exactly one highlighted row and Remove at least one; Add is always enabled. For
     * example, two highlighted rows give an index array of length 2, so Edit is off and Remove is
     * on.
     */
    private void updateButtons() {
        this.editButton.setEnabled(this.elementList.getSelectedIndices() != null
                && this.elementList.getSelectedIndices().length == 1);
        this.addButton.setEnabled(true);
        this.removeButton.setEnabled(this.elementList.getSelectedIndex() > -1);
    }
    

    /**
     * Get the current list of selected artifact elements.
     */
    final ArtifactSelection[] getSelected() {
        // Returns every entry of the list model in list order, whether highlighted or not. An
        // empty model yields an empty array.
        java.util.List list = new ArrayList();
        Object[] os = listModel.toArray();
        if (os != null) {
            for (Object o : os) {
                // The cast throws ClassCastException if the model ever holds anything other than
                // an ArtifactSelection.
                ArtifactSelection as = (ArtifactSelection)o;
                list.add(as);
            }
        }
        return (ArtifactSelection[])list.toArray(new ArtifactSelection[list.size()]);
    }


    /**
     * @see AbstractDialog#okPressed()
     */
    @Override
    protected void okPressed() {
        super.okPressed();

        // Get existing mappings
        java.util.Map ex = new HashMap();
        TransitMappingList ts = this.copyFrom ? this.source.getCopyFroms(false) : this.source.getCopyTos(false);
        if (ts != null && ts.metaModelElementCount() > 0) {
            for (TransitMapping m : ts.toTransitMappingArray()) {
                // Get source artifact and create selection
                ArtifactElement ta = null;
                if (this.copyFrom) {
                    ta = (ArtifactElement)m.getFromDefinition();
                } else {
                    ta = (ArtifactElement)m.getToDefinition();
                    // Hidden targets never enter ex, so the delete pass at the end leaves their
                    // mappings untouched.
                    if (!ta.isVisible()) {
                        continue;
                    }
                }

                // Add to cache
                ex.put(ta, m);
            }
        }

        // Process selected
        ArtifactSelection[] ass = getSelected();
        // With an empty list, control goes straight to the delete pass, so removing every row
        // deletes all visible mappings.
        if (ass == null || ass.length == 0) {
            // Nothing selected
        } else {
            // An entry whose artifact has a stored mapping updates it and is taken out of ex; an
            // entry with no stored mapping creates a new pair. For example, with A and B stored
            // and B and C listed, B is updated, C is created and A is deleted below.
            for (ArtifactSelection as : ass) {
                // Check if selected is in existing list
                TransitMapping tm = (TransitMapping)ex.get(as.artifact);

                // Get current settings
                String[] ftfModelElements = as.getModelTypes();
                String[] ftfGenericModelElements = as.getGenericModelTypes();
                Integer ftfModelCoverage = as.getModelWeight();
                Integer ftfGenericModelCoverage = as.getGenericWeight();
                ModelRule baggageRelation = as.getTransform();

                // Handle
                if (tm == null) {
                    // Does not exist - add to archive
                    if (this.copyFrom) {
                        // The listed artifact is passed first in copy-from mode and source first
                        // in copy-to mode, matching the From and To titles.
                        MappingUtil.createCopyPair(as.artifact, this.source, ftfModelElements, ftfGenericModelElements,
                                ftfModelCoverage, ftfGenericModelCoverage, baggageRelation);
                    } else {
                        MappingUtil.createCopyPair(this.source, as.artifact, ftfModelElements, ftfGenericModelElements,
                                ftfModelCoverage, ftfGenericModelCoverage, baggageRelation);
                    }
                } else {
                    // Does exist - update archive
                    MappingUtil.updateCopyPair(tm, ftfModelElements, ftfGenericModelElements, ftfModelCoverage,
                            ftfGenericModelCoverage, baggageRelation);

                    // Remove from cache
                    ex.remove(as.artifact);
                }
            }
        }

        // Delete remaining in cache which have been removed
        Iterator it = ex.values().iterator();
        // Only mappings whose artifacts no longer appear in the list remain in ex at this point.
        while (it.hasNext()) {
            TransitMapping tm = (TransitMapping)it.next();
            MappingUtil.deleteCopyPair(tm);
        }

        // The dialog closes only after every create, update and delete has been applied.
        super.closeDialog();
    }
    
  
    /**
	 * @see AbstractDialog#cancelPressed()
     */
    @Override
    protected void cancelPressed() {
        // Leaves the archive as it was loaded; entries added or removed in the list are discarded.
        super.cancelPressed();
        super.closeDialog();
    }

}
