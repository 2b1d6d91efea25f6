/*
 * Resolver for other objects: the plain value is the pattern itself, every placeholder resolves to
 * null and vanishes, and there are no children.
 */
package app.diagram.template;

public class PlainTextResolver implements TemplateResolver {
    @Override
    public String resolveSimple(String s) {
        return s;
    }

    @Override
    public String resolve(String s, FormatContext formatContext) {
        return null;
    }

    @Override
    public TemplateResolver child(String s, FormatContext formatContext) {
        return null;
    }
}
