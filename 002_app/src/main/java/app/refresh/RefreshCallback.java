package app.refresh;

/** Told when the views must be drawn again (a refresh is signalled). */
public interface RefreshCallback {

    void onRefresh();
}
