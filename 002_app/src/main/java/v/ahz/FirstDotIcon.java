package v.ahz;

/** A paginator page dot (see PageDotIcon). */
public class FirstDotIcon extends PageDotIcon {
    public FirstDotIcon() {
        super(false, true, false);
    }
}
