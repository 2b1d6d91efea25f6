package app.diagram.loader;

/**
 * An HTTP call handler for a DELETE request that expects status 204.
 */
/*package*/ class DeleteRequest extends AbstractRequest
{
    private boolean deleted = false;

    /* package */ DeleteRequest()
    { }

    public boolean isDeleted()
    {
        return deleted;
    }

    @Override
    public boolean isExpectedStatus(int status)
    {
        // Only 204 counts as success, and accepting it is what sets deleted; deleted is never
        // reset.
        boolean result = false;
        if (status == 204)
        {
            result = true;
            deleted = true;
        }

        return result;
    }

    @Override
    public String getMethod()
    {
        return "DELETE";
    }
}
