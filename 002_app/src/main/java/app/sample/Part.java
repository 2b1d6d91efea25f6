package app.sample;

import app.template.TemplateSection;

/** A process of a process template (a level-1 heading or an $Activity tag): its path and its steps. */
public class Part extends TemplateSection {

    public Part(String path) {
        super(path);
    }
}
