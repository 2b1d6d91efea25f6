/*
 * Collects the diagrams that hold a view of any given element into the list model, each once. The
 * first row is selected in advance and Open is enabled only when the list has rows. Open, the
 * default button, and a double click both go through openSelected, which closes the dialog with OK
 * and then opens the diagram through the project's diagram holder. Close ends the dialog with
 * CANCEL.
 */
package app.services;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app.dialog.DialogBase;
import app.diagram.Diagram;
import app.i18n.Translator;
import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelView;

/**
 * The diagrams of a project that show the given model elements (a shape or connector of one of
 * them lies on the diagram), each once, in the project's order; Open (or a double click) opens the
 * chosen one on the desktop and closes the dialog.
 */
public class DiagramListPanel extends DialogBase {

    private final Project project;
    private final DefaultListModel<Diagram> diagrams = new DefaultListModel<>();
    private final JList<Diagram> list = new JList<>(diagrams);
    private final JButton openButton;

    public DiagramListPanel(Project project, ModelElement2[] elements) {
        this.project = project;
        Translator translator = Translator.getInstance();
        setDialogTitle(translator.translate("Diagrams"));
        setDialogResizable(true);
        // A LinkedHashSet drops a diagram that appears again and keeps the order in which the
        // elements and their views are first seen.
        Set<Diagram> shown = new LinkedHashSet<>();
        for (ModelElement2 element : elements) {
            for (ModelView view : element.toModelViewArray()) {
                shown.add(view.getDiagramElement().getDiagram());
            }
        }
        for (Diagram diagram : shown) {
            diagrams.addElement(diagram);
        }
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Shows each diagram's name instead of the list's default toString text.
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected,
                    boolean focused) {
                return super.getListCellRendererComponent(l, ((Diagram) value).getName(), index, selected, focused);
            }
        });
        list.setVisibleRowCount(8);
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Any double click on the list opens the row that is selected at that moment.
                if (e.getClickCount() == 2) {
                    openSelected();
                }
            }
        });
        openButton = new JButton(translator.translate("Open"));
        openButton.addActionListener(e -> openSelected());
        JButton closeButton = new JButton(translator.translate("Close"));
        // The same button is set as the cancel button below, so dismissing the dialog also closes
        // it with CANCEL.
        closeButton.addActionListener(e -> close(CANCEL));
        setCancelButton(closeButton);
        setDefaultButton(openButton);
        // Selecting the first row means that Open, or Enter on the default button, works without
        // picking a row first.
        if (!diagrams.isEmpty()) {
            list.setSelectedIndex(0);
        }
        // With no diagrams there is nothing to open, so Open stays disabled.
        openButton.setEnabled(!diagrams.isEmpty());
        setLayout(new BorderLayout());
        add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(openButton);
        buttons.add(closeButton);
        add(buttons, BorderLayout.SOUTH);
    }

    @Override
    public Component getInitialFocusComponent() {
        // Focus starts on the list, so the arrow keys move the selection right away.
        return list;
    }

    /** Opens the chosen diagram on the desktop, and closes the dialog. */
    void openSelected() {
        Diagram diagram = list.getSelectedValue();
        // With no row selected nothing happens and the dialog stays open.
        if (diagram != null) {
            // The dialog closes before the diagram is opened on the desktop.
            close(OK);
            project.getDiagramHolder().openDiagram(diagram);
        }
    }
}
