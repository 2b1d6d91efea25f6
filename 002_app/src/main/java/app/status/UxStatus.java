package app.status;

import app.i18n.Translator;
import app.project.ProjectEvent;

/**
 * The state of the project shown that its UeXceler work depends on, as the project last told it:
 * online or not, read-only or not, and the version of its work. The workbench's status bar shows it
 * as its tip.
 */
public final class UxStatus {

    private static final UxStatus INSTANCE = new UxStatus();

    private volatile boolean online;

    private volatile boolean readOnly;

    private volatile ProjectEvent version;

    private UxStatus() {
    }

    public static UxStatus getInstance() {
        return INSTANCE;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setVersion(ProjectEvent version) {
        this.version = version;
    }

    /** "Online" or "Offline", then "read-only" where it is, then the version where one is set. */
    public String describe() {
        Translator dictionary = Translator.getInstance();
        StringBuilder text = new StringBuilder(dictionary.translate(online ? "Online" : "Offline"));
        if (readOnly) {
            text.append(", ").append(dictionary.translate("read-only"));
        }
        if (version != null) {
            text.append(", ").append(version.name());
        }
        return text.toString();
    }
}
