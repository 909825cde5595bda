/*
 * Turns a call into an outcome through one resolve method.
 */
package app.curve6;

import app.pathing.Call;

public interface Resolver {
    Outcome resolve(Call call);
}
