/*
 * Makes browsers through a new BrowserFactory each time, configured with a view, named callbacks
 * and a recovery handler. The tests check that callbacks appear on the page's window object under
 * their names, and that a BrowserLoadErrorListener hands the first ten load failures to the
 * handler and then only counts them. A gone renderer must be recovered with the page it was
 * showing, and disposing a browser must remove it from the registry. The failure counts, crash
 * counts and registry are static on BrowserFactory and kept by browser id, so each test uses its
 * own id and disposes its browser at the end.
 */
package app.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.RenderEvent;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The browsers the factory makes: the page sees the program's callbacks, failed loads are recovered, disposing unregisters. */
class BrowserRecoveryTest {

    static {
        // the eleventh failure shows a message; without a screen it goes to the log
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * Records the URL of every recovery call, kept apart by kind so tests can count load failures
     * and crashes separately.
     */
    static final class Recorder implements BrowserRecoveryHandler {
        final List<String> loadFailures = new ArrayList<>();
        final List<String> crashes = new ArrayList<>();

        public void recoverFromCrash(Browser browser, String url) {
            crashes.add(url);
        }

        public void recoverFromLoadFailure(Browser browser, String url) {
            loadFailures.add(url);
        }
    }

    /**
     * A callback whose getName result is the property it is exposed as on window; execute returns
     * that name followed by the arguments in Arrays.toString form.
     */
    static final class Named extends SyncJsCallback {
        final String name;

        Named(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        protected Object execute(Object... args) {
            return name + Arrays.toString(args);
        }
    }

    /**
     * The id is the key under which the factory's static state counts failures and crashes for
     * this browser.
     */
    private static Browser configured(String id, NamedFunctionCallback[] functions, BrowserRecoveryHandler binding) {
        BrowserFactory factory = new BrowserFactory();
        Browser browser = factory.createBrowser(id);
        factory.configureBrowser(browser, new BrowserView(browser), functions, binding);
        return browser;
    }

    @Test
    void loadedPageSeesTheCallbacksByName() {
        Named first = new Named("openDiagram");
        Named second = new Named("attachFile");
        Browser browser = configured("callbacks", new NamedFunctionCallback[] { first, second }, null);

        browser.loadURL("http://127.0.0.1/tasks");

        Object exposed = browser.executeJavaScriptAndReturnValue("window").asObject().getProperty("openDiagram");
        assertSame(first, exposed);
        // invoke(7) reaches execute with the single argument 7, giving "openDiagram" + "[7]".
        assertEquals("openDiagram[7]", first.invoke(7));
        assertSame(second, browser.executeJavaScriptAndReturnValue("window").asObject().getProperty("attachFile"));
        BrowserFactory.disposeBrowser(browser);
    }

    @Test
    void tenLoadFailuresAreRecoveredThenOnlyReported() {
        Recorder recorder = new Recorder();
        Browser browser = configured("failing", new NamedFunctionCallback[0], recorder);
        // Events are delivered straight to this listener rather than raised by a real failed load.
        BrowserLoadErrorListener listener = new BrowserLoadErrorListener(browser);

        for (int i = 1; i <= 11; i++) {
            // Each failure is for the main frame with error code -105 and a distinct URL page1 to
            // page11, so the recorded URLs show which failures were recovered.
            listener.onFailLoadingFrame(new FailLoadingEvent(browser, 1, "http://127.0.0.1/page" + i, true, -105, "name not resolved"));
        }

        // Failures one to ten are recovered in order; the eleventh is only counted, so the count
        // reaches 11 while the recorder holds 10.
        assertEquals(10, recorder.loadFailures.size());
        assertEquals("http://127.0.0.1/page1", recorder.loadFailures.get(0));
        assertEquals("http://127.0.0.1/page10", recorder.loadFailures.get(9));
        assertEquals(11, BrowserFactory.browserHandlers.getLoadFailCount("failing"));
        BrowserFactory.disposeBrowser(browser);
    }

    @Test
    void aGoneRendererIsRecoveredWithThePageItShowed() {
        Recorder recorder = new Recorder();
        Browser browser = configured("gone", new NamedFunctionCallback[0], recorder);
        BrowserLoadErrorListener listener = new BrowserLoadErrorListener(browser);
        // The URL loaded here is the one that crash recovery is expected to pass to the handler.
        browser.loadURL("http://127.0.0.1/tasks");

        listener.onRenderGone(new RenderEvent(browser, 0, "crashed"));

        assertEquals(List.of("http://127.0.0.1/tasks"), recorder.crashes);
        // The single render-gone event is counted once under this browser's id.
        assertEquals(1, BrowserFactory.browserHandlers.getCrashCount("gone"));
        BrowserFactory.disposeBrowser(browser);
    }

    @Test
    void disposedBrowserLeavesTheRegistry() {
        Browser browser = configured("disposed", new NamedFunctionCallback[0], new Recorder());
        // The registry lists the browser as soon as it is configured.
        assertTrue(Arrays.asList(BrowserFactory.browserRegistry.getBrowsers()).contains(browser));

        BrowserFactory.disposeBrowser(browser);

        assertFalse(Arrays.asList(BrowserFactory.browserRegistry.getBrowsers()).contains(browser));
    }
}
