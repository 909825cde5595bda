package app.geometry;

/** Default values. */
public class Defaults {

}
