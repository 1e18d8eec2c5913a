/*
 * Binds the device manager passed to its constructor and builds the sender, status manager and
 * responder on top of it and the listener.
 */
package com.actions.ihome.factory;

import com.actions.ibluz.manager.BluzManager;
import com.actions.ihome.CustomCommandSender;
import com.actions.ihome.GlobalStatusManager;
import com.actions.ihome.IHomeResponder;
import com.actions.ihome.OnDataReceiveListener;

import dagger.Module;
import dagger.Provides;

@Module
public class BluzModule {
    BluzManager bluzManager;

    public BluzModule(BluzManager bluzManager) {
        this.bluzManager = bluzManager;
    }


    @Provides
    public BluzManager provideBluzManager() {
        return bluzManager;
    }
    /**
     * Each provides call makes a new object; one shared instance comes only from the component's
     * scoped providers.
     */
    @Provides
    public CustomCommandSender provideCustomCommandSender(BluzManager bluzManager) {
        return new CustomCommandSender(bluzManager);
    }

    /**
     * The status manager needs the responder, so the responder binding must resolve first.
     */
    @Provides
    public GlobalStatusManager provideGlobalStatusManager(BluzManager bluzManager, IHomeResponder  responder) {
        return new GlobalStatusManager(bluzManager, responder);
    }

    @Provides
    public IHomeResponder provideIHomeResponder(OnDataReceiveListener listener) {
        return new IHomeResponder(listener);
    }
}
