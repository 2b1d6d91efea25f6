/*
 * Two tests of AccessorGenerator. The first starts the whole workbench, opens an attribute grid,
 * selects an int attribute of class Order and clicks Create Getter and Setter in its context menu.
 * It checks the accessors' names and types and that the menu item then disappears. It also checks
 * that Undo and Redo remove and restore both operations together. Each Swing call goes through
 * onEdt, so it runs on the event dispatch thread. The second test calls AccessorGenerator directly
 * on a template-typed attribute and checks the type copies and that repeated calls add nothing.
 */
package model.accessor;

import static app.chooser.Components.find;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.contextmenu.ElementMenuBuilder;
import app.diagram.ModelGrid;
import app.filter.GridPanel;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Operation;
import app.workitem.transit.Parameter;
import app.workitem.transit.TemplateArgument;
import app.workitem.transit.TemplateType;

/**
 * An attribute's row in a grid offers Create Getter and Setter while its class lacks either; the
 * accessors made are typed as the attribute and make one undoable edit.
 */
class AccessorGeneratorTest {

    /**
     * Set only by the first test; close disposes its main window after each test and does nothing
     * while it is null.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void anAttributesMenuCreatesItsGetterAndSetterAsOneEdit() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelRepository model = context.getProject().getProjectModel();
        // A grid diagram of Attribute elements; it is opened later so that the context menu can be
        // built from its panel.
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "Attribute"));
        ModelElement2 order = onEdt(() -> model.createElement("Class", "Order"));
        ModelElement2 count = onEdt(() -> {
            ModelElement2 attribute = order.createChild("Attribute", "count");
            attribute.setModelPropertyAsString("type", "int");
            return attribute;
        });
        GridPanel panel = openGrid(grid);
        onEdt(() -> {
            // refresh brings in the attribute created after the grid, so selectObject can find its
            // proxy.
            panel.refresh();
            panel.selectObject(count.getMetaModelProxy());
            return null;
        });
        // The menu is built for the panel's selection with count as the element clicked; menuItem
        // gives null when no item has the text.
        JMenuItem create = onEdt(() -> menuItem(new ElementMenuBuilder(panel).buildMenu(panel.getSelectedModelElements(), count),
                "Create Getter and Setter"));
        assertNotNull(create);
        onEdt(() -> {
            create.doClick();
            return null;
        });

        // Order's operations come as the getter first, then the setter.
        Operation getter = (Operation) order.toChildrenArray("Operation")[0];
        Operation setter = (Operation) order.toChildrenArray("Operation")[1];
        assertEquals("getCount", getter.getName());
        assertEquals("int", getter.getTypeName());
        // The getter has no parameter; the setter's one parameter is named after the attribute and
        // has its type.
        assertEquals(0, getter.childrenCount("Parameter"));
        assertEquals("setCount", setter.getName());
        Parameter parameter = (Parameter) setter.getChildAt("Parameter", 0);
        assertEquals("count", parameter.getName());
        assertEquals("int", parameter.getTypeName());
        // both stand now: the menu no longer offers them
        assertNull(onEdt(() -> menuItem(new ElementMenuBuilder(panel).buildMenu(panel.getSelectedModelElements(), count),
                "Create Getter and Setter")));

        // Edit > Undo takes both out of the class and the project (none left at the Model explorer's root); Redo puts them back
        JMenuItem undo = app.chooser.Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Z);
        // The Undo label names the edit, which shows that both operations went into one undoable
        // edit.
        assertEquals("Undo Create Getter and Setter", onEdt(undo::getText));
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals(0, order.toChildrenArray("Operation").length);
        // The project-wide count is 0 too, so Undo took the operations out of the model and not
        // only out of Order.
        assertEquals(0, onEdt(() -> model.countElementsByType("Operation")));
        onEdt(() -> {
            app.chooser.Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Y).doClick();
            return null;
        });
        // Redo puts back the same objects in the same order, not new copies.
        assertEquals(java.util.List.of(getter, setter), java.util.List.of(order.toChildrenArray("Operation")));
        // Looking the ids up returns those objects, the parameter included, so they are registered
        // in the model again.
        assertSame(getter, model.findElement(getter.getId()));
        assertSame(parameter, model.findElement(parameter.getId()));
    }

    @Test
    void aTemplateTypedAttributesAccessorsGetCopiesOfItsTypeAndAreMadeOnce() throws Exception {
        // No workbench here: a bare repository, with AccessorGenerator called directly.
        ModelRepository model = new ModelRepository();
        ModelElement2 order = model.createElement("Class", "Order");
        ModelElement2 lines = order.createChild("Attribute", "lines");
        TemplateType list = (TemplateType) model.createElement("TemplateTypeBindInfo", "List");
        list.setTypeName("List");
        TemplateArgument line = (TemplateArgument) model.createElement("TemplateTypeBindDetails", "E");
        line.setTypeName("Line");
        list.getArguments().addArgument(line);
        // The attribute's type is a template type List with one argument Line; hasGetter is true
        // while Order has no getter.
        lines.setModelPropertyAsCompositeMetaModelElement("templateType", list);
        assertTrue(AccessorGenerator.hasGetter(lines));

        AccessorGenerator.createGetterAndSetter(lines, false, true);
        // The second call finds both accessors present and adds nothing, which the count of 2
        // below confirms.
        AccessorGenerator.createGetterAndSetter(lines, false, true);

        assertEquals(2, order.toChildrenArray("Operation").length);
        TemplateType returned = ((Operation) order.toChildrenArray("Operation")[0]).getTemplateType();
        TemplateType taken = ((Parameter) order.toChildrenArray("Operation")[1].toChildrenArray("Parameter")[0]).getTemplateType();
        // Each accessor gets its own copy, sharing the type object neither with the attribute nor
        // with the other accessor.
        assertNotSame(list, returned);
        assertNotSame(returned, taken);
        assertEquals("List", returned.getTypeName());
        // The copy keeps the Line argument as well.
        assertEquals("Line", returned.getArguments().getArgs()[0].getTypeName());
        assertFalse(AccessorGenerator.hasGetter(lines));
        assertFalse(AccessorGenerator.hasSetter(lines));

        // a getter typed otherwise is not the attribute's getter
        ((Operation) order.toChildrenArray("Operation")[0]).setTemplateType(null);
        // With its template type cleared, the getter no longer matches the attribute's type, so
        // hasGetter is true again.
        assertTrue(AccessorGenerator.hasGetter(lines));
        // nothing is made for an element that is no attribute, nor with neither flag
        assertFalse(AccessorGenerator.hasGetter(order));
        // With the second and third arguments false, nothing is created even though the getter is
        // now missing.
        AccessorGenerator.createGetterAndSetter(lines, false, false);
        assertEquals(2, order.toChildrenArray("Operation").length);
        assertSame(order, lines.getParent());
    }

    /**
     * Opens the grid through the project's diagram set and takes its panel from the desktop's
     * selected frame, which is expected to be the grid just opened.
     */
    private GridPanel openGrid(ModelGrid grid) throws Exception {
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        return onEdt(() -> find(window, GridPanel.class));
    }

    /**
     * Returns the first top-level item with exactly this text, or null; items inside submenus are
     * not searched.
     */
    private static JMenuItem menuItem(JPopupMenu menu, String text) {
        for (Component item : menu.getComponents()) {
            if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
                return (JMenuItem) item;
            }
        }
        return null;
    }
}
