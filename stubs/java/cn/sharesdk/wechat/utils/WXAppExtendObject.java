/* Stand-in for the WeChat SDK's WXAppExtendObject as ShareSDK hands it on (not rebuilt). */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
