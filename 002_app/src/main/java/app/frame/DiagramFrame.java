package app.frame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import app.chooser.DiagramTab;
import app.diagram.Diagram;
import app.editor.Editor;
import app.project.Project;
import app.view.Owner;
import app.workitem.transit.ModelRepository;

/**
 * The base of the diagram windows: an internal frame of the main window's desktop that shows one
 * diagram. It passes the desktop's activation, deactivation and closing on to the life-cycle
 * methods that the windows override.
 */
public abstract class DiagramFrame extends JInternalFrame implements Editor, app.modeling.ModelingEditor, app.priromex.ElementWindow {

    /**
     * Property whose change asks the window to select a section; its value is the section name.
     */
    private static final String SECTION_PROPERTY = "selectSection";

    private Diagram diagram;

    private DiagramTab tab;

    private Component toolBar;

    private boolean dirty;
    private app.diagram.DiagramHandler handler;

    /** The options the window was last opened with (app.chooser.ElementLoader's loads). */
    private app.diagram.LoadOptions properties;

    protected DiagramFrame(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
        super(title, resizable, closable, maximizable, iconifiable);
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameActivated(InternalFrameEvent e) {
                activate();
            }

            @Override
            public void internalFrameDeactivated(InternalFrameEvent e) {
                deactivate();
            }

            @Override
            public void internalFrameClosing(InternalFrameEvent e) {
                onClose();
            }

            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                onFrameClosed();
                releaseFrame();
            }
        });
    }

    public Diagram getDiagram() {
        return diagram;
    }

    public void setDiagram(Diagram diagram) {
        this.diagram = diagram;
        setTitle(diagram != null ? diagram.getName() : "");
    }

    public void attachDiagram(Diagram diagram) {
        setDiagram(diagram);
    }

    public String getDiagramName() {
        return diagram != null ? diagram.getName() : null;
    }

    /**
     * The id of the diagram shown, or null while there is none.
     */
    public abstract String getDiagramId();

    public Project getProject() {
        ModelRepository repository = diagram != null ? diagram.getModelRepository() : null;
        return repository != null ? repository.getProject() : null;
    }

    public DiagramTab getTab() {
        return tab;
    }

    public void setTab(DiagramTab tab) {
        this.tab = tab;
    }

    /**
     * Shows the tool bar above the window's content.
     */
    public void registerToolBar(Component toolBar) {
        if (this.toolBar != null) {
            getContentPane().remove(this.toolBar);
        }
        this.toolBar = toolBar;
        getContentPane().add(toolBar, BorderLayout.NORTH);
    }

    /**
     * Shows the legend bar above the window's content.
     */
    public void setLegendBar(Component legendBar) {
        registerToolBar(legendBar);
    }

    public void addSectionChangeListener(PropertyChangeListener listener) {
        addPropertyChangeListener(SECTION_PROPERTY, listener);
        if (diagram != null) {
            diagram.addDiagramListener(sectionRelay);
        }
    }

    /** The diagram told to select a section (Diagram.performAction) asks its window to select it. */
    private final PropertyChangeListener sectionRelay = e -> {
        if (SECTION_PROPERTY.equals(e.getPropertyName())) {
            firePropertyChange(SECTION_PROPERTY, null, e.getNewValue());
        }
    };

    public boolean isCloseable() {
        return isClosable();
    }

    public boolean isDetachable() {
        return true;
    }

    /**
     * The component that shows the diagram.
     */
    public JComponent getContentComponent() {
        return getMainComponent();
    }

    public JComponent getMainComponent() {
        return (JComponent) getContentPane();
    }

    /**
     * Puts the content component back after it was shown elsewhere.
     */
    public void restoreContent() {
        restoreMainComponent();
    }

    public void restoreMainComponent() {
        JComponent main = getMainComponent();
        if (main.getParent() == null) {
            setContentPane(main);
        }
    }

    /**
     * The editor of the diagram shown, or null where the window has none. The windows with an
     * editor return it as the diagram editor (an owner of the diagram's views).
     */
    protected Owner getDiagramEditor() {
        return getDiagramElement();
    }

    protected Owner getDiagramElement() {
        return null;
    }

    /** The view the diagram is drawn on (what an image export paints), else the content. */
    public JComponent getDiagramComponent() {
        Owner editor = getDiagramEditor();
        return editor != null ? editor : getContentComponent();
    }

    /**
     * Marks the content out of date; it is refreshed when the window is next activated.
     */
    public void markDirty() {
        dirty = true;
    }

    public void refreshContent() {
        markDirty();
    }

    public void updateFrame() {
        if (diagram != null) {
            setTitle(diagram.getName());
        }
        revalidate();
        repaint();
    }

    /**
     * Called when the desktop activates the window: reloads the content marked out of date.
     */
    public void activate() {
        if (dirty) {
            dirty = false;
            reloadContent();
            onRefresh();
        }
        onActivate();
    }

    public void deactivate() {
        saveContent();
        onDeactivate();
    }

    protected void saveContent() {
    }

    protected void reloadContent() {
    }

    public void onActivate() {
    }

    protected void onDeactivate() {
    }

    public void onRefresh() {
    }

    protected void onClose() {
    }

    public void onFrameClosed() {
        releaseObserver();
    }

    public void releaseObserver() {
    }

    /**
     * Lets go of what the window holds once it is closed.
     */
    public void releaseFrame() {
        if (diagram != null) {
            diagram.removeDiagramListener(sectionRelay);
        }
        onDisposeFrame();
        cleanUp();
    }

    public void onDisposeFrame() {
    }

    /** Lets go of the window's content and tool bar once it is disposed. */
    protected void releaseResources() {
        getContentPane().removeAll();
        toolBar = null;
    }

    /** The handler that opens and draws the window's diagram; kept by the window while it is open. */
    public void addHandler(app.diagram.DiagramHandler handler) {
        this.handler = handler;
    }

    public app.diagram.LoadOptions getProperties() {
        return properties;
    }

    public void setProperties(app.diagram.LoadOptions properties) {
        this.properties = properties;
    }

    public Component getComponent() {
        return this;
    }

    /** A window opened only for a caller, never put on the desktop, is disposed; one on the desktop stays. */
    public void release() {
        if (getDesktopPane() == null && !isClosed()) {
            dispose();
        }
    }

    public void cleanUp() {
        tab = null;
    }
}
