package app.template;

/**
 * A reference to another step's sample, "[maneuver.step.element.item]" or "[element.item]": a
 * template that starts with one shows the referenced step's artifacts instead.
 */
public class SampleRef extends TemplateItem {

    public final String ref;

    public SampleRef(String ref) {
        this.ref = ref;
    }
}
