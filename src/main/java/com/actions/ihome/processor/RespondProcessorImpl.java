/*
 * Turns device replies into commands for IHomeResponder. Mode-96 notifications go through
 * toCustomCommand and are passed on only when their first byte differs from the last forwarded
 * one. Every other mode goes through toCommand and is always passed on.
 */
package com.actions.ihome.processor;

import android.util.Log;

import com.actions.ihome.IHomeResponder;
import com.actions.ihome.protocol.CustomCommandConverter;

public class RespondProcessorImpl implements RespondProcessor {
    private final IHomeResponder responder;

    public RespondProcessorImpl(IHomeResponder iHomeResponder) {
        this.responder = iHomeResponder;
    }

    /**
     * Compared against the signed first payload byte of each notification.
     */
    private int lastStatus = -1;

    @Override
    public void process(int respondMode, byte[] respondData) {


        if (isNotification(respondMode)) { //是通知
            // Repeats of the same first byte are suppressed; an empty payload throws here.
            if (lastStatus != respondData[0]) {
                lastStatus = respondData[0];
                Log.i("RespondProcessorImpl", "RespondProcessorImpl process: respond notification ");
                responder.respond(CustomCommandConverter.toCustomCommand(respondMode, respondData));
            }
        } else {    //是响应
            responder.respond(CustomCommandConverter.toCommand(respondMode, respondData));
        }
    }

    public boolean isNotification(int mode) {
        // Only the low eight bits count, so 96 and 0x160 are both notifications.
        return (mode & 0xff) == 96;
    }
}
