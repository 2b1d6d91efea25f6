/*
 * Side panel listing a diagram's colour legend entries as ColorElementView rows, with an add
 * button beneath them. Rows come from two collections: the legends of the viewpoint returned by
 * getLegend and those of the legend holder selected through getEntry. The panel keeps one listener
 * on the diagram, one on the selected holder and one on that holder's legend collection; their
 * events lead to refresh, setColorElements or refreshEntries, and rebuild recreates every row.
 * dispose detaches the three listeners, and onDispose disposes and removes the rows.
 */
package app.priromex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import app.icon.SvgIconUtils;
import app.viewpoint.StrokeFactory;
import app.workitem.transit.ColorLegend;
import app.workitem.transit.ColorLegendCollection;
import app.workitem.transit.DiagramAddressHolder;
import app.workitem.transit.LegendHolder;
import app.workitem.transit.Viewpoint;
import v.ahw.AddIcon;
import app.i18n.Messages;

public class ColorLegendPanel extends ModelPanel {
    /**
     * Package-visible so LegendsPropertyListener can re-read its legends; null when the entry has
     * no holder.
     */
    LegendHolder selectedElement;

    private PropertyChangeListener selectedElementListener;

    private ColorLegendCollection colorElements;

    private app.workitem.transit.ElementCollectionListener colorElementsListener;

    /**
     * Starts false, so a false value from the constructor changes nothing and skips
     * refreshEntries.
     */
    private boolean legendEnabled;

    /**
     * Package-visible so AddButton and the two menu listeners can anchor popups and dialogs to it.
     */
    AddButton addButton;

    private PropertyChangeListener modelListener;

    public ColorLegendPanel(Callout callout, DiagramEditor container) {
        super(callout, container);

        // The holder and its collection listener are attached first, legend visibility is applied
        // next, and the add button is updated last, once both are known.
        setSelectedElement(getEntry().getLegendHolder(false));
        setLegendEnabled(container.isLegendVisible());

        updateAddButton();
    }

    @Override
    protected void initialize() {
        super.initialize();

        DiagramEditor diagram = getContainer();

        // Kept in a field so dispose can remove it from the diagram.
        modelListener = new DiagramPropertyListener(this);
        diagram.addPropertyChangeListener(modelListener);

        addButton = new AddButton(this);
        // The icon is 18 scaled units inside a 30 by 30 scaled box; onScaleChanged repeats the
        // same call so the sizes follow the zoom.
        addButton.setIcon(SvgIconUtils.applyDimension(new AddIcon(), IconDimensions.scaled(18), IconDimensions.scaled(18)), IconDimensions.scaled(30), IconDimensions.scaled(30));
        addButton.setText(Messages.localize("Add Color Element")); //$NON-NLS-1$
        addButton.setToolTipText(Messages.localize("Add Color Element"));

        ZoomablePanel zoomPanel = new ZoomablePanel(this);
        zoomPanel.setOpaque(false);
        zoomPanel.setLayout(new BorderLayout(0, 0));
        zoomPanel.add(addButton, "North");
        this.add(zoomPanel, "South");

        StrokeFactory.register(diagram.isSubLevelDiagram());
    }

    @Override
    protected void onScaleChanged(ModelPanel panel) {
        addButton.setIcon(SvgIconUtils.applyDimension(new AddIcon(), IconDimensions.scaled(18), IconDimensions.scaled(18)), IconDimensions.scaled(30),IconDimensions.scaled(30));
    }

    /**
     * Compares by reference, so passing the current holder does nothing. Otherwise the old
     * holder's listener is removed before the new one is attached, so at most one holder notifies
     * this panel, and the collection follows the new holder or is cleared for null.
     */
    private void setSelectedElement(LegendHolder selectedElement) {
        if (this.selectedElement != selectedElement) {
            if (this.selectedElement != null) {
                this.selectedElement.removePropertyChangeListener(selectedElementListener);
                selectedElementListener = null;
            }
            this.selectedElement = selectedElement;
            if (this.selectedElement != null) {
                selectedElementListener = new LegendsPropertyListener(this);
                this.selectedElement.addPropertyChangeListener(selectedElementListener);

                setColorElements(this.selectedElement.getColorLegends(false));
            }
            else {
                setColorElements((ColorLegendCollection)null);
            }
        }
    }

    /**
     * Also a reference check: only a different collection moves the listener and triggers refresh,
     * so re-reading the same collection after an unrelated change costs nothing.
     */
    void setColorElements(ColorLegendCollection colorElements) {
        if (this.colorElements != colorElements) {
            if (this.colorElements != null) {
                this.colorElements.removeMetaModelElementCollectionListener(colorElementsListener);
                colorElementsListener = null;
            }
            this.colorElements = colorElements;
            if (this.colorElements != null) {
                colorElementsListener = new ElementCollectionListener(this);
                this.colorElements.addMetaModelElementCollectionListener(colorElementsListener);
            }
            refresh();
        }
    }

    /**
     * Refreshes only on an actual change; callers that need the rows re-marked regardless call
     * refreshEntries themselves.
     */
    final void setLegendEnabled(boolean showLegend) {
        if (legendEnabled != showLegend) {
            legendEnabled = showLegend;
            refreshEntries();
        }
    }

    private boolean isLegendEnabled() {
        return legendEnabled;
    }

    @Override
    protected void onEntryPropertyChanged(Viewpoint entry, String propertyName, Object oldValue, Object newValue) {
        if ("colorLegends".equals(propertyName)) {
            refresh();
        }
    }

    @Override
    protected void onPropertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        // A new legend address means a different holder, so the holder and collection listeners
        // are swapped; any other property goes to the base handling.
        if ("legendAddress".equals(propertyName)) {
            setSelectedElement(getEntry().getLegendHolder(false));
        }
        else {
            super.onPropertyChange(evt);
        }
    }

    @Override
    public void setFastPaint(boolean fastPaint) {
        super.setFastPaint(fastPaint);
        updateAddButton();
    }

    /**
     * Checked in order: an existing legend always shows the panel; in fast paint it follows
     * isShownFor with true; with the legend shown and verbose set, it shows when isShownFor with
     * false holds or either collection has an entry; otherwise it is hidden.
     */
    @Override
    public boolean shouldBeVisible(boolean verbose) {
        Viewpoint entry = getLegend();
        boolean showLegend = isShowLegend();
        boolean fastPaint = isFastPaint();
        DiagramEditor diagram = getContainer();

        boolean visible;
        if (hasLegend(diagram)) {
            visible = true;
        }
        else if (fastPaint) {
            visible = isShownFor(diagram, true);
        }
        else if (showLegend && verbose) {
            if (isShownFor(diagram, false)) {
                visible = true;
            }
            else {
                ColorLegendCollection elements;
                if (entry != null) {
                    elements = entry.getColorLegends(false);
                }
                else {
                    elements = null;
                }
                // && binds tighter than ||, so this reads as: viewpoint list non-empty, or holder
                // list non-empty.
                visible = (elements != null) && (!elements.isMetaModelElementEmpty()) || (colorElements != null) && (!colorElements.isMetaModelElementEmpty());
            }
        }
        else {
            visible = false;
        }
        return visible;
    }

    /**
     * Sums both collections' sizes, counting a missing collection as zero; for example 4 viewpoint
     * entries and 5 holder entries give 9.
     */
    private int countElements() {
        int count = 0;
        Viewpoint entry = getLegend();

        ColorLegendCollection elements;
        if (entry != null) {
            elements = entry.getColorLegends(false);
        }
        else {
            elements = null;
        }
        if (elements != null) {
            count += elements.metaModelElementCount();
        }
        if (colorElements != null) {
            count += colorElements.metaModelElementCount();
        }
        return count;
    }

    /**
     * True only while the header holds no entry view, which decides on AddButton between the popup
     * and opening the editor directly.
     */
    @Override
    public boolean isReady() {
        HeaderPanel header = getHeader();

        Component[] components = header.getComponents();
        for (Component component : components) {
            if (component instanceof ColorElementView) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void rebuild() {
        // Disposes and removes the old rows first so old and new rows are never mixed; when the
        // panel is hidden, the header is simply left empty.
        onDispose();
        if (isVisible()) {
            HeaderPanel header = getHeader();

            ArrayList<ColorElementView> items = new ArrayList<ColorElementView>();

            Viewpoint entry = getLegend();
            if (entry != null) {
                ColorLegendCollection elements = entry.getColorLegends(false);
                if ((elements != null) && (!elements.isMetaModelElementEmpty())) {
                    DiagramEditor diagram = getContainer();
                    for (Iterator<ColorLegend> iterator = elements.metaModelElementIterator(); iterator.hasNext(); ) {
                        ColorLegend element = iterator.next();
                        items.add(new ColorElementView(diagram, element));
                    }
                }
            }
            if ((colorElements != null) && (!colorElements.isMetaModelElementEmpty())) {
                DiagramEditor diagram = getContainer();
                for (Iterator<ColorLegend> iterator = colorElements.metaModelElementIterator(); iterator.hasNext(); ) {
                    ColorLegend element = iterator.next();
                    items.add(new ColorElementView(diagram, element));
                }
            }
            // One column with a row per entry, viewpoint entries above holder entries; with no
            // entries, GridLayout(0, 1) is still valid because the column count is non-zero.
            header.setLayout(new GridLayout(items.size(), 1));

            for (final ColorElementView item : items) {
                header.add(item);
            }
        }
        // Runs even when hidden so the add button reflects the current count.
        updateAddButton();
    }

    /**
     * Marks each row: a row whose element's diagram address is the same object as the diagram's is
     * selected, and highlighted only while the legend is enabled; every other row is deselected
     * and unhighlighted.
     */
    final void refreshEntries() {
        DiagramEditor container = getContainer();
        HeaderPanel header = getHeader();
        boolean showLegend = isLegendEnabled();
        DiagramAddressHolder diagramAddress = container.getDiagramAddress();

        Component[] components = header.getComponents();
        for (Component component : components) {
            if (component instanceof ColorElementView) {
                ColorElementView entryPanel = (ColorElementView)component;
                if (diagramAddress == entryPanel.getColorElement().getDiagramAddress()) {
                    entryPanel.select();
                    entryPanel.setHighlighted(showLegend);
                }
                else {
                    entryPanel.deselect();
                    entryPanel.setHighlighted(false);
                }
            }
        }
    }

    private void updateAddButton() {
        boolean visible;
        // Shown only outside fast paint, when isShownFor with false holds and fewer than 10
        // entries exist in total; with 9 entries it shows, with 10 it hides.
        visible = (!isFastPaint()) && (isShownFor(getContainer(), false)) && (countElements() < 10);

        addButton.setVisible(visible);
    }

    /**
     * Draws each row into g at the row's offset within this panel; the finally block undoes the
     * translation so later rows and the caller see the original origin even if drawing throws.
     */
    public void paintElements(Graphics g) {
        HeaderPanel header = getHeader();
        Component[] components = header.getComponents();
        for (Component component : components) {
            if (component instanceof ColorElementView) {
                ColorElementView baseElement = (ColorElementView)component;
                Point point = SwingUtilities.convertPoint(baseElement, 0, 0, this);
                try {
                    g.translate(point.x, point.y);

                    baseElement.drawContent(g);
                }
                finally {
                    g.translate(-point.x, -point.y);
                }
            }
        }
    }

    /**
     * Removes the diagram listener before the base disposal, then the holder and collection
     * listeners; each is dropped only when both the target and its listener are set.
     */
    @Override
    public void dispose() {
        DiagramEditor diagram = getContainer();
        if ((diagram != null) && (modelListener != null)) {
            diagram.removePropertyChangeListener(modelListener);
            modelListener = null;
        }
        super.dispose();

        if ((selectedElement != null) && (selectedElementListener != null)) {
            selectedElement.removePropertyChangeListener(selectedElementListener);
            selectedElement = null;
            selectedElementListener = null;
        }
        if ((colorElements != null) && (colorElementsListener != null)) {
            colorElements.removeMetaModelElementCollectionListener(colorElementsListener);
            colorElements = null;
            colorElementsListener = null;
        }
    }

    @Override
    protected void onDispose() {
        // Disposes each row view, then empties the header of all components, rows or not.
        HeaderPanel header = getHeader();

        Component[] components = header.getComponents();
        for (Component component : components) {
            if (component instanceof ColorElementView) {
                ((ColorElementView)component).dispose();
            }
        }
        header.removeAll();
    }
}
