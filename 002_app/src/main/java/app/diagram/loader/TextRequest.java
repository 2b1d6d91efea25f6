package app.diagram.loader;

/**
 * An HTTP request handler that keeps the response body as text.
 */
/*package*/ class TextRequest extends AbstractRequest
{
    /**
     * Stays null until a response body is handled.
     */
    private String text = null;

    /* package */ TextRequest()
    { }

    @Override
    public void handleBody(String body)
    {
        text = body;
    }

    public String getText()
    {
        return text;
    }
}
