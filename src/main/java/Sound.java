/*
 * Wraps a single media player: iniSound loads a resource and prepares the player, while start,
 * stop and setLoopCount act on it. close releases the player and clears the field, so later calls
 * see null and do nothing. The inner listener restarts playback from the five-second mark when the
 * media ends or stops at a set time. Exceptions are printed or ignored, never rethrown.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * 音乐及音效控制类
 */
public class Sound
{
     private Player player;

	public final void iniSound( String soundName )
	{
		try
		{
			InputStream in = getClass().getResourceAsStream( soundName );
			String type = null;
			// The MIME type is chosen by substring match on the name. .wav is matched only in
			// lower case, and any other name leaves the type null.
			if ( soundName.indexOf( ".mid" ) != -1 || soundName.indexOf( ".MID" ) != -1 )
			{
				type = "audio/midi";
			}
			else if ( soundName.indexOf( ".wav" ) != -1 )
			{
				type = "audio/x-wav";
			}
			else if ( soundName.indexOf( ".mp3" ) != -1 || soundName.indexOf( ".MP3" ) != -1 )
			{
				type = "audio/mpeg";
			}
			player = Manager.createPlayer( in, type );
			// Realizing and then prefetching acquires the media resources now, so start can begin
			// playback with less delay.
			player.realize();
			player.prefetch();
        }
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

    public class PlayMusicListener implements javax.microedition.media.PlayerListener
{
   private static final long SECS_TO_MICROSECS = 1000000L;
       public void playerUpdate(Player player, String event, Object eventData)
    {
        if ((event == PlayerListener.END_OF_MEDIA) || (event == PlayerListener.STOPPED_AT_TIME))
        {
            System.out.println("Done processing");
            try
            {
                // restart playback from the 5 second mark
                player.setMediaTime( 5 * SECS_TO_MICROSECS );
                player.start();
            }

            catch (MediaException me)
            {}
        }
    }
}

public final void setLoopCount( final int loopCount )
{
     // Loop count cannot be changed on a started or closed player, so those states are skipped
     // rather than raising an error.
     if ( player == null || player.getState() == Player.CLOSED || player.getState() == Player.STARTED ) return;
    player.setLoopCount( loopCount );
}

public final void start()
{
	try
	{
		if ( player == null || player.getState() == Player.STARTED ) return;
		player.start();
    }
       catch ( Exception e )
		{
		    e.printStackTrace();
		   }
	}

   public final boolean isStarted()
{
    return  ( player != null && player.getState() == Player.STARTED );
  }
public final void  stop()
{
try
{
    if ( player != null )
	   player.stop();

}
catch ( Exception e )
{

   }

}

/**
 * Stops a running player before deallocating and closing it. Nulling the field makes start, stop
 * and isStarted treat the sound as absent afterwards.
 */
public final void close()
{
 try
{
  if ( player != null )
	{
		if ( player.getState() == Player.STARTED )
		{
		   player.stop();
		}
		player.deallocate();
		player.close();
		player = null;
	}
}
 catch ( Exception e )
{

   }
}

}
