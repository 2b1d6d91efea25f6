/*
 * Renders each row of the web diagram list as one reused panel holding a scaled thumbnail and a
 * text label. It also acts as the thumbnail panel's source by passing each request to the owning
 * list view. Background tasks run on the list's executor, icons are cached in the list by diagram
 * ID, and a finished thumbnail is shown by asking the list to fire a change for that row. Every
 * call to getListCellRendererComponent resets the border, colors and content, because the same
 * panel paints every row in turn.
 */
package app.diagram.loader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

import app.style.Borders;
import app.util.UiScale;
import app.diagram.Diagram;

/**
 * A cell renderer for web diagrams list.
 */
public class DiagramCellRenderer extends JPanel
        implements ListCellRenderer, ThumbnailSource
{
    /**
     * Built once through UiScale, so the 120 by 80 preview follows the UI scale factor in use when
     * the class loads.
     */
    private static final Dimension previewSize =
        createSize(120, 80);

    /**
     * Grey background painted behind rows whose diagram type Diagram.isSupportedType rejects.
     */
    private static final Color unavailableBackground =
        new Color(0xD2, 0xD2, 0xD2);

    private static final Color borderColor =
        new Color(0xCC, 0xCC, 0xCC);

    private final JLabel textLabel;
    private final ThumbnailPanel preview;
    private final DiagramListView list;

    public DiagramCellRenderer(DiagramListView list)
    {
        this.list = list;
        preview = createPreview();
        textLabel = new JLabel();
        layoutCells();
    }

    private static Dimension createSize(int width, int height)
    {
        return UiScale.getInstance().createDimension(width, height);
    }

    private ThumbnailPanel createPreview()
    {
        ThumbnailPanel panel = new ThumbnailPanel(this);
        panel.setPreferredSize(previewSize);
        panel.setBorder(UiScale.getInstance().createLineBorder(borderColor));
        return panel;
    }

    private void layoutCells()
    {
        setLayout(createFlowLayout(FlowLayout.LEFT));
        add(preview);
        add(textLabel);
    }

    private static FlowLayout createFlowLayout(int align)
    {
        return UiScale.getInstance().createFlowLayout(align);
    }

    /**
     * Order matters: colors are applied before the content, so the unsupported-type background set
     * in updateContent replaces even the selection background.
     */
    @Override
    public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus)
    {
        updateBorder(cellHasFocus);
        applyColors(list, isSelected);

        updateContent(value);

        return this;
    }

    private void applyColors(JList list, boolean isSelected)
    {
        if (isSelected)
            applySelectedColors(list);
        else
            applyNormalColors(list);
    }

    private void applyNormalColors(JList list)
    {
        setBackground(list.getBackground());
        textLabel.setForeground(list.getForeground());
    }

    private void applySelectedColors(JList list)
    {
        setBackground(list.getSelectionBackground());
        textLabel.setForeground(list.getSelectionForeground());
    }

    private void updateContent(Object value)
    {
        // Any other value type leaves the label text and preview page from the previously painted
        // row in place.
        if (value instanceof DiagramListItem)
        {
            DiagramListItem item = (DiagramListItem)value;
            preview.setPage(item.getId2());
            textLabel.setText(item.getLabel());

            if (!Diagram.isSupportedType(item.getType2()))
                setBackground(unavailableBackground);
        }
    }

    private void updateBorder(boolean cellHasFocus)
    {
        setBorder(cellHasFocus
                ? UIManager.getBorder("List.focusCellHighlightBorder")
                : Borders.NO_FOCUS_BORDER);
    }

    /**
     * Thumbnail work goes to the list's single-thread executor, and the list drops it silently
     * once that executor has shut down.
     */
    @Override
    public void invokeLater(Runnable task)
    {
        list.execute(task);
    }

    @Override
    public int getPageCount()
    {
        return list.getDialogId();
    }

    /**
     * The page number is the diagram ID, and the list ignores IDs of zero or below as well as null
     * icons.
     */
    @Override
    public void putIcon(int page, Icon icon)
    {
        list.cacheIcon(page, icon);
    }

    @Override
    public Icon getIcon(int page)
    {
        return list.getCachedIcon(page);
    }

    /**
     * Makes the list fire an item change for the row with this diagram ID, so it repaints with the
     * cached icon; nothing happens if no row has that ID.
     */
    @Override
    public void refreshPage(int page)
    {
        list.selectById(page);
    }
}
