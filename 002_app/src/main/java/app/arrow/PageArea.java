package app.arrow;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.diagram.FishboneDocument;
import app.i18n.Messages;
import app.ui.BaseComponent;
import app.undo.UndoTransaction;
import app.workitem.transit.FishboneCategoryModel;
import app.workitem.transit.PageModel;

/**
 * The page of a fishbone diagram: the spine, the head at its end naming the problem, and a bone
 * (FishboneComponent) per category, above and below the spine in turn, from the head backwards,
 * each with its causes. It follows the diagram: categories added, removed and moved, the problem
 * renamed. A right click on the page offers "Add Category".
 */
class PageArea extends BaseComponent implements DiagramContext {
    private static final int MARGIN = 20;
    private static final int GAP = 30;
    /** The bones' rise over their run. */
    private static final double SLOPE = 1.6;

    private final ZoomPane host;
    private final ProblemHead head;
    private final Map<FishboneCategoryModel, FishboneComponent> categories = new LinkedHashMap<>();
    private final ArrowPainter spinePainter = new ArrowPainter();
    private FishboneDocument document;
    private int spineY;
    private int spineStart;
    private int spineEnd;
    private final PropertyChangeListener documentListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            if ("children".equals(e.getPropertyName()) || "problem".equals(e.getPropertyName())) {
                refresh();
            }
        }
    };
    private final PropertyChangeListener categoryListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            if ("position".equals(e.getPropertyName())) {
                refresh();
            }
        }
    };

    PageArea(ZoomPane host) {
        this.host = host;
        setLayout(null);
        head = new ProblemHead(this);
        add(head);
        PageModel page = host.getPageSettings();
        document = page != null ? page.getDocument() : null;
        if (document != null) {
            document.addPropertyChangeListener(documentListener);
        }
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showMenu(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showMenu(e);
            }
        });
        syncCategories();
    }

    private void showMenu(MouseEvent e) {
        if (e.isPopupTrigger() && isEditable()) {
            JPopupMenu menu = new JPopupMenu();
            JMenuItem add = new JMenuItem(Messages.get("Add Category"), app.icons.Icons.ADD);
            add.addActionListener(event -> addCategory());
            menu.add(add);
            menu.show(this, e.getX(), e.getY());
        }
    }

    /** Adds a category at the back of the spine, as one undoable step, and opens its name for editing. */
    FishboneCategoryModel addCategory() {
        UndoTransaction transaction = new UndoTransaction();
        FishboneCategoryModel category;
        try {
            transaction.begin();
            category = document.createCategory(Messages.get("Category"));
        } finally {
            transaction.end();
        }
        refresh();
        return category;
    }

    String getProblem() {
        return host.getDocumentName();
    }

    void setProblem(String problem) {
        UndoTransaction transaction = new UndoTransaction();
        try {
            transaction.begin();
            host.setDocumentName(problem);
        } finally {
            transaction.end();
        }
    }

    /** The category views, in the order of the categories along the spine. */
    List<FishboneComponent> getCategoryViews() {
        return new ArrayList<>(categories.values());
    }

    /** A view per category of the diagram: the new made, the gone dropped. */
    private void syncCategories() {
        List<FishboneCategoryModel> models = document != null ? document.getCategories() : new ArrayList<>();
        for (FishboneCategoryModel model : new ArrayList<>(categories.keySet())) {
            if (!models.contains(model) || model.isDeleted()) {
                FishboneComponent view = categories.remove(model);
                model.removePropertyChangeListener(categoryListener);
                view.detach();
                view.dispose();
                remove(view);
            }
        }
        Map<FishboneCategoryModel, FishboneComponent> ordered = new LinkedHashMap<>();
        for (FishboneCategoryModel model : models) {
            FishboneComponent view = categories.get(model);
            if (view == null) {
                view = FishboneComponent.create(model, this);
                model.addPropertyChangeListener(categoryListener);
                add(view);
            }
            ordered.put(model, view);
        }
        categories.clear();
        categories.putAll(ordered);
    }

    public void refresh() {
        syncCategories();
        revalidate();
        repaint();
        host.revalidate();
        host.repaint();
    }

    /** The problem was renamed: the head is measured and the page laid out again. */
    public void resetContent() {
        refresh();
    }

    /** The diagram's window closed: the page stops following the diagram and lets its views go. */
    public void updateContent() {
        if (document != null) {
            document.removePropertyChangeListener(documentListener);
        }
        for (Map.Entry<FishboneCategoryModel, FishboneComponent> entry : categories.entrySet()) {
            entry.getKey().removePropertyChangeListener(categoryListener);
            entry.getValue().detach();
            entry.getValue().dispose();
        }
    }

    public void invalidateContent() {
        invalidate();
        repaint();
    }

    private int scaled(int value) {
        return (int) (value * getZoom());
    }

    /**
     * Places the head, then the categories from the head backwards: the first above the spine, the
     * second below it, the third above behind the first, and so on; the spine runs under them all.
     * Each pair of categories takes the room of the wider one.
     */
    private Dimension arrange(boolean place) {
        List<FishboneComponent> views = getCategoryViews();
        Dimension headSize = head.getPreferredSize();
        int above = headSize.height / 2;
        int below = headSize.height / 2;
        // each bone measured with its spine point at 0, 0
        List<Rectangle> extents = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            FishboneComponent view = views.get(i);
            view.setOrientation(i % 2 == 0 ? Orientation.TOP : Orientation.BOTTOM);
            Rectangle r = view.getBoundsAt(0, 0, this);
            r = r != null ? r : new Rectangle();
            extents.add(r);
            above = Math.max(above, -r.y);
            below = Math.max(below, r.y + r.height);
        }
        int[] slotX = new int[views.size()];
        int back = 0;
        for (int i = 0; i < views.size(); i += 2) {
            int slotWidth = extents.get(i).width;
            if (i + 1 < views.size()) {
                slotWidth = Math.max(slotWidth, extents.get(i + 1).width);
            }
            slotX[i] = -back;
            if (i + 1 < views.size()) {
                slotX[i + 1] = -back;
            }
            back += slotWidth + scaled(GAP);
        }
        int margin = scaled(MARGIN);
        int originX = margin + back;
        spineY = margin + above;
        spineStart = margin;
        spineEnd = originX + scaled(GAP);
        // each bone's spine point goes back on the spine, measured only or placed
        for (int i = 0; i < views.size(); i++) {
            Rectangle r = views.get(i).getBoundsAt(originX + slotX[i], spineY, this);
            if (place && r != null) {
                views.get(i).setBounds(r);
                views.get(i).doLayout();
            }
        }
        if (place) {
            head.setBounds(spineEnd, spineY - headSize.height / 2, headSize.width, headSize.height);
        }
        return new Dimension(spineEnd + headSize.width + margin, spineY + below + margin);
    }

    @Override
    public Dimension getPreferredSize() {
        return isPreferredSizeSet() ? super.getPreferredSize() : arrange(false);
    }

    @Override
    public void doLayout() {
        arrange(true);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                g2.scale(getZoom(), getZoom());
                spinePainter.paint(g2, spineStart / getZoom(), spineY / getZoom(), spineEnd / getZoom(), spineY / getZoom());
            } finally {
                g2.dispose();
            }
        }
    }

    // ---- DiagramContext: what the categories ask of the page

    public JComponent getCanvas() {
        return this;
    }

    public JLayeredPane getLayeredPane() {
        return host.getContentLayer();
    }

    public double getZoom() {
        return host.getZoom();
    }

    public boolean isEditable() {
        return host.isEditable();
    }

    public double getZoom2() {
        return SLOPE;
    }

    /** A category dropped its selected place: the page lays the categories out again. */
    public void categoryDeselected(FishboneComponent category) {
        revalidate();
        repaint();
    }
}
