package v.source;

/** The XML text of a document template (a LoopTemplate or CombinedTemplate for TemplateBuilder). */
public class TemplateSource {
    private final String content;

    public TemplateSource(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
