package com.telvanex.voplayer;

/**
 * @brief Class providing info on audio tracks
 * @details Class providing info on audio tracks metadata and state
 * @ingroup PlaybackControl
 */
public class VOAudioTrack
{
	/** Name of the track, normally defined in the MPD file */
	private String name     = null;
	
	/** Language of the audio track */
	private String language = null;
	
	/** Description of the codec */
	private String codec    = null;
	
	/** true if the track is the default audio track */
	private boolean defaultFlag    = false;
	
	/** true if the track is currently selected */
	private boolean selected       = false;
	
	/** true if the audio track is inband */
	private boolean inband         = false;
	
	/** true if the audio track is an audio description track */
	private boolean audioDescription = false;

	/** Value < 0 if the AdaptationSetId property is undefined */
	public final static int AdaptationSetIdUnknown = -1;
	/** AdaptationSet id */
	private int adaptationSetId = AdaptationSetIdUnknown;

	/** Equivalent of the DASH Role scheme */
	public enum AdaptationSetRole {
		UNSET, /**< Not set (DASH Role scheme not used) */
		ALTERNATE,
		COMMENTARY,
		DESCRIPTION,
		DUB,
		EMERGENCY,
		MAIN,
		SUBTITLE,
		SUPPLEMENTARY,
		UNKNOWN, /**< Role value not recognized */
	}
	/** 
	 * Type of an AdaptationSet
	 *
	 * Equivalent of the DASH Role scheme.
	 */
	private AdaptationSetRole adaptationSetRole = AdaptationSetRole.UNSET;

	/** Equivalent of the DASH Accessibility scheme */
	public enum Accessibility {
		UNSET, /**< Not set (DASH Accessibility scheme not used) */
		VISUALLY_IMPAIRED,
		HARD_OF_HEARING,
		DESCRIPTION,
		ENHANCED_AUDIO_INTELLIGIBILITY,
		CAPTION,
		SIGN,
		UNKNOWN, /**< Accessibility combination not recognized */
	}
	/** 
	 * Type of accessibility for the AdaptationSet
	 *
	 * Equivalent of the DASH Accessibility scheme.
	 */
	private Accessibility accessibility = Accessibility.UNSET;
	
	/** Value < 0 if the Bandwidth property is undefined */
	public final static int BandwidthUnknown = -1;
	/** Bandwidth in bps, of the representations of this AdaptationSet */
	private int bandwidth = BandwidthUnknown;

	/** Channels count, descriptor */
	private String channels = null;
	
	
	/**
	 * Audio track object constructor
	 * 
	 * @param[in] name                 Name of the track
	 * @param[in] language             Language identifier of the track
	 * @param[in] codec                Description of the codec used
	 * @param[in] isSelected           Is this track currently selected
	 * @param[in] isDefault            Is it the default track identified in the manifest
	 */
	public VOAudioTrack(String name, String language, String codec, boolean isSelected, boolean isDefault)
	{
		this.name          = name;
		this.language      = language;
		this.codec         = codec;
		this.selected      = isSelected;
		this.defaultFlag   = isDefault;
	}
	
	/**
	 * @copybrief VOAudioTrack::VOAudioTrack
	 * 
	 * @param[in] name                 Name of the track
	 * @param[in] language             Language identifier of the track
	 * @param[in] codec                Description of the codec used
	 * @param[in] isSelected           Is this track currently selected
	 * @param[in] isDefault            Is it the default track identified in the manifest
	 * @param[in] isCurrentlyInband    Is it currently an in-band track
	 * 
	 */
	public VOAudioTrack(String name, String language, String codec, boolean isSelected, boolean isDefault, boolean isCurrentlyInband)
	{
		// Each wider constructor chains to the next narrower one and then sets only its extra
		// field, so defaults for the fields it does not take stay as declared.
		this(name, language, codec, isSelected, isDefault);
		this.inband = isCurrentlyInband;
	}
	
	/**
	 * @copybrief VOAudioTrack::VOAudioTrack
	 * 
	 * @param[in] name                 Name of the track
	 * @param[in] language             Language identifier of the track
	 * @param[in] codec                Description of the codec used
	 * @param[in] isSelected           Is this track currently selected
	 * @param[in] isDefault            Is it the default track identified in the manifest
	 * @param[in] isCurrentlyInband    Is it currently an in-band track
	 * @param[in] isAudioDescription   Is it an audio description track
	 */
	public VOAudioTrack(String name, String language, String codec, boolean isSelected, boolean isDefault, boolean isCurrentlyInband, boolean isAudioDescription)
	{
		this(name, language, codec, isSelected, isDefault, isCurrentlyInband);
		this.audioDescription = isAudioDescription;
	}
	
	/**
	 * @copybrief VOAudioTrack::VOAudioTrack
	 * 
	 * @param[in] name                 Name of the track
	 * @param[in] language             Language identifier of the track
	 * @param[in] codec                Description of the codec used
	 * @param[in] isSelected           Is this track currently selected
	 * @param[in] isDefault            Is it the default track identified in the manifest
	 * @param[in] isCurrentlyInband    Is it currently an in-band track
	 * @param[in] isAudioDescription   Is it an audio description track
	 * @param[in] adaptationSetRoleInt DASH Role scheme (index in AdaptationSetRole)
	 */
	public VOAudioTrack(String name, String language, String codec, boolean isSelected, boolean isDefault, boolean isCurrentlyInband, boolean isAudioDescription, final int adaptationSetRoleInt)
	{
		this(name, language, codec, isSelected, isDefault, isCurrentlyInband, isAudioDescription);
		// The index maps straight onto the declaration order of AdaptationSetRole, so 0 is UNSET
		// and 9 is UNKNOWN. Reordering or inserting constants changes the meaning of every index
		// passed in, and a value outside 0..9 throws ArrayIndexOutOfBoundsException here.
		this.adaptationSetRole	= AdaptationSetRole.values()[adaptationSetRoleInt];
	}
	
	/**
	 * @copybrief VOAudioTrack::VOAudioTrack
	 * 
	 * @param[in] name                 Name of the track
	 * @param[in] language             Language identifier of the track
	 * @param[in] codec                Description of the codec used
	 * @param[in] isSelected           Is this track currently selected
	 * @param[in] isDefault            Is it the default track identified in the manifest
	 * @param[in] isCurrentlyInband    Is it currently an in-band track
	 * @param[in] isAudioDescription   Is it an audio description track
	 * @param[in] adaptationSetRoleInt DASH Role scheme (index in AdaptationSetRole)
	 * @param[in] accessibilityInt     DASH Accessibility scheme (index in Accessibility)
	 */
	public VOAudioTrack(String name, String language, String codec, boolean isSelected, boolean isDefault, boolean isCurrentlyInband, boolean isAudioDescription, int adaptationSetRoleInt, int accessibilityInt)
	{
		this(name, language, codec, isSelected, isDefault, isCurrentlyInband, isAudioDescription, adaptationSetRoleInt);
		// Same rule as for the role: the index follows the declaration order of Accessibility, 0
		// is UNSET and 7 is UNKNOWN, and any value outside 0..7 throws
		// ArrayIndexOutOfBoundsException.
		this.accessibility = Accessibility.values()[accessibilityInt]; 
	}
	
	/**
	 * @copybrief VOAudioTrack::VOAudioTrack
	 * 
	 * @param[in] name                 Name of the track
	 * @param[in] language             Language identifier of the track
	 * @param[in] codec                Description of the codec used
	 * @param[in] isSelected           Is this track currently selected
	 * @param[in] isDefault            Is it the default track identified in the manifest
	 * @param[in] isCurrentlyInband    Is it currently an in-band track
	 * @param[in] isAudioDescription   Is it an audio description track
	 * @param[in] adaptationSetRoleInt DASH Role scheme (index in AdaptationSetRole)
	 * @param[in] accessibilityInt     DASH Accessibility scheme (index in Accessibility)
	 * @param[in] adaptationSetId      AdaptationSetId (or value < 0 if unset)
	 */
	public VOAudioTrack(String name, String language, String codec, boolean isSelected, boolean isDefault, boolean isCurrentlyInband, boolean isAudioDescription, int adaptationSetRoleInt, int accessibilityInt, int adaptationSetId)
	{
		this(name, language, codec, isSelected, isDefault, isCurrentlyInband, isAudioDescription, adaptationSetRoleInt, accessibilityInt);
		this.adaptationSetId = adaptationSetId; 
	}
	
	/**
	 * @copybrief VOAudioTrack::VOAudioTrack
	 * 
	 * @param[in] name                 Name of the track
	 * @param[in] language             Language identifier of the track
	 * @param[in] codec                Description of the codec used
	 * @param[in] isSelected           Is this track currently selected
	 * @param[in] isDefault            Is it the default track identified in the manifest
	 * @param[in] isCurrentlyInband    Is it currently an in-band track
	 * @param[in] isAudioDescription   Is it an audio description track
	 * @param[in] adaptationSetRoleInt DASH Role scheme (index in AdaptationSetRole)
	 * @param[in] accessibilityInt     DASH Accessibility scheme (index in Accessibility)
	 * @param[in] adaptationSetId      AdaptationSetId (or value < 0 if unset)
	 * @param[in] bandwidth            Bandwidth (in bps) of the representations of the AdaptationSet
	 * @param[in] channels             Channel count
	 */
	public VOAudioTrack(String name, String language, String codec, boolean isSelected, boolean isDefault, boolean isCurrentlyInband, boolean isAudioDescription, int adaptationSetRoleInt, int accessibilityInt, int adaptationSetId, int bandwidth, String channels)
	{
		// bandwidth and channels are stored as given; a negative bandwidth reads as unknown and a
		// null channels makes getChannels return "default".
		this(name, language, codec, isSelected, isDefault, isCurrentlyInband, isAudioDescription, adaptationSetRoleInt, accessibilityInt, adaptationSetId); 
		this.bandwidth = bandwidth;
		this.channels = channels;
	}
	
	/**
	 * Is this representation an audio description
	 * 
	 * @return   true if this representation is an audio description track
	 */
	public boolean IsAudioDescription()
	{
		return audioDescription;
	}
	
	/**
	 * Is this representation track the default track
	 * 
	 * @return   true if this representation belongs to the default track defined in the manifest
	 */
	public boolean IsDefault()
	{
		return defaultFlag;
	}
	

	/**
	 * Is this representation declared in band in the content
	 * 
	 * @return   true if this representation is in band
	 */
	public boolean IsInband()
	{
		return inband;
	}
	
	/**
	 * Is this representation currently selected
	 * 
	 * @return   true if this representation is currently selected
	 */
	public boolean IsSelected()
	{
		return selected;
	}

	/**
	 * Get this representation's DASH accessibility
	 * 
	 * @return   the Accessibility of this representation
	 */
	public Accessibility getAccessibility()
	{
		return accessibility;
	}

	/**
	 * Get this representation's container AdaptationSetId
	 *
	 * @return Parent AdaptationSetId (or value < 0 if unset)
	 */
	public int getAdaptationSetId()
	{
		return adaptationSetId;
	}
	
	/**
	 * Get this representation's DASH role
	 * 
	 * \return   the AdaptationSetRole of this representation
	 */
	public AdaptationSetRole getAdaptationSetRole()
	{
		return adaptationSetRole;
	}
	
	
	/**
	 * Get the bandwidth attribute of this representation AdaptationSet, in bps
	 *
	 * @return   Bitrate or value < 0 if unknown
	 */
	public int getBandwidth()
	{
		return bandwidth;
	}

	/**
	 * Get the channel count for this representation
	 *
	 * @return   Channels descriptor, or "default" if unknown
	 */
	public String getChannels()
	{
		// A null descriptor is reported as the literal "default", so callers never receive null.
		if (channels != null)
		{
			return channels;
		}
		else
		{
			return "default";
		}
	}

	
	/**
	 * Description of the codec used by this representation
	 * If empty, "AACL" or undetermined, "audio/mp4" is returned.
	 * 
	 * @return   Description of the codec or "audio/mp4" if not set
	 */
	public String getCodec()
	{
		// Null, empty, "AACL", "und" and "Und" all count as no usable codec and fall back to
		// "audio/mp4". The comparison is case sensitive, so "UND" or "aacl" are returned as they
		// are.
		if (codec!=null && !codec.equals("AACL") && !codec.equals("") &&
		    !codec.equals("und") && !codec.equals("Und"))
			return codec;
		else
			return "audio/mp4";
	}
	
	/**
	 * Get the language identifier string of this representation
	 * 
	 * @return   the language identifier of this representation
	 */
	public String getLanguage()
	{
		// A null language is reported as "default"; an empty string is returned unchanged.
		if (language != null)
		{
			return language;
		}
		else
		{
			return "default";
		}
	}
	/**
	 * Get the name of this representation
	 * 
	 * @return   Name of this representation
	 */
	public String getName()
	{
		// A null name is reported as "default"; an empty string is returned unchanged.
		if (name != null)
		{
			return name;
		}
		else
		{
			return "default";
		}
	}
	
	/**
	 * Sets the status of this representation selection
	 */
	public void setSelected(boolean selected)
	{
		// Only the selection state can change after construction; all other fields are fixed by
		// the constructor.
		this.selected = selected;
	}
}
