/*
 * Holds the HTTP response body of the web diagram list request and parses its JSON array into DTOs
 * with the shared mapper. A parse or mapping failure is logged, and getDtos then returns the
 * previous value, which is null if no body was parsed.
 */
package app.diagram.loader;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;

import java.io.IOException;

import app.util.Logger2;

/**
 * An HTTP request handler for fetching a web diagram list.
 */
/*package*/ class DiagramListRequest extends AbstractRequest
{
    private WDDiagramDTO[] dtos;

    /*package*/ DiagramListRequest()
    { }

    @Override
    public void handleBody(String json)
    {
        try
        {
            // The catches run from the most specific to the least, since both Jackson exceptions
            // extend IOException.
            dtos =
                    DiagramApi.createMapper().readValue(json, WDDiagramDTO[].class);
        }
        catch (JsonParseException e)
        {
            Logger2.logError(e);
        }
        catch (JsonMappingException e)
        {
            Logger2.logError(e);
        }
        catch (IOException e)
        {
            Logger2.logError(e);
        }
    }

    /**
     * May be null, so callers must check before iterating.
     */
    public WDDiagramDTO[] getDtos()
    {
        return dtos;
    }
}
