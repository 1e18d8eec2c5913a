/*
 * Implements AppComponent by wrapping AppModule's listener factory in a scoped provider, so every
 * getListener call returns the instance fetched on the first call.
 */
package com.actions.ihome.component;

import com.actions.ihome.OnDataReceiveListener;
import com.actions.ihome.factory.AppModule;
import com.actions.ihome.factory.AppModuleListenerFactory;

import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
  private Provider<OnDataReceiveListener> listenerProvider;

  /**
   * Only the Builder creates instances, after build has checked the module.
   */
  private AppComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.listenerProvider =
        ScopedProvider.create(AppModuleListenerFactory.create(builder.module));
  }

  @Override
  public OnDataReceiveListener getListener() {
    return listenerProvider.get();
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {}

    public AppComponent build() {
      // An AppModule is required; building without one throws IllegalStateException naming the
      // class.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    public Builder setModule(AppModule module) {
      // Null is rejected here with NullPointerException rather than later at build time.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
