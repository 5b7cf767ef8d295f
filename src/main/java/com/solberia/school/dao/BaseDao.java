/*
 * Shared base for the server DAOs. It owns a Gson with a Date adapter and unwraps the server's
 * response envelope. parseArray and parseObject deserialize that envelope and return its result
 * part as text via toString; subclasses then feed the text back into Gson with a concrete type.
 * parseStatus reads the status field. Every failure path returns null or false instead of
 * throwing.
 */
package com.solberia.school.dao;

import com.solberia.school.entity.JsonArrayResult;
import com.solberia.school.entity.JsonObjectResult;
import com.solberia.utils.DateDeserializerUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class BaseDao {

  /**
   * Static, and reassigned by every constructor, so all DAO instances share whichever Gson was
   * built last; it is null until the first DAO is constructed.
   */
  public static Gson gson = null;

  public BaseDao() {
    gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializerUtil()).create();
  }

  public String parseArray(String json) {
    String res = null;
    try {
      if (gson == null || json == null || json.length() <= 0) {
        return res;
      }
      JsonArrayResult param = gson.fromJson(json, JsonArrayResult.class);
      if (param != null && param.getResult() != null) {
        return param.getResult().toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return res;
  }

  public String parseObject(String json) {
    String res = null;
    try {
      if (gson == null || json == null || json.length() <= 0) {
        return res;
      }
      JsonObjectResult param = gson.fromJson(json, JsonObjectResult.class);
      if (param != null && param.getResult() != null) {
        return param.getResult().toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return res;
  }

  public Boolean parseStatus(String json) {
    try {
      if (gson == null || json == null || json.length() <= 0) {
        return false;
      }
      JsonObjectResult param = gson.fromJson(json, JsonObjectResult.class);
      if (param != null && param.getStatus() != null) {
        // Only the string "0" counts as success; a missing status, malformed JSON or any other
        // value gives false.
        if ("0".equals(param.getStatus())) {
          return true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
