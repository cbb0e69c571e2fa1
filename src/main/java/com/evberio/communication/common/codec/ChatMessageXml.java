/*
 * Encodes and decodes the XML carried in chat message bodies. Outgoing messages are built in two
 * layers: buildMessageXmlFull makes a type-specific fragment such as <url>...</url>, and
 * buildMessageBody wraps text with the type in msgType and msgContent, escaping it so it travels
 * as character data. Incoming bodies go through parseChatMessage, which flattens the outer layer
 * with parseXmlToContentValues and keeps the inner fragment as msgData. getDisplayText later
 * parses that fragment again to get a preview string, and applyReceipt copies server receipt data
 * onto a message.
 */
package com.evberio.communication.common.codec;

import android.content.ContentValues;
import android.content.Context;

import com.evberio.communication.R;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.xmpp.packet.Receipt;

import java.io.StringReader;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ChatMessageXml {
    /**
     * 消息类型节点
     */
    private static final String NODE_MESSAGE_TYPE = "msgType";
    /**
     * 消息内容
     */
    private static final String NODE_MESSAGE_CONTENT = "msgContent";

    /**
     * 根据消息类型转换xml
     *
     * @param type    消息类型
     * @param msgBody 消息内容
     */
    public static String buildMessageXml(int type, String msgBody) {
        // Passes a null extra and zero coordinates. A picture therefore gets no width or height,
        // and a map message gets longitude and latitude of 0.0.
        return buildMessageXmlFull(type, msgBody, null, 0.0, 0.0);
    }

    /**
     * 构建消息
     *
     * @param type  消息类型
     * @param text  消息文本内容，对于语音消息是语音的URL
     * @param extra 当
     *              -type= ChatMessageType.picture时，不为空则表示缩略图URL；
     *              -type= ChatMessageType.voice时，不为空则写入text节点
     */
    public static String buildMessageXmlWithThumb(int type, String text, String extra) {
        return ChatMessageXml.buildMessageXmlFull(type, text, extra, 0.0, 0.0);
    }

    /**
     * 构建消息
     *
     * @param type      消息类型
     * @param text      消息文本内容，对于语音消息是语音的URL
     * @param extra     不为空则表示： - type= ChatMessageType.picture时，不为空则表示缩略图URL；
     *                  - type= ChatMessageType.voice时，不为空则写入text节点；
     *                  - type= ChatMessageType.map时，表示详细地址
     * @param longitude 当type=ChatMessageType.map时，longitude表示经度；其他类型时，大于0则表示图片的宽
     * @param latitude  当type=ChatMessageType.map时，latitude表示纬度；其他类型时，大于0则表示图片的高
     */
    public static String buildMessageXmlFull(int type, String text, String extra,
                                             double longitude, double latitude) {
        // Text values are escaped; numbers are appended in Java's double-to-string form, so width
        // 640 becomes <width>640.0</width>.
        StringBuffer xml = new StringBuffer();
        switch (ChatMessageBean.MessageType.fromInt(type)) {
            case text:
                if (text != null) {
                    xml.append("<text>" + StringUtils.escapeForXML(text) + "</text>");
                }
                break;
            case notice:
                // 通知消息不做处理
                break;
            // Example: text "a.jpg", extra "t.jpg", width 0 and height 480 yield
            // <url>a.jpg</url><thumburl>t.jpg</thumburl><height>480.0</height>. The width is
            // dropped because only values above 0 are written.
            case picture:
                if (text != null) {
                    xml.append("<url>" + StringUtils.escapeForXML(text) + "</url>");
                }
                if (extra != null) {
                    xml.append("<thumburl>" + StringUtils.escapeForXML(extra) + "</thumburl>");
                }
                if (longitude > 0) {
                    xml.append("<width>" + longitude + "</width>");
                }
                if (latitude > 0) {
                    xml.append("<height>" + latitude + "</height>");
                }
                break;
            case voice:
                if (text != null) {
                    xml.append("<url>" + StringUtils.escapeForXML(text) + "</url>");
                }
                if (extra != null) {
                    xml.append("<text>" + StringUtils.escapeForXML(extra) + "</text>");
                }
                break;
            // The building name comes from text and the address from extra. Coordinates are
            // written unconditionally, so 0.0 and negative values are kept here, unlike the
            // picture size.
            case map:
                if (text != null) {
                    xml.append("<building>" + StringUtils.escapeForXML(text) + "</building>");
                }
                xml.append("<longitude>" + longitude + "</longitude>");
                xml.append("<latitude>" + latitude + "</latitude>");
                if (extra != null) {
                    xml.append("<address>" + StringUtils.escapeForXML(extra) + "</address>");
                }
                break;
            // These types, like notice, produce an empty string.
            case shareJob:
                break;
            case shareCompany:
                break;
            case interview:
                break;
            case certification:
                break;
        }

        return xml.toString();
    }

    /**
     * 根据收到的消息生成聊天消息对象
     */
    public static ChatMessageBean parseChatMessage(Packet message, String fromId, String body)
            throws Exception {
        // fromId must be a decimal number, or Long.parseLong throws and the exception passes to
        // the caller.
        ChatMessageBean chatMessage = new ChatMessageBean();
        chatMessage.from = Long.parseLong(fromId);
        chatMessage.packetId = message.getPacketID();

        // The body is expected in buildMessageBody's shape. After unescaping, msgData holds the
        // inner fragment, for example <text>hi</text>, which getDisplayText parses again.
        ContentValues values = parseXmlToContentValues(body);
        chatMessage.type = values.getAsInteger("msgType");
        chatMessage.msgData = values.getAsString("msgContent");

        // The receipt extension can supply the server id, the send time and a status flag.
        Receipt receipt = (Receipt) message.getExtension("receipt", "evberio.com:xmpp:receipt");
        if (receipt != null) {
            applyReceipt(chatMessage, receipt);
        }
        // Falls back to the local clock when no receipt came or the receipt time was 0.
        if (chatMessage.sendTime == 0) {
            chatMessage.sendTime = System.currentTimeMillis();
        }

        return chatMessage;
    }

    /**
     * Overwrites msgId and sendTime from the receipt, then sets one status flag by receipt type.
     * Flags are only set to 1 here, never reset.
     */
    public static void applyReceipt(ChatMessageBean chatMessage, Receipt receipt) {
        if (chatMessage != null) {
            chatMessage.msgId = receipt.getServerId();
            chatMessage.sendTime = receipt.getTime();

            switch (receipt.getReceiptType()) {
                // A set receipt is counted the same as delivery to the target.
                case set:
                case deliveredTarget:
                    // 送达目标
                    chatMessage.isDelivered = 1;
                    break;
                case deliveredServer:
                    // 服务端接受
                    chatMessage.isSend = 1;
                    break;
                case displayed:
                    // 目标已读
                    chatMessage.isRead = 1;
                    break;
            }
        }
    }

    /**
     * 构建消息的具体内容
     */
    public static String buildMessageBody(int type, String text) {
        //<msgType>xxx</msgType><msgContent>xxx</msgContent>
        StringBuffer body = new StringBuffer();

        // The type is written as a plain integer, so parseChatMessage can read it back with
        // getAsInteger.
        body.append("<" + NODE_MESSAGE_TYPE + ">" + type + "</" + NODE_MESSAGE_TYPE + ">");
        if (text != null) {
            // Escaping turns the inner fragment into character data. For example,
            // "<text>a&lt;b</text>" becomes "&lt;text&gt;a&amp;lt;b&lt;/text&gt;". Parsing the
            // body restores the fragment, and parsing the fragment gives "a<b".
            body.append("<" + NODE_MESSAGE_CONTENT + ">"
                    + StringUtils.escapeForXML(text)
                    + "</" + NODE_MESSAGE_CONTENT + ">");
        }

        return body.toString();
    }

    /**
     * 获得要显示的文本，语音等替换成文字
     */
    public static String getDisplayText(Context context, ChatMessageBean item) throws Exception {
        String displayText;
        // Text and certification show the text node of their fragment, which is null if the
        // fragment has none. Media and share types show a fixed resource string, and any other
        // type shows the raw msgData.
        switch (ChatMessageBean.MessageType.fromInt(item.type)) {
            case text:
            case certification:
                ContentValues values = parseXmlToContentValues(item.msgData);
                displayText = values.getAsString("text");
                break;
            case picture:
                displayText = context.getString(R.string.commu_chat_message_pic);
                break;
            case voice:
                displayText = context.getString(R.string.commu_chat_message_voice);
                break;
            case map:
                displayText = context.getString(R.string.commu_chat_message_map);
                break;
            case shareJob:
                displayText = context.getString(R.string.commu_chat_message_share_job);
                break;
            case shareCompany:
                displayText = context.getString(R.string.commu_chat_message_share_company);
                break;
            default:
                displayText = item.msgData;
                break;
        }

        return displayText;
    }

    /**
     * 解析xml数据
     */
    public static ContentValues parseXmlToContentValues(String xml)
            throws Exception {
        // A flat reader: an element is stored under its name when its end tag matches the most
        // recent start tag and it had text. For <a><b>x</b></a> only b=x is kept, because a closes
        // after b started. An empty <b></b> has no TEXT event and is skipped, and a repeated name
        // keeps the last value.
        ContentValues values = new ContentValues();
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xml));

        String nodeName = null;
        String nodeValue = null;

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nodeName = parser.getName();
                    // Without this reset, <a>x</a><b></b> would also store x under b.
                    nodeValue = null;
                    break;
                case XmlPullParser.TEXT:
                    nodeValue = parser.getText();
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals(nodeName) && nodeValue != null) {
                        values.put(nodeName, nodeValue);
                    }
                    break;
            }

            eventType = parser.next();
        }

        return values;
    }
}
