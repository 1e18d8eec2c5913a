/*
 * Implements Dagger's MembersInjector for RealIHomeTranslator, filling its eight @Inject fields
 * from Provider objects. The constructor, or the create factory, takes one provider per field.
 * injectMembers calls get on each provider and assigns the result straight to the field. This
 * works because the target fields are package-private and this class shares their package.
 */
package com.actions.ihome;

import com.actions.ihome.processor.AlarmProcessor;
import com.actions.ihome.processor.AuxProcessor;
import com.actions.ihome.processor.CommandDispatcher;
import com.actions.ihome.processor.ExtProcessor;
import com.actions.ihome.processor.RadioProcessor;
import com.actions.ihome.processor.RespondProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealIHomeTranslatorMembersInjector
    implements MembersInjector<RealIHomeTranslator> {
  /**
   * Providers are held rather than their values, so each injectMembers call asks for the objects
   * again; whether the same instances come back depends on each provider.
   */
  private final Provider<CustomCommandSender> commandSenderProvider;

  private final Provider<IHomeResponder> responderProvider;

  private final Provider<CommandDispatcher> globalProcessorProvider;

  private final Provider<AlarmProcessor> alarmProcessorProvider;

  private final Provider<AuxProcessor> clockProcessorProvider;

  private final Provider<ExtProcessor> sleepProcessorProvider;

  private final Provider<RadioProcessor> radioProcessorProvider;

  private final Provider<RespondProcessor> respondProcessorProvider;

  /**
   * Providers are matched to fields by position; all eight types differ, so swapping two arguments
   * fails to compile.
   */
  public RealIHomeTranslatorMembersInjector(
      Provider<CustomCommandSender> commandSenderProvider,
      Provider<IHomeResponder> responderProvider,
      Provider<CommandDispatcher> globalProcessorProvider,
      Provider<AlarmProcessor> alarmProcessorProvider,
      Provider<AuxProcessor> clockProcessorProvider,
      Provider<ExtProcessor> sleepProcessorProvider,
      Provider<RadioProcessor> radioProcessorProvider,
      Provider<RespondProcessor> respondProcessorProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later at get.
    assert commandSenderProvider != null;
    this.commandSenderProvider = commandSenderProvider;
    assert responderProvider != null;
    this.responderProvider = responderProvider;
    assert globalProcessorProvider != null;
    this.globalProcessorProvider = globalProcessorProvider;
    assert alarmProcessorProvider != null;
    this.alarmProcessorProvider = alarmProcessorProvider;
    assert clockProcessorProvider != null;
    this.clockProcessorProvider = clockProcessorProvider;
    assert sleepProcessorProvider != null;
    this.sleepProcessorProvider = sleepProcessorProvider;
    assert radioProcessorProvider != null;
    this.radioProcessorProvider = radioProcessorProvider;
    assert respondProcessorProvider != null;
    this.respondProcessorProvider = respondProcessorProvider;
  }

  /**
   * A static factory that only forwards to the constructor in the same argument order.
   */
  public static MembersInjector<RealIHomeTranslator> create(
      Provider<CustomCommandSender> commandSenderProvider,
      Provider<IHomeResponder> responderProvider,
      Provider<CommandDispatcher> globalProcessorProvider,
      Provider<AlarmProcessor> alarmProcessorProvider,
      Provider<AuxProcessor> clockProcessorProvider,
      Provider<ExtProcessor> sleepProcessorProvider,
      Provider<RadioProcessor> radioProcessorProvider,
      Provider<RespondProcessor> respondProcessorProvider) {
    return new RealIHomeTranslatorMembersInjector(
        commandSenderProvider,
        responderProvider,
        globalProcessorProvider,
        alarmProcessorProvider,
        clockProcessorProvider,
        sleepProcessorProvider,
        radioProcessorProvider,
        respondProcessorProvider);
  }

  @Override
  public void injectMembers(RealIHomeTranslator instance) {
    // A null target fails fast with a message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field is overwritten on every call, so a repeated injection replaces all eight
    // references; a provider returning null leaves that field null.
    instance.commandSender = commandSenderProvider.get();
    instance.responder = responderProvider.get();
    instance.globalProcessor = globalProcessorProvider.get();
    instance.alarmProcessor = alarmProcessorProvider.get();
    instance.clockProcessor = clockProcessorProvider.get();
    instance.sleepProcessor = sleepProcessorProvider.get();
    instance.radioProcessor = radioProcessorProvider.get();
    instance.respondProcessor = respondProcessorProvider.get();
  }
}
