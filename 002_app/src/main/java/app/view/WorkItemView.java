package app.view;

/** The view that shows a project's work items. */
public interface WorkItemView {
}
