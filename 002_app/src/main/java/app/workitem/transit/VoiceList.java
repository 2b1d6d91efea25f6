package app.workitem.transit;

/**
 * The voices of an element ("Voice" elements).
 */
public class VoiceList extends ModelElementList2 {

    public VoiceList(ElementCollection source) {
        super(source);
    }
}
