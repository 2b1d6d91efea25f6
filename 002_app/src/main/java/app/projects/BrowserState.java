package app.projects;

/** The browser's state that a projects panel is built with. */
class BrowserState {
}
