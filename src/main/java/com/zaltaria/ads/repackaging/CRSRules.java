/*
 * Holds the repackaging rules read from the "ads" configuration object, grouped under a zone id or
 * "default". The single instance loads them once in its constructor. apply runs the default rules
 * first and then those of the asset's zone, skipping any rule whose stream type does not fit the
 * stream. If nothing usable is loaded, two built-in default rules are used instead.
 */
package com.zaltaria.ads.repackaging;

import com.adobe.mediacore.config.AdobeTVSDKConfig;
import com.zaltaria.ads.core.AdSettings;
import com.zaltaria.ads.model.Asset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CRSRules
{
	/**
	 * Singleton instance
	 */
	private static CRSRules _instance = null;

	/**
	 * Mutex to protect access to the singleton instance
	 */
	private static final Object _instanceMutex = new Object();

	/**
	 * The rule order inside each list follows the JSON array order, and apply runs the rules in
	 * that order.
	 */
	private HashMap<String, ArrayList<CRSRule>> rulesByZone = new HashMap<String, ArrayList<CRSRule>>();

	/**
	 * CRS Rules key for default rules
	 */
	private static final String CRS_RULES_DEFAULT_KEY = "default";

	/**
	 * CRS Rules JSON key for live
	 */
	private static final String CRS_RULES_STREAM_LIVE = "live";

	/**
	 * CRS Rules JSON key for vod
	 */
	private static final String CRS_RULES_STREAM_VOD = "vod";

	private static final String CRSRULE_JSON_ADS = "ads";

	private static final String CRSRULE_JSON_DEFAULT = "default";

	private static final String CRSRULE_JSON_RULES = "rules";

	private static final String CRSRULE_JSON_TYPE = "type";

	private static final String CRSRULE_JSON_PRIORITY = "priority";

	private static final String CRSRULE_JSON_NORMALIZE = "normalize";

	/**
	 * The lock makes concurrent first calls share one instance. The configuration is read only
	 * then, so later changes to it are not picked up.
	 */
	public static CRSRules getInstance()
	{
		synchronized (_instanceMutex)
		{
			if (_instance == null)
			{
				_instance = new CRSRules();
			}
			return _instance;
		}
	}

	private CRSRules()
	{
		JSONObject json = AdobeTVSDKConfig.getInstance().getConfigObject(CRSRULE_JSON_ADS);
		loadRulesFromJson(json);
	}

	public void apply(Asset asset, AdSettings adSettings)
	{
		if (rulesByZone != null && rulesByZone.size() > 0)
		{
			ArrayList<CRSRule> defaultRules = rulesByZone.get(CRS_RULES_DEFAULT_KEY);

			if (defaultRules != null)
			{
				for(CRSRule rule : defaultRules)
				{
					if (canApplyRule(rule, adSettings))
					{
						rule.apply(asset);
					}
				}
			}

			// The zone id is looked up as its decimal string, so zone 1234 uses the rules under
			// key "1234". Both sets run when both exist.
			ArrayList<CRSRule> zoneRules = rulesByZone.get(Integer.toString(adSettings.getZoneId()));

			if (zoneRules != null)
			{
				for (CRSRule rule : zoneRules)
				{
					if (canApplyRule(rule, adSettings))
					{
						rule.apply(asset);
					}
				}
			}
		}
	}

	/**
	 * A rule with no stream type fits every stream. "vod" fits only a stream that is not live and
	 * "live" only a live one, ignoring case. Any other value never fits.
	 */
	private boolean canApplyRule(CRSRule rule, AdSettings adSettings)
	{
		boolean canApply = true;

		if (rule.streamType != null)
		{
			// a rule with a stream type applies only to a stream of that type
			boolean vodMatches = rule.streamType.equalsIgnoreCase(CRS_RULES_STREAM_VOD)
					&& !adSettings.isLive();
			boolean liveMatches = rule.streamType.equalsIgnoreCase(CRS_RULES_STREAM_LIVE)
					&& adSettings.isLive();
			if (!vodMatches && !liveMatches)
			{
				canApply = false;
			}
		}

		return canApply;
	}

	private void loadRulesFromJson(JSONObject configJson)
	{
		if (configJson != null)
		{
			try
			{
				JSONObject rules = configJson.getJSONObject(CRSRULE_JSON_RULES);
				if (rules != null)
				{
					Iterator<String> zoneKeys = rules.keys();

					// each key is a zone id or "default"
					while (zoneKeys.hasNext())
					{
						String zoneKey = zoneKeys.next();
						ArrayList<CRSRule> zoneRules = new ArrayList<CRSRule>();

						// A key whose value is not an array, or that yields no rule of a known
						// type, is not stored.
						if (rules.get(zoneKey) instanceof JSONArray)
						{
							JSONArray jsonZoneRules = rules.getJSONArray(zoneKey);
							if (jsonZoneRules != null)
							{
								for (int i = 0; i < jsonZoneRules.length(); i++)
								{
									JSONObject ruleObject = jsonZoneRules.getJSONObject(i);

									CRSRule oneRule = parseRule(ruleObject);

									if (oneRule != null)
									{
										zoneRules.add(oneRule);
									}
								}
							}
						}

						if (zoneRules.size() > 0)
						{
							rulesByZone.put(zoneKey, zoneRules);
						}
					}
				}
			}
			catch (JSONException ex)
			{ }
		}

		// The built-in defaults are used only when no zone at all was loaded.
		if (rulesByZone.size() == 0)
		{
			ArrayList<CRSRule> defaultRules = new ArrayList<CRSRule>();
			defaultRules.add(new CRSRuleDefault());
			defaultRules.add(new CRSRuleDefaultNormalize());

			rulesByZone.put(CRS_RULES_DEFAULT_KEY, defaultRules);
		}
	}

	/**
	 * getString throws when "type" is missing, and the error is passed up to loadRulesFromJson.
	 */
	private CRSRule parseRule(JSONObject ruleObject) throws JSONException
	{
		CRSRule crsRule = null;

		if (ruleObject != null)
		{
			String type = ruleObject.getString(CRSRULE_JSON_TYPE);
			crsRule = ruleForType(type);
			if (crsRule != null)
			{
				crsRule.parse(ruleObject);
			}
		}

		return crsRule;
	}

	/**
	 * Type names are compared ignoring case. Any other type gives null, and the caller drops that
	 * rule.
	 */
	private CRSRule ruleForType(String type)
	{
		CRSRule crsRule = null;

		if (type != null)
		{
			if (type.equalsIgnoreCase(CRSRULE_JSON_PRIORITY))
			{
				crsRule = new CRSRulePriority();
			}
			else if (type.equalsIgnoreCase(CRSRULE_JSON_NORMALIZE))
			{
				crsRule = new CRSRuleNormalize();
			}
		}

		return crsRule;
	}
}
