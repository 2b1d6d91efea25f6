package app.arrow;


import app.swingutil.InlineTextField;
import app.diagram.edit.LayoutListener;
import app.diagram.edit.repository;

/**
 * Inline text field laid over a label. Both commit and cancel close it, and only the first of them
 * takes effect.
 */
public class NameEditor extends InlineTextField implements LayoutListener {
   private boolean committed = false;
   
   private final repository keyHandler = createKeyHandler();

   private final NameEditorHost host;

   private final boolean forCreate;
   
   private repository createKeyHandler() {
      repository handler = new NameEditorKeys(this, this);
      handler.setActive(true);
      return handler;
   }

   NameEditor self() {
      return this;
   }
   
   /**
    * The committed flag makes repeated commit or cancel calls uninstall the key handler and hide
    * the editor only once.
    */
   private void finish() {
      if (!committed) {
         committed = true;
         keyHandler.uninstall();
         host.hideEditor();
      }
   }
   
   /**
    * The editor is closed before the name is written. When the host disallows editing, the typed
    * text is dropped.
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
    * The host refreshes bounds only if this is still its current editor.
    */
   public void layoutChanged() {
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
      keyHandler.refresh();
   }

}
