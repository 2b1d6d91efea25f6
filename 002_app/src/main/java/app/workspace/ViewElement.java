package app.workspace;

/** What a shape shows besides its model element: the files of its project it draws (its image). */
public class ViewElement {

    private final String[] filePaths;

    public ViewElement(String... filePaths) {
        this.filePaths = filePaths.clone();
    }

    public String[] getFilePaths() {
        return filePaths.clone();
    }
}
