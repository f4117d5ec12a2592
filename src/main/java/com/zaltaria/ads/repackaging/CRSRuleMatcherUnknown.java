package com.zaltaria.ads.repackaging;

/**
 * The matcher for a missing or unknown "matches" code: it keeps the base's matches, so it never
 * matches.
 */
final class CRSRuleMatcherUnknown extends CRSRuleMatcher
{
}
