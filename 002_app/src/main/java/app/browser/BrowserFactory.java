/*
 * Creates, configures and tears down the embedded Chromium browsers used by the app. Class loading
 * sets up logging: it turns on full detail when a browser.debug file exists, and it sends the
 * library's three loggers into files beside the app log. createBrowser builds browsers on one
 * shared BrowserContext and falls back to a temporary data directory when creation fails; it
 * records each browser in the static browserRegistry. configureBrowser then installs handlers and
 * the named page functions, and it attaches the view and binding to the registry entry.
 * disposeBrowser and closeAllBrowsers release browsers through a dispose listener.
 */
package app.browser;

import app.context.AppContext;
import app.config.AppPaths;
import app.util.Logger2;
import app.util.ProxySettings;
import app.util.SystemInfo;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.BrowserContext;
import com.teamdev.jxbrowser.chromium.BrowserContextParams;
import com.teamdev.jxbrowser.chromium.BrowserException;
import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.BrowserType;
import com.teamdev.jxbrowser.chromium.CustomProxyConfig;
import com.teamdev.jxbrowser.chromium.SpellCheckerService;
import com.teamdev.jxbrowser.chromium.events.DisposeListener;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.SimpleFormatter;

public class BrowserFactory
{
    /**
     * Evaluated once at class load, before the static block below reads it, because static
     * initializers run in textual order; creating or deleting browser.debug takes effect only on
     * the next start.
     */
    static final boolean debug = AppPaths.getFile("browser.debug").exists();

    private static final int MAX_CREATE_ATTEMPTS = 10;
    private static final long IDLE_TIMEOUT_MS = 60000;

    private static final int MAX_POOL_SIZE = 10;
    private static final long WAIT_TIMEOUT_MS = 30000;

    static
    {
        if( debug )
        {
            com.teamdev.jxbrowser.chromium.LoggerProvider.setLevel(java.util.logging.Level.ALL);
        }
        // Each library logger gets its own file, so browser, IPC and Chromium process output stay
        // separate.
        attachLogFile(com.teamdev.jxbrowser.chromium.LoggerProvider.getBrowserLogger(), "browser.log");
        attachLogFile(com.teamdev.jxbrowser.chromium.LoggerProvider.getIPCLogger(),     "browser-ipc.log");
        attachLogFile(com.teamdev.jxbrowser.chromium.LoggerProvider.getChromiumProcessLogger(), "chromium.log");
    }

    /**
     * Shared by every browser this class creates; it is built on the first createBrowser and
     * replaced only by the temporary-directory fallback.
     */
    private static BrowserContext browserContext = null;

    static BrowserRegistry browserRegistry = new BrowserRegistry();
    static ThreadStateRegistry browserHandlers = new ThreadStateRegistry();

    public static void closeAllBrowsers()
    {
        // Returns at once when nothing is registered, which skips listener creation and the wait
        // loop.
        if( browserRegistry.isEmpty() )
        {
            return;
        }

        // One listener instance is shared by all browsers disposed in this pass.
        DisposeListener disposeListener = createDisposeListener();

        for( Browser browser : browserRegistry.getBrowsers() )
        {
            disposeBrowserWith(browser, disposeListener);
        }

        // wait up to 3 seconds for the browsers to be disposed
        for( int i = 30; !browserRegistry.isEmpty() && i-- > 0; )
        {
            // An interrupt is swallowed, and polling continues until the registry is empty or the
            // 30 ticks run out.
            try
            {
                Thread.sleep(100);
            }
            catch( InterruptedException ex ) {}
        }
    }


    public static void disposeBrowser(Browser browser)
    {
        DisposeListener disposeListener = createDisposeListener();
        disposeBrowserWith(browser, disposeListener);
    }

    private static DisposeListener<Browser> createDisposeListener()
    {
        return new BrowserDisposeListener();
    }

    private static void disposeBrowserWith(Browser browser, DisposeListener<Browser> disposeListener)
    {
        // The listener is added before dispose so that it observes this browser's own dispose
        // event.
        browser.addDisposeListener(disposeListener);
        browser.dispose();
    }

    private static void attachLogFile(java.util.logging.Logger logger, String filename)
    {
        try
        {
            // The file sits in the directory of the main app log. If the file cannot be opened,
            // the error is only logged and the logger keeps its old handlers.
            FileHandler fh = new FileHandler(new File(Logger2.getLogFile().getParentFile(), filename).getAbsolutePath());
            fh.setFormatter(new SimpleFormatter());
            // Existing handlers are removed first, so the logger writes only to the new file.
            Handler[] handlers = logger.getHandlers();
            for( Handler h : handlers )
            {
                logger.removeHandler(h);
            }
            logger.addHandler(fh);
        }
        catch( IOException ioex )
        {
            Logger2.logError(ioex);
        }
    }

    public Browser createBrowser(final String id)
    {
        if( debug )
        {
            // Debug mode exposes Chromium remote debugging on port 9222.
            BrowserPreferences.setChromiumSwitches("--remote-debugging-port=9222");
        }

        if( SystemInfo.is64Bit() )
        {
            // On 64-bit systems the Chromium directory becomes the default path plus an _x64
            // suffix; when there is no default, the setting is left alone.
            String base = BrowserPreferences.getDefaultChromiumDir();
            if( base != null )
            {
                //-- x64 Chromium directory
                BrowserPreferences.setChromiumDir(base + "_x64");
            }
        }

        Browser browser = null;
        try
        {
            BrowserContextParams browserContextParams = new BrowserContextParams(AppPaths.getPath("browser-data-dir"));
            ProxySettings prefs = ProxySettings.getInstance();
            // A proxy is applied only when it is enabled and has a non-blank host; e.g. host
            // proxy.local and port 8080 give http=proxy.local:8080;https=proxy.local:8080.
            if( prefs.isEnabled() && prefs.getHost() != null && prefs.getHost().trim().length() > 0 )
            {
                String proxyConfig = "http=" + prefs.getHost() + ":" + prefs.getPort() + ";https=" + prefs.getHost() + ":" + prefs.getPort();
                browserContextParams.setProxyConfig(new CustomProxyConfig(proxyConfig));
            }
            // The context is created only once, so the params built above, including any proxy
            // change, go unused after the first browser.
            if( browserContext == null )
                browserContext = new BrowserContext(browserContextParams);

            browser = null;
            File temp = null;
            try
            {
                // creates the jxbrowser object
                browser = new Browser(BrowserType.LIGHTWEIGHT, browserContext);
            }
            catch(BrowserException e){ // fall back to a temporary data directory
                
                        // createTempFile reserves a unique name, and deleting the file frees that
                        // path for use as the browser data directory.
                        temp = java.io.File.createTempFile("browserDataDir", ".tmp");
                        temp.delete();
                        BrowserContextParams browserContextParams2 = new BrowserContextParams(temp.getAbsolutePath());
                        if( prefs.isEnabled() && prefs.getHost() != null && prefs.getHost().trim().length() > 0 )
                        {
                            String proxyConfig = "http=" + prefs.getHost() + ":" + prefs.getPort() + ";https=" + prefs.getHost() + ":" + prefs.getPort();
                            browserContextParams2.setProxyConfig(new CustomProxyConfig(proxyConfig));
                        }
                        // The fallback context replaces the shared one, so later browsers also use
                        // the temporary directory.
                        browserContext = new BrowserContext(browserContextParams2);

                        browser = new Browser(BrowserType.LIGHTWEIGHT, browserContext);

            }

            // temp is null unless the fallback ran; it is recorded together with the browser and
            // its id.
            browserRegistry.register(browser, id, temp);
        }
        catch( Throwable thex )
        {
            // Any failure, including one inside the fallback, is logged, reported to
            // onBrowserCreateFailed and turned into a null result, so callers must check for null.
            Logger2.logError(thex);
            onBrowserCreateFailed();
            return null;
        }

        return browser;
    }

    /**
     * Empty hook that subclasses override to react when createBrowser is about to return null.
     */
    protected void onBrowserCreateFailed()
    {
	//-- for subclass callbacks
    }

    public void configureBrowser(Browser browser, BrowserView view, NamedFunctionCallback[] functions, BrowserRecoveryHandler binding)
    {
       // The spell checker and the spelling context menu are set up only when spell check is
       // enabled; the dialog, popup and download handlers below are always set.
       if ( AppContext.getInstance().getSpellCheckOptions().isSpellCheckEnabled() ){ // enable spell check
            SpellCheckerService spellCheckerService = browser.getContext().getSpellCheckerService();
            spellCheckerService.setEnabled( true );
            spellCheckerService.setLanguage(getSpellCheckLanguage());

            browser.setContextMenuHandler( new BrowserContextMenuHandler(view, browser) );  
            
        }
        
            browser.setDialogHandler(new BrowserDialogHandler(this, view, view));
            browser.setPopupHandler(new BrowserPopupHandler(this, view));
            browser.setDownloadHandler(new BrowserDownloadHandler(this, view));

        // The load listener receives the named page functions, such as the action array built by
        // TasifierController.initialize.
        browser.addLoadListener(new BrowserLoadHandler(this, browser, functions));

        // Both attach calls key on the browser registered in createBrowser; binding may be null.
        browserRegistry.attachView(browser, view);
        browserRegistry.attachBinding(browser, binding);
    }

    /**
     * Maps the stored language number to a Chromium locale tag; e.g. 3 gives fr-FR, and 0 or any
     * number outside 1 to 14 gives en-US.
     */
    private String getSpellCheckLanguage()
    {
        switch ( AppContext.getInstance().getSpellCheckOptions().getLanguage() )
        {
            case 1: return "en-GB"; //$NON-NLS-1$
            case 2: return "en-CA"; //$NON-NLS-1$
            case 3: return "fr-FR"; //$NON-NLS-1$
            case 4: return "es-ES"; //$NON-NLS-1$
            case 5: return "de-DE"; //$NON-NLS-1$
            case 6: return "pt-BR"; //$NON-NLS-1$
            case 7: return "it-IT"; //$NON-NLS-1$
            case 8: return "sv-SE"; //$NON-NLS-1$
            case 9: return "da-DK"; //$NON-NLS-1$
            case 10: return "nl-NL"; //$NON-NLS-1$
            case 11: return "fi-FI"; //$NON-NLS-1$
            case 12: return "nb-NO"; //$NON-NLS-1$
            case 13: return "pt-PT"; //$NON-NLS-1$
            case 14: return "pl"; //$NON-NLS-1$
        }

        return "en-US"; //$NON-NLS-1$
    }

}
