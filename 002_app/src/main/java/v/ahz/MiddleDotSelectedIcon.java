package v.ahz;

/** A paginator page dot (see PageDotIcon). */
public class MiddleDotSelectedIcon extends PageDotIcon {
    public MiddleDotSelectedIcon() {
        super(true, true, true);
    }
}
