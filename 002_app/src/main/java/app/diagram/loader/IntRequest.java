package app.diagram.loader;

import app.util.Logger2;

/**
 * An HTTP request handler for fetching a number.
 */
/*package*/ class IntRequest extends AbstractRequest
{
    /**
     * Stays 0 when the body is not an integer, so a result of 0 cannot be told apart from a failed
     * parse.
     */
    private int value = 0;

    /*package*/ IntRequest()
    { }

    @Override
    public void handleBody(String body)
    {
        try
        {
            value = Integer.parseInt(body);
        }
        catch (NumberFormatException e)
        {
            Logger2.logMessage(body);
        }
    }

    public int getValue()
    {
        return value;
    }
}
