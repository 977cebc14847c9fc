/*
 * Plays the game's background music and short sound effects through two separate mechanisms.
 * LoadPlayList builds one prepared MediaPlayer per music track, which Play, pauseAll and stopMusic
 * then drive by index. LoadSfxList, or the first playSfx for a file, registers effects in a shared
 * SoundPool under their file names. Globals.bMusic gates music and effects alike. LoadPlayList
 * must run before any music call can produce sound, since until then those calls find no players
 * and do nothing.
 */
package sk.minotra.spf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import inlogic.android.app.InlogicSimpleActivity;

import java.util.HashMap;

public class Sounds
{
	/**
	 * Set through SetSoundOn, but the playback methods below check Globals.bMusic instead.
	 */
	public static boolean bSoundsOn = true;
	/**
	 * One player per playlist entry, in the same order as the array given to LoadPlayList; a null
	 * slot means the entry was skipped or failed.
	 */
	private static MediaPlayer[] apPlayers = null;
	private static boolean[] abPaused = null;

	/**
	 * Indexes into the playlist; 0 to 2 follow the order of GAME_SOUND_MP3_FILES.
	 */
	public static int SOUND_MENU =0;
	public static int SOUND_STD1 =1;
	public static int SOUND_STD2 =2;
	
	/**
	 * Indexes into GAME_WAV_FILES, in the same order as that array.
	 */
	public static int SOUND_COIN_TOSS =0;
	public static int SOUND_COIN_END =1;
	public static int SOUND_COIN_WIN =2;
	public static int SOUND_COIN_LOST =3;
	public static int SOUND_WHISTLE =4;
	public static int SOUND_BALL_MANT1 =5;
	public static int SOUND_BALL_MANT2 =6;
	public static int SOUND_BALL_KICK1 =7;
	public static int SOUND_BALL_KICK2 =8;
	public static int SOUND_BALL_PLAYER =9;
	public static int SOUND_BALL_POLE =10;
	public static int SOUND_PUBLIKUM_G1 =11;
	public static int SOUND_PUBLIKUM_G2 =12;
	public static int SOUND_BALL_KICK3 =13;
	
	public static final String []GAME_SOUND_MP3_FILES =
	{
		"menu.mp3",
		"stadium2.mp3",
		"stadium3.mp3"};
	public static final String []GAME_WAV_FILES =
	{
		"coin_toss.wav",
		"coin_end.wav",
		"coin_win.wav",
		"coin_lost.wav",
		"whistle.wav",
		"ball_constr1.wav",
		"ball_constr2.wav",
		"ball_kick1.wav",
		"ball_kick2.wav",
		"ball_player.wav",
		"ball_pole.wav",
		"publikum_g1.wav",
		"publikum_g2.wav",
		"ball_kick3.wav"
	};
	/**
	 * Volumes on the 0.0 to 1.0 scale used by MediaPlayer and SoundPool.
	 */
	public static float SOUND_VOLUME = 0.2f;
	public static float SOUND_VOLUME_SFX = 0.3f;
	

	/**
	 * Maps an asset file name to the sample ID returned by SoundPool.load.
	 */
	static  HashMap<String, Integer> mapSfxPlayers = new HashMap<String, Integer>();
	/**
	 * Allows up to 10 effects to play at once on the music stream.
	 */
	static SoundPool pSoundPool = new SoundPool( 10 , AudioManager.STREAM_MUSIC , 0);    
	public static void playSound(int idx){
		String strFileName = Sounds.GAME_WAV_FILES[idx];
		
		// Index 0 plays nothing, so SOUND_COIN_TOSS never reaches playSfx through this method.
		if ( idx != 0 )
		{
			playSfx( strFileName );

		}
	}
	public static void LoadPlayList( String[] asSoundFiles )
	{
		apPlayers = null;
		System.gc(); 
		apPlayers = new MediaPlayer[asSoundFiles.length ];
		abPaused  = new boolean[asSoundFiles.length ];
		for ( int i=0; i<asSoundFiles.length; ++i)
		{
			abPaused[i] = false;
			// Only names ending in "mid" or "mp3" get a player; any other entry keeps a null slot.
			if ( asSoundFiles[i].endsWith("mid") || asSoundFiles[i].endsWith("mp3") )
			{
				try
				{
					String sAudioFile = asSoundFiles[i];
					apPlayers[i] = new MediaPlayer();
					// Asset paths are relative, so a leading slash is removed before openFd.
					if (sAudioFile.startsWith("/"))
						sAudioFile = sAudioFile.substring(1);
					AssetFileDescriptor afd = InlogicSimpleActivity.DEFAULT_ACTIVITY.getAssets().openFd(sAudioFile);
					apPlayers[i].setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
					// Prepares synchronously, so each track is ready to start as soon as this
					// method returns.
					apPlayers[i].prepare();
				}
				catch (Exception e)
				{
					// A failed track keeps a null slot, which every music method skips.
					apPlayers[i] = null;
					e.printStackTrace();

				}
			}
		}
	}
	
	public static void pauseAll( )
	{
		if ( apPlayers != null )
			for ( int i=0; i<apPlayers.length; ++i)
			{
				if ( apPlayers[i] != null && apPlayers[i].isPlaying())
				{
					abPaused[i] = true;
					// After stop the player must be prepared again before start; re-preparing here
					// lets Play restart it directly. If prepare fails, the slot is cleared until
					// the next LoadPlayList.
					apPlayers[i].stop( );
					try
					{
						apPlayers[i].prepare(); //The player is initialized to the same state as idle;
					}
					catch (Exception e)
					{
						apPlayers[i] = null;
						e.printStackTrace();
					}
				}
			}
	}
	public static boolean  IsSoundOn(){
		return bSoundsOn;
	}
	public static boolean  IsMusicOn(){
		return Globals.bMusic;
	}
	public static void  SetSoundOn(boolean mode){
		bSoundsOn = mode;
	}
	public static void  SetMusicOn(boolean mode){
		Globals.bMusic = mode;
	}

	public static void Play( int iSoundID, boolean bLoop )
	{
		// An out-of-range iSoundID throws here, outside the try block.
		if ( Globals.bMusic && apPlayers != null && apPlayers[iSoundID] != null )
		{
			try
			{
				apPlayers[iSoundID].setLooping( bLoop ); //to loop, you would need start position =0 set it here

				// Always restarts the track from the beginning, not from where pauseAll stopped
				// it.
				apPlayers[iSoundID].seekTo( 0 );
				apPlayers[iSoundID].start();
				abPaused[iSoundID] = false;
				// Resets the volume to SOUND_VOLUME on every start, which undoes any earlier
				// setVolume.
				apPlayers[iSoundID].setVolume(	SOUND_VOLUME,	SOUND_VOLUME	);
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
	}
	public static void setVolume(int iSoundID ,float volume){
		if ( Globals.bMusic && apPlayers != null && apPlayers[iSoundID] != null )
		{
			try
			{
				apPlayers[iSoundID].setVolume( volume, volume);
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
	}
	public static void LoadSfxList( String[] asSoundFiles )
	{
		//load sound effects
		mapSfxPlayers.clear();
		// A file that fails to load is left out of the map, so playSfx tries to load it again on
		// first use.
		for ( int i=0; i<asSoundFiles.length; ++i)
		{
			try
			{
				AssetFileDescriptor pAFD = InlogicSimpleActivity.DEFAULT_ACTIVITY.getAssets().openFd(asSoundFiles[i]);
				Integer pID  = pSoundPool.load(pAFD, 1);
				pAFD.close();
				mapSfxPlayers.put(asSoundFiles[i], pID);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	public static void playSfx( String strFileName )
	{
		if (Globals.bMusic)
		{
			playSfx( strFileName, 1.0f );
		}
	}
	/**
	 * Plays at priority 1 with no repeats; fRate scales the playback speed, with 1.0 as normal.
	 */
	public static void playSfx( String strFileName, float fRate )
	{
		if(Globals.bMusic)
		{
			Integer pID = null;
			// A file not yet in the map is loaded now and cached, so only the first call for a
			// file pays the asset lookup.
			if ( mapSfxPlayers.containsKey(strFileName) )
			{
				pID = mapSfxPlayers.get(strFileName);
			}
			else
			{
				try
				{
					AssetFileDescriptor pAFD = InlogicSimpleActivity.DEFAULT_ACTIVITY.getAssets().openFd(strFileName);
					pID  = pSoundPool.load(pAFD, 1);
					mapSfxPlayers.put(strFileName, pID);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			pSoundPool.play(pID, SOUND_VOLUME_SFX, SOUND_VOLUME_SFX, 1, 0, fRate);
		}
	}
	public static boolean musicPlaying()
	{
		boolean result = false;
		if ( apPlayers != null )
			for ( int i=0; i<apPlayers.length; ++i)
			{
				if ( apPlayers[i] != null && apPlayers[i].isPlaying())
				{
					result = true;
					return result;
				}
			}
		return result;
	}

	public static void playMenuMusic( )
	{	
		// Music starts only when the screen is unlocked and music playback is enabled. On a Nook
		// device it also needs the app not to be stopped. pauseAll runs first so the previous
		// track stops before the menu track starts.
		if ( !InlogicSimpleActivity.DEFAULT_ACTIVITY.bScreenLocked && (!MyApplication.bNook || !InlogicSimpleActivity.DEFAULT_ACTIVITY.bAppStopped) && MyApplication.bPlayMusic  )
		{
			pauseAll();
			Play(SOUND_MENU, true);
		}
	}
	public static void playGameMusic()
	{	
		if ( !InlogicSimpleActivity.DEFAULT_ACTIVITY.bScreenLocked && ( !MyApplication.bNook || !InlogicSimpleActivity.DEFAULT_ACTIVITY.bAppStopped) && MyApplication.bPlayMusic  )
		{
			pauseAll();
			// Chooses SOUND_STD1 when the random value is below 50 and SOUND_STD2 otherwise.
			Play( (Common.getRandomUInt(100)<50)?SOUND_STD1:SOUND_STD2 , true );
		}
	}
	/**
	 * Same stop-and-reprepare loop as pauseAll, except that it leaves the abPaused flags
	 * untouched.
	 */
	public static void stopMusic( )
	{
		if ( apPlayers != null )
			for ( int i=0; i<apPlayers.length; ++i)
			{
				if ( apPlayers[i] != null && apPlayers[i].isPlaying())
				{
					apPlayers[i].stop( );
					try
					{
						apPlayers[i].prepare(); //The player is initialized to the same state as idle;
					}
					catch (Exception e)
					{
						apPlayers[i] = null;
						e.printStackTrace();
					}
				}
			}
	}

	public static void vibrate(int iTime)
	{
		Vibrator v = (Vibrator)InlogicSimpleActivity.DEFAULT_ACTIVITY.getSystemService(Context.VIBRATOR_SERVICE);
		// The duration is in milliseconds.
		v.vibrate(iTime);
	}

}
