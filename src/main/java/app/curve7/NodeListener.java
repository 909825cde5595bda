/*
 * Callback interface invoked when an option on a module node is enabled or disabled.
 */
package app.curve7;

import feature.Option;

import modules.ModuleOption;

public interface NodeListener {
    void onNodeChanged(ModuleOption node, Option option, boolean enabled);
}
