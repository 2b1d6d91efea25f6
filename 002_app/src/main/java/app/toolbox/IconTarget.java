package app.toolbox;

/** What shows the icon an icon selector picks by its number (app.priromex.IconSelector). */
public interface IconTarget {

    void setIconId(int iconId);
}
