package com.startup.task.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the start-up task library (not served): runs the added tasks on the calling thread,
 * in the order they were added.
 */
public class TaskLauncher {
    private final List<Task> tasks = new ArrayList<>();

    public static TaskLauncher create() {
        return new TaskLauncher();
    }

    public TaskLauncher addTask(Task task) {
        tasks.add(task);
        return this;
    }

    public void start() {
        for (Task task : tasks) {
            task.run();
        }
    }
}
