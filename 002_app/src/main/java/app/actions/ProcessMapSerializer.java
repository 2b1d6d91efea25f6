package app.actions;

import java.io.IOException;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vp.vpserver.shared.processmap.PmProcessMapDTO;

/**
 * A process map as the text of a process archive's process-map entry: the JSON form the team
 * server exchanges it in.
 */
public final class ProcessMapSerializer {

    private static final ProcessMapSerializer INSTANCE = new ProcessMapSerializer();

    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ProcessMapSerializer() {
    }

    public static ProcessMapSerializer getInstance() {
        return INSTANCE;
    }

    public String serialize(PmProcessMapDTO processMap) throws IOException {
        return mapper.writeValueAsString(processMap);
    }

    public PmProcessMapDTO deserialize(String text) throws IOException {
        return mapper.readValue(text, PmProcessMapDTO.class);
    }
}
