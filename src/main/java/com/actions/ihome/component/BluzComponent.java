/*
 * Declares a component that takes the listener from an AppComponent, adds BluzModule and
 * CommandModule bindings, and fills a RealIHomeTranslator's members.
 */
package com.actions.ihome.component;

import com.actions.ihome.RealIHomeTranslator;
import com.actions.ihome.factory.BluzModule;
import com.actions.ihome.factory.CommandModule;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = {BluzModule.class, CommandModule.class}
)
public interface BluzComponent {
    void inject(RealIHomeTranslator realIHomeTranslator);
}
