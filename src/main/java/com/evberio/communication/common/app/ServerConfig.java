/*
 * Server endpoints are mutable static fields, so they can be reassigned at runtime; 5222 is the
 * standard XMPP client port.
 */
package com.evberio.communication.common.app;

/**
 * 服务器设置
 */
public final class ServerConfig {

    public static String host   = "xmpp.example";
    public static int    port   = 5222;

    // 上传聊天图片的URL
    public static String uploadPhotoUrl  = "http://api.example/zhaopin/usercenter/upload-message-photo.jspx";
    // 上传聊天文件的URL
    public static String uploadFileUrl   = "http://api.example/zhaopin/usercenter/upload-message-file.jspx";
}
