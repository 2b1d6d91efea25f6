package app.ui.workitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import app.dashboard.ShapeItem;
import app.dashboard.Spacing;
import app.dashboard.ThumbnailSaver;
import app.dashboard.WorkItemNode;
import app.diagram.template.ModelTarget;
import app.diagram.template.ProjectTarget;
import app.diagram.template.RenderContext;
import app.project.IconRegistry;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/** The header of a work item's card and the panel that places an item's icon. */
class ItemCardsTest {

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

        ItemHeaderPanel header = new ItemHeaderPanel(new WorkItemNode(project, template.getId(), template,
                new ModelTarget(step, null), "Steps", 1));
        assertEquals("Diagram Artifact (id: System/EAWorkItemDiagramArtifact/Basic.xml > Steps)", text(header, 0));
        assertEquals(step.getNickname() + " : " + IconRegistry.getInstance().getDisplayName("EAProcessStep"),
                text(header, 1));

        project.setName("Plant");
        header = new ItemHeaderPanel(new WorkItemNode(project, "System/Missing/Basic.xml", null,
                new ProjectTarget(project), null, 2));
        assertEquals("NOT FOUND - System/Missing/Basic.xml", text(header, 0));
        assertEquals("Plant : Project", text(header, 1));

        // Without a target only the top entry names the project; an unnamed one gets a placeholder.
        Project blank = new Project();
        blank.setName(" ");
        assertEquals("<unnamed> : Project", text(new ItemHeaderPanel(new WorkItemNode(blank, "x", null, null, null, 0)), 1));
        assertEquals("", text(new ItemHeaderPanel(new WorkItemNode(project, "x", null, null, null, 1)), 1));
    }

    @Test
    void itemPanelPlacesAndScalesTheIcon() {
        ImageIcon icon = new ImageIcon(new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB));

        ItemPanel framed = new ItemPanel(new ShapeItem("a", "Label", null, new Rectangle(10, 20, 100, 40), 1, null,
                false), icon);
        double[] told = new double[1];
        framed.setListener(scale -> told[0] = framed.getPreferredSize().width);
        framed.setScale(1.5);
        assertEquals(new Dimension(160, 70), framed.getPreferredSize());
        assertEquals(new Rectangle(15, 30, 160, 70), framed.getComponent().getBounds());
        assertEquals(160, told[0]);

        // Without bounds the panel takes the icon at the item's own scale, aligned as the item says.
        ItemPanel plain = new ItemPanel(new ShapeItem("b", "", "Right", null, 0.5, new Point(2, 3), true), icon);
        assertEquals(new Dimension(20, 10), plain.getPreferredSize());
        assertEquals(FlowLayout.RIGHT, ((FlowLayout) plain.getLayout()).getAlignment());
        plain.setScale(2);
        assertEquals(new Dimension(20, 10), plain.getIconSize());
    }

    @Test
    void layoutTakesThePaddingOffTheWidth() {
        ItemUi ui = new ItemUi() {
            @Override
            protected JComponent[] createComponents(double parentWidth, ThumbnailSaver saver) {
                return new JComponent[] { new JLabel() };
            }
        };
        ItemLayout wide = ui.createLayout(300, new Spacing(4, 10, 6, 10));
        assertEquals(280, wide.getSize());
        assertEquals(10, wide.getPadding().getStart());

        ItemLayout narrow = ui.createLayout(15, new Spacing(4, 10, 6, 10));
        assertEquals(0, narrow.getSize());
        assertEquals(0, narrow.getPadding().getStart() + narrow.getPadding().getEnd());
        assertEquals(6, narrow.getPadding().getBottom());
        assertNull(ui.createLayout(300, null));
    }
}
