/*
 * Feeds absent, empty and truncated replies to each MoreDao parser and requires null or false
 * rather than an exception. The body is used as the assertion message, so a failure names the
 * input that caused it.
 */
package com.solberia.school.dao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** 服务器没有回答或回答残缺时，DAO 的解析不抛异常，给出界面据以提示失败的 null / false */
public class DaoParseTest {

	@Test
	public void missingOrBrokenAnswersGiveNullOrFalse() {
		MoreDao dao = new MoreDao();
		// 没有回答（Connection.getJson 得到 null）、空回答、截断的 JSON
		for (String body : new String[] { null, "", "{\"status\":\"0\",\"result\":[{\"id\":" }) {
			assertNull(body, dao.parseArray(body));
			assertNull(body, dao.parseCityAll(body));
			assertFalse(body, dao.parseStatus(body));
			assertNull(body, dao.parseStaff(body));
		}
	}
}
