package app.crm;

/** One hold of a suppressor; releasing it a second time does nothing. */
class Token {

    private Suppressor owner;

    Token(Suppressor owner) {
        this.owner = owner;
    }

    void release() {
        if (owner != null) {
            owner.release();
            owner = null;
        }
    }
}
