/*
 * Builds an AlarmProcessor by drawing a CustomCommandSender and a GlobalStatusManager from their
 * providers and passing them to CommandModule.provideAlarmProcessor. Every get call asks the
 * module again, so any sharing of the result comes from the scoped wrapper the component puts
 * around this factory.
 */
package com.actions.ihome.factory;

import com.actions.ihome.CustomCommandSender;
import com.actions.ihome.GlobalStatusManager;
import com.actions.ihome.processor.AlarmProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmProcessorFactory implements Factory<AlarmProcessor> {
  private final CommandModule module;

  private final Provider<CustomCommandSender> customCommandSenderProvider;

  private final Provider<GlobalStatusManager> globalStatusManagerProvider;

  public AlarmProcessorFactory(
      CommandModule module,
      Provider<CustomCommandSender> customCommandSenderProvider,
      Provider<GlobalStatusManager> globalStatusManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise null arguments are stored
    // without complaint.
    assert module != null;
    this.module = module;
    assert customCommandSenderProvider != null;
    this.customCommandSenderProvider = customCommandSenderProvider;
    assert globalStatusManagerProvider != null;
    this.globalStatusManagerProvider = globalStatusManagerProvider;
  }

  @Override
  public AlarmProcessor get() {
    // A null from the module throws NullPointerException with this message instead of reaching
    // callers.
    return Preconditions.checkNotNull(
        module.provideAlarmProcessor(customCommandSenderProvider.get(), globalStatusManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlarmProcessor> create(
      CommandModule module,
      Provider<CustomCommandSender> customCommandSenderProvider,
      Provider<GlobalStatusManager> globalStatusManagerProvider) {
    return new AlarmProcessorFactory(module, customCommandSenderProvider, globalStatusManagerProvider);
  }
}
