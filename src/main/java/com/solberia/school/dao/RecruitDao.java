/*
 * Builds the campus-recruitment URL for a school and parses the reply. The result array is
 * unwrapped through BaseDao.parseArray and decoded into Recuit objects, with null returned on
 * empty or malformed input.
 */
package com.solberia.school.dao;

import com.solberia.school.entity.Recuit;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import com.solberia.school.util.Config;

public class RecruitDao extends BaseDao {

  private final static String HOST = Config.SCHOOL_URL + "/Iphone/";

  public RecruitDao() {
    super();
  }

  /**
   * 该接口用来查询某个学校下面的招聘信息
   * 
   * @param schoolId 学校id
   * @return urlString
   */
  public String getRecruitCampus(String schoolId) {
    String url = String.format("%sgetRecruitCampus.jsp?schoolId=%s", HOST, schoolId);
    return url;
  }

  /**
   * 解析招聘信息
   * 
   * @param json 传入的json字符串
   * @return 返回包括招聘信息的loist集合
   */
  public List<Recuit> parseRecruitCampus(String json) {
    try {
      // Any exception from unwrapping or decoding is caught below, so callers only ever see a list
      // or null.
      String res = parseArray(json);
      if (res != null && res.length() > 0) {
        if (gson != null) {
          Type listType = new TypeToken<List<Recuit>>() {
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
