package app.docgen.columns;

import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;
import app.i18n.Messages;
import app.project.IconRegistry;
import app.workitem.transit.ElementFilter;

/**
 * The labels of the column dialog: an attribute's key by the name its model types show it under,
 * and the name of the group of tagged value columns (the grid's single type, or "Tagged Values").
 */
class NameMapper {

    private final ElementFilter filter;
    private final ModelContext[] contexts;

    NameMapper(ElementFilter filter, ModelContext[] contexts) {
        this.filter = filter;
        this.contexts = contexts == null ? new ModelContext[0] : contexts;
    }

    /** The label of the key: the display name of the first type declaring it, else the key's own label. */
    String getLabel(String key) {
        for (ModelContext context : contexts) {
            AttributeDefinition attribute = context.getAttribute(key);
            if (attribute != null && attribute.getDisplayName() != null) {
                return Messages.translate(attribute.getDisplayName());
            }
        }
        return Messages.getLabel(key);
    }

    String getGroupLabel() {
        String[] types = filter.getModelTypes();
        if (types != null && types.length == 1) {
            return Messages.translate(IconRegistry.getInstance().getTypeName(types[0]));
        }
        return Messages.translate("Tagged Values");
    }
}
