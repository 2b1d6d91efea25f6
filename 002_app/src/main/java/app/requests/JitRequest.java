package app.requests;

import app.actions.BrowserManager;

/** An action of just-in-time process work; the session it needs is opened for JIT. */
public abstract class JitRequest extends BrowserManager {
}
