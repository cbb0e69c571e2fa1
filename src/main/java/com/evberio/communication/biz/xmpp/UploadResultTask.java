/*
 * Finishes one queued file upload on the upload-callback executor. On success it rewrites the
 * message XML to point at the remote URLs and transmits the message; on failure it shows a toast.
 * In both cases it writes the stored message row back, marking it failed when the upload did not
 * succeed. Its last step removes the head of the shared pending-file queue and wakes the queue
 * processor, which is waiting on FILE_TASK_LOCK for this result, so the next upload can start.
 */
package com.evberio.communication.biz.xmpp;

import android.content.ContentValues;
import android.content.Intent;

import com.androidquery.util.AQUtility;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.NumberUtil;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.xmpp.packet.GroupMessage;

import java.util.Map;

import org.jivesoftware.smack.packet.Message;

final class UploadResultTask
  implements Runnable
{
  final XmppMessageSender.UploadCallback owner;
  /**
   * Holds the responseCode from UploadCallback.onResponse, not a chat type; the value 1 is treated
   * as success.
   */
  private final int chatType;
  private final Map retMap;
  private final String errorMessage;
  
  UploadResultTask(XmppMessageSender.UploadCallback uploadCallback, int chatType, Map retMap, String errorMessage)
  {
    this.owner = uploadCallback;
    this.chatType = chatType;
    this.retMap = retMap;
    this.errorMessage = errorMessage;
  }
  
  @Override
  public final void run()
  {
    try
    {
      boolean success = false;
      // Chat type later given to transmit: 1 for GroupMessage, 0 for Message, -1 otherwise.
      int packetChatType = -1;
      if ((this.owner.packet instanceof GroupMessage)) {
        packetChatType = 1;
      }
      else if ((this.owner.packet instanceof Message)) {
        packetChatType = 0;
      }
      // Kept so that a failure while rebuilding the XML restores the message's original body.
      String oldMessageDataXml = this.owner.message.msgData;
      try
      {
        // 1 表示上传成功
        if (1 == this.chatType)
        {
          int type = this.owner.message.type;
          ContentValues map = ChatMessageXml.parseXmlToContentValues(this.owner.message.msgData);
          if (ChatMessageBean.MessageType.picture.getValue() == type)
          {
            String filePath = this.retMap.get("photoUrl").toString();
            int w = NumberUtil.parseInt(map.getAsString("width"));
            int h = NumberUtil.parseInt(map.getAsString("height"));
            
            this.owner.message.msgData = ChatMessageXml.buildMessageXmlFull(type, filePath, this.retMap.get("thumbUrl").toString(), w, h);

            // targetJid holds the local file path passed to enqueueFile, so the broadcast pairs
            // the local file with its uploaded URL.
            Intent intent = new Intent("com.evberio.action_file_rename");
            intent.putExtra("source_file_path", this.owner.targetJid);
            intent.putExtra("remote_path", filePath);
            owner.owner.context.sendBroadcast(intent);
          }
          else
          {
            String filePath = this.retMap.get("mediaUrl").toString();
            // The text value from the old XML is carried over as the thumb part of the new body.
            String thumb = map.getAsString("text");
            this.owner.message.msgData = ChatMessageXml.buildMessageXmlWithThumb(type, filePath, thumb);
          }
          success = true;
        }
        else
        {
          AQUtility.post(new ShowToastTask(this, this.errorMessage));
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        LogUtil.e(e.getMessage());
        
        this.owner.message.msgData = oldMessageDataXml;
      }
      finally {
        // The stored row is looked up by packet id and written back. On failure it gets
        // FAILCODE_FAILED_HTTP and the listener is notified; on success it is saved as read, and
        // the new body goes out through transmit.
        try {
          int chatType = -1;
          String table = null;
          if ((this.owner.packet instanceof GroupMessage))
          {
            table = "group_msg_";
            chatType = 1;
          }
          else if ((this.owner.packet instanceof Message))
          {
            chatType = 0;
            table = "friend_msg_";
          }
          ChatMessageBean messageTable = this.owner.owner.messageStore.findMessage(table, this.owner.key, this.owner.packet.getPacketID());
          if (messageTable != null)
          {
            if (!success) {
              messageTable.sendFailCode = ChatMessageBean.FAILCODE_FAILED_HTTP;
            }
            ChatMessageBean destBean = this.owner.owner.messageStore.findMessage(table, this.owner.key, messageTable.packetId);
            if (destBean == null)
            {
              this.owner.owner.messageStore.saveMessage(table, this.owner.key, messageTable);
            }
            else
            {
              messageTable.id = destBean.id;
              this.owner.owner.messageStore.updateMessage(table, this.owner.key, messageTable);
            }
            if ((!success) && 
              (this.owner.owner.listener != null)) {
              this.owner.owner.listener.onStatusUpdated(chatType, this.owner.key, messageTable);
            }
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      // transmit runs only after a successful upload, using the chat type derived from the packet.
      if (!success) {
        return;
      }
      this.owner.owner.transmit(this.owner.message, this.owner.key, packetChatType);
      
    }
    finally {
      // Runs even if transmit or the lookup throws: the head of the queue is taken as the task
      // just finished, and notifyAll ends the processor's timed wait so it does not hit its
      // 60-second timeout.
      synchronized (XmppMessageSender.FILE_TASK_LOCK) {
        XmppMessageSender.FileTask fileTask = XmppMessageSender.pendingFileTasks.poll();
        if (fileTask != null) {
          LogUtil.i("callback poll file packetId = " + fileTask.packet.getPacketID());
        }
        XmppMessageSender.FILE_TASK_LOCK.notifyAll();
      }
    }
  }
}
