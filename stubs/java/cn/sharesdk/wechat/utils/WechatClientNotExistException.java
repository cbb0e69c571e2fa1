/* Stand-in for ShareSDK's WechatClientNotExistException (not rebuilt): WeChat is not installed. */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
}
