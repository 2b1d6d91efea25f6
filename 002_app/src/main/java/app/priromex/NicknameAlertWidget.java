package app.priromex;

import java.awt.Point;

import javax.swing.Icon;

import app.diagram.AlertWidget;
import app.diagram.DiagramElementView;

/**
 * The mark of a view whose element's nickname is out of date: its icon just outside the view's
 * top right corner, on the canvas (whose mouse listener tells what it means).
 */
class NicknameAlertWidget extends AlertWidget {
    final NicknameAlertHandler handler;

    NicknameAlertWidget(NicknameAlertHandler handler, Icon icon) {
        super(icon);
        this.handler = handler;
        place();
    }

    /** The handler keeps the corner unscaled, and gives it back at the canvas's scale. */
    @Override
    public void place() {
        DiagramElementView view = handler.diagramView;
        double scale = view.getScale();
        int w = getIcon().getIconWidth();
        int h = getIcon().getIconHeight();
        handler.x = (int) ((view.getX() + view.getWidth()) / scale);
        handler.y = (int) ((view.getY() - h) / scale);
        Point at = new Point();
        handler.positionAlert(at, w, h);
        setBounds(at.x, at.y, w, h);
    }
}
