package app.chooser;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.frame.DiagramFrame;
import app.view.Owner;

/**
 * The window of a diagram on the desktop: the diagram's editing surface in a scroll pane. It
 * follows the diagram's zoom, tells the diagram change listeners of the diagram's zoom, selection
 * and other changes, and shows the diagram's name in its title.
 */
class DiagramWindow extends DiagramFrame implements app.diagram.view.SamplePanelHost, app.editor.ShapeItem, app.priromex.EditorWindow, app.binding.ItemBinder, app.storyboard.StoryNode, app.canvas.CanvasEditor {

    final app.priromex.DiagramEditor surface;

    /** What the window shows of the diagram: the surface, or a chart or timeline of its own. */
    private final JComponent view;

    private final DiagramChangeListenerList listeners;

    /** Busy recording the surface's selection in the diagram: the diagram's "selection" is not taken back to the surface. */
    private boolean recording;

    private final PropertyChangeListener diagramListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            diagramChanged(e.getPropertyName(), e.getNewValue());
        }
    };

    /** Hears of a shape or connector selected on the surface and of the zoom changing. */
    private final app.event.DiagramEventAdapter events;

    DiagramWindow(Diagram diagram, DiagramChangeListenerList listeners, app.event.DiagramEventAdapter events, app.view.ViewProvider views) {
        super("", true, true, true, true);
        this.listeners = listeners;
        this.events = events;
        setDiagram(diagram);
        surface = diagram instanceof app.diagram.ModelDiagram ? new app.layout.model(diagram.getProject(), diagram) : "BusinessProcessDiagram".equals(diagram.getDiagramType()) ? new app.shapes.ProcessDiagram(diagram.getProject(), diagram) : new app.priromex.DiagramEditor(diagram.getProject(), diagram);
        surface.setZoom(diagram.getZoomRatio());
        surface.addPropertyChangeListener("selection", e -> {
            if (e.getNewValue() instanceof app.shape.SelectableItem) {
                events.itemSelected(new app.event.DiagramEvent(this, (app.shape.SelectableItem) e.getNewValue()));
            }
            // a shape or connector selected alone (a click) is the diagram's selected element too, as the explorers record it;
            // not selected again on the surface (selectShape), so that a group selected with it stays selected
            app.diagram.DiagramElement2 shape = e.getNewValue() instanceof app.priromex.Port ? ((app.priromex.Port) e.getNewValue()).getLink()
                    : e.getNewValue() instanceof app.priromex.SelectedShape ? ((app.priromex.SelectedShape) e.getNewValue()).getChildElement() : null;
            if (shape != null && surface.getSelection().getSelectedItems().size() == 1) {
                recording = true;
                try {
                    getDiagram().setSelectedElement(shape);
                } finally {
                    recording = false;
                }
            }
        });
        getContentPane().setLayout(new BorderLayout());
        // the view of the window's diagram, made by the workbench's view factory (ViewFactory)
        app.view.ItemView made = views.createView(this, true, true);
        view = made.getView();
        getContentPane().add(made.getComponent(), BorderLayout.CENTER);
        javax.swing.JToolBar bar = new javax.swing.JToolBar();
        bar.setFloatable(false);
        bar.add(surface.getView().getButton());
        app.priromex.DiagramBase palette = app.priromex.DiagramBase.forType(diagram.getDiagramType());
        if (palette != null) {
            bar.addSeparator();
            bar.add(palette.createPalette(surface));
        }
        if (surface instanceof app.layout.model) bar.add(((app.layout.model) surface).getLayoutAction());
        if (diagram.getRootElement(true) instanceof app.workitem.transit.EAPhaseModel) {
            // a phase's business process: its PERT chart made (or brought up to date) and opened
            bar.add(new javax.swing.AbstractAction(app.i18n.Messages.translate("PERT Chart")) {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    Diagram pert = new app.diagram.view.PertChartBuilder().createPertChart(DiagramWindow.this, getDiagram());
                    if (pert != null) pert.getDiagramHolder().openDiagram(pert);
                }
            });
        }
        if ("BusinessProcessDiagram".equals(diagram.getDiagramType())) {
            // the paths through the process, followed along its sequence flows (app.path)
            bar.add(new javax.swing.AbstractAction(app.i18n.Messages.translate("Paths")) {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    app.path.ProcessPaths.show(DiagramWindow.this, getDiagram());
                }
            });
        }
        getContentPane().add(bar, BorderLayout.NORTH);
        // an architecture diagram's name, renamed in place (double click, or Rename on a right click)
        if ("AlvoTorDiagram".equals(diagram.getDiagramType())) getContentPane().add(new app.raci.DiagramPanel(diagram), BorderLayout.SOUTH);
        setBounds(40, 40, 720, 480);
        diagram.addDiagramListener(diagramListener);
        surface.fireOpened();
        // a shape the diagram recorded as selected before its window opened (an element opened again) is selected on it, after the activation
        if (diagram.getSelectedElement() != null) javax.swing.SwingUtilities.invokeLater(() -> selectShape(diagram.presentationOf(diagram.getSelectedElement())));
        app.raci.DisplayOptionMenuController.install(diagram, surface);
        app.raci.ColumnActions.install(diagram, surface);
        if (view == surface) {
            // Show Sample / Open Reference over the top right corner of the diagram's visible part
            app.diagram.view.SampleReferencePanel buttons = new app.diagram.view.SampleReferencePanel(surface);
            surface.add(buttons);
            surface.setComponentZOrder(buttons, 0);
            ((JScrollPane) view.getParent().getParent()).getViewport().addChangeListener(e -> buttons.reposition());
        }
    }

    /** A diagram's sample is shown beside the diagram, in place of one shown before. */
    public void attachSample(app.diagram.view.PertSamplePanel samplePanel) {
        java.awt.Component shown = ((BorderLayout) getContentPane().getLayout()).getLayoutComponent(BorderLayout.EAST);
        if (shown != null) {
            getContentPane().remove(shown);
        }
        getContentPane().add(samplePanel, BorderLayout.EAST);
        getContentPane().revalidate();
    }

    public void detachSample(app.diagram.view.PertSamplePanel samplePanel) {
        getContentPane().remove(samplePanel);
        getContentPane().revalidate();
        getContentPane().repaint();
    }

    /**
     * Selects the figure of the diagram's shape alone on the surface, as a click on it does, once the
     * window's activation has named its diagram in the strip.
     */
    private void selectShape(app.diagram.DiagramElement2 shape) {
        javax.swing.SwingUtilities.invokeLater(() -> {
            app.priromex.SelectedShape figure = surface.figureOf(shape);
            surface.clearSelection();
            if (figure != null) surface.select(figure);
        });
    }

    private void diagramChanged(String property, Object value) {
        if (DiagramElement.ZOOM_LEVEL.equals(property)) {
            surface.setZoom(getDiagram().getZoomRatio());
            listeners.fireZoomChanged(this);
            events.viewChanged(new app.event.DiagramEvent(this, null));
        }
        else if ("selection".equals(property)) {
            listeners.fireSelectionChanged(this);
            if (!recording) selectShape((app.diagram.DiagramElement2) value);
        }
        else if ("zoomRatio".equals(property)) {
            // the same zoom change as zoomLevel, told as a factor: already followed above
        }
        else {
            updateFrame();
            listeners.fireModified(this);
        }
    }

    /** The window's editing surface. */
    public app.editor.DiagramCanvas getCanvas() {
        return surface;
    }

    /** The view shown, which an image of the diagram is made from. */
    @Override
    public JComponent getDiagramComponent() {
        return view;
    }

    @Override
    public String getDiagramId() {
        return getDiagram().getId();
    }

    @Override
    protected Owner getDiagramElement() {
        return surface;
    }

    /** The surface the window's diagram is edited on (ItemBinder). */
    public JComponent getSurface() {
        return surface;
    }

    public app.priromex.DiagramEditor getEditor() {
        return surface;
    }

    /** The window's canvas: its editing surface, laid out and drawn again on refresh. */
    public app.canvas.CanvasView getView() {
        return surface::refresh;
    }

    @Override
    public void onActivate() {
        surface.fireShown();
    }

    @Override
    public void onRefresh() {
        surface.refresh();
    }

    @Override
    public void releaseObserver() {
        getDiagram().removeDiagramListener(diagramListener);
    }
}
