/*
 * Builds a CustomCommandSender from the BluzManager provider via
 * BluzModule.provideCustomCommandSender, making a new sender on each get; BluzComponentImpl wraps
 * it in a scoped provider so one sender is shared.
 */
package com.actions.ihome.factory;

import com.actions.ibluz.manager.BluzManager;
import com.actions.ihome.CustomCommandSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomCommandSenderFactory implements Factory<CustomCommandSender> {
  private final BluzModule module;

  private final Provider<BluzManager> bluzManagerProvider;

  public CustomCommandSenderFactory(BluzModule module, Provider<BluzManager> bluzManagerProvider) {
    assert module != null;
    this.module = module;
    assert bluzManagerProvider != null;
    this.bluzManagerProvider = bluzManagerProvider;
  }

  @Override
  public CustomCommandSender get() {
    // A null sender from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideCustomCommandSender(bluzManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomCommandSender> create(
      BluzModule module, Provider<BluzManager> bluzManagerProvider) {
    return new CustomCommandSenderFactory(module, bluzManagerProvider);
  }
}
