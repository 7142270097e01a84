/*
 * Shared helpers for a 176 by 208 screen: fonts and text metrics derived from the width of one CJK
 * character, image loading, clipped drawing of one region of an image, a bounded random number, a
 * centred multi-line text block and a small triangle marker. All members are static, and the
 * metrics are computed once when the class loads.
 */
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Tools
{
    public static final int WIDTH=176;
    public static final int HEIGHT=208;

    public static final byte KEY_LS = -6;
    public static final byte KEY_RS = -7;

    private static final Random rnd = new Random();

    public static final Font SMALL_F = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL );
    public static final Font MEDIUM_F = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM );
    public static final Font LARGE_F = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE );

    public static final int SMALL_WORD_HEIGHT = SMALL_F.getHeight();
    public static final int SMALL_WORD_WIDTH = SMALL_F.stringWidth( "我" );
    /**
     * Characters per row across the full width with two to spare; for example, a 12-pixel glyph
     * gives 176/12 = 14, minus 2 = 12.
     */
    public static final int SMALL_WORDS_PERROW = (WIDTH / SMALL_F.stringWidth( "我" )) - 2;
    public static final Font DEF_F = Font.getDefaultFont();
    public static final int WORD_WIDTH = DEF_F.stringWidth( "我" );
    public static final int WORD_HEIGHT = DEF_F.getHeight();
    /**
     * Characters per row for a fixed 106-pixel width in the default font; a 12-pixel glyph gives
     * 8.
     */
    public static final int WORDS_PERROW = 106 / DEF_F.stringWidth( "我" );

    /**
     * Returns null when the image cannot be created, after printing the path, so callers must
     * handle null.
     */
    public static final Image getImg( String s )
    {
        Image img = null;
        try
        {
            img = Image.createImage( s );
        }
        catch ( Exception exception )
        {
           System.out.println("path"+s);
        }
        return img;
    }

    /**
     * Clips to the sw by sh target rectangle and draws the image shifted by (imX, imY), so only
     * that region of it shows at (x, y). The clip is then reset to the full screen.
     */
    public static final void drawClip( Graphics g, Image im, int x, int y, int imX, int imY, int sw, int sh )
    {
        g.setClip( x, y, sw, sh );
        g.drawImage( im, x - imX, y - imY, 0 );
        g.setClip( 0, 0, Tools.WIDTH, Tools.HEIGHT );
    }

    public static final int randData(int minData,int maxData)
    {
        int m = rnd.nextInt();
        // nextInt can be negative, so the remainder lies between -(range-1) and range-1, and abs
        // folds it into 0..range-1. For example, min 3, max 7 and m = -12 give -12 % 5 = -2, abs
        // 2, result 5. Equal bounds always give minData.
        return Math.abs(m%(maxData-minData+1))+minData;
    }

    // Lines containing "T" are centred on their own, without their first character
    public static final void drawString( Graphics g, String[] str, int begin, int row, int y )
	{
		int offY = 0;
		// All other lines share this x, so they are left-aligned with each other and the widest
		// one is centred. row is an exclusive end index, not a count.
		int showX = (WIDTH - getMaxLength( str, begin, row, DEF_F )) / 2;
		int showY = y;
		offY = DEF_F.getHeight();
		g.setColor( 0xccff );
		g.setFont( DEF_F );
		for ( int h = begin; h < row && h < str.length; h++ )
		{
			if (str[h].indexOf( "T" ) != -1)
			{
				String s = str[h].substring(1,
						str[h].length());
				g.drawString(
						s,
						(WIDTH - DEF_F.stringWidth(s)) / 2,
						showY
								+ ((h - begin) * offY), 0);
			}
			else
			{
				g.drawString( str[h], showX, showY + ((h - begin) * offY), 0 );
			}
		}
	}

    /**
     * Returns 0 when the range is empty or every line in it contains T, which puts showX at the
     * screen centre.
     */
    private static final int getMaxLength( String[] str, int begin, int row, Font f )
	{
		int maxLength = 0;
		for ( int h = begin; h < row && h < str.length; h++ )
		{
			if (str[h].indexOf( "T" ) != -1) continue;

			if ( maxLength < f.stringWidth( str[h] ) )
			{
				maxLength = f.stringWidth( str[h] );
			}
		}
		return maxLength;
	}
    /**
     * Draws a downward-pointing triangle 7 pixels wide and 4 rows tall, narrowing by one pixel per
     * side each row to a point at (x+3, y+3).
     */
    public static void fillTriangle( Graphics g, int x, int y )
{   g.drawLine( x, y, x + 6, y );
    g.drawLine( x + 1, y + 1, x + 5, y + 1 );
    g.drawLine( x + 2, y + 2, x + 4, y + 2 );
    g.drawLine( x + 3, y + 3, x + 3, y + 3 );
}
}
