package app.curve15;

public class PageLoader {
}
