package ui.storyboard;

/** How a storyboard view shows its frames: how wide each frame is, and whether named. */
public interface StoryboardOptions {

    int getFrameWidth();

    boolean isShowNames();
}
