package app.activity;

class FinishRefreshTask implements Runnable {

    final RefreshTaskStage stage;

    FinishRefreshTask(RefreshTaskStage stage) {
        this.stage = stage;
    }

    public void run() {
        // Third hop: alerts resume only after events queued by earlier hops ran.
        stage.previous.callback.action.panel.suppressRevisionAlert = false;
    }
}
