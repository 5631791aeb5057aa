/*
 * Stand-in for the unavailable OTT backend: its content catalogue. Categories, channels with
 * programme guides, VOD titles, home posters, the splash ad, products and the app release are
 * read from stubs/server/data.json and turned into the JSON shapes the app parses (only the keys
 * of the app's bean classes). Guides are generated around the current day.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

final class Catalog {
	static final ObjectMapper M = new ObjectMapper();
	/** Host of posters, streams and the APK: this server, port 8086. */
	static final String BASE = "http://server.example:8086/";
	static final long HOUR = 3600000L, DAY = 24 * HOUR;
	/** 12 programmes of 2 hours a day, from 6 days back (today is the 7th day) to 2 days ahead. */
	static final int SLOTS = 12, PAST_DAYS = 6, FUTURE_DAYS = 2;

	final JsonNode data;
	final List<JsonNode> liveCats = new ArrayList<JsonNode>(), vodCats = new ArrayList<JsonNode>(), appCats = new ArrayList<JsonNode>();
	final Map<Long, JsonNode> channels = new LinkedHashMap<Long, JsonNode>(), contents = new LinkedHashMap<Long, JsonNode>(),
			apps = new LinkedHashMap<Long, JsonNode>();
	final Map<Long, Long> categoryOf = new LinkedHashMap<Long, Long>();
	final Map<String, JsonNode> products = new LinkedHashMap<String, JsonNode>(), traffic = new LinkedHashMap<String, JsonNode>();

	Catalog(File file) throws IOException {
		data = M.readTree(file);
		for (JsonNode c : data.path("channels")) channels.put(c.path("id").asLong(), c);
		for (JsonNode c : data.path("contents")) contents.put(c.path("id").asLong(), c);
		for (JsonNode c : data.path("apps")) apps.put(c.path("id").asLong(), c);
		for (JsonNode c : data.path("liveCategories")) index(c, liveCats, "channels");
		for (JsonNode c : data.path("vodCategories")) index(c, vodCats, "contents");
		for (JsonNode c : data.path("appCategories")) index(c, appCats, "apps");
		for (JsonNode p : data.path("products")) products.put(p.path("serviceCode").asText(), p);
		for (JsonNode t : data.path("trafficPackages")) traffic.put(t.path("id").asText(), t);
	}

	private void index(JsonNode cat, List<JsonNode> into, String key) {
		into.add(cat);
		for (JsonNode id : cat.path(key)) categoryOf.put(id.asLong(), cat.path("id").asLong());
	}

	JsonNode category(List<JsonNode> cats, long id) {
		for (JsonNode c : cats) if (c.path("id").asLong() == id) return c;
		return null;
	}

	/** Channels (live), titles or apps of one category, in data order. */
	List<JsonNode> members(JsonNode cat) {
		List<JsonNode> out = new ArrayList<JsonNode>();
		for (JsonNode id : cat.path("channels")) out.add(channels.get(id.asLong()));
		for (JsonNode id : cat.path("contents")) out.add(contents.get(id.asLong()));
		for (JsonNode id : cat.path("apps")) out.add(apps.get(id.asLong()));
		return out;
	}

	static ObjectNode obj(Object... kv) {
		ObjectNode n = M.createObjectNode();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v != null) n.put((String) kv[i], v instanceof JsonNode ? (JsonNode) v : M.<JsonNode>valueToTree(v));
		}
		return n;
	}

	static ArrayNode arr(List<? extends JsonNode> items) {
		ArrayNode a = M.createArrayNode();
		for (JsonNode n : items) a.add(n);
		return a;
	}

	static String text(JsonNode n, String key) {
		JsonNode v = n.get(key);
		return v == null || v.isNull() ? null : v.asText();
	}

	/** One poster per item, id = item id, so it is also the "max id" poster. */
	static ArrayNode posters(long id) {
		ArrayNode a = M.createArrayNode();
		a.add(obj("id", id, "resourceURL", BASE + "img/" + id + ".png", "horizontalResolution", 320, "verticalResolution", 180));
		return a;
	}

	/** Four rates (videorate 0..3 = 180p/320p/480p/720p); live ones add time-shift and catch-up URLs. */
	static ArrayNode videos(long id, JsonNode channel) {
		ArrayNode a = M.createArrayNode();
		for (int rate = 0; rate < 4; rate++) {
			String file = id + "_" + rate + ".m3u8";
			a.add(obj("id", id * 10 + rate, "videorate", rate,
					"playURL", BASE + (channel == null ? "vod/" : "live/") + file,
					"shiftPlayURL", offers(channel, "TIMESHIFT") ? BASE + "shift/" + file : null,
					"backPlayURL", offers(channel, "LOOKINGBACK") ? BASE + "back/" + file : null));
		}
		return a;
	}

	static boolean offers(JsonNode channel, String service) {
		if (channel != null) for (JsonNode s : channel.path("services")) if (s.asText().equals(service)) return true;
		return false;
	}

	static boolean composite(JsonNode c) {
		return c.has("episodes");
	}

	/** SumContent: a grid cell. */
	static ObjectNode sum(JsonNode c) {
		long id = c.path("id").asLong();
		return obj("id", id, "name", text(c, "name"), "chargeStaus", c.path("chargeStatus").asInt(),
				"contentType", composite(c) ? "COMPOSITE" : "ATOM",
				"subContentSize", composite(c) ? c.path("episodes").size() : null, "atomPosterResources", posters(id));
	}

	/** Content: the VOD detail, with episodes for a series; personal is null for a device without login. */
	static ObjectNode detail(JsonNode c, ObjectNode personal) {
		long id = c.path("id").asLong();
		ObjectNode n = obj("id", id, "name", text(c, "name"), "contentType", composite(c) ? "COMPOSITE" : "ATOM",
				"classification", text(c, "classification"), "actor", text(c, "actor"), "country", text(c, "country"),
				"year", text(c, "year"), "description", text(c, "description"),
				"episode", String.valueOf(c.path("episodes").size()), "atomPosterResources", posters(id),
				"sumPersonalInfo", personal);
		if (composite(c)) {
			ArrayNode children = n.putArray("childrenContents");
			int no = 0;
			for (JsonNode e : c.path("episodes")) {
				long childId = id * 100 + ++no;
				children.add(obj("id", childId, "name", e.asText(), "episode", String.valueOf(no), "atomVideoResources", videos(childId, null)));
			}
			n.put("subContentSize", no);
		} else {
			n.put("atomVideoResources", videos(id, null));
		}
		return n;
	}

	/** LiveContent with the programme on air and the next one; collected is null without login. */
	ObjectNode live(JsonNode ch, Boolean collected, long now) {
		long id = ch.path("id").asLong();
		ArrayNode services = M.createArrayNode();
		for (JsonNode s : ch.path("services")) services.add(obj("serviceType", s.asText()));
		List<ObjectNode> present = new ArrayList<ObjectNode>();
		for (ObjectNode p : guide(ch, now)) {
			if (p.path("dateEnd").asLong() > now && present.size() < 2) {
				present.add(obj("id", p.get("id"), "name", p.get("name"), "dateStart", p.get("dateStart"), "dateEnd", p.get("dateEnd")));
			}
		}
		return obj("id", id, "name", text(ch, "name"), "chargeStatus", ch.path("chargeStatus").asInt(),
				"services", services, "presentContents", arr(present), "atomPosterResources", posters(id),
				"atomVideoResources", videos(id, ch), "sumPersonalInfo", collected == null ? null : obj("collect", collected));
	}

	/**
	 * The channel's programmes from PAST_DAYS before today to FUTURE_DAYS after, in airing order,
	 * as SumContent entries (id, name, dateStart, dateEnd). Ids encode channel, day and slot.
	 */
	List<ObjectNode> guide(JsonNode ch, long now) {
		ZoneId zone = ZoneId.systemDefault();
		LocalDate today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate();
		long chId = ch.path("id").asLong();
		JsonNode names = ch.path("programmes");
		List<ObjectNode> out = new ArrayList<ObjectNode>();
		for (int d = -PAST_DAYS; d <= FUTURE_DAYS; d++) {
			LocalDate day = today.plusDays(d);
			long start = day.atStartOfDay(zone).toInstant().toEpochMilli();
			long epochDay = day.toEpochDay();
			for (int slot = 0; slot < SLOTS; slot++) {
				long from = start + slot * 2 * HOUR;
				String name = names.path((int) ((slot + epochDay) % names.size())).asText();
				out.add(obj("id", (chId * 100000 + epochDay) * 100 + slot, "name", name, "dateStart", from, "dateEnd", from + 2 * HOUR));
			}
		}
		return out;
	}
}
