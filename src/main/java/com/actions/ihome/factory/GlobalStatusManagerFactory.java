/*
 * Builds a GlobalStatusManager from a BluzManager and an IHomeResponder through
 * BluzModule.provideGlobalStatusManager; each get builds anew, and the component's scoped wrapper
 * keeps one status manager shared by the dispatcher and every processor that takes one.
 */
package com.actions.ihome.factory;

import com.actions.ibluz.manager.BluzManager;
import com.actions.ihome.GlobalStatusManager;
import com.actions.ihome.IHomeResponder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalStatusManagerFactory implements Factory<GlobalStatusManager> {
  private final BluzModule module;

  private final Provider<BluzManager> bluzManagerProvider;

  private final Provider<IHomeResponder> iHomeResponderProvider;

  public GlobalStatusManagerFactory(
      BluzModule module,
      Provider<BluzManager> bluzManagerProvider,
      Provider<IHomeResponder> iHomeResponderProvider) {
    // Asserts guard the arguments only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert bluzManagerProvider != null;
    this.bluzManagerProvider = bluzManagerProvider;
    assert iHomeResponderProvider != null;
    this.iHomeResponderProvider = iHomeResponderProvider;
  }

  @Override
  public GlobalStatusManager get() {
    // The manager is fetched before the responder; a null result throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideGlobalStatusManager(bluzManagerProvider.get(), iHomeResponderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GlobalStatusManager> create(
      BluzModule module,
      Provider<BluzManager> bluzManagerProvider,
      Provider<IHomeResponder> iHomeResponderProvider) {
    return new GlobalStatusManagerFactory(module, bluzManagerProvider, iHomeResponderProvider);
  }
}
