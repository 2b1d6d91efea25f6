package app.template;

/**
 * One variable written in a template's text: where it starts and ends (both inclusive), its text
 * ("${...}"), and whether it names the document's own information (a plain name, such as
 * "${Title}") rather than a variable of the template's run (a dotted name, such as
 * "${DiagramArtifact.TemplateXml}").
 */
public class VariableOccurrence {

    public final int start;
    public final int end;
    public final String text;
    public final boolean infoVariable;

    public VariableOccurrence(int start, int end, String text, boolean infoVariable) {
        this.start = start;
        this.end = end;
        this.text = text;
        this.infoVariable = infoVariable;
    }
}
