package Crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-512 hash of the bytes fed to update; doFinal writes its 64 bytes out.
 */
public class SHA512Digest
{
	MessageDigest md;

	public SHA512Digest()
	{
		try
		{
			md = MessageDigest.getInstance("SHA-512");
		}
		catch(NoSuchAlgorithmException ex)
		{
			throw new RuntimeException(ex);
		}
	}

	public void update(byte[] in, int offset, int length)
	{
		md.update(in, offset, length);
	}

	public void doFinal(byte[] out, int offset)
	{
		byte[] bs = md.digest();
		// out needs 64 bytes from offset; digest also resets, so the object can hash again.
		System.arraycopy(bs, 0, out, offset, bs.length);
	}
}
