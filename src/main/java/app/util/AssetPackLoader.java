/*
 * Loads text either from a protected archive bundled in the assets or from plain asset files.
 * unpackAsset opens the asset whose name deriveFileName builds from the seed, decrypts it, cuts
 * off a length-tagged trailer and writes the archive to a path made by appending that name to the
 * files-directory path. readZipEntries and readAssetText then read entries from that written file
 * with ZipFile, so it must exist first. loadEntries probes once which source applies and caches
 * the answer in sourceMode. readAssetText extracts on demand and falls back to reading the asset
 * directly when the archive has no matching or non-empty entry.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.base.text.codec.strings.ByteStringDecoder;
import app.base.text.codec.strings.StringDecoder;

/**
 * 读取 assets 中加密压缩包内的文件内容，读不到时退回到普通 assets 文件
 */
public class AssetPackLoader {
    /**
     * When false, readAssetText runs unpackAsset before every read, so the archive file is
     * rewritten on each call.
     */
    public static boolean extracted;
    /**
     * Cached source choice for loadEntries: 0 means not yet probed, 2 the archive, 1 a directory
     * under the key resolved by ConfigStore, and 3 a directory under the key itself.
     */
    public static int sourceMode;

    static {
        ByteBuffer.allocate(8);
    }

    /**
     * Any exception, including a missing extracted file, yields null rather than an empty list, so
     * callers must tell the two apart.
     */
    public static List<String> readZipEntries(Context context, String prefix) {
        String name = deriveFileName(context);
        String zipPath = context.getFilesDir().getAbsolutePath() + name;
        StringBuilder sb = new StringBuilder();
        byte[] encodedHead = new byte[]{};
        sb.append(StringDecoder.decode(encodedHead, 126));
        sb.append(name);
        byte[] encodedMiddle = new byte[]{};
        sb.append(ByteStringDecoder.decode(encodedMiddle, 84));
        sb.append(zipPath);
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 148), sb.toString());
        List<String> contents = new ArrayList();
        try {
            ZipFile zipFile = new ZipFile(zipPath);
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                if (!zipEntry.isDirectory()) {
                    // A substring test, so an entry whose name holds the prefix anywhere in its
                    // path is taken, not only entries directly under it.
                    if (zipEntry.getName().contains(prefix)) {
                        Scanner scanner = new Scanner(zipFile.getInputStream(zipEntry));
                        StringBuilder stringBuilder = new StringBuilder();
                        while (scanner.hasNextLine()) {
                            // nextLine drops line terminators, so a multi-line entry comes back as
                            // one joined string.
                            stringBuilder.append(scanner.nextLine());
                        }
                        scanner.close();
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            contents.add(stringBuilder.toString());
                        }
                    }
                }
            }
            zipFile.close();
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 11), ByteStringDecoder.decode(new byte[]{}, 106) + contents);
            return contents;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Throws if the seed is shorter than three characters or if its first or last three characters
     * are not digits.
     */
    public static String deriveFileName(Context context) {
        String source = AppHolder.getSeed(context);
        String firstDigit = source.substring(0, 1);
        String lastThree = source.substring(source.length() - 3, source.length());

        // The length is the first digit plus each of the last three digits. For a seed starting
        // with 7 and ending in 123 that is 7+1+2+3 = 13.
        int sum = Integer.valueOf(firstDigit);

        Integer.valueOf(lastThree);
        for (int i = 0; i < lastThree.length(); i++) {
            sum += Integer.valueOf(lastThree.substring(i, i + 1));
        }
        // Clamping keeps the length between 5 and 32. The digest string must have at least that
        // many characters or substring throws.
        if (sum < 5) {
            sum = 5;
        } else if (sum > 32) {
            sum = 32;
        }
        return Digests.digestHex(source).substring(0, sum);
    }

    /**
     * Returns the full decrypted bytes, trailer included, and not the trimmed archive. It returns
     * null on any failure, including a decrypted array shorter than four bytes.
     */
    public static byte[] unpackAsset(Context context) {
        String name = deriveFileName(context);

        if (TextUtils.isEmpty(name)) {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 52), ByteStringDecoder.decode(new byte[]{}, 24));
        }
        try {
            // The asset is read in one call sized by available().
            InputStream input = context.getAssets().open(name);
            byte[] encrypted = new byte[input.available()];
            input.read(encrypted);
            byte[] decrypted = decryptPack(encrypted, ByteStringDecoder.decode(new byte[]{}, 227));
            // 末尾 4 字节为大端整数，表示需要去掉的尾部长度
            byte[] lengthBytes = new byte[4];
            for (int i = 0; i < 4; i++) {
                lengthBytes[i] = decrypted[(decrypted.length - 4) + i];
            }
            // If decrypted holds 100 bytes and the trailer reads 6, the archive is the first 100 -
            // 4 - 6 = 90 bytes. A trailer value above length - 4 makes the array size negative and
            // ends in the catch.
            int paddingLength = readBigEndianInt(lengthBytes);
            byte[] archive = new byte[((decrypted.length - 4) - paddingLength)];
            for (int i2 = 0; i2 < archive.length; i2++) {
                archive[i2] = decrypted[i2];
            }
            // This concatenation matches the one in readZipEntries and readAssetText, so all three
            // refer to the same file.
            String path = context.getFilesDir().getAbsolutePath() + name;
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening with append set to false replaces any earlier copy instead of adding to it.
            FileOutputStream fileOutputStream = new FileOutputStream(path, false);
            fileOutputStream.write(archive, 0, archive.length);
            fileOutputStream.flush();
            fileOutputStream.close();
            return decrypted;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null input is returned unchanged. A decryption failure gives null because aesDecrypt
     * returns null.
     */
    public static byte[] decryptPack(byte[] data, String key) {
        byte[] result;
        if (data != null) {
            result = aesDecrypt(data, key);
            if (result != null) {
                new String(result);
            }
        } else {
            result = data;
        }
        return result;
    }

    public static byte[] aesDecrypt(byte[] data, String key) {
        try {
            byte[] keyBytes = padKey(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, ByteStringDecoder.decode(new byte[]{}, 255));
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 82));
            // Mode 2 is Cipher.DECRYPT_MODE. The same 16 padded key bytes serve as both the key
            // and the IV.
            instance.init(2, secretKeySpec, new IvParameterSpec(keyBytes));
            return instance.doFinal(data);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the first 16 bytes of the key in the platform default charset. Shorter keys are
     * filled with byte 48, the ASCII digit zero, so the result is always 16 bytes long.
     */
    public static byte[] padKey(String key) {
        try {
            byte[] bytes = key.getBytes();
            byte[] padded = new byte[16];
            for (int i = 0; i < 16; i++) {
                if (bytes.length > i) {
                    padded[i] = bytes[i];
                } else {
                    padded[i] = 48;
                }
            }
            return padded;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike readZipEntries, failure here leaves whatever was collected so far, possibly an empty
     * list, and never null.
     */
    public static List<String> listAssetEntries(Context context, String dir) {
        List<String> contents = new ArrayList();
        try {
            String[] fileList = context.getAssets().list(dir);
            if (!(fileList == null || fileList.length <= 0)) {
                for (String fileName : fileList) {
                    // Each file in the directory is read through AssetReader, and empty results
                    // are skipped.
                    String content = AssetReader.readAsset(dir + File.separator + fileName, context);
                    if (!TextUtils.isEmpty(content)) {
                        contents.add(content);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 50) + dir + StringDecoder.decode(new byte[]{}, 121) + contents);
        return contents;
    }

    public static List<String> loadEntries(Context context, String key) {
        String name = deriveFileName(context);
        StringBuilder sb = new StringBuilder();
        sb.append(ByteStringDecoder.decode(new byte[]{}, 6));
        sb.append(sourceMode);
        sb.append(StringDecoder.decode(new byte[]{}, 32));
        sb.append(name);
        sb.append(StringDecoder.decode(new byte[]{}, 240));
        sb.append(key);
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 210), sb.toString());
        int mode = sourceMode;
        // The probe runs only while sourceMode is 0. After that the cached mode decides every
        // later call for the process.
        if (mode == 0) {
            try {
                // Opening the named asset succeeds only when the archive asset exists, which
                // selects mode 2.
                context.getAssets().open(name);
                sourceMode = 2;
            } catch (Exception e) {
                byte[] encoded = new byte[]{};
                String message = StringDecoder.decode(encoded, 183) + ConfigStore.getInstance(context).resolveKey(key);
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 197), message);
                // If ConfigStore maps the key to itself, the plain key directory is used (mode 3),
                // otherwise the resolved directory (mode 1).
                if (TextUtils.equals(key, ConfigStore.getInstance(context).resolveKey(key))) {
                    sourceMode = 3;
                } else {
                    sourceMode = 1;
                }
            }
        }
        if (sourceMode == 2) {
            // A separator is appended so the prefix test in readZipEntries matches the directory
            // part of entry names. This path reads the already extracted file and does not extract
            // it.
            return readZipEntries(context, key + File.separator);
        } else if (sourceMode == 1) {
            return listAssetEntries(context, ConfigStore.getInstance(context).resolveKey(key));
        } else if (sourceMode == 3) {
            return listAssetEntries(context, key);
        } else {
            return null;
        }
    }

    /**
     * Synchronized so one call's extraction and zip read do not overlap another's rewrite of the
     * same file.
     */
    public static synchronized String readAssetText(Context context, String assetPath) {
        String temp = assetPath;
        String extractedDirName = deriveFileName(context);
        if (TextUtils.isEmpty(extractedDirName)) {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 252), ByteStringDecoder.decode(new byte[]{}, 107));
        }
        // The entry name may match either the given path or this rewritten form of it.
        String transformedPath = assetPath.replaceAll(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 69));
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 115), ByteStringDecoder.decode(new byte[]{}, 227) + assetPath + StringDecoder.decode(new byte[]{}, 58) + transformedPath);
        if (!extracted) {
            unpackAsset(context);
        }
        StringBuilder stringBuilder = new StringBuilder();
        ZipFile zipFile;
        try {
            String zipPath = context.getFilesDir().getAbsolutePath() + extractedDirName;
            zipFile = new ZipFile(zipPath);
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                if (zipEntry.getName().equals(temp) || zipEntry.getName().equals(transformedPath)) {
                    // Remembering the matched name means the asset fallback below opens the name
                    // actually found in the archive. If several entries match, their texts are
                    // concatenated.
                    temp = zipEntry.getName();
                    Scanner scanner = new Scanner(zipFile.getInputStream(zipEntry));
                    while (scanner.hasNextLine()) {
                        stringBuilder.append(scanner.nextLine());
                    }
                    scanner.close();
                }
            }
            zipFile.close();
            // An empty result from the archive falls back to the plain asset with the same name.
            // An IOException there yields an empty string.
            if (TextUtils.isEmpty(stringBuilder.toString())) {
                AssetManager assets = context.getAssets();
                StringBuilder fallbackBuilder = new StringBuilder();
                char[] chars = "".toCharArray();
                BufferedReader reader;
                try {
                    reader = new BufferedReader(new InputStreamReader(assets.open(temp)));
                    // ready() ends the loop once no more input is buffered without blocking, and
                    // readLine drops newlines between lines.
                    while (reader.ready()) {
                        fallbackBuilder.append(reader.readLine());
                    }

                    chars = fallbackBuilder.toString().toCharArray();
                    reader.close();
                } catch (IOException e) {
                }
                return String.valueOf(chars);
            } else {
                return stringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when opening or reading the archive threw, and it uses the same fallback as
        // above.
        AssetManager assets = context.getAssets();
        StringBuilder fallbackBuilder = new StringBuilder();
        char[] chars = "".toCharArray();
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(assets.open(temp)));
            while (reader.ready()) {
                fallbackBuilder.append(reader.readLine());
            }

            chars = fallbackBuilder.toString().toCharArray();
            reader.close();
        } catch (IOException e) {
        }
        return String.valueOf(chars);
    }


    /**
     * Reads exactly four bytes, most significant first. For {0, 0, 1, 2} it gives 1 << 8 plus 2,
     * which is 258. Masking with 255 stops negative bytes from sign-extending.
     */
    public static int readBigEndianInt(byte[] bytes) {
        int i = 0;
        for (int i2 = 0; i2 < 4; i2++) {
            i += (bytes[i2] & 255) << (8 * (3 - i2));
        }
        return i;
    }
}
