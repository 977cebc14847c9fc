package simple.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import inlogic.android.app.InlogicSimpleActivity;

import java.io.IOException;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Plays a single audio resource loaded from the application assets.
 */
public class AudioPlayer
{
	/** Name of the resource this player was loaded from. **/
	String strResourceName = "";

	/**
	 * Not read or written by any code in this class.
	 */
	private static final TreeMap<String, Integer> mapAudioPlayerLoops = new TreeMap<String, Integer>();
	/** Every media player created by this class. **/
	private static Vector<MediaPlayer> vecAudioPlayer = new Vector<MediaPlayer>();
	/**
	 * Not read or written by any code in this class.
	 */
	private static final Vector<MediaPlayer> vecPausedAudioPlayer = new Vector<MediaPlayer>();

	private MediaPlayer pPlayer = null;
	/**
	 * Reset to zero by loadAudioData but never read; play() uses only its own argument for
	 * looping.
	 */
	private int iLoopCount;
	private int iVolume = 255;
	/** While muted the player is silent; unmute restores iVolume. **/
	private boolean bMuted = false;
	/** Playback position used when starting to play. **/
	private long lMediaTime = 0;

	/**
	 * The audio system argument is not kept; the player stays empty until loadAudioData is called.
	 */
	AudioPlayer( AudioSystem pAudioSystem )
	{
	}

	/**
	 * Stops and releases the underlying media player.
	 */
	protected void finalize() throws Throwable
	{
		if ( pPlayer != null )
		{
			// Stopping first, then releasing, keeps the release from running on a player that is
			// still playing.
			if ( isPlaying() )
			{
				stop();
			}
			pPlayer.release();
			pPlayer = null;
		}
	}

	public String getResourceName()
	{
		return strResourceName;
	}

	/**
	 * Creates the media player and prepares it with the given asset.
	 * A leading "/" in the resource name is ignored.
	 * @param strResourceName
	 * 		Asset path of the audio resource.
	 */
	public void loadAudioData( String strResourceName )
	{
		this.strResourceName = strResourceName;
		iLoopCount = 0;
		// A new media player is created on every call, so loading twice leaves the earlier player
		// in vecAudioPlayer.
		pPlayer = new MediaPlayer();
		vecAudioPlayer.add( pPlayer );
		// Asset paths are relative, so "/music.ogg" becomes "music.ogg"; strResourceName above
		// keeps the slash.
		if ( strResourceName.startsWith( "/" ) ) //$NON-NLS-1$
		{
			strResourceName = strResourceName.substring( 1 );
		}
		try
		{
			AssetFileDescriptor afd = InlogicSimpleActivity.DEFAULT_ACTIVITY.getAssets().openFd( strResourceName );
			pPlayer.setDataSource( afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
			afd.close();
			pPlayer.prepare();
		}
		catch ( IOException e )
		{
			// On a missing or unreadable asset the player is kept unprepared, and later calls act
			// on it as is.
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the volume and applies it to the media player, unless the player is muted.
	 * @param iVolume
	 * 		0 (silent) to 255 (full).
	 */
	public void setVolume( int iVolume )
	{
		this.iVolume = iVolume;
		applyVolume();
	}

	private void applyVolume()
	{
		if ( pPlayer != null )
		{
			float fVolume = bMuted ? 0.0f : iVolume / 255.0f;
			pPlayer.setVolume( fVolume, fVolume );
		}
	}

	public int getVolume()
	{
		return iVolume;
	}

	public void rewind()
	{
		if ( pPlayer != null )
		{
			setPosition( 0 );
		}
	}

	/**
	 * Moves the playback position, keeping the player playing if it was.
	 * @param lPosition
	 */
	public void setPosition( long lPosition )
	{
		// Position is given in seconds and stored in milliseconds: 2 becomes 2000.
		lMediaTime = 1000*lPosition;
		boolean bPaused = false;		
		// Unlike the other methods, this one does not check for a null player, so it needs
		// loadAudioData first.
		if ( pPlayer.isPlaying() )
		{
			pPlayer.pause();
			bPaused = true;
		}
		pPlayer.seekTo( (int)lMediaTime );
		if ( bPaused == true )
		{
			pPlayer.start();
		}
	}

	public boolean isPlaying()
	{
		if ( pPlayer == null )
		{
			return false;
		}
		return pPlayer.isPlaying();
	}

	/**
	 * Starts playing from the current position.
	 * @param iLoops
	 * 		Any value greater than zero makes the audio loop.
	 */
	public void play( int iLoops )
	{
		if ( pPlayer != null )
		{
			// Any positive count loops forever; zero or a negative count plays once.
			pPlayer.setLooping( iLoops > 0 );
			setVolume( iVolume );
			// Each play starts from the last position set, not from where playback last stopped.
			pPlayer.seekTo( (int)lMediaTime );
			pPlayer.start();
		}
	}

	public void stop()
	{
		if ( pPlayer != null )
		{
			pPlayer.stop();
			// a stopped player starts again only once prepared
			try
			{
				pPlayer.prepare();
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
		}
	}

	public void mute()
	{
		bMuted = true;
		applyVolume();
	}

	public void unmute()
	{
		bMuted = false;
		applyVolume();
	}

}
