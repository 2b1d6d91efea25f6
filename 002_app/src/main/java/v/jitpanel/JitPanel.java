/*
 * Shows a JIT diagram in Swing, either through the component of a shared PanelSlot or through a
 * placeholder message with a Retry button, with a collapsible deliverable list beside it.
 * Listeners on the diagram, the project and its config holder, the JIT session callback and the
 * Retry button all lead into updateView, which picks what to show on each call. updateView does
 * nothing unless needsRefresh is true; onOpen and onActivate set that flag and onDeactivate clears
 * it. The panel is also the slot's JitPanelController, so the slot can call back to import, open,
 * delete and filter diagrams. onClose detaches it from the slot, removes its listeners and
 * releases its sections.
 */
package v.jitpanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import app.actions.ActionManager;
import app.actions.SessionListener;
import app.actions.SessionListenerAdapter;
import app.actions.ViewDiagram;
import app.archive.ArchiveSupport;
import app.archive.ModelDeleter;
import app.commands.ProjectCommands;
import app.context.AppContext;
import app.deliverable.ProcessLauncher;
import app.diagram.DeliverableDiagram;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import v.diagram.JitDiagram;
import v.diagram.StepDiagram;
import app.processmap.download.ActivityFileDownload;
import app.processmap.download.DownloadResult;
import app.export.DeliverablePanel;
import v.graphics.RetryIcon;
import app.i18n.Messages;
import app.i18n.Translator;
import app.icon.NoteIcon;
import app.icon.SvgIconUtils;
import v.importer.ImportOptions;
import app.scrum.ScrumLauncher;
import v.preferences.DiagramDefaults;
import app.project.Project;
import app.project.ProjectEvent;
import app.project.ProjectListener;
import v.project.ProjectPropertyAdapter;
import v.priromex.CollapsibleSection;
import v.priromex.DiagramViewPanel;
import v.priromex.SectionHost;
import v.priromex.SectionTab;
import v.priromex.TabSpec;
import app.storage.Record;
import v.strings.ResourceStrings;
import app.undo.UndoTransaction;
import app.util.Logger2;
import app.util.UiScale;
import app.widget.HelpButton;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;

public class JitPanel extends JPanel implements JitPanelController
{
   /**
    * Holds the diagram view in its center; resize events on it make ResizeListener relayout the
    * sections.
    */
   private final Container viewHolder;
   /**
    * Receives either the slot's component or the placeholder. Checking whether the slot
    * component's parent is this container is how every method tells that the component is shown in
    * this panel.
    */
   final Container diagramPanel;
   /**
    * Vertical box with glue above and below, so the message and the Retry button sit in the middle
    * of the available height.
    */
   private final Box placeholder;
   private final JLabel messageLabel;
   /**
    * Package-visible so RetryAction can use it as the parent of the connect prompt.
    */
   final JButton retryButton;
   /**
    * Set by DeliverableSection.createComponent and cleared by releaseComponent, so it is null
    * until the section builds its component; callers check for null.
    */
   DeliverablePanel diagramList;
   private DiagramViewPanel diagramView;
   final Project session;
   final JitDiagram model;
   /**
    * Holds the one deliverable section made by createSections; PanelHost and ResizeListener walk
    * this array.
    */
   CollapsibleSection[] sections;
   private JSplitPane splitPane;
   /**
    * Gate for updateView: while false, every listener-driven update returns at once.
    */
   boolean needsRefresh;
   /**
    * True from a successful load until a PendingRefresh clears it. While it is true, updateView
    * treats the diagram as loaded and skips slot.loadDiagram.
    */
   boolean refreshing;
   /**
    * Set only for the length of ResizeListener's relayout; the section host reads it through
    * isResizing.
    */
   boolean resizing;
   /**
    * Read by updateVisibility, which turns it into the project's show-deliverable-panel flag.
    */
   private boolean forceVisible;
   private PropertyChangeListener modelListener;
   private ProjectListener sessionListener;
   private PropertyChangeListener statusListener;
   private SessionListener jitListener;

   /**
    * Static, so it is shared by every panel: an earlier PendingRefresh leaves its owner's
    * refreshing flag to this one when both belong to the same panel.
    */
   static PendingRefresh pendingRefresh;
   /**
    * Creates a new panel for the given JIT diagram.
    * @param model The JIT diagram shown by this panel.
    */
   public JitPanel( JitDiagram model) {
      // Listeners are attached before the containers exist. This works because needsRefresh starts
      // false, so any event fired during construction returns from updateView before it touches a
      // container.
      this.model = model;

      // Subscribe to updates on model
      modelListener = new OwnerPropertyListener( this);
      model.addDiagramListener( modelListener);

      // The project reached through the diagram holder is also used for the online checks and for
      // removing the listener in onClose.
      session = model.getDiagramHolder().getProject();
      sessionListener = new OnlineModeListener( this);
      session.addListener( sessionListener);

      statusListener = new JitStatusListener( this);
      // Listens on the project's config holder, not on the project itself; JitStatusListener
      // reacts to a single property name only.
      session.getConfigHolder().addListener( statusListener);

      // Not registered here: updateView adds it to ActionManager only when it starts the online
      // session.
      jitListener = new JitRefreshHandler( this);

      // Create containers
      viewHolder = new JPanel();
      diagramPanel = new JPanel();

      // Create placeholder when diagram is not available or JIT online is not enabled
      placeholder = Box.createVerticalBox();
      {
         // Null or empty text is passed through unwrapped, so clearing the message leaves no empty
         // HTML block. Other text is wrapped in a centered div whose width is the scaled value of
         // 480.
         messageLabel = new JLabel() {
            @Override
            public void setText( String text) {
               // a message longer than the window is wide wraps in lines of at most 480 (base) pixels
               super.setText( text == null || text.isEmpty() ? text : "<html><div style='text-align:center;width:"
                  + UiScale.getInstance().scale( 480) + "px'>" + text + "</div></html>");
            }
         };
         // Matches the placeholder so the label blends into the box behind it.
         messageLabel.setBackground( placeholder.getBackground());
         messageLabel.setHorizontalAlignment( SwingConstants.CENTER);
         messageLabel.setVerticalAlignment( SwingConstants.CENTER);
         // A font of 22 scaled by UiScale, so the size follows the display scale like the wrap
         // width.
         messageLabel.setFont( messageLabel.getFont().deriveFont( UiScale.getInstance().scale( 22.0F)));

         // Hidden in every updateView branch except the failed-connection one.
         retryButton = new HelpButton(
            SvgIconUtils.resizeDefault( new RetryIcon()));
         retryButton.setToolTipText( Messages.get( "Retry"));
         // Prompts for a connection and then forces an update; see RetryAction.
         retryButton.addActionListener( new RetryAction( this));

         // Glue on both sides keeps the label centered across the width.
         Box messageBox = Box.createHorizontalBox(); {
            messageBox.add( Box.createHorizontalGlue());
            messageBox.add( messageLabel);
            messageBox.add( Box.createHorizontalGlue());
         }
         // the Retry button below the message, in the window however wide the message is
         retryButton.setAlignmentX( CENTER_ALIGNMENT);
         placeholder.add( Box.createVerticalGlue());
         placeholder.add( messageBox);
         placeholder.add( retryButton);
         placeholder.add( Box.createVerticalGlue());
      }

      // Create diagram view
      diagramView = new DiagramViewPanel( model, diagramPanel);

      // Layout subfields
      viewHolder.addComponentListener( new ResizeListener( this));

      viewHolder.setLayout( new BorderLayout());
      diagramPanel.setLayout( new BorderLayout());

      // The diagram view fills viewHolder, and viewHolder fills this panel.
      viewHolder.add( diagramView.getComponent(), BorderLayout.CENTER);

      setLayout( new BorderLayout());
      add( viewHolder, BorderLayout.CENTER);

      // Built last, after every container exists, because the PanelHost it gets hands this panel's
      // view holder and diagram component to the section.
      sections = createSections();
   }


   //
   // Accessor methods
   //

   public JitDiagram getModel()
   {
      return model;
   }

   /**
    * Gets the component holding the diagram view.
    * @return component.
    */
   public Container getViewHolder()
   {
      return viewHolder;
   }

   /**
    * Gets the diagram component.
    * @return the Component of diagram view.
    */
   public Component getDiagramComponent()
   {
      return diagramView.getComponent();
   }

   /**
    * Gets the deliverable list.
    * @return DeliverablePanel instance.
    */
   private DeliverablePanel getDiagramList()
   {
      return diagramList;
   }

   /**
    * Gets the diagram view.
    * @return view instance.
    */
   public DiagramViewPanel getDiagramView()
   {
      return diagramView;
   }

   /**
    * Builds a PanelHost that delegates split pane, view holder, diagram and session back to this
    * panel, and one DeliverableSection using that host.
    */
   private CollapsibleSection[] createSections()
   {
      PanelHost host = new PanelHost( this);
      CollapsibleSection deliverableSection = new DeliverableSection( this, host);
      return new CollapsibleSection[] {deliverableSection};
   }

   public CollapsibleSection[] getSections()
   {
      return sections;
   }


   /**
    * Called through PanelHost; DeliverableSection.updateLayout revalidates from this pane up
    * through all its ancestors.
    */
   public void setSplitPane( JSplitPane pane)
   {
      splitPane = pane;
   }

   public JSplitPane getSplitPane()
   {
      return splitPane;
   }

   /**
    * Gets a value indicating if the diagram view is being resized.
    * @return true while resizing.
    */
   public final boolean isResizing()
   {
      return resizing;
   }

   //
   // Implementation of JitPanelController
   //

   public void refresh()
   {
      // Not forced, so if the slot's component is already here it only clears the message; like
      // every update it does nothing unless needsRefresh is set.
      updateView( /* forceVisible= */false);
   }

   /**
    * Returns the id of the imported step, or null when there is no JIT element, the session is
    * still offline, the download fails, no update is available, or the import returns no step.
    */
   public String importDiagram(String processId, ImportOptions options)
   {
      JitDiagram diagram = model;
      ArchitectureElement jitElement = JitDiagram.resolveElement( diagram, false);
      if( jitElement != null) {
         // The window root is used as the parent of the connect prompt and the import dialogs.
         Component parent = SwingUtilities.getRoot( this);

         // Prompt to connect to server
         Project session = this.session;
         // The prompt can change the online state, so isOnline is checked again below instead of
         // using an else branch.
         if( !session.isOnline() && session.hasFileSupport()) {
            Record.promptConnect( session, parent);
         }

         if( session.isOnline()) {
            // Download the agile artifact
            ActivityFileDownload download = new ActivityFileDownload( processId);
            if( download.execute( session)){
               DownloadResult result = download.getResult();
               // Only a result that reports an available update goes on to import its file.
               if( result.isUpdateAvailable()) {
                  File importedFile = result.getFile();
                  try {
                     EAProcessStepModel step = ProcessLauncher.importAgileArtifacts(
                        jitElement, importedFile, parent, options);
                     if( step != null) {
                        return step.getId();
                     }
                  } finally {
                     // Runs whether the import returns, returns null or throws, so the downloaded
                     // file is deleted on every path past the download.
                     importedFile.delete();
                  }
               }
            }
         }
      }
      return null;
   }

   /**
    * An unknown id, or an element that is not a process step, opens nothing; a null StepDiagram
    * also opens nothing.
    */
   public void openDiagram( String modelElementId)
   {
      DiagramHolder holder = model.getDiagramHolder();
      ModelElement2 element = session.getProjectModel().findById( modelElementId);
      if( element instanceof EAProcessStepModel) {
         StepDiagram diagram = StepDiagram.create( holder,
            (EAProcessStepModel) element, true);
         if( diagram != null) {
            ArchiveSupport.openDialog( diagram, null, null, false, null, null);
         }
      }
   }

   /**
    * Only process steps are deleted; other ids are ignored. end() sits in finally, so the
    * transaction is closed even when the deletion throws.
    */
   public void deleteDiagram( String modelElementId)
   {
      ModelElement2 element = session.getProjectModel().findById( modelElementId);
      if( element instanceof EAProcessStepModel) {
         EAProcessStepModel step = (EAProcessStepModel) element;
         UndoTransaction tx = new UndoTransaction();
         try {
            tx.begin();
            // The deferred flag is set after begin and before the deletion it is meant to cover.
            tx.setDeferred( true);
            ModelDeleter.deleteSilently( (ModelElement2) step);
         } finally {
            tx.end();
         }
      }
   }

   /**
    * Does nothing when the deliverable list has not been created yet.
    */
   public void clearSelection()
   {
      DeliverablePanel list = getDiagramList();
      if( list != null) {
         list.selectDeliverable( null, false);
         list.setSelectedDeliverables( (ArtifactDocument[]) null);
      }
   }

   /**
    * Selects the deliverables whose process has a step with this id. Example: deliverables A with
    * steps s1 and s2 and B with step s3, id s2, give the selection [A]; no match or a null id
    * clears the selection.
    */
   public void filterDiagrams(String modelElementId)
   {
      DeliverablePanel list = getDiagramList();
      if( list != null) {
         if( modelElementId != null) {
            list.selectDeliverable( null, false);
            ArrayList artifacts = new ArrayList();
            ArtifactDocument[] deliverables = list.getDeliverables();
            for( int i = 0; i < deliverables.length; ++i) {
               ArtifactDocument deliverable = deliverables[i];
               boolean appendable = false;
               // A deliverable with no process never matches.
               DeliverableDiagram process = ProjectCommands.getProcessOf( deliverable);
               if( process != null) {
                  EAProcessStepModel[] steps = ProjectCommands.getSteps( process);
                  for( int j = 0; j < steps.length; j++) {
                     if( modelElementId.equals( steps[j].getId())) {
                        appendable = true;
                        break;
                     }
                  }
               }
               if( appendable) {
                  artifacts.add( deliverable);
               }
            }
            // An empty match sets null, not an empty array, the same as clearing.
            if( !artifacts.isEmpty()) {
               ArtifactDocument[] filtered = (ArtifactDocument[]) artifacts.toArray( new ArtifactDocument[ artifacts.size()]);
               list.setSelectedDeliverables( filtered);
            }
            else {
               list.setSelectedDeliverables( (ArtifactDocument[]) null);
            }
         }
         else {
            list.selectDeliverable( null, false);
            list.setSelectedDeliverables( (ArtifactDocument[]) null);
         }
      }
      // Clears the diagram ids shown in the current slot
      PanelSlot slot = PanelSlotRegistry.getInstance().getCurrentSlot( true);
      if( slot != null) {
         Component component = slot.getComponent();
         if( component != null && component.getParent() == diagramPanel) {
            slot.showDiagramIds( (String[]) null);
         }
      }
   }

   public void onOpen()
   {
      // Sets the gate first, since updateView returns at once without it.
      needsRefresh = true;
      updateView( /* forceVisible= */false);
   }

   public void onActivate()
   {
      // Same as onOpen: each activation asks for a fresh check of what to show.
      needsRefresh = true;
      updateView( /* forceVisible= */false);
   }

   /**
    * Updates the view
    * @param forceVisible forces the update even when the component is already displayed.
    */
   private void updateView( boolean forceVisible)
   {
      // Does nothing unless a refresh is requested.
      if( !needsRefresh) return;
      // Ensures JIT online mode
      if( session.isOnline() && !ActionManager.getInstance().hasSession( ViewDiagram.JIT, ProjectEvent.Scrum)) {
         // Registers listener
         ActionManager.getInstance().removeCallback( ViewDiagram.JIT, jitListener);
         // Remove before add, so repeated calls while the session is still starting leave one
         // registration of jitListener.
         ActionManager.getInstance().addCallback( ViewDiagram.JIT, jitListener);
         // Switches online mode
         ScrumLauncher switcher = new ScrumLauncher( false);
         // Once the session starts, JitRefreshHandler.onStart runs a forced update.
         switcher.open( session);
      }
      // Cases in order: no slot shows the no-slot message; no component shows the no-component
      // message; component already here and not forced clears the message and stops; no JIT
      // element or an element count of zero or less shows an instruction; otherwise the diagram is
      // loaded when online, and the connection state is shown if it is not available.
      PanelSlotRegistry registry = PanelSlotRegistry.getInstance();
      // Passing true asks the provider for a slot on first use.
      PanelSlot slot = registry.getCurrentSlot( true);
      if( slot != null) {
         // Always ensure that controller is the current panel
         slot.setController( this);
         // The controller is set before this check, so even the placeholder cases leave this panel
         // as the slot's controller.
         Component component = slot.getComponent();
         // If no component is available,
         if( component == null) {
            // Every placeholder case does the same steps: set the text, hide Retry, show the
            // placeholder, clear forceVisible and revalidate.
            messageLabel.setText(
               ResourceStrings.getInstance().noComponentMessage.format( new String[0]));
            retryButton.setVisible( false);
            showPlaceholder( slot);
            disableForceVisible();
            revalidateView();
            return;
         }
         // If the component is already displayed and no update is forced,
         if( component.getParent() == diagramPanel && !forceVisible) {
            // Removes Message text
            messageLabel.setText( "");
            // Nothing is re-added here, and forceVisible and the deliverable panel flag stay as
            // they were.
            retryButton.setVisible( false);
            return;
         }
         // If the JIT element is not available,
         ArchitectureElement jitElement = JitDiagram.resolveElement( model, false);
         // Called with false here; DeliverableSection.createComponent calls it with true.
         if( jitElement == null) {
            // Show instruction
            messageLabel.setText(
               ResourceStrings.getInstance().noElementMessage.format( new String[0]));
            retryButton.setVisible( false);
            showPlaceholder( slot);
            disableForceVisible();
            revalidateView();
            return;
         }
         // If the diagram is not available,
         int count = model.getElementCount();
         // The same count is passed to loadDiagram as its maxCount.
         if( count <= 0) {
            // Show instruction
            messageLabel.setText(
               ResourceStrings.getInstance().noDiagramMessage.format( new String[0]));
            retryButton.setVisible( false);
            showPlaceholder( slot);
            disableForceVisible();
            revalidateView();
            return;
         }
         // Loads the diagram only when online and JIT is enabled
         boolean jitAvailable = false;
         if( session.isOnline()
               && ActionManager.getInstance().hasSession( ViewDiagram.JIT, ProjectEvent.Scrum)) {
            // While an earlier load is still marked as refreshing, forced updates in the same
            // cycle count as success and do not load again.
            if( refreshing) {
               jitAvailable = true;
            }
            else {
               String id = model.getId();
               // The slot's load result decides between showing the component and the connection
               // message.
               jitAvailable = slot.loadDiagram( count, id);
            }
         }
         // if JIT is online and succeeded to load the diagram,
         if( jitAvailable) {
            // Set before scheduling, so the PendingRefresh created next clears it on a later
            // event-dispatch cycle.
            refreshing = true;
            // refreshing is cleared on a later event-dispatch cycle by PendingRefresh, unless
            // another PendingRefresh for this panel has been created since.
            SwingUtilities.invokeLater( new PendingRefresh( this));
            // Hide empty message
            messageLabel.setText("");
            retryButton.setVisible( false);
            // Puts the slot's component in the center and then removes the placeholder.
            showComponent( slot);
            // Shows the deliverable panel, but only if this panel is showing; see
            // updateVisibility.
            enableForceVisible();
            revalidateView();
         }
         // Otherwise shows the connection state
         else {
            // Show alternative message for failing to connect.
            if( 1 == session.getConfigHolder().getStatus()) {
               // A config holder status of 1 selects this waiting message with Retry hidden; any
               // other status falls to the failure message with Retry shown.
               messageLabel.setText( Messages.get( "Connecting to server..."));
               retryButton.setVisible( false);
            }
            else {
               messageLabel.setText( Messages.get( "Failed to connect to server. Please login server and click retry button."));
               retryButton.setVisible( true);
            }
            showPlaceholder( slot);
            disableForceVisible();
            revalidateView();
         }
      }
      else {
         messageLabel.setText(
            ResourceStrings.getInstance().noSlotMessage.format( new String[0]));
         retryButton.setVisible( false);
         // With a null slot this only adds the placeholder; there is no component to remove.
         showPlaceholder( slot);
         disableForceVisible();
         revalidateView();
      }
   }

   /**
    * The revalidation hook that PanelHost and updateView use after layout changes.
    */
   final void revalidateView()
   {
      revalidate();
   }

   private void showComponent( PanelSlot slot)
   {
      if( slot != null) {
         Component component = slot.getComponent();
         if( component != null) {
            // Adding to CENTER makes the component the one BorderLayout lays out there, so it is
            // added before the placeholder is taken out.
            diagramPanel.add( component, BorderLayout.CENTER);
         }
      }
      // Removing a component that is not a child does nothing, so this is harmless when the
      // placeholder is already gone.
      diagramPanel.remove( placeholder);
   }

   private void showPlaceholder( PanelSlot slot)
   {
      // Mirror of showComponent: the placeholder takes the center first, and then the slot's
      // component is removed as a child.
      diagramPanel.add( placeholder, BorderLayout.CENTER);
      if( slot != null) {
         Component component = slot.getComponent();
         if( component != null) {
            diagramPanel.remove( component);
         }
      }
   }

   private void enableForceVisible()
   {
      forceVisible = true;
      updateVisibility();
   }

   private void disableForceVisible()
   {
      forceVisible = false;
      updateVisibility();
   }

   private void updateVisibility()
   {
      // True sets the project flag only while this panel is showing. False clears it whatever the
      // visibility, so a hidden panel can still turn the deliverable panel off.
      if( forceVisible) {
         if( isShowing()) {
            revalidateView();

            AppContext.getInstance().getProject().setShowDeliverablePanel( true);
         }
      }
      else {
         AppContext.getInstance().getProject().setShowDeliverablePanel( false);
      }
   }

   /**
    * Later events return at once from updateView until onOpen or onActivate sets the flag again.
    */
   public void onDeactivate()
   {
      needsRefresh = false;
   }

   public void onSuspend()
   {
   }

   public void onClose()
   {
      PanelSlotRegistry registry = PanelSlotRegistry.getInstance();
      // Passing false means closing never creates a slot.
      PanelSlot slot = registry.getCurrentSlot( /* create= */false);
      if( slot != null) {
         JitPanelController controller = slot.getController();
         if( controller != null) {
            // The controller is cleared only if it is still this panel, so closing an older panel
            // does not detach a newer one.
            if( controller == this) {
               slot.setController( (JitPanelController) null);
            }
         }
         Component component = slot.getComponent();
         // The slot is released only when its component sits in this panel, so a component shown
         // by another panel is left alone.
         if( component != null && component.getParent() == diagramPanel) {
            slot.release();
         }
      }
      model.removeDiagramListener( modelListener);
      session.removeProjectListener( sessionListener);
      session.getConfigHolder().removeListener( statusListener);
      ActionManager.getInstance().removeCallback( ViewDiagram.JIT, jitListener);
      // Each section releases whatever it created, such as the deliverable list.
      for( CollapsibleSection section: sections) {
         section.release();
      }
   }

   @Override
   public void addNotify()
   {
      super.addNotify();

      // Runs again once the panel joins a displayed hierarchy, so a forceVisible set while the
      // panel was not showing reaches the project flag then.
      updateVisibility();
   }

   //
   // Inner class
   //
   static class PanelHost implements SectionHost {
      /**
       * Guard against reentry: refreshSections returns at once while a run is active, and any
       * section exception clears it to stop the remaining steps.
       */
      private boolean running;
      final private JitPanel owner;

      PanelHost( JitPanel owner) {
         this.owner = owner;
      }

      public CollapsibleSection[] getSections()
      {
         return owner.getSections();
      }

      public void setSplitPane( JSplitPane pane)
      {
         owner.setSplitPane( pane);
      }

      public JSplitPane getSplitPane()
      {
         return owner.getSplitPane();
      }

      public Container getViewHolder()
      {
         return owner.getViewHolder();
      }

      public Component getDiagramComponent()
      {
         return owner.getDiagramComponent();
      }

      public Project getSession()
      {
         return owner.session;
      }

      public Diagram getDiagram()
      {
         return owner.model;
      }

      private void setRunning( boolean running) {
         this.running = running;
      }

      private boolean isRunning() {
         return running;
      }

      /**
       * Refreshes all collapsible sections.
       */
      public void refreshSections() {
         // Runs both passes of runSections; after an exception clears running, every later step in
         // both passes is skipped. The finally block leaves running false whether the passes
         // finish or throw.
         if( isRunning()) return;
         try {
            setRunning( true);
            runSections();
            runSections();
         } finally {
            if( isRunning()) {
               setRunning( false);
            }
         }
         owner.revalidateView();
      }

      /**
       * Three phases over all sections: prepare layout, then apply layout, then apply the normal
       * state and finish. The owner is revalidated after each phase, so each phase sees the sizes
       * the phase before it produced.
       */
      private void runSections() {
         CollapsibleSection[] sections = owner.sections;
         if( sections != null) {
            for( CollapsibleSection section: sections) {
               try {
                  if( isRunning()) {
                     section.prepareLayout();
                  }
               } catch( Exception e) {
                  Logger2.logError( e);
                  setRunning( false);
               }
            }
            owner.revalidateView();
            for( CollapsibleSection section: sections) {
               try {
                  if( isRunning()) {
                     section.applyLayout();
                  }
               } catch( Exception e) {
                  Logger2.logError( e);
                  setRunning( false);
               }
            }
            owner.revalidateView();
            for( CollapsibleSection section: sections) {
               try {
                  if( isRunning()) {
                     // For DeliverableSection the normal state is 0, so each pass puts the section
                     // back in that state.
                     byte state = section.getStateNormal();
                     section.applyState( state);
                     section.finishLayout();
                  }
               } catch( Exception e) {
                  Logger2.logError( e);
                  setRunning( false);
               }
            }
            owner.revalidateView();
         }
      }

      public boolean isNeedsRefresh()
      {
         return owner.needsRefresh;
      }

      public boolean isResizing()
      {
         return owner.isResizing();
      }
   }

   /**
    * Binds the collapsible section to the project taken from AppContext. The casts require that
    * object to be a DiagramDefaults, which holds the shown flag, the state and the height; the
    * keys name those settings.
    */
   static class DeliverableSection extends CollapsibleSection {
      final private JitPanel owner;

      DeliverableSection( JitPanel owner, SectionHost host) {
         super( host);
         this.owner = owner;
      }

      @Override
      protected Object getSource( AppContext context) {
         return context.getProject();
      }

      @Override
      protected void addListener( Object source, PropertyChangeListener listener) {
         ((DiagramDefaults) source).addListener( listener);
      }

      @Override
      protected void removeListener( Object source, PropertyChangeListener listener) {
         ((DiagramDefaults) source).removeListener( listener);
      }

      @Override
      protected String getShowKey()
      {
         return "ShowJITDeliverablePanel";
      }

      @Override
      protected void setShownFlag( boolean shown) {
         AppContext.getInstance().getProject().setShowDeliverablePanel( shown);
      }

      @Override
      protected boolean isVisibleValue( Object source) {
         return ((DiagramDefaults) source).isShown();
      }

      @Override
      protected String getCollapsedKey()
      {
         return "JITDeliverablePanelCollapsedMode";
      }

      /**
       * States used by this section: normal 0, minimized 1, maximized 2.
       */
      @Override
      public byte getStateNormal()
      {
         return 0;
      }

      @Override
      protected byte getStateMinimized()
      {
         return 1;
      }

      @Override
      protected byte getStateMaximized()
      {
         return 2;
      }

      @Override
      protected void setStateValue( Object source, byte state) {
         ((DiagramDefaults) source).setState( state);
      }

      @Override
      protected byte getStateValue( Object source) {
         return ((DiagramDefaults) source).getState();
      }

      @Override
      protected String getHeightKey()
      {
         return "JITDeliverablePanelHeight";
      }

      @Override
      protected void setHeightValue( Object source, int height) {
         ((DiagramDefaults) source).setHeight( height);
      }

      @Override
      protected int getHeightValue( Object source) {
         return ((DiagramDefaults) source).getHeight();
      }

      /**
       * Empty: this section attaches nothing to the split pane.
       */
      @Override
      protected void attachSplit( Component split, JSplitPane splitPane) {
      }

      @Override
      protected TabSpec[] createTabs( Component component, JTabbedPane tabbedPane) {
         SectionTab tab = new SectionTab();
         tab.setTitle( Translator.instance().translate( "Deliverable"));
         tab.setIcon( new NoteIcon( 42));
         tab.setComponent( component);
         return new TabSpec[] {tab};
      }

      /**
       * Resolves the element with true, unlike updateView, and stores the list on the owner so the
       * controller methods can reach it.
       */
      @Override
      protected Component createComponent() {
         ArchitectureElement jitElement =
            JitDiagram.resolveElement( owner.model, true);
         owner.diagramList = new DiagramListPanel( this, jitElement);
         return owner.diagramList;
      }

      @Override
      protected void refreshComponent( Component component, boolean themeChanged) {
         if( component instanceof DeliverablePanel) {
            ((DeliverablePanel) component).refresh();
         }
      }

      @Override
      public void updateLayout() {
         super.updateLayout();

         // After the base layout, revalidates the split pane and every ancestor up to the top of
         // the hierarchy, so a size change there is laid out again.
         Component splitPane = owner.getSplitPane();
         if( splitPane != null) {
            for( Component c = splitPane; c != null; c = c.getParent()) {
               c.revalidate();
            }
         }
      }

      @Override
      protected void releaseComponent( Component component) {
         // Clears the owner's field only if it still points to this component, so an earlier list
         // released late does not clear a newer one.
         if( owner.diagramList == component) {
            owner.diagramList = null;
         }
      }
   }

   /**
    * A deliverable list whose selection changes drive which step diagrams the slot shows.
    */
   static class DiagramListPanel extends DeliverablePanel {
      final private DeliverableSection section;

      DiagramListPanel( DeliverableSection section, ArchitectureElement modelElement) {
         super( modelElement);
         this.section = section;
      }

      @Override
      public void onDeliverableChanged( ArtifactDocument deliverable)
      {
         // Acts only when the slot's component is in this panel. The slot is reset, then shown the
         // step ids of the deliverable's process; a null deliverable, no process or no steps give
         // null ids.
         PanelSlot slot = PanelSlotRegistry.getInstance().getCurrentSlot( true);
         if( slot != null) {
            Component component = slot.getComponent();
            if( component != null && component.getParent() == section.owner.diagramPanel) {
               if( deliverable != null) {
                  slot.reset();
                  EAProcessStepModel[] steps = null;
                  DeliverableDiagram process = null;
                  process = ProjectCommands.getProcessOf( deliverable);
                  if( process != null) {
                     steps = ProjectCommands.getSteps( process);
                  }
                  if( steps != null && steps.length > 0) {
                     // Example: a process with steps s1 and s2 gives the ids ["s1", "s2"], in step
                     // order.
                     String[] ids = new String[ steps.length];
                     for( int i = 0; i < ids.length; i++) {
                        ids[ i] = steps[ i].getId();
                     }
                     slot.showDiagramIds( ids);
                  }
                  else {
                     slot.showDiagramIds( (String[]) null);
                  }
               }
               else {
                  slot.reset();
                  slot.showDiagramIds( (String[]) null);
               }
            }
         }
         // Runs on every call, even when no slot component is in this panel.
         setSelectedDeliverables( (ArtifactDocument[]) null);
      }
   }

   static class PendingRefresh implements Runnable {
      final private JitPanel owner;

      public PendingRefresh(JitPanel owner) {
         this.owner = owner;
         // Registering itself here makes an earlier PendingRefresh of the same panel a no-op.
         pendingRefresh = this;
      }

      /**
       * Example: panel A schedules P1 and then P2, and P1 runs first; P2 is the latest and also
       * belongs to A, so P1 does nothing and P2 later clears A.refreshing. If panel B had
       * scheduled the latest one instead, P1 clears A.refreshing itself.
       */
      public void run() {
         if( pendingRefresh == this) {
            pendingRefresh = (PendingRefresh) null;
            owner.refreshing = false;
         }
         else if( pendingRefresh == null || pendingRefresh.owner != owner) {
            owner.refreshing = false;
         }
      }
   }
   /**
    * Only the two listed property names force an update; other changes are ignored, and forced
    * updates still need needsRefresh.
    */
   static class OwnerPropertyListener implements PropertyChangeListener {
      final private JitPanel owner;

      OwnerPropertyListener( JitPanel owner) {
         this.owner = owner;
      }

      public void propertyChange( PropertyChangeEvent e)
      {
         String propertyName = e.getPropertyName();
         if( "enterpriseArchitectureModelId".equals( propertyName)) {
            // Updates the view when the architecture model changes.
            owner.updateView( /* forceVisible= */true);
         }
         else if( "mapId".equals( propertyName)) {
            // Updates the view when the map changes.
            owner.updateView( /* forceVisible= */true);
         }
      }
   }
   /**
    * Forces an update only for the jitOnlineMode property.
    */
   static class OnlineModeListener extends ProjectPropertyAdapter {
      final private JitPanel owner;

      OnlineModeListener(JitPanel owner) {
         this.owner = owner;
      }

      @Override
      public void onPropertyChange( PropertyChangeEvent e)
      {
         if( "jitOnlineMode".equals( e.getPropertyName())) {
            owner.updateView( /* forceVisible= */true);
         }
      }
   }

   /**
    * Forces an update only for the one status property name it checks.
    */
   static class JitStatusListener implements PropertyChangeListener {
      final private JitPanel owner;

      JitStatusListener(JitPanel owner) { this.owner = owner; }

      public void propertyChange( PropertyChangeEvent e) {
         String propName = e.getPropertyName();
         if( "3JITStatus".equals( propName)) {
            owner.updateView( /* forceVisible= */true);
         }
      }
   }

   /**
    * Registered by updateView when it starts the online session; its start callback forces an
    * update.
    */
   static class JitRefreshHandler extends SessionListenerAdapter {
      final private JitPanel owner;

      JitRefreshHandler(JitPanel owner) {
         this.owner = owner;
      }

      @Override
      public void onStart()
      {
         owner.updateView( /* forceVisible= */true);
      }
   }

   /**
    * Prompts for a connection every time, even when already online, with the button as parent, and
    * then forces an update.
    */
   static class RetryAction implements ActionListener {
      final private JitPanel owner;

      RetryAction(JitPanel owner) {
         this.owner = owner;
      }

      public void actionPerformed( ActionEvent e) {
         Record.promptConnect( owner.session, owner.retryButton);
         owner.updateView( true);
      }
   }

   static class ResizeListener extends ComponentAdapter {
      final private JitPanel owner;

      ResizeListener( JitPanel owner) {
         this.owner = owner;
      }

      @Override
      public void componentResized( ComponentEvent e) {
         // The earlier value is restored in finally, so a nested resize does not clear the flag
         // too early and a failing relayout does not leave it set.
         boolean oldResizing = owner.resizing;
         owner.resizing = true;
         try {
            if( owner.sections != null) {
               for( int i = 0, length = owner.sections.length; i < length; i++) {
                  owner.sections[ i].relayout( true);
               }
            }
         } finally {
            owner.resizing = oldResizing;
         }
      }
   }
}
