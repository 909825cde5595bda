package config;

public class Config4 {
}
