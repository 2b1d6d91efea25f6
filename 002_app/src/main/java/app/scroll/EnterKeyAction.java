package app.scroll;

/** A component drawn over the timeline's lanes (a bar of the roadmap). */
interface EnterKeyAction {
}
