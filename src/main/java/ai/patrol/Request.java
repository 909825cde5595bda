package ai.patrol;

public class Request {
}
