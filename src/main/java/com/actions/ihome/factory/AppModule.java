/*
 * Returns the listener passed to its constructor as a singleton binding; null is stored and only
 * rejected later by AppModuleListenerFactory.get.
 */
package com.actions.ihome.factory;

import com.actions.ihome.OnDataReceiveListener;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    private final OnDataReceiveListener listener;

    public AppModule(OnDataReceiveListener listener) {
        this.listener = listener;
    }

    @Provides @Singleton
    public OnDataReceiveListener provideListener() {
        return listener;
    }

}
