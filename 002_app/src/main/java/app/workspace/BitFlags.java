/*
 * Turns a project's file and service state into an int of or-ed flags, which isSet tests; each
 * check runs only when its FlagOptions switch is on.
 */
package app.workspace;

import java.io.File;

import app.service.ProjectService;

/** State flags of a project: 2 open, 4 changed since the browser listed it, 16 file missing. */
public final class BitFlags {
    public static final int OPEN = 2, MODIFIED = 4, MISSING = 16;

    private BitFlags() {
    }

    public static int compute(ProjectService service, ProjectEntry project, FlagOptions options) {
        int flags = 0;
        File file = new File(project.getPath());
        // A missing file answers MISSING alone, skipping the open and modified checks.
        if (!file.exists())
            return MISSING;
        if (options.checkOpen() && service.isOpen(project))
            flags |= OPEN;
        if (options.checkModified() && file.lastModified() > service.getListedAt())
            flags |= MODIFIED;
        return flags;
    }

    public static boolean isSet(int flags, int flag) {
        return (flags & flag) != 0;
    }
}
