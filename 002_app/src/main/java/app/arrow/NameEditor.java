/*
 * An inline text editor for a name that returns commit, cancel and change events to its host. Key
 * bindings created at construction call commitEdit or cancelEdit. Both go through finish, which
 * runs once, detaching the bindings and having the host hide the editor. A commit passes the text
 * and the create flag to the host only when the host allows editing.
 */
package app.arrow;


import app.diagram.edit.EditCommand;
import app.diagram.edit.TextBinding;

public class NameEditor extends TextEditorBase implements EditCommand {
   private boolean committed = false;
   
   private final TextBinding keyHandler = createKeyHandler();

   private final NameEditorHost host;

   private final boolean forCreate;
   
   private TextBinding createKeyHandler() {
      TextBinding handler = new NameEditorKeys(this, this);
      handler.setActive(true);
      return handler;
   }

   NameEditor self() {
      return this;
   }
   
   private void finish() {
      if (!committed) {
         committed = true;
         keyHandler.detach();
         host.hideEditor();
      }
   }
   
   /**
    * finish runs before commitName, so the editor is already hidden and its keys detached when the
    * host applies the name.
    */
   void commitEdit() {
      if (host.canEdit()) {
         finish();
         host.commitName(getText(), forCreate);
      } else {
         finish();
      }
   }
   
   void cancelEdit() {
      finish();
   }

   /**
    * Each change lets the host reposition this editor, after which the host calls release.
    */
   public void editorChanged() {
      host.onEditorCommit(this);
   }

   public NameEditor(NameEditorHost host, boolean forCreate) {
      this.host = host;
      this.forCreate = forCreate;
      setupView();
      setText(this.host.getNickname());
   }

   private void setupView() {
      setOpaque(true);
      setZoom(host.getZoom());
      setFont(host.getLabelFont());
      setForeground(host.getForegroundColor());
      setBackground(host.getBackgroundColor());
      setPadding(0);
   }

   public void release() {
      keyHandler.update();
   }

}
