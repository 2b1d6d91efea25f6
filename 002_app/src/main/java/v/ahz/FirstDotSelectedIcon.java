package v.ahz;

/** A paginator page dot (see PageDotIcon). */
public class FirstDotSelectedIcon extends PageDotIcon {
    public FirstDotSelectedIcon() {
        super(false, true, true);
    }
}
