package v.ahz;

/** A paginator page dot (see PageDotIcon). */
public class MiddleDotIcon extends PageDotIcon {
    public MiddleDotIcon() {
        super(true, true, false);
    }
}
