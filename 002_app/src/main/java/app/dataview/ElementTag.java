package app.dataview;

import app.canvas.RootLayout;
import app.design.DesignContext;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * An ELEMENT tag: how many elements it stands for and the model types it takes (none: all). Tags
 * linked under it (TagLink) must fit its count and types. With TEMPLATE= it renders that template
 * XML for each element it stands for, in the generation's variables.
 */
public class ElementTag extends ListTag<ListTagItem> {
    private final ElementLoopCount loopCount;
    private final String[] types;

    public ElementTag(String source, String argument, ElementContext ec, ElementLoopCount loopCount, String[] types) {
        super(source, Keywords.ELEMENT, argument, ec);
        this.loopCount = loopCount;
        this.types = types;
        // Outside a repeated row the tag stands for one item, until the generation lists its own.
        setCount(1);
    }

    public ElementLoopCount getLoopCount() {
        return loopCount;
    }

    public String[] getTypes() {
        return types;
    }

    private String templateName;
    private DesignContext design;

    @Override
    protected ListTagItem createItem() {
        return new ListTagItem();
    }

    /** The template XML the tag renders for each element, and the variables it renders in. */
    public void setTemplate(String templateName, DesignContext design) {
        this.templateName = templateName;
        this.design = design;
    }

    public String getTemplateName() {
        return templateName;
    }

    public DesignContext getDesign() {
        return design;
    }

    public ElementSource getSource() {
        return templateName == null ? ElementSource.Model : ElementSource.TemplateXml;
    }

    /** The elements of the project of the tag's model types (all with none), in the order they were made; one for ONE. */
    public ModelElement2[] getElements(Project project, RootLayout layout) {
        ModelElement2[] elements;
        if (types.length > 0) {
            elements = project.getModelRepository().getModelElements(types);
        } else {
            java.util.List<ModelElement2> all = new java.util.ArrayList<ModelElement2>();
            for (java.util.Iterator<?> it = project.getModelRepository().elementIterator(); it.hasNext();) {
                all.add((ModelElement2) it.next());
            }
            elements = all.toArray(new ModelElement2[all.size()]);
        }
        if (elements == null) {
            return new ModelElement2[0];
        }
        return loopCount == ElementLoopCount.One && elements.length > 1 ? new ModelElement2[] { elements[0] } : elements;
    }
}
