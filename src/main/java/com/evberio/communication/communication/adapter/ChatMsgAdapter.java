/*
 * Backs a chat ListView with an in-memory list of ChatMessageBean rows. It picks one of six row
 * layouts by message type and binds text, image, voice, map, share or notice content, along with
 * avatars, left or right alignment and send status. setChatInfo must run before rows are bound,
 * because it supplies the own user id, the chat type and the file loader that image and voice
 * views use. Inserts, updates and deletes match messages by packetId; updates repaint only the
 * on-screen row through updateMsgState instead of notifying the whole list. An active flag,
 * toggled by onPause and onResume, holds back refreshes while paused, and user actions go to two
 * optional listener interfaces.
 */
package com.evberio.communication.communication.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.BitmapAjaxCallback;
import com.evberio.common.aquery.ApiQuery;
import com.evberio.common.aquery.CacheType;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.aquery.FileUploader;
import com.evberio.common.utils.LinkSpans;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.TimeFormatter;
import com.evberio.communication.R;
import com.evberio.communication.biz.api.ChatUserDao;
import com.evberio.communication.biz.registry.ServiceLocator;
import com.evberio.communication.common.app.PersonalInfoHolder;
import com.evberio.communication.communication.view.ImageMsgView;
import com.evberio.communication.communication.view.MapMsgView;
import com.evberio.communication.communication.view.MessageView;
import com.evberio.communication.communication.view.MsgStatusView;
import com.evberio.communication.communication.view.ShareMsgView;
import com.evberio.communication.communication.view.TextMsgView;
import com.evberio.communication.communication.view.VoiceMsgView;
import com.evberio.communication.entity.net.PersonalInfo;
import com.evberio.communication.entity.net.ShareMessageInfo;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.communication.entity.table.ChatUserBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 聊天消息适配器
 */
public class ChatMsgAdapter extends BaseAdapter {

    /**
     * Used for inflation, for decoding the placeholder bitmaps and for building the ApiQuery in
     * setChatInfo.
     */
    private Context mContext;
    /**
     * Backing list in display order. Adapter position i is index i here; updateMsgState adds one
     * to reach the ListView child because of the header row.
     */
    private List<ChatMessageBean> messages = new ArrayList<ChatMessageBean>();
    /**
     * Value 1 turns on group handling (member lookup and the simpler status rules in
     * setMsgStatus); setHeadImg treats 0 as a one-to-one chat.
     */
    private int chatType;
    /**
     * Compared as a string with String.valueOf(msg.from) to decide whether a message is one's own,
     * which makes it right-aligned and gives it a status view.
     */
    private String selfUserId;
    private String chatObjId;
    private String appId;// 当前的账号类型
    private LayoutInflater mInflater;
    /**
     * One shared AQuery, rebound to each recycled row in getView and used for avatar and message
     * image loads.
     */
    private CachedAQuery listAq;
    /**
     * Group member cache, created only when setChatInfo gets chatType 1. Weak references let
     * members be reclaimed, after which getMember reads them again from userDao.
     */
    private List<WeakReference<ChatUserBean>> groupUsers;
    /**
     * Both placeholder bitmaps are decoded once in the constructor, shared by all rows, and
     * recycled in onDestroy.
     */
    private Bitmap preset;
    private Bitmap imgMsgPreset;
    private ChatUserDao<?> userDao;
    /**
     * Chat partner in one-to-one chats; its thumbHeadUrl becomes the incoming avatar and it is the
     * target of avatar clicks.
     */
    private ChatUserBean user;
    PersonalInfo personalInfo;
    /**
     * Set by a VoiceListener's onStart and reset to -1 by onStop, so a rebound row can tell
     * whether to restart its play animation.
     */
    int playingPosition = -1;// 记录语音播放 的位置
    /**
     * While false, list changes are still stored, but neither notifyDataSetChanged nor
     * updateMsgState runs.
     */
    private boolean active = true;
    /**
     * Set in onPause when the last message was not on screen; it tells onResume to put back the
     * scroll offset.
     */
    private boolean recover = false;
    /**
     * Created in setChatInfo and null until then, so image and voice rows cannot load before that
     * call.
     */
    private FileUploader fileLoadQuery;

    /**
     * Every avatar and message image URL bound to a row, walked and then emptied in onDestroy.
     */
    private Set<String> cacheUrl;
    private ListView listView;

    private String title;
    /**
     * Handed to each TextMsgView in getView for clicks on linked keywords.
     */
    private LinkSpans.LinkAction onCustomKeyClickListener;

    /**
     * Keeps the ListView so that updates can reach visible child views directly. Gets the user dao
     * from ServiceLocator and decodes both placeholder bitmaps a single time.
     */
    public ChatMsgAdapter(ListView listView, Context mContext) {
        this.mContext = mContext;
        this.listView = listView;
        cacheUrl = new HashSet<String>();
        mInflater = LayoutInflater.from(mContext);
        listAq = new CachedAQuery(mContext);
        userDao = ServiceLocator.getInstance().getChatUserDao();
        preset = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.commu_default_head);
        imgMsgPreset = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.common_default_preset);
    }

    /**
     * 插入消息内容
     * 
     * @param msg
     * @param i
     *            位置
     * @return
     */
    public synchronized boolean insertMessage(ChatMessageBean msg, int i) {
        // If a message with the same packetId is already listed, it is replaced in place and
        // nothing is inserted. Otherwise msg goes in at index i. Returns true when inserted and
        // false when an existing entry was replaced. An i outside 0..size throws
        // IndexOutOfBoundsException from List.add.
        boolean flag = false;
        flag = updateMessage(msg);
        if (!flag) {
            messages.add(i, msg);
            // Nothing is refreshed while paused; onResume notifies once to catch up.
            if (active)
                notifyDataSetChanged();
            flag = false;
        }
        return !flag;
    }

    /**
     * 更新消息内容
     * 
     * @param msg
     * @return
     */
    public synchronized boolean updateMessage(ChatMessageBean msg) {
        // Linear search by packetId in which the first match is replaced. There is no
        // notifyDataSetChanged: only a visible row is repainted through updateMsgState, and other
        // rows pick up the new bean the next time getView binds them. msg.packetId must not be
        // null, since equals is called on it.
        boolean flag = false;
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                ChatMessageBean c = messages.get(i);
                if (msg.packetId.equals(c.packetId)) {
                    messages.set(i, msg);
                    if (active) {
                        updateMsgState(i, msg);
                    }
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 删除消息
     * 
     * @param msg
     * @return
     */
    public boolean delete(ChatMessageBean msg) {
        // Removes the first entry whose packetId matches and refreshes when active. Returns false
        // for a null msg or when nothing matches.
        if (messages != null && msg != null) {
            for (int i = 0; i < messages.size(); i++) {
                ChatMessageBean c = messages.get(i);
                if (msg.packetId.equals(c.packetId)) {
                    messages.remove(i);
                    if (active) {
                        notifyDataSetChanged();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将自己发送成功的消息标记为已读
     */
    public void updateReadStatus() {
        // Marks one's own messages as read when they have isSend 1 and sendFailCode 0, for example
        // from equal to selfUserId. selfUserId must already be set by setChatInfo. Only rows on
        // screen are repainted.
        for (int i = 0; i < messages.size(); i++) {
            ChatMessageBean msg = messages.get(i);
            if (msg.isSend == 1 && msg.sendFailCode == 0 && selfUserId.equals(String.valueOf(msg.from))) {
                msg.isRead = 1;
                if (active) {
                    updateMsgState(i, msg);
                }
            }
        }
    }
    
    /** 
     * 更新出现在屏幕内的条目, listview只更新 View
     * @param position 
     * @param msg
     */
    private void updateMsgState(final int position, final ChatMessageBean msg) {
        // Repaints the time tip, the status and the image or voice state of a single row.
        // getChildAt returns null for a row off screen, and then nothing happens here; getView
        // binds the new data when the row scrolls in. Example: first visible position 10 and
        // adapter position 12 give child index 12 - 10 + 1 = 3.
        int start = listView.getFirstVisiblePosition();
        
        // add listView 的第一个条目是header
        View v = listView.getChildAt(position - start + 1);
        if (v != null) {
            Holder holder = (Holder) v.getTag();
            // A child without a Holder tag is left untouched.
            if (holder == null) return;
            
            if (showTime(position)) {
                holder.tipTxt.setText(TimeFormatter.formatWithTime(String.valueOf(msg.sendTime)));
                holder.tipTxt.setVisibility(View.VISIBLE);
            } else {
                holder.tipTxt.setVisibility(View.GONE);
            }
            
            boolean isFrom = true;
            boolean isSelf = String.valueOf(msg.from).equals(selfUserId);// 是否是自己发的消息
            if (!isSelf) {// from list
                isFrom = true;
            } else {
                isFrom = false;
            }
            
            // Only one's own messages carry a status view.
            if (!isFrom) {
                setMsgStatus(holder.msgStatus, msg, false);
            }
            
            // go is 0 for incoming and 1 for own messages; the message views use it to choose
            // direction.
            int go = isFrom ? 0 : 1;
            
            // The click listener is attached again because the previous closure still holds the
            // old bean.
            if (holder.messageView instanceof ImageMsgView) {
                final ImageMsgView messageView = (ImageMsgView) holder.messageView;
                final String imgUrl = messageView.loadImage(listAq, fileLoadQuery, go, msg.msgData, String.valueOf(chatType), chatObjId, msg.packetId);
                messageView.setOnClickViewListener(new MessageView.OnClickViewListener<String>() {
                    @Override
                    public void onClickView(String bean) {
                        if (onMsgViewClickListener != null) {
                            onMsgViewClickListener.onClickMsgView(msg, messageView, bean);
                        }
                    }
                });
                cacheUrl.add(imgUrl);
            }else if (holder.messageView instanceof VoiceMsgView) {
                // The unread dot shows only for incoming voice messages with isRead 0.
                boolean isVoiceUnread = isFrom && msg.isRead == 0;
                holder.pointView.setVisibility(isVoiceUnread ? View.VISIBLE : View.GONE);
                final VoiceMsgView messageView = (VoiceMsgView) holder.messageView;
                messageView.bindData(fileLoadQuery, go, msg.msgData,
                        String.valueOf(chatType), chatObjId);
                messageView.setOnVoiceListener(new VoiceMsgView.VoiceListener() {
                    @Override
                    public void onStop(String isChat) {
                        playingPosition = -1;
                    }
                    @Override
                    public void onStart(String isChat) {
                        // Records this row as playing so that later rebinds show the animation,
                        // and reports the message as read.
                        playingPosition = position;
                        if (onItemViewClickListener != null) {
                            onItemViewClickListener.onVoiceMsgRead(msg);
                        }
                    }
                });
                // Only the row whose position equals playingPosition restarts the animation; every
                // other voice row is reset with init.
                if (playingPosition == position) {
                    messageView.startPlayAnimation();
                } else {
                    messageView.init();
                }
            }
        }
    }

    /**
     * 插入消息
     */
    public synchronized boolean insertMessage(List<ChatMessageBean> msgs, int i) {
        // Inserts a batch at index i with a single notify and no packetId de-duplication. Returns
        // the result of addAll, which is false for an empty list.
        boolean flag = false;
        flag = messages.addAll(i, msgs);
        if (active) {
            notifyDataSetChanged();
        }
        return flag;
    }

    /**
     * 插入消息
     */
    public synchronized boolean appendMessage(ChatMessageBean msg) {
        // Goes through insertMessage, so a packetId that is already listed is replaced rather than
        // added a second time.
        boolean flag = false;
        flag = insertMessage(msg, messages.size());
        return flag;
    }

    /**
     * 设置聊天信息
     * 
     * @param chatType
     *            聊天类型,个人还是团队
     * @param selfId
     *            自己的id
     * @param friendId
     *            聊天对象id
     * @param personalInfo
     *            登陆用户信息
     * 
     */
    public void setChatInfo(int chatType, String selfId, String friendId,
            PersonalInfo personalInfo) {
        // Must run before any row is bound and before updateReadStatus. It wraps an ApiQuery built
        // from the account id, token and user id in the FileUploader that image and voice messages
        // use.
        this.chatType = chatType;
        this.selfUserId = selfId;
        this.chatObjId = friendId;
        this.personalInfo = personalInfo;

        ApiQuery aq = new ApiQuery(mContext, PersonalInfoHolder.getAccountId(),
                personalInfo.getToken(), personalInfo.getUserId());
        fileLoadQuery = new FileUploader(aq);

        // Group chats get the member cache. Long.parseLong throws NumberFormatException for a
        // non-numeric id, so a malformed group id fails here rather than during binding.
        if (1 == chatType) {
            groupUsers = new ArrayList<WeakReference<ChatUserBean>>();
            // 团队id必须是数字
            Long.parseLong(friendId);
        }
    }

    /**
     * 设置当前聊天用户
     */
    public void setUser(ChatUserBean user) {
        // Read by setHeadImg only when chatType is 0, where it gives the incoming avatar and the
        // user for head clicks.
        this.user = user;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessageBean getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the bean's id field, not its position.
        return getItem(i).id;
    }

    /**
     * 设置登录账号Id
     * 
     * @param outApi
     */
    public void setAppId(String outApi) {
        // setHeadImg compares this with "3" to choose the default drawable for one's own avatar.
        this.appId = outApi;
    }

    /**
     * Per-row cache of view lookups. Which fields are filled depends on the view type: messageView
     * stays null for notices, systemMsgTxt is set only for notices, and pointView only for voice
     * rows.
     */
    public class Holder {
        public LinearLayout chatMsgContent;// 聊天内容
        public ImageView userFromHead;// 发消息的头像
        public TextView fromUserName;// 发消息的用户名
        public LinearLayout chatContent;// 聊天内容，包括发送头像与聊天内容
        public ImageView userSendHead;// 发送消息的头像
        public MessageView<?, ?> messageView;// 聊天内容
        public TextView tipTxt;// 提醒,时间
        public TextView systemMsgTxt;// 系统消息
        public ImageView pointView;
        public MsgStatusView msgStatus;
    }

    /**
     * Inflates a layout by getItemViewType only when nothing is recycled. Since the ListView
     * recycles within a view type, the cast of holder.messageView in the second switch matches the
     * view inflated in the first. Any exception while binding is caught and printed, so a
     * malformed message leaves its row partly bound instead of stopping the list.
     */
    @Override
    public View getView(final int i, View v, ViewGroup vg) {
        final Holder holder;
        // Rebinds the shared AQuery to this row so that async image loads target the recycled
        // view.
        listAq = listAq.recycle(v);
        if (v == null) {
            holder = new Holder();
            switch (getItemViewType(i)) {
                case 0:
                    v = mInflater.inflate(R.layout.commu_chat_msg_text_item, null);
                    holder.messageView = (TextMsgView) v.findViewById(R.id.commu_chat_text_msg);
                    break;
                case 1:
                    v = mInflater.inflate(R.layout.commu_chat_msg_img_item, null);
                    holder.messageView = (ImageMsgView) v.findViewById(R.id.commu_chat_img_msg);
                    break;
                case 2:
                    v = mInflater.inflate(R.layout.commu_chat_msg_voice_item, null);
                    holder.messageView = (VoiceMsgView) v.findViewById(R.id.commu_chat_voice_msg);
                    holder.pointView = (ImageView) v.findViewById(R.id.commu_voice_point);
                    break;
                case 3:
                    v = mInflater.inflate(R.layout.commu_chat_msg_map_item, null);
                    holder.messageView = (MapMsgView) v.findViewById(R.id.commu_chat_map_msg);
                    break;
                case 4:
                    v = mInflater.inflate(R.layout.commu_chat_msg_share_item, null);
                    holder.messageView = (ShareMsgView) v.findViewById(R.id.commu_chat_share_msg);
                    break;
                case 5:
                    v = mInflater.inflate(R.layout.commu_chat_msg_notice_item, null);
                    holder.systemMsgTxt = (TextView) v.findViewById(R.id.commu_chat_sys_msg);
                    break;
            }
            // These lookups run for every layout, so each of the six layouts is expected to
            // contain them.
            holder.tipTxt = (TextView) v.findViewById(R.id.commu_time_tip);
            holder.chatMsgContent = (LinearLayout) v.findViewById(R.id.commu_msg_item);
            holder.userFromHead = (ImageView) v.findViewById(R.id.commu_user_head_from);
            holder.fromUserName = (TextView) v.findViewById(R.id.commu_from_username);
            holder.chatContent = (LinearLayout) v.findViewById(R.id.commu_chat_content);
            holder.userSendHead = (ImageView) v.findViewById(R.id.commu_user_head_send);
            holder.msgStatus = (MsgStatusView) v.findViewById(R.id.commu_chat_msg_status);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }
        final View view = v;
        final ChatMessageBean msg = getItem(i);

        if (msg == null) return v;
        try {
            if (showTime(i)) {
                holder.tipTxt.setText(TimeFormatter.formatWithTime(String.valueOf(msg
                        .sendTime)));
                holder.tipTxt.setVisibility(View.VISIBLE);
            } else {
                holder.tipTxt.setVisibility(View.GONE);
            }
            // 设置用户头像和发送时间显示
            boolean isFrom = true;
            boolean isSelf = String.valueOf(msg.from).equals(selfUserId);// 是否是自己发的消息
            if (!isSelf) {// from list
                isFrom = true;
            } else {
                isFrom = false;
            }
            int go = isFrom ? 0 : 1;
            // Each case casts holder.messageView to the class inflated for the same type in
            // getItemViewType's mapping.
            switch (ChatMessageBean.MessageType.fromInt(msg.type)) {
                // 文本
                case certification:
                case text:
                    TextMsgView messageView = (TextMsgView) holder.messageView;
                    messageView.bindData(onCustomKeyClickListener, msg.msgData);
                    messageView.setBackgroundResource(isFrom ? R.drawable.commu_chatfrom_bg
                            : R.drawable.commu_chatto_bg);
                    break;
                // 图片
                case picture:
                    final ImageMsgView imgMsgView = (ImageMsgView) holder.messageView;
                    imgMsgView.setPreset(imgMsgPreset);
                    final String imgUrl = imgMsgView.loadImage(listAq, fileLoadQuery, go, msg.msgData, String.valueOf(chatType), chatObjId, msg.packetId);
                    // A null URL skips shouldDelay and passes false to showImage.
                    final boolean hasCache = imgUrl == null ? false : listAq.shouldDelay(i,
                            view, vg, imgUrl);
                    imgMsgView.showImage(listAq, hasCache);
                    imgMsgView
                            .setBackgroundResource(isFrom ? R.drawable.commu_chatfrom_img_bg
                                    : R.drawable.commu_chatto_img_bg);
                    
                    imgMsgView.setOnClickViewListener(new MessageView.OnClickViewListener<String>() {
                        @Override
                        public void onClickView(String bean) {
                            if (onMsgViewClickListener != null) {
                                onMsgViewClickListener.onClickMsgView(msg, imgMsgView, bean);
                            }
                        }
                    });
                    // Every image URL bound is recorded so onDestroy can pass it to isMemoryCached.
                    cacheUrl.add(imgUrl);
                    break;
                // 语音
                case voice:
                    // Same unread-dot rule as in updateMsgState: incoming and isRead 0.
                    boolean isVoiceUnread = isFrom && msg.isRead == 0;
                    holder.pointView.setVisibility(isVoiceUnread ? View.VISIBLE : View.GONE);
                    final VoiceMsgView voiceView = (VoiceMsgView) holder.messageView;
                    voiceView.bindData(fileLoadQuery, go, msg.msgData,
                            String.valueOf(chatType), chatObjId);
                    voiceView.setBackgroundResource(isFrom ? R.drawable.commu_chatfrom_bg
                            : R.drawable.commu_chatto_bg);
                    voiceView.setOnVoiceListener(new VoiceMsgView.VoiceListener() {
                        @Override
                        public void onStop(String isChat) {
                            playingPosition = -1;
                        }
                        @Override
                        public void onStart(String isChat) {
                            // i is captured by the closure, so onStart records the position this
                            // row had when it was bound.
                            playingPosition = i;
                            if (onItemViewClickListener != null) {
                                onItemViewClickListener.onVoiceMsgRead(msg);
                            }
                        }
                    });
                    if (playingPosition == i) {
                        voiceView.startPlayAnimation();
                    } else {
                        voiceView.init();
                    }
                    break;
                case map:
                    MapMsgView mapView = (MapMsgView) holder.messageView;
                    mapView.bindData(go, msg.msgData);
                    mapView.setBackgroundResource(isFrom ? R.drawable.commu_chatfrom_bg
                            : R.drawable.commu_chatto_bg);
                    break;
                case shareJob:
                case shareCompany:
                    final ShareMsgView shareRaw = (ShareMsgView) holder.messageView;
                    shareRaw.bindData(listAq, msg.msgData,
                            String.valueOf(chatType), chatObjId);
                    shareRaw.setOnClickViewListener(new MessageView.OnClickViewListener<ShareMessageInfo>() {
                        @Override
                        public void onClickView(ShareMessageInfo bean) {
                            if (onMsgViewClickListener != null) {
                                onMsgViewClickListener.onClickMsgView(msg, shareRaw, bean);
                            }
                        }
                    });
                    shareRaw.setBackgroundResource(isFrom ? R.drawable.commu_chatfrom_share_bg
                            : R.drawable.commu_chatto_share_bg);
                    break;
                // A notice sets only its text. messageView is null for this layout, so the
                // alignment, status, avatar and delete hooks below are skipped.
                case notice:
                    holder.systemMsgTxt.setText(msg.msgData);
                    break;
                default:
                    break;
            }
            // Incoming rows hide the status and align left; own rows show and fill the status and
            // align right. The avatar is set in both cases.
            if (holder.messageView != null) {
                holder.messageView.setTitle(title);
                if (isFrom) {
                    holder.msgStatus.setVisibility(View.GONE);
                    alignLeft(holder, v);
                } else {
                    holder.msgStatus.setVisibility(View.VISIBLE);
                    setMsgStatus(holder.msgStatus, msg, isFrom);
                    alignRight(holder, v);
                }
                setHeadImg(holder, v, vg, i, isFrom);
            }
            if (holder.messageView != null) {
                // Forwards the view's delete request with the message bound to this row.
                holder.messageView.setOnHandleView(new MessageView.OnDeleteViewListener() {
                    @Override
                    public void onDeleteView(MessageView<?, ?> v) {
                        if (onItemViewClickListener != null) {
                            onItemViewClickListener.onDeleteMessageView(msg, v);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Must stay in step with the inflate switch in getView and with getViewTypeCount, using values
     * 0 to 5. A message type not listed falls back to 0, the text layout, and the binding switch
     * then leaves that row's content unbound.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        ChatMessageBean item = getItem(position);
        if (item == null) {
            return type;
        }

        switch (ChatMessageBean.MessageType.fromInt(item.type)) {
            case text:
            case certification:
                type = 0;
                break;
            case picture:
                type = 1;
                break;
            case voice:
                type = 2;
                break;
            case map:
                type = 3;
                break;
            case shareJob:
            case shareCompany:
                type = 4;
                break;
            case notice:
                type = 5;
                break;
        }
        return type;
    }

    /**
     * Number of distinct layouts that getItemViewType returns, types 0 through 5.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * 得到群对应用户
     * 
     * @param from
     * @return
     */
    public ChatUserBean getMember(long from) {
        // A cached member is returned only if it has both a display name (chatName, or else
        // nickName) and a thumb URL. On a miss, or when that data is incomplete, the user is read
        // from userDao and a new reference is appended, so one user can appear more than once.
        // groupUsers must exist, which is true only after setChatInfo with chatType 1.
        ChatUserBean user = null;
        if (groupUsers != null && !groupUsers.isEmpty()) {
            for (WeakReference<ChatUserBean> wr : groupUsers) {
                user = wr.get();
                if (user == null) continue;
                if (from == user.userId) {
                    String chatName = StringUtils2.isEmpty(user.chatName) ? user.nickName : user.chatName;
                    if (!StringUtils2.isEmpty(chatName) && !StringUtils2.isEmpty(user.thumbHeadUrl))
                        return user;
                    break;
                }
            }
        }
        user = userDao.getUserById(from);
        groupUsers.add(new WeakReference<ChatUserBean>(user));
        return user;
    }

    /**
     * Incoming layout: shows the sender's head, hides one's own, and sets left gravity on the
     * content and on the row root, which must be a LinearLayout.
     */
    private void alignLeft(Holder holder, View v) {
        holder.userFromHead.setVisibility(View.VISIBLE);
        holder.userSendHead.setVisibility(View.GONE);
        holder.chatContent.setGravity(Gravity.LEFT);
        ((LinearLayout) v).setGravity(Gravity.LEFT);
    }

    /**
     * Mirror of alignLeft for one's own messages: own head shown, right gravity.
     */
    private void alignRight(Holder holder, View v) {
        holder.userFromHead.setVisibility(View.GONE);
        holder.userSendHead.setVisibility(View.VISIBLE);
        holder.chatContent.setGravity(Gravity.RIGHT);
        ((LinearLayout) v).setGravity(Gravity.RIGHT);
    }

    /**
     * The click always forwards to onClickFialMessageStatus, whatever the status. Group chats:
     * sent hides the view, failed gives status 4, anything else gives 0. Other chats use the
     * precedence failed 4, then read 3, then sent 1, else 0. For example sendFailCode 0, isRead 1
     * and isSend 1 give 3.
     */
    private void setMsgStatus(MsgStatusView msgStatus, final ChatMessageBean msg, boolean isFrom) {
        msgStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onClickFialMessageStatus(msg);
                }
            }
        });
        msgStatus.setVisibility(View.VISIBLE);
        if (1 == chatType) {
            if (msg.isSend == 1) {
                msgStatus.setVisibility(View.GONE);
            } else if (msg.sendFailCode != 0) {
                msgStatus.setStatus(4);
                msgStatus.setVisibility(View.VISIBLE);
            } else {
                msgStatus.setStatus(0);
                msgStatus.setVisibility(View.VISIBLE);
            }
        } else {
            if (msg.sendFailCode != 0) {
                msgStatus.setStatus(4);
            } else if (msg.isRead == 1) {
                msgStatus.setStatus(3);
            } else if (msg.isSend == 1) {
                msgStatus.setStatus(1);
            } else {
                msgStatus.setStatus(0);
            }
        }
    }

    /**
     * 是否显示时间
     * 
     * @param i
     */
    public boolean showTime(int i) {
        // The first row always shows a time header. Later rows show one only when the gap to the
        // previous sendTime is at least the interval. Example: 1,200,000 after 1,000,000 gives
        // 200,000 < 300,000, so no header; 1,000,000 after 600,000 gives 400,000, so a header.
        if (i == 0) return true;

        ChatMessageBean preMsg = getItem(i - 1);
        ChatMessageBean msg = getItem(i);
        if (preMsg == null || msg == null) {
            return false;
        } else {
            final long interval = 5 * 60 * 1000; // 5分钟
            return Math.abs(msg.sendTime - preMsg.sendTime) < interval ? false : true;
        }
    }

    /**
     * 设置用户头像
     * 
     * @param holder
     * @param v
     * @param vg
     * @param i
     * @param isFrom
     */
    private void setHeadImg(final Holder holder, final View v, ViewGroup vg, int i,
            final boolean isFrom) {
        
        // Incoming avatars come from user in one-to-one chats and from getMember(msg.from) in
        // group chats, where the sender name is also shown. Own avatars come from personalInfo.
        // The fallback drawable is the default head when the relevant appId is "3" and the company
        // drawable otherwise. The opposite head view is cleared so a recycled row shows no
        // leftover avatar.
        String thumbHeadUrl = null;
        final ChatUserBean sender;
        final ChatMessageBean msg = getItem(i);
        if (chatType == 0) {
            holder.fromUserName.setVisibility(View.GONE);
            sender = user;
            if (isFrom && user != null && !StringUtils2.isEmpty(user.thumbHeadUrl)) {
                thumbHeadUrl = user.thumbHeadUrl;
            }
        } else if (groupUsers != null) {// 团队
            if (isFrom) {
                holder.fromUserName.setVisibility(View.VISIBLE);
                ChatUserBean member = getMember(msg.from);
                sender = member;
                // An unknown member shows a placeholder name, keeps a null sender and has no URL,
                // so its avatar uses the fallback drawable.
                if (member == null) {
                    holder.fromUserName.setText(R.string.commu_unknow);
                } else {
                    String chatName = StringUtils2.isEmpty(member.chatName) ? member.nickName : member.chatName;
                    holder.fromUserName.setText(chatName);
                    thumbHeadUrl = member.thumbHeadUrl;
                }
            } else {
                sender = null;
                holder.fromUserName.setVisibility(View.GONE);
            }
       } else {
            // A chat type other than 0 with no member cache sets no sender; a URL can still come
            // from personalInfo for own messages.
            sender = null;
        }
        if (!isFrom) {// 自己的头像
            if (personalInfo != null && !StringUtils2.isEmpty(personalInfo.getHeadThumbUrl())) {
                thumbHeadUrl = personalInfo.getHeadThumbUrl();
            }
        }
        
        int head;
        if (isFrom) {
            head = (sender != null && "3".equals(sender.appId)) ? R.drawable.commu_default_head
                    : R.drawable.commu_company;
        } else {
            head = "3".equals(appId) ? R.drawable.commu_default_head
                    : R.drawable.commu_company;
        }
        
        // Without a URL the fallback drawable is set directly. Otherwise the URL is loaded into
        // the heads cache with 60, the fallback drawable and the preset bitmap as arguments.
        if (StringUtils2.isEmpty(thumbHeadUrl)) {
            listAq.id(isFrom ? holder.userFromHead : holder.userSendHead).image(head);
        } else {
            listAq.id(isFrom ? holder.userFromHead : holder.userSendHead)
                .loadImage(thumbHeadUrl, 60, head, preset, CacheType.Cache.heads);
        }
        
        if (isFrom) {
            holder.userFromHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on an incoming head do nothing when the sender could not be resolved.
                    if (onMsgViewClickListener != null && sender != null) {
                        onMsgViewClickListener.onClickHeadView(msg, holder.userFromHead, sender.userId);
                    }
                }
            });
            listAq.id(holder.userSendHead).clear();
        } else {
            holder.userSendHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMsgViewClickListener != null) {
                        onMsgViewClickListener.onClickHeadView(msg, holder.userSendHead, personalInfo.getUserId());
                    }
                }
            });
            listAq.id(holder.userFromHead).clear();
        }

        if (!StringUtils2.isEmpty(thumbHeadUrl)) {
            cacheUrl.add(thumbHeadUrl);
        }
    }

    /**
     * The scroll offsets are read before the notify, and they are applied again only when onPause
     * found the newest message off screen.
     */
    public synchronized void onResume() {
        active = true;
        int x = listView.getScrollX();
        int y = listView.getScrollY();
        notifyDataSetChanged();
        if (recover) {
            listView.scrollTo(x, y);
        }
    }

    /**
     * Sets recover by comparing the last visible position with the last message index, then pauses
     * refreshes.
     */
    public synchronized void onPause() {
        // 如果用户手动滚动， 就不需要自动滚动了
        recover = listView.getLastVisiblePosition() != messages.size() - 1;
        active = false;
    }

    /**
     * Afterwards the placeholder bitmaps are recycled and the list, member cache and file loader
     * are emptied or nulled, so the adapter must not bind rows again.
     */
    public void onDestroy() {
        // destroy cache
        for (String url : cacheUrl) {
            // 0.25.9 has no per-url eviction from the memory cache; this only asks whether it is cached.
            BitmapAjaxCallback.isMemoryCached(url);
        }
        cacheUrl.clear();

        // recycle img
        if (preset != null) {
            preset.recycle();
        }
        if (imgMsgPreset != null) {
            imgMsgPreset.recycle();
        }

        // 二次安全防护
        if (listAq != null) {
            listAq.clear();
        }
        if (fileLoadQuery != null) {
            fileLoadQuery = null;
        }
        if (messages != null) {
            messages.clear();
        }
        if (groupUsers != null) {
            groupUsers.clear();
        }
        
        System.gc();
    }

    /**
     * Applied to each message view on its next getView; rows already on screen keep the old title
     * until they are rebound.
     */
    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * Receives clicks on image and share content and on avatars. onClickHeadView gets the sender's
     * id for incoming rows and the logged-in user's id for own rows.
     */
    public interface OnMsgViewClickListener {
        void onClickMsgView(ChatMessageBean msg, MessageView<?, ?> v, Object data);
        void onClickHeadView(ChatMessageBean msg, View v, long userId);
    }
    OnMsgViewClickListener onMsgViewClickListener;
    public void setOnMsgViewClickListener(OnMsgViewClickListener onMsgViewClickListener) {
        this.onMsgViewClickListener = onMsgViewClickListener;
    }
    
    /**
     * Receives delete requests from message views, the start of voice playback (reported as read),
     * and taps on a message's status view.
     */
    public interface OnItemViewClickListener {
        void onDeleteMessageView(ChatMessageBean msg, MessageView<?, ?> v);
        void onVoiceMsgRead(ChatMessageBean msg);
        void onClickFialMessageStatus(ChatMessageBean msg);
    }
    OnItemViewClickListener onItemViewClickListener;
    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }
    
    public void setOnCustomKeyClickListener(LinkSpans.LinkAction onCustomKeyClickListener) {
        this.onCustomKeyClickListener = onCustomKeyClickListener;
    }
}
