package app.quality;

/**
 * One reason of an element's quality score: a code and its description.
 */
public class QualityReason {

    private final String code;
    private final String description;

    public QualityReason(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
