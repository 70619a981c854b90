package com.fenmevik.tv.common;

import java.util.Collection;

/**
 * A group of configuration options, kept either by option id alone or per input source.
 */
public interface IConfigGroup {

    /**
     * Gets the option stored under the id alone.
     * @param optionId the option id.
     * @return the option, or null.
     */
    IConfigOption getConfigOption(int optionId);

    /**
     * Gets the option of an input source.
     * @param inputSrc the input source.
     * @param optionId the option id.
     * @return the option, or null.
     */
    IConfigOption getConfigOption(int inputSrc, int optionId);

    /**
     * Gets all options of an input source.
     * @param inputSrc the input source.
     * @return the options, or null.
     */
    Collection<IConfigOption> getConfigOptions(int inputSrc);

    /**
     * Adds an option under the id alone.
     * @param optionId the option id.
     * @param configOption the option to add.
     */
    void addConfigOption(int optionId, IConfigOption configOption);

    /**
     * Adds an option to an input source.
     * @param inputSrc the input source.
     * @param optionId the option id.
     * @param configOption the option to add.
     */
    void addConfigOption(int inputSrc, int optionId, IConfigOption configOption);

    /**
     * Updates the option stored under the id alone.
     * @param optionId the option id.
     * @param configOption the option to update.
     * @return the option given.
     */
    IConfigOption updateConfigOption(int optionId, IConfigOption configOption);

    /**
     * Updates an option of an input source.
     * @param inputSrc the input source.
     * @param optionId the option id.
     * @param configOption the option to update.
     * @return the option given.
     */
    IConfigOption updateConfigOption(int inputSrc, int optionId, IConfigOption configOption);
}
