/*
 * After each frame finishes loading, sets a page global that hides the left bar and then calls
 * scrum.initVp(true) when the page defines it.
 */
package app.chooser;

import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;

class ScrumInitListener
    extends LoadAdapter {
  final ProcessMapView view;

  final ProcessMapState controller;

  ScrumInitListener(ProcessMapView view, ProcessMapState controller) {
    this.view = view;
    this.controller = controller;
  }

  public void onFinishLoadingFrame(FinishLoadingEvent event) {
    String js = "vp = {hideLeftBar: true};";
    view.browser.executeJavaScript(js);
    // The guard skips pages where scrum or its initVp function is absent.
    js = "if (window.scrum && typeof scrum.initVp == 'function') " + "{ scrum.initVp(true); }";
    view.browser.executeJavaScript(js);
  }
}
