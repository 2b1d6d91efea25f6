package app.crm;

/**
 * Holds back the reactions to changes the program makes itself (a combo's selection put back):
 * while a token of suppress is unreleased, the suppressor is in force.
 */
class Suppressor {

    private int held;

    Token suppress() {
        held++;
        return new Token(this);
    }

    void release() {
        held--;
    }

    boolean isSuppressed() {
        return held > 0;
    }
}
