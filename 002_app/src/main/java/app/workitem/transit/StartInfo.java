package app.workitem.transit;

/** What the start page opens with: the page (tab) shown first and a message at its top (may be null). */
public class StartInfo {

    private final String page;

    private final String message;

    public StartInfo(String page, String message) {
        this.page = page;
        this.message = message;
    }

    public String getPage() {
        return page;
    }

    public String getMessage() {
        return message;
    }
}
