/*
 * Produces an AuxProcessor from CommandModule.provideAuxProcessor, fetching a sender and status
 * manager from the providers on each get; nothing is cached here, so BluzComponentImpl's scoped
 * provider is what keeps one AuxProcessor per component.
 */
package com.actions.ihome.factory;

import com.actions.ihome.CustomCommandSender;
import com.actions.ihome.GlobalStatusManager;
import com.actions.ihome.processor.AuxProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuxProcessorFactory implements Factory<AuxProcessor> {
  private final CommandModule module;

  private final Provider<CustomCommandSender> customCommandSenderProvider;

  private final Provider<GlobalStatusManager> globalStatusManagerProvider;

  public AuxProcessorFactory(
      CommandModule module,
      Provider<CustomCommandSender> customCommandSenderProvider,
      Provider<GlobalStatusManager> globalStatusManagerProvider) {
    // Null checks apply only when assertions are enabled at run time; with them off, a null module
    // surfaces as a NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert customCommandSenderProvider != null;
    this.customCommandSenderProvider = customCommandSenderProvider;
    assert globalStatusManagerProvider != null;
    this.globalStatusManagerProvider = globalStatusManagerProvider;
  }

  @Override
  public AuxProcessor get() {
    // A module returning null causes NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideAuxProcessor(customCommandSenderProvider.get(), globalStatusManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuxProcessor> create(
      CommandModule module,
      Provider<CustomCommandSender> customCommandSenderProvider,
      Provider<GlobalStatusManager> globalStatusManagerProvider) {
    return new AuxProcessorFactory(module, customCommandSenderProvider, globalStatusManagerProvider);
  }
}
