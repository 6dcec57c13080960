/*
 * Builds Google Cast media objects for playback. buildMediaQueueItems walks an array of URLs and
 * calls buildMediaQueueItem for each one. That method picks a MIME type from the URL, calls
 * buildMediaInfo for title, image, stream settings and a custom JSON payload, then adds queue
 * fields to that payload and wraps the result in a MediaQueueItem. buildTrack is a separate helper
 * that makes MediaTrack entries, offsetting the caller's id by track kind. The user id and
 * language come from shared singletons and are read each time an item is built.
 */
package com.obmemex.nowtv.nmaf;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CastVideoProvider
{
    private static final String TAG = " CastVideoProvider";
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_BOOKMARK = "bookmark";
    public static final String KEY_ITEM_TYPE = "item_type";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_DRM_TOKEN = "drmToken";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_ISWATERMARK = "isWatermark";
    public static final String KEY_ISLIVE = "isLive";
    public static final String KEY_AUTO_START = "autoStart";
    public static final String KEY_ACTIVE_TRACK_ID = "activeTrackIds";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_TYPE = "type";
    public static final String MEDIA_TRACK_TEXT = "text";
    public static final String MEDIA_TRACK_VIDEO = "video";
    public static final String MEDIA_TRACK_AUDIO = "audio";
    public static final String MEDIA_TRACK_BITRATE = "bitrate";
    /**
     * Offsets added to the caller's track id in buildTrack: given id 5, a text track gets 105, a
     * bitrate track 205 and an audio track 5.
     */
    public static final int TRACK_ID_MASK_SUBTITLE = 100;
    public static final int TRACK_ID_MASK_AUDIO = 0;
    public static final int TRACK_ID_MASK_BITRATE = 200;

    /**
     * Builds a buffered MediaInfo whose custom data carries product, channel, bookmark, item type,
     * the watermark flag and, when present, the DRM token and user id; url must be non-null
     * because it is rewritten with replace.
     */
    public static MediaInfo buildMediaInfo ( String   productId    ,
                                             String   channelId    ,
                                             String   title        ,
                                             String   url          ,
                                             String   mimeType     ,
                                             String   itemType     ,
                                             String   imgURL       ,
                                             long     duration     ,
                                             long     aBookmark    ,
                                             List<MediaTrack> trackList,
                                             String   aDRMToken    ,
                                             boolean  isWatermark)
    {
        // The metadata type is always movie, whatever itemType says.
        MediaMetadata movieMetadata = new MediaMetadata ( MediaMetadata.MEDIA_TYPE_MOVIE );

        movieMetadata.putString ( MediaMetadata.KEY_TITLE, title );
        // The poster image is attached only for a non-empty URL, so a null or empty imgURL gives
        // metadata with no image.
        if ( !TextUtils.isEmpty ( imgURL ) )
        {
            movieMetadata.addImage ( new WebImage ( Uri.parse ( imgURL )) );
        }

        // The object exists before the first put, so if a put throws JSONException the payload
        // keeps the keys written before the failure.
        JSONObject customData = null;
        try
        {
            customData = new JSONObject();
            customData.put(KEY_PRODUCT_ID, productId);
            customData.put(KEY_CHANNEL_ID, channelId);
            customData.put(KEY_BOOKMARK, aBookmark);
            customData.put(KEY_ITEM_TYPE, itemType);
            // Empty or null token and user id are left out rather than written as empty values.
            if ( !TextUtils.isEmpty ( aDRMToken ) )
            {
                customData.put ( KEY_DRM_TOKEN, aDRMToken );
            }
            // The user id is read from the shared OTT id singleton at build time, so it reflects
            // the user signed in at that moment.
            String userId = NMAFOTTID.getSharedInstance ().getUserId ();
            if ( !TextUtils.isEmpty ( userId ) )
            {
                customData.put ( KEY_USER_ID, userId );
            }

            customData.put(KEY_ISWATERMARK, isWatermark);
        }
        catch (JSONException aE)
        {
        }

        url = url.replace ( "http://", "https://" );
        // Stream type is always BUFFERED here; the live flag reaches the receiver only through the
        // custom data added in buildMediaQueueItem.
        return new MediaInfo.Builder ( url ).setStreamType ( MediaInfo.STREAM_TYPE_BUFFERED )
                .setContentType ( mimeType ).setMetadata ( movieMetadata ).setMediaTracks ( trackList )
                .setStreamDuration ( duration ).setCustomData ( customData ).build ();
    }


    /**
     * Returns null for a null or empty URL array; otherwise it returns an array of the same
     * length, one slot per URL.
     */
    public static MediaQueueItem[] buildMediaQueueItems ( String   productId    ,
                                                          String   channelId    ,
                                                          String   title        ,
                                                          String[] urls         ,
                                                          String   imgURL       ,
                                                          long     duration     ,
                                                          long     aBookmark    ,
                                                          List<MediaTrack> trackList,
                                                          String   aDRMToken    ,
                                                          boolean  autoStart   ,
                                                          long[]   activeTrackIds,
                                                          String   type,
                                                          boolean  isWatermark,
                                                          boolean  isLive)
    {
        if ( urls != null && urls.length >= 1 )
        {
            MediaQueueItem[] mediaQueueItems = new MediaQueueItem[ urls.length ];
            for ( int i = 0 ; i < urls.length ; i++ )
            {
                // Null or empty URLs leave a null slot rather than shrinking the array, so ["",
                // "u"] yields [null, item].
                if( !TextUtils.isEmpty( urls[ i ]))
                {
                    // Only the last URL is typed "Main" and every earlier one "Slate"; three URLs
                    // give Slate, Slate, Main, and a single URL gives Main.
                    mediaQueueItems[ i ] = buildMediaQueueItem( productId, channelId, title, urls[ i ], imgURL,
                                                                       i == urls.length - 1 ? "Main" : "Slate",
                                                                       duration, aBookmark, trackList, aDRMToken, autoStart,
                                                                       activeTrackIds, type, isWatermark, isLive );
                }
            }
            return mediaQueueItems;
        }

        return null;
    }

    public static MediaQueueItem buildMediaQueueItem ( String   productId    ,
                                                       String   channelId    ,
                                                       String   title        ,
                                                       String   url          ,
                                                       String   imgURL       ,
                                                       String   itemType     ,
                                                       long     duration     ,
                                                       long     aBookmark    ,
                                                       List<MediaTrack> trackList,
                                                       String   aDRMToken    ,
                                                       boolean  autoStart   ,
                                                       long[]   activeTrackIds,
                                                       String   type,
                                                       boolean  isWatermark,
                                                       boolean  isLive)
    {
        // Returns null for a null or empty URL before any MIME lookup, which would otherwise fail
        // on null.
        if( TextUtils.isEmpty( url ))
        {
            return null;
        }
        // The MIME type is worked out from the URL before the https rewrite inside buildMediaInfo,
        // which does not change the extension.
        String mimeType = getMimeType ( url );
        MediaInfo mediaInfo  = buildMediaInfo( productId, channelId, title, url, mimeType, itemType, imgURL, duration, aBookmark, trackList, aDRMToken, isWatermark);
        JSONObject customData = mediaInfo.getCustomData ();
        try
        {
            if ( customData == null )
            {
                customData = new JSONObject ();
            }
            // Adds queue-level keys on top of those from buildMediaInfo: autostart, active track
            // ids as a JSON array, the current language from the shared language singleton, the
            // type, the watermark flag again and the live flag.
            customData.put ( KEY_AUTO_START, autoStart );
            // Any exception from these puts is caught below, which skips the remaining keys, but
            // the queue item is still built.
            customData.put ( KEY_ACTIVE_TRACK_ID, new JSONArray ( activeTrackIds ) );
            customData.put ( KEY_LANGUAGE, NMAFLanguageUtils.getSharedInstance().getLanguage() );
            customData.put ( KEY_TYPE, type );

            customData.put(KEY_ISWATERMARK, isWatermark);
            customData.put(KEY_ISLIVE, isLive);
        }
        catch ( Exception e )
        {
        }

        return new MediaQueueItem.Builder ( mediaInfo ).build ();
    }

    /**
     * Builds one Cast track whose id is theTrackId plus an offset chosen by trackType; theKind
     * only takes part in the subtype checks below.
     */
    public static MediaTrack buildTrack( long theTrackId,
                                         String trackType,
                                         String theKind,
                                         String theContentId,
                                         String theContentType,
                                         String theTrackName,
                                         String theLanguage )
    {
        // Video and unrecognised types keep offset 0; an unrecognised trackType also stays
        // TYPE_UNKNOWN.
        int trackId = 0;
        int type = MediaTrack.TYPE_UNKNOWN;
        int subType = MediaTrack.SUBTYPE_NONE;

        if ( MEDIA_TRACK_TEXT.equals ( trackType ) )
        {
            type = MediaTrack.TYPE_TEXT;
            trackId = TRACK_ID_MASK_SUBTITLE;

        }
        else if ( MEDIA_TRACK_VIDEO.equals ( trackType ) )
        {
            type = MediaTrack.TYPE_VIDEO;
        }
        else if ( MEDIA_TRACK_AUDIO.equals ( trackType ) )
        {
            type = MediaTrack.TYPE_AUDIO;
            trackId = TRACK_ID_MASK_AUDIO;
        }
        else if ( MEDIA_TRACK_BITRATE.equals(trackType))
        {
            // Bitrate entries are sent as video tracks and are told apart from plain video only by
            // the 200 id offset.
            type = MediaTrack.TYPE_VIDEO;
            trackId = TRACK_ID_MASK_BITRATE;
        }

        if ( theKind != null )
        {
            if ( "captions".equals ( trackType ) )
            {
                subType = MediaTrack.SUBTYPE_CAPTIONS;
            }

            if ( "subtitle".equals ( trackType ) )
            {
                subType = MediaTrack.SUBTYPE_SUBTITLES;
            }
        }

        // Example: theTrackId 3 with trackType "text" becomes id 103 of TYPE_TEXT; with "bitrate"
        // it becomes 203 of TYPE_VIDEO.
        return new MediaTrack.Builder ( theTrackId + trackId, type )
                .setName ( theTrackName ).setSubtype ( subType ).setContentId ( theContentId )
                .setContentType ( theContentType ).setLanguage ( theLanguage ).build ();
    }

    /**
     * Any URL containing ".m3u8" anywhere, including in its query, is typed as HLS; every other
     * URL, such as one ending ".mpd", is typed as DASH. A null URL throws.
     */
    public static String getMimeType ( String url )
    {
        if ( url.contains ( ".m3u8" ) )
        {
            return "application/x-mpegurl";
        }
        else return "application/dash+xml";
    }

}
