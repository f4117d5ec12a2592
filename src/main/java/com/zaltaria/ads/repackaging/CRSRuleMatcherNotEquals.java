/*
 * Negates the parent's result, reusing its setup and flipping only the verdict.
 */
package com.zaltaria.ads.repackaging;

/**
 * Matches exactly when CRSRuleMatcherEquals does not.
 */
final class CRSRuleMatcherNotEquals extends CRSRuleMatcherEquals
{
	protected boolean matches(Object object)
	{
		return !super.matches(object);
	}
}
