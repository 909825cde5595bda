package state;

import aac.spectrum.ErrorHandler;

/**
 * What a running job (app6.Searcher) leaves for the jobs after it: the error handler that takes
 * the errors of the job now running.
 */
public class Context {

    public ErrorHandler current;
}
