package app.widgets;

/** What a click on an enabled chip does. */
public abstract class ChipAction {
    public abstract void onClick(ChipButton button);
}
