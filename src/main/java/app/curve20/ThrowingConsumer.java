/*
 * Lets a one-argument session action serve as a two-argument Writer by discarding the state
 * argument.
 */
package app.curve20;

import sampling.Session8;

import app5.Writer;
import aac.spectrum.ProcessingException;

@FunctionalInterface
public interface ThrowingConsumer extends Writer {
    void accept(Session8 session) throws Exception;

    @Override
    default void accept(Session8 session, Object state) throws Exception {
        // Only ProcessingException gets its origin set to the concrete implementing class; any
        // other exception from accept propagates unchanged.
        try {
            this.accept(session);
        }
        catch (ProcessingException exception) {
            // Record which consumer failed before passing the error on
            exception.setOrigin(this.getClass());
            throw exception;
        }
    }
}
