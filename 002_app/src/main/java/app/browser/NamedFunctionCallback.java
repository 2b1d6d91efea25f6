/*
 * JavaScript function callback that also reports a name through getName.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.JSFunctionCallback;

public interface NamedFunctionCallback extends JSFunctionCallback {
   public String getName();
}
