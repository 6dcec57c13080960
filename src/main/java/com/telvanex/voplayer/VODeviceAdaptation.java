package com.telvanex.voplayer;

import android.content.Context;
import android.os.Build;

import java.util.Map;

/**
 * @class VODeviceAdaptation
 * 
 * @brief Class providing device adaptations information
 * @details Class providing device adaptations information
 * @ingroup PlaybackControl
 * 
 */

public class VODeviceAdaptation
{
	
	/** Possible error value: no benchmark data is available */
	public static final int DATABASE_ERROR = -1; 
	
	/** Possible error value: no CPU tier could be determined */
	public static final int BENCHMARK_ERROR = -2; 

	/** Scale factor depending on the CPU cores count */
	private final static double coreScaleFactors[] = {
		1 /* never used */,
		1 /* 1 core */,
		1.5 /* 2 cores */, 
		1.8 /* 3 cores */, 
		2 /* 4 cores */,
		2.3 /* 5 cores */, 
		2.6 /* 6 cores */,
		2.8 /* 7 cores */, 
		3 /* 8 or more cores */
		  };

    /** Breakpoints between 2 BM scores */
	private final static double scoreBreakpoints[] = {  18,  26, 29, 34, 40 };
	
	/** Bitrate breakpoints for theoretical calculation */
	private final static double bitrateThresholds[] = {  11,  14, 22, 26, 32, 48, 60 };


	/** Protected constructor */
	protected VODeviceAdaptation() { }

	/** estimate a score based on the CPU frequency,
	 *  the cores count and the CPU capabilities
	 *
	 *  @return  value of one of the available tiers
	 */
	protected static int estimateBitrateTier()
	{
		// A frequency of 800000 with one core gives a coefficient of 8.0 before the scale factors
		// are applied.
		int f = VOPlatformAnalyzer.getAverageMaxCpuFrequency();
		if (-1 == f)
		{
			f = 800000; // default when unknown
		}
		int coresCount = VOPlatformAnalyzer.getCpuPresentCount();
		if (-1 == coresCount)
		{
			coresCount = 1;
		}
		boolean scoreI = VOPlatformAnalyzer.getCpuScoreI();
		// Frequency is divided by 100000, so a 1500000 reading gives 15.0; with 4 cores that
		// becomes 30.0, and with 1.2 applied, 36.0.
		double cpuCoef = (double)f / 1000.0 / 100.0;
		// computing score
		double score = cpuCoef * ((coresCount > 8) ? coreScaleFactors[8]: coreScaleFactors[coresCount]);
		// apply CPU compensation (scale factor)
		if (scoreI) score *= 1.2;

		score += getSdkScaleFactor(); 

		// finding algo
		int tiers = -1;
		// -1 so tiers become 0 for first bitrate
		for (int i = bitrateThresholds.length - 1; i >= 0; --i)
		{
			if (score > bitrateThresholds[i])
			{
				tiers = i + 1;
				break;
			}
		}

		if (tiers < 0)
		{
			tiers = 0;
		}

		return tiers;
	}

	/** estimate a scale factor depending on the SDK version running on the device
	 *
	 *  @return  score offset for the running SDK version
	 */
	private static double getSdkScaleFactor()
	{
		switch (Build.VERSION.SDK_INT)
		{
			case 8     : return 1.0;
			case 9     :
			case 10    : return 2.0;
			case 11    :
			case 12    : return 2.1;
			case 13    : return 2.5;
			default    :
			   // Any SDK level of 14 or above adds 3.0; unlisted levels below 8 add nothing.
			   if (Build.VERSION.SDK_INT >= 14)
			   {
					// Good score for any SDK version greater or equal to 14
					return 3.0;
			   }
			   else 
			   {
					return 0.0;
			   }
		}
	}
	
	/** Resolve the maximum bitrate for the device from the benchmark data,
	 * falling back to the tier table when no device specific value exists
	 */
	private static int resolveMaxBitrate(int tiers, DeviceBenchmark.BenchmarkEntry benchmark, boolean isSdLimited)
	{
		// no BM data -> do nothing
		if (benchmark == null) {
			return DATABASE_ERROR;
		}
		
		// platform identifier used in the lookup keys
		String platform = benchmark.getPlatform();
		/* device specific bitrate
		 */
		int mediaBitrateLimit =  (isSdLimited == true ?
		lookupDeviceBitrate(benchmark.getSdLimitedBitrates(), platform) :
		lookupDeviceBitrate(benchmark.getStandardBitrates(), platform));
		// A non-positive value from the SD-limited or standard table falls through to the fallback
		// table.
		if (mediaBitrateLimit <= 0) {
			mediaBitrateLimit =  lookupDeviceBitrate(benchmark.getFallbackBitrates(), platform);
		}
		
		/*  max bitrate depending on benchmarked tab*/
		if (mediaBitrateLimit <= 0)
		{
			// In SD-limited mode the benchmark's SD limit is used before the tier table, and only
			// when it is positive.
			if (isSdLimited == true) {
				int sdLimit = benchmark.getSdLimitedMaxBitrate();
				if (sdLimit > 0)
					mediaBitrateLimit = sdLimit;
			}
			if (mediaBitrateLimit <= 0) {
				/*  OK if tab is not contiguous no algo is
				 *  applied and the playable max bitrate
				 *  is set to DATABASE_ERROR (-1)
				 */
				if (hasContiguousEntries(benchmark) == true && !benchmark.getTierBitrates().isEmpty()) {
					/* if it fails -> don't guess */
					if (tiers >= 0) {
                        Map<Integer, Integer> bitrateList=benchmark.getTierBitrates();
						// Tiers beyond the table are clamped to its last entry; contiguity checked
						// above guarantees every index down to 0 exists.
						if (tiers >= bitrateList.size())
							tiers = bitrateList.size() - 1;
						mediaBitrateLimit = bitrateList.get(tiers);
					}
					else {
						return BENCHMARK_ERROR;
					}
				}
				else return DATABASE_ERROR;
			}
		}

		return mediaBitrateLimit;
	}

	
	/** Look-up a bitrate in a platform-specific bitrate data object
	 *
	 *  @param  bitrateData the data structure to look
	 *  @param  devId the id used in the BM data searching a bitrate value
	 *  @return the bitrate value if found, -1 otherwise
	 */
	private static int lookupDeviceBitrate (Map<String, Integer> bitrateData, String devId)
	{
		// lookup by device
		int ret;
		// Lookups go in a fixed order: device, then device with platform and SDK level, then
		// model, then model with platform and SDK level. The first match wins even if its value is
		// not positive.
		if (bitrateData.containsKey(Build.DEVICE)) {
			ret = bitrateData.get(Build.DEVICE);
		}
		// lookup by device+OS
		else if (bitrateData.containsKey(Build.DEVICE + devId +
		Build.VERSION.SDK_INT)) {
			ret = bitrateData.get(Build.DEVICE + devId +
			Build.VERSION.SDK_INT);
		}
		// lookup by model
		else if (bitrateData.containsKey(Build.MODEL)) {
			ret = bitrateData.get(Build.MODEL);
		}
		// lookup by model+OS
		else if (bitrateData.containsKey(Build.MODEL + devId + Build.VERSION.SDK_INT)) {
			ret = bitrateData.get(Build.MODEL + devId + Build.VERSION.SDK_INT);
		}
		else
			return DATABASE_ERROR;
			
		return ret;
	}

	/** Check that the tier table has an entry for every index from 0 to its size - 1
	 */
	private static boolean hasContiguousEntries(DeviceBenchmark.BenchmarkEntry benchmark)
	{
		boolean allPresent = true;
        Map<Integer, Integer> table = benchmark.getTierBitrates();
		// Keys are checked only from 0 to size - 1, so a table with keys 0, 1 and 3 has size 3,
		// lacks key 2, and fails.
		for (int j = 0; j < table.size(); ++j)
		{
			if (table.containsKey(j) == false)
			{
				allPresent = false;
			}
		}
		return allPresent;
	}

	/**
	 * Main call to obtain the platform recommended bitrate
	 * 
	 * @param[in] context  The Android Context.
	 * @param[in] isSDLimited Boolean to indicate whether or not we are in SDCard storage mode
	 *                        (false if not in SDCard storage mode)
	 * 
	 * @return   value of the maximum encoding bitrate available for this device,
	 * or DATABASE_ERROR (-1) if no benchmark data is available.
	 */
	public static int getRecommendedMaxBitrate(Context context, boolean isSDLimited)
	{
            DeviceBenchmark benchmarkData = new DeviceBenchmark();
            DeviceBenchmark.BenchmarkEntry bm = benchmarkData.getBenchmarkEntry(context);
            if (bm == null)
            {
                return DATABASE_ERROR;
            }
            int score = estimateBitrateTier();
            int playableMaxBitrate = resolveMaxBitrate(score, bm, isSDLimited);

			// Any error code or non-positive result is replaced by the benchmark default, so
			// DATABASE_ERROR reaches the caller only when no benchmark entry exists.
			if (playableMaxBitrate <= 0) {
				playableMaxBitrate = bm.getDefaultMaxBitrate();
			}
			
            return playableMaxBitrate;
	
	}
}
