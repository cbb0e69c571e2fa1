/*
 * Posted to the UI thread when starting an upload throws; shows the exception's message as a toast
 * through the owning sender's context.
 */
package com.evberio.communication.biz.xmpp;

import com.evberio.common.utils.ToastUtils;

final class ShowErrorTask implements Runnable
{
  final XmppMessageSender.FileTask task;
  private final Exception error;

  ShowErrorTask(XmppMessageSender.FileTask fileTask, Exception exception)
  {
    this.task = fileTask;
    this.error = exception;
  }

  @Override
  public final void run()
  {
    ToastUtils.showToast(this.task.owner.context, this.error.getMessage());
  }
}
