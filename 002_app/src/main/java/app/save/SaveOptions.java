package app.save;

/** Options of a save under another name: whether the project keeps its own file. */
public class SaveOptions {
    private boolean keepOriginal;

    public boolean isKeepOriginal() {
        return keepOriginal;
    }

    public void setKeepOriginal(boolean keepOriginal) {
        this.keepOriginal = keepOriginal;
    }
}
