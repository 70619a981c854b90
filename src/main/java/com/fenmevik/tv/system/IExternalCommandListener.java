package com.fenmevik.tv.system;

import com.fenmevik.tv.common.ConfigValue;

/**
 * Listener for commands read from the external control.
 */
public interface IExternalCommandListener {

    /**
     * Called when a command has been read from the external control.
     * @param action the command.
     * @param data the command data.
     */
    void onReadFromExternalControl(int action, ConfigValue data);
}
