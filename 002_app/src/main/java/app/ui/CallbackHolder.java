package app.ui;

/** A page of a specification that asks its specification about the elements it lists. */
public interface CallbackHolder {

    void setCallback(ElementCallback callback);
}
