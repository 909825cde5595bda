package app.curve5;

import ai.patrol.ItemStack;

/**
 * What a lookup finds for the stacks it is given: the stack they make.
 */
public interface PageMatch {

    ItemStack getResult();
}
