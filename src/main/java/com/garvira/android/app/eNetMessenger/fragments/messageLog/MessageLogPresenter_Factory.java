/*
 * Creates MessageLogPresenter objects. get() reads one view and one model from the stored sources
 * and constructs a new presenter each time, while newMessageLogPresenter takes both directly. This
 * path calls the presenter constructor itself rather than
 * MessageLogFragmentModule.providesMessageLogPresenter.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import dagger.a.c;

import javax.a.a;

public final class MessageLogPresenter_Factory
  implements c<MessageLogPresenter>
{
  private final a<MessageLogMvp.MessageLogView> viewProvider;
  private final a<MessageLogMvp.MessageLogModel> modelProvider;
  
  public MessageLogPresenter_Factory(a<MessageLogMvp.MessageLogView> viewProvider, a<MessageLogMvp.MessageLogModel> modelProvider)
  {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }
  
  @Override
  public MessageLogPresenter get()
  {
    return provideInstance(viewProvider, modelProvider);
  }
  
  public static MessageLogPresenter provideInstance(a<MessageLogMvp.MessageLogView> viewProvider, a<MessageLogMvp.MessageLogModel> modelProvider)
  {
    // The view source is read before the model source, because Java evaluates arguments left to
    // right.
    return new MessageLogPresenter(viewProvider.get(), modelProvider.get());
  }
  
  public static MessageLogPresenter_Factory create(a<MessageLogMvp.MessageLogView> viewProvider, a<MessageLogMvp.MessageLogModel> modelProvider)
  {
    return new MessageLogPresenter_Factory(viewProvider, modelProvider);
  }
  
  public static MessageLogPresenter newMessageLogPresenter(MessageLogMvp.MessageLogView view, MessageLogMvp.MessageLogModel model)
  {
    return new MessageLogPresenter(view, model);
  }
}
