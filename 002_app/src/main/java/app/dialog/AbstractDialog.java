package app.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.util.UiScale;

/**
 * A dialog's content built from parts: a header (title and description), the main panel and a
 * button panel, each made by the subclass. The arguments given to the constructor are handed to
 * the subclass (init) before any part is made, and the parts are made when the dialog is first
 * shown. OK and Cancel of the {@link DialogBuilder} call onOk and onCancel; the subclass closes
 * the dialog (closeDialog) once its input is accepted.
 * <p>
 * Subclasses override each step under one of several names; each name below hands on to the
 * next by default, so whichever one a subclass overrides is reached.
 */
public abstract class AbstractDialog extends DialogBase {

    /** The button options a dialog's content is built with: OK and Cancel. */
    protected static final int container = DialogBuilder.OK_CANCEL;
    protected static final int DEFAULT_BUTTONS = DialogBuilder.OK_CANCEL;
    protected static final int DEFAULT_CONTEXT = DialogBuilder.OK_CANCEL;
    protected static final int DEFAULT_OPTIONS = DialogBuilder.OK_CANCEL;
    protected static final int DEFAULT_OPTION_TYPE = DialogBuilder.OK_CANCEL;
    protected static final int DEFAULT_STYLE = DialogBuilder.OK_CANCEL;

    /** Where the dialog showing this content puts its OK and Cancel buttons. */
    private final JPanel footer = new JPanel(new FlowLayout(FlowLayout.RIGHT, UiScale.getInstance().scale(5), 0));

    private final String title;
    private String description;
    private JLabel descriptionLabel;
    private final int buttonOptions;
    private boolean built;
    private javax.swing.JButton primaryButton;

    protected AbstractDialog(String title, String description, int buttonOptions, Object[] params) {
        super();
        this.title = title;
        this.description = description;
        this.buttonOptions = buttonOptions;
        if (title != null) {
            setDialogTitle(title);
        }
        init(params);
    }

    public int getButtonOptions() {
        return buttonOptions;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    // --- arguments: init -> initParameters -> loadArguments -> applySettings -> initialize -> setParams -> initValues -> restoreState -> initArguments -> setArguments -> applyArguments -> setParameters -> initParams
    protected void init(Object[] params) { initParameters(params); }
    protected void initParameters(Object[] params) { loadArguments(params); }
    protected void loadArguments(Object[] params) { applySettings(params); }
    protected void applySettings(Object[] params) { initialize(params); }
    protected void initialize(Object[] params) { setParams(params); }
    protected void setParams(Object[] params) { initValues(params); }
    protected void initValues(Object[] params) { restoreState(params); }
    protected void restoreState(Object[] params) { initArguments(params); }
    protected void initArguments(Object[] params) { setArguments(params); }
    protected void setArguments(Object[] params) { applyArguments(params); }
    protected void applyArguments(Object[] params) { setParameters(params); }
    protected void setParameters(Object[] params) { initParams(params); }
    protected void initParams(Object[] params) { }


    // --- main panel: createContent -> createDialogPanel -> createMainPanel -> createMainContent -> createContentPanel -> buildContentPanel -> buildContent -> createContentPane -> buildPanel -> createTermTable
    protected Component createContent() { return createDialogPanel(); }
    protected Component createDialogPanel() { return createMainPanel(); }
    protected Component createMainPanel() { return createMainContent(); }
    protected Component createMainContent() { return createContentPanel(); }
    protected Component createContentPanel() { return buildContentPanel(); }
    protected Component buildContentPanel() { return buildContent(); }
    protected Component buildContent() { return createContentPane(); }
    protected Component createContentPane() { return buildPanel(); }
    protected Component buildPanel() { return createTermTable(); }
    protected Component createTermTable() { return null; }

    // --- header: createHeader -> createFilterPanel -> getHeaderComponent -> createHeaderComponent -> getHeader -> title and description
    protected Component createHeader() { return createFilterPanel(); }
    protected Component createFilterPanel() { return getHeaderComponent(); }
    protected Component getHeaderComponent() { return createHeaderComponent(); }
    protected Component createHeaderComponent() { return getHeader(); }

    protected Component getHeader() {
        if (description == null) {
            return null;
        }
        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        if (title != null) {
            JLabel t = new JLabel(title);
            t.setFont(t.getFont().deriveFont(java.awt.Font.BOLD));
            p.add(t);
        }
        descriptionLabel = new JLabel(description);
        p.add(descriptionLabel);
        p.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        return p;
    }

    // --- buttons and extras beside them: the builder's buttons unless these give a panel
    protected Component createButtonPanel() { return getButtonPanel(); }
    protected Component getButtonPanel() { return null; }
    protected Component getExtraPanel() { return null; }

    protected Component getFocusComponent() { return super.getInitialFocusComponent(); }

    @Override
    public Component getInitialFocusComponent() { return getFocusComponent(); }

    // --- OK: onOk -> okPressed -> applyChanges -> onApply -> onConfirm -> onPrimaryAction -> save -> apply -> okPerformed
    protected void onOk() { okPressed(); }
    protected void okPressed() { applyChanges(); }
    protected void applyChanges() { onApply(); }
    protected void onApply() { onConfirm(); }
    protected void onConfirm() { onPrimaryAction(); }
    protected void onPrimaryAction() { save(); }
    protected void save() { apply(); }
    protected void apply() { okPerformed(); }
    protected void okPerformed() { setResult(OK); }

    // --- Cancel: onCancel -> cancelPressed -> cancelChanges -> onSecondaryAction -> cancel -> cancelPerformed
    protected void onCancel() { cancelPressed(); }
    protected void cancelPressed() { cancelChanges(); }
    protected void cancelChanges() { onSecondaryAction(); }
    protected void onSecondaryAction() { cancel(); }
    protected void cancel() { cancelPerformed(); }
    protected void cancelPerformed() { setResult(CANCEL); }

    /** A further button's step (Apply, Reset, Export ...) that the subclass gives its work. */
    protected void applyPressed() { }
    protected void reset() { refreshView(); }
    protected void exportSelected() { }

    /** Shows the content anew after its values changed. */
    protected void refreshView() { updateView(); }

    protected void updateView() {
        revalidate();
        repaint();
    }

    /**
     * The button that accepts the dialog, which the builder shows as its OK button; a subclass may
     * name it before the dialog is built.
     */
    public javax.swing.JButton getPrimaryButton() {
        if (primaryButton == null) {
            primaryButton = new javax.swing.JButton(app.i18n.Messages.get("OK"));
        }
        return primaryButton;
    }

    /** The bar of OK and Cancel below the content; hidden, the content closes the dialog itself. */
    public JPanel getFooter() {
        return footer;
    }

    /** The OK button of the dialog showing this content. */
    public javax.swing.JButton getOkButton() {
        return builder != null ? builder.getOkButton() : null;
    }

    public void setDescription(String description) {
        this.description = description;
        if (descriptionLabel != null) {
            descriptionLabel.setText(description);
        }
    }

    public void initializeDialog() { buildParts(); }

    /** Makes the parts, once: header above, main panel in the middle, button panel below. */
    protected void buildParts() {
        if (built) {
            return;
        }
        built = true;
        setLayout(new BorderLayout(4, 4));
        Component header = createHeader();
        if (header != null) {
            add(header, BorderLayout.NORTH);
        }
        Component main = createContent();
        if (main != null) {
            add(main, BorderLayout.CENTER);
        }
        Component buttons = createButtonPanel();
        Component extra = getExtraPanel();
        if (buttons != null || extra != null) {
            JPanel south = new JPanel(new BorderLayout());
            if (extra != null) {
                south.add(extra, BorderLayout.WEST);
            }
            if (buttons != null) {
                south.add(buttons, BorderLayout.EAST);
            }
            add(south, BorderLayout.SOUTH);
        }
    }

}
