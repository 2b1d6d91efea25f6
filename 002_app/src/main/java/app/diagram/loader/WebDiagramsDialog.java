/*
 * Builds and runs the modal web diagram browser. showDiagrams fetches a dialog ID on a background
 * thread, then on the event thread either builds the dialog or reports an error. The dialog lays
 * out a list with Open, Import and Delete buttons plus OK and Cancel, and once its components
 * exist it loads the list on another thread. Through DiagramImportSink it collects imported
 * diagrams, which are activated after the dialog closes, and failed diagram types, which are
 * joined into one sorted message shown below the list.
 */
package app.diagram.loader;

import com.jidesoft.swing.MultilineLabel;
import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionListener;

import app.style.ButtonBarStyle;
import app.box.Dialogs;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.layout.ConstraintsBuilder;
import app.util.UiScale;
import app.diagram.Diagram;
import app.diagram.DiagramIcons;
import app.project.Project;

/**
 * A web diagrams selection dialog.
 */
public class WebDiagramsDialog extends DialogBase implements DiagramImportSink
{
    private JButton cancelButton;
    private JButton okButton;
    private JLabel titleLabel;
    /**
     * Dialog ID from the server, passed to the DiagramList and from there to every API call.
     */
    private final int id;
    private final Project source;
    /**
     * Kept so that a failure message label can be added to its South area later.
     */
    private JComponent contentPanel;
    /*package*/ DiagramList list;
    private JButton deleteButton;
    private JButton importButton;
    private JButton openButton;

    private WebDiagramsDialog(int id, Project source)
    {
        this.id = id;
        this.source = source;
        // Dialog properties are set first, then the content and button bar are built, and loading
        // starts last.
        initDialog();

        setLayout(new BorderLayout());

        add("Center", createContentPanel());
        add("South", createButtonBar());

        // Must follow createContentPanel, because ListLoader calls refresh on the list field that
        // createList assigns.
        startLoading();
    }

    private void startLoading()
    {
        new Thread(new ListLoader(this)).start();
    }

    private Component createContentPanel()
    {
        contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add("North", createTitleLabel());

        contentPanel.add("Center", createListArea());

        // Must run after createListArea, since the list is created there and would still be null
        // before it.
        titleLabel.setLabelFor(list);

        return contentPanel;
    }

    private Component createListArea()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        panel.add("Center", createList());

        panel.add("East", createButtonPanel());

        return panel;
    }

    private Component createButtonPanel()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        // Left gap of 4 scaled pixels between the list and the button column.
        panel.setBorder(createBorder(0, 4, 0, 0));

        ConstraintsBuilder constraints = createListConstraints();

        // Open and Import each move the constraints down one row after being added; Delete is
        // added last.
        addOpenButton(panel, constraints);
        addImportButton(panel, constraints);
        addDeleteButton(panel, constraints);

        return panel;
    }

    private void addDeleteButton(JComponent panel, ConstraintsBuilder constraints)
    {
        // Giving Delete all the spare vertical weight and a north anchor keeps the three buttons
        // packed at the top of the column.
        constraints.weighty = 1;
        constraints.anchor = GridBagConstraints.NORTH;
        panel.add(createDeleteButton(), constraints);
    }

    private JButton createDeleteButton()
    {
        deleteButton = new JButton(Messages.get("Delete"));
        // Each action button starts disabled, and updateButtons enables it when the selection
        // changes.
        deleteButton.setEnabled(false);
        deleteButton.setMnemonic('e');
        deleteButton.addActionListener(createDeleteListener());
        return deleteButton;
    }

    private ActionListener createDeleteListener()
    {
        return new DeleteClickListener(this);
    }

    /*package*/ void onDelete()
    {
        // Nothing is deleted unless the user answers Yes; closing the confirmation counts as No.
        if (confirmDeletion())
            deleteSelected();
    }

    private void deleteSelected()
    {
        list.deleteSelected();
    }

    private boolean confirmDeletion()
    {
        return Dialogs.showConfirm(SwingUtilities.getRoot(this),
                Messages.get("Delete selected diagrams?"),
                Messages.get("Confirm Delete"),
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    private void addImportButton(JComponent panel, ConstraintsBuilder constraints)
    {
        panel.add(createImportButton(), constraints);
        constraints.nextRow();
    }

    private JButton createImportButton()
    {
        importButton = new JButton(Messages.get("Import"));
        importButton.setEnabled(false);
        importButton.setMnemonic('i');
        importButton.addActionListener(createImportListener());
        return importButton;
    }

    private ActionListener createImportListener()
    {
        return new ImportClickListener(this);
    }


    /*package*/ void onImport()
    {
        // Clears anything left from an earlier import, so only diagrams added during this
        // showSelected call are counted.
        clearPending();

        list.showSelected();

        // Checked as soon as showSelected returns, so the dialog closes only if at least one
        // diagram reached addPending by then.
        if (!pendingImports.isEmpty())
        {
            closeDialog();
            // Activation is queued on the event thread after the close, so the imported diagrams
            // are activated once the dialog is gone.
            SwingUtilities.invokeLater(createImportCompletionTask());
        }
    }

    private Runnable createImportCompletionTask()
    {
        return new ImportCompletedTask(this);
    }

    /*package*/ void onImportCompleted()
    {
        for (Diagram diagram : pendingImports)
            diagram.activate();
        // Cleared after activation so that the same diagrams are not activated again.
        clearPending();
    }

    private void clearPending()
    {
        pendingImports.clear();
    }

    private void addOpenButton(JComponent panel, ConstraintsBuilder constraints)
    {
        panel.add(createOpenButton(), constraints);
        constraints.nextRow();
    }

    private JButton createOpenButton()
    {
        openButton = new JButton(Messages.get("Open"));
        openButton.setEnabled(false);
        openButton.setMnemonic('p');
        openButton.addActionListener(createOpenListener());
        return openButton;
    }

    private ActionListener createOpenListener()
    {
        return new OpenClickListener(this);
    }

    /*package*/ void onOpen()
    {
        list.openSelected();
    }

    private static ConstraintsBuilder createListConstraints()
    {
        ConstraintsBuilder constraints = new ConstraintsBuilder();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1;
        // Every cell is in column 0 and stretches across the full width of the column, so all
        // three buttons are the same width.
        constraints.fill = GridBagConstraints.HORIZONTAL;

        final int offset = 2;
        // Insets are 0 above, 2 on each side and 4 below.
        constraints.setInsets(0, offset, 4, offset);

        return constraints;
    }

    private Component createList()
    {
        list = new DiagramList(this, id, source);
        // Every selection change calls updateButtons.
        list.addListSelectionListener(createSelectionListener());
        return new JScrollPane(list);
    }

    private ListSelectionListener createSelectionListener()
    {
        return new SelectionListener(this);
    }

    /*package*/ void updateButtons()
    {
        int selectionCount = list.getSelectedCount();
        // Open and Delete need at least one selected row.
        openButton.setEnabled(selectionCount > 0);

        // Import additionally needs every selected diagram to be of a supported type.
        importButton.setEnabled(list.canDeleteAll());
        deleteButton.setEnabled(selectionCount > 0);
    }

    private Component createTitleLabel()
    {
        titleLabel = new JLabel(Messages.get("Diagrams: "));
        titleLabel.setDisplayedMnemonic('d');
        return titleLabel;
    }

    private Component createButtonBar()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        panel.add(createOkButton());
        panel.add(createCancelButton());

        // Runs after both buttons are created, since it reads the okButton and cancelButton
        // fields.
        alignButtons();

        return panel;
    }

    private void alignButtons()
    {
        ButtonBarStyle buttonBar = new ButtonBarStyle();
        buttonBar.setButtons(new JComponent[] {okButton, cancelButton});
        buttonBar.apply(ButtonBarStyle.DEFAULT);
    }

    private Component createOkButton()
    {
        okButton = new JButton(Messages.get("OK"));
        okButton.setMnemonic('o');
        okButton.addActionListener(createOkListener());
        setOkButton(okButton);
        return okButton;
    }

    private Component createCancelButton()
    {
        cancelButton = new JButton(Messages.get("Cancel"));
        cancelButton.setMnemonic('c');
        cancelButton.addActionListener(createCancelListener());
        setCancelButton(cancelButton);
        return cancelButton;
    }

    private ActionListener createOkListener()
    {
        return new OkClickListener(this);
    }

    private ActionListener createCancelListener()
    {
        return new CancelClickListener(this);
    }

    /*package*/ void onOk()
    {
        setDialogResult(0);
        closeDialog();
    }

    /*package*/ void onCancel()
    {
        setDialogResult(2);
        closeDialog();
    }

    private void initDialog()
    {
        setDialogModality(2);
        setDialogResizable(true);
        setDialogTitle(Messages.get("Web Diagrams"));
        setDialogSize(580, 500);
    }

    /**
     * A public static interface to show this dialog. The web diagram list is
     * requested in a background thread before the dialog is shown.
     * @param parent   parent component of this dialog
     * @param source   project the diagrams are requested for
     */
    public static void showDiagrams(Component parent, Project source)
    {
        // The ID request runs off the event thread; the dialog or the error is then shown through
        // invokeLater.
        new Thread(new FetchDialogTask(parent, source)).start();
    }

    /*package*/ static void fetchAndShow(Component parent, Project source)
    {
        // Still on the background thread; only the result is handed to the event thread.
        final int id = DiagramApi.initProject(source);
        SwingUtilities.invokeLater(
                new ShowDialogOrErrorTask(parent, id, source));
    }

    /*package*/ static void showOrError(Component parent, int id, Project source)
    {
        // An ID of zero or below means the request failed.
        if (id > 0)
            showDialog(parent, id, source);
        else
            Dialogs.showMessage(parent,
                    Messages.get("Failed to request web diagram list from server."),
                    Messages.get("Error"),
                    JOptionPane.ERROR_MESSAGE);
    }

    private static void showDialog(Component parent, int id, Project source)
    {
        DialogBuilder builder = DialogBuilder.create(parent, true);
        // Nothing is shown when DialogBuilder.create returns null.
        if (builder != null)
        {
            builder.setContent(new WebDiagramsDialog(id, source));
            builder.display();
        }
    }

    /**
     * Diagrams imported during the current onImport, in the order they arrived.
     */
    private final Collection<Diagram> pendingImports = new ArrayList<Diagram>(50);
    private MultilineLabel messageLabel = null;
    /**
     * Null between import batches; created on the first failure and reset to null by showFailures.
     */
    private List<String> failedNames = null;

    public void addPending(Diagram diagram)
    {
        pendingImports.add(diagram);
    }

    public void addFailedDiagram(WDDiagramDTO dto)
    {
        if (dto != null)
        {
            ensureFailedNames();
            // Records the display name of the diagram's type, not of the diagram itself, so three
            // failed diagrams of one type give a single entry.
            addFailedName(Messages.get(DiagramIcons.getInstance().getDisplayName(dto.getType())));
        }
    }

    private void addFailedName(String name)
    {
        if (!failedNames.contains(name))
            failedNames.add(name);
    }

    private void ensureFailedNames()
    {
        if (failedNames == null)
            failedNames = new ArrayList<String>(10);
    }

    public void showFailures()
    {
        if (failedNames != null)
        {
            updateMessage();
            // Reset after the message is built, so the next batch starts from an empty list while
            // the label and its text stay on screen.
            failedNames = null;
        }
    }

    private void updateMessage()
    {
        // Always true when reached through addFailedDiagram, which adds a name before the list can
        // be shown.
        if (!failedNames.isEmpty())
        {
            sortFailed();

            ensureMessageLabel();
            updateMessageText();
        }
    }

    private void updateMessageText()
    {
        // One name uses the fixed single-name pattern; otherwise the pattern is built to match the
        // count.
        if (failedNames.size() == 1)
            messageLabel.setText(buildSingleMessage());
        else
            messageLabel.setText(buildMultipleMessage());
    }

    private String buildMultipleMessage()
    {
        // For sorted names A, B and C the pattern becomes "{0}, {1} and {2} cannot be imported."
        // and the names array holds A, B, C in the same order as the placeholders.
        StringBuilder builder = new StringBuilder();
        Collection<String> names = new ArrayList<String>(failedNames.size());

        appendFirst(builder, names);

        appendMiddle(builder, names);

        appendLast(builder, names);

        builder.append(" cannot be imported.");
        return Messages.format(builder.toString(), names.toArray(new String[names.size()]));
    }

    private void appendLast(StringBuilder builder, Collection<String> names)
    {
        final int last = failedNames.size() - 1;
        builder.append(" and ");
        appendIndexed(builder, names, last);
    }

    private void appendIndexed(StringBuilder builder, Collection<String> names, int index)
    {
        // Each placeholder's index equals the name's position in the sorted list, and that name is
        // appended to the names array in the same order.
        builder.append("{").append(index).append("}");
        names.add(failedNames.get(index));
    }

    private void appendMiddle(StringBuilder builder, Collection<String> names)
    {
        final int n = failedNames.size();
        // With two names the loop does not run, giving "{0} and {1}".
        for (int i = 1; i < n - 1; i++)
        {
            builder.append(", ");
            appendIndexed(builder, names, i);
        }
    }

    private void appendFirst(StringBuilder builder, Collection<String> names)
    {
        appendIndexed(builder, names, 0);
    }

    private String buildSingleMessage()
    {
        String name = failedNames.get(0);
        return Messages.format("{0} cannot be imported.", new String[] { name });
    }

    private void ensureMessageLabel()
    {
        // The label is created and added to the content panel once, then reused by later calls,
        // which only change its text.
        if (messageLabel == null)
        {
            messageLabel = new MultilineLabel();
            messageLabel.setBorder(createBorder(5, 0, 5, 0));
            contentPanel.add("South", messageLabel);
        }
    }

    private static Border createBorder(int top, int left, int bottom, int right)
    {
        return UiScale.getInstance().createEmptyBorder(top, left, bottom, right);
    }

    private void sortFailed()
    {
        // Sorts alphabetically by natural string order before the placeholders are numbered, so
        // the message lists the names in that order.
        if (failedNames.size() > 1)
            Collections.sort(failedNames);
    }
}
