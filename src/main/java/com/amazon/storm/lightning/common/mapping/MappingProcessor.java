/*
 * Maps each input to an output with an IMapper and appends it to a shared BlockingQueue, where
 * another stage can consume the results.
 */
package com.amazon.storm.lightning.common.mapping;

import android.util.Log;

import com.amazon.storm.lightning.common.CommonConstants;
import com.amazon.storm.lightning.common.threading.IProcessor;

import java.util.concurrent.BlockingQueue;

public class MappingProcessor<Input, Output> implements IProcessor<Input> {
    private static final String TAG = CommonConstants.LOG_TAG_BASE + "MappingProcessor";
    private final BlockingQueue<Output> outputQueue;
    private final IMapper<Input, Output> mapper;

    public MappingProcessor(final BlockingQueue<Output> outputQueue, final IMapper<Input, Output> mapper) {
        this.outputQueue = outputQueue;
        this.mapper = mapper;
    }

    @Override
    public void process(final Input input) {
        try {
            // add() does not block: on a full bounded queue it throws IllegalStateException, which
            // is not caught here. Inputs the mapper rejects with IllegalArgumentException are
            // logged and dropped, and the queue is left unchanged.
            outputQueue.add(mapper.map(input));
        } catch (IllegalArgumentException ie) {
            Log.e(TAG, "Could not map:" + input, ie);
        }
    }
}
