/*
 * Builds the URL for the vendor list and parses the reply. The result array is unwrapped through
 * BaseDao.parseArray and decoded into Shop objects, with null returned on empty or malformed
 * input.
 */
package com.solberia.school.dao;

import com.solberia.school.entity.Shop;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import com.solberia.school.util.Config;

public class ShopDao extends BaseDao {

  private final static String HOST = Config.SCHOOL_URL + "/Iphone/";

  public ShopDao() {
    super();
  }

  /**
   * 获取厂家列表
   * 
   * @return 获取厂家列表信息的url字符串
   */
  public String getShopsList() {
    // This list takes no parameters, so formatting only puts HOST in front of the endpoint.
    String url = String.format("%sgetShopsList.jsp", HOST);
    return url;
  }

  /**
   * 解析厂家列表
   * 
   * @param json 传入的json字符串
   * @return 返回包括厂家信息的List集合
   */
  public List<Shop> parseShops(String json) {
    try {
      // parseArray returns null on a missing result, which skips decoding and leads to the null
      // return below.
      String res = parseArray(json);
      if (res != null && res.length() > 0) {
        if (gson != null) {
          Type listType = new TypeToken<List<Shop>>() {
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
