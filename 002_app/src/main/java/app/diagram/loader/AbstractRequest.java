package app.diagram.loader;

/**
 * A base HTTP call handler that expects status 200, ignores the body and
 * uses GET.
 */
/*package*/ abstract class AbstractRequest implements HttpCall
{
    /**
     * Defaults for subclasses: only status 200 is accepted, the body is discarded and GET is used.
     */
    @Override
    public boolean isExpectedStatus(int status)
    {
        return status == 200;
    }

    @Override
    public void handleBody(String json)
    { }

    @Override
    public String getMethod()
    {
        return "GET";
    }
}
