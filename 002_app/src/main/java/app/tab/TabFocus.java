package app.tab;

/** The tab of the UeXceler window that has the focus, as its kept state says. */
public enum TabFocus {
    USE_CASE_STATEMENTS, USE_CASE_DIAGRAM, USE_CASES, USER_STORIES, SPRINTS
}
