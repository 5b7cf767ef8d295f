/*
 * Builds URLs for the city list, the schools in a city and the account actions (register, login,
 * exit, user info, profile update, password recovery), and parses the city, school and user
 * replies. Account parameters pass through encode before formatting, while cityId and the userId
 * of getUserInfo go in as given. List replies are unwrapped through BaseDao.parseArray; the user
 * reply is decoded whole as a Staff.
 */
package com.solberia.school.dao;

import com.solberia.school.entity.City;
import com.solberia.school.entity.School;
import com.solberia.school.entity.Staff;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;
import com.solberia.school.util.Config;

public class MoreDao extends BaseDao {

  private final static String HOST = Config.SCHOOL_URL + "/Iphone/";

  public MoreDao() {
    super();
  }

  /**
   * 获取城市列表，无id.
   * 
   * @return urlString
   */
  public String getCityAll() {
    // There are no parameters, so formatting only adds HOST in front of the endpoint.
    String url = String.format("%sgetCityAll.jsp", HOST);
    return url;
  }

  /**
   * 解析城市列表
   * 
   * @param json 传入的json字符串
   * @return 返回包括城市信息的List集合
   */
  public List<City> parseCityAll(String json) {
    try {
      String res = parseArray(json);
      if (res != null && res.length() > 0) {
        if (gson != null) {
          Type listType = new TypeToken<List<City>>() {
          }.getType();
          return gson.fromJson(res, listType);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /***
   * 查看学校城市列表。 根据城市，获取城市下的学校列表
   * 
   * @param cityId 城市id
   * @return 获取学校信息的url字符串
   */
  public String getSchoolCity(String cityId) {
    String url = String.format("%sgetSchoolCity.jsp?cityId=%s", HOST, cityId);
    return url;
  }

  /**
   * 解析城市下的学校列表
   * 
   * @param json 传入的json字符串
   * @return 返回包括学校信息的List集合
   */
  public List<School> parseSchoolCity(String json) {
    try {
      String res = parseArray(json);
      if (res != null && res.length() > 0) {
        if (gson != null) {
          Type listType = new TypeToken<List<School>>() {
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
   * 该接口用来实现注册的功能
   * 
   * @param userName 用户名
   * @param password 用户密码
   * @param nickName 用户昵称
   * @param imei 用户imei串号
   * @param email 邮箱
   * @param schoolId 学校id
   * @return String 返回包括注册信息的url字符串
   */
  public String register(String userName, String password, String nickName, String imei,
      String email, String schoolId) {
    // Each value is URL-encoded first, so for example the nickname "a b&c" arrives as a+b%26c and
    // cannot split into extra parameters.
    String url = String
        .format(
            "%sregistration.jsp?username=%s&password=%s&nickName=%s&IMEI=%s&email=%s&schoolId=%s",
            HOST, encode(userName), encode(password), encode(nickName), encode(imei), encode(email), encode(schoolId));
    return url;
  }

  /**
   * 该接口用来实现登录功能
   * 
   * @param userName 用户名
   * @param password 密码
   * @return urlString
   */
  public String login(String userName, String password) {
    String url = String.format("%slogin.jsp?username=%s&password=%s", HOST, encode(userName), encode(password));
    return url;
  }

  /**
   * 退出登录
   * 
   * @param userName 用户名
   * @param password 密码
   * @return urlString
   */
  public String exit(String userName, String password) {
    String url = String.format("%sexit.jsp?username=%s&password=%s", HOST, encode(userName), encode(password));
    return url;
  }

  /**
   * 根据userId获取用户信息
   * 
   * @param userId 用户id
   * @return urlString
   */
  public String getUserInfo(String userId) {
    // userId is inserted without encode here, while updateUsers encodes the same parameter.
    String url = String.format("%sgetUserInfo.jsp?userId=%s", HOST, userId);
    return url;
  }

  /**
   * 该接口用来修改用户信息
   * 
   * @param userId 用户id
   * @param nickName 用户昵称
   * @param age 年龄
   * @param sex 性别
   * @param phone 手机号
   * @param address 家庭住址
   * @param schoolClass 班级
   * @param specialty 特长
   * @param hobby 兴趣爱好
   * @param constellation 星座
   * @param schoolId 学校id
   * @param email 邮箱
   * @return urlString
   */
  public String updateUsers(String userId, String nickName, String age, String sex, String phone,
      String address, String schoolClass, String specialty, String hobby, String constellation,
      String schoolId, String email) {
    // Twelve placeholders after HOST are matched by position, so reordering the arguments sends
    // values under the wrong parameter names without any error.
    String url = String
        .format(
            "%supdateUsers.jsp?userId=%s&nickName=%s&age=%s&sex=%s&phone=%s&address=%s&schoolClass=%s&specialty=%s&hobby=%s&constellation=%s&schoolId=%s&email=%s",
            HOST, encode(userId), encode(nickName), encode(age), encode(sex), encode(phone), encode(address),
            encode(schoolClass), encode(specialty), encode(hobby), encode(constellation), encode(schoolId), encode(email));
    return url;
  }

  /**
   * 该接口用于忘记密码时找回密码
   * 
   * @param userName 用户名
   * @return urlString
   */
  public String getQueryPwd(String userName) {
    String url = String.format("%sgetQueryPwd.jsp?username=%s", HOST, encode(userName));
    return url;
  }

  /**
   * 查询参数的值按 UTF-8 编码，空格、&、= 等字符原样送到服务器
   * 
   * @param value 参数值
   * @return 编码后的值；null 仍为 null
   */
  private static String encode(String value) {
    try {
      // A null value stays null, and String.format then writes the text "null" into the URL for
      // that parameter.
      return value == null ? null : URLEncoder.encode(value, Config.CHARSETNAME);
    } catch (UnsupportedEncodingException e) {
      // This arises only if the charset name from Config is not supported; the raw value is then
      // used unencoded.
      return value;
    }
  }

  /**
   * 解析用户信息
   * 
   * @param json 传入的json字符串
   * @return 返回包括用户信息的Staff对象
   */
  public Staff parseStaff(String json) {
    try {
      // The reply is mapped onto Staff directly, with no envelope unwrapping; null, empty or
      // malformed input returns null.
      if (json != null && json.length() > 0) {
        if (gson != null) {
          return gson.fromJson(json, Staff.class);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

}
