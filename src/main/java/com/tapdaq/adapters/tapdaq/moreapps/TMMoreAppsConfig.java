package com.tapdaq.adapters.tapdaq.moreapps;

import android.graphics.Color;

/**
 * The look of the More Apps screen and where its ads come from: placements tagged
 * "<prefix>-<position>" and the backfill tag.
 */
public class TMMoreAppsConfig
{
	/**
	 * Gson fills these by field name and runs this class's no-arg constructor, so a JSON config
	 * that leaves a field out keeps the default here.
	 */
	private int		mBackgroundColor = Color.WHITE;
	private String	mHeaderText = "More Games";
	private int		mHeaderTextColor = Color.WHITE;
	private int		mHeaderColor = Color.DKGRAY;
	private int		mHeaderCloseButtonColor = Color.WHITE;
	/**
	 * With this default, slot 1's placement tag is "tapdaq_moreapps-1".
	 */
	private String	mPlacementPrefix = "tapdaq_moreapps";
	private String	mBackfillTag = "tapdaq_moreapps_backfill";

	public int getBackgroundColor(){ return mBackgroundColor; }
	public String getHeaderText(){ return mHeaderText; }
	public int getHeaderTextColor(){ return mHeaderTextColor; }
	public int getHeaderColor(){ return mHeaderColor; }
	public int getHeaderCloseButtonColor(){ return mHeaderCloseButtonColor; }
	public String getPlacementPrefix(){ return mPlacementPrefix; }
	public String getBackfillTag(){ return mBackfillTag; }
}
