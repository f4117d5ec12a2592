/*
 * Matches when any string value occurs anywhere in the source, or in its host when item is "host",
 * ignoring case.
 */
package com.zaltaria.ads.repackaging;

import com.zaltaria.ads.model.media.MediaFile;

import java.util.regex.Pattern;

class CRSRuleMatcherContains extends CRSRuleMatcher
{
	protected boolean matches(Object object)
	{
		String mediaFileSourceString = null;

		if (object instanceof MediaFile)
		{
			MediaFile mediaFile = (MediaFile) object;
			mediaFileSourceString = mediaFile.getSource();
		}
		else if (object instanceof String)
		{
			mediaFileSourceString = object.toString();
		}

		if (mediaFileSourceString == null)
			return false;

		if (item != null && item.equalsIgnoreCase(CRSRULE_JSON_ITEM_HOST))
		{
			mediaFileSourceString = hostFromURLString(mediaFileSourceString);
		}

		// Host extraction can return null or an empty string, and either one is never a match.
		if (mediaFileSourceString != null && mediaFileSourceString.length() > 0)
		{
			int value_count = values.size();
			for (int i = 0; i < value_count; i++)
			{
				Object value = values.get(i);
				if (value != null && value instanceof String)
				{
					Pattern pattern = Pattern.compile(Pattern.quote(value.toString()), Pattern.CASE_INSENSITIVE);

					if (pattern.matcher(mediaFileSourceString).find())
					{
						return true;
					}
				}
			}
		}

		return false;
	}
}
