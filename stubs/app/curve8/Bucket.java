// Stand-in for the host engine's packet that a visitor is handed under the name Bucket; it carries nothing the callers read.
package app.curve8;

public class Bucket {
}
