/*
 * Builds a RespondProcessor for Dagger by passing the IHomeResponder from its provider to
 * CommandModule.provideRespondProcessor, once per get call.
 */
package com.actions.ihome.factory;

import com.actions.ihome.IHomeResponder;
import com.actions.ihome.processor.RespondProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RespondProcessorFactory implements Factory<RespondProcessor> {
  private final CommandModule module;

  private final Provider<IHomeResponder> iHomeResponderProvider;

  public RespondProcessorFactory(
      CommandModule module, Provider<IHomeResponder> iHomeResponderProvider) {
    assert module != null;
    this.module = module;
    assert iHomeResponderProvider != null;
    this.iHomeResponderProvider = iHomeResponderProvider;
  }

  @Override
  public RespondProcessor get() {
    // The responder provider is asked on every call, so whether responders are shared depends on
    // that provider. A null module result throws instead of being returned.
    return Preconditions.checkNotNull(
        module.provideRespondProcessor(iHomeResponderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RespondProcessor> create(
      CommandModule module, Provider<IHomeResponder> iHomeResponderProvider) {
    return new RespondProcessorFactory(module, iHomeResponderProvider);
  }
}
