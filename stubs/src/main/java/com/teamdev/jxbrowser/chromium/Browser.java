/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.ConsoleListener;
import com.teamdev.jxbrowser.chromium.events.DisposeEvent;
import com.teamdev.jxbrowser.chromium.events.DisposeListener;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadListener;
import com.teamdev.jxbrowser.chromium.events.RenderListener;
import com.teamdev.jxbrowser.chromium.events.ScriptContextListener;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.StatusListener;
import com.teamdev.jxbrowser.chromium.events.TitleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A browser that keeps the address it is given and tells its load listeners that the (empty) page
 * has loaded. Scripts are not run: a script's value is undefined, except a lookup of the page's
 * window object or of one of its properties, which the window keeps as it is given them.
 */
public class Browser {
    private final BrowserContext context;
    private final JSObject window = new JSObject();
    private final List<LoadListener> loadListeners = new CopyOnWriteArrayList<LoadListener>();
    private final List<DisposeListener<Browser>> disposeListeners = new CopyOnWriteArrayList<DisposeListener<Browser>>();
    private final List<Object> otherListeners = new ArrayList<Object>();
    private ContextMenuHandler contextMenuHandler;
    private DialogHandler dialogHandler;
    private PopupHandler popupHandler;
    private DownloadHandler downloadHandler;
    private String url = "about:blank";
    private double zoomLevel;
    private boolean disposed;

    public Browser(BrowserType type, BrowserContext context) {
        this.context = context;
    }

    public BrowserContext getContext() { return context; }

    public void loadURL(String url) {
        this.url = url;
        int frameId = 1;
        for (LoadListener l : loadListeners) l.onStartLoadingFrame(new StartLoadingEvent(this, frameId, -1, url, false, true));
        for (LoadListener l : loadListeners) l.onDocumentLoadedInMainFrame(new LoadEvent(this));
        for (LoadListener l : loadListeners) l.onFinishLoadingFrame(new FinishLoadingEvent(this, frameId, url, true));
    }

    public String getURL() { return url; }

    /** Always false: the stand-in loads its empty page at once. */
    public boolean isLoading() { return false; }

    /** Runs nothing: the stand-in has no script engine. */
    public void executeJavaScript(String script) {
    }

    public JSValue executeJavaScriptAndReturnValue(String script) {
        String name = script.trim();
        if (name.startsWith("window.")) name = name.substring(7);
        if (name.equals("window")) return window;
        Object value = window.getProperty(name);
        return value instanceof JSValue ? (JSValue) value : new JSValue(value);
    }

    public void setZoomLevel(double zoomLevel) { this.zoomLevel = zoomLevel; }

    public String getRemoteDebuggingURL() { return null; }

    /** The stand-in's empty page holds no word to replace. */
    public void replaceMisspelledWord(String word) {
    }

    public void addWordToSpellCheckerDictionary(String word) { context.getSpellCheckerService().addWord(word); }

    public void setContextMenuHandler(ContextMenuHandler handler) { this.contextMenuHandler = handler; }
    public void setDialogHandler(DialogHandler handler) { this.dialogHandler = handler; }
    public void setPopupHandler(PopupHandler handler) { this.popupHandler = handler; }
    public void setDownloadHandler(DownloadHandler handler) { this.downloadHandler = handler; }

    public void addLoadListener(LoadListener l) { loadListeners.add(l); }
    public void removeLoadListener(LoadListener l) { loadListeners.remove(l); }
    public void addDisposeListener(DisposeListener<Browser> l) { disposeListeners.add(l); }
    public void removeDisposeListener(DisposeListener<Browser> l) { disposeListeners.remove(l); }
    public void addConsoleListener(ConsoleListener l) { otherListeners.add(l); }
    public void removeConsoleListener(ConsoleListener l) { otherListeners.remove(l); }
    public void addRenderListener(RenderListener l) { otherListeners.add(l); }
    public void removeRenderListener(RenderListener l) { otherListeners.remove(l); }
    public void addScriptContextListener(ScriptContextListener l) { otherListeners.add(l); }
    public void removeScriptContextListener(ScriptContextListener l) { otherListeners.remove(l); }
    public void addStatusListener(StatusListener l) { otherListeners.add(l); }
    public void removeStatusListener(StatusListener l) { otherListeners.remove(l); }
    public void addTitleListener(TitleListener l) { otherListeners.add(l); }
    public void removeTitleListener(TitleListener l) { otherListeners.remove(l); }

    public void dispose() {
        if (disposed) return;
        disposed = true;
        for (DisposeListener<Browser> l : disposeListeners) l.onDisposed(new DisposeEvent<Browser>(this));
    }
}
