package app.template;

/** How binding a template's content is: Must be followed, or No requirement. */
public enum TemplateFlag {
    No, Must
}
