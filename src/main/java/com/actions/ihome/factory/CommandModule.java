/*
 * Stateless provider of the command-handling objects: each method builds a new instance from the
 * sender, status manager or responder it is given. No method carries a scope, so every call yields
 * a fresh object and sharing is left to the component; the package-private methods are called by
 * the factories in this package.
 */
package com.actions.ihome.factory;

import com.actions.ihome.CustomCommandSender;
import com.actions.ihome.GlobalStatusManager;
import com.actions.ihome.IHomeResponder;
import com.actions.ihome.processor.AlarmProcessor;
import com.actions.ihome.processor.AuxProcessor;
import com.actions.ihome.processor.CommandDispatcher;
import com.actions.ihome.processor.ExtProcessor;
import com.actions.ihome.processor.RadioProcessor;
import com.actions.ihome.processor.RespondProcessor;
import com.actions.ihome.processor.RespondProcessorImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class CommandModule {
    @Provides
    AlarmProcessor provideAlarmProcessor(CustomCommandSender sender, GlobalStatusManager statusManager) {
        return  new AlarmProcessor(sender, statusManager);
    }
    @Provides
    AuxProcessor provideAuxProcessor(CustomCommandSender sender, GlobalStatusManager statusManager) {
        return new AuxProcessor(sender, statusManager);
    }
    /**
     * Only the dispatcher and the radio processor get the responder in addition to the sender and
     * status manager.
     */
    @Provides
    CommandDispatcher provideCommandDispatcher(CustomCommandSender sender, GlobalStatusManager statusManager, IHomeResponder responder) {
        return new CommandDispatcher(sender, statusManager, responder);
    }
    @Provides
    RadioProcessor provideRadioProcessor(CustomCommandSender sender, GlobalStatusManager statusManager, IHomeResponder responder) {
        return new RadioProcessor(sender, statusManager, responder);
    }
    @Provides
    ExtProcessor provideExtProcessor(CustomCommandSender sender, GlobalStatusManager statusManager) {
        return new ExtProcessor(sender, statusManager);
    }
    /**
     * RespondProcessor is bound to RespondProcessorImpl, which needs only the responder.
     */
    @Provides
    RespondProcessor provideRespondProcessor(IHomeResponder responder) {
        return new RespondProcessorImpl(responder);
    }
}
