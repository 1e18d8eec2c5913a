/*
 * Wraps one IHomeCommand as a Runnable for IHomeCommandDispatcher's thread pool. execute hands the
 * command to the translator's process, which may block until the device is ready. Whatever the
 * outcome, it then reports back to the dispatcher so the next queued call can start.
 */
package com.actions.ihome;

import android.util.Log;

import com.actions.ihome.command.IHomeCommand;

/**
 * iHome  命令调用类。
 */
public class IHomeCall implements Runnable{

    private final IHomeTranslator translator;
    private final IHomeCommand command;
    private boolean executed = false;
    private boolean canceled = false;

    public IHomeCall(IHomeTranslator translator, IHomeCommand command) {
        this.translator = translator;
        this.command = command;
    }

    public void execute() {
        try {
            if (!canceled) {
                translator.process(command);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }finally {
            Log.i("IHomeAction", "execute: mIHomeTranslator.dispatcher().finished(this)");
            // Runs even after an interrupt; without it the dispatcher's running slot would never
            // free and later calls would stay queued.
            translator.getDispatcher().finished(this);
        }
    }

    @Override
    public final void run() {
        execute();
    }
}
