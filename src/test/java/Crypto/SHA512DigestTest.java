package Crypto;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.junit.Test;

public class SHA512DigestTest
{
	/**
	 * The published SHA-512 of "abc", fed and written out at offsets.
	 */
	@Test
	public void HashesThePartFedAtItsOffsets()
	{
		SHA512Digest d = new SHA512Digest();
		d.update("xabcx".getBytes(), 1, 3);
		byte[] out = new byte[65];
		d.doFinal(out, 1);
		assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
				+ "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", new BigInteger(out).toString(16));
	}
}
