/* Stand-in for the WeChat SDK's WXMediaMessage as ShareSDK hands it on (not rebuilt). */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
}
