package app.slider;

/** Told when the user story slider's settings change (whether stories match by their points). */
public interface SliderListener {

    void onSettingsChanged(boolean matchPoints);
}
