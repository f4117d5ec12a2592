/*
 * Mutable holder for one file whose three strings start null; nothing here keeps originalSource in
 * step with source, so whoever rewrites the source sets both.
 */
package com.zaltaria.ads.model.media;

/**
 * One media file of an ad asset: its source, the source it had before a rule rewrote it, and its
 * mime type.
 */
public class MediaFile
{
	private String source;

	/**
	 * The source before the first rewrite; null while the source is unchanged.
	 */
	private String originalSource;

	/**
	 * Compared ignoring case when rules rank files, so "video/MP4" and "video/mp4" get the same
	 * rank.
	 */
	private String mimeType;

	public String getSource()
	{
		return source;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public String getOriginalSource()
	{
		return originalSource;
	}

	public void setOriginalSource(String originalSource)
	{
		this.originalSource = originalSource;
	}

	public String getMimeType()
	{
		return mimeType;
	}

	public void setMimeType(String mimeType)
	{
		this.mimeType = mimeType;
	}
}
