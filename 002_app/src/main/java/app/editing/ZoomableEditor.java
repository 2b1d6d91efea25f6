package app.editing;

/** An in-place editor drawn at the zoom of the view it edits, told when that zoom changes. */
public interface ZoomableEditor {

    void setZoomRatio(double ratio);
}
