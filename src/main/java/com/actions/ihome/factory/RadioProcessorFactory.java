/*
 * Creates a RadioProcessor through CommandModule.provideRadioProcessor, which, unlike the alarm,
 * aux and ext processors, also receives the IHomeResponder. Each get fetches sender, status
 * manager and responder from their providers in that order and asks the module for a new
 * processor; one shared instance per component comes from the scoped provider BluzComponentImpl
 * puts around this factory.
 */
package com.actions.ihome.factory;

import com.actions.ihome.CustomCommandSender;
import com.actions.ihome.GlobalStatusManager;
import com.actions.ihome.IHomeResponder;
import com.actions.ihome.processor.RadioProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RadioProcessorFactory implements Factory<RadioProcessor> {
  private final CommandModule module;

  private final Provider<CustomCommandSender> customCommandSenderProvider;

  private final Provider<GlobalStatusManager> globalStatusManagerProvider;

  private final Provider<IHomeResponder> iHomeResponderProvider;

  public RadioProcessorFactory(
      CommandModule module,
      Provider<CustomCommandSender> customCommandSenderProvider,
      Provider<GlobalStatusManager> globalStatusManagerProvider,
      Provider<IHomeResponder> iHomeResponderProvider) {
    // With assertions off these checks do nothing, and a null provider fails only when get is
    // called.
    assert module != null;
    this.module = module;
    assert customCommandSenderProvider != null;
    this.customCommandSenderProvider = customCommandSenderProvider;
    assert globalStatusManagerProvider != null;
    this.globalStatusManagerProvider = globalStatusManagerProvider;
    assert iHomeResponderProvider != null;
    this.iHomeResponderProvider = iHomeResponderProvider;
  }

  @Override
  public RadioProcessor get() {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRadioProcessor(
            customCommandSenderProvider.get(),
            globalStatusManagerProvider.get(),
            iHomeResponderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RadioProcessor> create(
      CommandModule module,
      Provider<CustomCommandSender> customCommandSenderProvider,
      Provider<GlobalStatusManager> globalStatusManagerProvider,
      Provider<IHomeResponder> iHomeResponderProvider) {
    return new RadioProcessorFactory(
        module, customCommandSenderProvider, globalStatusManagerProvider, iHomeResponderProvider);
  }
}
