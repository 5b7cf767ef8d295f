/*
 * Builds request URLs for admissions information and parses the category-list reply. The URL
 * methods only format strings under HOST; the caller fetches the URL and passes the raw JSON to
 * parseRecruitStudents. That method unwraps the result array through BaseDao.parseArray and
 * converts it into Enrollment objects.
 */
package com.solberia.school.dao;

import com.solberia.school.entity.Enrollment;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import com.solberia.school.util.Config;

public class EnrollmentDao extends BaseDao {

  private final static String HOST = Config.SCHOOL_URL + "/Iphone/";

  public EnrollmentDao() {
    super();
  }

  /**
   * 该接口用来获取招生资讯分类名称
   * 
   * @param schoolId 学校id
   * @return 获取招生资讯分类名称的url字符串
   */
  public String getRecruitStudentsType(String schoolId) {
    String url = String.format("%sgetRecruitStudentsType.jsp?schoolId=%s", HOST, schoolId);
    return url;
  }

  /**
   * 解析招生资讯分类名称
   * 
   * @param json 传入的json字符串
   * @return 返回包括招生资讯分类名称的List集合
   */
  public List<Enrollment> parseRecruitStudents(String json) {
    try {
      // Null, empty or unparseable input, or an envelope without a result, gives null rather than
      // an empty list.
      String res = parseArray(json);
      if (res != null && res.length() > 0) {
        if (gson != null) {
          // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
          // Enrollment objects instead of generic maps.
          Type listType = new TypeToken<List<Enrollment>>() {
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
   * 该接口用来获取招生资讯的标题和内容
   * 
   * @param recStuId 招生资讯id
   * @return 获取招生资讯标题和内容的url字符串
   */
  public String getRecruitStudents(String recStuId) {
    String url = String.format("%sgetRecruitStudents.jsp?recStuId=%s", HOST, recStuId);
    return url;
  }

}
