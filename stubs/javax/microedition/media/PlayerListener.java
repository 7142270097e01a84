package javax.microedition.media;

/**
 * Stand-in for the JSR-135 PlayerListener, which no served package holds: the MIDP 2.0 media subset
 * in microemu-midp lacks STOPPED_AT_TIME. Only the members Sound uses; compiled with the game, it is
 * found ahead of microemu-midp's copy.
 */
public interface PlayerListener
{
    String END_OF_MEDIA = "endOfMedia";
    String STOPPED_AT_TIME = "stoppedAtTime";

    void playerUpdate( Player player, String event, Object eventData );
}
