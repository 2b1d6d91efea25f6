/*
 * Keeps a list of style handles in step with a style catalog and shows the selected handle in a
 * card preview, with a numbering check box. reload rebuilds the handles from the catalog,
 * paragraph styles first, selects the first one and calls refreshView, which fills the check box
 * and then calls updatePreview. importStyles loads a second catalog from a chosen .docx file and
 * lets the dialog pick styles through freshly wrapped handles. It then writes the picks back with
 * replaceStyles and reloads. Most fields are package-visible and shared with the listener classes
 * that receive the panel.
 */
package app.styles.importer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import app.i18n.Translator;
import app.pdfinfo.PdfSource;
import app.style.ParagraphStyle;
import app.style.StyleScope;
import app.style.TableStyle;
import app.style.TableStyleCatalog;

/**
 * The styles of the templates: the paragraph and table styles of a style catalog, each with its
 * preview; a paragraph style can be numbered. Import... takes the styles of a Word document into
 * the catalog, as the user chooses them in the style import dialog.
 */
public class StylePanel extends JPanel {

    /**
     * These card names must match the names the panes are added under in previewPanel, or show
     * picks nothing.
     */
    private static final String PARAGRAPH_CARD = "paragraph";
    private static final String TABLE_CARD = "table";

    private final TableStyleCatalog catalog;
    final StyleScope scope;
    /**
     * reload rebuilds this model from scratch, so handles held elsewhere go stale after each
     * reload or import.
     */
    final DefaultListModel<StyleHandle<?>> handles = new DefaultListModel<StyleHandle<?>>();
    final JList<StyleHandle<?>> listPanel = new JList<StyleHandle<?>>(handles);
    final JPanel previewPanel = new JPanel(new CardLayout());
    private final ParagraphPreviewModel paragraphPreview = new ParagraphPreviewModel();
    private final ParagraphPreviewPane paragraphPreviewPane = new ParagraphPreviewPane(paragraphPreview);
    private final TablePreviewLabel tablePreview = new TablePreviewLabel(true);
    final JCheckBox numbered;
    final JButton importButton;
    /** Set while the view is filled from the selected style, so its check box is not taken as a toggle. */
    boolean suppressed;
    /** Whether the focus goes back to focusComponent once the view is refreshed. */
    boolean focusRequested;
    /**
     * Defaults to the list, so a refresh with no other target gives focus back to the list.
     */
    Component focusComponent = listPanel;

    public StylePanel(TableStyleCatalog catalog, StyleScope scope) {
        super(new BorderLayout());
        this.catalog = catalog;
        this.scope = scope;
        Translator translator = Translator.getInstance();
        numbered = new JCheckBox(translator.translate("Numbered"));
        importButton = new JButton(translator.translate("Import..."));
        listPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Labels each row "name (Kind)" with the kind word translated; any style that is not a
        // TableStyle is labelled as a paragraph.
        listPanel.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
                StyleHandle<?> handle = (StyleHandle<?>) value;
                String kind = handle.getStyle() instanceof TableStyle ? "Table" : "Paragraph";
                return super.getListCellRendererComponent(list, handle.getName() + " (" + translator.translate(kind) + ")", index, selected, focused);
            }
        });
        listPanel.addListSelectionListener(e -> {
            // Skips the interim events of a drag or keyboard selection, and defers FocusRunnable
            // until the current event has been handled.
            if (!e.getValueIsAdjusting()) {
                SwingUtilities.invokeLater(new FocusRunnable(this));
            }
        });
        // Both listeners receive each click and get the panel itself, so they can read
        // selectedHandle, isChecked and suppressed.
        numbered.addActionListener(new ToggleActionListener(this));
        numbered.addActionListener(new UpdateActionListener(this));
        importButton.addActionListener(e -> chooseAndImport());
        previewPanel.add(paragraphPreviewPane, PARAGRAPH_CARD);
        previewPanel.add(tablePreview, TABLE_CARD);

        JPanel right = new JPanel(new BorderLayout());
        right.add(previewPanel, BorderLayout.CENTER);
        right.add(numbered, BorderLayout.SOUTH);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(importButton);
        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(listPanel), right), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // Runs last because refreshView reads numbered and both previews, which must exist by
        // then.
        reload();
    }

    StyleHandle<?> selectedHandle() {
        return listPanel.getSelectedValue();
    }

    boolean isChecked() {
        return numbered.isSelected();
    }

    /** The numbering marker of the previewed style follows its flag. */
    void perhapsNotifyMarkerPrefixObserver(ParagraphStyle style) {
        // An identity test: a style other than the one on show changes nothing, and a null flag
        // counts as not numbered.
        if (paragraphPreview.getParagraphStyle() == style) {
            paragraphPreviewPane.setMarkerPrefix(Boolean.TRUE.equals(style.getFlag()) ? "1. " : null);
        }
    }

    /** Fills the check box from the selected style (only a paragraph style is numbered), then the preview. */
    void refreshView() {
        StyleHandle<?> handle = selectedHandle();
        // A null selection or a table style counts as not a paragraph.
        boolean paragraph = handle != null && handle.getStyle() instanceof ParagraphStyle;
        suppressed = true;
        try {
            numbered.setEnabled(paragraph);
            // The cast runs only when paragraph is true, because && stops at a false left side.
            numbered.setSelected(paragraph && Boolean.TRUE.equals(((ParagraphStyle) handle.getStyle()).getFlag()));
        } finally {
            // Cleared in finally, so an exception while filling the box cannot leave later toggles
            // ignored.
            suppressed = false;
        }
        updatePreview();
    }

    /** Shows the selected style in its preview. */
    void updatePreview() {
        StyleHandle<?> handle = selectedHandle();
        CardLayout cards = (CardLayout) previewPanel.getLayout();
        if (handle != null && handle.getStyle() instanceof TableStyle) {
            tablePreview.setTableStyle((TableStyle) handle.getStyle());
            cards.show(previewPanel, TABLE_CARD);
        } else {
            // Any style that is not a table is cast to ParagraphStyle. With no selection the
            // paragraph preview gets null and no marker, so an empty list still shows the
            // paragraph card.
            ParagraphStyle style = handle == null ? null : (ParagraphStyle) handle.getStyle();
            paragraphPreview.setParagraphStyle(style);
            paragraphPreviewPane.setMarkerPrefix(style != null && Boolean.TRUE.equals(style.getFlag()) ? "1. " : null);
            cards.show(previewPanel, PARAGRAPH_CARD);
        }
    }

    private void chooseAndImport() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter(Translator.getInstance().translate("Word document") + " (*.docx)", "docx"));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            importStyles(chooser.getSelectedFile());
        }
    }

    /**
     * Takes the styles of the Word document into the catalog as the user chooses them; false when
     * nothing differs or the user cancels.
     */
    public boolean importStyles(File document) {
        // Reads the chosen document as a whole catalog; the second argument, false, is passed as
        // given.
        TableStyleCatalog incoming = TableStyleCatalog.load(new PdfSource(document, false));
        List<StyleHandle<ParagraphStyle>> paragraphs = new ArrayList<StyleHandle<ParagraphStyle>>();
        List<StyleHandle<TableStyle>> tables = new ArrayList<StyleHandle<TableStyle>>();
        // Wraps the current styles in new handles for the dialog, so the dialog's setStyle choices
        // land on these copies and not on the list's own handles.
        for (ParagraphStyle style : catalog.paragraphs()) {
            paragraphs.add(new StyleHandle<ParagraphStyle>(style));
        }
        for (TableStyle style : catalog.all()) {
            tables.add(new StyleHandle<TableStyle>(style));
        }
        // The raw StyleHandle arrays need the unchecked suppression. A null selection means the
        // dialog was cancelled.
        @SuppressWarnings("unchecked")
        ImportSelection selection = StyleImportDialog.importStyles(this, paragraphs.toArray(new StyleHandle[0]),
                incoming.paragraphs(), tables.toArray(new StyleHandle[0]), incoming.all(), scope);
        if (selection == null) {
            return false;
        }
        // Unwraps the chosen handles: a handle whose style the dialog replaced now gives the
        // imported version, and every other handle gives its stored style.
        ParagraphStyle[] keptParagraphs = new ParagraphStyle[selection.paragraphsToApply.length];
        for (int i = 0; i < keptParagraphs.length; i++) {
            keptParagraphs[i] = selection.paragraphsToApply[i].getStyle();
        }
        TableStyle[] keptTables = new TableStyle[selection.tablesToApply.length];
        for (int i = 0; i < keptTables.length; i++) {
            keptTables[i] = selection.tablesToApply[i].getStyle();
        }
        // Passes the incoming catalog along with the picks.
        catalog.replaceStyles(keptParagraphs, keptTables, incoming);
        reload();
        // Set before the deferred FocusRunnable runs, so that it sees the request.
        focusRequested = true;
        SwingUtilities.invokeLater(new FocusRunnable(this));
        return true;
    }

    private void reload() {
        handles.clear();
        for (ParagraphStyle style : catalog.paragraphs()) {
            handles.addElement(new StyleHandle<ParagraphStyle>(style));
        }
        for (TableStyle style : catalog.all()) {
            handles.addElement(new StyleHandle<TableStyle>(style));
        }
        // For an empty catalog nothing is selected, and refreshView then disables the check box
        // and blanks the preview.
        if (!handles.isEmpty()) {
            listPanel.setSelectedIndex(0);
        }
        refreshView();
    }
}
