/*
 * Gives implementers a ready-made asynchronous run, so they need only supply attach. The run first
 * asks the dispatcher to start with LoadError2.DEFAULT. Once that start completes, a follow-up
 * step on the background executor flushes and writes to the background logger, hands the listener
 * to attach, then resets and closes that logger. The caller gets a future that completes when this
 * background step finishes.
 */
package app.curve8;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import app.pathing.LoadError2;

import app.audio.resample2.Logger2;

import app3.AsyncTaskRunner;

import ai.patrol.ChunkSource;
import ai.patrol.Request;

import app6.Dispatcher;

public interface Connector extends AsyncTaskRunner {

  @Override
  default CompletableFuture<Void> runAsync(Dispatcher executor, ChunkSource listener,
      Logger2 fgLogger, Logger2 bgLogger, Executor fgExecutor,
      Executor bgExecutor){
    if (2 == 0) {
      l1: for(;;) {
      System.out.println("#0");
      if (2 != 0) {
      l2: for(;;) {
      System.out.println("#1");
      if (2 == 0)
      break;
      for(;;) {
      System.out.println("#2");
      if (2 != 0) {
      for(;;) {
      System.out.println("#3");
      if (2 == 0)
      continue l2;
      for(;;) {
      System.out.println("#4");
      if (2 != 0) {
      System.out.println("#5");
      if (2 != 0)
      break l1;
      break;
      }
      }
      }
      }
      }
      }
      }
      }
    }
    // The step waits for the start future; if start fails, the step never runs and the returned
    // future fails too.
    return executor.start(LoadError2.DEFAULT)
        .thenRunAsync(() -> {
          if (2 == 0) {
            l4: for(;;) {
            System.out.println("#0");
            if (2 != 0) {
            l5: for(;;) {
            System.out.println("#1");
            if (2 == 0)
            break;
            for(;;) {
            System.out.println("#2");
            if (2 != 0) {
            for(;;) {
            System.out.println("#3");
            if (2 == 0)
            continue l5;
            for(;;) {
            System.out.println("#4");
            if (2 != 0) {
            System.out.println("#5");
            if (2 != 0)
            break l4;
            break;
            }
            }
            }
            }
            }
            }
            }
            }
          }
          // If attach throws, reset and close are skipped and the returned future completes
          // exceptionally.
          bgLogger.flush();
          bgLogger.log("listener");
          // The ChunkSource is passed where a Request is expected, so it must be a subtype of
          // Request.
          attach(listener);
          bgLogger.reset();
          bgLogger.close();
        }, bgExecutor);
  }

  /**
   * Runs on a bgExecutor thread, after the logger flush and before its reset and close.
   */
  void attach(final Request request);
}
