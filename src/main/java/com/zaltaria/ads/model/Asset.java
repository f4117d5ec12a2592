/*
 * Holds the media file list that rules sort and rewrite; the setter keeps the caller's list
 * itself, so later changes to that list show here too.
 */
package com.zaltaria.ads.model;

import com.zaltaria.ads.model.media.MediaFile;

import java.util.ArrayList;

/**
 * An ad asset and its media files, in order of preference.
 */
public class Asset
{
	private ArrayList<MediaFile> mediaFiles;

	public ArrayList<MediaFile> getMediaFiles()
	{
		return mediaFiles;
	}

	public void setMediaFiles(ArrayList<MediaFile> mediaFiles)
	{
		this.mediaFiles = mediaFiles;
	}

	/**
	 * The first media file, or null when there is none.
	 */
	public MediaFile getMediaFile()
	{
		// A list that was never set is null, so both cases are checked before get(0), which would
		// throw on an empty list.
		if (mediaFiles == null || mediaFiles.isEmpty())
		{
			return null;
		}
		return mediaFiles.get(0);
	}
}
