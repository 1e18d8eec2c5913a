/*
 * Declares the singleton-scoped graph built from AppModule, whose only exposed binding is the
 * data-receive listener.
 */
package com.actions.ihome.component;

import com.actions.ihome.OnDataReceiveListener;
import com.actions.ihome.factory.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(
        modules = AppModule.class
)
@Singleton
public interface AppComponent {
    OnDataReceiveListener getListener();
}
