/*
 * Moves up from the first title row, which wraps to exit row 6, and checks that FIRE there ends
 * the game loop's thread.
 */
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ExitTest
{
    @Test
    public void exitRowEndsTheGameLoop() throws Exception
    {
        MyGameCanvas gc = Phone.menu();
        assertTrue( Phone.loopRunning() );
        Phone.game( Canvas.UP );
        Phone.game( Canvas.FIRE );
        assertTrue( gc.exit );
        Phone.waitFor( "the loop to end", () -> !Phone.loopRunning() );
    }
}
