package app.editor;

/** A name typed into the deferrable events table for an event, kept until the page applies it. */
class NicknameEdit {

    private String text;

    NicknameEdit(String text) {
        this.text = text;
    }

    String getText() {
        return text;
    }

    void setText(String text) {
        this.text = text;
    }
}
