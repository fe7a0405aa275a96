package app.secure.storage.support;

import app.secure.storage.StorageBackend;
import app.secure.storage.StorageException;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The secure store's cipher: AES/GCM under the store's key, which is made on first use and kept in the backend.
 * A sealed value is the random IV followed by the cipher text.
 */
public final class CipherStorage {
    /** The backend entry that holds the key; values are kept under their own aliases beside it. */
    public static final String KEY_ALIAS = "secure_storage_key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final SecureRandom random = new SecureRandom();

    public synchronized SecretKey key(StorageBackend backend) {
        byte[] encoded = backend.getBytes(KEY_ALIAS);
        if (encoded == null) {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256);
                encoded = generator.generateKey().getEncoded();
            } catch (GeneralSecurityException e) {
                throw new StorageException("no AES key generator", e);
            }
            backend.putBytes(KEY_ALIAS, encoded);
        }
        return new SecretKeySpec(encoded, "AES");
    }

    public byte[] encrypt(SecretKey key, byte[] plain) {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(plain);
            return ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array();
        } catch (GeneralSecurityException e) {
            throw new StorageException("encryption failed", e);
        }
    }

    /** Throws StorageException when the data was not sealed under this key or was changed. */
    public byte[] decrypt(SecretKey key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new StorageException("decryption failed", e);
        }
    }
}
