/*
 * Form section panel that shows one instantiated form group value. It stretches an
 * ArtifactGroupPanel across the full row of its grid bag layout and hides that panel's
 * new-artifact button when the element is disabled.
 */
package app.anim;

import java.awt.GridBagConstraints;

import app.form.StyleCache;
import app.keyaction.ItemNavigator;
import app.table.TableKind;
import app.table.TableCell;
import app.table.TableSpec;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;

/**
 * Form section for instantiated form group artifact value.
 */
public class FormSectionPanel extends ElementPanel {
  private final ArtifactGroupPanel content;
  
  public FormSectionPanel(EAWorkItemFormArtifactValueModel value, TableCell element, ItemNavigator<FormArtifactGroup, PanelElement> navigator,
      FormArtifactGroup groupItems, PanelElement column, ArtifactContext artifactCxt, StyleCache parentCxt) {    
        
    super(element, navigator, groupItems, column);

    // Fills the width, takes all spare horizontal space and ends the grid row, so the content
    // spans the whole section.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1d;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    
    // The nested group panel gets a table spec of kind Others.
    TableSpec config = new TableSpec(TableKind.Others);      
    content = new ArtifactGroupPanel(config, this, value, artifactCxt, parentCxt);
    add(content, constraints);
    content.setOpaque(false);
  }

  /**
   * Besides the base disabling, hides the button so no new artifact can be added.
   */
  @Override
  public void disableElement() {
    super.disableElement();
    content.newArtifactButton.setVisible(false);
  }
}
