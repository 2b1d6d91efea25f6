package v.frame;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import app.diagram.Diagram;
import app.priromex.TransformHandler;
import v.priromex.LegendSettings;

/**
 * A diagram window whose content the subclass makes (createContent): it is opened (onOpen) when
 * the window first shows, suspended (onSuspend) when iconified, and activated, deactivated and
 * closed as the desktop's windows are. Its legend bar follows the legend settings it is made with;
 * the transform handler is the form's (app.diagram.edit.DiagramFrame), which this window, drawing no
 * view of its own, does not use.
 */
public abstract class DiagramFrame extends app.frame.DiagramFrame {
    private final LegendSettings legendSettings;
    private final JComponent content;

    protected DiagramFrame(Diagram diagram, TransformHandler transformHandler, LegendSettings legendSettings, boolean resizable) {
        super("", resizable, true, true, true);
        this.legendSettings = legendSettings;
        setDiagram(diagram);
        content = createContent();
        setFrameIcon(getFrameIcon());
        setBounds(40, 40, 720, 480);
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameOpened(InternalFrameEvent e) {
                onOpen();
            }

            @Override
            public void internalFrameIconified(InternalFrameEvent e) {
                onSuspend();
            }

            @Override
            public void internalFrameActivated(InternalFrameEvent e) {
                onActivate();
            }

            @Override
            public void internalFrameDeactivated(InternalFrameEvent e) {
                onDeactivate();
            }

            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                onClose();
            }
        });
    }

    protected abstract JComponent createContent();

    protected abstract void onOpen();

    protected void onSuspend() {
    }

    @Override
    public String getDiagramId() {
        return getDiagram() != null ? getDiagram().getId() : null;
    }

    @Override
    public JComponent getContentComponent() {
        return content;
    }

    /** No legend bar where the legend settings hide the legend. */
    @Override
    public void setLegendBar(Component legendBar) {
        if (legendSettings == null || legendSettings.isShown()) {
            super.setLegendBar(legendBar);
        }
    }
}
