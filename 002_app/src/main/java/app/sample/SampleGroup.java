package app.sample;

import java.util.ArrayList;
import java.util.List;

/** The blocks of a process template that share one name, in the order they stand. */
public class SampleGroup {

    private final List<SampleBlock> blocks = new ArrayList<SampleBlock>();

    public void add(SampleBlock block) {
        blocks.add(block);
    }
}
