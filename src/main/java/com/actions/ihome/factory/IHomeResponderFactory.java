/*
 * Creates an IHomeResponder around the listener by calling BluzModule.provideIHomeResponder on
 * each get; in BluzComponentImpl the listener provider defers to the AppComponent.
 */
package com.actions.ihome.factory;

import com.actions.ihome.IHomeResponder;
import com.actions.ihome.OnDataReceiveListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IHomeResponderFactory implements Factory<IHomeResponder> {
  private final BluzModule module;

  private final Provider<OnDataReceiveListener> listenerProvider;

  public IHomeResponderFactory(BluzModule module, Provider<OnDataReceiveListener> listenerProvider) {
    assert module != null;
    this.module = module;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public IHomeResponder get() {
    // A null responder from the module fails with NullPointerException; scoping in the component
    // means this runs at most once per component.
    return Preconditions.checkNotNull(
        module.provideIHomeResponder(listenerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IHomeResponder> create(
      BluzModule module, Provider<OnDataReceiveListener> listenerProvider) {
    return new IHomeResponderFactory(module, listenerProvider);
  }
}
