/*
 * Persists one game snapshot in record 1 of its own record store, and the canvas writes and reads
 * the bytes itself through save and read. The constructor calls testExist, which decides whether a
 * saved game is present. When the store cannot be opened, testExist also creates it with record 1
 * holding a single int 0, so later setRecord calls find that record. isExist reports the decision,
 * which is computed once at construction and not changed by saveGame. loadGame hands the stored
 * bytes back to the canvas in the same order they were written.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class SaveGameRms
{
    private String RMSName = "Game";
    /**
     * True when record 1 began with a nonzero int at construction time.
     */
    private boolean boolSave;
    public SaveGameRms()
    {
        testExist();
    }

    /**
     * Returns true only when opening, writing and closing all finish without an exception. The
     * store is opened with create so it need not exist beforehand, but setRecord still needs
     * record 1 to be present.
     */
    public final boolean saveGame( MyGameCanvas mga )
    {
        try
        {
            RecordStore records = RecordStore.openRecordStore( RMSName , true );
            try
            {
                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream( byteOutputStream );
                // The canvas writes its whole state into the buffer; this class does not inspect
                // the format.
                mga.save( dataOutputStream );
                byte[] data = byteOutputStream.toByteArray();
                if ( data != null )
                {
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
            return true;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            return false;
        }
    }

    private final void testExist()
    {
        RecordStore records = null;
        try
        {
            records = RecordStore.openRecordStore( RMSName , false );
            if ( records != null )
            {
                int save;
                try
                {
                    // Only the first int of the record is read; 0 is the placeholder value written
                    // below.
                    byte[] data = records.getRecord( 1 );
                    ByteArrayInputStream byteInputStream = new ByteArrayInputStream( data );
                    DataInputStream dataInputStream = new DataInputStream( byteInputStream );
                    save = dataInputStream.readInt();
                }
                finally
                {
                    // 出错时也关闭记录集
                    records.closeRecordStore();
                }
                if (save==0)
                {
                boolSave = false;
                return;
                }
                boolSave = true;
                return;
            }
            boolSave = false;
        }
        catch ( Exception exception )
        {

        }
        // Reached when the store could not be opened or read; a new record holding 0 marks that no
        // game is saved.
        boolSave = false;

        try
        {
            records = RecordStore.openRecordStore( RMSName , true );
            try
            {
                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream( byteOutputStream );
                dataOutputStream.writeInt( 0 );
                byte[] data = byteOutputStream.toByteArray();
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
    public boolean isExist()
    {
        return boolSave;
    }

    /**
     * Leaves the canvas untouched if the store or record 1 cannot be read; the error is only
     * printed.
     */
    public void loadGame( MyGameCanvas mga )
    {
        try
        {
            RecordStore records = RecordStore.openRecordStore( RMSName , false );

            try
            {
                byte[] data = records.getRecord( 1 );
                ByteArrayInputStream byteInputStream = new ByteArrayInputStream( data );
                DataInputStream dataInputStream = new DataInputStream( byteInputStream );
                mga.read( dataInputStream );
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
    }

}
