package Code;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Reads or writes the binary puzzle and config files. Nothing is buffered, so every write reaches
 * the file at once, even when close() is never called.
 */
public class Ser {
	DataInputStream in;
	DataOutputStream out;

	public Ser(String filename, boolean read) throws Exception {
		// Only one stream is opened; a read on a writer, or a write on a reader, throws a
		// NullPointerException.
		if (read) { in = new DataInputStream(new FileInputStream(filename)); }
		else { out = new DataOutputStream(new FileOutputStream(filename)); }
	}

	/**
	 * The magic is written as a 4 byte big-endian int, so a file whose magic is below 2^24 starts
	 * with a 0 byte, never the 53 that marks the old format.
	 */
	public void WriteVersion(int magic, int version) throws Exception {
		out.writeInt(magic);
		out.writeInt(version);
	}

	/**
	 * Returns the version that follows the magic, or throws when the magic is not the one
	 * expected.
	 */
	public int ReadVersion(int magic) throws Exception {
		int m = in.readInt();
		// A file of another kind fails here, before any of its contents are read as data.
		if (m != magic) { throw new Exception("Expected magic " + magic + " but found " + m); }
		return in.readInt();
	}

	public void WriteInt(int v) throws Exception { out.writeInt(v); }
	public int ReadInt() throws Exception { return in.readInt(); }

	/**
	 * writeUTF puts a two byte length first, so a string over 65535 encoded bytes throws.
	 */
	public void WriteString(String v) throws Exception { out.writeUTF(v); }
	public String ReadString() throws Exception { return in.readUTF(); }

	public void WriteBool(boolean v) throws Exception { out.writeBoolean(v); }
	public boolean ReadBool() throws Exception { return in.readBoolean(); }

	public void close() throws Exception {
		if (in != null) { in.close(); }
		if (out != null) { out.close(); }
	}
}
