/*
 * Holds one template string, exposed read-only through getTemplate.
 */
package com.evberio.employ.entity.net;

/**
 * 职位的消息模板
 */
public class JobTemp {
	private String template;

	public String getTemplate() {
		return template;
	}
}
