/*
 * Copies the nickname field's text into the model element on commit. The constructor attaches a
 * focus listener, so the activity panel tracks this editor while the field has focus, and losing
 * focus commits the text.
 */
package app.activity;

import javax.swing.JTextField;

import app.workitem.transit.ModelElement2;

public class NicknameEditor implements Committable {
    private final ModelElement2 target;
    private final JTextField nicknameField;

    public NicknameEditor(ModelElement2 target, JTextField nicknameField, ActivityPanel owner) {
        this.target = target;
        this.nicknameField = nicknameField;
        this.nicknameField.addFocusListener(new NicknameFocusListener(this, owner));
    }

    public void commit() {
        target.setNickname(nicknameField.getText());
    }
}
