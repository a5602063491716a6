// Replacement for xUtils 2 (not served by any registry): the body parameters of a request.
// Text values are sent form-encoded; a File makes the body multipart; a List is sent as a JSON array.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

public class RequestParams {
	private final Map<String, String> texts = new LinkedHashMap<String, String>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	public void addBodyParameter(String name, String value) {
		texts.put(name, value == null ? "" : value);
	}

	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}

	public void addBodyParameter(String name, List<?> value) {
		texts.put(name, JSON.toJSONString(value));
	}

	public Map<String, String> getTexts() {
		return texts;
	}

	public Map<String, File> getFiles() {
		return files;
	}
}
