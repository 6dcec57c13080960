package com.telvanex.voplayer;

/**
 * @class VOCachedRange
 * @brief class wrapping information on a cached portion of a storable content
 * @details class wrapping information on a cached portion of a storable content (audio or video)
 */
public class VOCachedRange
{
    public enum DataType {
		AUDIO,
		VIDEO
	}

	/**
	 * Start, end and bitrate are stored as given, with no check that the start comes before the
	 * end.
	 */
	private int startTime;

	private int endTime;

	private int bitrate;  

	private DataType dataType;

	/**
	 * @copybrief VOCachedRange
	 * 
	 * @param[in] startTime    Start time of the cached range
	 * @param[in] endTime           End time of the cached range
	 * @param[in] bitrate        Bitrate of the cached range
	 * @param[in] isAudio        flag qualifying if the the cached range is audio or video
	 */
	protected VOCachedRange(int startTime, int endTime, int bitrate, boolean isAudio) 
	{
		this.startTime = startTime;
		this.endTime = endTime; 
		this.bitrate = bitrate;
		// The boolean is turned into a two-value type; anything that is not audio is recorded as
		// VIDEO.
		if (isAudio)
			dataType = DataType.AUDIO;
		else 
			dataType = DataType.VIDEO;
	}
	
	/**
	 * Get the Bitrate of the cached range
	 * 
	 * @return   Bitrate of the range
	 */
	public int getBitrate()
	{
		return this.bitrate;
	}
	
	/**
	 * Get the DataType of the cached range
	 * 
	 * @return   The region's DataType
	 */
	public DataType getDataType()
	{
		return this.dataType;
	}
	
	/**
	 * Get the End time of the cached range
	 * 
	 * @return   The region's end time
	 */
	public int getEndTime()
	{
		return this.endTime;
	}
	
	/**
	 * Get the Start time of the cached range
	 * 
	 * @return   The region's start time
	 */
	public int getStartTime()
	{
		return this.startTime;
	}
}
