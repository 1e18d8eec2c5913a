/*
 * Builds an ExtProcessor for Dagger by calling the CommandModule's provideExtProcessor method. On
 * each get call it takes a CustomCommandSender and a GlobalStatusManager from their providers.
 * Construction only stores the module and the providers, and no processor exists until get runs.
 */
package com.actions.ihome.factory;

import com.actions.ihome.CustomCommandSender;
import com.actions.ihome.GlobalStatusManager;
import com.actions.ihome.processor.ExtProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExtProcessorFactory implements Factory<ExtProcessor> {
  private final CommandModule module;

  private final Provider<CustomCommandSender> customCommandSenderProvider;

  private final Provider<GlobalStatusManager> globalStatusManagerProvider;

  public ExtProcessorFactory(
      CommandModule module,
      Provider<CustomCommandSender> customCommandSenderProvider,
      Provider<GlobalStatusManager> globalStatusManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // surfaces later as a NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert customCommandSenderProvider != null;
    this.customCommandSenderProvider = customCommandSenderProvider;
    assert globalStatusManagerProvider != null;
    this.globalStatusManagerProvider = globalStatusManagerProvider;
  }

  @Override
  public ExtProcessor get() {
    // Both providers are resolved in argument order before the module method runs. A null result
    // is not returned: it throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideExtProcessor(
            customCommandSenderProvider.get(), globalStatusManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, returned as the Factory interface.
   */
  public static Factory<ExtProcessor> create(
      CommandModule module,
      Provider<CustomCommandSender> customCommandSenderProvider,
      Provider<GlobalStatusManager> globalStatusManagerProvider) {
    return new ExtProcessorFactory(module, customCommandSenderProvider, globalStatusManagerProvider);
  }
}
