package com.amazon.storm.lightning.common.mapping;

/**
 * Maps one input to one output.
 *
 * @param <Input> The input type.
 * @param <Output> The output type.
 */
public interface IMapper<Input, Output> {

    /**
     * @throws IllegalArgumentException The input can't be mapped.
     */
    Output map(Input input);
}
