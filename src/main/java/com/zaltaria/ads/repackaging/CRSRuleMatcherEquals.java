/*
 * Matches when the whole source, or its host for item "host", equals any string value, ignoring
 * case.
 */
package com.zaltaria.ads.repackaging;

import com.zaltaria.ads.model.media.MediaFile;

class CRSRuleMatcherEquals extends CRSRuleMatcher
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
		if (mediaFileSourceString == null || mediaFileSourceString.length() <= 0)
			return false;
		int value_count = values.size();
		for (int i = 0; i < value_count; i++)
		{
			Object value = values.get(i);
			if (value != null && value instanceof String)
			{
				if (value.toString().equalsIgnoreCase(mediaFileSourceString))
				{
					return true;
				}
			}
		}
		return false;
	}
}
