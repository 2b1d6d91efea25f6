package app.diagram.loader;

/**
 * A contract for handling API calls.
 */
/*package*/ interface HttpCall
{
    /**
     * A check for checking correct status code.
     * @param status   HTTP status code
     * @return true for correct status, false otherwise
     */
    boolean isExpectedStatus(int status);

    /**
     * A body handler.
     * @param body   HTTP body (response)
     */
    void handleBody(String body);

    /**
     * @return HTTP method
     */
    String getMethod();
}
