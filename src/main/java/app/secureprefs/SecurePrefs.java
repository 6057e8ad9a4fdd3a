/*
 * Keeps string preferences encrypted with AES-GCM in the default SharedPreferences.
 * putSecureString goes through encrypt, and getSecureString goes through decrypt; both get their
 * key from getSecretKey. Under the shared lock, getSecretKey uses a keystore AES key on API 23 and
 * up. Below that it uses an AES key wrapped by a keystore RSA key and saved in the same
 * preferences. Stored values take the form prefix, Base64 IV, a dot, then Base64 ciphertext.
 */
package app.secureprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class SecurePrefs {

	/**
	 * Marks values written by encrypt; decrypt and getSecureString treat text without it as
	 * plaintext.
	 */
	private static final String ENC_PREFIX = "GCENC1.";

	/**
	 * Serializes the check-then-create in getSecretKey, so two threads in this process cannot both
	 * find the key missing and create separate keys.
	 */
	public static final Object lock = new Object();

	public static String decrypt(String data, Context context) throws Exception {
		// Unprefixed input is returned unchanged; null data throws NullPointerException.
		if (!data.startsWith(ENC_PREFIX)) {
			return data;
		}
		
		String payload;
		
		payload = data.substring(ENC_PREFIX.length());
		int dot = payload.indexOf('.');
		// Rejects an empty IV or ciphertext: for payload "AAA.BBB", dot is 3 and passes; for
		// "AAA.", dot 3 equals length minus 1 and throws; for ".BBB", dot is 0 and throws.
		if (dot <= 0 || dot >= payload.length() - 1) {
			throw new Exception("Invalid encrypted data");
		}

		String ivB64 = payload.substring(0, dot);
		String ctB64 = payload.substring(dot + 1);

		byte[] iv = Base64.decode(ivB64, Base64.NO_WRAP);
		byte[] ciphertext = Base64.decode(ctB64, Base64.NO_WRAP);

		SecretKey key; key = getSecretKey(context);
		
		Cipher cipher;
		
		cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// GCM verifies a 128-bit tag, so a wrong key or IV, or an altered ciphertext, makes
		// doFinal throw instead of returning garbage.
		cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
		
		byte[] plaintext;
		
		plaintext = cipher.doFinal(ciphertext);
		
		return new String(plaintext, StandardCharsets.UTF_8);
	}

	public static String encrypt(String data, Context context) throws Exception {
		SecretKey key = getSecretKey(context);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// No IV is supplied, so the provider generates a fresh random one, which the keystore's
		// randomized-encryption setting requires. getIV then reads it back for storage.
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] iv = cipher.getIV();
		byte[] ciphertext = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
		return ENC_PREFIX
				+ Base64.encodeToString(iv, Base64.NO_WRAP)
				+ "."
				+ Base64.encodeToString(ciphertext, Base64.NO_WRAP);
	}

	public static String getSecureString(String key, Context context) {
		if (key == null || context == null) return null;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		String cur; cur = prefs.getString(key, null);
		if (cur == null) return null;

		// Any decryption error yields null, and the stored value is left untouched.
		if (cur.startsWith(ENC_PREFIX)) {
			try {
				return decrypt(cur, context);
			} catch (Exception ignored) {
				return null;
			}
		}

		// legacy plaintext
		putSecureString(key, cur, context);
		// Returns the plain value as read; putSecureString has just rewritten it encrypted, or
		// left it unchanged if encryption threw.
		return cur;
	}

	public static SecretKey getKeyStoreAesKey() throws IOException, InvalidAlgorithmParameterException,
			KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException {
		KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
		// The AndroidKeyStore must be loaded before any lookup; a null parameter is the standard
		// way to load it.
		ks.load(null);
		String alias = "GaliClubSecurePrefsAES_v1";
		KeyStore.SecretKeyEntry entry;
		// Reusing an existing key keeps earlier values decryptable; a key is generated only when
		// the alias is absent or its entry is null.
		if (ks.containsAlias(alias) && (entry = (KeyStore.SecretKeyEntry) ks.getEntry(alias, null)) != null) {
			return entry.getSecretKey();
		}

		KeyGenerator gen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
		// Restricted to GCM without padding, matching the transformation that encrypt and decrypt
		// use.
		gen.init(new KeyGenParameterSpec.Builder(
				alias,
				KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
		)
				.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
				.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
				.setRandomizedEncryptionRequired(true)
				.build());
		return gen.generateKey();
	}

	// Below API 23: an AES key wrapped with a keystore RSA key and kept in prefs
	public static SecretKey getRsaWrappedKey(Context context) throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
		ks.load(null);
		String alias = "GaliClubSecurePrefsRSA_v1";

		// The RSA pair is created only once, with a 25-year certificate validity.
		if (!ks.containsAlias(alias)) {
			Calendar start = Calendar.getInstance();
			Calendar end = Calendar.getInstance();
			end.add(Calendar.YEAR, 25);
			KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context.getApplicationContext())
				.setAlias(alias)
				.setSubject(new X500Principal("CN=SampleAppSecureStorage"))
				.setSerialNumber(BigInteger.ONE)
				.setStartDate(start.getTime())
				.setEndDate(end.getTime())
				.build();

			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
			kpg.initialize(spec);
			kpg.generateKeyPair();
		}

		String wrapped; wrapped = prefs.getString("__gc_wrapped_aes_key_v1", null);

		KeyStore ksk;

		ksk = KeyStore.getInstance("AndroidKeyStore");
		ksk.load(null);
		
		KeyStore.PrivateKeyEntry entry;
		entry = (KeyStore.PrivateKeyEntry) ksk.getEntry(alias, null);
		// Without the private key, the stored AES key could never be unwrapped.
		if (entry == null) {
			throw new Exception("RSA key unavailable");
		}

		// With no stored wrapped key, a fresh 32-byte AES key is wrapped with the certificate's
		// public key and saved. apply writes asynchronously, and the key is returned before that
		// write completes.
		if (wrapped == null || wrapped.trim().isEmpty()) {
			byte[] raw = new byte[32];
			new SecureRandom().nextBytes(raw);
			SecretKey aesKey = new SecretKeySpec(raw, "AES");

			Certificate cert = ksk.getCertificate(alias);
			if (cert == null) {
				throw new Exception("RSA certificate unavailable");
			}
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
			byte[] wrap = cipher.doFinal(raw);
			prefs.edit().putString(
				"__gc_wrapped_aes_key_v1",
				Base64.encodeToString(wrap, Base64.NO_WRAP)
			).apply();

			return aesKey;
		}

		// Unwrapping needs the same RSA pair that wrapped the key.
		byte[] wrapBytes = Base64.decode(wrapped, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, entry.getPrivateKey());
		byte[] raw = cipher.doFinal(wrapBytes);
		return new SecretKeySpec(raw, "AES");
	}

	public static SecretKey getSecretKey(Context context) throws Exception {
		synchronized (lock) {
			// VERSION_CODES.M is API 23, the first level whose keystore generates AES keys through
			// KeyGenParameterSpec.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				return getKeyStoreAesKey();
			}
			return getRsaWrappedKey(context);
		}
	}

	public static void putSecureString(String key, String value, Context context) {
		if (key == null || context == null) return;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		// A null value removes the key rather than storing anything.
		if (value == null) {
			prefs.edit().remove(key).apply();
			return;
		}

		// If encryption throws, nothing is written, so the preference keeps its previous value or
		// stays absent.
		try {
			String val = encrypt(value, context);
			prefs.edit().putString(key, val).apply();
		} catch (Exception ignored) {
			// no plaintext fallback
		}
	}

}
