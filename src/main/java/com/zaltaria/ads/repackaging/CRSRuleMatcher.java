/*
 * Turns one JSON matcher description into an object that tests a media file's source, or a plain
 * string, against a list of values. The static factory picks a subclass by its match code, creates
 * it by reflection and fills the shared item and values fields. Subclasses override matches and
 * can call hostFromURLString to compare only a URL's host.
 */
package com.zaltaria.ads.repackaging;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class CRSRuleMatcher
{
	static protected final String CRSRULE_JSON_MATCHES = "matches";

	static protected final String CRSRULE_JSON_ITEM = "item";

	static protected final String CRSRULE_JSON_VALUES = "values";

	/**
	 * Host name
	 */
	static protected final String CRSRULE_JSON_ITEM_HOST = "host";

	private final static String CRSRULE_MATCHER_STRING_EQUALS = "eq";

	private final static String CRSRULE_MATCHER_STRING_NOT_EQUALS = "ne";

	private final static String CRSRULE_MATCHER_STRING_CONTAINS = "co";

	private final static String CRSRULE_MATCHER_STRING_NOT_CONTAINS = "nc";

	private final static String CRSRULE_MATCHER_STRING_STARTS_WITH = "sw";

	private final static String CRSRULE_MATCHER_STRING_ENDS_WITH = "ew";

	/**
	 * Lower-cased item name; when it is "host", the subclasses compare only the host part of the
	 * source. Stays null if the JSON has no item.
	 */
	protected String item;

	protected ArrayList<Object> values;

	/**
	 * A code missing from this table, including an absent "matches" key, falls back to
	 * CRSRuleMatcherUnknown.
	 */
	private static final Map<String, Class> _matcherClassesByCode =
			new HashMap<String, Class>()
			{ {
				put(CRSRULE_MATCHER_STRING_EQUALS, CRSRuleMatcherEquals.class);
				put(CRSRULE_MATCHER_STRING_NOT_EQUALS, CRSRuleMatcherNotEquals.class);
				put(CRSRULE_MATCHER_STRING_CONTAINS, CRSRuleMatcherContains.class);
				put(CRSRULE_MATCHER_STRING_NOT_CONTAINS, CRSRuleMatcherNotContains.class);
				put(CRSRULE_MATCHER_STRING_STARTS_WITH, CRSRuleMatcherStartsWith.class);
				put(CRSRULE_MATCHER_STRING_ENDS_WITH, CRSRuleMatcherEndsWith.class);
			}
			};

	/**
	 * The base class matches nothing; each concrete matcher overrides this.
	 */
	protected boolean matches(Object object)
	{
		return false;
	}

	protected String hostFromURLString(String s)
	{
		String result = s;

		try
		{
			URI uri = new URI(s);
			String host = uri.getHost();
			if (host != null && host.startsWith("www."))
			{
				host = host.substring(4);
			}
			result = host;
		}
		catch (URISyntaxException e)
		{ }

		return result;
	}

	protected static CRSRuleMatcher ruleMatcherWithJsonObject(JSONObject matcherData)
	{
		CRSRuleMatcher matcher = null;

		String matchType;
		try
		{
			matchType = matcherData.getString(CRSRULE_JSON_MATCHES);
		}
		catch (JSONException ex)
		{
			matchType = "UNKNOWN";
		}

		@SuppressWarnings("rawtypes") Class matcherClass = _matcherClassesByCode.get(matchType);

		if (matcherClass == null)
		{
			matcherClass = CRSRuleMatcherUnknown.class;
		}

		try
		{
			// If reflection fails, matcher stays null and the method returns null without reading
			// item or values.
			matcher = (CRSRuleMatcher) matcherClass.newInstance();
		}
		catch (InstantiationException e)
		{
		}
		catch (IllegalAccessException e)
		{
		}

		if (matcher != null)
		{
			try
			{
				matcher.item = matcherData.getString(CRSRULE_JSON_ITEM).toLowerCase();
			}
			catch (JSONException ex)
			{
			}
			catch (NullPointerException ex)
			{
			}

			try
			{
				// Set before the array is read, so a missing values entry leaves an empty list
				// rather than null for matches() to loop over.
				matcher.values = new ArrayList<Object>();

				JSONArray jsonValues = matcherData.getJSONArray(CRSRULE_JSON_VALUES);

				int valueCount = jsonValues.length();
				for (int i = 0; i < valueCount; i++)
				{
					matcher.values.add(jsonValues.get(i));
				}
			}
			catch (JSONException ex)
			{
			}
		}

		return matcher;
	}
}
