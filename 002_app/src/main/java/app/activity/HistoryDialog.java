/*
 * Shows one archived history of a process step: a note with the archive's creation time, and a
 * list of items built from the step, archive and project that can be opened for editing one at a
 * time. Each selection change re-evaluates whether Edit is enabled, and Edit opens the selected
 * element through ArtifactListDialog.openArchive. Every dialog or diagram opened that way is
 * remembered. When this dialog is released, the remembered dialogs that are still showing are
 * closed and each remembered diagram gets a revision-close listener. show builds the pane and
 * displays it through a DialogBuilder.
 */
package app.activity;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import app.archive.ArchiveSupport;
import app.archive.RevisionCloseMode;
import app.buttons.ButtonBar;
import app.context.AppContext;
import app.diagram.Diagram;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.layout.GridBagUtil;
import app.list.ComboItem;
import app.list.ComboItemRenderer;
import app.preferences.DiagramPreferences;
import app.project.Project;
import app.preferences.DatePreferences;
import app.style.Borders;
import app.style.ButtonBarStyle;
import app.elsatra.ContentProvider;
import app.edition.ProductInfo;
import app.workitem.transit.ArchiveElement;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;

public class HistoryDialog extends DialogBase implements ContentProvider {
    /**
     * Built from the product's version name and passed to openArchive on every edit.
     */
    private String archiveName;
    private ElementItemFactory historyModel;
    private ReorderableListModel listModel;
    private JList valueList;
    private JButton editButton;
    /**
     * Windows opened from this dialog; release empties both lists before it processes them, so
     * each entry is handled once.
     */
    private ArrayList<DialogBuilder> openDialogs = new ArrayList<DialogBuilder>();
    private ArrayList<Diagram> openDiagrams = new ArrayList<Diagram>();

    /**
     * The archive's timestamp must be a decimal string of epoch milliseconds; otherwise
     * Long.parseLong throws NumberFormatException and construction fails.
     */
    public HistoryDialog(EAProcessStepModel step, ArchiveElement archive, Project project) {
        String eaVersion = ProductInfo.getVersionName();
        archiveName = "EAArchive_" + eaVersion;

        historyModel = new ElementItemFactory(step, archive, project);
        listModel = new ReorderableListModel(historyModel);
        valueList = new JList(listModel);
        valueList.setCellRenderer(new ComboItemRenderer());
        // Every selection event, including intermediate ones while the selection is adjusting,
        // calls updateEditState.
        valueList.getSelectionModel().addListSelectionListener(new ValueSelectionListener(this));
        // create command buttons for value
        editButton = new JButton(Messages.get("Edit"));
        editButton.addActionListener(new EditActionListener(this));

        JButton closeButton = new JButton(Messages.get("Close"));
        closeButton.addActionListener(new CloseActionListener(this));
        // Close is registered as the dialog's cancel button, and a click also closes the dialog
        // through CloseActionListener.
        setCancelButton(closeButton);

        ButtonBar controlPanel = new ButtonBar();
        controlPanel.addButton(editButton);
        controlPanel.addButton(closeButton);
        controlPanel.applyStyle(ButtonBarStyle.DEFAULT);

        JTextArea historyDetail = new JTextArea();
        historyDetail.setLineWrap(true);
        historyDetail.setWrapStyleWord(true);
        // Disabled so the text cannot be edited or focused; the disabled colour equals the normal
        // foreground, and the background and font copy a label's, so it reads as a wrapping label.
        historyDetail.setEnabled(false);
        historyDetail.setDisabledTextColor(historyDetail.getForeground());
        historyDetail.setBackground(UIManager.getColor("Label.background"));
        historyDetail.setFont(UIManager.getFont("Label.font"));
        DatePreferences datePreferences = AppContext.getInstance().getDatePreferences();
        // The pattern is the date pattern, a space, then the time pattern; for example,
        // "yyyy/MM/dd" and "HH:mm" give "yyyy/MM/dd HH:mm".
        SimpleDateFormat formatter = new SimpleDateFormat(new StringBuffer(datePreferences.getDatePattern()).append(' ')
                .append(datePreferences.getTimePattern()).toString());
        historyDetail.setText(Messages.get("This history was created on {0}.\nSelect item below and edit it.",
                new String[] { formatter.format(new Date(Long.parseLong(archive.getTimestamp()))) }));
        historyDetail.setBorder(null);

        // create history panel
        JPanel historyPanel = new JPanel(new GridBagLayout());
        historyPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder(Messages.get("History")), Borders.PANEL_PADDING));
        GridBagUtil.add(historyPanel, historyDetail, 0, 0, true, false);
        GridBagUtil.reset();

        // panel for value
        Component valuePanel = createValuesPanel(Messages.get("Values"), valueList, editButton);

        JPanel closePanel = new JPanel();
        closePanel.setBorder(new EmptyBorder(10, 0, 0, 0));
        closePanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        closePanel.add(closeButton);

        // build layout
        setLayout(new BorderLayout(4, 4));
        add(historyPanel, BorderLayout.NORTH);
        add(valuePanel, BorderLayout.CENTER);
        add(closePanel, BorderLayout.SOUTH);

        setDialogTitle(Messages.get("History"));
        setDialogSize(600, 400);
        // The list is filled before the edit state is computed; with nothing selected yet, Edit
        // starts out disabled.
        reloadValues();
        updateEditState();
    }

    private Component createValuesPanel(String title, JList list, JButton editButton) {
        JPanel moveValuePanel = new JPanel();
        moveValuePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        moveValuePanel.add(editButton);

        JPanel valuePanel = new JPanel();
        valuePanel.setBorder(new CompoundBorder(new TitledBorder(title), new EmptyBorder(4, 4, 4, 4)));
        valuePanel.setLayout(new BorderLayout(4, 4));

        valuePanel.add(new JScrollPane(list), BorderLayout.CENTER);

        valuePanel.add(moveValuePanel, BorderLayout.SOUTH);

        return valuePanel;
    }

    /**
     * Reads a static preference flag on every call, so a change to it takes effect at the next
     * selection change.
     */
    private boolean canEdit() {
        return DiagramPreferences.editEnabled;
    }

    final void updateEditState() {
        updateEditButton(valueList, editButton);
    }

    /**
     * Edit is enabled only with exactly one selected value and the preference flag on; for
     * example, two selected values give length 2, and the button is disabled.
     */
    private void updateEditButton(JList list, JButton button) {
        boolean canEdit = canEdit();
        Object[] indices = list.getSelectedValues();
        if (indices != null && indices.length == 1) {
            button.setEnabled(canEdit);
        } else {
            button.setEnabled(false);
        }
    }

    final void editSelected() {
        editValue(historyModel, valueList, archiveName);
    }

    /**
     * Casts the selection without a null check; the Edit button is enabled only while exactly one
     * value is selected.
     */
    private void editValue(ElementItemFactory factory, JList list, String archiveName) {
        ComboItem item = (ComboItem) list.getSelectedValue();
        ModelElement2 element = (ModelElement2) item.getValue();

        // Opens the element under archiveName; the returned listener's dialog and diagram may each
        // be null, and only the non-null ones are tracked for release.
        ItemMouseListener listener = ArtifactListDialog.openArchive(list, factory.getSource(), element, archiveName);

        DialogBuilder dialog = listener.getDialog();
        if (dialog != null) {
            openDialogs.add(dialog);
        }

        Diagram d = listener.getDiagram();
        if (d != null) {
            openDiagrams.add(d);
        }
    }

    private void reloadValues() {
        refreshList(historyModel, listModel);
    }

    /**
     * Clears the model and re-adds every item from the factory in the order the factory returns
     * them.
     */
    private void refreshList(ElementItemFactory factory, ReorderableListModel model) {
        model.removeAllElements();

        // add items
        ComboItem[] items = factory.getItems(true);
        for (ComboItem item : items) {
            model.addElement(item);
        }
    }

    /**
     * Closes the opened dialogs that are still showing, then attaches a listener to every opened
     * diagram, and only after that calls the base release.
     */
    @Override
    protected void release() {
        {
            // Works on an array snapshot, and the list is cleared first, so changes to the list
            // while windows close cannot disturb the loop.
            DialogBuilder[] dialogs = openDialogs.toArray(new DialogBuilder[openDialogs.size()]);
            openDialogs.clear();
            for (int i = 0; i < dialogs.length; i++) {
                DialogBuilder dialog = dialogs[i];
                // Dialogs the user has already closed are skipped.
                if (dialog.isShowing()) {
                    dialog.closeWindow();
                }
            }
        }

        {
            Diagram[] diagrams = openDiagrams.toArray(new Diagram[openDiagrams.size()]);
            openDiagrams.clear();
            for (Diagram d : diagrams) {
                // Diagrams are not closed here; each one only gets a listener with the
                // CloseForNewRevision mode.
                ArchiveSupport.attachListener(d, RevisionCloseMode.CloseForNewRevision);
            }
        }

        super.release();
    }

    /**
     * Builds a fresh pane for the given step and archive and shows it; the result of showDialog is
     * ignored.
     */
    public static void show(Component c, EAProcessStepModel step, ArchiveElement archive, Project project) {
        DialogBuilder dialog = DialogBuilder.create(c, false, 2);

        HistoryDialog pane = new HistoryDialog(step, archive, project);
        dialog.setContent(pane);
        dialog.showDialog();
    }

}
