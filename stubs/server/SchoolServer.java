/*
 * 学校服务器的替身（stand-in for the school's server, which can't be had here）：
 * 在 127.0.0.1 上回答 DAO 拼出的全部 /WisdomSchool/Iphone/*.jsp 接口，数据取自旁边的 seed.json；
 * 图片（/WisdomSchool/images/...）和更新文件（/Apk/wisdomSchool/...）取自 stubs/server/ 下的文件。
 * 文件按工作目录（项目根目录）的相对路径读取。启动：java -cp <类路径> server.SchoolServer 18080
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves HTTP on a loopback address from the seed.json table set, which start parses once before
 * binding. Paths under /WisdomSchool/Iphone/ ending in .jsp are answered by name. A name in ROUTES
 * filters one seed table by one query parameter and returns either a status-wrapped list or the
 * first matching row (an empty object if none). The login, exit, getQueryPwd, registration and
 * updateUsers names read the users array, and the last two change it in memory only. Other paths
 * are read as files under stubs/server, and whatever matches nothing gets a 404. Both start and
 * handle synchronize on the class, so requests are handled one at a time.
 */
public class SchoolServer {

	private static final String DIR = "stubs/server";

	/** 接口名 -> 表名、查询参数、按该参数过滤的字段（null：不过滤）、回答形式（list：列表，object：单个对象） */
	private static final String[][] ROUTES = {
			{ "getSchoolImage", "schoolImages", "schoolId", "schoolId", "list" },
			{ "getSchoolNotice", "notices", "schoolId", "schoolId", "list" },
			{ "getSchoolInfo", "schools", "schoolId", "id", "object" },
			{ "getLeader", "leaders", "schoolId", "schoolId", "list" },
			{ "getNewStudent", "newStudents", "schoolId", "schoolId", "object" },
			{ "getSchoolHead", "heads", "schoolId", "schoolId", "list" },
			{ "getInformation", "news", "schoolId", "schoolId", "list" },
			{ "getNoticeType", "noticeTypes", "schoolId", "schoolId", "list" },
			{ "getNoticeList", "notices", "noticeType", "typeId", "list" },
			{ "getSchoolNoticeById", "notices", "noticeId", "id", "object" },
			{ "getLibrary", "libraries", "schoolId", "schoolId", "object" },
			{ "getRecruitStudentsType", "enrollmentPosts", "schoolId", "schoolId", "list" },
			{ "getRecruitStudents", "enrollments", "recStuId", "postId", "list" },
			{ "getRecruitmentType", "recruitmentTypes", "schoolId", "schoolId", "list" },
			{ "getRecruitment", "recruitments", "recTypeId", "typeId", "list" },
			{ "getRecruitCampus", "recuits", "schoolId", "schoolId", "list" },
			{ "getOpenClass", "openCourses", "schoolId", "schoolId", "list" },
			{ "getShopsList", "shops", null, null, "list" },
			{ "getCityAll", "cities", null, null, "list" },
			{ "getSchoolCity", "schools", "cityId", "cityId", "list" },
			{ "getUserInfo", "users", "userId", "id", "object" } };

	/** 注册、修改资料时查询参数名与用户字段名不同的几个 */
	private static final Map<String, String> USER_FIELDS = new HashMap<String, String>();
	static {
		USER_FIELDS.put("username", "userName");
		USER_FIELDS.put("schoolClass", "school_class");
	}

	private static HttpServer server;
	private static JsonObject seed;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
	}

	/** 在 127.0.0.1:port 上启动；已启动，或端口已被占用（例如另一个类加载器里启动过）时直接返回 */
	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		seed = JsonParser.parseReader(new InputStreamReader(Files.newInputStream(new File(DIR, "seed.json").toPath()), "UTF-8")).getAsJsonObject();
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/", SchoolServer::handle);
		server.start();
	}

	private static synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		String type = "application/json; charset=UTF-8";
		if ("/WisdomSchool".equals(path)) {
			body = new byte[0];
		} else if (path.startsWith("/WisdomSchool/Iphone/") && path.endsWith(".jsp")) {
			JsonElement answer = answer(path.substring(21, path.length() - 4), query(exchange.getRequestURI().getRawQuery()));
			body = answer == null ? null : answer.toString().getBytes("UTF-8");
		} else {
			File file = new File(DIR + (path.startsWith("/Apk/") ? path : path.replaceFirst("^/WisdomSchool/", "/")));
			if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
				type = URLConnection.guessContentTypeFromName(file.getName());
				type = type == null ? "application/octet-stream" : type;
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
		if (body != null && body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	/** 按接口名回答：表格里的接口取过滤后的行，其余是用户接口；未知接口返回 null */
	private static JsonElement answer(String name, Map<String, String> q) {
		for (String[] route : ROUTES) {
			if (route[0].equals(name)) {
				JsonArray rows = rows(route[1], route[3], route[2] == null ? null : q.get(route[2]));
				if ("list".equals(route[4])) {
					JsonObject reply = status(true);
					reply.add("result", rows);
					return reply;
				}
				return rows.size() > 0 ? rows.get(0) : new JsonObject();
			}
		}
		JsonArray users = seed.getAsJsonArray("users");
		JsonArray named = rows("users", "userName", q.get("username"));
		JsonObject user = named.size() > 0 ? named.get(0).getAsJsonObject() : null;
		boolean matches = user != null && user.get("password").getAsString().equals(q.get("password"));
		switch (name) {
		case "login":
			return matches ? user : new JsonObject();
		case "exit":
			return status(matches);
		case "getQueryPwd":
			return status(user != null);
		case "registration":
			if (user != null || q.get("username") == null || q.get("username").length() == 0) {
				return status(false);
			}
			user = new JsonObject();
			user.addProperty("id", String.valueOf(users.size() + 1));
			copy(q, user);
			users.add(user);
			return status(true);
		case "updateUsers":
			JsonArray found = rows("users", "id", q.get("userId"));
			if (found.size() > 0) {
				copy(q, found.get(0).getAsJsonObject());
			}
			return status(found.size() > 0);
		default:
			return null;
		}
	}

	/** 表 table 中字段 field 等于 value 的行；field 为 null 时是整张表 */
	private static JsonArray rows(String table, String field, String value) {
		JsonArray rows = new JsonArray();
		for (JsonElement row : seed.getAsJsonArray(table)) {
			JsonElement cell = field == null ? null : row.getAsJsonObject().get(field);
			if (field == null || (cell != null && cell.getAsString().equals(value))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** 把查询参数（userId 除外）写进用户，参数名按 USER_FIELDS 换成字段名 */
	private static void copy(Map<String, String> q, JsonObject user) {
		for (Map.Entry<String, String> e : q.entrySet()) {
			if (!"userId".equals(e.getKey())) {
				String field = USER_FIELDS.get(e.getKey());
				user.addProperty(field == null ? e.getKey() : field, e.getValue());
			}
		}
	}

	private static JsonObject status(boolean success) {
		JsonObject status = new JsonObject();
		status.addProperty("status", success ? "0" : "1");
		return status;
	}

	private static Map<String, String> query(String rawQuery) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] kv = pair.split("=", 2);
				q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return q;
	}
}
