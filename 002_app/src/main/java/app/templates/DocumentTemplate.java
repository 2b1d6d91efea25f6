package app.templates;

import app.projectfiles.TemplateOption;

/** The template a document of the repository was made from, with the options it allows. */
public class DocumentTemplate {

    private final String name;

    private final TemplateOption[] options;

    public DocumentTemplate(String name, TemplateOption[] options) {
        this.name = name;
        this.options = options;
    }

    public String getName() {
        return name;
    }

    public TemplateOption[] getOptions() {
        return options.clone();
    }
}
