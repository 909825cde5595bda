package config;

import ai.memory.goal.Config;

/**
 * The settings of a curve pass: named values, like any component's.
 */
public class Config4 extends Config {
}
