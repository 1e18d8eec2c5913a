/*
 * Wires the device-side object graph: a BluzManager from BluzModule feeds the command sender and
 * status manager, the AppComponent's listener feeds the responder, and these feed the dispatcher
 * and processors handed to a RealIHomeTranslator. Everything is set up once in initialize, and
 * scoped providers make each sender, status manager, responder and processor a single shared
 * instance for this component.
 */
package com.actions.ihome.component;

import com.actions.ibluz.manager.BluzManager;
import com.actions.ihome.CustomCommandSender;
import com.actions.ihome.GlobalStatusManager;
import com.actions.ihome.IHomeResponder;
import com.actions.ihome.OnDataReceiveListener;
import com.actions.ihome.RealIHomeTranslator;
import com.actions.ihome.RealIHomeTranslatorMembersInjector;
import com.actions.ihome.factory.AlarmProcessorFactory;
import com.actions.ihome.factory.AuxProcessorFactory;
import com.actions.ihome.factory.BluzManagerFactory;
import com.actions.ihome.factory.BluzModule;
import com.actions.ihome.factory.CommandDispatcherFactory;
import com.actions.ihome.factory.CommandModule;
import com.actions.ihome.factory.CustomCommandSenderFactory;
import com.actions.ihome.factory.ExtProcessorFactory;
import com.actions.ihome.factory.GlobalStatusManagerFactory;
import com.actions.ihome.factory.IHomeResponderFactory;
import com.actions.ihome.factory.RadioProcessorFactory;
import com.actions.ihome.factory.RespondProcessorFactory;
import com.actions.ihome.processor.AlarmProcessor;
import com.actions.ihome.processor.AuxProcessor;
import com.actions.ihome.processor.CommandDispatcher;
import com.actions.ihome.processor.ExtProcessor;
import com.actions.ihome.processor.RadioProcessor;
import com.actions.ihome.processor.RespondProcessor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class BluzComponentImpl implements BluzComponent {
  /**
   * Each provider field is assigned once in initialize and read only by later providers and the
   * members injector.
   */
  private Provider<BluzManager> bluzManagerProvider;

  private Provider<CustomCommandSender> customCommandSenderProvider;

  private Provider<OnDataReceiveListener> listenerProvider;

  private Provider<IHomeResponder> responderProvider;

  private Provider<GlobalStatusManager> globalStatusManagerProvider;

  private Provider<CommandDispatcher> commandDispatcherProvider;

  private Provider<AlarmProcessor> alarmProcessorProvider;

  private Provider<AuxProcessor> auxProcessorProvider;

  private Provider<ExtProcessor> extProcessorProvider;

  private Provider<RadioProcessor> radioProcessorProvider;

  private Provider<RespondProcessor> respondProcessorProvider;

  private MembersInjector<RealIHomeTranslator> realIHomeTranslatorMembersInjector;

  private BluzComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is created before any provider that receives it, so
   * bluzManagerProvider comes first and responderProvider precedes the status manager, dispatcher
   * and processors; passing a field still unassigned would hand a factory null.
   */
  private void initialize(final Builder builder) {

    this.bluzManagerProvider = ScopedProvider.create(BluzManagerFactory.create(builder.bluzModule));
    this.customCommandSenderProvider =
        ScopedProvider.create(
            CustomCommandSenderFactory.create(builder.bluzModule, bluzManagerProvider));
    // Not wrapped in ScopedProvider: each get asks the AppComponent, which caches the listener
    // itself when it is AppComponentImpl.
    this.listenerProvider =
      new Factory<OnDataReceiveListener>() {
          // Captured once, so the AppComponent in use is the one set on the builder when build
          // ran.
          private final  AppComponent appComponent = builder.appComponent;

          @Override
          public OnDataReceiveListener get() {
            // A null listener from the AppComponent fails here with NullPointerException and this
            // message.
            return Preconditions.checkNotNull(
                appComponent.getListener(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // The responder is scoped, so the same IHomeResponder reaches the status manager, the
    // dispatcher, the radio processor and the respond processor.
    this.responderProvider = ScopedProvider.create(IHomeResponderFactory.create(builder.bluzModule, listenerProvider));
    

    this.globalStatusManagerProvider =
        ScopedProvider.create(
            GlobalStatusManagerFactory.create(builder.bluzModule, bluzManagerProvider, responderProvider));

    // The dispatcher and radio processor take the responder as well as the sender and status
    // manager; the alarm, aux and ext processors take only the latter two.
    this.commandDispatcherProvider = ScopedProvider.create(CommandDispatcherFactory.create(builder.commandModule, 
                                                customCommandSenderProvider, globalStatusManagerProvider, responderProvider));
    this.alarmProcessorProvider = ScopedProvider.create(AlarmProcessorFactory.create(builder.commandModule,
                                                customCommandSenderProvider, globalStatusManagerProvider));           
    this.auxProcessorProvider = ScopedProvider.create(AuxProcessorFactory.create(builder.commandModule,
                                                customCommandSenderProvider, globalStatusManagerProvider));
    this.extProcessorProvider = ScopedProvider.create(ExtProcessorFactory.create(builder.commandModule,
                                                customCommandSenderProvider, globalStatusManagerProvider));
    this.radioProcessorProvider =  ScopedProvider.create(RadioProcessorFactory.create(builder.commandModule,
                                                customCommandSenderProvider, globalStatusManagerProvider, responderProvider));

    this.respondProcessorProvider = ScopedProvider.create(RespondProcessorFactory.create(builder.commandModule, responderProvider));

    // The injector holds providers, not instances; each inject call pulls from them, so two
    // translators injected by one component share the same scoped objects.
    this.realIHomeTranslatorMembersInjector =
        RealIHomeTranslatorMembersInjector.create(
            customCommandSenderProvider,
            responderProvider,
            commandDispatcherProvider,
            alarmProcessorProvider,
            auxProcessorProvider,
            extProcessorProvider,
            radioProcessorProvider,
            respondProcessorProvider);
  }

  @Override
  public void inject(RealIHomeTranslator realIHomeTranslator) {
    realIHomeTranslatorMembersInjector.injectMembers(realIHomeTranslator);
  }

  public static final class Builder {
    private BluzModule bluzModule;

    private CommandModule commandModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * BluzModule and AppComponent must be set or build throws IllegalStateException; CommandModule
     * holds no state, so a fresh one is made when none is given.
     */
    public BluzComponent build() {
      if (bluzModule == null) {
        throw new IllegalStateException(BluzModule.class.getCanonicalName() + " must be set");
      }
      if (commandModule == null) {
        this.commandModule = new CommandModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new BluzComponentImpl(this);
    }

    public Builder setBluzModule(BluzModule bluzModule) {
      // Setters reject null at once with NullPointerException.
      this.bluzModule = Preconditions.checkNotNull(bluzModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
