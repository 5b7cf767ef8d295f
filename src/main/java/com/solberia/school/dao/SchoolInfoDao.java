/*
 * Builds URLs for a school's showcase images and for the head's message titles. Both replies go
 * through the one parser, parseSchoolInfo. It unwraps the result array through BaseDao.parseArray
 * and decodes it into SchoolInfo objects, so both endpoints must return that same element shape.
 */
package com.solberia.school.dao;

import com.solberia.school.entity.SchoolInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import com.solberia.school.util.Config;

public class SchoolInfoDao extends BaseDao {

  private final static String HOST = Config.SCHOOL_URL + "/Iphone/";

  public SchoolInfoDao() {
    super();
  }

  /**
   * 该接口用来获取学校风采图片
   * 
   * @param schoolId 学校id
   * @return 获取学校风采图片的url字符串
   */
  public String getInformation(String schoolId) {
    String url = String.format("%sgetInformation.jsp?schoolId=%s", HOST, schoolId);
    return url;
  }

  /**
   * 获取学校掌门寄语的标题
   * 
   * @param schoolId 学校id
   * @return 获取学校掌门寄语标题的url字符串
   */
  public String getSchoolHead(String schoolId) {
    String url = String.format("%sgetSchoolHead.jsp?schoolId=%s", HOST, schoolId);
    return url;
  }

  /**
   * 解析学校风采和掌门寄语的标题
   * 
   * @param json 传入的json字符串
   * @return 返回学校风采和掌门寄语的List集合
   */
  public List<SchoolInfo> parseSchoolInfo(String json) {
    try {
      // Null, empty or malformed input, or an envelope without a result, returns null.
      String res = parseArray(json);
      if (res != null && res.length() > 0) {
        if (gson != null) {
          Type listType = new TypeToken<List<SchoolInfo>>() {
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
