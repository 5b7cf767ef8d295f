/*
 * Builds the new-student enrollment URL for a school and decodes its reply whole into a
 * NewRegister, returning null on empty or malformed input.
 */
package com.solberia.school.dao;

import com.solberia.school.entity.NewRegister;
import com.solberia.school.util.Config;

public class NewRegisterDao extends BaseDao {

  private final static String HOST = Config.SCHOOL_URL + "/Iphone/";

  public NewRegisterDao() {
    super();
  }

  /**
   * 获取新生报名名字
   * 
   * @return urlString
   */
  public String getNewStudent(String schoolId) {
    String url = String.format("%sgetNewStudent.jsp?schoolId=%s", HOST, schoolId);
    return url;
  }

  /**
   * 解析新生报名名字
   * 
   * @param json 传入的json字符串
   * @return 返回包括新生报名的NewRegister对象
   */
  public NewRegister parseNewRegister(String json) {
    try {
      // No envelope unwrapping here: the raw reply must already have the NewRegister shape.
      if (json != null && json.length() > 0) {
        if (gson != null) {
          return gson.fromJson(json, NewRegister.class);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

}
