/*
 * Context-menu action that sits beside a shape and, on a single left click, asks the shape's
 * binder to compare it. The action is offered only when the shape belongs to a work item with a
 * non-empty name. For class, component or position elements whose kind code is 1, it is offered
 * only when the project file named after the work item and the file named by the element's
 * counterpart differ in content. The shared helper haveSameContents is also used by ConvertAction,
 * which requires the opposite outcome. The action moves itself next to its target whenever the
 * target changes.
 */
package app.ixrerix;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import app.view.Owner;
import app.canvas.DiagramElement;
import app.raci.LayoutConstants;
import app.view.Bounds;
import app.classmodel.ClassElement;
import app.classview.ClassShape;
import app.componentmodel.ComponentElement;
import app.componentview.ComponentShape;
import app.priromex.DiagramEditor;
import app.editor.ContextMenuAction;
import app.glyphs.CompareImage;
import app.i18n.Translator;
import app.icon.SvgIconUtils;
import app.model.ModelElement;
import app.model.ModelNode;
import app.positionmodel.PositionElement;
import app.positionview.PositionShape;
import app.project.WorkItem;
import app.files.ProjectFile;
import app.files.ProjectFiles;

public class CompareAction
    extends ContextMenuAction {

    public CompareAction(DiagramEditor owner) {
        super(owner, 7, SvgIconUtils.resizeDefault(new CompareImage()), Translator.getInstance().translate("Compare"), null, null);
    }

    @Override
    public boolean canApply(DiagramElement element) {
        // The base class verdict is the starting point, and every later branch can only keep it or
        // turn it off, so a false from the superclass is never overridden.
        boolean briefly = super.canApply(element);
        if (briefly && element instanceof LabelMouseListener) {
            LabelMouseListener clicked = (LabelMouseListener)element;
            ModelElement iclicked = clicked.getData();
            WorkItem clickedItem = ModelNode.findWorkItem(iclicked, false, null);
            if (clickedItem != null) {
                String otherName = clickedItem.getName();
                if (otherName != null && otherName.length() > 0) {
                    if (element instanceof ClassShape) {
                        ClassShape crClicked = (ClassShape)element;
                        ClassElement clasClicked = crClicked.getData();
                        // Only kind code 1 triggers the file comparison. Any other kind, or a
                        // LabelMouseListener that is none of the three shape types, keeps the
                        // action enabled once the work item name check has passed.
                        if (1 == clasClicked.getKindCode()) {
                            // Enabled when the two files differ, for instance when only one of
                            // them exists, or when both exist with different bytes.
                            briefly = !haveSameContents(crClicked, otherName, clasClicked.getCounterpartName());
                        }
                    }
                    else if (element instanceof ComponentShape) {
                        ComponentShape compClicked = (ComponentShape)element;
                        ComponentElement compdClicked = (ComponentElement)compClicked.getData();
                        if (1 == compdClicked.getKindCode()) {
                            briefly = !haveSameContents(compClicked, otherName, compdClicked.getCounterpartName());
                        }
                    }
                    else if (element instanceof PositionShape) {
                        PositionShape posClicked = (PositionShape)element;
                        PositionElement ipclicked = (PositionElement)posClicked.getData();
                        if (1 == ipclicked.getKindCode()) {
                            briefly = !haveSameContents(posClicked, otherName, ipclicked.getCounterpartName());
                        }
                    }
                }
                else {
                    briefly = false;
                }
            }
            else {
                briefly = false;
            }
        }
        else {
            briefly = false;
        }
        return briefly;
    }

    /**
     * Compares the project files named aName and bName, taken from the file store of the shape's
     * project. Both absent counts as equal and exactly one absent as different. Any exception
     * while reading either file's data counts as different, including the NullPointerException a
     * null byte array would raise on length.
     */
    static boolean haveSameContents(LabelMouseListener<?> shape, String aName, String bName) {
        ProjectFiles files = shape.getData().getProject().getModelRepository().getFileStore().getProjectFiles();
        ProjectFile aFile = files.getFile(aName);
        ProjectFile bFile = files.getFile(bName);
        boolean contentsAreEqual;
        if (null == aFile && null == bFile) {
            contentsAreEqual = true;
        }
        else if (null != aFile && null != bFile) {
            byte[] aData, bData;
            try {
                aData = aFile.getData();
                bData = bFile.getData();
                contentsAreEqual = (aData.length == bData.length && Arrays.equals(aData, bData));
            } catch (Exception e) {
                contentsAreEqual = false;
            }
        }
        else {
            contentsAreEqual = false;
        }
        return contentsAreEqual;
    }

    @Override
    public void setTarget(Bounds target) {
        // Re-applying the current bounds lets setBounds below snap the action next to the newly
        // set target.
        super.setTarget(target);
        setBounds(getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {

        int newX = x;
        int newY = y;
        Bounds target = getTarget();
        // Places the action to the right of the target, separated by LayoutConstants.GAP plus 2
        // pixels, with its bottom edge on the target's bottom edge. getHeight() is the action's
        // current height, not the height argument. Example: a target at y=20 with height 40 and an
        // action 16 high gives newY = 44.
        if (target instanceof LabelMouseListener) {
            Rectangle targetRect = target.getBounds();
            newX = targetRect.x + targetRect.width + LayoutConstants.GAP + 2;
            newY = targetRect.y + targetRect.height - getHeight();
        }

        super.setBounds(newX, newY, width, height);
    }

    @Override
    protected boolean accepts(DiagramElement clicked) {
        return true;
    }

    /**
     * Press and release do nothing; the comparison runs from handleClick.
     */
    @Override
    protected void onMousePressed(MouseEvent event) {
    }

    @Override
    protected void onMouseReleased(MouseEvent event) {
    }

    @Override
    protected void handleClick(MouseEvent event) {

        // Only a single left click triggers it. The target must be a LabelMouseListener whose
        // binder is an ItemBinder, otherwise the casts throw ClassCastException.
        if (SwingUtilities.isLeftMouseButton(event) && event.getClickCount() == 1) {

            LabelMouseListener<?> target = (LabelMouseListener<?>)getTarget();

            ItemBinder binder = (ItemBinder)target.getBinder();
            binder.compare(target);
        }

    }

    @Override
    protected void onOwner(Owner owner) {
    }
}
