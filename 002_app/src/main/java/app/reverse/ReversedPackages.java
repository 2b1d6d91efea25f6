package app.reverse;

import app.workitem.transit.ModelElement2;

/** What an instant reverse of packages made: the package elements, one per package reversed. */
public class ReversedPackages {
    private ModelElement2[] packages;

    public void setPackages(ModelElement2[] packages) {
        this.packages = packages;
    }

    public ModelElement2[] getPackages() {
        return packages;
    }
}
