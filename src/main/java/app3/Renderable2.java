package app3;

public interface Renderable2 {
}
