/*
 * Holds what every rule shares: parse reads the stream type and a list of condition matchers from
 * a rule's JSON, matches requires all of them to pass, and subclasses act in apply. Subclasses
 * also get an in-place sort of the asset's files by a ranked mime type list. The conditions stay
 * empty until parse runs.
 */
package com.zaltaria.ads.repackaging;

import com.zaltaria.ads.model.Asset;
import com.zaltaria.ads.model.media.MediaFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of a repackaging rule: the stream type it is limited to and the conditions that must all
 * match before it acts.
 */
abstract class CRSRule
{
	private static final String CRSRULE_JSON_STREAM = "stream";

	private static final String CRSRULE_JSON_CONDITIONS = "conditions";

	/**
	 * "live" or "vod"; null when the rule applies to every stream.
	 */
	String streamType;

	private ArrayList<CRSRuleMatcher> conditions = new ArrayList<CRSRuleMatcher>();

	/**
	 * Accepts null, since subclasses call it before their own null check.
	 */
	protected void parse(JSONObject ruleObject)
	{
		if (ruleObject != null)
		{
			try
			{
				// When the key is absent, getString throws and the empty catch leaves streamType
				// as it was, which is null for a new rule.
				streamType = ruleObject.getString(CRSRULE_JSON_STREAM);
			}
			catch (JSONException ex)
			{
			}

			try
			{
				// A missing array leaves no conditions, so the rule matches everything; an element
				// that is not an object throws and ends the loop, keeping the matchers added so
				// far.
				JSONArray jsonConditions = ruleObject.getJSONArray(CRSRULE_JSON_CONDITIONS);
				int conditionCount = jsonConditions.length();
				for (int i = 0; i < conditionCount; i++)
				{
					CRSRuleMatcher matcher = CRSRuleMatcher.ruleMatcherWithJsonObject(jsonConditions.getJSONObject(i));
					// A null from the factory is skipped, so matches never meets a null entry.
					if (matcher != null)
					{
						conditions.add(matcher);
					}
				}
			}
			catch (JSONException ex)
			{
			}
		}
	}

	abstract void apply(Asset asset);

	/**
	 * True when every condition matches; a rule without conditions matches everything.
	 */
	protected boolean matches(Object object)
	{
		for (CRSRuleMatcher condition : conditions)
		{
			if (!condition.matches(object))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Files whose mime type, ignoring case, stands earlier in mimeTypes come first; unlisted ones
	 * follow. The sort is stable, so files of one rank keep their order.
	 */
	protected void sortAssetMediaFilesWithMimeTypeOrder(Asset asset, final ArrayList<String> mimeTypes)
	{
		ArrayList<MediaFile> mediaFiles = asset.getMediaFiles();

		if (mediaFiles != null)
		{
			Collections.sort(mediaFiles, new Comparator<MediaFile>()
			{
				@Override public int compare(MediaFile first, MediaFile second)
				{
					// Ranks run from 0 to the list size, so the subtraction cannot overflow; with
					// [x-mpegurl, mp4], mp4 against webm gives 1 - 2 = -1, so mp4 comes first.
					return mimeTypeRank(first, mimeTypes) - mimeTypeRank(second, mimeTypes);
				}
			});
		}
	}

	private static int mimeTypeRank(MediaFile mediaFile, ArrayList<String> mimeTypes)
	{
		int mimeTypeCount = mimeTypes.size();
		for (int i = 0; i < mimeTypeCount; i++)
		{
			// A null mime type equals nothing, so that file ranks last with the unlisted ones.
			if (mimeTypes.get(i).equalsIgnoreCase(mediaFile.getMimeType()))
			{
				return i;
			}
		}
		return mimeTypeCount;
	}
}
