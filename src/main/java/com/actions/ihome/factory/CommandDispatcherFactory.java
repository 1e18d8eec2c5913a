/*
 * Creates a CommandDispatcher through CommandModule.provideCommandDispatcher, pulling a sender, a
 * status manager and a responder from three providers. Each get calls the providers and the module
 * anew; within BluzComponentImpl the providers are scoped, so the status manager built here holds
 * the same responder that is passed directly.
 */
package com.actions.ihome.factory;

import com.actions.ihome.CustomCommandSender;
import com.actions.ihome.GlobalStatusManager;
import com.actions.ihome.IHomeResponder;
import com.actions.ihome.processor.CommandDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommandDispatcherFactory implements Factory<CommandDispatcher> {
  private final CommandModule module;

  private final Provider<CustomCommandSender> customCommandSenderProvider;

  private final Provider<GlobalStatusManager> globalStatusManagerProvider;

  private final Provider<IHomeResponder> iHomeResponderProvider;

  public CommandDispatcherFactory(
      CommandModule module,
      Provider<CustomCommandSender> customCommandSenderProvider,
      Provider<GlobalStatusManager> globalStatusManagerProvider,
      Provider<IHomeResponder> iHomeResponderProvider) {
    // Constructor arguments are checked only by asserts, which are skipped unless assertions are
    // enabled.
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
  public CommandDispatcher get() {
    // Dependencies are fetched in argument order, sender then status manager then responder; a
    // null dispatcher from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideCommandDispatcher(
            customCommandSenderProvider.get(),
            globalStatusManagerProvider.get(),
            iHomeResponderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommandDispatcher> create(
      CommandModule module,
      Provider<CustomCommandSender> customCommandSenderProvider,
      Provider<GlobalStatusManager> globalStatusManagerProvider,
      Provider<IHomeResponder> iHomeResponderProvider) {
    return new CommandDispatcherFactory(
        module, customCommandSenderProvider, globalStatusManagerProvider, iHomeResponderProvider);
  }
}
