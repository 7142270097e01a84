/*
 * Holds one name and score pair and converts it to and from a data stream as a UTF string followed
 * by an int, the order deserialize must read back.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 本类实现分数存储
 */
public class Score
{
   public String name;
   public int score;
   
   public Score()
{}

   public Score(String name,int score)
{
this.name=name;
this.score=score;
}
   
   public void serialize(DataOutputStream dataOutput) throws IOException
{
    dataOutput.writeUTF( name );
    dataOutput.writeInt( score );
}

   public static Score deserialize(DataInputStream dataInput) throws IOException
{
    Score s=new Score();
    s.name= dataInput.readUTF();
    s.score = dataInput.readInt();
    return s;
}
   /**
    * Exchanges field values, not references, so array slots keep their objects.
    */
   public static void swap(Score s1,Score s2)
{
    String n=s1.name;
    int _s=s1.score;
    s1.name=s2.name;
    s1.score=s2.score;
    s2.name=n;
    s2.score=_s;
}
}
