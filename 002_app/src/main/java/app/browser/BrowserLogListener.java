package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.events.ConsoleEvent;
import com.teamdev.jxbrowser.chromium.events.ConsoleListener;
import com.teamdev.jxbrowser.chromium.events.DisposeEvent;
import com.teamdev.jxbrowser.chromium.events.DisposeListener;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FrameLoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadListener;
import com.teamdev.jxbrowser.chromium.events.ProvisionalLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.RenderEvent;
import com.teamdev.jxbrowser.chromium.events.RenderListener;
import com.teamdev.jxbrowser.chromium.events.ScriptContextEvent;
import com.teamdev.jxbrowser.chromium.events.ScriptContextListener;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.StatusEvent;
import com.teamdev.jxbrowser.chromium.events.StatusListener;
import com.teamdev.jxbrowser.chromium.events.TitleEvent;
import com.teamdev.jxbrowser.chromium.events.TitleListener;

import app.util.Logger2;

/**
 * Listener that logs events raised by the browser for debugging purposes.
 */
class BrowserLogListener implements ConsoleListener, DisposeListener<Browser>, LoadListener,
  RenderListener, ScriptContextListener, StatusListener, TitleListener {
  /**
   * Create an instance of this listener and attach to the given browser.
   * 
   * @param browser The browser to attach to.
   */
  public BrowserLogListener(Browser browser) {
    // This is logged once, at attach time. The name comes from browserRegistry, and the same name
    // prefixes every later line from this listener.
    Logger2.log("[browser] " + BrowserFactory.browserRegistry.getName(browser) + " debug URL: " + browser.getRemoteDebuggingURL());

    // These seven registrations must match the seven removals in detachListeners, or events keep
    // being logged after detaching.
    browser.addConsoleListener(this);
    browser.addDisposeListener(this);
    browser.addLoadListener(this);
    browser.addRenderListener(this);
    browser.addScriptContextListener(this);
    browser.addStatusListener(this);
    browser.addTitleListener(this);
  }

  /*==============================================================*
   * ConsoleListener interface
   *==============================================================*/

  /** {@inheritDoc} */
  @Override
  public void onMessage(ConsoleEvent event) {
    // Each description starts with a space per field, so it is appended directly after the event
    // name.
    logBrowserEvent(event.getBrowser(), "onMessage", describeConsoleEvent(event));
  }

  /**
   * Describe the given console event for logging purposes.
   * 
   * @param event The event to log.
   * @return A description of the event.
   */
  private String describeConsoleEvent(ConsoleEvent event) {
    // A null event yields an empty description, and the line then carries only the event name.
    StringBuffer buffer = new StringBuffer();

    if (event != null) {
      // Field order here sets the order in the log line: Level, LineNumber, Message, Source.
      appendField(buffer, "Level", event.getLevel());
      appendField(buffer, "LineNumber", event.getLineNumber());
      appendField(buffer, "Message", event.getMessage());
      appendField(buffer, "Source", event.getSource());
    }

    return buffer.toString();
  }

  /*==============================================================*
   * DisposeListener interface
   *==============================================================*/

  /** {@inheritDoc} */
  @Override
  public void onDisposed(DisposeEvent<Browser> event) {
    // DisposeEvent carries its source as an Object, so it is cast to Browser to look up the
    // registry name.
    logBrowserEvent((Browser) event.getSource(), "onDisposed", describeDisposeEvent(event));
  }

  /**
   * Describe the given dispose event for logging purposes.
   * 
   * @param event The event to log.
   * @return A description of the event.
   */
  private String describeDisposeEvent(DisposeEvent<Browser> event) {
    // Dispose events log no fields, only the event name.
    return ("");
  }

  /*==============================================================*
   * LoadListener interface
   *==============================================================*/

  /** {@inheritDoc} */
  @Override
  public void onDocumentLoadedInFrame(FrameLoadEvent event) {
    logBrowserEvent(event.getBrowser(), "onDocumentLoadedInFrame", describeFrameLoadEvent(event));
  }

  /**
   * Describe the given frame load event for logging purposes.
   * 
   * @param event The event to log.
   * @return A description of the event.
   */
  private String describeFrameLoadEvent(FrameLoadEvent event) {
    StringBuffer buffer = new StringBuffer();

    if (event != null) {
      // Frame ids let this line be matched with the start, provisional and finish lines for the
      // same frame.
      appendField(buffer, "FrameId", event.getFrameId());
      appendField(buffer, "MainFrame", event.isMainFrame());
    }

    return buffer.toString();
  }

  /** {@inheritDoc} */
  @Override
  public void onDocumentLoadedInMainFrame(LoadEvent event) {
    logBrowserEvent(event.getBrowser(), "onDocumentLoadedInMainFrame", describeLoadEvent(event));
  }

  /**
   * Describe the given load event for logging purposes.
   * 
   * @param event The event to log.
   * @return A description of the event.
   */
  private String describeLoadEvent(LoadEvent event) {
    // Main-frame document events log no fields; the matching frame-level line carries the frame
    // id.
    return ("");
  }

  /** {@inheritDoc} */
  @Override
  public void onFailLoadingFrame(FailLoadingEvent event) {
    logBrowserEvent(event.getBrowser(), "onFailLoadingFrame", describeFailLoadingEvent(event));
  }

  /**
   * Describe the given fail loading event for logging purposes.
   * 
   * @param event The event to log.
   * @return A description of the event.
   */
  private String describeFailLoadingEvent(FailLoadingEvent event) {
    StringBuffer buffer = new StringBuffer();

    if (event != null) {
      // Error code and description come first, so failure lines read the same way as render error
      // lines.
      appendField(buffer, "ErrorCode", event.getErrorCode());
      appendField(buffer, "ErrorDescription", event.getErrorDescription());
      appendField(buffer, "FrameId", event.getFrameId());
      appendField(buffer, "ValidatedURL", event.getValidatedURL());
      appendField(buffer, "MainFrame", event.isMainFrame());
    }

    return buffer.toString();
  }

  /** {@inheritDoc} */
  @Override
  public void onFinishLoadingFrame(FinishLoadingEvent event) {
    logBrowserEvent(event.getBrowser(), "onFinishLoadingFrame", describeFinishLoadingEvent(event));
  }

  /**
   * Describe the given finish loading event for logging purposes.
   * 
   * @param event The event to log.
   * @return A description of the event.
   */
  private String describeFinishLoadingEvent(FinishLoadingEvent event) {
    StringBuffer buffer = new StringBuffer();

    if (event != null) {
      appendField(buffer, "FrameId", event.getFrameId());
      appendField(buffer, "ValidatedURL", event.getValidatedURL());
      appendField(buffer, "MainFrame", event.isMainFrame());
    }

    return buffer.toString();
  }

  /** {@inheritDoc} */
  @Override
  public void onProvisionalLoadingFrame(ProvisionalLoadingEvent event) {
    logBrowserEvent(event.getBrowser(), "onProvisionalLoadingFrame", describeProvisionalLoadingEvent(event));
  }

  /**
   * Describe the given provisional load loading event for logging purposes.
   * 
   * @param event The event to log.
   * @return A description of the event.
   */
  private String describeProvisionalLoadingEvent(ProvisionalLoadingEvent event) {
    StringBuffer buffer = new StringBuffer();

    if (event != null) {
      // The requested URL is logged here; the finish and fail lines log the validated URL instead.
      appendField(buffer, "FrameId", event.getFrameId());
      appendField(buffer, "URL", event.getURL());
      appendField(buffer, "MainFrame", event.isMainFrame());
    }

    return buffer.toString();
  }

  /** {@inheritDoc} */
  @Override
  public void onStartLoadingFrame(StartLoadingEvent event) {
    logBrowserEvent(event.getBrowser(), "onStartLoadingFrame", describeStartLoadingEvent(event));
  }

  /**
   * Describe the given start loading event for logging purposes.
   * 
   * @param event The event to log.
   * @return A description of the event.
   */
  private String describeStartLoadingEvent(StartLoadingEvent event) {
    StringBuffer buffer = new StringBuffer();

    if (event != null) {
      appendField(buffer, "FrameId", event.getFrameId());
      // The parent frame id links a subframe load to its parent frame's lines.
      appendField(buffer, "ParentFrameId", event.getParentFrameId());
      appendField(buffer, "ValidatedURL", event.getValidatedURL());
      // ErrorPage shows whether this load is an error page rather than the requested document.
      appendField(buffer, "ErrorPage", event.isErrorPage());
      appendField(buffer, "MainFrame", event.isMainFrame());
    }

    return buffer.toString();
  }

  /*==============================================================*
   * RenderListener interface
   *==============================================================*/

  /** {@inheritDoc} */
  @Override
  public void onRenderCreated(RenderEvent event) {
    // All four render events share describeRenderEvent, so they differ in the log only by event
    // name.
    logBrowserEvent(event.getBrowser(), "onRenderCreated", describeRenderEvent(event));
  }

  /** {@inheritDoc} */
  @Override
  public void onRenderGone(RenderEvent event) {
    logBrowserEvent(event.getBrowser(), "onRenderGone", describeRenderEvent(event));
  }

  /** {@inheritDoc} */
  @Override
  public void onRenderResponsive(RenderEvent event) {
    logBrowserEvent(event.getBrowser(), "onRenderResponsive", describeRenderEvent(event));
  }

  /** {@inheritDoc} */
  @Override
  public void onRenderUnresponsive(RenderEvent event) {
    logBrowserEvent(event.getBrowser(), "onRenderUnresponsive", describeRenderEvent(event));
  }

  /**
   * Describe the given render event for logging purposes.
   * 
   * @param event The event to log.
   * @return A description of the event.
   */
  private String describeRenderEvent(RenderEvent event) {
    StringBuffer buffer = new StringBuffer();

    if (event != null) {
      // The error code and termination status describe why the renderer ended or stopped
      // responding.
      appendField(buffer, "ErrorCode", event.getErrorCode());
      appendField(buffer, "TerminationStatus", event.getTerminationStatus());
    }

    return buffer.toString();
  }

  /*==============================================================*
   * ScriptContextListener interface
   *==============================================================*/

  /** {@inheritDoc} */
  @Override
  public void onScriptContextDestroyed(ScriptContextEvent event) {
    logBrowserEvent(event.getBrowser(), "onScriptContextDestroyed", describeScriptContextEvent(event));
  }

  /** {@inheritDoc} */
  @Override
  public void onScriptContextCreated(ScriptContextEvent event) {
    logBrowserEvent(event.getBrowser(), "onScriptContextCreated", describeScriptContextEvent(event));
  }

  /**
   * Describe the given script context event for logging purposes.
   * 
   * @param event The event to log.
   * @return A description of the event.
   */
  private String describeScriptContextEvent(ScriptContextEvent event) {
    StringBuffer buffer = new StringBuffer();

    if (event != null) {
      // The context value is logged through its toString form.
      appendField(buffer, "JSContext", event.getJSContext());
    }

    return buffer.toString();
  }

  /*==============================================================*
   * StatusListener interface
   *==============================================================*/

  /** {@inheritDoc} */
  @Override
  public void onStatusChange(StatusEvent event) {
    logBrowserEvent(event.getBrowser(), "onStatusChange", describeStatusEvent(event));
  }

  /**
   * Describe the given status event for logging purposes.
   * 
   * @param event The event to log.
   * @return A description of the event.
   */
  private String describeStatusEvent(StatusEvent event) {
    StringBuffer buffer = new StringBuffer();

    if (event != null) {
      // Status text changes often, which makes this the noisiest listener in the log.
      appendField(buffer, "Text", event.getText());
    }

    return buffer.toString();
  }

  /*==============================================================*
   * TitleListener interface
   *==============================================================*/

  /** {@inheritDoc} */
  @Override
  public void onTitleChange(TitleEvent event) {
    logBrowserEvent(event.getBrowser(), "onTitleChange", describeTitleEvent(event));
  }

  /**
   * Describe the given title event for logging purposes.
   * 
   * @param event The event to log.
   * @return A description of the event.
   */
  private String describeTitleEvent(TitleEvent event) {
    StringBuffer buffer = new StringBuffer();

    if (event != null) {
      appendField(buffer, "Title", event.getTitle());
    }

    return buffer.toString();
  }

  /*==============================================================*
   * helper methods
   *==============================================================*/

  /**
   * Log a browser event with the given name and optional description.
   * 
   * @param browser The source browser.
   * @param eventName The name of the event.
   * @param description The optional description.
   */
  private void logBrowserEvent(Browser browser, String eventName, String description) {
    // There is no separator before description; it relies on every field starting with a space.
    // For example: "[browser] name onTitleChange Title="x"".
    Logger2.log("[browser] " + BrowserFactory.browserRegistry.getName(browser) + " " + eventName + description);
  }

  /**
   * Append a field to a description.
   * 
   * @param buffer The buffer to append to.
   * @param name The field name.
   * @param value The field value.
   */
  private void appendField(StringBuffer buffer, String name, Object value) {
    // The leading space separates fields from each other and from the event name.
    buffer.append(" ");
    buffer.append(name);
    if (value != null) {
      // Non-null values are quoted. For example, FrameId 5 appends ' FrameId="5"'.
      buffer.append("=\"");
      buffer.append(value.toString());
      buffer.append("\"");
    } else {
      buffer.append("=");
      buffer.append(value);
    }
  }

  /**
   * Detach this listener from the given browser.
   */
  public void detachListeners(Browser browser) {
    // This removes exactly the seven listeners the constructor added; any new registration there
    // needs a matching removal here.
    browser.removeConsoleListener(this);
    browser.removeDisposeListener(this);
    browser.removeLoadListener(this);
    browser.removeRenderListener(this);
    browser.removeScriptContextListener(this);
    browser.removeStatusListener(this);
    browser.removeTitleListener(this);
  }

}
