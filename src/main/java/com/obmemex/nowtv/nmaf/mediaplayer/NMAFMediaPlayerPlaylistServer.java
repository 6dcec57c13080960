/*
 * Runs a small HTTP server on the loopback interface that gives the player local URLs for HLS
 * playlists and answers them by fetching the real playlists, segments, keys and subtitles, either
 * over the network or from files under a download folder. getUrl and getLocalUrl register a
 * PlaylistItem under a generated key and start the server on first use. ServerAsyncTask accepts
 * connections and gives each socket its own thread, which parses the request path and dispatches
 * to handleInitialM3u8, handleSubM3u8 or handleFile. These handlers share the outer instance's
 * state: items, the current item, subm3ulist and the isLocalPlay switch. The master playlist has
 * to be requested first, because that request sets item and subm3ulist, which later variant and
 * file requests resolve against.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass.PlaylistItem;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFStreamDownloader.NMAFStreamDownloadItemImpl;
import com.obmemex.nowtv.nmaf.utilities.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each instance owns its own socket and item map, but the task reference is static, so all
 * instances share the last started task.
 */
public class NMAFMediaPlayerPlaylistServer
{
	private final String LOGTAG = NMAFMediaPlayerPlaylistServer.class.getSimpleName();

	public ServerSocket serverSocket;
	/**
	 * Shared by every instance; onPostExecute clears it and stopServer cancels whichever task was
	 * stored last.
	 */
	private static ServerAsyncTask serverTask;
	/**
	 * Zero means the server has not been started; startServer uses this as its guard, and the URL
	 * builders embed it.
	 */
	public int serverPort;
	public NMAFStreamDownloadItemImpl downloadItem;
	/**
	 * Set only by getLocalUrl; when true, every handler reads files under the download base path
	 * instead of making network requests.
	 */
	public boolean isLocalPlay = false;

	/**
	 * Maps generated keys to the items they stand for; created lazily by the URL builders.
	 */
	public HashMap<String, PlaylistItem> items;
	/**
	 * The item whose master playlist was requested last; variant, segment and key requests build
	 * their paths from this item's URL.
	 */
	public PlaylistItem item;
	/**
	 * Variant playlist names with their ".m3u8" suffix stripped, taken from the latest master
	 * playlist; every master request rebuilds the list.
	 */
	public ArrayList<String> subm3ulist;
	/**
	 * Connection threads that are still running; the accept loop adds each one and the thread
	 * removes itself when it exits.
	 */
	private ArrayList<Thread> connections = new ArrayList<Thread>();

	/**
	 * Idempotent while serverPort is non-zero; port 0 lets the OS pick a free port, and the
	 * backlog is 50. If binding fails, it logs the error and returns 0.
	 */
	public int startServer()
	{
		if ( serverPort == 0 )
		{
			try
			{
				// Binding to the loopback address means only clients on the same device can
				// connect.
				byte[] local = new byte[] { 127, 0, 0, 1 };
				serverSocket = new ServerSocket( 0, 50, Inet4Address.getByAddress( local ) );
				serverPort = serverSocket.getLocalPort();

				// Runs on the thread pool executor so the blocking accept loop does not hold up
				// AsyncTasks on the default serial executor.
				serverTask = new ServerAsyncTask().setParameters( this );
				serverTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
			}
			catch ( IOException e )
			{
				Log.e( LOGTAG, "startServer(): Failed creating ServerSocket", e );
			}
		}

		return serverPort;
	}

	/**
	 * cancel(true) only interrupts the task thread, and a blocked ServerSocket.accept does not
	 * react to interrupts. Closing the socket makes accept throw, so the loop can then see
	 * isCancelled and end.
	 */
	public void stopServer()
	{
		if ( serverTask != null )
		{
			serverTask.cancel( true );
			try
			{
				if ( serverSocket != null )
				{
					serverSocket.close();
				}
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stops the server when the instance is garbage collected, as a last resort if nobody called
	 * stopServer.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		Log.i( LOGTAG, "finalize()" );
		stopServer();
		super.finalize();
	}

	/**
	 * Only Main items are proxied; any other type gets its own URL back unchanged. The key is the
	 * hex time followed by a random number from 0 to 999: for time 0x18b and random 7 the key is
	 * "18b7", and the URL ends "/start/18b7.m3u8". The request handler strips ".m3u8" again to
	 * find the item.
	 */
	public String getUrl( PlaylistItem item )
	{
		String ret;
		if ( item.getType() == ItemType.Main )
		{
			String key = Long.toHexString( System.currentTimeMillis() ) + new Random().nextInt( 1000 );
			if ( items == null )
			{
				items = new HashMap<>();
			}

			items.put( key, item );
			ret = String.format( Locale.ENGLISH, "http://127.0.0.1:%d/start/%s.m3u8", startServer(), key );
		}
		else
		{
			ret = item.getUrl();
		}

		return( ret );
	}

	public String getLocalUrl( PlaylistItem item, NMAFStreamDownloadItemImpl downloadItem )
	{
		isLocalPlay = true;
		this.downloadItem = downloadItem;

		String key = Long.toHexString( System.currentTimeMillis() ) + new Random().nextInt( 1000 );

		if ( items == null )
		{
			items = new HashMap<>();
		}

		int idx = item.getUrl().indexOf( "//" );
		String url = "file://" + downloadItem.basePath + "/" + item.getUrl().substring( idx + 2 );

		items.put( key, new PlaylistItem( item.getType(), url, item.getName() ) );
		return String.format( Locale.ENGLISH, "http://127.0.0.1:%d/start/%s.m3u8", startServer(), key );
	}

	public String getLocalSubtitleUrl( PlaylistItem item, String subtitleCode )
	{
		String localsub = "http://127.0.0.1:" + serverPort + "/start/" + item.getUrl().substring( item.getUrl().lastIndexOf( "/" ) );
		return( localsub.substring( 0, localsub.lastIndexOf( ".m3u8" ) ) + "-" + subtitleCode + ".srt" );
	}

	/**
	 * setParameters must be called before execute, since every method reads the outer instance
	 * through context.
	 */
	private static class ServerAsyncTask extends AsyncTask<Void, Void, Void>
	{
		private final String LOGTAG = NMAFMediaPlayerPlaylistServer.class.getSimpleName() + "/serverTask";
		private NMAFMediaPlayerPlaylistServer context;

		/**
		 * Accept errors are logged and the loop keeps going; it ends only once the task is
		 * cancelled.
		 */
		@Override
		protected Void doInBackground( Void... params )
		{
			Thread.currentThread().setName( "AsyncTask: " + context.getClass().getSimpleName() );
			Log.i( LOGTAG, "Start server task" );

			while ( ! isCancelled() )
			{
				try
				{
					// Each accepted socket gets its own thread, so a long segment transfer does
					// not block new connections.
					final Socket socket = context.serverSocket.accept();
					Log.i( LOGTAG, "Connection accepted from port " + socket.getLocalPort() );

					Thread thread = new Thread()
					{
						private String LOGTAG;
						private Socket socket;

						@Override
						public void run()
						{
							// Each read is treated as one complete request, so the request head
							// must arrive in a single read of at most 16384 bytes.
							byte[] inputs = new byte[ 16384 ];

							PlaylistItem item;
							Log.i( LOGTAG, "Waiting for new data" );
							// The loop keeps serving requests on the same socket until a handler
							// closes it, the peer closes it or the thread is interrupted.
							while ( ! isInterrupted() && ! socket.isClosed() )
							{
								try
								{
									int len = socket.getInputStream().read( inputs );
									if ( len == -1 )
									{
										break;
									}
									String req = new String( inputs, 0, len, "UTF-8" );
									Log.i( LOGTAG, req.split( "\\r\\n" )[0] );
									if ( req.startsWith( "GET /start/" ) )
									{
										// Keeps the request line up to the protocol, for example
										// "GET /start/ab12.m3u8".
										String method = req.substring( 0, req.lastIndexOf( " HTTP/1" ) );
										String item_id;
										String item_subid;

										// Drops the 11 characters of "GET /start/" and keeps any
										// deeper path, so "GET /start/seg/1.ts" gives "seg/1.ts".
										if ( method.endsWith( ".ts" ) || method.endsWith( ".key" ) )
										{
											item_id = item_subid = method.substring( 11 );
										}
										else
										{
											// For "GET /start/ab12.m3u8", item_subid is
											// "ab12.m3u8" and item_id is "ab12". The stripped form
											// matches both registered keys and subm3ulist entries,
											// which are stored without the extension.
											int idx = method.indexOf( "/start/" );
											item_id = method.substring( idx + 7 );
											item_subid = item_id;
											if ( item_id.endsWith( ".m3u8" ) )
											{
												item_id = item_id.substring( 0, item_id.length() - 5 );
											}
										}

										// The lookup order is registered master key, then known
										// variant name, then file by extension; anything else gets
										// a 404.
										item = context.items.get( item_id );
										if ( item != null )
										{
											// Makes this item the base that later relative
											// requests are resolved against.
											context.item = item;
											handleInitialM3u8( socket, item_id, req );
										}
										else
										{
											if( ( context.subm3ulist != null ) && ( context.subm3ulist.contains( item_id ) ) )
											{
												handleSubM3u8( socket, item_id, req );
											}
											else
											{
												// The ".m3u8" test uses item_subid because item_id
												// has already lost that suffix. A playlist that is
												// not in subm3ulist is therefore served as a plain
												// file.
												if ( item_id.endsWith( ".ts" ) || item_id.endsWith( ".key" ) || item_id.endsWith( ".aac" ) || item_subid.endsWith( ".m3u8" ) || item_id.endsWith( ".srt" ) )
												{
													handleFile( socket, item_subid, req );
												}
												else
												{
													Log.w( LOGTAG, "Item NOT found (" + item_id + ")" );
													socket.getOutputStream().write( ("HTTP/1.0 404 Not Found\r\n" +
													                                 "Content-Type: text/plain\r\n" +
													                                 "Connection: Close\r\n\r\n" +
													                                 "404 " + System.currentTimeMillis()).getBytes() );
													// Closing the socket ends this thread's loop.
													socket.close();
												}
											}
										}
									}
									else
									{
										//BAD REQUEST
										socket.getOutputStream().write( ("HTTP/1.0 400 Bad Request\r\n" +
										                                 "Content-Type: text/plain\r\n" +
										                                 "Connection: Close\r\n\r\n" +
										                                 "400 " + System.currentTimeMillis()).getBytes() );
										socket.close();
									}
								}
								catch ( IOException e )
								{
									// A failed read or write closes the socket, which also ends
									// the loop.
									Log.i( LOGTAG, "Read failed", e );
									try
									{
										socket.close();
									}
									catch ( IOException e1 )
									{
										// Ignored
									}
								}
							}
							context.connections.remove( this );
						}

						// Must run before start, because run reads both socket and LOGTAG.
						public Thread setParameters( Socket socket )
						{
							this.socket = socket;
							this.setName( LOGTAG = NMAFMediaPlayerPlaylistServer.class.getSimpleName() + "/connection/" + socket.getLocalPort() );
							return( this );
						}

						// Closes the socket first so a read blocked in run is woken up, which a
						// plain interrupt would not do.
						@Override
						public void interrupt()
						{
							try
							{
								socket.close();
							}
							catch ( IOException e )
							{
								e.printStackTrace();
							}
							super.interrupt();
						}
					}.setParameters( socket );
					context.connections.add( thread );
					thread.start();
				}
				catch ( IOException e )
				{
					Log.e( LOGTAG, "Failed waiting for connection", e );
				}
			}
			Log.i( LOGTAG, "End server task" );
			Thread.currentThread().setName( "AsyncTask: Ended" );
			return( null );
		}

		/**
		 * Closes the server socket again on cancellation; closing a ServerSocket that is already
		 * closed has no effect.
		 */
		@Override
		protected void onCancelled()
		{
			try
			{
				if ( context.serverSocket != null )
				{
					context.serverSocket.close();
				}
			}
			catch ( IOException e )
			{
				// Ignored
			}
			super.onCancelled();
		}

		public ServerAsyncTask setParameters( NMAFMediaPlayerPlaylistServer context )
		{
			this.context = context;
			return( this );
		}

		@Override
		protected void onPostExecute( Void aVoid )
		{
			serverTask = null;
		}

		/**
		 * Gets the master playlist for context.item, rebuilds subm3ulist from it, rewrites the
		 * text when playing locally, and writes it back with a 200 status.
		 */
		private void handleInitialM3u8( final Socket socket, String item_id, String req )
		{

			StringBuilder resp_ret = new StringBuilder();
			boolean close_response = true;
			Map<String, String> headers = new HashMap<>();
			String[] headerarray = req.split( "\\r\\n" );

			try
			{
				Response response = null;
				String response_content = null;
				if ( context.isLocalPlay )
				{
					String url = context.item.getUrl();
					if ( url.contains( "?" ) )
					{
						url = url.substring( 0, url.indexOf( '?' ) );
					}

					FileInputStream fis = new FileInputStream( new File( url.substring( 7 ) ) );
					// available() is used as the file size, and a single read is expected to fill
					// the buffer.
					byte[] data = new byte[ fis.available() ];
					fis.read( data );
					fis.close();
					response_content = new String( data, "UTF-8" );
				}
				else
				{
					OkHttpClient client = new OkHttpClient();
					Request request = null;
					Request.Builder r = new Request.Builder();
					r.url( HttpUrl.parse( context.item.getUrl() ) );
					// Client headers are forwarded only when splitting on ":" gives exactly two
					// parts, so values that contain a colon are not sent. Host is skipped so
					// OkHttp sets the upstream host, and Accept-Encoding is skipped so OkHttp
					// handles compression itself.
					for ( String line : headerarray )
					{
						String[] todo = line.split( ":" );
						if ( ( todo.length == 2 ) && ( ! todo[0].startsWith( "GET " ) ) && ( ! todo[0].equals( "Host" ) ) && ( !todo[0].equals( "Accept-Encoding" ) ) )
						{
							r.addHeader( todo[0], todo[1].trim() );
						}
					}

					request = r.build();
					response = client.newCall( request ).execute();

					// A non-2xx reply leaves the content null, which becomes an IOException with
					// message "404"; the catch block then answers 500.
					if ( response.isSuccessful() )
					{
						response_content = response.body().string();
					}
					else
					{
						response_content = null;
					}
				}

				if ( response_content == null )
				{
					throw new IOException( Integer.toString( 404 ) );
				}

				String[] lines = response_content.replace( "\r\n", "\n" ).split( "\\n" );
				// Replaced on every master request, so variants from an earlier master stop
				// matching.
				context.subm3ulist = new ArrayList<>();

				// Example: "#EXT-X-STREAM-INF:BANDWIDTH=800000,…" followed by "low.m3u8", then
				// "…BANDWIDTH=2000000" followed by "hi.m3u8". The second pair wins, all other
				// lines are copied, the winning pair is appended at the end, and "hi" is
				// registered.
				if ( context.isLocalPlay )
				{
					// Keep only the variant stream with the highest bandwidth
					long compare = 0;

					String max_bandwidth_entry = null;
					String max_bandwidth_url = null;

					StringBuilder filteredString = new StringBuilder();

					for ( int x = 0; x < lines.length; x++ )
					{
						String line = lines[x];
						if ( line.startsWith( "#EXT-X-STREAM-INF:" ) )
						{
							// Adding 10 skips the text "BANDWIDTH="; the number then runs up to
							// the next comma or to the end of the line.
							int idx = line.indexOf( "BANDWIDTH=" ) + 10;
							String number = line.substring( idx );
							if ( number.contains( "," ) )
							{
								idx = number.indexOf( "," );
								number = number.substring( 0, idx );
							}

							if ( Long.parseLong( number ) > compare )
							{
								compare = Long.parseLong( number );
								max_bandwidth_entry = lines[x];
								max_bandwidth_url = lines[x + 1];
							}

							// Skips the URI line after the tag so that no losing variant is
							// copied.
							x++;
						}
						else
						{
							filteredString.append( line ).append( "\r\n" );
						}
					}

					filteredString.append( max_bandwidth_entry ).append( "\r\n" );
					filteredString.append( max_bandwidth_url ).append( "\r\n" );
					response_content = filteredString.toString();
					context.subm3ulist.add( max_bandwidth_url.substring( 0, max_bandwidth_url.length() - 5 ) );
				}
				else
				{
					// The text is passed on unchanged; only the names are registered. A relative
					// "v1/index.m3u8" resolves against the loopback master URL to
					// "/start/v1/index.m3u8", which the handler turns into "v1/index", a name
					// found in this list.
					for ( String line : lines )
					{
						if ( line.endsWith( ".m3u8" ) )
						{
							context.subm3ulist.add( line.substring( 0, line.length() - 5 ) );
						}
						else if ( line.contains( "URI=\"" ) )
						{
							String v = line.substring( line.indexOf( "URI=\"" ) + 5 );
							v = v.substring( 0, v.indexOf( "\"" ) );
							// Removes the last five characters, assuming the rendition URI ends in
							// ".m3u8".
							context.subm3ulist.add( v.substring( 0, v.length() - 5 ) );
						}
					}
				}

				resp_ret.append( "HTTP/1.1 200 OK\r\n" );

				if ( context.isLocalPlay )
				{
					resp_ret.append( "Content-Type: application/x-mpegURL\r\n" );
					// The length is counted over the same getBytes() encoding that is written
					// below, so the header matches the body.
					resp_ret.append( "Content-Length: " ).append( response_content.getBytes().length ).append( "\r\n" );
					resp_ret.append( "Connection: Close\r\n" );
				}
				else
				{
					// The connection stays open for another request unless upstream sent
					// "Connection: close". Upstream Content-Length and Transfer-Encoding are
					// dropped because the rewritten body is sent whole with a newly computed
					// length.
					close_response = false;
					for ( String key : response.headers().names() )
					{
						String value = response.header( key );
						if ( key.equalsIgnoreCase( "Content-Length" ) || key.equalsIgnoreCase( "Transfer-Encoding" ) )
						{
							continue;
						}

						if ( key.equals( "Connection" ) && ( value.equals( "close" ) ) )
						{
							close_response = true;
						}

						resp_ret.append( key ).append( ": " ).append( value ).append( "\r\n" );
					}
					resp_ret.append( "Content-Length: " ).append( response_content.getBytes().length ).append( "\r\n" );
				}

				resp_ret.append( "\r\n" ).append( response_content );
				socket.getOutputStream().write( resp_ret.toString().getBytes() );

				// When the socket is left open, the connection thread's loop reads the next
				// request from it.
				if ( close_response )
				{
					socket.close();
				}
			}
			catch ( IOException e )
			{
				Log.e( LOGTAG, "m3u8 fetch error", e );
				try
				{
					socket.getOutputStream().write( ( "HTTP/1.0 500 Internal Error\r\n" +
					                                  "Content-Type: text/plain\r\n" +
					                                  "Connection: Close\r\n\r\n" +
					                                  "500 " + System.currentTimeMillis() ).getBytes() );
					socket.close();
				}
				catch ( IOException e1 )
				{
					// Nothing to do
				}
			}
		}

		private void handleSubM3u8( final Socket socket, String item_id, String req )
		{
			Log.i( LOGTAG, "subm3u found" );

			String url = context.item.getUrl();
			int idx = url.lastIndexOf( "/" );
			boolean close_response = true;
			String beginning = url.substring( 0, idx + 1 );
			item_id = beginning + item_id + ".m3u8";
			StringBuilder resp_ret = new StringBuilder();
			Map<String, String> headers = new HashMap<>();
			String[] headerarray = req.split( "\\r\\n" );

			try
			{
				Response response = null;
				String response_content = null;
				if ( context.isLocalPlay )
				{
					FileInputStream fis = new FileInputStream( item_id.substring( 7 ) );
					byte[] data = new byte[ fis.available() ];
					fis.read( data );
					fis.close();
					response_content = new String( data, "UTF-8" );
				}
				else
				{
					OkHttpClient client = new OkHttpClient();
					Request request = null;
					Request.Builder r = new Request.Builder();
					r.url( HttpUrl.parse( item_id ) );
					for ( String line : headerarray )
					{
						String[] todo = line.split( ":" );
						if ( ( todo.length == 2 ) && ( ! todo[0].startsWith( "GET " ) ) && ( ! todo[0].equals( "Host" ) ) && ( !todo[0].equals( "Accept-Encoding" ) ) )
						{
							r.addHeader( todo[0], todo[1].trim() );
						}
					}

					request = r.build();
					response = client.newCall( request ).execute();

					if ( response.isSuccessful() )
					{
						response_content = response.body().string();
					}
				}

				if ( response_content == null )
				{
					throw new IOException( "404" );
				}

				String[] lines = response_content.replace( "\r\n", "\n" ).split( "\\n" );
				ArrayList<String> new_lines = new ArrayList<>();
				beginning = context.item.getUrl();
				idx = beginning.lastIndexOf( "/" );
				beginning = beginning.substring( 0, idx + 1 );

				if ( context.isLocalPlay )
				{
					for ( String line : lines )
					{
						if ( line.startsWith( "#EXT-X-KEY:" ) )
						{
							String localfile = "http://127.0.0.1:" + context.serverPort + "/start/";
							line = line.replace( "http://", localfile );
							line = line.replace( "https://", localfile );
						}
						new_lines.add( line );
					}
				}
				else
				{
					// Segment lines ending in ".ts" get the master playlist's directory as a
					// prefix. They become absolute upstream URLs, so the player fetches segments
					// directly rather than through this server.
					for ( String line : lines )
					{
						if ( line.startsWith( "#EXT-X-KEY:" ) )
						{
							new_lines.add( line );
						}
						else if ( line.endsWith( ".ts" ) )
						{
							line = beginning + line;
							new_lines.add( line );
						}
						else
						{
							new_lines.add( line );
						}
					}
				}

				// Joins the lines with CRLF and no trailing line break; the length below is
				// counted over exactly this string.
				String strval = TextUtils.join( "\r\n", new_lines );
				resp_ret.append( "HTTP/1.1 200 OK\r\n" );

				if ( context.isLocalPlay )
				{
					resp_ret.append( "Content-Type: application/x-mpegURL\r\n" );
					resp_ret.append( "Content-Length: " ).append( strval.getBytes().length ).append( "\r\n" );
					resp_ret.append( "Connection: Close\r\n" );
				}
				else
				{
					close_response = false;
					for ( String key : response.headers().names() )
					{
						String value = response.header( key );
						if ( key.equals( "Connection" ) && ( value.equals( "close" ) ) )
						{
							close_response = true;
						}
						else if ( key.equalsIgnoreCase( "Content-Length" ) || key.equalsIgnoreCase( "Transfer-Encoding" ) )
						{
							continue;
						}

						resp_ret.append( key ).append( ": " ).append( value ).append( "\r\n" );
					}
					resp_ret.append( "Content-Length: " ).append( strval.getBytes().length ).append( "\r\n" );
				}

				resp_ret.append( "\r\n" ).append( strval );
				socket.getOutputStream().write( resp_ret.toString().getBytes() );
				socket.getOutputStream().flush();

				if ( close_response )
				{
					socket.close();
				}
			}
			catch ( IOException e )
			{
				Log.i( LOGTAG, "subm3u8", e );
				// The response may already have been written and the socket closed, so the error
				// reply is sent only while the socket is still open.
				if ( ! socket.isClosed() )
				{
					try
					{
						socket.getOutputStream().write( ( "HTTP/1.0 500 Internal Error\r\n" +
						                                  "Content-Type: text/plain\r\n" +
						                                  "Connection: Close\r\n\r\n" +
						                                  "500 " + System.currentTimeMillis() ).getBytes() );
						socket.close();
					}
					catch ( IOException e1 )
					{
						e1.printStackTrace();
					}
				}
			}
		}

		/**
		 * Both paths are canonicalised, which resolves ".." and symbolic links. The base gets a
		 * trailing separator so that "/d/base" does not match "/d/base2/x".
		 */
		private static boolean isWithin( String base, String path ) throws IOException
		{
			String basePath = new File( base ).getCanonicalPath();
			if ( ! basePath.endsWith( File.separator ) )
			{
				basePath += File.separator;
			}
			return new File( path ).getCanonicalPath().startsWith( basePath );
		}

		/**
		 * Maps a requested name to a URL under the current item's location, opens it and streams
		 * headers and body back, then closes the socket.
		 */
		private void handleFile( Socket socket, String item_id, String req )
		{
			Log.i( LOGTAG, "File Handling" );

			String beginning = context.item.getUrl();
			int idx;
			if ( item_id.endsWith( ".key" ) )
			{
				idx = beginning.indexOf( "/Downloads/" ) + 11;
				idx = beginning.indexOf( "/", idx );
				beginning = beginning.substring( 0, idx + 1 );
				if ( item_id.contains( "/" ) )
				{
					idx = item_id.lastIndexOf( '/' );
					item_id = item_id.substring( idx + 1 );
				}
			}
			else
			{
				// Every other file is resolved against the directory of the item's URL.
				idx = beginning.lastIndexOf( "/" );
				beginning = beginning.substring( 0, idx + 1 );
			}

			item_id = beginning + item_id;
			URLConnection con = null;
			try
			{
				if ( context.isLocalPlay )
				{
					String base = beginning.substring( 7 );
					String path = item_id.substring( 7 );
					if ( ! isWithin( base, path ) || ! isWithin( base, Uri.decode( path ) ) )
					{
						throw new FileNotFoundException( item_id );
					}
				}

				// The same code path serves file: and http(s): URLs through URLConnection.
				URL url = new URL( item_id );
				con = url.openConnection();
				con.setDoInput( true );
				if ( con instanceof HttpURLConnection )
				{
					con.setDoOutput( false );
				}

				String[] headerarray = req.split( "\\r\\n" );
				for ( String line : headerarray )
				{
					String[] todo = line.split( ":" );
					if ( ( todo.length == 2 ) && ( ! todo[0].startsWith( "GET " ) ) && ( ! todo[0].equals( "Host" ) ) && ( ! todo[0].equals( "Accept-Encoding" ) ) )
					{
						con.setRequestProperty( todo[0], todo[1].trim() );
					}
				}

				con.connect();
				int response_code = 200;
				boolean hasresponsecode = true;
				if ( con instanceof HttpURLConnection )
				{
					HttpURLConnection hcon = (HttpURLConnection) con;
					response_code = hcon.getResponseCode();

					// Any 2xx code counts as success; non-HTTP connections keep the default of
					// 200.
					hasresponsecode = ( response_code / 100 == 2 );
				}

				if ( hasresponsecode == true )
				{
					StringBuffer resp_ret = new StringBuffer();

					long length = -1;
					byte[] filebytes = null;

					if ( context.isLocalPlay )
					{
						// Keys are read whole and passed through keyOperation, and that result is
						// what gets sent; a null result becomes an empty body of length 0.
						if ( item_id.endsWith( ".key" ) )
						{
							FileInputStream fis = new FileInputStream( new File( item_id.substring( 7 ) ) );
							byte[] data = new byte[ fis.available() ];
							fis.read( data );
							fis.close();
							filebytes = NMAFStreamDownloader.keyOperation( data, false );
							if ( filebytes == null )
							{
								filebytes = new byte[0];
							}
							length = filebytes.length;
						}
						else
						{
							// Other local files take their size from File.length, and the body is
							// streamed from the connection below.
							length = new File( item_id.substring( 7 ) ).length();
						}

						String responsecode = "HTTP/1.1 200 OK" + "\r\n";

						StringBuffer headerstring = new StringBuffer();
						headerstring.append( responsecode );
						String mimetype = "video/MP2T";
						if ( item_id.endsWith( ".key" ) )
						{
							mimetype = "binary/octet-stream";
						}

						headerstring.append( "Content-Type: " + mimetype + "\r\n" );
						headerstring.append( "Content-Length: " ).append( length ).append( "\r\n" );
						headerstring.append( "Connection: Close\r\n" );

						resp_ret = new StringBuffer( headerstring );
					}
					else
					{
						// For HttpURLConnection, the null-key header is the status line, which is
						// copied as is. Each named header is copied with its first value, and
						// Content-Length is recorded to limit the copy loop.
						resp_ret.append( con.getHeaderField( null ) );
						resp_ret.append( "\r\n" );

						Map<String, List<String>> response_headers = con.getHeaderFields();
						for ( Map.Entry<String, List<String>> entry : response_headers.entrySet() )
						{
							if ( entry.getKey() != null && ! entry.getKey().equalsIgnoreCase( "Transfer-Encoding" ) )
							{
								if ( entry.getKey().equals( "Content-Length" ) )
								{
									length = Long.parseLong( entry.getValue().get( 0 ) );
								}
								resp_ret.append( entry.getKey() ).append( ": " ).append( entry.getValue().get( 0 ) ).append( "\r\n" );
							}
						}
					}

					resp_ret.append( "\r\n" );

					try
					{
						socket.getOutputStream().write( resp_ret.toString().getBytes() );
						socket.getOutputStream().flush();
						byte[] data = new byte[ 0x10000 ];
						int currentLength = (int) length;

						// With a known length the loop counts down: a 32-byte key is written once
						// and currentLength drops to 0. With an unknown length (-1) and no key
						// bytes, it reads until the stream returns -1.
						while ( currentLength > 0 || ( length < 0 && filebytes == null ) )
						{
							int read = 0;
							if ( filebytes != null )
							{
								read = filebytes.length;
								data = filebytes;
							}
							else
							{
								// Reads at most the remaining byte count, in chunks of up to
								// 0x10000 bytes, so no more than the announced length is sent.
								read = con.getInputStream().read( data, 0, length < 0 ? 0x10000 : Math.min( currentLength, 0x10000 ) );
							}
							if ( read == -1 )
							{
								break;
							}
							socket.getOutputStream().write( data, 0, read );
							socket.getOutputStream().flush();
							currentLength -= read;
						}
						// Always closed after a file, so each segment or key uses its own
						// connection.
						socket.getOutputStream().close();
						socket.close();
					}
					catch ( IOException e )
					{
						Log.e( LOGTAG, "Stream error", e );
					}
				}
				else
				{
					// Passes a non-2xx upstream code on to the client, for example "403 Error".
					writeError( socket, response_code + " Error" );
				}
			}
			catch ( MalformedURLException e )
			{
				e.printStackTrace();
				writeError( socket, "500 Internal Error" );
			}
			catch ( FileNotFoundException e )
			{
				e.printStackTrace();
				try
				{
					//NOT FOUND
					socket.getOutputStream().write( ( "HTTP/1.0 404 Not Found\r\n" +
					                                  "Content-Type: text/plain\r\n" +
					                                  "Connection: Close\r\n\r\n" +
					                                  "404 " + System.currentTimeMillis() ).getBytes() );
					socket.close();
				}
				catch ( IOException e1 )
				{
					// Ignored
				}
			}
			catch ( IOException e )
			{
				e.printStackTrace();
				writeError( socket, "500 Internal Error" );
			}
			finally
			{
				// Releases the HTTP connection, or closes the stream for file connections, on
				// every exit path.
				if ( con instanceof HttpURLConnection )
				{
					( (HttpURLConnection) con ).disconnect();
				}
				else if ( con != null )
				{
					try
					{
						con.getInputStream().close();
					}
					catch ( IOException e )
					{
						// Ignored
					}
				}
			}
		}

		/**
		 * Does nothing if the socket is already closed, since a handler may already have written
		 * its reply and closed it.
		 */
		private void writeError( Socket socket, String status )
		{
			try
			{
				if ( ! socket.isClosed() )
				{
					socket.getOutputStream().write( ( "HTTP/1.0 " + status + "\r\n" +
					                                  "Content-Type: text/plain\r\n" +
					                                  "Connection: Close\r\n\r\n" +
					                                  status + " " + System.currentTimeMillis() ).getBytes() );
					socket.close();
				}
			}
			catch ( IOException e1 )
			{
				// Ignored
			}
		}
	}
}
