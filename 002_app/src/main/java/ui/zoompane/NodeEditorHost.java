/*
 * What NodeEditor needs from its owner: styling values, the nickname to read and write, rename
 * permission, and the hide and reposition callbacks.
 */
package ui.zoompane;

import java.awt.Color;
import java.awt.Font;

public interface NodeEditorHost {
    void hideEditor();

    double getZoom();

    Color getTextColor();

    Color getSelectedColor();

    String getNickname();

    Font getLabelFont();

    void setNickname(String nickname);

    void onEditorFinished(NodeEditor nodeEditor);

    boolean isRenameAllowed();
}
