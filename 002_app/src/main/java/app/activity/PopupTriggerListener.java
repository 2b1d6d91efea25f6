/*
 * Mouse handler that shows a context menu for an artifact definition when the platform's popup
 * trigger occurs. It gathers every ArtifactElement among the working revision's definitions as
 * copy candidates. It always offers a copy-from entry, and offers a copy-to entry unless the
 * panel's current step maps to an architecture element of kind 4. Each entry opens the copy
 * configuration dialog anchored at the clicked component.
 */
package app.activity;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.archive.ArchiveSupport;
import app.i18n.Messages;
import app.icon.SvgIconUtils;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TimerEventRef;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactElement;

class PopupTriggerListener extends MouseAdapter {
   final ArtifactDefinition source;
   final TimerEventRef diagram;
   final ActivityPanel owner;

   PopupTriggerListener(ActivityPanel owner, ArtifactDefinition source, TimerEventRef diagram) {
      this.owner = owner;
      this.source = source;
      this.diagram = diagram;
   }

   @Override
   public void mousePressed(MouseEvent event) {
      // Both press and release call showPopup, because isPopupTrigger is true on press on some
      // platforms and on release on others.
      this.showPopup(event);
   }

   @Override
   public void mouseReleased(MouseEvent event) {
      this.showPopup(event);
   }

   private void showPopup(MouseEvent event) {
      if (event.isPopupTrigger()) {
         JPopupMenu menu = new JPopupMenu();
         ArtifactElement artifact = this.source.getArtifact();
         Collection artifacts = new ArrayList();
         ElementCollection elements = this.diagram.getWorkingRevision().getDefinitions(false);
         // A null or empty definition collection leaves the candidate array empty, but the menu is
         // still shown.
         if (elements != null && elements.metaModelElementCount() > 0) {
            for (ModelElement2 modelElement : elements.toMetaModelElementArray()) {
               if (modelElement instanceof ArtifactElement) {
                  artifacts.add((ArtifactElement)modelElement);
               }
            }
         }

         ArtifactElement[] candidates = (ArtifactElement[])artifacts.toArray(new ArtifactElement[artifacts.size()]);
         Component component = event.getComponent();
         JMenuItem copyFromItem = new JMenuItem(Messages.get("Configure Copy From..."), SvgIconUtils.getCachedIcon18());
         copyFromItem.addActionListener(new ConfigureCopyFromListener(this, artifact, candidates, component));
         menu.add(copyFromItem);
         // This kind check is made each time the menu opens, and it looks at the panel's current
         // step, not at this listener's source.
         if (4 != ArchiveSupport.getArchitectureElement(this.owner.currentStep).getKind()) {
            JMenuItem copyToItem = new JMenuItem(Messages.get("Configure Copy To..."), SvgIconUtils.getCachedIcon18());
            copyToItem.addActionListener(new ConfigureCopyToListener(this, artifact, candidates, component));
            menu.add(copyToItem);
         }

         menu.show(component, event.getX(), event.getY());
      }
   }
}
