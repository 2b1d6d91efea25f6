package app.browser;

import java.awt.Component;

import app.dialog.DialogAction;
import app.web.UrlOpener;

/**
 * Action that launches the support URL when the user opts to contact support after repeated crashes.
 */
class CrashSupportAction implements DialogAction {

  /** The component. */
  final Component component;

  /** The listener that created this action. */
  final BrowserLoadErrorListener owner;

  /**
   * Create a new support action. */
  CrashSupportAction(BrowserLoadErrorListener owner,Component component) {
    this.owner = owner;
    this.component = component;
  }

  /** {@inheritDoc} */
  @Override
  public void perform() {
    // Opens the fixed support page through UrlOpener with the dialog's root component; the
    // load-failure action opens the same page.
    UrlOpener.open("https://www.diagram-studio.example/support", component);
  }
}
