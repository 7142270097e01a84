import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real GameMIDlet in MicroEmulator headless, once per JVM, and presses keys on it as a
 * player would.
 */
public class Phone
{
    public static final int LS = -6, RS = -7;
    public static MyGameCanvas gc;

    public static MyGameCanvas start() throws Exception
    {
        if ( gc == null )
        {
            System.setProperty( "java.awt.headless", "true" );
            Headless.main( new String[] { "--rms", "memory", "--appclassloader", "system", "GameMIDlet" } );
            waitFor( "the canvas shown", () -> Display.getDisplay( GameMIDlet.mid ).getCurrent() != null );
            gc = (MyGameCanvas) Display.getDisplay( GameMIDlet.mid ).getCurrent();
        }
        return gc;
    }

    /** The title menu, once its splash and start music time are over. */
    public static MyGameCanvas menu() throws Exception
    {
        start();
        waitFor( "title menu", () -> gc.byteStage == MyGameCanvas.MENU );
        sleep( 2600 );
        return gc;
    }

    /** A battle with the pilot picked on the selection screen (0 left, 1 right). */
    public static MyGameCanvas battle( int pilot ) throws Exception
    {
        menu();
        game( Canvas.FIRE );
        if ( pilot == 1 )
        {
            game( Canvas.RIGHT );
        }
        key( LS );
        waitFor( "new game", () -> { key( LS ); return gc.byteStage != MyGameCanvas.MENU; } );
        waitFor( "prologue skipped", () -> { key( LS ); return gc.byteStage == MyGameCanvas.PLAY; } );
        waitFor( "briefing skipped", () -> { key( LS ); return gc.isWarStart && !gc.isShowMessage; } );
        return gc;
    }

    public static void key( int code )
    {
        DisplayAccess d = MIDletBridge.getMIDletAccess().getDisplayAccess();
        d.keyPressed( code );
        sleep( 60 );
        d.keyReleased( code );
        sleep( 600 );
    }

    /** Presses the key of a game action (Canvas.UP, DOWN, LEFT, RIGHT, FIRE). */
    public static void game( int action )
    {
        key( gc.getKeyCode( action ) );
    }

    /**
     * Presses and releases a game action between two frames, so that the loop reads it once: a
     * press that spans a frame is read on two frames.
     */
    public static void tap( int action )
    {
        DisplayAccess d = MIDletBridge.getMIDletAccess().getDisplayAccess();
        scene( () -> {
            d.keyPressed( gc.getKeyCode( action ) );
            d.keyReleased( gc.getKeyCode( action ) );
        } );
        sleep( 600 );
    }

    public static void hold( int action, long millis )
    {
        DisplayAccess d = MIDletBridge.getMIDletAccess().getDisplayAccess();
        d.keyPressed( gc.getKeyCode( action ) );
        sleep( millis );
        d.keyReleased( gc.getKeyCode( action ) );
    }

    /**
     * Lays out a scene between two frames: the loop reads the keys through the canvas's monitor at
     * the start of each frame, so it waits there while the scene is set.
     */
    public static void scene( Runnable setup )
    {
        synchronized ( gc )
        {
            sleep( 400 );
            setup.run();
        }
        // the frame that waited runs long; keys pressed during it would be read twice
        sleep( 200 );
    }

    public static void waitFor( String what, BooleanSupplier done )
    {
        long end = System.currentTimeMillis() + 60000;
        while ( !done.getAsBoolean() )
        {
            if ( System.currentTimeMillis() > end )
            {
                throw new AssertionError( "timed out waiting for " + what );
            }
            sleep( 50 );
        }
    }

    /** Takes every enemy off the field. */
    public static void hideEnemies()
    {
        for ( int i = 0; i < gc.lotsEnemys.length; i++ )
        {
            gc.lotsEnemys[i].setVisible( false );
        }
    }

    /** Whether a shot of the bullet type is flying in the pool. */
    public static boolean anyShot( Actor[] pool, int bulletType )
    {
        for ( int i = 0; i < pool.length; i++ )
        {
            if ( pool[i].isVisible() && pool[i].iBulletType == bulletType )
            {
                return true;
            }
        }
        return false;
    }

    /** Writes the high-score table through Rms, best first. */
    public static void table( int... scores )
    {
        Score[] table = new Score[scores.length];
        for ( int i = 0; i < scores.length; i++ )
        {
            table[i] = new Score( "p" + i, scores[i] );
        }
        new Rms().setValue( table );
    }

    /** The high-score table as a new Rms reads it. */
    public static int[] table()
    {
        Score[] table = new Rms().getValue();
        int[] scores = new int[table.length];
        for ( int i = 0; i < table.length; i++ )
        {
            scores[i] = table[i].score;
        }
        return scores;
    }

    /** Whether the game loop's thread, which runs GameMIDlet.run, is still alive. */
    public static boolean loopRunning()
    {
        for ( StackTraceElement[] stack : Thread.getAllStackTraces().values() )
        {
            for ( StackTraceElement frame : stack )
            {
                if ( frame.getClassName().equals( "GameMIDlet" ) && frame.getMethodName().equals( "run" ) )
                {
                    return true;
                }
            }
        }
        return false;
    }

    /** The colours the screen shows, row by row, as the phone paints the canvas. */
    public static int[] screen()
    {
        Image img = Image.createImage( 176, 208 );
        gc.paint( img.getGraphics() );
        int[] rgb = new int[176 * 208];
        img.getRGB( rgb, 0, 176, 0, 0, 176, 208 );
        for ( int i = 0; i < rgb.length; i++ )
        {
            rgb[i] &= 0xffffff;
        }
        return rgb;
    }

    public static int pixel( int x, int y )
    {
        return screen()[y * 176 + x];
    }

    /** The frame sequence a sprite runs through (MicroEmulator keeps it in Sprite.sequence). */
    public static int[] frames( Sprite sprite ) throws Exception
    {
        Field sequence = Sprite.class.getDeclaredField( "sequence" );
        sequence.setAccessible( true );
        return (int[]) sequence.get( sprite );
    }

    public static void sleep( long millis )
    {
        try
        {
            Thread.sleep( millis );
        }
        catch ( InterruptedException e )
        {
            throw new RuntimeException( e );
        }
    }
}
