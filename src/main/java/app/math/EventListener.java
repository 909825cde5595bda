/*
 * Callbacks for a Request, a response passed as a WrappedKey, and an ErrorInfo; implementers must
 * also satisfy Visitable.
 */
package app.math;

import app.curve.ErrorInfo;

import app.render.WrappedKey;

import ai.patrol.Request;

import app6.Visitable;

public interface EventListener extends Visitable {
    public void handleRequest(Request request);
    public void handleResponse(WrappedKey response);
    public void handleError(ErrorInfo error);
}
