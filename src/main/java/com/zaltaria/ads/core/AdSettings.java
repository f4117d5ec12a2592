/*
 * Plain holder that goes with an asset to the rules; zoneId is 0 and live is false until they are
 * set.
 */
package com.zaltaria.ads.core;

/**
 * The settings of one ad request: the zone it is for and whether the stream is live.
 */
public class AdSettings
{
	private int zoneId;

	private boolean live;

	public int getZoneId()
	{
		return zoneId;
	}

	public void setZoneId(int zoneId)
	{
		this.zoneId = zoneId;
	}

	public boolean isLive()
	{
		return live;
	}

	public void setLive(boolean live)
	{
		this.live = live;
	}
}
