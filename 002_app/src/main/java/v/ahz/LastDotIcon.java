package v.ahz;

/** A paginator page dot (see PageDotIcon). */
public class LastDotIcon extends PageDotIcon {
    public LastDotIcon() {
        super(true, false, false);
    }
}
