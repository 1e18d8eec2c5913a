/*
 * Hands out the BluzManager held by BluzModule, asking the module on every get and throwing
 * NullPointerException if it holds null.
 */
package com.actions.ihome.factory;

import com.actions.ibluz.manager.BluzManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluzManagerFactory implements Factory<BluzManager> {
  private final BluzModule module;

  public BluzManagerFactory(BluzModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BluzManager get() {
    return Preconditions.checkNotNull(
        module.provideBluzManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * BluzComponentImpl creates this provider first because the sender and status manager factories
   * depend on it.
   */
  public static Factory<BluzManager> create(BluzModule module) {
    return new BluzManagerFactory(module);
  }
}
