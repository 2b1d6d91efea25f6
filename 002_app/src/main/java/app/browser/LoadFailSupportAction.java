package app.browser;

import java.awt.Component;

import app.dialog.DialogAction;
import app.web.UrlOpener;

/**
 * Action that launches the support URL when the user opts to contact support after repeated load failures.
 */
class LoadFailSupportAction implements DialogAction {

  /** The component. */
  final Component component;

  /** The listener that created this action. */
  final BrowserLoadErrorListener owner;

  /**
   * Create a new support action. */
  LoadFailSupportAction(BrowserLoadErrorListener owner,Component component) {
    this.owner = owner;
    this.component = component;
  }

  /** {@inheritDoc} */
  @Override
  public void perform() {
    // Same page as CrashSupportAction; only the dialog that offers it differs.
    UrlOpener.open("https://www.diagram-studio.example/support", component);
  }
}
