/*
 * Contract for handling a reply mode together with its raw payload bytes.
 */
package com.actions.ihome.processor;

/**
 * Processes response messages.
 */
public interface RespondProcessor {
    void process(int respondMode, byte[] respondData);
}
