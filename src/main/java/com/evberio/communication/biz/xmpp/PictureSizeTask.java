/*
 * Runs on XmppMessageSender's single-thread executor to read a picture's pixel size off the
 * caller's thread. It then fills msgData with an XML body that uses the file path as both image
 * and thumbnail, and hands the message to sendMessage, which queues the upload for a non-network
 * path.
 */
package com.evberio.communication.biz.xmpp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evberio.common.aquery.FileUploader;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.entity.table.ChatMessageBean;

final class PictureSizeTask
  implements Runnable
{
  private final String fileUrl;
  private final int messageType;
  private final ChatMessageBean message;
  private final FileUploader queryHandle;
  private final int chatType;
  private final String targetId;
  private final XmppMessageSender.SendCallback callback;
  final XmppMessageSender owner;

  PictureSizeTask(final XmppMessageSender xmppMessageSender, final String filePath, final int type, final ChatMessageBean chatMessageBean, final FileUploader queryHandle, final int chatType, final String targetId, final XmppMessageSender.SendCallback sendCallback)
  {
    owner = xmppMessageSender;
    fileUrl = filePath;
    messageType = type;
    message = chatMessageBean;
    this.queryHandle = queryHandle;
    this.chatType = chatType;
    this.targetId = targetId;
    callback = sendCallback;
  }

  @Override
  public final void run()
  {
    try {
      // decodeFile returns null for an unreadable file; the resulting exception is caught below,
      // so sendMessage is never reached and the callback never fires. The bitmap is recycled at
      // once because only its dimensions are needed.
      final Bitmap bitmap = BitmapFactory.decodeFile(this.fileUrl);
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      bitmap.recycle();
      System.gc();
      final String msgData = ChatMessageXml.buildMessageXmlFull(this.messageType, this.fileUrl, this.fileUrl, width, height);
      this.message.msgData = msgData;
      this.owner.sendMessage(this.queryHandle, this.fileUrl, this.chatType, this.targetId, this.message, this.callback);
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
