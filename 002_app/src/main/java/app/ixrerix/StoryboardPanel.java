/*
 * Hosts the storyboard's wireframe area, whose center shows either a diagram chooser or a
 * wireframe editor, with an optional prompt panel on top. The select and show methods rewrite the
 * StoryboardModel and record a snapshot; the model listener registered in the constructor reacts
 * with updateView, which swaps the child components, and syncSelection, which publishes the shown
 * diagram to the SelectionManager and the revision inspector. The chooser and prompt are created
 * on first need and kept; setEditor owns editor teardown. The active flag, set by startEditing and
 * cleared by stopEditing and reset, decides whether an editor on screen is registered, activated
 * and exposed.
 */
package app.ixrerix;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.workitem.transit.Profile;
import app.workitem.transit.ProfileResolver;
import app.diagram.Catalog;
import app.diagram.Diagram;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.lock.ChangeLock;
import app.chooser.DiagramChooser;
import app.context.ContextStack;
import app.dialog.DialogBase;
import app.selection.SelectionListener;
import app.selection.SelectionManager;
import app.selection.SelectionSnapshot;
import app.selection.SelectionSource;
import app.selection.SelectionTarget;
import app.storyboard.StoryboardView;

public class StoryboardPanel extends JPanel implements SelectionSource, StoryboardView {
   private final StoryboardModel model;
   private EmptyStatePanel emptyStatePanel;
   private DiagramChooser chooser;
   private WireframeEditor editor;
   /**
    * One DiagramStateListener instance, attached to whichever editor is current so setEditor can
    * detach it from the old one.
    */
   private final PropertyChangeListener editorListener;
   /**
    * Gates editor activation in updateEditorView and the getters that expose the editor's diagram,
    * view and binder.
    */
   private boolean active;
   /**
    * Record of the last select or show call; null until one is made, and then getSelectionState
    * returns null.
    */
   private StoryboardSnapshot snapshot;
   /**
    * Set by either restoreState once it tries a StoryboardSnapshot, even on failure, and cleared
    * by every select or show call.
    */
   private boolean settled;
   /**
    * True only while reset runs; WireframeChooser reports it through isResetting, and the property
    * listener skips its action refresh while it is set.
    */
   boolean resetting;
   /**
    * Package-visible so the helper classes can notify listeners; each of them copies it to an
    * array before looping.
    */
   List<SelectionListener> listeners;

   /**
    * Only the model listener and layout are set up here; no child is added until updateView first
    * runs.
    */
   public StoryboardPanel(Project project, String title, String type) {
      this.resetting = false;
      this.listeners = new ArrayList();
      this.model = new StoryboardModel(project, title, type);
      this.model.addPropertyChangeListener(new StoryboardPropertyListener(this));
      this.editorListener = new DiagramStateListener(this);
      this.setLayout(new BorderLayout());
      this.setOpaque(false);
   }

   public StoryboardModel getModel() {
      return this.model;
   }

   public Component asComponent() {
      return this;
   }

   /**
    * Built only when create is true and none exists yet; a call with false returns null until
    * then, so callers with false must check for null.
    */
   EmptyStatePanel getEmptyStatePanel(boolean create) {
      if (this.emptyStatePanel == null && create) {
         JLabel label = new JLabel(Messages.get("Wireframe: Please select a wireframe to add into Storyboard. Or "));
         JButton button = new JButton(Messages.get("New Wireframe"));
         button.addActionListener(new NewWireframeListener(this));
         EmptyStatePanel panel;
         this.emptyStatePanel = panel = new EmptyStatePanel(this);
         // The message and the button sit left-aligned.
         panel.setLayout(new FlowLayout(FlowLayout.LEFT));
         panel.add(label);
         panel.add(button);
      }

      return this.emptyStatePanel;
   }

   /**
    * Runs the new-wireframe dialog; on OK it creates a diagram from the chosen template, names its
    * initial state, puts the model into single editing on it and returns true, otherwise it
    * returns false and leaves the model alone.
    */
   final boolean createWireframe() {
      StoryboardModel model = this.getModel();
      Project project = model.getProject();
      DialogBuilder dialog = DialogBuilder.create(this, true);
      NewWireframePane pane = new NewWireframePane();
      dialog.setContent(pane);
      if (dialog.showDialog() == DialogBase.OK) {
         Catalog catalog = (Catalog)project.getDiagramSet().createDiagram(pane.getTemplate(), null, false, false);
         Profile initialState = catalog.getLock(true).getProfile();
         String nickname = model.getInitialStateName();
         // A null or blank name such as "   " falls back to "Initial".
         if (nickname == null || nickname.trim().length() == 0) {
            nickname = "Initial";
         }

         initialState.setNickname(nickname);
         model.setNewState(initialState);
         model.setShowingDiagram(catalog);
         model.setCurrentState(initialState);
         model.setEditingState(initialState);
         // The mode is set last, after the diagram and states it depends on are in the model.
         model.setMode(StoryboardMode.SINGLE_EDITING);
         // Queued instead of run now, so the catalog action runs only after the current event has
         // finished.
         SwingUtilities.invokeLater(new PageLoadTask(this, catalog));
         return true;
      } else {
         return false;
      }
   }

   /**
    * Creates the WireframeChooser for the model's project on first call with create true; with
    * false it returns null until then.
    */
   final DiagramChooser getChooser(boolean create) {
      if (this.chooser == null && create) {
         this.chooser = new WireframeChooser(this, this.getModel().getProject());
      }

      return this.chooser;
   }

   /**
    * Swaps the current editor and does nothing when given the current one. The old editor is
    * detached from editorListener, told it is closing (a DiagramEditorPanel notifies listeners),
    * has binding switched off, is released from the SelectionManager and is disposed, all before
    * the field changes, since setEditorActive acts on this.editor. Callers remove the component
    * from the layout themselves.
    */
   private void setEditor(WireframeEditor newEditor) {
      if (this.editor != newEditor) {
         if (this.editor != null) {
            this.editor.removePropertyChangeListener(this.editorListener);
            this.editor.onClosing();
            this.setEditorActive(false);
            SelectionManager.getInstance().release(this.editor);
            this.editor.dispose();
         }

         this.editor = newEditor;
         if (this.editor != null) {
            this.editor.addPropertyChangeListener(this.editorListener);
         }
      }

   }

   WireframeEditor getEditor() {
      return this.editor;
   }

   /**
    * Puts the model into single editing of the given state's catalog and clears the selection,
    * anchor and current state. Unlike the select methods, it leaves userChanging off.
    */
   public void showDiagram(Profile state) {
      try {
         StoryboardModel model = this.getModel();
         model.setUserChanging(false);
         model.setSelectedStates((Profile[])null);
         model.setShowingDiagram(ProfileResolver.findCatalog(state));
         model.setAnchorState((Profile)null);
         model.setCurrentState((Profile)null);
         model.setEditingState(state);
         model.setMode(StoryboardMode.SINGLE_EDITING);
         this.snapshot = new StoryboardSnapshot();
         this.snapshot.recordEditing(state);
      } finally {
         // Runs even if a model setter throws, so every new view request leaves the panel
         // unsettled.
         this.settled = false;
      }

   }

   /**
    * Enters SELECTING mode on the state's catalog, or with nothing shown when state is null, and
    * sets autoNew so the queued SelectionRefreshTask may offer a new wireframe.
    */
   public void selectDiagram(Profile state) {
      try {
         StoryboardModel model = this.getModel();
         model.setUserChanging(false);
         model.setSelectedStates((Profile[])null);
         if (state != null) {
            model.setShowingDiagram(ProfileResolver.findCatalog(state));
            model.setAnchorState(state);
            model.setCurrentState(state);
         } else {
            model.setShowingDiagram((Catalog)null);
            model.setAnchorState((Profile)null);
            model.setCurrentState((Profile)null);
         }

         model.setEditingState((Profile)null);
         model.setMode(StoryboardMode.SELECTING);
         model.setAutoNew(true);
         model.setUserChanging(true);
         this.snapshot = new StoryboardSnapshot();
         this.snapshot.recordSelecting(state);
         // Queued so the empty-chooser check runs after the current event has finished updating
         // the view.
         SwingUtilities.invokeLater(new SelectionRefreshTask(this));
      } finally {
         this.settled = false;
      }

   }

   /**
    * Like selectDiagram with a non-null anchor, but autoNew stays off and only the snapshot keeps
    * the states array; the model's selected states are cleared, not set.
    */
   public void selectStates(Profile[] states, Profile state) {
      try {
         StoryboardModel model = this.getModel();
         model.setUserChanging(false);
         model.setSelectedStates((Profile[])null);
         model.setShowingDiagram(ProfileResolver.findCatalog(state));
         model.setAnchorState(state);
         model.setCurrentState(state);
         model.setEditingState((Profile)null);
         model.setMode(StoryboardMode.SELECTING);
         model.setAutoNew(false);
         model.setUserChanging(true);
         this.snapshot = new StoryboardSnapshot();
         this.snapshot.recordStates(states, state);
      } finally {
         this.settled = false;
      }

   }

   /**
    * Selects a whole wireframe: its lock's profile becomes the only selected state and the current
    * state, with no anchor, in SINGLE_SELECTING mode. catalog must not be null, and userChanging
    * is left off.
    */
   public void selectWireframe(Catalog catalog) {
      try {
         StoryboardModel model = this.getModel();
         model.setUserChanging(false);
         ChangeLock lock = catalog.getLock(true);
         model.setSelectedStates(new Profile[]{lock.getProfile()});
         model.setShowingDiagram(catalog);
         model.setAnchorState((Profile)null);
         model.setCurrentState(lock.getProfile());
         model.setEditingState((Profile)null);
         model.setMode(StoryboardMode.SINGLE_SELECTING);
         model.setAutoNew(false);
         this.snapshot = new StoryboardSnapshot();
         this.snapshot.recordWireframe(catalog);
      } finally {
         this.settled = false;
      }

   }

   public Profile[] getSelectedStates() {
      return this.getModel().getSelectedStates();
   }

   /**
    * Returns the editing state; within this class, only showDiagram and createWireframe set it to
    * a non-null value.
    */
   public Profile getSelectedState() {
      return this.getModel().getEditingState();
   }

   /**
    * Rebuilds the children from the model. A deleted diagram forces the chooser into the center
    * and takes the editor out of the layout; the editing modes and SINGLE_SELECTING drop the
    * prompt and defer to updateEditorView; SELECTING adds the prompt on top and also defers; any
    * other mode, including the null left by reset, removes the prompt, chooser and editor.
    */
   final void updateView(boolean diagramDeleted) {
      StoryboardMode mode = this.getModel().getMode();
      if (diagramDeleted) {
         EmptyStatePanel emptyPanel = this.getEmptyStatePanel(false);
         if (emptyPanel != null && emptyPanel.isShowing()) {
            this.remove(emptyPanel);
            this.revalidateAndRepaint();
         }

         DiagramChooser chooser = this.getChooser(true);
         if (!chooser.isShowing()) {
            chooser.reload();
            this.add(chooser, "Center");
            this.revalidateAndRepaint();
         }

         WireframeEditor editor = this.getEditor();
         // Deactivated and removed from the layout but kept as the current editor, so an undelete
         // that reaches updateEditorView with the same catalog can add it back.
         if (editor != null) {
            editor.deactivate();
            this.remove(editor);
            this.revalidateAndRepaint();
            this.syncSelection();
         }
      } else if (StoryboardMode.EDITING == mode || StoryboardMode.SINGLE_EDITING == mode || StoryboardMode.SINGLE_SELECTING == mode) {
         EmptyStatePanel emptyPanel = this.getEmptyStatePanel(false);
         if (emptyPanel != null && emptyPanel.isShowing()) {
            this.remove(emptyPanel);
            this.revalidateAndRepaint();
         }

         this.updateEditorView();
      } else if (StoryboardMode.SELECTING == mode) {
         EmptyStatePanel emptyPanel = this.getEmptyStatePanel(true);
         if (!emptyPanel.isShowing()) {
            this.add(emptyPanel, "North");
            this.revalidateAndRepaint();
            // The prompt is activated here only if the panel is already active; startEditing
            // handles later activation.
            if (this.isActive()) {
               emptyPanel.onActivated();
            }
         }

         this.updateEditorView();
      } else {
         EmptyStatePanel emptyPanel = this.getEmptyStatePanel(false);
         if (emptyPanel != null && emptyPanel.isShowing()) {
            this.remove(emptyPanel);
            this.revalidateAndRepaint();
         }

         DiagramChooser chooser = this.getChooser(false);
         if (chooser != null && chooser.isShowing()) {
            this.remove(chooser);
            this.revalidateAndRepaint();
         }

         WireframeEditor editor = this.getEditor();
         if (editor != null) {
            editor.deactivate();
            // setEditor(null) disposes the old editor, and the local variable still holds it so it
            // can then be removed from the layout.
            this.setEditor((WireframeEditor)null);
            this.remove(editor);
            this.revalidateAndRepaint();
            this.syncSelection();
         }
      }

   }

   /**
    * Shows an editor for the model's showing diagram, or the chooser when there is none or it is
    * deleted. An existing editor is kept only if it edits that same catalog object; otherwise it
    * is torn down and a DiagramEditorPanel is built around a new SelectionManager view.
    */
   private void updateEditorView() {
      StoryboardModel model = this.getModel();
      Catalog catalog = model.getShowingDiagram();
      if (catalog != null && !catalog.isDeleted()) {
         DiagramChooser chooser = this.getChooser(false);
         if (chooser != null && chooser.isShowing()) {
            this.remove(chooser);
            this.revalidateAndRepaint();
         }

         WireframeEditor editor = this.getEditor();
         if (editor != null && editor.getCatalog() != catalog) {
            editor.deactivate();
            this.setEditor((WireframeEditor)null);
            this.remove(editor);
            this.revalidateAndRepaint();
            editor = null;
         }

         if (editor == null) {
            ContextStack context = ContextStack.getInstance();
            // The context stack is put back as it was after view creation, even if creation
            // throws.
            Object saved = context.save();

            try {
               SelectionTarget target = SelectionManager.getInstance().createView(catalog);
               editor = new DiagramEditorPanel(this, (DiagramView)target, model);
               this.setEditor(editor);
            } finally {
               context.restore(saved);
            }
         }

         // Only a newly placed editor is registered and activated; one already showing keeps its
         // current state.
         if (!editor.isShowing()) {
            this.add(editor, "Center");
            this.revalidateAndRepaint();
            if (this.isActive()) {
               SelectionManager.getInstance().register(editor.getCatalog(), editor);
               editor.activate();
               this.syncSelection();
            }
         }
      } else {
         WireframeEditor editor = this.getEditor();
         if (editor != null) {
            editor.deactivate();
            this.setEditor((WireframeEditor)null);
            this.remove(editor);
            this.revalidateAndRepaint();
            this.syncSelection();
         }

         DiagramChooser chooser = this.getChooser(true);
         if (!chooser.isShowing()) {
            chooser.reload();
            this.add(chooser, "Center");
            this.revalidateAndRepaint();
         }
      }

   }

   /**
    * validate lays out at once, unlike revalidate, so the repaint sees the new layout.
    */
   private void revalidateAndRepaint() {
      this.validate();
      this.repaint();
   }

   private void setActive(boolean active) {
      this.active = active;
   }

   private boolean isActive() {
      return this.active;
   }

   /**
    * Marks the panel active, activates the prompt and editor already on screen (the editor is
    * registered with the SelectionManager first), then publishes the diagram, which getWireframe
    * reports only while active.
    */
   public void startEditing() {
      this.setActive(true);
      EmptyStatePanel emptyPanel = this.getEmptyStatePanel(false);
      if (emptyPanel != null && emptyPanel.isShowing()) {
         emptyPanel.onActivated();
      }

      WireframeEditor editor = this.getEditor();
      if (editor != null && editor.isShowing()) {
         SelectionManager.getInstance().register(editor.getCatalog(), editor);
         editor.activate();
      }

      this.syncSelection();
   }

   /**
    * The editor is deactivated before active is cleared; syncSelection then finds no wireframe and
    * clears the selection, binding and inspector.
    */
   public void stopEditing() {
      WireframeEditor editor = this.getEditor();
      if (editor != null && editor.isShowing()) {
         editor.deactivate();
      }

      this.setActive(false);
      this.syncSelection();
   }

   /**
    * Refreshes the panel's own snapshot from the current model and editor and returns it, which is
    * why the property listener stores a copy; null before any select or show call.
    */
   public SelectionSnapshot getSelectionState() {
      if (this.snapshot != null) {
         this.snapshot.captureModel(this.getModel());
         this.snapshot.captureEditor(this.getEditor());
      }

      return this.snapshot;
   }

   /**
    * Replays a StoryboardSnapshot with the given states and revalidates on success; any other
    * snapshot type returns false and leaves settled alone.
    */
   public boolean restoreState(SelectionSnapshot saved, Profile[] states) {
      if (saved instanceof StoryboardSnapshot) {
         StoryboardSnapshot storyboardSnapshot = (StoryboardSnapshot)saved;

         try {
            if (storyboardSnapshot.restore(this, this.getModel(), states)) {
               this.revalidate();
               return true;
            }
         } finally {
            // Set even if the restore fails or throws.
            this.settled = true;
         }
      }

      return false;
   }

   /**
    * Same as the other restoreState, without a states array.
    */
   public boolean restoreState(SelectionSnapshot saved) {
      if (saved instanceof StoryboardSnapshot) {
         StoryboardSnapshot storyboardSnapshot = (StoryboardSnapshot)saved;

         try {
            if (storyboardSnapshot.restore(this, this.getModel())) {
               this.revalidate();
               return true;
            }
         } finally {
            this.settled = true;
         }
      }

      return false;
   }

   public boolean isSettled() {
      return this.settled;
   }

   /**
    * Non-null only while the panel is active and its editor is on screen; syncSelection reads null
    * as no wireframe.
    */
   public Diagram getWireframe() {
      if (this.isActive()) {
         WireframeEditor editor = this.getEditor();
         if (editor != null && editor.isShowing()) {
            return editor.getDiagram();
         }
      }

      return null;
   }

   /**
    * Returns the item binder, and getSelectedData the editor's view, under the same
    * active-and-showing rule as getWireframe.
    */
   public Object getSelectedObject() {
      if (this.isActive()) {
         WireframeEditor editor = this.getEditor();
         if (editor != null && editor.isShowing()) {
            return editor.getItemBinder();
         }
      }

      return null;
   }

   public Object getSelectedData() {
      if (this.isActive()) {
         WireframeEditor editor = this.getEditor();
         if (editor != null && editor.isShowing()) {
            return editor.getView();
         }
      }

      return null;
   }

   /**
    * Turns binding on or off on the current editor's binder; does nothing without an editor or
    * binder.
    */
   private void setEditorActive(boolean active) {
      WireframeEditor editor = this.getEditor();
      if (editor != null) {
         ItemBinder binder = editor.getItemBinder();
         if (binder != null) {
            binder.setBindingActive(active);
         }
      }

   }

   /**
    * On leaving its container hierarchy the panel switches binding off and empties the revision
    * inspector.
    */
   @Override
   public void removeNotify() {
      super.removeNotify();
      this.setEditorActive(false);
      RevisionServiceLocator.getInstance().getInspector().setActiveComponent((Component)null);
   }

   /**
    * Publishes the current state to the shared services. With a live wireframe the
    * SelectionManager gets the editor's view and binder, binding is switched on and the inspector
    * gets the view; otherwise the selection is cleared, binding switched off and the inspector
    * emptied.
    */
   public void syncSelection() {
      Diagram diagram = this.getWireframe();
      DiagramView view;
      if (diagram != null && !diagram.isDeleted()) {
         SelectionManager.getInstance().setSelection(this.getSelectedData(), this.getSelectedObject());
         WireframeEditor editor = this.getEditor();
         // A panel that is not showing still sets the selection but gives the inspector null.
         view = this.isShowing() && editor != null ? editor.getView() : null;
         this.setEditorActive(true);
         RevisionServiceLocator.getInstance().getInspector().setActiveComponent(view);
      } else {
         SelectionManager.getInstance().setSelection((Object)null, (Object)null);
         this.setEditorActive(false);
         RevisionServiceLocator.getInstance().getInspector().setActiveComponent((Component)null);
      }

   }

   /**
    * Read before the model change, which can lead to the editor being removed; the chooser reveals
    * the diagram only if an active editor showed one and the chooser exists.
    */
   public void clearWireframe() {
      Diagram diagram = this.getWireframe();
      this.getModel().setShowingDiagram((Catalog)null);
      DiagramChooser chooser = this.getChooser(false);
      if (chooser != null && diagram instanceof Catalog) {
         chooser.reveal((Catalog)diagram);
      }

   }

   /**
    * False while no chooser has been created.
    */
   public boolean isChooserLocked() {
      DiagramChooser chooser = this.getChooser(false);
      return chooser != null ? chooser.isLocked() : false;
   }

   /**
    * True only if a chooser exists and is on screen or has no diagrams.
    */
   public boolean isChooserBusy() {
      DiagramChooser chooser = this.getChooser(false);
      return chooser != null && (chooser.isShowing() || !chooser.hasDiagrams());
   }

   public void deactivateEditor() {
      this.commitEditor(false);
   }

   /**
    * force commits an editor even when it is not showing; deactivateEditor passes false.
    */
   public void commitEditor(boolean force) {
      WireframeEditor editor = this.getEditor();
      if (editor != null && (force || editor.isShowing())) {
         editor.commit();
      }

   }

   /**
    * Clears every model field, resets the prompt and chooser, disposes the editor, marks the panel
    * inactive and clears the shared selection. The resetting flag is restored to its earlier value
    * rather than false, so a nested call does not clear it for the outer one.
    */
   public void reset() {
      boolean wasResetting = this.resetting;
      this.resetting = true;

      try {
         StoryboardModel model = this.getModel();
         model.setSelectedStates((Profile[])null);
         model.setShowingDiagram((Catalog)null);
         model.setAnchorState((Profile)null);
         model.setCurrentState((Profile)null);
         model.setEditingState((Profile)null);
         // A null mode matches no named mode in updateView, so its last branch, which removes
         // every child, applies.
         model.setMode((StoryboardMode)null);
         EmptyStatePanel emptyPanel = this.getEmptyStatePanel(false);
         if (emptyPanel != null) {
            emptyPanel.onReset();
         }

         DiagramChooser chooser = this.getChooser(false);
         if (chooser != null) {
            chooser.reset();
         }

         WireframeEditor editor = this.getEditor();
         if (editor != null) {
            editor.dispose();
         }

         this.setActive(false);
         this.syncSelection();
      } finally {
         this.resetting = wasResetting;
      }

   }

   /**
    * An ArrayList keeps order and duplicates, so a listener added twice is notified twice, and
    * each remove drops only one occurrence.
    */
   public void addStateListener(SelectionListener listener) {
      this.listeners.add(listener);
   }

   public void removeStateListener(SelectionListener listener) {
      this.listeners.remove(listener);
   }

}
