/*
 * Builds URLs for recruitment categories and for the entries of one category, and parses the
 * category reply. That reply is unwrapped through BaseDao.parseArray and decoded into Recruitment
 * objects. The category id from those objects is the recTypeId that getRecruitment puts into its
 * URL.
 */
package com.solberia.school.dao;

import com.solberia.school.entity.Recruitment;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import com.solberia.school.util.Config;

public class RecruitmentDao extends BaseDao {

  private final static String HOST = Config.SCHOOL_URL + "/Iphone/";

  public RecruitmentDao() {
    super();
  }

  /**
   * 该接口用来获取招聘信息分类
   * 
   * @param schoolId 学校id
   * @return urlString
   */
  public String getRecruitmentType(String schoolId) {
    String url = String.format("%sgetRecruitmentType.jsp?schoolId=%s", HOST, schoolId);
    return url;
  }

  /**
   * 解析招聘信息分类
   * 
   * @param json 传入的json字符串
   * @return 返回包括招聘信息分类的List集合
   */
  public List<Recruitment> parseRecruitment(String json) {
    try {
      // Null, empty or malformed input, or an envelope with no result, returns null.
      String res = parseArray(json);
      if (res != null && res.length() > 0) {
        if (gson != null) {
          Type listType = new TypeToken<List<Recruitment>>() {
          }.getType();
          return gson.fromJson(res, listType);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 该接口用来获取招聘信息的标题和内容
   * 
   * @param recTypeId 招聘信息id
   * @return 获取招聘信息的标题和内容的url字符串
   */
  public String getRecruitment(String recTypeId) {
    // recTypeId goes into the query without URL encoding.
    String url = String.format("%sgetRecruitment.jsp?recTypeId=%s", HOST, recTypeId);
    return url;
  }

}
