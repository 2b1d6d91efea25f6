package app.undo;

import app.history.UndoAction;
import app.workitem.transit.ModelElement2;

/**
 * The rename of an element, recorded before it: undo puts the name it was shown under back,
 * redo the name that replaced it.
 */
public class NicknameEdit extends UndoAction {
    private final ModelElement2 element;
    private String nickname;

    public NicknameEdit(ModelElement2 element) {
        this.element = element;
        this.nickname = element.getNickname();
    }

    @Override
    public void swap() {
        String replaced = element.getNickname();
        element.setNickname(nickname);
        nickname = replaced;
    }

    @Override
    public String getName() {
        return "Rename";
    }
}
