/*
 * Builds URLs for one notice by id, a school's notice categories and the notice list of one
 * category. It parses the single notice and the category list. The single notice is decoded whole
 * as a NoticEntity; the category reply is unwrapped through BaseDao.parseArray and decoded as a
 * NoticEntity list. Each parser returns null on empty or bad input.
 */
package com.solberia.school.dao;

import com.solberia.school.entity.NoticEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import com.solberia.school.util.Config;

public class NoticesDao extends BaseDao {

  private final static String HOST = Config.SCHOOL_URL + "/Iphone/";

  public NoticesDao() {
    super();
  }

  /**
   * 根据公告的id查询校园公告。
   * 
   * @param noticeId 公告id
   * @return 获取校园公告的url字符串
   */
  public String getSchoolNoticeById(String noticeId) {
    // noticeId is inserted as given, with no URL encoding.
    String url = String.format("%sgetSchoolNoticeById.jsp?noticeId=%s", HOST, noticeId);
    return url;
  }

  /**
   * 解析校园公告
   * 
   * @param json 传入的json字符串
   * @return 返回包括校园公告的NoticEntity对象
   */
  public NoticEntity parseSchoolNoticeById(String json) {
    try {
      // Decoded directly as one NoticEntity rather than through the result envelope.
      if (json != null && json.length() > 0) {
        if (gson != null) {
          return gson.fromJson(json, NoticEntity.class);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 该接口用来获取校园去的分类名字
   * 
   * @param schoolId 学校id
   * @return urlString
   */
  public String getNoticeType(String schoolId) {
    String url = String.format("%sgetNoticeType.jsp?schoolId=%s", HOST, schoolId);
    return url;
  }

  /**
   * 解析校园区的分类名字
   * 
   * @param json 传入的json字符串
   * @return 返回包括校园区的分类信息的List集合
   */
  public List<NoticEntity> parseNotice(String json) {
    try {
      // The categories reuse NoticEntity as their element type, the same type used for single
      // notices.
      String res = parseArray(json);
      if (res != null && res.length() > 0) {
        if (gson != null) {
          Type listType = new TypeToken<List<NoticEntity>>() {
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
   * 该接口用来获取校园区分类的标题和微创时间
   * 
   * @param noticeType 校园去的id
   * @return 获取校园区的标题和微创时间的url字符串
   */
  public String getNotice(String noticeType) {
    // The method name differs from the endpoint it calls, getNoticeList.jsp; the category value is
    // passed as noticeType.
    String url = String.format("%sgetNoticeList.jsp?noticeType=%s", HOST, noticeType);
    return url;
  }

}
