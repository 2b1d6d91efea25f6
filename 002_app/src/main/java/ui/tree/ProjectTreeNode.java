/*
 * Builds the panel's selection tree recursively from diagram data. The root constructor looks up
 * the architecture element's documentation cabinet by id and adds a node for each top-level
 * container backed by a ComponentElement. Each container node adds child nodes for nested
 * component containers and for leaves backed by a DiagramElement, recursing through the
 * constructors. Only leaf nodes register themselves in the panel's selectableNodes map, which
 * SelectableTreeNodeData walks to clear other selections. Every node's user object is a
 * SelectableTreeNodeData holding the element's name, icon and the element itself.
 */
package ui.tree;

import javax.swing.tree.DefaultMutableTreeNode;

import app.diagram.ChildElement;
import app.diagram.DiagramElement2;
import app.diagram.DocumentationCabinetElement;
import app.diagram.element.ContainerElement;
import app.diagram.element.LeafElement;
import app.project.IconRegistry;
import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ComponentElement;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.ModelElement2;

class ProjectTreeNode extends DefaultMutableTreeNode {
    final TreePanel panel;

    /**
     * Precondition: the element must resolve to a project, since its diagram set is read without a
     * null check. The diagram set entry with the same id must be a DocumentationCabinetElement or
     * null, because any other type fails the cast.
     */
    public ProjectTreeNode(TreePanel panel, ArchitectureElement archElement) {

        super(new SelectableTreeNodeData(panel, archElement.getName(), IconRegistry.getInstance().getIcon(archElement), archElement));

        this.panel = panel;
        Project project = archElement.tryGetProject();
        String archElementId = archElement.getId();
        DocumentationCabinetElement documentationCabinetElement = (DocumentationCabinetElement) project.getDiagramSet().findById(archElementId);
        // If no cabinet exists under that id, the node has no children; a null diagram-element
        // array is skipped the same way.
        if (documentationCabinetElement != null) {
            DiagramElement2[] diagramElements = documentationCabinetElement.getDiagramElements();
            if (diagramElements != null) {
                for (DiagramElement2 diagramElement : diagramElements) {
                    if (diagramElement instanceof ContainerElement) {
                        ContainerElement containerElement = (ContainerElement) diagramElement;
                        // Only top-level containers are added here; nested ones are added by their parent.
                        if (containerElement.getParent() == null) {
                            ModelElement2 modelElement = containerElement.getModelElement();
                            // Containers whose model element is not a ComponentElement are skipped
                            // together with their whole subtree.
                            if (modelElement instanceof ComponentElement) {
                                ComponentElement componentElement = (ComponentElement) modelElement;
                                add(new ProjectTreeNode(panel, containerElement, componentElement));
                            }
                        }
                    }
                }
            }
        }
        return;
    }

    /**
     * Children that are neither component-backed containers nor DiagramElement-backed leaves add
     * no node.
     */
    public ProjectTreeNode(TreePanel panel, ContainerElement container, ComponentElement component) {

        super(new SelectableTreeNodeData(panel, component.getName(), IconRegistry.getInstance().getIcon(component), component));

        this.panel = panel;
        ChildElement[] children = container.getChildren();
        if (children != null) {
            for (ChildElement child : children) {
                if (child instanceof ContainerElement) {
                    ContainerElement childContainer = (ContainerElement) child;
                    ModelElement2 childContainerModelElement = childContainer.getModelElement();
                    if (childContainerModelElement instanceof ComponentElement) {
                        ComponentElement childContainerComponent = (ComponentElement) childContainerModelElement;
                        add(new ProjectTreeNode(panel, childContainer, childContainerComponent));
                    }
                } else if (child instanceof LeafElement) {
                    LeafElement childLeaf = (LeafElement) child;
                    ModelElement2 childLeafModelElement = childLeaf.getModelElement();
                    if (childLeafModelElement instanceof DiagramElement) {
                        DiagramElement childLeafDiagramElement = (DiagramElement) childLeafModelElement;
                        add(new ProjectTreeNode(panel, childLeaf, childLeafDiagramElement));
                    }
                }
            }
        }
        return;
    }

    public ProjectTreeNode(TreePanel panel, LeafElement leaf, DiagramElement leafDiagram) {

        super(new SelectableTreeNodeData(panel, leafDiagram.getName(), IconRegistry.getInstance().getIcon(leafDiagram), leafDiagram));

        this.panel = panel;
        // Registering here, after super has set the user object, is what brings this leaf into the
        // deselection loop of SelectableTreeNodeData.
        panel.selectableNodes.put((SelectableTreeNodeData) getUserObject(), this);
        return;
    }
}
