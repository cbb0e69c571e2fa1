/*
 * Names the kinds of network connection: wifi, CMNET, CMWAP, or no network.
 */
package com.evberio.common.utils;

/**
 * 网络连接类型
 */
public final class NetWorkUtil {
  public enum netType {
    wifi, CMNET, CMWAP, noneNet
  }
}
