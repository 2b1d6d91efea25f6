package app.sample;

/** What takes a block read inside it, such as a step taking its output or generic description. */
public interface BlockReceiver {

    void accept(SampleBlock block);
}
