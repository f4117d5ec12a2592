/*
 * Negates the parent's result, so it reuses all of the parent's setup and flips only the verdict.
 */
package com.zaltaria.ads.repackaging;

/**
 * Matches exactly when CRSRuleMatcherContains does not.
 */
final class CRSRuleMatcherNotContains extends CRSRuleMatcherContains
{
	protected boolean matches(Object object)
	{
		return !super.matches(object);
	}
}
