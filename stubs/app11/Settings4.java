// Stand-in for the host engine's structure template manager, under the name some structure starts import; it is app.curve11.Context2.
package app11;

import app.curve11.Context2;

public class Settings4 extends Context2 {
}
