package com.amazon.storm.lightning.common.threading;

import android.util.Log;

import com.amazon.storm.lightning.common.CommonConstants;

import java.util.concurrent.BlockingQueue;

/**
 * A simple processor thread to handle a specific input type with a single processor.
 *
 * @param <InputType> The input type to be processed by this looped processor thread.
 */
public class LoopedProcessorThread<InputType> extends Thread {

    // --------------------------------------------------
    // Statics
    // --------------------------------------------------

    private static final String TAG = CommonConstants.LOG_TAG_BASE + "LoopedProcessorThread";
    /**
     * Total attempts per input, including the first.
     */
    private static final int DEFAULT_PROCESSING_ATTEMPT_COUNT = 3;
    /**
     * Shared no-op so run() can call both callbacks without null checks. The full constructor does
     * not replace null callbacks.
     */
    private static final Runnable nullRunner = new Runnable() {
        @Override
        public void run() {
            // NO-OP
        }
    };

    // --------------------------------------------------
    // Members
    // --------------------------------------------------

    /**
     * The actual processor that will handle any user input from the Thread's input Queue.
     */
    private IProcessor<InputType> processor;

    /**
     * Queued input for processing on this thread.
     */
    private BlockingQueue<InputType> inputQueue;

    /**
     * Controls how many attempts are made for processing one input on the current thread.
     */
    private int maxProcessingRetries;

    /**
     * A Runnable callback executed before the processing of the Thread's input Queue has begun.
     */
    private Runnable onStartCallback;

    /**
     * A Runnable callback executed once the processing of the Thread's input Queue has been terminated.
     */
    private Runnable onEndCallback;

    // --------------------------------------------------
    // Private Instance Methods
    // --------------------------------------------------

    /**
     * Attempts to process the passed event a fixed number of times.
     *
     * @param event An input for which to attempt processing.
     * @return If the processing was successful
     */
    private boolean attemptProcessing(InputType event){
        // A count of zero or less skips every attempt and returns false, which stops run().
        for(int retryCount = 0; retryCount < maxProcessingRetries; retryCount++){
            try{
                processor.process(event);
                // Only a call that returns normally counts as success.
                return true;
            }
            catch(IProcessor.InvalidInputException ie){
                Log.e(TAG, String.format("Failed processing: %s", event.toString()), ie);
                // Invalid input is not retried and yields false.
                break;
            }
            catch(IProcessor.ProcessingDelayedException pde){
                // A delay is retried at once. After the last attempt the method returns false.
                Log.e(TAG, String.format("Processing delayed on input {%s}.", event.toString()), pde);
            }
        }

        return false;
    }

    // --------------------------------------------------
    // Protected/Public Instance Methods
    // --------------------------------------------------

    /**
     * Complete constructor. Creates a processing thread which has a
     * Callback's to execute on start/end of at the start and end of processing user input.
     *
     * @param numProcessingRetries The maximal number of times we continue attempting to process a single input
     *                             in the face of a {@link com.amazon.storm.lightning.common.threading.IProcessor.ProcessingDelayedException}
     * @param processor The processor to be used for input events.
     * @param onStart Callback fired before processing input.
     * @param onEnd Callback fired after processing input.
     * @param inputQueue Queued input for processing on the thread.
     */
    public LoopedProcessorThread(IProcessor<InputType> processor, BlockingQueue<InputType> inputQueue, Runnable onStart, Runnable onEnd, int numProcessingRetries){
        this.processor = processor;
        this.inputQueue = inputQueue;
        this.maxProcessingRetries = numProcessingRetries;
        this.onStartCallback = onStart;
        this.onEndCallback = onEnd;
    }

    /**
     * Convenience constructor that uses the default number of maximal processing retries
     * and no startup/shutdown callbacks.
     *
     * @param processor The processor to be used for input events.
     * @param inputQueue Queued input for processing on the thread.
     */
    public LoopedProcessorThread(IProcessor<InputType> processor, BlockingQueue<InputType> inputQueue){
        this(processor, inputQueue, nullRunner, nullRunner, DEFAULT_PROCESSING_ATTEMPT_COUNT);
    }

    /**
     * Main loop that processes user input from the BlockingQueue.
     */
    @Override
    public void run(){
        // This runs outside the try, so a throwing onStart skips onEnd.
        onStartCallback.run();

        // The loop body is empty and the loop stops at the first input that is not processed. One
        // invalid or repeatedly delayed input ends this thread, whereas LoopedMultiProcessorThread
        // drops it and continues.
        try{
            while(!Thread.currentThread().isInterrupted() && attemptProcessing(inputQueue.take()));
        }
        catch (InterruptedException e){
            // Set the interrupt flag
            Thread.currentThread().interrupt();
        }
        finally{
            // Also runs when the loop stops after a failed input or an unchecked exception from
            // the processor.
            onEndCallback.run();
        }
    }

}
