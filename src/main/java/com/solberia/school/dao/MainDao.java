/*
 * Builds URLs for a school's images, notices, introduction and leaders, and parses each reply.
 * List replies pass through BaseDao.parseArray to strip the envelope and are then decoded with a
 * TypeToken for the element type. The introduction reply is decoded whole as one School. All
 * parsers return null on empty or bad input.
 */
package com.solberia.school.dao;

import com.solberia.school.entity.Leader;
import com.solberia.school.entity.NoticEntity;
import com.solberia.school.entity.School;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import com.solberia.school.util.Config;

public class MainDao extends BaseDao {

  /**
   * Every URL is this prefix plus the endpoint, e.g. schoolId 12 gives HOST +
   * getSchoolImage.jsp?schoolId=12.
   */
  private final static String HOST = Config.SCHOOL_URL + "/Iphone/";

  public MainDao() {
    super();
  }

  /**
   * 该接口用来获取学校图片
   * 
   * @param schoolId 学校id
   * @return 获取学校图片的url字符串
   */
  public String getSchoolImage(String schoolId) {
    // schoolId is inserted without URL encoding, so it has to be a plain id with no reserved
    // characters.
    String url = String.format("%sgetSchoolImage.jsp?schoolId=%s", HOST, schoolId);
    return url;
  }

  /**
   * 解析学校图片
   * 
   * @param json 传入的json字符串
   * @return 返回包括学校图片的List集合
   */
  public ArrayList<School> parseSchool(String json) {
    try {
      String res = parseArray(json);
      if (res != null && res.length() > 0) {
        if (gson != null) {
          // ArrayList here matches the declared return type; the other list parsers in these DAOs
          // use List.
          Type listType = new TypeToken<ArrayList<School>>() {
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
   * 查询任意学校的校园公告，根据学校的id，通过id来查。（公告标题，发布时间）
   * 
   * @param schoolId 学校id
   * @return 获取公告标题和发布时间的url字符串
   */
  public String getSchoolNotice(String schoolId) {
    String url = String.format("%sgetSchoolNotice.jsp?schoolId=%s", HOST, schoolId);
    return url;
  }

  /**
   * 解析公告的标题和时间
   * 
   * @param json 传入的json字符串
   * @return 返回包括公告标题和发布时间的List集合
   */
  public List<NoticEntity> parseSchoolNotice(String json) {
    try {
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
   * 查询任意学校的学校简介，根据学校的id，通过id来查。
   * 
   * @param schoolId 学校id
   * @return 获取学校简介的url字符串
   */
  public String getSchoolInfo(String schoolId) {
    String url = String.format("%sgetSchoolInfo.jsp?schoolId=%s", HOST, schoolId);
    return url;
  }

  /**
   * 解析学校简介
   * 
   * @param json 传入的json字符串
   * @return 返回包括学校简介的School对象
   */
  public School parseSchoolInfo(String json) {
    try {
      // The image list and the introduction both decode to School, but this reply is read whole as
      // a single object, not through the result envelope.
      if (json != null && json.length() > 0) {
        if (gson != null) {
          return gson.fromJson(json, School.class);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /***
   * 查看学校领导。根据选择的学校，获取该学校的领导信息。
   * 
   * @param schoolId 学校id
   * @return 获取领导信息的url字符串
   */
  public String getSchoolLeader(String schoolId) {
    // The method is named for school leaders, but it calls getLeader.jsp.
    String url = String.format("%sgetLeader.jsp?schoolId=%s", HOST, schoolId);
    return url;
  }

  /**
   * 解析领导信息
   * 
   * @param json 传入的json字符串
   * @return 返回包括领导信息的List集合
   */
  public List<Leader> parseLeader(String json) {
    try {
      // The same envelope unwrapping as parseSchool, decoded into Leader elements.
      String res = parseArray(json);
      if (res != null && res.length() > 0) {
        if (gson != null) {
          Type listType = new TypeToken<List<Leader>>() {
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
