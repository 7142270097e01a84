/*
 * Keeps a five-entry high-score table in a record store, with all entries packed into record 1 as
 * consecutive name/score pairs. The constructor runs createRms, which seeds the store with
 * placeholder entries only when the store does not exist yet, so setValue and getValue can later
 * rewrite and read record 1. setValue reorders the array before writing it back, and getValue
 * decodes exactly RECORD_COUNT entries. I/O failures are printed and otherwise swallowed.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class Rms
{
    /**
     * Number of entries seeded into the store and decoded by getValue.
     */
    private final int RECORD_COUNT = 5;
    private String RMSName = "RMS";

    public Rms()
    {
        createRms();
    }

    /**
     * One backward pass from the end moves a larger score toward the front by swapping field
     * contents. If entries 0..n-2 are already in descending order, the last entry lands in place:
     * for example, 50,30,10,40 becomes 50,40,30,10 after swaps at i=2 and i=1. The whole array,
     * not just RECORD_COUNT entries, is then serialized into record 1.
     */
    public final void setValue( Score[] ss )
    {
        for ( int i = ss.length - 2; i >= 0; --i )
        {
            if ( ss[i + 1].score > ss[i].score )

            {
                Score.swap( ss[i + 1] , ss[i] );// 交换位置

            }
        }

        try
        {
            // Opened without create, so the store must already exist; the constructor's createRms
            // ensures this unless its own creation failed.
            RecordStore records = RecordStore.openRecordStore( RMSName , false );
            try
            {
                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream( byteOutputStream );
                for ( int h = 0; h < ss.length; h++ )
                {
                    ss[h].serialize( dataOutputStream );
                }
                byte[] data = byteOutputStream.toByteArray();
                if ( data != null )
                {
                    // Overwrites record 1 rather than adding a record, so the table stays in a
                    // single record.
                    records.setRecord( 1 , data , 0 , data.length );
                }
                dataOutputStream.close();
                byteOutputStream.close();
            }
            finally
            {
                // 出错时也关闭记录集
                if ( records != null )
                {
                    records.closeRecordStore();
                }
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * A successful open without create means the table exists and is kept as is. The exception
     * thrown for a missing store drops through to the creation path below.
     */
    private final void createRms()
    {
        RecordStore records = null;
        try
        {
            records = RecordStore.openRecordStore( RMSName , false );
            if ( records != null )
            {
                records.closeRecordStore();
                return;
            }
        }
        catch ( Exception exception )
        {

        }
        try
        {
            records = RecordStore.openRecordStore( RMSName , true );
            try
            {
                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream( byteOutputStream );
                // One placeholder instance written RECORD_COUNT times gives five identical
                // name/score pairs.
                Score s = new Score( "空" , 0 );
                for ( int h = 0; h < RECORD_COUNT; h++ )
                {
                    s.serialize( dataOutputStream );
                }
                byte[] data = byteOutputStream.toByteArray();
                // In a freshly created store the first added record gets ID 1, which is the ID
                // that setValue and getValue use.
                records.addRecord( data , 0 , data.length );
                dataOutputStream.close();
                byteOutputStream.close();
            }
            finally
            {
                // 出错时也关闭记录集
                records.closeRecordStore();
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Slots not yet read when an exception occurs stay null in the returned array, so callers may
     * receive null entries.
     */
    public final Score[] getValue()
    {
        Score[] scores = new Score[RECORD_COUNT];
        try
        {
            RecordStore records = RecordStore.openRecordStore( RMSName , false );
            try
            {
                byte[] data = records.getRecord( 1 );
                ByteArrayInputStream byteInputStream = new ByteArrayInputStream( data );
                DataInputStream dataInputStream = new DataInputStream( byteInputStream );
                for ( int h = 0; h < RECORD_COUNT; h++ )
                {
                    scores[h] = Score.deserialize( dataInputStream );
                }
                dataInputStream.close();
                byteInputStream.close();
            }
            finally
            {
                // 出错时也关闭记录集
                if ( records != null )
                {
                    records.closeRecordStore();
                }
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return scores;
    }

}
