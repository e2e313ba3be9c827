/*
 * Groups transfer tasks under a title and subtitle, holding the task list supplied by the caller.
 */
package com.eltanix.entitypojo;

import java.util.List;

public final class TaskGroup {
    private String title, subtitle;
    /**
     * getTasks returns the very list passed to setTasks, so edits through either reference affect
     * both; it is null until set.
     */
    private List<TransferTask> tasks;
    public final List<TransferTask> getTasks() {
        return tasks;
    }
    public final void setTitle (String title) {
        this.title = title;
    }
    public final void setTasks (List<TransferTask> tasks) {
        this.tasks = tasks;
    }
    public final void setSubtitle (String subtitle) {
        this.subtitle = subtitle;
    }
}
