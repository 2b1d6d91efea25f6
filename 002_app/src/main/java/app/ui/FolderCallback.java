package app.ui;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * The colour a connector's hollow parts are filled with: the background of the views it is drawn
 * on.
 */
public final class FolderCallback {
    private FolderCallback() {
    }

    public static Color getColor() {
        Color background = UIManager.getColor("Panel.background");
        return background != null ? background : Color.WHITE;
    }
}
