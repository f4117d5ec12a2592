/*
 * Fills the inherited priority list with two mime types, the HLS playlist type ranked first and
 * MP4 second.
 */
package com.zaltaria.ads.repackaging;

import java.util.ArrayList;

/**
 * Built-in priority rule, used when the config yields no rule: a stream comes before a file that
 * must be repackaged.
 */
class CRSRuleDefault extends CRSRulePriority
{
	CRSRuleDefault()
	{
		priority = new ArrayList<String>();
		priority.add("application/x-mpegurl");
		priority.add("video/mp4");
	}
}
