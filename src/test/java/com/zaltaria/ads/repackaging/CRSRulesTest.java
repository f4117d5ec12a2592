/*
 * Drives CRSRules through its public apply with assets built from mime type and source pairs,
 * using one zone of the rule file for each behavior, and compares the resulting sources. The apply
 * and sources helpers have package access, and CRSRulesBuiltInTest reuses them. The config
 * property is set before the first rule set is built, because it decides which rules load.
 */
package com.zaltaria.ads.repackaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zaltaria.ads.core.AdSettings;
import com.zaltaria.ads.model.Asset;
import com.zaltaria.ads.model.media.MediaFile;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of CRSRules.apply, with the rules of src/test/resources/crs-rules.json.
 */
public class CRSRulesTest
{
	@BeforeClass public static void useTestConfig()
	{
		System.setProperty("sdk.config", "src/test/resources/crs-rules.json");
	}

	/**
	 * Builds an asset from mime type and source pairs, applies the rules and returns its files.
	 */
	static ArrayList<MediaFile> apply(int zoneId, boolean live, String... mimeTypesAndSources)
	{
		ArrayList<MediaFile> mediaFiles = new ArrayList<MediaFile>();
		// Pairs are read two at a time, and an odd count throws ArrayIndexOutOfBoundsException at
		// i + 1.
		for (int i = 0; i < mimeTypesAndSources.length; i += 2)
		{
			MediaFile mediaFile = new MediaFile();
			mediaFile.setMimeType(mimeTypesAndSources[i]);
			mediaFile.setSource(mimeTypesAndSources[i + 1]);
			mediaFiles.add(mediaFile);
		}
		Asset asset = new Asset();
		asset.setMediaFiles(mediaFiles);
		AdSettings adSettings = new AdSettings();
		adSettings.setZoneId(zoneId);
		adSettings.setLive(live);
		CRSRules.getInstance().apply(asset, adSettings);
		return asset.getMediaFiles();
	}

	static String sources(ArrayList<MediaFile> mediaFiles)
	{
		StringBuilder result = new StringBuilder();
		for (MediaFile mediaFile : mediaFiles)
		{
			result.append(mediaFile.getSource()).append(' ');
		}
		// Each source is followed by a space and trim removes the last one, so "a b" comes back
		// without padding and an empty list gives "".
		return result.toString().trim();
	}

	@Test public void defaultRulesRunBeforeTheZonesOwnAndZoneRulesStayInTheirZone()
	{
		// The same source goes through zone 1 and zone 7; only zone 7 shows its own rule's result,
		// so that rule does not leak into other zones.
		assertEquals("http://h/done/a.mp4", sources(apply(1, false, "video/mp4", "http://h/default/a.mp4")));
		assertEquals("http://h/zone/a.mp4", sources(apply(7, false, "video/mp4", "http://h/default/a.mp4")));
	}

	@Test public void streamTypeLimitsARuleAndNoStreamAppliesToAll()
	{
		// Same zone and source in both calls: live gets one prefix and vod gets two, so the
		// vod-only rule is skipped for live while the rule without a stream runs for both.
		assertEquals("all:a", sources(apply(2, true, "video/mp4", "a")));
		assertEquals("all:vod:a", sources(apply(2, false, "video/mp4", "a")));
	}

	@Test public void priorityReordersByMimeTypeAndKeepsUnlistedInOrder()
	{
		// Expected order d, b, then a and c in their input order; because ranking ignores case,
		// the upper-case x-mpegURL type can still rank.
		assertEquals("d b a c", sources(apply(3, false, "video/webm", "a", "video/mp4", "b", "video/ogg", "c", "application/x-mpegURL", "d")));
	}

	@Test public void normalizeRewritesAndKeepsTheFirstOriginal()
	{
		// The source changes in both scheme and name, yet originalSource still holds the input, so
		// it is set only on the first rewrite.
		MediaFile mediaFile = apply(4, false, "video/mp4", "http://h/clip.mp4").get(0);
		assertEquals("https://h/clip_hd.mp4", mediaFile.getSource());
		assertEquals("http://h/clip.mp4", mediaFile.getOriginalSource());
	}

	@Test public void conditionsDecideEachRule()
	{
		// The tags added to each source show which of zone 5's conditional rules matched that
		// file.
		assertEquals("http://www.ads.example.com/a.mp4,ew,ne,eq,nc https://cdn.example.net/b.m3u8,co,sw",
				sources(apply(5, false, "video/mp4", "http://www.ads.example.com/a.mp4", "application/x-mpegurl", "https://cdn.example.net/b.m3u8")));
	}

	@Test public void unknownTypeIsDroppedMissingReplaceChangesNothingEmptySourceIsLeftAlone()
	{
		// The first file shows that the valid rule still runs beside the dropped one; the empty
		// second source stays empty and gets no originalSource.
		ArrayList<MediaFile> mediaFiles = apply(6, false, "video/mp4", "a", "video/mp4", "");
		assertEquals("z:a", mediaFiles.get(0).getSource());
		assertEquals("", mediaFiles.get(1).getSource());
		assertNull(mediaFiles.get(1).getOriginalSource());
	}
}
