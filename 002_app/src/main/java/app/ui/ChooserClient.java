package app.ui;

/** A panel that works with the chooser of its sheet. */
public interface ChooserClient {

    void setChooser(Chooser chooser);
}
