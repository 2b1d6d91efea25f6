package app.diagram.actions;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import app.diagram.Diagram;

/**
 * The recent list of a recent-diagrams panel: a row per diagram of its preview, with when it was
 * last opened, the last opened first (the rows are read on the panel's background thread). Choosing
 * a row selects the diagram's tile in the preview.
 */
public class gridHelper extends JPanel {

    /** A row: the diagram and the text shown for it. */
    static final class Row {
        final Diagram diagram;
        final String text;

        Row(Diagram diagram, String text) {
            this.diagram = diagram;
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    private final ExecutorService service;
    private final DefaultListModel<Row> rows = new DefaultListModel<>();
    private final JList<Row> list = new JList<>(rows);
    private RecentDiagramsPanel panel;
    private boolean selecting;

    public gridHelper(ExecutorService service) {
        super(new BorderLayout());
        this.service = service;
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(e -> {
            Row row = list.getSelectedValue();
            if (!selecting && row != null && panel != null) {
                PreviewSelector selector = panel.getPreview().getSelector();
                selector.setSelectedItem(selector.itemOf(row.diagram));
            }
        });
        add(new JScrollPane(list), BorderLayout.CENTER);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (panel == null && getParent() instanceof RecentDiagramsPanel) {
            panel = (RecentDiagramsPanel) getParent();
            panel.getPreview().getSelector().addPropertyChangeListener("items", e -> fill());
            fill();
        }
    }

    /** Reads the rows of the preview's diagrams on the background thread and shows them. */
    private void fill() {
        PreviewSelector selector = panel.getPreview().getSelector();
        ProjectBrowserModel[] items = selector.items != null ? selector.items.clone() : new ProjectBrowserModel[0];
        ViewContextHolder context = panel.getContext();
        Runnable read = () -> {
            java.util.List<Row> read2 = new java.util.ArrayList<>();
            for (ProjectBrowserModel item : items) {
                if (item instanceof DiagramPreviewItem) {
                    Diagram diagram = ((DiagramPreviewItem) item).getDiagram();
                    read2.add(new Row(diagram, diagram.getName() + "  " + formatTime(context.getOpenTime(diagram))));
                }
            }
            SwingUtilities.invokeLater(() -> {
                rows.clear();
                read2.forEach(rows::addElement);
                PreviewItem selected = selector.getSelectedItem();
                select(selected instanceof DiagramPreviewItem ? ((DiagramPreviewItem) selected).getDiagram() : null);
            });
        };
        try {
            service.submit(read);
        } catch (RejectedExecutionException closed) {
            read.run();
        }
    }

    /** Selects the diagram's row (none for null). */
    void select(Diagram diagram) {
        selecting = true;
        try {
            list.clearSelection();
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).diagram == diagram) {
                    list.setSelectedIndex(i);
                    list.ensureIndexIsVisible(i);
                }
            }
        } finally {
            selecting = false;
        }
    }

    /** The rows shown, in order. */
    int getRowCount() {
        return rows.size();
    }

    String getRowText(int index) {
        return rows.get(index).text;
    }

    /** A time of today as its hour and minute, an earlier one with its date; "" for none (0). */
    public static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm").format(new Date(time));
    }
}
