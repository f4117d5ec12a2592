/*
 * Reads a zone id and a stream type, pairs the remaining arguments into media files, and hands the
 * asset and settings to the shared rule set. Then it prints each file's mime type and source,
 * adding the earlier source when a rule rewrote it.
 */
package com.zaltaria.ads.example;

import com.zaltaria.ads.core.AdSettings;
import com.zaltaria.ads.model.Asset;
import com.zaltaria.ads.model.media.MediaFile;
import com.zaltaria.ads.repackaging.CRSRules;

import java.util.ArrayList;

/**
 * Plays the library's caller: applies the repackaging rules to an asset built from the arguments
 * and prints its media files in their new order.
 */
public class RepackagingExample
{
	public static void main(String[] args)
	{
		// Only the zone and the stream type are required; with no pairs the asset gets an empty
		// list.
		if (args.length < 2)
		{
			System.err.println("usage: <zone id> <live|vod> <mime type> <source> [<mime type> <source> ...]");
			return;
		}

		AdSettings adSettings = new AdSettings();
		// A zone id that is not an integer throws NumberFormatException here.
		adSettings.setZoneId(Integer.parseInt(args[0]));
		// Any word other than live, in any case, means vod.
		adSettings.setLive("live".equalsIgnoreCase(args[1]));

		ArrayList<MediaFile> mediaFiles = new ArrayList<MediaFile>();
		// The i + 1 bound skips a trailing unpaired argument instead of reading past the array.
		for (int i = 2; i + 1 < args.length; i += 2)
		{
			MediaFile mediaFile = new MediaFile();
			mediaFile.setMimeType(args[i]);
			mediaFile.setSource(args[i + 1]);
			mediaFiles.add(mediaFile);
		}
		Asset asset = new Asset();
		asset.setMediaFiles(mediaFiles);

		CRSRules.getInstance().apply(asset, adSettings);

		for (MediaFile mediaFile : asset.getMediaFiles())
		{
			String original = mediaFile.getOriginalSource() != null ? " (was " + mediaFile.getOriginalSource() + ")" : "";
			System.out.println(mediaFile.getMimeType() + " " + mediaFile.getSource() + original);
		}
	}
}
