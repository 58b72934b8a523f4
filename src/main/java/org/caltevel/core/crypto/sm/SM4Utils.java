package org.caltevel.core.crypto.sm;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * SM4 in ECB mode with PKCS7 padding under the 16-byte key it is given; cipher text is Base64. The
 * same text always gives the same cipher text, so encrypted values can be searched for.
 */
public class SM4Utils {

	private final byte[] key;

	public SM4Utils(String key) {
		this.key = key.getBytes(StandardCharsets.UTF_8);
	}

	public String encryptData_ECB(String plainText) {
		return Base64.getEncoder().encodeToString(run(true, plainText.getBytes(StandardCharsets.UTF_8)));
	}

	public String decryptData_ECB(String cipherText) {
		return new String(run(false, Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
	}

	private byte[] run(boolean encrypt, byte[] in) {
		BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
		cipher.init(encrypt, new KeyParameter(key));
		byte[] out = new byte[cipher.getOutputSize(in.length)];
		int len = cipher.processBytes(in, 0, in.length, out, 0);
		try {
			len += cipher.doFinal(out, len);
		} catch (InvalidCipherTextException e) {
			throw new IllegalArgumentException(e);
		}
		byte[] result = new byte[len];
		System.arraycopy(out, 0, result, 0, len);
		return result;
	}
}
