package app.dataview;

import app.canvas.RootLayout;
import app.design.DesignContext;
import app.diagram.Diagram;
import app.project.Project;
import app.workitem.transit.Page;

/**
 * A DIAGRAM tag: how many diagrams it stands for and the diagram types it takes (none: all). Tags
 * linked under it (TagLink) must fit its count and types. With TEMPLATE= it renders that template
 * XML for each diagram it stands for, in the generation's variables.
 */
public class DiagramTag extends ListTag<ListTagItem> {
    private final DiagramLoopCount loopCount;
    private final String[] types;

    public DiagramTag(String source, String argument, ElementContext ec, DiagramLoopCount loopCount, String[] types) {
        super(source, Keywords.DIAGRAM, argument, ec);
        this.loopCount = loopCount;
        this.types = types;
        // Outside a repeated row the tag stands for one item, until the generation lists its own.
        setCount(1);
    }

    public DiagramLoopCount getLoopCount() {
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

    /** The template XML the tag renders for each diagram, and the variables it renders in. */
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

    public DiagramSource getSource() {
        return templateName == null ? DiagramSource.Image : DiagramSource.TemplateXml;
    }

    /** A page per diagram of the project of the tag's diagram types (all with none); one for ONE. */
    public Page[] getPages(Project project, RootLayout layout) {
        java.util.List<Page> pages = new java.util.ArrayList<Page>();
        for (Diagram diagram : project.getDiagramHolder().getAllDiagrams()) {
            if (types.length == 0 || java.util.Arrays.asList(types).contains(diagram.getDiagramType())) {
                pages.add(Page.of(diagram));
                if (loopCount == DiagramLoopCount.One) {
                    break;
                }
            }
        }
        return pages.toArray(new Page[pages.size()]);
    }
}
