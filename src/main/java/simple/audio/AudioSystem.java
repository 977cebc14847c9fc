package simple.audio;

import java.util.Vector;

import simple.core.Device;

/**
 * This subsystem creates and keeps the audio players of the application, 
 * one per audio resource.
 */
public class AudioSystem
{
	/** Singleton. **/
	private static AudioSystem pSingleton;

	/** Audio players created so far. **/
	Vector vecExistingAudioPlayers = new Vector();

	/** Returns the existing player for the given resource name, or null. **/
	AudioPlayer getPlayerByResourceName( String strResourceName )
	{
		int iIndex;
		AudioPlayer pAudioPlayer;

		// Lookup is by exact string match, so "/a.ogg" and "a.ogg" give two separate players.
		for ( iIndex = vecExistingAudioPlayers.size() - 1; iIndex >= 0; iIndex-- )
		{
			pAudioPlayer = ( AudioPlayer )vecExistingAudioPlayers.elementAt( iIndex );
			if ( pAudioPlayer.strResourceName.compareTo( strResourceName ) == 0 )
			{
				return pAudioPlayer;
			}
		}
		return null;
	}

	public AudioSystem( Device pDevice )
	{
		// Each new instance replaces the singleton; getSingleton returns null until one has been
		// built.
		pSingleton = this;
	}

	protected void finalize() throws Throwable
	{
	}

	/**
	 * Retrieves the singleton instance of the 
	 * {@link simple.audio.AudioSystem AudioSystem} class.
	 * @return
	 * 		The singleton instance of the 
	 * 		{@link simple.audio.AudioSystem AudioSystem} class.
	 */
	public static AudioSystem getSingleton()
	{
		return pSingleton;
	}

	/**
	* Retrieves the 
	* {@link simple.audio.AudioPlayer AudioPlayer} object 
	* for the given audio resource, creating it if needed.
	* @param strResourceName
	* 		Resource.
	* @return
	* 		The audio player.
	 */
	public AudioPlayer getAudioPlayer( String strResourceName )
	{
		Object pResult;

		AudioPlayer pAudioPlayer = getPlayerByResourceName( strResourceName );
		
		if ( pAudioPlayer != null )
		{
			// If we already have created this audio player, simply retrieve it.
			pResult = pAudioPlayer;
		}
		else
		{
			// If not, we must create a new one.
			AudioPlayer pNewAudioPlayer = new AudioPlayer( this );
			// Loading happens before the player is stored, so an asset that fails to open still
			// gets a stored player and is not retried.
			pNewAudioPlayer.loadAudioData( strResourceName );
			vecExistingAudioPlayers.addElement( pNewAudioPlayer );
			pResult = pNewAudioPlayer;
		}
		
		return (AudioPlayer)pResult;		
	}

	/**
	* Removes a 
	* {@link simple.audio.AudioPlayer AudioPlayer} object from the existing players.
	* @param pAudioPlayer
	* 		An 
	* 		{@link simple.audio.AudioPlayer AudioPlayer} object.
	 */
	public void deleteAudioPlayer( AudioPlayer pAudioPlayer )
	{
		AudioPlayer pCurrentAudioPlayer;
		int iIndex;

		// Walking backwards keeps the remaining indexes valid after a removal.
		for ( iIndex = vecExistingAudioPlayers.size() - 1; iIndex >= 0; iIndex-- )
		{
			pCurrentAudioPlayer = ( AudioPlayer )vecExistingAudioPlayers.elementAt( iIndex );
			if ( pAudioPlayer == pCurrentAudioPlayer )
			{
				// Only drops the reference from this list; the media player is neither stopped nor
				// released here.
				vecExistingAudioPlayers.removeElement( pAudioPlayer );
				pAudioPlayer = null;
			}
		}

	}

	/**
	 * Calls mute() on every existing audio player.
	 */
	public void muteAll()
	{
		AudioPlayer pAudioPlayer;
		int iIndex;

		for ( iIndex = vecExistingAudioPlayers.size() - 1; iIndex >= 0; iIndex-- )
		{
			pAudioPlayer = ( AudioPlayer )vecExistingAudioPlayers.elementAt( iIndex );
			pAudioPlayer.mute();
		}
	}

	/**
	 * Calls unmute() on every existing audio player.
	 */
	public void unmuteAll()
	{
		AudioPlayer pAudioPlayer;
		int iIndex;

		for ( iIndex = vecExistingAudioPlayers.size() - 1; iIndex >= 0; iIndex-- )
		{
			pAudioPlayer = ( AudioPlayer )vecExistingAudioPlayers.elementAt( iIndex );
			pAudioPlayer.unmute();
		}
	}

	/**
	* Stops all the audio players this audio system holds.
	*/
	public void stopAll()
	{
		AudioPlayer pAudioPlayer;
		int iIndex;

		// Stops every player whether or not it is playing.
		for ( iIndex = vecExistingAudioPlayers.size() - 1; iIndex >= 0; iIndex-- )
		{
			pAudioPlayer = ( AudioPlayer )vecExistingAudioPlayers.elementAt( iIndex );
			pAudioPlayer.stop();
		}
	}

}
