/*
 * A rule that rewrites media file sources by regular expression. parse reads the find and replace
 * strings after the base rule data. apply then rewrites the source of each media file that passes
 * the rule's matches test, and keeps the first source it saw as the original.
 */
package com.zaltaria.ads.repackaging;

import com.zaltaria.ads.model.Asset;
import com.zaltaria.ads.model.media.MediaFile;
import com.zaltaria.ads.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CRSRuleNormalize extends CRSRule
{
	private static final String CRSRULE_JSON_FIND = "find";

	private static final String CRSRULE_JSON_REPLACE = "replace";

	String searchString;

	String replaceString;

	@Override protected void parse(JSONObject ruleObject)
	{
		super.parse(ruleObject);
		if (ruleObject != null)
		{
			try
			{
				// If "find" is missing, neither field is set; if only "replace" is missing,
				// searchString is set but replaceString stays null. Either way apply does nothing.
				searchString = ruleObject.getString(CRSRULE_JSON_FIND);
				replaceString = ruleObject.getString(CRSRULE_JSON_REPLACE);
			}
			catch (JSONException ex)
			{
			}
		}
	}

	@Override void apply(Asset asset)
	{
		if (searchString != null && replaceString != null)
		{
			ArrayList<MediaFile> mediaFiles = asset.getMediaFiles();

			if (mediaFiles != null)
			{
				// Iterates over a snapshot, so the loop does not depend on later changes to the
				// asset's own list.
				ArrayList<MediaFile> mediaFilesCopy = new ArrayList<MediaFile>(mediaFiles);
				for (MediaFile mediaFile : mediaFilesCopy)
				{
					String location = mediaFile.getSource();
					if (StringUtil.isNotNullOrEmpty(location))
					{
						if (matches(mediaFile))
						{
							// searchString is a regular expression and replaceString may use group
							// references such as "$1".
							String normalizedLocation = location.replaceAll(searchString, replaceString);

							// A rewrite that yields an empty string is dropped, and the source
							// stays as it was.
							if (StringUtil.isNotNullOrEmpty(normalizedLocation))
							{
								// The first source is kept as the original, so a second rewrite
								// does not overwrite it.
								mediaFile.setOriginalSource(mediaFile.getOriginalSource() != null ? mediaFile.getOriginalSource() : mediaFile.getSource());
								mediaFile.setSource(normalizedLocation);
							}
						}
					}
				}
			}
		}
	}
}
