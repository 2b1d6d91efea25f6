package app.diagram;

import alvotor.metamodel.ModelContext;
import app.lock.ChangeLock;
import app.workitem.transit.DeleteContext;
import app.workitem.transit.Profile;
import app.undo.UndeleteInfo;

/**
 * A wireframe diagram (web, phone, tablet or desktop screen), the catalog a storyboard shows. Its
 * deletion and undeletion are told to its listeners ("deleted"), so an open storyboard follows.
 */
public class WireframeDiagram extends DiagramElement implements Catalog {
    private ChangeLock lock;

    public WireframeDiagram(ModelContext context) {
        super(context);
    }

    public ChangeLock getLock(boolean create) {
        if (lock == null && create) {
            lock = new ChangeLock(new Profile(this));
        }
        return lock;
    }

    public void setConfig(ChangeLock lock) {
        this.lock = lock;
    }

    /** The diagram property that says whether the device's frame is drawn (app.raci.ShowDeviceBorderAction). */
    public static final String SHOW_DEVICE_FRAME = "3shdvbr";

    /** The screen of the device the wireframe is drawn in; null for a web or desktop wireframe, drawn in no frame. */
    public java.awt.Dimension getScreenSize() {
        return null;
    }

    /** Whether the device's frame is drawn: as set on the wireframe, else as the workbench's option says. */
    public boolean isShowDeviceFrame() {
        String shown = getLink(SHOW_DEVICE_FRAME);
        return shown == null ? app.context.AppContext.getInstance().getOptions().isShowDeviceFrame() : Boolean.parseBoolean(shown);
    }

    public void runAction(String id) {
        handleCommand(id);
    }

    @Override
    protected void deleteImpl(DeleteContext dc) {
        super.deleteImpl(dc);
        r_firePropertyChange("deleted", Boolean.FALSE, Boolean.TRUE);
    }

    @Override
    protected void undeleteImpl(UndeleteInfo info, DeleteContext dc) {
        super.undeleteImpl(info, dc);
        r_firePropertyChange("deleted", Boolean.TRUE, Boolean.FALSE);
    }
}
