/*
 * Builds the open-course URL for a school and parses the reply: the envelope's result array is
 * extracted through BaseDao.parseArray and decoded into OpenCourse objects. Any empty or malformed
 * input yields null.
 */
package com.solberia.school.dao;

import com.solberia.school.entity.OpenCourse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import com.solberia.school.util.Config;

public class OpenCourseDao extends BaseDao {

  private final static String HOST = Config.SCHOOL_URL + "/Iphone/";

  public OpenCourseDao() {
    super();
  }

  /**
   * 根据schoolId获取学校公开课信息
   * 
   * @param schoolId 学校id
   * @return urlString
   */
  public String getOpenClass(String schoolId) {
    String url = String.format("%sgetOpenClass.jsp?schoolId=%s", HOST, schoolId);
    return url;
  }

  /**
   * 解析学校公开课信息
   * 
   * @param json 传入的json字符串
   * @return 返回包括公开课信息的List集合
   */
  public List<OpenCourse> parseOpenClass(String json) {
    try {
      // A null or empty string here means the input or the envelope had no usable result, so null
      // is returned rather than an empty list.
      String res = parseArray(json);
      if (res != null && res.length() > 0) {
        if (gson != null) {
          Type listType = new TypeToken<List<OpenCourse>>() {
          }.getType();
          return gson.fromJson(res, listType);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

}
