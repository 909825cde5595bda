// Stand-in for the host engine's server level, as the brain behaviours that walk a mob name it: the server level of app.search2.Context2 under another name.
package app.curve11;

import app.search2.Context2;

public class Context extends Context2 {
}
