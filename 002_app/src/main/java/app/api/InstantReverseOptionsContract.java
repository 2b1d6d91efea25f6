package app.api;

/**
 * The project's instant reverse options, as the option pages read and set them.
 */
public interface InstantReverseOptionsContract {
    void setReverseStartChar(char value);
    char getReverseStartChar();
    void setReverseEndChar(char value);
    char getReverseEndChar();
    void setReverseStepChar(char value);
    char getReverseStepChar();
    void setReverseEnabled(boolean value);
    boolean isReverseEnabled();
    void setReverseWrap(boolean value);
    boolean isReverseWrap();
    void setReverseAuto(boolean value);
    boolean isReverseAuto();
}
