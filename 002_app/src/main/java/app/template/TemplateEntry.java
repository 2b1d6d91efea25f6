package app.template;

/** A step of a process template: its id, its text, its instruction and its sample. */
public class TemplateEntry {

    private final String id;
    private final String text;
    private final SampleTemplate instruction;
    private final SampleTemplate sample;

    public TemplateEntry(String id, String text, SampleTemplate instruction, SampleTemplate sample) {
        this.id = id;
        this.text = text;
        this.instruction = instruction;
        this.sample = sample;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public SampleTemplate getInstruction() {
        return instruction;
    }

    public SampleTemplate getSample() {
        return sample;
    }
}
