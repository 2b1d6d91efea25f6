package v.ahz;

/** The button that closes a panel's popup: a chevron pointing down. */
public class ToggleCloseIcon extends ToggleOpenIcon {

    @Override
    protected boolean up() {
        return false;
    }
}
