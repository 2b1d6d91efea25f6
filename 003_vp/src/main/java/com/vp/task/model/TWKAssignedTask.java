package com.vp.task.model;

/**
 * A task assigned to the current user, with its schedule type (0 to do, 1 new, 2 pending).
 */
public class TWKAssignedTask extends TWKTask {

    private short scheduleType;

    public short getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(short scheduleType) {
        this.scheduleType = scheduleType;
    }

}
