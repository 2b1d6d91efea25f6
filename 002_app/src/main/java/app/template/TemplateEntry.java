package app.template;

import app.artifact.ArtifactEvent;
import app.definition.SectionModel;

/** A step of a process template: its id, its text, its instruction and its sample. */
public class TemplateEntry {

    private final String id;
    private final String text;
    private final SampleTemplate instruction;
    private final SampleTemplate sample;
    /** The process the step was added to. */
    TemplateSection section;
    private final java.util.List<ArtifactEvent> artifacts = new java.util.ArrayList<ArtifactEvent>();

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

    /** The deliverable's section the step writes: that of the process it is under; null outside one. */
    public SectionModel getItem() {
        return section == null ? null : section.getItem();
    }

    /** The artifacts the step asks for, in the template's order (its ${DIAGRAM, NAME} tags). */
    public ArtifactEvent[] getArtifacts() {
        return artifacts.toArray(new ArtifactEvent[artifacts.size()]);
    }

    public void addArtifact(ArtifactEvent artifact) {
        artifacts.add(artifact);
    }
}
