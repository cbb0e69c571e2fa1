/*
 * Holds sender profile fields, filled through plain setters in any order, and turns them into an
 * XML extension element for Smack packets when toXML() is called. toXML reads the fields at that
 * moment. It writes the optional strings and the user id only when they are present, while the
 * four int fields always appear and default to 0.
 */
package com.evberio.xmpp.packet;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Sender details written as <from xmlns="evberio.com:xmpp:from">. This class has no parsing, only
 * serialization.
 */
public final class FromExtension implements PacketExtension {
	
	/**
	 * Written only when greater than zero, so the default 0 and any negative id leave out the
	 * userId element.
	 */
	private long userId;
	
	private String nickname;
	
	private String realname;
	
	private String headUrl;
	
	private String appId;
	
	/**
	 * age, gender, official and authenticated are always serialized, so an unset field goes out as
	 * a 0 value such as <age>0</age>.
	 */
	private int age;
	
	private int gender;
	
	private int official;
	
	private int authenticated;
	
	@Override
	public String getElementName() {
		return "from";
	}

	@Override
	public String getNamespace() {
		return "evberio.com:xmpp:from";
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getRealname() {
		return realname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getOfficial() {
		return official;
	}

	public void setOfficial(int official) {
		this.official = official;
	}

	public int getAuthenticated() {
		return authenticated;
	}

	public void setAuthenticated(int authenticated) {
		this.authenticated = authenticated;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	@Override
	public String toXML() {
		StringBuilder buf = new StringBuilder();
        buf.append("<from xmlns=\"evberio.com:xmpp:from\">");
        if (userId > 0) {
            buf.append("<userId>").append(userId).append("</userId>");
        }
        // Each null string is skipped. escapeForXML turns markup characters like < and & into
        // entities, so the text cannot break the surrounding element.
        if (nickname != null) {
            buf.append("<nickname>").append(StringUtils.escapeForXML(nickname)).append("</nickname>");
        }
        if (realname != null) {
            buf.append("<realname>").append(StringUtils.escapeForXML(realname)).append("</realname>");
        }
        if (headUrl != null) {
            buf.append("<headUrl>").append(StringUtils.escapeForXML(headUrl)).append("</headUrl>");
        }
        if (appId != null) {
            buf.append("<appId>").append(StringUtils.escapeForXML(appId)).append("</appId>");
        }
        // The order of child elements is fixed: userId, nickname, realname, headUrl, appId, then
        // the four ints. Example: userId 7, nickname Al and age 30, with the rest unset, gives
        // <userId>7</userId><nickname>Al</nickname><age>30</age><gender>0</gender><official>0</official><authenticated>0</authenticated>
        // inside the from element.
        buf.append("<age>").append(age).append("</age>");
        buf.append("<gender>").append(gender).append("</gender>");
        buf.append("<official>").append(official).append("</official>");
        buf.append("<authenticated>").append(authenticated).append("</authenticated>");
        buf.append("</from>");
        return buf.toString();
	}

}
