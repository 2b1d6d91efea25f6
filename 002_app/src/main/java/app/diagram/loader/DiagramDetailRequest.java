/*
 * Holds the HTTP response body for one web diagram detail request and parses its JSON into a
 * detail object with the shared mapper. Any parse or mapping failure is logged, and getDetail then
 * returns the previous value, which is null if no body was parsed.
 */
package app.diagram.loader;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.vp.vpserver.shared.webdiagram.WDDiagramDetailDTO;

import java.io.IOException;

import app.util.Logger2;

/**
 * An HTTP request handler for fetching a web diagram detail.
 */
/*package*/ class DiagramDetailRequest extends AbstractRequest
{
    private WDDiagramDetailDTO detail;

    /*package*/ DiagramDetailRequest()
    { }

    public WDDiagramDetailDTO getDetail()
    {
        return detail;
    }

    @Override
    public void handleBody(String json)
    {
        try
        {
            // The two Jackson exceptions are subclasses of IOException, so their catches must come
            // before the IOException catch for the code to compile.
            detail =
                    DiagramApi.createMapper().readValue(json, WDDiagramDetailDTO.class);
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
}
