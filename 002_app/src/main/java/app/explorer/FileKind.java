package app.explorer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.text.TextWrapper;

/** The kinds of attached files, told by the file name's extension; OTHER takes what no other kind does. */
enum FileKind {
    DOCUMENT("txt", "rtf", "doc", "docx", "odt", "xls", "xlsx", "ods", "csv", "ppt", "pptx", "odp", "pdf", "htm", "html",
        "xml", "asp", "jsp", "php", "md"),
    IMAGE("png", "jpg", "jpeg", "gif", "bmp", "tif", "tiff", "svg", "ico"),
    ARCHIVE("zip", "jar", "rar", "7z", "gz", "tgz", "tar", "bz2"),
    VIDEO("mp4", "avi", "mov", "mkv", "wmv", "mpg", "mpeg", "webm"),
    AUDIO("mp3", "wav", "ogg", "flac", "aac", "wma", "m4a", "mid"),
    APPLICATION("exe", "msi", "app", "sh", "bat", "cmd", "com", "dmg"),
    OTHER();

    private final Set<String> extensions;

    FileKind(String... extensions) {
        this.extensions = new HashSet<String>(Arrays.asList(extensions));
    }

    /** True where the file name is of this kind; a null name is of none. */
    boolean matches(String fileName) {
        if (fileName == null) {
            return false;
        }
        if (this == OTHER) {
            for (FileKind kind : values()) {
                if (kind != OTHER && kind.matches(fileName)) {
                    return false;
                }
            }
            return true;
        }
        String ext = TextWrapper.getExtension(fileName);
        return ext != null && extensions.contains(ext.toLowerCase());
    }
}
