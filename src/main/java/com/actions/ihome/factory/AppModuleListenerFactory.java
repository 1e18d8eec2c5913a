/*
 * Supplies the listener by asking AppModule on each get and rejecting null with
 * NullPointerException; AppComponentImpl wraps it in a scoped provider so the module is asked
 * once.
 */
package com.actions.ihome.factory;

import com.actions.ihome.OnDataReceiveListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleListenerFactory implements Factory<OnDataReceiveListener> {
  private final AppModule module;

  public AppModuleListenerFactory(AppModule module) {
    // The assert checks only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public OnDataReceiveListener get() {
    return Preconditions.checkNotNull(
        module.provideListener(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OnDataReceiveListener> create(AppModule module) {
    return new AppModuleListenerFactory(module);
  }
}
