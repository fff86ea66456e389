/*
 * Serializes an object with Java serialization and encrypts the bytes with DES in CBC mode and
 * PKCS5 padding, and reverses both steps to get the object back. A key comes either from raw key
 * and IV bytes, or from a password whose MD5 digest becomes the key, paired with one static IV.
 * Two instances built from the same password therefore produce and read the same ciphertext.
 * encrypt serializes first and then ciphers; decrypt ciphers first and then deserializes; encode
 * and decode build a fresh instance for a single call.
 */
package com.calnorix.templateproject.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ObjectCrypter {

	private Cipher enCipher;
	private Cipher deCipher;
	private IvParameterSpec ivSpec;
	/**
	 * Static IV shared by every password-built instance; CBC decryption only recovers the data
	 * when both sides use the same IV bytes.
	 */
	private static byte[] ivBytes = { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08 };
	private SecretKeySpec key;

	public ObjectCrypter(String password) throws NoSuchAlgorithmException {
		// The password is encoded with the platform default charset before hashing, and MD5 yields
		// 16 bytes, of which DESKeySpec keeps the first 8 as the key.
		this(md5(password), ivBytes);
	}

	public ObjectCrypter(byte[] encryptionKey, byte[] aIvParameter) {
		ivSpec = new IvParameterSpec(aIvParameter);
		try {
			// DESKeySpec throws InvalidKeyException for a key shorter than 8 bytes and reads only
			// the first 8 of a longer one.
			DESKeySpec keySpec = new DESKeySpec(encryptionKey);
			key = new SecretKeySpec(keySpec.getKey(), "DES");

			// Separate cipher objects keep encrypt and decrypt modes apart, and each is
			// initialised again on every call.
			deCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			enCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
	}

	private Object convertFromByteArray(byte[] byteObject) throws IOException,
			ClassNotFoundException {
		ByteArrayInputStream bais;
		ObjectInputStream in;
		bais = new ByteArrayInputStream(byteObject);
		in = new ObjectInputStream(bais);
		// The class named in the stream must be loadable here, otherwise ClassNotFoundException is
		// thrown.
		Object o = in.readObject();
		in.close();
		return o;
	}

	private byte[] convertToByteArray(Object input) throws IOException {
		ByteArrayOutputStream baos;
		ObjectOutputStream out;
		baos = new ByteArrayOutputStream();
		out = new ObjectOutputStream(baos);
		out.writeObject(input);
		// Closing flushes the stream's buffered block data, so toByteArray must come after it to
		// hold the complete object.
		out.close();

		return baos.toByteArray();
	}

	public static Object decode(byte[] b, String password)
			throws IOException, ClassNotFoundException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException {
		return new ObjectCrypter(password).decrypt(b);
	}

	public static byte[] encode(Object o, String password) throws IOException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException {
		return new ObjectCrypter(password).encrypt(o);
	}

	public static void main(
			String args[])
			throws IOException, ClassNotFoundException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException {
		// Demo round trip in which a second instance built from the same password decrypts the
		// first instance's output.
		ObjectCrypter objectCrypter = new ObjectCrypter("PASSWORD_PLACEHOLDER");
		ObjectCrypter objectCrypter2 = new ObjectCrypter("PASSWORD_PLACEHOLDER");
		byte[] encrypted = objectCrypter.encrypt("12 Sample Street");
		System.out.println(objectCrypter2.decrypt(encrypted));
	}

	private static byte[] md5(String str) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("MD5").digest(str.getBytes());
	}

	public Object decrypt(byte[] encryptedObject) throws IOException,
			ClassNotFoundException, InvalidAlgorithmParameterException,
			InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		// Re-initialising resets CBC to the IV, so each array decrypts on its own; a wrong key or
		// corrupted input usually surfaces as BadPaddingException.
		deCipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
		return convertFromByteArray(deCipher.doFinal(encryptedObject));
	}

	public byte[] encrypt(Object objectToEncrypted) throws IOException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException {
		byte[] byteObject = convertToByteArray(objectToEncrypted);
		// PKCS5 always adds 1 to 8 bytes, so 13 serialized bytes encrypt to 16 and 16 bytes
		// encrypt to 24.
		enCipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
		return enCipher.doFinal(byteObject);
	}
}
