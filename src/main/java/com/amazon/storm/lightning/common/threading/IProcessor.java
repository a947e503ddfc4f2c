/*
 * Defines the contract between a looped processor thread and the code that handles each input.
 * process() either finishes, throws InvalidInputException to say the input will never succeed, or
 * throws ProcessingDelayedException to say it may succeed later. Both exceptions are checked, so
 * every caller must choose between dropping and retrying.
 */
package com.amazon.storm.lightning.common.threading;

/**
 * Processes one input at a time for a looped processor thread.
 *
 * @param <T> The input type.
 */
public interface IProcessor<T> {

    /**
     * @param input The input to process.
     * @throws InvalidInputException The input can't be processed; it is not retried.
     * @throws ProcessingDelayedException The input can't be processed yet; it may be retried.
     */
    void process(T input) throws InvalidInputException, ProcessingDelayedException;

    /**
     * Thrown when an input can never be processed.
     */
    class InvalidInputException extends Exception {
        public InvalidInputException(String message) {
            super(message);
        }
    }

    /**
     * Thrown when an input can't be processed now but may be later.
     */
    class ProcessingDelayedException extends Exception {
        public ProcessingDelayedException(String message) {
            super(message);
        }
    }
}
