/*
 * A rule that reorders an asset's media files by a list of preference strings read from its
 * "priority" array. The reordering only runs when the list is non-empty and the asset's media file
 * passes the rule's matches test.
 */
package com.zaltaria.ads.repackaging;

import com.zaltaria.ads.model.Asset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CRSRulePriority extends CRSRule
{
	/**
	 * CRS Rules JSON ID key for priority
	 */
	private static final String CRSRULE_JSON_PRIORITY = "priority";

	ArrayList<String> priority;

	@Override protected void parse(JSONObject ruleObject)
	{
		super.parse(ruleObject);
		// Reset on every parse. A bad entry stops the loop but keeps the entries read before it.
		priority = new ArrayList<String>();

		if (ruleObject != null)
		{
			try
			{
				JSONArray jsonPriority = ruleObject.getJSONArray(CRSRULE_JSON_PRIORITY);
				int jsonPriorityCount = jsonPriority.length();
				for (int i = 0; i < jsonPriorityCount; i++)
				{
					priority.add(jsonPriority.getString(i));
				}
			}
			catch (JSONException ex)
			{
			}
		}
	}

	@Override
	protected void apply(Asset asset)
	{
		if (priority != null && priority.size() > 0)
		{
			if (matches(asset.getMediaFile()))
			{
				// The list's order is passed on unchanged as the preferred order.
				sortAssetMediaFilesWithMimeTypeOrder(asset, priority);
			}
		}
	}
}
