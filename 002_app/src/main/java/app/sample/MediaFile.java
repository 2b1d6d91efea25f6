package app.sample;

/** A file that a process template's FILE tag names, by the tag's name. */
public class MediaFile {

    public final String name;

    public MediaFile(String name) {
        this.name = name;
    }
}
