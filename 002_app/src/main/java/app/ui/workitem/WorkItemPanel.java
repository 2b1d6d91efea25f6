/*
 * Controller for a work item node on a dashboard. buildComponents resolves the node to a concrete
 * item, gets an ItemUi for it from UiFactory, and collects an optional artifact header label
 * followed by the UI's components. The ItemUi is kept so later setScale calls reach it. The header
 * label is chosen by matching the render context id against fixed template ids, and only for model
 * targets.
 */
package app.ui.workitem;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import app.dashboard.BaseTransformer;
import app.dashboard.DiagramRoot;
import app.dashboard.ItemSource;
import app.dashboard.WorkItemNode;
import app.diagram.template.ModelElement;
import app.diagram.template.ModelTarget;
import app.diagram.template.TargetKind;
import app.i18n.Messages;
import app.icon.LabelIcon;
import app.icon.LayeredIcon;
import app.icon.NoteIcon;
import app.icon.PlacedIcon;
import app.icon.SvgIconUtils;
import app.diagramicons.DiagramIcon;
import app.svg.FileIcon;
import app.svg.FormIcon;
import app.view.ViewSettings;
import app.workitem.transit.ModelElement2;

public class WorkItemPanel extends ItemController {
    /**
     * The same object as the element given to super.setElement, kept with its WorkItemNode type.
     */
    private WorkItemNode element;
    private ItemUi ui;

    @Override
    public void setElement(ItemSource element) {
        super.setElement(element);
        // The element must be a WorkItemNode; the cast throws ClassCastException for any other
        // ItemSource.
        this.element = (WorkItemNode)element;
    }

    @Override
    public DiagramRoot getDiagramRoot() {
        return super.getDiagramRoot();
    }

    /**
     * The order of the result is the header label first, if any, then the item's components, or an
     * "<Empty>" label when nothing resolves.
     */
    @Override
    protected JComponent[] buildComponents() {
        ViewSettings baseContext = owner.getSettings();

        Collection comps = new ArrayList<>();

        JComponent c = createHeaderLabel();
        if (c != null)
            comps.add(c);

        BaseTransformer e = element.resolveItem(baseContext, getDiagramRoot());
        // The UI is stored even when null, so a rebuild that resolves nothing also stops later
        // scale calls to the old UI.
        ItemUi i = e != null ? UiFactory.getInstance().createUi(this, e, baseContext) : null;
        this.ui = i;
        if (i != null) {

            // The canvas width is passed as the parent width; the thumbnail saver is null here.
            double width = getDiagramRoot().getCanvas().getWidth();
            JComponent[] cc = i.getComponents(width, null);
            if (cc != null) {
                for (JComponent ccc : cc)
                    comps.add(ccc);
            }
            // The scale is set after getComponents, because ItemUi.setScale only rescales
            // components that already exist.
            i.setScale(baseContext.getScale());
        } else {
            comps.add(new JLabel("<Empty>"));
        }

        return (JComponent[])comps.toArray(new JComponent[comps.size()]);
    }

    @Override
    public void setScale(double scale) {
        super.setScale(scale);

        // A null ui is skipped, for example before buildComponents or when the node resolved to no
        // item.
        if (ui != null)
            ui.setScale(scale);
    }

    /**
     * Returns null for every target that is not a model target, and for model targets whose
     * template id is not in any list below.
     */
    private JComponent createHeaderLabel() {
        ModelElement target = element.getTarget();
        if (target != null && target.getKind() == TargetKind.Model) {
            // Special case: for an artifact template on a model target, show a header label with a matching icon
            boolean artefactDiagram = false;
            boolean artefactText = false;
            boolean artefactForm = false;
            boolean artefactFile = false;
            // This local hides the field of the same name, so the node is reached below through
            // this.element.
            ModelElement2 element = ((ModelTarget) target).modelElement;

            // The render context is used without a null check; its id is compared exactly, with
            // case, against four groups of fixed template ids.
            String artefact = this.element.getRenderContext().getId();
            if ("System/EAWorkItemDiagramWithDetailArtifactDefinition/Basic.xml".equals(artefact) || "System/EAWorkItemDiagramArtifactDefinition/Basic.xml".equals(artefact)
             || "System/EAWorkItemDiagramWithDetailArtifact/Basic.xml".equals(artefact) || "System/EAWorkItemDiagramArtifact/Basic.xml".equals(artefact)) {
                artefactDiagram = true;
            } else if ("System/EAWorkItemHtmlTextArtifactDefinition/Basic.xml".equals(artefact) || "System/EAWorkItemTextArtifactDefinition/Basic.xml".equals(artefact)
                    || "System/EAWorkItemHtmlTextArtifact/Basic.xml".equals(artefact) || "System/EAWorkItemTextArtifact/Basic.xml".equals(artefact)) {
                artefactText = true;
            } else if ("System/EAWorkItemFormArtifactDefinition/Basic.xml".equals(artefact) || "System/EAWorkItemFormArtifact/Basic.xml".equals(artefact)) {
                artefactForm = true;
            } else if ("System/EAWorkItemFileArtifactDefinition/Basic.xml".equals(artefact) || "System/EAWorkItemFileArtifact/Basic.xml".equals(artefact)) {
                artefactFile = true;
            }

            JLabel label;
            // Example: a model element nicknamed Order gives "[" plus the translated word Artifact
            // plus "] Order".
            String title = "[" + Messages.get("Artifact") + "] " + element.getNickname();
            if (artefactDiagram) {
                // Each header icon puts an 18-pixel gray note outline underneath, with a smaller
                // marker drawn over it at a small offset; only the marker differs between
                // branches.
                LayeredIcon icon2 = new LayeredIcon(new PlacedIcon[] {
                        new PlacedIcon(new NoteIcon(18).withOutlineColor(Color.gray), 0, 0),
                        new PlacedIcon(SvgIconUtils.resizeScaled(new DiagramIcon(), 12, 12), 3, 3)
                });
                label = new JLabel(title, icon2, SwingConstants.LEFT);
            } else if (artefactText) {
                // The text variant draws the literal "RTF" in place of a resized SVG marker, at
                // offset (2,4).
                LayeredIcon icon2 = new LayeredIcon(new PlacedIcon[] {
                        new PlacedIcon(new NoteIcon(18).withOutlineColor(Color.gray), 0, 0),
                        new PlacedIcon(new LabelIcon("RTF", 14), 2, 4)
                });
                label = new JLabel(title, icon2, SwingConstants.LEFT);
            } else if (artefactForm) {
                LayeredIcon icon2 = new LayeredIcon(new PlacedIcon[] {
                        new PlacedIcon(new NoteIcon(18).withOutlineColor(Color.gray), 0, 0),
                        new PlacedIcon(SvgIconUtils.resizeScaled(new FormIcon(), 12, 12), 3, 3)
                });
                label = new JLabel(title, icon2, SwingConstants.LEFT);
            } else if (artefactFile) {
                LayeredIcon icon2 = new LayeredIcon(new PlacedIcon[] {
                        new PlacedIcon(new NoteIcon(18).withOutlineColor(Color.gray), 0, 0),
                        new PlacedIcon(SvgIconUtils.resizeScaled(new FileIcon(), 12, 12), 3, 3)
                });
                label = new JLabel(title, icon2, SwingConstants.LEFT);
            } else {
                return null;
            }

            // Gray italic text sets the header apart from the item's own components.
            label.setForeground(Color.gray);
            label.setFont(label.getFont().deriveFont(Font.ITALIC));
            return label;
        }
        return null;
    }
}
