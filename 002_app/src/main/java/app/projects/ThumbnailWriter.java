package app.projects;

import java.io.File;

/** Where a project's thumbnail goes: a folder made ready, then the file written. */
interface ThumbnailWriter {
    void prepareFolder(File folder);

    void write(File file, byte[] thumbnail);
}
