package app.viewer;

import java.io.File;
import java.util.function.Predicate;

/**
 * What a project viewer is shown with: its heading, and what opens the project file chosen in it
 * (true when the project opened).
 */
public class ViewerData {

    private final String title;

    private final Predicate<File> opener;

    public ViewerData(String title, Predicate<File> opener) {
        this.title = title;
        this.opener = opener;
    }

    String getTitle() {
        return title;
    }

    boolean open(File file) {
        return opener.test(file);
    }
}
