/*
 * Builds work item cards from projects, templates and model targets, then checks what their Swing
 * parts show. It covers the header's two text rows, an item panel's icon size, bounds and
 * alignment under a scale, and how an icon that applies its own transform is painted. It also
 * covers the padding an ItemUi takes off a width, and the components that a WorkItemPanel and
 * UiFactory produce for an entry and a document. The header rows are read through the text helper,
 * which counts rows from the header's third child.
 */
package app.ui.workitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import app.dashboard.DiagramRoot;
import app.dashboard.ShapeItem;
import app.dashboard.Spacing;
import app.dashboard.ThumbnailSaver;
import app.dashboard.WorkItemNode;
import app.diagram.template.ModelTarget;
import app.diagram.template.ProjectTarget;
import app.diagram.template.RenderContext;
import app.project.IconRegistry;
import app.project.Project;
import app.view.ViewSettings;
import app.workitem.transit.ModelElement2;

/** The header of a work item's card and the panel that places an item's icon. */
class ItemCardsTest {

    /**
     * Row 0 is the header's child at index 2 and row 1 the child at index 3, so the cast fails if
     * that child is not a JLabel.
     */
    private static String text(ItemHeaderPanel header, int row) {
        return ((JLabel) header.getComponent(2 + row)).getText();
    }

    @Test
    void headerNamesTheTemplateAndItsSource() {
        Project project = new Project();
        ModelElement2 step = project.getProjectModel().createModelElement("EAProcessStep", "Review");
        RenderContext template = new RenderContext(null);
        template.setTitle("Diagram Artifact");
        template.setId("System/EAWorkItemDiagramArtifact/Basic.xml");

        // The template's title and id, plus the "Steps" argument, give the first row; the step's
        // nickname and the registry's display name of its type give the second.
        ItemHeaderPanel header = new ItemHeaderPanel(new WorkItemNode(project, template.getId(), template,
                new ModelTarget(step, null), "Steps", 1));
        assertEquals("Diagram Artifact (id: System/EAWorkItemDiagramArtifact/Basic.xml > Steps)", text(header, 0));
        assertEquals(step.getNickname() + " : " + IconRegistry.getInstance().getDisplayName("EAProcessStep"),
                text(header, 1));

        project.setName("Plant");
        // A null template makes the first row report the id as not found, and a ProjectTarget
        // names the project followed by the word Project.
        header = new ItemHeaderPanel(new WorkItemNode(project, "System/Missing/Basic.xml", null,
                new ProjectTarget(project), null, 2));
        assertEquals("NOT FOUND - System/Missing/Basic.xml", text(header, 0));
        assertEquals("Plant : Project", text(header, 1));

        // Without a target only the top entry names the project; an unnamed one gets a placeholder.
        Project blank = new Project();
        // A name made only of a space counts as unnamed, as the next assertion expects.
        blank.setName(" ");
        assertEquals("<unnamed> : Project", text(new ItemHeaderPanel(new WorkItemNode(blank, "x", null, null, null, 0)), 1));
        // The same target-less node with 1 as its last argument instead of 0 leaves the second row
        // empty.
        assertEquals("", text(new ItemHeaderPanel(new WorkItemNode(project, "x", null, null, null, 1)), 1));
    }

    @Test
    void itemPanelPlacesAndScalesTheIcon() {
        // A 40 by 20 image, so each scaled size below can be traced by hand.
        ImageIcon icon = new ImageIcon(new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB));

        // Bounds 10,20,100,40 at the item's scale 1; the panel is rescaled to 1.5 below.
        ItemPanel framed = new ItemPanel(new ShapeItem("a", "Label", null, new Rectangle(10, 20, 100, 40), 1, null,
                false), icon);
        double[] told = new double[1];
        // The listener records the preferred width at the moment it is told of the scale, so the
        // later check shows that the size is already updated when listeners run.
        framed.setListener(scale -> told[0] = framed.getPreferredSize().width);
        framed.setScale(1.5);
        assertEquals(new Dimension(160, 70), framed.getPreferredSize());
        // The origin is the item's 10,20 times 1.5, giving 15,30, and the size equals the
        // preferred size.
        assertEquals(new Rectangle(15, 30, 160, 70), framed.getComponent().getBounds());
        assertEquals(160, told[0]);

        // Without bounds the panel takes the icon at the item's own scale, aligned as the item says.
        ItemPanel plain = new ItemPanel(new ShapeItem("b", "", "Right", null, 0.5, new Point(2, 3), true), icon);
        // Without bounds, the icon's 40 by 20 times the item's own scale 0.5 gives 20 by 10, and
        // the "Right" argument sets the FlowLayout alignment.
        assertEquals(new Dimension(20, 10), plain.getPreferredSize());
        assertEquals(FlowLayout.RIGHT, ((FlowLayout) plain.getLayout()).getAlignment());
        // Rescaling the panel leaves the icon size of this unbounded item at 20 by 10.
        plain.setScale(2);
        assertEquals(new Dimension(20, 10), plain.getIconSize());
    }

    /** An icon that applies its own transform gets it from the panel, or draws under the graphics' one. */
    @Test
    void transformHandlerIconTakesTheItemsScaleAndOffset() {
        AffineTransform[] given = new AffineTransform[1];
        double[] drawnAt = new double[1];
        // The handler records the transform it is given and the graphics' x translation when it
        // paints, so both painting paths can be checked.
        TransformHandler handler = new TransformHandler() {
            public int getWidth() { return 30; }
            public int getHeight() { return 10; }
            public void setTransform(AffineTransform transform) { given[0] = transform; }
            public void setScale(double scale) { }
            public int getIconWidth() { return 30; }
            public int getIconHeight() { return 10; }
            public void paintIcon(java.awt.Component c, java.awt.Graphics g, int x, int y) { drawnAt[0] = ((Graphics2D) g).getTransform().getTranslateX(); }
        };
        ItemPanel panel = new ItemPanel(new ShapeItem("c", null, null, null, 2, new Point(5, 0), false), handler);
        panel.setScale(3);
        // The icon size stays the handler's 30 by 10 after the panel scale of 3.
        assertEquals(new Dimension(30, 10), panel.getIconSize());
        Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).createGraphics();
        // The panel wraps the handler in a ScaledIcon, held by the first JLabel of its component.
        ScaledIcon icon = (ScaledIcon) ((JLabel) panel.getComponent().getComponent(0)).getIcon();
        icon.paintIcon(panel, g, 0, 0);
        // When not highlighted, the handler is given a transform with the item's scale 2 and an x
        // translation of 30.
        assertEquals(2, given[0].getScaleX());
        assertEquals(30, given[0].getTranslateX());

        // Highlighting switches the path: the handler is given null and paints under a transform
        // set on the graphics, and that graphics' translation is back at 0 afterwards.
        panel.setHighlighted(true);
        icon.paintIcon(panel, g, 0, 0);
        assertNull(given[0]);
        assertEquals(30, drawnAt[0]);
        assertEquals(0, g.getTransform().getTranslateX());
    }

    @Test
    void layoutTakesThePaddingOffTheWidth() {
        // Only createComponents is supplied; one empty label is enough because only createLayout
        // is checked.
        ItemUi ui = new ItemUi() {
            @Override
            protected JComponent[] createComponents(double parentWidth, ThumbnailSaver saver) {
                return new JComponent[] { new JLabel() };
            }
        };
        // The start and end padding of 10 each come off the width: 300 - 10 - 10 = 280.
        ItemLayout wide = ui.createLayout(300, new Spacing(4, 10, 6, 10));
        assertEquals(280, wide.getSize());
        assertEquals(10, wide.getPadding().getStart());

        // A width of 15 is less than the 20 of start and end padding, so the size is 0 and both
        // sides drop to 0, while the bottom padding of 6 is kept.
        ItemLayout narrow = ui.createLayout(15, new Spacing(4, 10, 6, 10));
        assertEquals(0, narrow.getSize());
        assertEquals(0, narrow.getPadding().getStart() + narrow.getPadding().getEnd());
        assertEquals(6, narrow.getPadding().getBottom());
        // A null Spacing gives no layout at all.
        assertNull(ui.createLayout(300, null));
    }

    /**
     * A card entry: an artifact template on a model element gets the artifact header, then the
     * view of what the template renders; an entry whose template was not found shows "<Empty>". A
     * document's text runs and tables become a box of a label and a grid (UiFactory).
     */
    @Test
    void entryShowsTheArtifactHeaderAndTheRenderedItem() {
        Project project = new Project();
        ModelElement2 scope = project.getProjectModel().createModelElement("EAProcessStep", "Scope");
        RenderContext template = new RenderContext(null);
        template.setId("System/EAWorkItemHtmlTextArtifact/Basic.xml");
        // The root supplies view settings at scale 1.0; each entry here gets its owner before
        // setElement.
        DiagramRoot root = new DiagramRoot(new ViewSettings(1.0), new javax.swing.JPanel());
        WorkItemPanel entry = new WorkItemPanel();
        entry.setOwner(root);
        entry.setElement(new WorkItemNode(project, template.getId(), template, new ModelTarget(scope, null), null, 0));
        JComponent[] components = entry.getComponents();
        // The first component is the artifact header, the tag followed by the target's nickname;
        // the second is the view of what the template renders.
        assertEquals("[Artifact] " + scope.getNickname(), ((JLabel) components[0]).getText());
        assertEquals(2, components.length);

        // a shipped template is read with its id and title; an id no resource holds gives none
        RenderContext shipped = new app.diagram.template.TemplateRenderer().forResource("System/EAWorkItemFileArtifact/Basic.xml", null);
        assertEquals("File Artifact", shipped.getTitle());
        assertEquals("System/EAWorkItemFileArtifact/Basic.xml", shipped.getId());
        assertNull(new app.diagram.template.TemplateRenderer().forResource("System/Missing/Basic.xml", null));

        WorkItemPanel missing = new WorkItemPanel();
        missing.setOwner(root);
        // This is the same missing id as in the header test: with no template, the entry's first
        // component is a label reading "<Empty>".
        missing.setElement(new WorkItemNode(project, "System/Missing/Basic.xml", null, null, null, 0));
        assertEquals("<Empty>", ((JLabel) missing.getComponents()[0]).getText());

        // A document holding a label and a one-cell table, handed to UiFactory as a BoxItem.
        app.diagram.document.Document document = new app.diagram.document.Document(true);
        document.addChild(new app.output.LabelElement("Goals", true, false, null, null));
        app.diagram.document.Table table = new app.diagram.document.Table();
        app.diagram.document.RowElement row = new app.diagram.document.RowElement();
        app.diagram.document.CellElement cell = new app.diagram.document.CellElement();
        cell.addChild(new app.output.LabelElement("Cost", false, false, null, null));
        row.addChild(cell);
        table.addChild(row);
        document.addChild(table);
        ItemUi box = UiFactory.getInstance().createUi(entry, app.dashboard.BoxItem.of("doc", document), root.getSettings());
        // Width 200 and a null saver; the first component is the box, whose child 0 is the label
        // and child 2 the table, with the cell's label text as the table's value.
        java.awt.Container panel = box.getComponents(200, null)[0];
        assertEquals("Goals", ((JLabel) panel.getComponent(0)).getText());
        assertEquals("Cost", ((javax.swing.JTable) panel.getComponent(2)).getValueAt(0, 0));
    }
}
