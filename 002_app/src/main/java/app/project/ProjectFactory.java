package app.project;

import java.io.File;

/** Decides whether a notation is switched on and whether it reads a given file. */
public interface ProjectFactory {
    boolean isEnabled(boolean defaultValue);

    boolean accepts(File file);
}
