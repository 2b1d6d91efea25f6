package ui.storyboard;

/** Frames 160 pixels wide, each with its name. */
public class DefaultStoryboardOptions implements StoryboardOptions {

    @Override
    public int getFrameWidth() {
        return 160;
    }

    @Override
    public boolean isShowNames() {
        return true;
    }
}
