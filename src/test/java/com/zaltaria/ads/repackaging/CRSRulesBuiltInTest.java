/*
 * Sets the config property before any rule is built, so the rules see a config with no ads section
 * and fall back to the built-in ones.
 */
package com.zaltaria.ads.repackaging;

import static org.junit.Assert.assertEquals;

import com.zaltaria.ads.model.media.MediaFile;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The built-in rules, with a config that has no "ads" section (a JVM of its own).
 */
public class CRSRulesBuiltInTest
{
	@BeforeClass public static void useConfigWithoutAds()
	{
		System.setProperty("sdk.config", "src/test/resources/no-ads.json");
	}

	@Test public void builtInRulesPutTheStreamFirstAndUseHttps()
	{
		// The mp4 is listed first, so the expected result shows the reorder: the m3u8 moves ahead,
		// and both http: prefixes become https:.
		ArrayList<MediaFile> mediaFiles = CRSRulesTest.apply(9, false, "video/mp4", "http://h/a.mp4", "application/x-mpegurl", "http://h/a.m3u8");
		assertEquals("https://h/a.m3u8 https://h/a.mp4", CRSRulesTest.sources(mediaFiles));
	}
}
