/*
 * Lets IdTemplate get the plain value, single placeholder values and nested child scopes for one
 * object.
 */
package app.diagram.template;

interface TemplateResolver {
    public String resolveSimple(String s);
    public String resolve(String s, FormatContext formatContext);
    public TemplateResolver child(String s, FormatContext formatContext);
}
