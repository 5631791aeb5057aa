/*
 * Calls the app's service utilities directly, as app code would, and compares the names in each
 * reply with the stub server's data. names reduces any list of AbstractContent to its names in
 * reply order, so every assertion checks order as well as membership. byTag and byLetter build the
 * request objects a search needs: a user number, plus either a one-tag list or a letter condition.
 */
package com.star.app.tvhelper.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.star.app.service.PersonalRequestFromServerUtil;
import com.star.app.service.RequestAPPEpgUtil;
import com.star.app.service.RequestCatAndChnUtil;
import com.star.app.service.SearchRequestUtil;
import com.star.app.tvhelper.AppTestBase;
import com.star.ott.up.model.AbstractContent;
import com.star.ott.up.model.SearchConditionByLetter;
import com.star.ott.up.model.Tag;
import com.star.ott.up.model.dto.RecommendCondition;
import com.star.ott.up.model.dto.TerminalLetterSearchRequest;
import com.star.ott.up.model.dto.TerminalRecommendRequest;
import com.star.ott.up.model.dto.TerminalTagSearchRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Search and catalogue requests as a caller makes them, answered from the stub server's data. */
public class CatalogueTest extends AppTestBase {
	/**
	 * These are the device id, second id argument and app type passed to every catalogue request;
	 * DEVICE also serves as the user number in search and recommend requests.
	 */
	private static final String DEVICE = "device-1", ONLY = "onlynumber", APP = "MOBILEAPP";

	private static List<String> names(List<? extends AbstractContent> items) {
		List<String> out = new ArrayList<String>();
		for (AbstractContent c : items) out.add(c.getName());
		return out;
	}

	private static List<String> byTag(String name) {
		Tag tag = new Tag();
		tag.setName(name);
		TerminalTagSearchRequest r = new TerminalTagSearchRequest();
		r.setUserNumber(DEVICE);
		// The request carries exactly one tag, named by the argument.
		r.setTags(Collections.singletonList(tag));
		return names(SearchRequestUtil.searchByTagRequest(r).getQueryResultData().getSumContents());
	}

	private static List<String> byLetter(String letter) {
		SearchConditionByLetter c = new SearchConditionByLetter();
		c.setLetter(letter);
		TerminalLetterSearchRequest r = new TerminalLetterSearchRequest();
		r.setUserNumber(DEVICE);
		r.setSearchConditionByLetter(c);
		return names(SearchRequestUtil.searchByLetterRequest(r).getQueryResultData().getSumContents());
	}

	@Test
	public void searchFindsTitlesByTagAndInitial() {
		assertEquals(Arrays.asList("老街往事"), byTag("老街"));
		assertEquals(Arrays.asList("星海归途", "熊猫小队"), byLetter("x"));
		// A search with no match.
		assertEquals(Collections.emptyList(), byTag("天气"));
		assertEquals(Collections.emptyList(), byLetter("q"));
	}

	@Test
	public void catalogueRequestsAnswerFromData() {
		assertEquals(Arrays.asList("新闻综合", "影视娱乐"), names(RequestCatAndChnUtil.requestCatFromServer(
				Collections.singletonList("LIVE"), DEVICE, ONLY, APP).getSubData().getCategories()));
		// This overload takes 31L, 0, 1 and 10 and lists both apps; the one below takes an id
		// string and returns one app.
		assertEquals(Arrays.asList("天气预报", "电视遥控"), names(RequestAPPEpgUtil.requestAPPEpgFromServer(
				31L, 0, 1, 10, DEVICE, ONLY, APP).getSubData().getAppContens()));
		assertEquals(Arrays.asList("天气预报"), names(RequestAPPEpgUtil.requestAppEpgFromServer(
				"501", DEVICE, ONLY, APP).getSubData().getAppContents()));
		// An id with no match gives a null reply, not an empty list.
		assertNull(RequestAPPEpgUtil.requestAppEpgFromServer("weather", DEVICE, ONLY, APP));
		// Installed: 501 at its newest version, 502 older than the catalogue's.
		Map<String, String> installed = new LinkedHashMap<String, String>();
		// The version values are strings. Only the app that is behind the catalogue comes back,
		// and the assertion below identifies it by name.
		installed.put("501", "3");
		installed.put("502", "0");
		assertEquals(Arrays.asList("电视遥控"), names(RequestAPPEpgUtil.requestAppUpdateEpgFromServer(
				installed, DEVICE, ONLY, APP).getSubData().getAppContents()));
		// These are recommendations for content 201 of data type "content"; the reply lists the
		// same two titles the letter search finds for "x".
		RecommendCondition c = new RecommendCondition();
		c.setContentId(201L);
		c.setDataType("content");
		TerminalRecommendRequest r = new TerminalRecommendRequest();
		r.setUserNumber(DEVICE);
		r.setRecommendCondition(c);
		assertEquals(Arrays.asList("星海归途", "熊猫小队"),
				names(PersonalRequestFromServerUtil.queryRecommendRequest(r).getQueryResultData().getSumContents()));
	}
}
