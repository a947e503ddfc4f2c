package com.amazon.storm.lightning.common.threading;

import android.util.Log;

import com.amazon.storm.lightning.common.CommonConstants;
import com.amazon.storm.lightning.services.LEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * A simple processor thread that can dispatch from a variety of input types, using a varying array of
 * {@link com.amazon.storm.lightning.common.threading.IProcessor}s.
 */
public class LoopedMultiProcessorThread extends Thread {

    // --------------------------------------------------
    // Statics
    // --------------------------------------------------

    private static final String TAG = CommonConstants.LOG_TAG_BASE + "LoopedMultiProcessorThread";
    /**
     * Total attempts per input, including the first: 3 means at most three calls to process().
     */
    private static final int DEFAULT_PROCESSING_ATTEMPT_COUNT = 3;
    /**
     * Shared no-op so run() can call both callbacks without null checks. The full constructor
     * passes callbacks through unchanged, so they must not be null there.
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
     * A map of event classes to the IProcessors that handle them.
     */
    private Map<Class, IProcessor> processorMap = new HashMap<Class, IProcessor>();

    /**
     * Queued input for processing on this thread.
     */
    private BlockingQueue<LEvent> inputQueue;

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
     * @param lEvent    A light event for which to attempt processing.
     */
    private void attemptProcessing(LEvent lEvent){
        // The lookup uses the exact runtime class, so an event whose class only extends a
        // registered type finds no processor.
        Object event = lEvent.getEvent();
        // A count of zero or less skips the loop and drops the input without a log. Attempts
        // follow one another with no wait between them.
        for(int retryCount = 0; retryCount < maxProcessingRetries; retryCount++){
            try{
                IProcessor processor = processorMap.get(event.getClass());
                if(processor != null){
                    processor.process(event);
                }else{
                    Log.e(TAG, String.format("Processor not available for this input: %s", event.toString()));
                }

                // A missing processor and a successful call both end the attempts; only a delay
                // goes round again.
                break;
            }
            catch(IProcessor.InvalidInputException ie){
                Log.e(TAG, String.format("Failed processing: %s", event.toString()), ie);
                // Invalid input is not retried; the thread moves on to the next queued input.
                break;
            }
            catch(IProcessor.ProcessingDelayedException pde){
                // Goes round for another attempt. Once maxProcessingRetries is used up, the input
                // is dropped and the thread keeps taking input.
                Log.e(TAG, String.format("Processing delayed on input {%s}.", event.toString()), pde);
            }
        }
    }

    // --------------------------------------------------
    // Protected/Public Instance Methods
    // --------------------------------------------------

    /**
     * Convenience constructor that uses the default number of maximal processing retries
     * and no startup/shutdown callbacks.
     *
     * @param inputQueue Queued input for processing on the thread.
     */
    public LoopedMultiProcessorThread(BlockingQueue<LEvent> inputQueue){
        this(nullRunner, nullRunner, DEFAULT_PROCESSING_ATTEMPT_COUNT, inputQueue);
    }

    /**
     * Complete constructor. Creates a processing thread which has a
     * Callback's to execute on start/end of at the start and end of processing user input.
     *
     * @param numProcessingRetries The maximal number of times we continue attempting to process a single input
     *                             in the face of a {@link com.amazon.storm.lightning.common.threading.IProcessor.ProcessingDelayedException}
     * @param onStart Callback fired before processing input.
     * @param onEnd Callback fired after processing input.
     * @param inputQueue Queued input for processing on the thread.
     */
    public LoopedMultiProcessorThread(Runnable onStart, Runnable onEnd, int numProcessingRetries, BlockingQueue<LEvent> inputQueue){
        this.inputQueue = inputQueue;
        this.maxProcessingRetries = numProcessingRetries;
        this.onStartCallback = onStart;
        this.onEndCallback = onEnd;
    }

    /**
     * Adds a processor for the passed LEvent type.
     *
     * @param clazz The Class of the event for this processor.
     * @param processor An IProcessor to use for any event matching clazz in the event queue.
     * @param <T> The event type.
     */
    public <T> void addProcessor(Class<T> clazz, IProcessor<T> processor){
        // A later call for the same class replaces the earlier processor.
        this.processorMap.put(clazz, processor);
    }

    /**
     * Main loop that processes user input from the BlockingQueue.
     */
    @Override
    public void run(){
        // This runs outside the try, so if onStart throws, onEnd is not called.
        onStartCallback.run();

        try{
            // take() blocks until input arrives. An interrupt while blocked leaves through the
            // catch; an interrupt during processing ends the loop at the next check.
            while(!Thread.currentThread().isInterrupted()){
                LEvent lEvent = inputQueue.take();

                attemptProcessing(lEvent);
            }
        }
        catch (InterruptedException e){
            // Set the interrupt flag
            Thread.currentThread().interrupt();
        }
        finally{
            // Runs on every exit, including an unchecked exception from a processor, which is not
            // caught here and ends the thread.
            onEndCallback.run();
        }
    }
}
