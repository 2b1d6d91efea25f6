package app.workitem.transit;

/**
 * The arguments of a template type, kept as its "arguments" parts.
 */
public class TemplateArguments {

    private final TemplateType type;

    TemplateArguments(TemplateType type) {
        this.type = type;
    }

    /** The arguments in order; null where the type has none. */
    public TemplateArgument[] getArgs() {
        ElementCollection arguments = type.getModelPropertyAsCompositeMetaModelElementCollection("arguments", false);
        if (arguments == null) {
            return null;
        }
        ModelElement2[] elements = arguments.toMetaModelElementArray();
        TemplateArgument[] args = new TemplateArgument[elements.length];
        System.arraycopy(elements, 0, args, 0, elements.length);
        return args;
    }

    /** Adds the argument as the type's last one. */
    public void addArgument(TemplateArgument argument) {
        type.getModelPropertyAsCompositeMetaModelElementCollection("arguments", true).addMetaModelElement(argument);
    }
}
