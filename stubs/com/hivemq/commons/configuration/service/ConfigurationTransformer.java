// Replacement for the maker's commons library (not served): turns configuration entities into a runtime model.
package com.hivemq.commons.configuration.service;

import com.hivemq.commons.result.Result;

import org.jetbrains.annotations.NotNull;

public interface ConfigurationTransformer<E, C> {

    @NotNull Result<C> transform(@NotNull E entity);
}
