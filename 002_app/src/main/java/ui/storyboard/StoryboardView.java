package ui.storyboard;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app.action.ToolManager;
import app.element.ViewElement;
import app.workitem.transit.StoryboardItem;

/**
 * A storyboard in a row of frames, one per item of its model (or per element given), selected one
 * at a time (onElementSelected) while the storyboard is in use (activate). An editable storyboard is
 * drawn on (the storyboard tool mode), another one only selected.
 */
public abstract class StoryboardView extends JPanel {

    private final StoryboardModel model;
    private final ViewElement[] elements;
    private final StoryboardOptions options;
    private final DefaultListModel<ViewElement> frames = new DefaultListModel<ViewElement>();
    private final JList<ViewElement> row = new JList<ViewElement>(frames);

    protected StoryboardView(StoryboardModel model, ViewElement[] elements, StoryboardOptions options) {
        super(new BorderLayout());
        this.model = model;
        this.elements = elements;
        this.options = options;
    }

    /** Lays the frames out in a row, from the elements given, else from the model's items. */
    public void initialize() {
        frames.clear();
        if (elements != null) {
            for (ViewElement element : elements) {
                frames.addElement(element);
            }
        } else {
            for (StoryboardItem item : model.getItems()) {
                frames.addElement(() -> item);
            }
        }
        row.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        row.setVisibleRowCount(1);
        row.setFixedCellWidth(options.getFrameWidth());
        row.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        row.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                String text = options.isShowNames() ? ((ViewElement) value).getItem().getName() : String.valueOf(index + 1);
                return super.getListCellRendererComponent(list, text, index, selected, focus);
            }
        });
        row.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && row.getSelectedValue() != null) {
                onElementSelected(row.getSelectedValue());
            }
        });
        add(BorderLayout.CENTER, new JScrollPane(row));
    }

    /** Selects the frame of the item; none where the storyboard does not show it. */
    public void select(StoryboardItem item) {
        for (int i = 0; i < frames.size(); i++) {
            if (frames.get(i).getItem() == item) {
                row.setSelectedIndex(i);
                return;
            }
        }
        row.clearSelection();
    }

    /** The item of the frame selected, or null. */
    public StoryboardItem getSelectedItem() {
        ViewElement selected = row.getSelectedValue();
        return selected != null ? selected.getItem() : null;
    }

    /** The storyboard is in use: its frames can be selected. */
    public void activate() {
        row.setEnabled(true);
    }

    public void deactivate() {
        row.setEnabled(false);
    }

    public int getToolMode() {
        return model.isEditable() ? ToolManager.STORYBOARD_MODE : ToolManager.SELECT_MODE;
    }

    public void dispose() {
        frames.clear();
        removeAll();
    }

    /** A frame was selected. */
    protected abstract void onElementSelected(ViewElement element);
}
