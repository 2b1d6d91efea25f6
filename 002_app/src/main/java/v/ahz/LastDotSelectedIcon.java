package v.ahz;

/** A paginator page dot (see PageDotIcon). */
public class LastDotSelectedIcon extends PageDotIcon {
    public LastDotSelectedIcon() {
        super(true, false, true);
    }
}
