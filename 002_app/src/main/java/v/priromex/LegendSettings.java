package v.priromex;

/** How a diagram window shows its diagram's legend: shown or not (it is by default). */
public class LegendSettings {
    private boolean shown = true;

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
