/*
 * Command that runs a runner on a target part with a flag that alternates on each execute, true
 * the first time, and a fixed repeatable flag.
 */
package app.toggle;

import app.command.AbstractCommand;
import app.container.ContainerFigure;
import app.container.ContainerPart;
import app.part.PartRunner;

public class ToggleCommand<F extends ContainerFigure,P extends ContainerPart >
extends AbstractCommand {

	private PartRunner<F,P> runner;
	private P target;
	private boolean toggled = true;
	private final boolean repeatable;

	public  ToggleCommand(PartRunner<F,P> a, P aTarget, boolean value) {
		super();
		runner = a;target = aTarget;repeatable = value;
	}


	@Override
	public void execute() {
		runner.run(target,toggled,repeatable);
		// The flag flips after the run, so the next execute passes the opposite value.
		toggled =!toggled ;

	}
	@Override
	protected void reset() {
	}

	/**
	 * The runner and target are dropped, so execute must not be called after dispose.
	 */
	@Override
	public void dispose() {
		runner = null; target = null;
	}
}
