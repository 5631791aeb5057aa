/*
 * Stand-in for the unavailable OTT backend: the calls themselves. Content comes from the
 * Catalog; users, tokens, SMS codes, new passwords sent by SMS, personal lists (history,
 * collections, follows, reservations), purchases, pay orders, feedback and usage reports live
 * in memory. Billing
 * answers unpaid: VIP play is refused ("0301") and pay orders stay NOTPAY unless a test records
 * a purchase (StubServer.recordPurchase). Unknown tokens get "0104".
 */
package stubserver;

import static stubserver.Catalog.M;
import static stubserver.Catalog.arr;
import static stubserver.Catalog.obj;
import static stubserver.Catalog.text;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

final class Backend {
	/** The app's EncryptUtil: DES/ECB/PKCS5Padding, key "tvhelper", lower-case hex. */
	private static final String DES_KEY = "tvhelper";
	/** A reservation is pushed this long before its programme starts. */
	static final long PUSH_LEAD = 5 * 60000L;

	/** personalType numbers of the app (PersonalType). */
	private static final int HISTORY = 0, RESERVATION = 2;

	static final class Refusal extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;
		Refusal(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	static final class User {
		String phone, password, nickname;
		final Map<String, List<JsonNode>> lists = new HashMap<String, List<JsonNode>>();
		final List<String[]> purchases = new ArrayList<String[]>(); // {code, orderId, createDate}
		final Set<Long> pushed = new HashSet<Long>();

		List<JsonNode> list(int personalType, boolean live) {
			String key = personalType + (live ? "L" : "V");
			if (!lists.containsKey(key)) lists.put(key, new ArrayList<JsonNode>());
			return lists.get(key);
		}

		boolean bought(String code) {
			for (String[] p : purchases) if (p[0].equals(code)) return true;
			return false;
		}
	}

	private final Catalog cat;
	private final SecureRandom random = new SecureRandom();
	private final long started = System.currentTimeMillis();
	private final Map<String, User> users = new HashMap<String, User>(); // by phone
	private final Map<String, User> tokens = new HashMap<String, User>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, String> smsPasswords = new HashMap<String, String>(); // sent by getBackPassword
	private final Map<String, Object[]> orders = new LinkedHashMap<String, Object[]>(); // {user, codes}
	final List<JsonNode> feedbacks = new ArrayList<JsonNode>(), usageReports = new ArrayList<JsonNode>();
	String appVersion;
	boolean adPoster = true;
	String brokenPoster; // a poster file answered 404
	int brokenPosterRequests;
	long emptyLiveCategory = -1; // a live category answered without channels
	private int serial;

	Backend(Catalog cat) {
		this.cat = cat;
		appVersion = text(cat.data.path("app"), "appVersion");
	}

	/** A POST body by path; null for an unknown path. */
	synchronized JsonNode post(String path, JsonNode q) {
		try {
			if (path.equals("/starott_aaa_client/aaa/Authorization/2")) return authorize(q);
			if (path.equals("/up/reportUseAppInfo")) {
				usageReports.add(q);
				return ok();
			}
			if (path.startsWith("/starott_up_client/up/")) return up(path.substring(22), q);
			if (path.equals("/starott_up_client/loginValidate")) return login(q);
			if (path.equals("/starott_up_client/logout")) {
				if (tokens.remove(text(q, "token")) == null) throw new Refusal("0104", null);
				return ok();
			}
			if (path.equals("/starott_aaa_client/aaa/registerUser")) return register(q);
			if (path.equals("/starott_aaa_client/aaa/getBackPassword")) {
				User u = users.get(text(q, "phone"));
				if (u == null) throw new Refusal("0102", null);
				u.password = String.format("%06d", random.nextInt(1000000));
				smsPasswords.put(u.phone, u.password);
				return ok();
			}
			if (path.equals("/starott_aaa_client/aaa/updateUserInfo")) return updateUser(q);
			if (path.equals("/starott_aaa_client/aaa/paymentPreOrderRequest")) return prepay(q);
			if (path.equals("/starott_aaa_client/aaa/queryOrderRequest")) return order(q);
			if (path.equals("/starott_aaa_client/subscriber/submitOpinion")) {
				user(q);
				feedbacks.add(q);
				return ok();
			}
			if (path.equals("/starott_aaa_client/subscriber/reportPersonalInfos")) return report(q);
			return null;
		} catch (Refusal r) {
			return obj("code", r.code, "errorMessage", r.getMessage());
		}
	}

	/** A GET by path and query parameters; null for an unknown path. */
	synchronized JsonNode get(String path, Map<String, String> q) {
		if (path.equals("/starott_aaa_client/aaa/getPhoneCode")) {
			String phone = q.get("phone");
			if (phone == null || phone.isEmpty()) return obj("code", "0102");
			smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
			return ok();
		}
		if (path.equals("/starott_up_client/checkAppVersion")) {
			JsonNode app = cat.data.path("app");
			if (!"com.star.app.tvhelper.ui.shanxi".equals(q.get("packname"))) return obj("appVersion", "0");
			return obj("appVersion", appVersion, "description", text(app, "description"),
					"downloadUrl", Catalog.BASE + "apk/" + text(app, "file"));
		}
		return null;
	}

	private JsonNode up(String call, JsonNode q) {
		if (call.equals("querySubData")) return querySubData(q);
		if (call.equals("queryData")) return queryData(q);
		if (call.equals("cascadeQueryDatas")) return cascade(q.path("parentData"));
		if (call.equals("queryRecommendSubData")) return recommend(q);
		if (call.equals("queryAllPersonalData")) return personal(q);
		if (call.equals("queryPurchaseInformation")) return purchases(q);
		if (call.equals("getSession")) return obj("code", "0000", "sessionID", "S" + ++serial + hex(4));
		if (call.startsWith("searchContentsBy") || call.equals("recommendContents")) return search(call, q);
		return null;
	}

	private static ObjectNode ok() {
		return obj("code", "0000");
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
	}

	// ---- identity

	/** The logged-in user a request names, or null for a device (IMEI, "onlynumber"). */
	private User user(JsonNode q) {
		String type = text(q, "userType");
		if (type == null || type.equalsIgnoreCase("onlynumber") || type.equals("1")) return null;
		User u = tokens.get(text(q, "userNumber"));
		if (u == null) throw new Refusal("0104", null);
		return u;
	}

	private User loggedIn(JsonNode q) {
		User u = user(q);
		if (u == null) throw new Refusal("0104", null);
		return u;
	}

	private static String decrypt(String hex) {
		try {
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
			byte[] in = new byte[hex.length() / 2];
			for (int i = 0; i < in.length; i++) in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			return new String(c.doFinal(in), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private void checkSms(String phone, String code) {
		String issued = smsCodes.get(phone);
		if (issued == null || !issued.equals(code)) throw new Refusal("0103", "验证码错误");
		smsCodes.remove(phone);
	}

	String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	String smsPassword(String phone) {
		return smsPasswords.get(phone);
	}

	private JsonNode register(JsonNode q) {
		String phone = text(q, "phone");
		if (phone == null || phone.isEmpty()) throw new Refusal("0102", "手机号不能为空");
		if (users.containsKey(phone)) throw new Refusal("0105", "该手机号已注册");
		checkSms(phone, text(q, "code"));
		String password = text(q, "password") == null ? null : decrypt(text(q, "password"));
		if (password == null || password.isEmpty()) throw new Refusal("0102", "密码无效");
		User u = new User();
		u.phone = phone;
		u.password = password;
		users.put(phone, u);
		return ok();
	}

	private JsonNode login(JsonNode q) {
		User u = users.get(text(q, "phone"));
		if (u == null) throw new Refusal("0102", "该手机号未注册");
		if (q.path("loginType").asInt() == 1) {
			checkSms(u.phone, text(q, "code"));
		} else if (text(q, "password") == null || !u.password.equals(decrypt(text(q, "password")))) {
			throw new Refusal("0102", "用户名或密码错误");
		}
		// The app sends the user number where a token is meant, so both are the same value.
		String token = "T" + hex(8);
		tokens.put(token, u);
		return obj("code", "0000", "token", token, "userInfo", obj("userNumber", token, "userType", "token",
				"phone", u.phone, "nickname", u.nickname));
	}

	private JsonNode updateUser(JsonNode q) {
		User u = loggedIn(q);
		String phone = text(q, "phone");
		checkSms(phone, text(q, "code"));
		if (!phone.equals(u.phone)) {
			if (users.containsKey(phone)) throw new Refusal("0105", null);
			users.remove(u.phone);
			u.phone = phone;
			users.put(phone, u);
		}
		if (text(q, "password") != null) {
			String password = decrypt(text(q, "password"));
			if (password == null || password.isEmpty()) throw new Refusal("0102", null);
			u.password = password;
		}
		if (text(q, "nickname") != null) u.nickname = text(q, "nickname");
		return ok();
	}

	// ---- content

	private static List<JsonNode> page(List<JsonNode> all, JsonNode pd) {
		long size = pd.path("sizeOfEachPage").asLong(Integer.MAX_VALUE);
		long from = Math.min(all.size(), pd.path("pageStart").asLong(0) * size);
		long to = Math.min(all.size(), from + size * Math.max(1, pd.path("pageNumbers").asLong(1)));
		return all.subList((int) from, (int) to);
	}

	private static ArrayNode list(ObjectNode n, String key) {
		return n.has(key) ? (ArrayNode) n.get(key) : n.putArray(key);
	}

	private Boolean collected(User u, long channelId) {
		return u == null ? null : find(u.list(1, true), channelId, 1) != null;
	}

	private JsonNode querySubData(JsonNode q) {
		User u = user(q);
		long now = System.currentTimeMillis();
		ObjectNode sub = M.createObjectNode();
		for (JsonNode pd : q.path("parentDatas")) {
			int type = pd.path("dataType").asInt(-1);
			long id = pd.path("parentID").asLong(-1);
			String name = text(pd, "parentName");
			if (type == 4) return homePage(now);
			if (type == 5) return advert(text(pd, "adMetadata"));
			if (type == 1 && cat.channels.containsKey(id)) {
				// The guide: every programme of the guide window, with the user's reservations.
				List<JsonNode> reserved = u == null ? new ArrayList<JsonNode>() : u.list(RESERVATION, true);
				for (ObjectNode p : cat.guide(cat.channels.get(id), now)) {
					p.put("subscription", find(reserved, p.path("id").asLong(), RESERVATION) != null);
					list(sub, "sumContents").add(p);
				}
			} else if (type == 0 && "LIVE".equals(name)) {
				int order = 0;
				for (JsonNode c : cat.liveCats) {
					list(sub, "categories").add(obj("id", c.get("id"), "name", c.get("name"), "categoryType", "default", "showOrder", ++order));
				}
			} else if (type == 0 && cat.category(cat.liveCats, id) != null) {
				ArrayNode channels = list(sub, "liveContents");
				for (JsonNode ch : page(cat.members(cat.category(cat.liveCats, id)), pd)) {
					if (id != emptyLiveCategory) channels.add(cat.live(ch, collected(u, ch.path("id").asLong()), now));
				}
			} else if (type == 0 && cat.category(cat.vodCats, id) != null) {
				List<JsonNode> all = cat.members(cat.category(cat.vodCats, id));
				for (JsonNode c : page(all, pd)) list(sub, "sumContents").add(Catalog.sum(c));
				list(sub, "categorySizesDtos").add(obj("childOnDemondContentSize", String.valueOf(all.size())));
			} else if (type == 0 && cat.category(cat.appCats, id) != null) {
				ArrayNode apps = list(sub, "appContens");
				for (JsonNode a : page(cat.members(cat.category(cat.appCats, id)), pd)) apps.add(obj("id", a.get("id"), "name", a.get("name")));
			}
		}
		return sub.size() == 0 ? obj("code", "0201") : obj("code", "0000", "subData", sub);
	}

	private JsonNode homePage(long now) {
		List<JsonNode> items = new ArrayList<JsonNode>();
		for (JsonNode h : cat.data.path("home")) {
			int type = h.path("type").asInt();
			long id = h.path("id").asLong();
			// linkContent "level|id|x": the app keeps the last two segments and opens the first of them.
			ObjectNode info = obj("id", id, "name", text(h, "name"), "description", text(h, "description"),
					"homePageInfoType", type, "linkContent", type == 2 ? null : "1|" + h.path("link").asLong() + "|0",
					"dateStart", now - Catalog.DAY, "dateEnd", now + 30 * Catalog.DAY,
					"atomPosterResources", type == 2 && !adPoster ? M.createArrayNode() : Catalog.posters(id));
			items.add(obj("homePageInfoDtos", arr(Collections.singletonList(info))));
		}
		return obj("code", "0000", "subData", obj("homePageItemDtos", arr(items)));
	}

	/** The splash ad, unless adMetadata says the app already has it. */
	private JsonNode advert(String adMetadata) {
		JsonNode ad = cat.data.path("ad");
		long id = ad.path("id").asLong();
		if (String.valueOf(id).equals(adMetadata)) return ok();
		ObjectNode info = obj("id", id, "name", text(ad, "name"), "homePageInfoType", 2, "dateStart", started - Catalog.DAY,
				"dateEnd", started + ad.path("days").asLong(30) * Catalog.DAY, "atomPosterResources", adPoster ? Catalog.posters(id) : M.createArrayNode());
		ObjectNode item = obj("homePageInfoDtos", arr(Collections.singletonList(info)));
		return obj("code", "0000", "subData", obj("homePageItemDtos", arr(Collections.singletonList(item))));
	}

	private JsonNode queryData(JsonNode q) {
		User u = user(q);
		JsonNode qd = q.path("queryDatas").path(0);
		long id = qd.path("dataId").asLong();
		String type = text(qd, "dataType");
		if ("appContent".equals(type)) return apps(q.path("queryDatas"));
		if ("content".equals(type) && cat.contents.containsKey(id)) {
			ObjectNode personal = null;
			if (u != null) {
				JsonNode last = find(u.list(HISTORY, false), id, HISTORY);
				personal = obj("collect", find(u.list(1, false), id, 1) != null, "follow", find(u.list(3, false), id, 3) != null,
						"recentlyPlayed", last == null ? null : obj("contentId", last.has("childContentId") ? last.get("childContentId") : last.get("contentId"),
								"playTime", last.path("playTime").asInt()));
			}
			ObjectNode detail = Catalog.detail(cat.contents.get(id), personal);
			return obj("code", "0000", "queryResultData", obj("contents", arr(Collections.singletonList(detail))));
		}
		if ("liveContent".equals(type) && cat.channels.containsKey(id)) {
			ObjectNode live = cat.live(cat.channels.get(id), collected(u, id), System.currentTimeMillis());
			return obj("code", "0000", "queryResultData", obj("liveContents", arr(Collections.singletonList(live))));
		}
		return obj("code", "0201");
	}

	/** App details and updates: every app asked for; one asked with a versionCode only if the catalogue has a newer one. */
	private JsonNode apps(JsonNode queryDatas) {
		List<JsonNode> out = new ArrayList<JsonNode>();
		for (JsonNode qd : queryDatas) {
			JsonNode a = cat.apps.get(qd.path("dataId").asLong());
			if (a == null) return obj("code", "0201");
			if (text(qd, "versionCode") == null || a.path("versionCode").asInt() > qd.path("versionCode").asInt()) {
				out.add(obj("id", a.get("id"), "name", a.get("name")));
			}
		}
		return obj("code", "0000", "subData", obj("appContents", arr(out)));
	}

	/**
	 * 搜索与相关推荐 (VOD titles): names holding one of the tags, pinyin initials starting with the
	 * letters, or (recommendContents) the other titles of the given title's category; then paged.
	 */
	private JsonNode search(String call, JsonNode q) {
		JsonNode byLetter = q.path("searchConditionByLetter"), rec = q.path("recommendCondition");
		Long related = cat.categoryOf.get(rec.path("contentId").asLong());
		List<JsonNode> found = new ArrayList<JsonNode>();
		for (JsonNode c : cat.contents.values()) {
			long id = c.path("id").asLong();
			boolean hit = false;
			if (call.endsWith("Tags")) {
				for (JsonNode t : q.path("tags")) hit |= text(t, "name") != null && text(c, "name").contains(text(t, "name"));
			} else if (call.endsWith("Letter")) {
				hit = c.path("initials").asText().startsWith(byLetter.path("letter").asText().toUpperCase());
			} else {
				hit = id != rec.path("contentId").asLong() && related != null && related.equals(cat.categoryOf.get(id));
			}
			if (hit) found.add(Catalog.sum(c));
		}
		JsonNode paging = call.endsWith("Tags") ? q : call.endsWith("Letter") ? byLetter : rec;
		return obj("code", "0000", "queryResultData", obj("sumContents", arr(page(found, paging))));
	}

	/** The VOD category tree under ONDEMAND, one level deep; the first category carries its titles. */
	private JsonNode cascade(JsonNode pd) {
		if (!"ONDEMAND".equals(text(pd, "parentName"))) return obj("code", "0201");
		List<JsonNode> children = new ArrayList<JsonNode>();
		for (JsonNode c : cat.vodCats) {
			List<JsonNode> members = cat.members(c);
			ObjectNode n = obj("id", c.get("id"), "name", c.get("name"), "childDataCount", members.size());
			if (children.isEmpty()) {
				ArrayNode items = n.putArray("sumContents");
				for (JsonNode m : page(members, pd)) items.add(Catalog.sum(m));
			}
			children.add(n);
		}
		return obj("code", "0000", "sumCategory", obj("categories", arr(children)));
	}

	private JsonNode recommend(JsonNode q) {
		List<JsonNode> out = new ArrayList<JsonNode>();
		long now = System.currentTimeMillis();
		for (JsonNode cond : q.path("recommendSubDataConditions")) {
			int type = cond.path("categoryType").asInt();
			boolean live = type == 1;
			if (!live && type != 2) continue;
			List<JsonNode> all = new ArrayList<JsonNode>();
			for (JsonNode c : live ? cat.liveCats : cat.vodCats) all.addAll(cat.members(c));
			ObjectNode sub = M.createObjectNode();
			for (JsonNode m : page(all, cond)) {
				long id = m.path("id").asLong();
				list(sub, live ? "liveContents" : "sumContents").add(live ? cat.live(m, null, now) : Catalog.sum(m));
				list(sub, live ? "categoryLiveContentRelations" : "categoryContentRelations")
						.add(obj("categoryId", cat.categoryOf.get(id), live ? "liveContentId" : "contentId", id));
			}
			out.add(obj("categoryType", type, "subData", sub));
		}
		return obj("code", "0000", "recommendSubDatas", arr(out));
	}

	// ---- personal lists

	/** The stored entry for an id (programme id for reservations, content id otherwise). */
	private static JsonNode find(List<JsonNode> list, long id, int personalType) {
		for (JsonNode n : list) if (n.path(personalType == RESERVATION ? "childContentId" : "contentId").asLong() == id) return n;
		return null;
	}

	private JsonNode personal(JsonNode q) {
		User u = loggedIn(q);
		boolean live = q.path("contentClass").asInt() == 0;
		long now = System.currentTimeMillis();
		List<JsonNode> dtos = new ArrayList<JsonNode>();
		for (JsonNode info : page(u.list(q.path("personalType").asInt(), live), q)) {
			long id = info.path("contentId").asLong();
			JsonNode item = live ? cat.channels.get(id) : cat.contents.get(id);
			ObjectNode gone = obj("id", id, "name", text(info, "contentName"));
			if (live && item == null) {
				gone.putArray("services");
				gone.putArray("atomVideoResources");
			}
			JsonNode shown = item == null ? gone : live ? cat.live(item, Boolean.valueOf(true), now) : Catalog.sum(item);
			// status 0: the item no longer exists.
			dtos.add(obj(live ? "liveContent" : "sumContent", shown, "status", item == null ? 0 : 1));
		}
		return obj("code", "0000", "personalDtos", arr(dtos));
	}

	private JsonNode report(JsonNode q) {
		User u = loggedIn(q);
		long now = System.currentTimeMillis();
		boolean outOfDate = false;
		for (JsonNode dto : q.path("personalInfoDtos")) {
			int op = dto.path("operationType").asInt();
			int type = dto.path("personalType").asInt();
			JsonNode info = dto.path("personalInfo");
			List<JsonNode> list = u.list(type, type == RESERVATION || info.path("contentClass").asInt(1) == 0);
			long id = info.path(type == RESERVATION ? "childContentId" : "contentId").asLong();
			if (op == 2) {
				list.clear();
				continue;
			}
			list.remove(find(list, id, type));
			if (op != 0) continue;
			if (type == RESERVATION && info.path("dateStart").asLong() <= now) {
				outOfDate = true;
				continue;
			}
			list.add(0, info);
		}
		return outOfDate ? obj("code", "0403", "errorMessage", "节目已过期") : ok();
	}

	/** Push poll (TCP 8088): reservations whose programme starts within PUSH_LEAD, each sent once. */
	synchronized String push(String request) throws java.io.IOException {
		JsonNode q = M.readTree(request);
		long now = System.currentTimeMillis();
		List<JsonNode> messages = new ArrayList<JsonNode>();
		try {
			User u = loggedIn(q);
			for (JsonNode r : u.list(RESERVATION, true)) {
				long programme = r.path("childContentId").asLong();
				if (r.path("dateStart").asLong() - now <= PUSH_LEAD && r.path("dateEnd").asLong() > now && u.pushed.add(programme)) {
					messages.add(obj("topic", "节目预约提醒", "description", text(r, "contentName") + " " + text(r, "childContentName") + " 即将开始",
							"messageType", 0, "publishDate", now, "body", M.writeValueAsString(obj("liveContentId", r.get("contentId")))));
				}
			}
		} catch (Refusal r) {
			return M.writeValueAsString(obj("code", r.code));
		}
		return M.writeValueAsString(obj("code", "0000", "pushMessage", arr(messages)));
	}

	// ---- billing

	private boolean covers(User u, long contentId) {
		for (String[] p : u.purchases) {
			JsonNode product = cat.products.get(p[0]);
			if (product != null) for (JsonNode id : product.path("contents")) if (id.asLong() == contentId) return true;
		}
		return false;
	}

	/** Play authorization: free content passes, VIP content only with a recorded purchase covering it. */
	private JsonNode authorize(JsonNode q) {
		try {
			User u = user(q);
			long id = q.path("contentId").asLong();
			JsonNode item = "CONTENT".equals(text(q, "contentType")) ? cat.contents.get(id) : cat.channels.get(id);
			if (item == null) return obj("returnCode", "0201");
			if (item.path("chargeStatus").asInt() == 1 && (u == null || !covers(u, id))) return obj("returnCode", "0301");
			return obj("returnCode", "0000", "entitlementCode", hex(8), "sessionId", "P" + ++serial);
		} catch (Refusal r) {
			return obj("returnCode", r.code);
		}
	}

	private JsonNode purchases(JsonNode q) {
		User u = user(q);
		int productStatus = q.path("productPurchaseConditions").path("purchaseStatus").asInt();
		int trafficStatus = q.path("trafficPackagePurchaseConditions").path("purchaseStatus").asInt();
		if (u == null && (productStatus != 0 || trafficStatus != 0)) throw new Refusal("0104", null);
		List<JsonNode> products = new ArrayList<JsonNode>(), packages = new ArrayList<JsonNode>();
		for (JsonNode p : cat.products.values()) {
			offer(products, obj("serviceCode", p.get("serviceCode"), "serviceName", p.get("serviceName"), "price", p.get("price")),
					p.path("serviceCode").asText(), productStatus, u);
		}
		for (JsonNode t : cat.traffic.values()) {
			offer(packages, obj("id", t.get("id"), "name", t.get("name"), "traffic", t.get("traffic"), "price", t.get("price")),
					t.path("id").asText(), trafficStatus, u);
		}
		return obj("code", "0000", "purchaseInformation", obj("productTos", arr(products), "trafficPackageTos", arr(packages)));
	}

	/** Status 0 all on offer, 1 bought (one entry per purchase, with its order), 2 not bought. */
	private static void offer(List<JsonNode> out, ObjectNode item, String code, int status, User u) {
		if (status == 0 || status == 2 && (u == null || !u.bought(code))) out.add(item);
		if (status == 1) {
			for (String[] p : u.purchases) {
				if (!p[0].equals(code)) continue;
				ObjectNode bought = M.createObjectNode();
				bought.putAll(item);
				bought.put("orderId", p[1]);
				bought.put("createDate", Long.parseLong(p[2]));
				out.add(bought);
			}
		}
	}

	/** A prepay order (WeChat APP pay): the order is kept and stays NOTPAY until a purchase is recorded. */
	private JsonNode prepay(JsonNode q) {
		User u = loggedIn(q);
		JsonNode info;
		try {
			info = M.readTree(text(q.path("requestPreOrderData"), "purchaseInformation"));
		} catch (Exception e) {
			throw new Refusal("0201", null);
		}
		List<String> codes = new ArrayList<String>();
		boolean product = false;
		for (JsonNode p : info.path("productTos")) {
			String code = text(p, "serviceCode");
			if (!cat.products.containsKey(code)) throw new Refusal("0201", null);
			if (u.bought(code)) throw new Refusal("0601", null);
			codes.add(code);
			product = true;
		}
		for (JsonNode t : info.path("trafficPackageTos")) {
			if (!cat.traffic.containsKey(text(t, "id"))) throw new Refusal("0201", null);
			codes.add(text(t, "id"));
		}
		if (codes.isEmpty()) throw new Refusal("0201", null);
		boolean hasProduct = product;
		for (String[] p : u.purchases) hasProduct |= cat.products.containsKey(p[0]);
		// A traffic package alone needs a product bought before.
		if (!hasProduct) throw new Refusal("0301", null);
		String orderId = "ORD" + ++serial;
		orders.put(orderId, new Object[] {u, codes});
		JsonNode wx = cat.data.path("wx");
		Map<String, String> pay = new TreeMap<String, String>();
		pay.put("appid", text(wx, "appId"));
		pay.put("noncestr", hex(16));
		pay.put("package", "Sign=WXPay");
		pay.put("partnerid", text(wx, "partnerId"));
		pay.put("prepayid", "wx" + orderId);
		pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		StringBuilder sign = new StringBuilder();
		for (Map.Entry<String, String> e : pay.entrySet()) sign.append(e.getKey()).append('=').append(e.getValue()).append('&');
		sign.append("key=").append(text(wx, "key"));
		return obj("code", "0000", "preOrderData", obj("appId", pay.get("appid"), "partnerId", pay.get("partnerid"),
				"prepayId", pay.get("prepayid"), "nonceStr", pay.get("noncestr"), "timeStamp", pay.get("timestamp"),
				"packageValue", pay.get("package"), "sign", md5(sign.toString()), "orderId", orderId));
	}

	private static String md5(String s) {
		try {
			return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private JsonNode order(JsonNode q) {
		User u = loggedIn(q);
		Object[] o = orders.get(text(q, "orderId"));
		if (o == null || o[0] != u) throw new Refusal("0201", null);
		boolean paid = true;
		for (String code : (List<String>) o[1]) paid &= u.bought(code);
		return obj("code", "0000", "orderRecordData", obj("orderStatus", paid ? "SUCESS" : "NOTPAY"));
	}

	/** Test hook: the user with this phone has paid for a product or traffic package. */
	@SuppressWarnings("unchecked")
	synchronized void recordPurchase(String phone, String code) {
		User u = users.get(phone);
		if (u == null) throw new IllegalArgumentException("no registered user " + phone);
		if (!cat.products.containsKey(code) && !cat.traffic.containsKey(code)) throw new IllegalArgumentException("no product " + code);
		String orderId = null;
		for (Iterator<Map.Entry<String, Object[]>> it = orders.entrySet().iterator(); it.hasNext() && orderId == null;) {
			Map.Entry<String, Object[]> e = it.next();
			if (e.getValue()[0] == u && ((List<String>) e.getValue()[1]).contains(code)) orderId = e.getKey();
		}
		u.purchases.add(new String[] {code, orderId == null ? "PAID" + ++serial : orderId, String.valueOf(System.currentTimeMillis())});
	}
}
