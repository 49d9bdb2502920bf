/*
 * Carries one video entry's id, name, category, url and type, each filled by a setter; of these,
 * only the name and the url can be read back through getters.
 */
package com.calsaTo;

/**
 * One entry of the app server's video list, as MyServices reads it.
 */
public class ContentDTO {

	String content_id;
	String content_name;
	String content_category;
	/**
	 * Besides content_name, url is the only field with a getter.
	 */
	String url;
	String type;

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getContent_name() {
		return content_name;
	}

	public void setContent_name(String content_name) {
		this.content_name = content_name;
	}

	public void setContent_category(String content_category) {
		this.content_category = content_category;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setType(String type) {
		this.type = type;
	}
}
