// Stand-in for the host engine's items and other registered defaults as the code reads them.
package app.curve12;

public class DefaultValues {

}
