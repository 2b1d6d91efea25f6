package app.priromex;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;

import app.i18n.Translator;

/**
 * Over the alert of an out-of-date nickname, the mouse shows what the alert means.
 */
class NicknameMouseMotionListener extends MouseMotionAdapter {
    final NicknameAlertHandler handler;

    NicknameMouseMotionListener(NicknameAlertHandler handler) {
        this.handler = handler;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // on the view itself, the point is the view's; on the canvas, the canvas's
        boolean onView = e.getComponent() == handler.diagramView;
        int x = onView ? handler.diagramView.getX() : 0;
        int y = onView ? handler.diagramView.getY() : 0;
        boolean hit = handler.hitTest(x, y, e.getX(), e.getY(), new Point());
        if (e.getComponent() instanceof JComponent) {
            ((JComponent) e.getComponent()).setToolTipText(hit ? Translator.getInstance().translate("The nickname is out of date") : null);
        }
    }
}
