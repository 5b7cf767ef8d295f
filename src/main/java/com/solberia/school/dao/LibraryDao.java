/*
 * Builds the library-introduction URL and parses its reply into a Library object.
 */
package com.solberia.school.dao;

import com.solberia.school.entity.Library;
import com.solberia.school.util.Config;

public class LibraryDao extends BaseDao {

  private final static String HOST = Config.SCHOOL_URL + "/Iphone/";

  public LibraryDao() {
    super();
  }

  /**
   * 该接口用来获取图书馆简介
   * 
   * @param schoolId 学校id
   * @return 获取图书馆简介的url字符串
   */
  public String getLibrary(String schoolId) {
    String url = String.format("%sgetLibrary.jsp?schoolId=%s", HOST, schoolId);
    return url;
  }

  /**
   * 解析图书馆简介
   * 
   * @param json 传入的json字符串
   * @return 返回包括图书馆简介的Library对象
   */
  public Library parseLibrary(String json) {
    try {
      // Unlike the list parsers, this maps the whole reply onto Library directly, without
      // unwrapping an envelope; null, empty or malformed input returns null.
      if (json != null && json.length() > 0) {
        if (gson != null) {
          return gson.fromJson(json, Library.class);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
