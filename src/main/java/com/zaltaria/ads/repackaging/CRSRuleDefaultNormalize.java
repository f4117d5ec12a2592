/*
 * Sets the inherited search and replacement so that a source starting with http: gets https:
 * instead.
 */
package com.zaltaria.ads.repackaging;

/**
 * Built-in normalize rule, used when the config yields no rule: http sources become https.
 */
class CRSRuleDefaultNormalize extends CRSRuleNormalize
{
	CRSRuleDefaultNormalize()
	{
		searchString = "^http:";
		replaceString = "https:";
	}
}
