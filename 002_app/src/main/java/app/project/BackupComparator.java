package app.project;

import java.io.File;
import java.util.Comparator;

/** Orders backup files "name~N" by their number N, after a common prefix. */
class BackupComparator implements Comparator<File> {
    private String prefix = "";

    void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public int compare(File a, File b) {
        return Integer.compare(number(a), number(b));
    }

    private int number(File f) {
        try {
            return Integer.parseInt(f.getName().substring(prefix.length()));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
