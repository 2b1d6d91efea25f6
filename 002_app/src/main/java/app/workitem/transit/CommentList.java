package app.workitem.transit;

/**
 * The comments of an element ("Comment" elements).
 */
public class CommentList extends ModelElementList2 {

    public CommentList(ElementCollection source) {
        super(source);
    }
}
