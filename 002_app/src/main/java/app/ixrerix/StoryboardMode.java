package app.ixrerix;

/** What a storyboard shows: a wireframe to pick or picked (selecting), or one being edited. */
public enum StoryboardMode {
    SELECTING, SINGLE_SELECTING, EDITING, SINGLE_EDITING
}
