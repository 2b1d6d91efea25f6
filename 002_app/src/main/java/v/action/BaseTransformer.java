package v.action;

/**
 * A long task offered as an action: its name and menu text, and the work done in performAction
 * while it reports its progress (app.progress.BaseTransformer). beginBusy and endBusy frame the
 * work; cleanup makes the action ready to run again.
 */
public abstract class BaseTransformer extends app.progress.BaseTransformer {

    private int style;
    private int mnemonic = -1;
    private int priority;
    private boolean toggle;
    private String menuText;

    /** The work of the action. */
    public abstract void performAction();

    /** Makes the action ready to run again. */
    public abstract void cleanup();

    @Override
    public void execute() {
        performAction();
    }

    @Override
    public void reset() {
        cleanup();
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setMnemonic(int mnemonic) {
        this.mnemonic = mnemonic;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }

    /** The action's name, the title its progress is shown under. */
    public void setActionName(String name) {
        setTitle(name);
    }

    public void setMenuText(String menuText) {
        this.menuText = menuText;
    }

    /** The work begins: the action is busy until endBusy. */
    protected void beginBusy() {
        if (!isRunning()) {
            start();
        }
    }

    protected void endBusy() {
        if (isRunning()) {
            finish();
        }
    }
}
