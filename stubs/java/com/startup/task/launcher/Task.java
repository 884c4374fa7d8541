package com.startup.task.launcher;

/**
 * Stand-in for the start-up task library (not served): one start-up step that TaskLauncher runs.
 */
public abstract class Task {
    public abstract void run();
}
