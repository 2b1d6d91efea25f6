package app.priromex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import app.util.Logger2;

/**
 * The base of the workbench's own windows (not diagram windows) in the desktop: the desktop's
 * events reach the window's life-cycle methods (shown, activated, deactivated, closed, iconified,
 * restored), selecting it gives its main component the focus, and it may show a link bar
 * (ShowLinkPanel), which is cancelled when the window is left.
 */
public abstract class BaseInternalFrame extends JInternalFrame implements PropertyChangeListener {

    private ShowLinkPanel showLinkPanel;

    protected BaseInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
        super(title, resizable, closable, maximizable, iconifiable);
        addPropertyChangeListener(IS_SELECTED_PROPERTY, this);
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameOpened(InternalFrameEvent e) {
                onShown();
            }

            @Override
            public void internalFrameActivated(InternalFrameEvent e) {
                onFrameActivated(e);
            }

            @Override
            public void internalFrameDeactivated(InternalFrameEvent e) {
                onFrameDeactivated(e);
            }

            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                onFrameClosed(e);
            }

            @Override
            public void internalFrameIconified(InternalFrameEvent e) {
                onFrameIconified(e);
            }

            @Override
            public void internalFrameDeiconified(InternalFrameEvent e) {
                onFrameDeiconified(e);
            }
        });
    }

    /** The window's title in the Window menu. */
    public abstract String getMenuTitle();

    public abstract String getFrameId();

    public abstract boolean hasDiagram();

    public abstract JComponent getMainComponent();

    public abstract void installContent();

    public abstract void uninstallContent();

    public abstract void onShown();

    protected abstract void drawActiveDiagram();

    protected abstract DiagramEditor getActiveEditor();

    /** The window was selected: its main component takes the focus. */
    public void onFrameSelected() {
        JComponent main = getMainComponent();
        if (main != null) {
            main.requestFocusInWindow();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        if (IS_SELECTED_PROPERTY.equals(e.getPropertyName()) && Boolean.TRUE.equals(e.getNewValue())) {
            onFrameSelected();
        }
    }

    public void onFrameActivated(InternalFrameEvent e) {
        drawActiveDiagram();
    }

    public void onFrameDeactivated(InternalFrameEvent e) {
        if (showLinkPanel != null) {
            showLinkPanel.cancel();
        }
    }

    protected void onFrameClosed(InternalFrameEvent e) {
        uninstallContent();
    }

    public void onFrameIconified(InternalFrameEvent e) {
        onFrameDeactivated(e);
    }

    public void onFrameDeiconified(InternalFrameEvent e) {
        onFrameSelected();
    }

    public void requestClose() {
        closeFrame();
    }

    /** Closes the window, as its close button does. */
    public void closeFrame() {
        try {
            setClosed(true);
        } catch (PropertyVetoException e) {
            Logger2.warn(e);
        }
    }

    public ShowLinkPanel getShowLinkPanel() {
        return showLinkPanel;
    }

    public void setShowLinkPanel(ShowLinkPanel showLinkPanel) {
        this.showLinkPanel = showLinkPanel;
    }
}
