/*
 * Encrypts and decrypts strings and files with AES/CBC/PKCS7Padding, building every cipher from
 * the same key and shared iv, so only the counterpart function can reverse the output. Strings
 * pass through Base64 and fall back to the input on failure. Files stream through
 * Sentry-instrumented streams and report success as a Boolean. The later top-level functions are
 * aliases.
 */
package com.gd.utils

import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class Encryption

/**
 * Changing this or the key makes existing ciphertext unreadable.
 */
private val iv = byteArrayOf(0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00)

// Falls back to the input when it cannot be decoded or decrypted.
fun String?.decryptString(): String? {
	if (this == null) return null
	return runCatching {
		// A decode failure leaves null, which makes doFinal fail, so the input is returned
		// unchanged.
		val encryptedBytes = runCatching { Base64.decode(this) }
			.onFailure { logTrace(Encryption::class.java, "Fail to decode $this", it) }
			.getOrNull()
		val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
		val keySpec = SecretKeySpec("YOUR_16_BYTE_KEY".toByteArray(), "AES")
		cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))
		// Input not encrypted with this key typically fails here, for example on padding, and is
		// returned as is.
		cipher.doFinal(encryptedBytes).toString(Charsets.UTF_8)
	}.getOrNull() ?: this
}

// Falls back to the input when it cannot be encrypted or encoded.
fun String?.encryptString(): String? {
	if (this == null) return null
	return runCatching {
		val bytes = toByteArray()
		val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
		val keySpec = SecretKeySpec("YOUR_16_BYTE_KEY".toByteArray(), "AES")
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(iv))
		val encryptedBytes = cipher.doFinal(bytes)
		if (encryptedBytes == null) {
			null
		} else {
			// An encoding failure gives null, and the outer ?: then returns the plaintext.
			runCatching { Base64.encodeToString(encryptedBytes, android.util.Base64.DEFAULT) }
				.onFailure { logTrace(Encryption::class.java, "Fail to encode to string", it) }
				.getOrNull()
		}
	}.getOrNull() ?: this
}

/**
 * The receiver is the source path, and the whole file is read into memory. Any Throwable is logged
 * and gives false.
 */
fun String.encryptFileV1(encryptedFilePath: String): Boolean {
	try {

		val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
		val keySpec = SecretKeySpec("YOUR_16_BYTE_KEY".toByteArray(), "AES")
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(iv))

		val file = File(encryptedFilePath)
		if (!file.exists()) {
			file.createNewFile()
		}

		// Closing cos at the end of its use block writes the final padded block before fos closes;
		// flush alone does not.
		SentryFileOutputStream.Factory.create(FileOutputStream(encryptedFilePath), encryptedFilePath).use { fos ->
			CipherOutputStream(fos, cipher).use { cos ->
				SentryFileInputStream.Factory.create(FileInputStream(this), this).use {
					cos.write(it.readBytes())
				}
				cos.flush()
			}
		}

		return true

	} catch (e: Throwable) {
		logTrace(Encryption::class.java, e = e)
	}
	return false
}

fun String.decryptFileV1(decryptedFilePath: String): Boolean {
	try {

		val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
		val keySpec = SecretKeySpec("YOUR_16_BYTE_KEY".toByteArray(), "AES")
		cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))

		// The target is created before decrypting, so a failure can leave it empty or partial.
		val file = File(decryptedFilePath)
		if (!file.exists()) {
			file.createNewFile()
		}

		SentryFileInputStream.Factory.create(FileInputStream(this), this).use { fis ->
			CipherInputStream(fis, cipher).use { cis ->
				SentryFileOutputStream.Factory.create(FileOutputStream(decryptedFilePath), decryptedFilePath).use { fos ->
					fos.write(cis.readBytes())
					fos.flush()
				}
			}
		}

		return true

	} catch (e: Throwable) {
		logTrace(Encryption::class.java, e = e)
	}
	return false
}

fun encrypt(value: String?): String? = value.encryptString()

fun decrypt(value: String?): String? = value.decryptString()

/**
 * JvmName stops this from clashing with encrypt(String?) above, because both would compile to the
 * same static signature.
 */
@JvmName("encryptReceiver")
fun String?.encrypt(): String? = encryptString()

@JvmName("decryptReceiver")
fun String?.decrypt(): String? = decryptString()

fun encryptValue(value: String?): String? = value.encryptString()

fun decryptValue(value: String?): String? = value.decryptString()

fun encryptText(value: String?): String? = value.encryptString()

fun decryptText(value: String?): String? = value.decryptString()

fun encryptFile(sourcePath: String, encryptedFilePath: String): Boolean = sourcePath.encryptFileV1(encryptedFilePath)

fun decryptFile(sourcePath: String, decryptedFilePath: String): Boolean = sourcePath.decryptFileV1(decryptedFilePath)

fun encryptFileContent(sourcePath: String, encryptedFilePath: String): Boolean = sourcePath.encryptFileV1(encryptedFilePath)

fun decryptFileContent(sourcePath: String, decryptedFilePath: String): Boolean = sourcePath.decryptFileV1(decryptedFilePath)
