package app.curve2;

import app.curve11.Executable;

/** A job of a search task, at either end of it: it takes the arguments the task is executed with. */
public interface TaskExecutor extends Executable {
}
