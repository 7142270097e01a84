/*
 * Runs from the emulator's first frame: the logo stage, the title backdrop, and the menu rows with
 * no save. Without a save, DOWN skips the load row, and UP and DOWN wrap between rows 0 and 6.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest
{
    static MyGameCanvas gc;

    @BeforeClass
    public static void startGame() throws Exception
    {
        gc = Phone.start();
    }

    @Test
    public void logosShowThenTheTitleMenuIsDrawn() throws Exception
    {
        // Read right after start, since Phone.start waits only for the canvas to be shown.
        assertEquals( MyGameCanvas.LOGO, gc.byteStage );
        // 0xc86400 at the screen centre marks the second logo.
        Phone.waitFor( "second logo", () -> Phone.pixel( 88, 104 ) == 0xc86400 );
        Phone.menu();
        assertEquals( Menu.MAIN_MENU_SCREEN, gc.menu.current );
        // the title backdrop, not a white screen
        assertEquals( 0x0a1e50, Phone.pixel( 88, 180 ) );
    }

    @Test
    public void menuRowsSkipTheLoadRowWithoutASaveAndWrap() throws Exception
    {
        Phone.menu();
        assertFalse( new SaveGameRms().isExist() );
        assertEquals( 0, gc.menu.iSelect );
        Phone.game( Canvas.DOWN );
        assertEquals( 2, gc.menu.iSelect );
        Phone.game( Canvas.UP );
        assertEquals( 0, gc.menu.iSelect );
        Phone.game( Canvas.UP );
        assertEquals( 6, gc.menu.iSelect );
        Phone.game( Canvas.DOWN );
        assertEquals( 0, gc.menu.iSelect );
        // Three DOWNs from row 0 pass rows 2 and 3 to row 4, whose screen is 4.
        Phone.game( Canvas.DOWN );
        Phone.game( Canvas.DOWN );
        Phone.game( Canvas.DOWN );
        Phone.game( Canvas.FIRE );
        assertEquals( 4, gc.menu.current );
        Phone.key( Phone.RS );
        assertEquals( Menu.MAIN_MENU_SCREEN, gc.menu.current );
    }
}
