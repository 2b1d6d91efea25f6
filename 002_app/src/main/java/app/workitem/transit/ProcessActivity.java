package app.workitem.transit;

/** An activity of a process map, with the name it carries and the processes it runs (their ids). */
public class ProcessActivity {

    private final String name;

    private String[] processIds = new String[0];

    public ProcessActivity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String[] getProcessIds() {
        return processIds.clone();
    }

    public void setProcessIds(String[] processIds) {
        this.processIds = processIds.clone();
    }
}
