package app.response;

/**
 * The licence server's answer to a licence request: the version it was issued for and its content.
 */
public final class LicenseResponse {

    private final String version;
    private final String content;

    public LicenseResponse(String version, String content) {
        this.version = version;
        this.content = content;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }
}
