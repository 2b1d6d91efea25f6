/*
 * Lets DefaultTreeCellRenderer set up the label's colours and selection state, then replaces its
 * text and icon according to the node. Map nodes show the map name, row and column nodes their
 * label, and ElementItem nodes their element's nickname with an icon for a process step, work item
 * or artifact. Any other node keeps the text and icon the superclass set.
 */
package app.processtree;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import app.icon.DocumentIcon;
import app.icon.RectIcon;
import app.modelmenu.ElementItem;
import app.selnotra.ProcessMapColumn;
import app.selnotra.ProcessMapRow;
import app.lantevo.ProcessNode;
import app.project.IconRegistry;
import app.workitem.ArtifactDefinition;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.WorkItemDefinition;

/**
 * Renders process map tree elements:
 * 
 * Maps, rows and columns
 * process steps, work items and artifacts
 */
class TreeNodeRenderer extends DefaultTreeCellRenderer
{
    final ModelTreePanel owner;

    TreeNodeRenderer(ModelTreePanel owner)
    {
        this.owner = owner;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // The superclass call comes first so selection and focus painting are already set when
        // text and icon are replaced.
        final Component rt = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        // Only a JLabel can take the text and icon; anything else is returned untouched.
        if(rt instanceof JLabel)
        {
            final JLabel l = (JLabel)rt;
            // ProcessNode is tested before the general DefaultMutableTreeNode branch, so map nodes
            // never reach the user-object checks.
            if(value instanceof ProcessNode)
            { //process map node
                ProcessNode apn = (ProcessNode)value;
                l.setText(apn.processMap.getName());
                l.setIcon(RectIcon.createGridIcon(18));
            }
            else
                if(value instanceof DefaultMutableTreeNode)
                {
                    final DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
                    value = node.getUserObject();
                    if(value instanceof ProcessMapColumn)
                    { //column node
                        ProcessMapColumn ac = (ProcessMapColumn)value;
                        l.setText(ac.label);
                        l.setIcon(RectIcon.createColumnIcon(18));
                    }
                    else
                        if(value instanceof ProcessMapRow)
                        { //row node
                            ProcessMapRow ar = (ProcessMapRow)value;
                            l.setText(ar.label);
                            l.setIcon(RectIcon.createRowIcon(18));
                        }
                        else
                            if(value instanceof ElementItem)
                            { //item node
                                final ModelElement2 element = ((ElementItem)value).element;
                                if(element instanceof EAProcessStepModel)
                                { //process step
                                    final EAProcessStepModel procStep = (EAProcessStepModel)((ElementItem)value).element;
                                    l.setText(procStep.getNickname());
                                    // Kind 2 gets the F icon, and every other kind gets the W
                                    // icon.
                                    int stepType = procStep.getProcessStepKind();
                                    if(stepType == 2)
                                        l.setIcon(RectIcon.createLetterFIcon(18));
                                    else
                                        l.setIcon(RectIcon.createLetterWIcon(18));
                                }
                                else
                                    if(element instanceof WorkItemDefinition)
                                    {
                                        final WorkItemDefinition workItem = (WorkItemDefinition)((ElementItem)value).element;
                                        l.setText(workItem.getNickname());
                                        // Work items get a document icon with a grey outline and a
                                        // pale fill, built anew on each paint.
                                        l.setIcon(new DocumentIcon(18).withOutlineColor(Color.gray).withFillColor(Color.decode("#FFFFF0")));
                                    }
                                    else
                                    { //artifact
                                        // Any element that is neither a process step nor a work
                                        // item is treated as an artifact, cast to
                                        // ArtifactDefinition, and takes its icon from
                                        // IconRegistry.
                                        final ArtifactDefinition artifact = (ArtifactDefinition)((ElementItem)value).element;
                                        l.setText(artifact.getNickname());
                                        l.setIcon(IconRegistry.getInstance().getIcon(artifact));
                                    }
                            }
                }
        }
        return rt;
    }
}
