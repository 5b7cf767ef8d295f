/*
 * SAX callbacks that gather element text into one shared buffer and copy the trimmed text of
 * version, title and description into a new Update made at startDocument. The buffer is cleared at
 * every element start and end, so whitespace or text from a parent or sibling never joins a leaf's
 * value. getUpdate returns null until parsing has begun, and only reflects the whole document
 * after parsing ends.
 */
package com.solberia.school.update;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析版本信息的xml，例如
 * <pre>
 * &lt;update&gt;
 * 	&lt;version&gt;2&lt;/version&gt;
 * 	&lt;title&gt;新版本&lt;/title&gt;
 * 	&lt;description&gt;更新内容&lt;/description&gt;
 * &lt;/update&gt;
 * </pre>
 * 元素 version、title、description 的文字分别填入Update，其他元素不管。
 */
public class UpdateHandler extends DefaultHandler {

	private Update update;
	private StringBuilder text;

	@Override
	public void startDocument() throws SAXException {
		update = new Update();
		text = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Parsers that are not namespace-aware may pass an empty localName, so the qualified name
		// is used instead.
		String name = (localName != null && localName.length() > 0) ? localName : qName;
		String value = text.toString().trim();
		if ("version".equals(name)) {
			try {
				update.setVersion(Integer.parseInt(value));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else if ("title".equals(name)) {
			update.setTitle(value);
		} else if ("description".equals(name)) {
			update.setDescription(value);
		}
		// Clearing here as well keeps the text after a closing tag, before the next element
		// starts, out of the following value.
		text.setLength(0);
	}

	/**
	 * 解析完成后的版本信息；没有对应元素的字段保持默认值（版本号-1，标题和内容为""）
	 */
	public Update getUpdate() {
		return update;
	}
}
