package app.dialogs;

import javax.swing.JOptionPane;

/** The kind of a message shown to the user, with the option pane type it is shown as. */
public enum DialogType {
    ERROR(JOptionPane.ERROR_MESSAGE);

    private final int messageType;

    DialogType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }
}
