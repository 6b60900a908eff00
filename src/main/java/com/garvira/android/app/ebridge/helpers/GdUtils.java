/*
 * Static helpers that move message attachments through encryption and decryption on disk, decrypt
 * and encrypt message text, format text and times for display, and configure dialogs, drawables,
 * fragments and touch handling. A file to encrypt is first copied into a random folder under
 * AppStatus.HOME_TEMP_DIRECTORY, then encrypted into a date-based unique folder under
 * AppStatus.HOME_ATTACHMENTS_DIRECTORY. Decryption goes the other way, into a fresh random temp
 * folder. After encryption, empty folders left in the temp directory are swept away. The class
 * holds no state besides its logger, the side-position constants and the shared paste-blocking
 * callback, so its methods can be called in any order.
 */
package com.garvira.android.app.ebridge.helpers;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Log;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.c;
import androidx.fragment.app.f;
import androidx.fragment.app.j;
import androidx.j.a.a.i;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.ebridge.models.encryption.Crypto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simpleframework.xml.transform.InvalidFormatException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GdUtils {
    /**
     * Single logger shared by every static method; most failures here are logged and swallowed
     * rather than thrown.
     */
    private static Logger gdLog = LoggerFactory.getLogger(GdUtils.class);

    private GdUtils() {
        // prevent class from instantiations
        // all methods are static
    }

    /**
     * Reads a timestamp such as "03:04:05 PM" (with its month/day/year prefix) as GMT and rewrites
     * it in the device's default zone in 24-hour "yyyy/MM/dd HH:mm:ss" form, so 03:04:05 PM GMT
     * becomes 17:04:05 in a zone two hours ahead. A string that does not parse is returned
     * unchanged, and null gives null.
     */
    public static String getLocalTimeFromGmtTime(String dateStr) {

        if (dateStr == null) {
            return null;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date gmt = sdf.parse(dateStr);

            DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            dateStr = formatter.format(gmt);
        } catch (ParseException e) {
        }

        return dateStr;
    }

    /**
     * Produces an attachment record whose path points at an encrypted file. When isTempFile is
     * false, the source is first copied into a random temp folder, so the caller's file is never
     * touched. When it is true, the given file itself is consumed and deleted after it is
     * encrypted or moved. It returns null only when the copy fails. Otherwise the record is
     * returned even if both encryption and the rename failed, and then its path is still the
     * plaintext file.
     */
    public static ENET_ATTACHMENT encryptAttachment(String originalFilePath, int fileType, boolean isTempFile) {
        // START - Make a copy of the file
        if(!isTempFile){
            String fileName = originalFilePath.substring(originalFilePath.lastIndexOf('/') + 1);

            String path = getRandomTempFolder(fileName);

            path += fileName;

            copyFile(originalFilePath, path);

            File copiedFile = new File(path);
            // A missing copy or a size mismatch counts as a failed copy. This also catches
            // copyFile returning silently when the destination already existed.
            if (!copiedFile.exists() || copiedFile.length() != new File(originalFilePath).length()) {
                gdLog.error("Failed to copy file for encryption.");
                copiedFile.delete();
                deleteEmptyFolders(AppStatus.HOME_TEMP_DIRECTORY, true);
                return null;
            }

            originalFilePath = path;
        }

        // END - Make a copy of the file

        ENET_ATTACHMENT attachment = new ENET_ATTACHMENT();
        attachment.setFileType(fileType);
        attachment.setFilePath(originalFilePath);


        try {
            //0 - ensure base file name does not begin with enc_ or dec_ then append enc_ as prefix
            String fileName = originalFilePath.substring(originalFilePath.lastIndexOf('/') + 1);

            // Every occurrence of "enc_" and "dec_" is removed, not only a leading one, before a
            // single "enc_" prefix is added. For example, "dec_report.pdf" becomes "report.pdf"
            // and then "enc_report.pdf".
            fileName = fileName.replaceAll("enc_", "").replaceAll("dec_", "");

            fileName = "enc_" + fileName;

            // 1 - generate file with unique id and encrypt the file to that path.

            String encryptedFilePath = getUniqueFilePath(fileName);

            encryptedFilePath += fileName;

            // 2- check if the encryption have been successful or not. If the encryption was successful. set the encrypted file in the attachment
            if (Crypto.getSingletonInstance().encryptFile(originalFilePath, encryptedFilePath)) {
                gdLog.debug(String.format("Encrypted file: %s to: %s", originalFilePath, encryptedFilePath));

                attachment.setFilePath(encryptedFilePath);
                // The plaintext is removed on a background thread, so it may still exist for a
                // moment after this method returns.
                deleteFile(originalFilePath);
            } else {
                gdLog.error("Failed to encrypt file.");

                // rename file to uniquePath attachment

                File origFile = new File(originalFilePath);
                File newFile = new File(encryptedFilePath);

                // If encryption fails, the unencrypted file is moved into the unique attachment
                // folder instead, so the attachment still has a stable path.
                if (origFile.renameTo(newFile)) {
                    gdLog.debug(String.format("Rename %s file to %s", originalFilePath, encryptedFilePath));
                    attachment.setFilePath(newFile.getAbsolutePath());

                    deleteFile(originalFilePath);
                } else {
                    gdLog.error(String.format("Failed to rename original file to unique file path. originalFilePath: %s", originalFilePath));
                }
            }

        } catch (Exception e) {
            gdLog.error("Failed to encrypt or delete decrypted file.");
            gdLog.debug(e.getMessage());
            gdLog.trace(Log.getStackTraceString(e));
        }

        // Remove empty folders left behind in AppStatus.HOME_TEMP_DIRECTORY

        deleteEmptyFolders(AppStatus.HOME_TEMP_DIRECTORY, true);

        return attachment;
    }

    /**
     * Builds "<temp dir>/dec_<fileName> - {<random UUID>}/" and creates it. The random UUID keeps
     * two files with the same name from colliding, and the trailing slash lets callers append a
     * file name directly.
     */
    public static String getRandomTempFolder(String fileName) {
        String parentFolderPath = AppStatus.HOME_TEMP_DIRECTORY;

        parentFolderPath = parentFolderPath + "/" + "dec_" + fileName + " - {" + UUID.randomUUID() + "}" + "/";

        createDirectoryIfNotExists(parentFolderPath);

        return parentFolderPath;
    }

    /**
     * Copies src to dst in 8 KB chunks. If dst already exists, createNewFile returns false and
     * nothing is copied. Any error is logged and not rethrown, so callers must check the result on
     * disk themselves.
     */
    public static void copyFile(String src, String dst) {
        try (InputStream in = new FileInputStream(src)) {

            if (!new File(dst).createNewFile()) return;

            try (OutputStream out = new FileOutputStream(dst, false)) {

                // Transfer bytes from in to out
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.flush();

            }
        } catch (Exception e) {
            gdLog.error("Failed to copy file");
            gdLog.error(e.getMessage());
            gdLog.trace(Log.getStackTraceString(e));
        }
    }

    public static String getUniqueFilePath(String file) {
        // get a unique file path using the present date and a unique id. This is especially useful for attachments.
        // it prevents conflict when several files with the same filename exist in a single directory
        SimpleDateFormat dateFormatter = new SimpleDateFormat("/yyyy/MM (MMM)/dd (EEE)/", Locale.getDefault());
        String dateStr = dateFormatter.format(new Date());

        UUID uniqueId = UUID.randomUUID();
        String filePath = AppStatus.HOME_ATTACHMENTS_DIRECTORY + dateStr + file + " - {" + uniqueId + "}" + "/";

        createDirectoryIfNotExists(filePath);

        return filePath;
    }

    /**
     * Deletes a file or directory by its' absolute path on a new thread
     *
     * @param path the absolute path of the file or directory
     */
    public static void deleteFile(final String path) {
        // The deletion runs on its own "delete-file" thread and the method returns at once.
        // Callers get no result and cannot assume the file is gone on return.
        new Thread(() -> {
            gdLog.debug(String.format("Deleting file path: %s", path));

            File file = new File(path);
            if (file.exists()) {
                if (file.delete()) {
                    gdLog.debug("Successfully deleted the file.");
                } else {
                    gdLog.debug("Failed to delete the file.");
                }
            } else {
                gdLog.debug("File does not exist no need to delete.");
            }
        }, "delete-file").start();
    }

    /**
     * Returns true if the path already exists, even as a plain file, or if mkdirs created it
     * together with any missing parents.
     */
    static boolean createDirectoryIfNotExists(String path) {

        File folder = new File(path);

        return folder.exists() || folder.mkdirs();
    }

    /**
     * With includeRoot, or when the path is not a directory, the whole path is deleted. Otherwise
     * only the directory's children are deleted and the directory itself is kept.
     */
    static void deleteFilesAndFolder(String path, boolean includeRoot) {
        File file = new File(path);

        if (includeRoot || !file.isDirectory()) {
            deleteRecursive(file);
        } else if (file.isDirectory()) {
            for (String child : file.list()) {
                deleteRecursive(new File(String.format("%s/%s", path, child)));
            }
        }
    }

    /**
     * Deletes directories that contain no files at any depth. With includeRoot false, the root is
     * kept and only its subdirectories are swept. A root that is not a directory is then left
     * alone.
     */
    public static void deleteEmptyFolders(String path, boolean includeRoot) {
        File file = new File(path);

        if (includeRoot) {
            deleteRecursiveEmptyFolders(file);
        } else if (file.isDirectory()) {
            for (String child : file.list()) {
                deleteRecursiveEmptyFolders(new File(String.format("%s/%s", path, child)));
            }
        }
    }

    /**
     * Depth-first: children are deleted before their parent, because File.delete fails on a
     * non-empty directory.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        if (!fileOrDirectory.delete()) {
            gdLog.debug("File delete failed!");
        }
    }

    /**
     * Files are never deleted here. A directory's delete succeeds only after all its
     * subdirectories were removed, so any folder holding a file at any depth survives, and that
     * failure is only logged.
     */
    private static void deleteRecursiveEmptyFolders(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles())
                deleteRecursiveEmptyFolders(child);

            if (!fileOrDirectory.delete()) {
                gdLog.debug("File delete failed!");
            }
        }
    }

    /**
     * Matches the extension case-insensitively: 1 image, 2 video, 3 audio, 4 PDF, 5 office
     * document, 6 text, 7 anything else. The argument must not be null.
     */
    public static int identifyAttachmentType(String fileType) {
        if (fileType.equalsIgnoreCase("BMP")
                || fileType.equalsIgnoreCase("JPG")
                || fileType.equalsIgnoreCase("JPEG")
                || fileType.equalsIgnoreCase("PNG")
                || fileType.equalsIgnoreCase("GIF")) {
            return 1; // image
        } else if (fileType.equalsIgnoreCase("CAF")
                || fileType.equalsIgnoreCase("MP3")
                || fileType.equalsIgnoreCase("AAC")
                || fileType.equalsIgnoreCase("M4A")) {
            return 3; // audio
        } else if (fileType.equalsIgnoreCase("MOV")
                || fileType.equalsIgnoreCase("M4V")
                || fileType.equalsIgnoreCase("MP4")
                || fileType.equalsIgnoreCase("MPG")) {
            return 2; // video
        } else if (fileType.equalsIgnoreCase("PDF")) {
            return 4; // pdf
        } else if (fileType.equalsIgnoreCase("DOC")
                || fileType.equalsIgnoreCase("DOCX")
                || fileType.equalsIgnoreCase("XLS")
                || fileType.equalsIgnoreCase("PPT")) {
            return 5; // office document
        } else if (fileType.equalsIgnoreCase("TXT") || fileType.equalsIgnoreCase("txt")) {
            return 6; // text
        } else {
            return 7; // other
        }
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Returns everything before the last '/', for example "/a/b/c.txt" gives "/a/b". The input
     * must contain a '/', or substring throws.
     */
    public static String getPath(String filePath) {
        return filePath.substring(0, filePath.lastIndexOf('/'));
    }

    public static String removeExtraLinesFromBody(String toString) {

        // The cast holds because a String's subSequence is itself a String, and null input yields
        // the literal "".
        return (String) trimTrailingWhitespace(toString);
    }

    public static CharSequence trimTrailingWhitespace(CharSequence source) {

        if (source == null) {
            return "";
        }

        // Walks back from the end while characters are whitespace. For "ab \n" (length 4), i stops
        // at 1 on 'b', giving subSequence(0, 2) = "ab". An all-whitespace input ends at i = -1 and
        // gives "".
        int i = source.length();

        // loop back to the first non-whitespace character
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        return source.subSequence(0, i + 1);
    }

    public static String removeAttachedText(String messageBody) {
        // Each marker is removed only when it is preceded by two newlines. The argument must not
        // be null.
        messageBody = messageBody.replace("\n\n<<See attached file>>", "");

        messageBody = messageBody.replace("\n\n<<See attached file(s)>>", "");

        return messageBody;
    }

    /**
     * True only for exactly one attachment row for the message. The cursor is closed in finally,
     * even when the method returns from inside the try.
     */
    public static boolean isSingleAttachmentInDatabase(String messageId, Context context) {
        MyDatabase db = MyDatabase.getSingletonInstance(context);

        Cursor cursor = db.fetchAllAttachmentsForMsg(messageId);

        try {
            cursor.moveToFirst();

            return cursor.getCount() == 1;
        } finally {
            cursor.close();
        }
    }

    public static boolean areThereAttachmentsInTheDatabase(String messageId, Context context) {

        final MyDatabase dbHelper = MyDatabase.getSingletonInstance(context);
        final Cursor dbCursor = dbHelper.fetchAllAttachmentsForMsg(messageId);
        try {
            dbCursor.moveToFirst();

            return dbCursor.getCount() > 0;
        } finally {
            dbCursor.close();
        }
    }

    /**
     * Both paths start from the same input. A value ending in ":v2" has its Base64-decoded text
     * passed to the v2 decryption, and any other value goes to v1 undecoded. If decoding fails,
     * decoded keeps the raw input.
     */
    public static String decryptString(String encryptedMessage) {

        if (encryptedMessage == null) {
            return null;
        }

        // base64 decode the string, falling back to the original on failure
        String decoded = encryptedMessage;
        // start of decode 64
        try {
            byte[] data = Base64.decode(encryptedMessage.getBytes(), Base64.DEFAULT);
            decoded = new String(data);
        } catch (Exception e) {
            gdLog.debug(e.getMessage());
        }
        //end of decode 64

        // START - Check for :v2 suffix.

        try {
            if (encryptedMessage.endsWith(":v2")) {
                // The v2 and v1 helpers swallow their own errors, so a value that cannot be
                // decrypted comes back unchanged rather than as null.
                encryptedMessage = decryptStringV2(decoded);
            } else {
                encryptedMessage = decryptStringV1(encryptedMessage);
            }
        } catch (Exception e) {
            gdLog.debug(e.getMessage());
        }

        // END - Check for :v2 suffix.

        return encryptedMessage;
    }

    private static String decryptStringV2(String encryptedMessage) {
        try {
            encryptedMessage = Crypto.getSingletonInstance().decryptV2(encryptedMessage, Crypto.getSingletonInstance().getEncryptionKey());
        } catch (Exception ignored) {

        }
        return encryptedMessage;
    }

    private static String decryptStringV1(String encryptedMessage) {
        // AESDecryption
        try {
            encryptedMessage = Crypto.getSingletonInstance().decrypt(encryptedMessage, Crypto.getSingletonInstance().getEncryptionKey());
        } catch (Exception ignored) {

        }

        return encryptedMessage;
    }


    /**
     * Delegates straight to encryptStringV1, so the output carries no ":v2" suffix.
     */
    public static String encryptStringV2(String encryptedMessage) {
        return encryptStringV1(encryptedMessage);
    }

    /**
     * Null stays null. If encryption throws, the plaintext itself is returned.
     */
    public static String encryptStringV1(String encryptedMessage) {

        // null check of string
        if (encryptedMessage == null) {
            return null;
        }

        // aes encryption
        try {
            encryptedMessage = Crypto.getSingletonInstance().encrypt(encryptedMessage, Crypto.getSingletonInstance().getEncryptionKey());

        } catch (Exception e) {
            gdLog.debug(e.getMessage());
        }
        //end of aes encrytion

        return encryptedMessage;
    }

    /**
     * Shows hours only when there are any. For example, 3,725,000 ms is 3725 s and gives
     * "1:02:05", while 65,000 ms gives "01:05".
     */
    public static String stringForTime(long timeMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        int totalSeconds = (int)timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        String timeStr = hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString()  ;

        mFormatter.close();

        return timeStr;

    }

    /**
     * Counts characters after decoding with FileReader's default charset, not raw bytes. On an I/O
     * error, it returns the count reached so far, or 0 if the file could not be opened.
     */
    public static int getFileCharacterLengthForSoapRequest(File videoFile) {
        int charactersCount = 0;
        char[] inputBuffer = new char[4096];
        int charactersRead;
        try (BufferedReader in = new BufferedReader(new FileReader(videoFile), 4096)) {
            while ((charactersRead = in.read(inputBuffer)) != -1) {
                charactersCount += charactersRead;
            }
        } catch (IOException e) {
            gdLog.trace(Log.getStackTraceString(e));
        }

        return charactersCount;
    }

    /**
     * Converts Device pixel to screen pixel.
     *
     * @param dpVal - The value in dp to be converted.
     * @param r - Resources from the view.
     *
     * @return The value in px
     * */
    public static int dpToPx(int dpVal, Resources r){
        // Without Resources, the dp value is returned unchanged as a fallback.
        if(r == null)
            return dpVal;

        // For example, 16 dp at a density of 2.75 gives round(44.0) = 44 px.
        return Math.round(dpVal * r.getDisplayMetrics().density);
    }

    /**
     * Keeps the dialog from jiggling when is presented after modifying the dialogs wrap_content layoutparams.
     *
     * @param detailsDialog - The base dialog type for alerts, menus and date pickers.
     */
    public static void doKeepDialog(c detailsDialog) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(); // set width and height to -2 exactly the same as they are in the xml layout
        if (detailsDialog.getWindow() != null) {
            // The window's current attributes are copied first, so only the width and height
            // change.
            lp.copyFrom(detailsDialog.getWindow().getAttributes());

            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            detailsDialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Strips out html tags from a given message and returns plain text.
     *
     * @param unCleaned Uncleaned-msg a.k.a message body.
     * @return cleaned message body.
     */
    public static String convertHtmlToPlainText(String unCleaned) {
        // Each match, whether a double-escaped angle bracket, an escaped line break, an escaped
        // anchor around a coordinate pair, a closing anchor or any named or numeric entity, is run
        // through Html.fromHtml twice. This way a double escape such as "&amp;lt;" ends as "<".
        // Text outside the matches is copied as is.
        Pattern MY_CHECK_PATTERN = Pattern.compile("(&amp;lt;)|(&amp;gt;)|(&lt;br&gt;)|(&lt;a href=&quot;http://maps.google.com/maps\\?q=[+-]?\\d*\\.?\\d*,[+-]?\\d*\\.?\\d*&quot;&gt;[+-]?\\d*\\.?\\d*,[+-]?\\d*\\.?\\d*&lt;/a&gt;)|(&lt;/a&gt;)|(&\\w+;)|(&#\\d+;)");
        StringBuffer stringBuffer = new StringBuffer();
        Matcher matcher = MY_CHECK_PATTERN.matcher(unCleaned);
        while (matcher.find()) {
            // quoteReplacement keeps any '$' or '\' in the decoded text from being read as group
            // references.
            matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(Html.fromHtml(Html.fromHtml(matcher.group()).toString()).toString()));
        }
        matcher.appendTail(stringBuffer);

        return stringBuffer.toString();
    }

    public static SpannableString addGpsCoordinateSpan(String msg) {
        if (msg == null) return new SpannableString("");
        // Needs a decimal point in both numbers and no space after the comma, so "12.5,-45.25"
        // matches but "12,45" does not.
        Pattern gpsPattern = Pattern.compile("[+-]?\\d*\\.\\d+,[+-]?\\d*\\.\\d+");
        Matcher m = gpsPattern.matcher(msg);
        List<String> indexList = new ArrayList<>();

        while (m.find()) {
            try {
                float latitude, longitude;
                String[] gps = m.group().split(",");

                latitude = Float.parseFloat(gps[0]);
                longitude = Float.parseFloat(gps[1]);

                // Bounds are exclusive, so a latitude of exactly 90 or a longitude of exactly 180
                // is rejected. An out-of-range pair is logged through the exception and gets no
                // span.
                if (latitude > -90 && latitude < 90) {
                    if (longitude > -180 && longitude < 180) { //everything is valid
                        // Offsets are stored as "start,end" text and turned into spans only after
                        // Linkify has run over the whole message.
                        indexList.add(m.start() + "," + m.end());
                    } else {
                        throw new InvalidFormatException("Longitude should be within 180 and -180");
                    }
                } else {
                    throw new InvalidFormatException("Latitude should be within 90 and -90");
                }

            } catch (Exception t) {
                gdLog.error(t.getMessage());
            }
        }

        SpannableString gdSpannableString = new SpannableString(msg);

        Linkify.addLinks(gdSpannableString, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES);

        for (String gpsIndex : indexList) {
            String[] indexes = gpsIndex.split(",");
            // The link target is the matched coordinate text appended to a maps query URL, and it
            // covers exactly that range.
            URLSpan gpsLinks = new URLSpan("http://maps.google.com/maps?q=" + msg.substring(Integer.parseInt(indexes[0]), Integer.parseInt(indexes[1])));
            gdSpannableString.setSpan(gpsLinks, Integer.parseInt(indexes[0]), Integer.parseInt(indexes[1]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return gdSpannableString;
    }
    /**
     * Creates a repeating blink (fade out and in) animation.
     *
     * @return the animation object.
     */
    public static AlphaAnimation getBlinkAnimation() {
        // Fades from opaque to transparent over one second, then reverses, and repeats forever, so
        // one full blink takes two seconds.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        return animation;
    }


    /**
     * Generates a date based password
     *
     * @return the password.
     */
    public static String getGDPinPassword(){
        Calendar calendar = Calendar.getInstance();
        // Joins the tens digit of the day, the month (Calendar.MONTH counts from 0, hence +1) and
        // the units digit of the day. For example, day 7 of the eleventh month gives "GD" + 0 + 11
        // + 7 = "GD0117".
        return "GD" + (calendar.get(Calendar.DAY_OF_MONTH) / 10) + (calendar.get(Calendar.MONTH) + 1) + (calendar.get(Calendar.DAY_OF_MONTH) % 10);
    }

    /**
     * Gets the extension from a file name
     *
     * @param filePath the filepath with extension
     *
     * @return the text after the last dot
     */
    public static String getFileExtensionByFileName(String filePath){
        // Without a dot, lastIndexOf gives -1, so the whole input is returned. A dot in a folder
        // name is also taken as the split point.
        return filePath.substring(filePath.lastIndexOf('.') + 1);
    }

    /**
     * Gets the upper-case extension of a file path
     *
     * @param input the filepath with extension
     *
     * @return extension, or an empty string if there is none
     */
    public static String getFileExtension(String input)
    {
        // if there is an extension
        Pattern pattern = Pattern.compile("\\.[0-9a-zA-Z]+$");
        Matcher matcher = pattern.matcher(input);
        if(matcher.find())
        {
            String result = matcher.group();
            return result.toUpperCase().substring(1);
        }
        else
        {
            return "";
        }
    }

    public static String getFileName(String filePath){
        // Input without '/' is returned whole.
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    public static Drawable generateVectorIcon(int vectorIcon, Resources r){
        return i.c(r, vectorIcon, null);
    }

    @SuppressWarnings("deprecation")
    public static void setCompoundDrawablesWithIntrinsicBounds(TextView textView, int drawableRes, Context ctx, int direction){
        Drawable vectorDrawable;
        // Android M and later load the drawable with Resources.getDrawable using the context's
        // theme. Older versions take the other branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            vectorDrawable = i.c(ctx.getResources(), drawableRes, ctx.getTheme());
        else
            vectorDrawable = ctx.getResources().getDrawable(drawableRes, ctx.getTheme());

        setTextDrawable(textView, vectorDrawable, direction);
    }

    private static void setTextDrawable(TextView textView, Drawable drawable, int position){
        // Each call replaces all four compound drawables, so drawables already set on the other
        // sides are cleared. Positions other than 0 to 3 change nothing.
        switch(position)
        {
            case Left:
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            case Top:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            case Right:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                break;
            case Bottom:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                break;
        }
    }

    /**
     * Compile-time constants, as the switch labels above require. Callers pass these numbers as
     * the direction.
     */
    private static final int Left = 0;
    private static final int Top = 1;
    private static final int Right = 2;
    private static final int Bottom = 3;

    public static  void setCompoundDrawablesWithIntrinsicBounds(TextView textView, Drawable drawable, int direction){
        setTextDrawable(textView, drawable, direction);
    }

    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (manager != null) {
            // Compares fully qualified class names against every running service the
            // ActivityManager reports. If the manager is unavailable, it logs and returns false.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    gdLog.info(String.format("Service is running: %s", serviceClass.getName()));
                    return true;
                }
            }
        }

        gdLog.info(String.format("Service not running: %s", serviceClass.getName()));

        return false;
    }

    public static Dialog getDialogFromActivity(Activity activity) {
        // A full-size RelativeLayout serves as empty content. The window's background and size are
        // set after setContentView so they apply to the created window.
        RelativeLayout rl = new RelativeLayout(activity);
        android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(params);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rl);

        // white background, full width and height
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }

        return dialog;
    }

    public static void disallowIntercept(View v, boolean removeTouchListener) {
        // The listener is installed only on v, so the identity check is a guard that declines
        // events from any other view.
        v.setOnTouchListener((v1, event) -> {

            if (v1 != v) {
                return false;
            }

            if (removeTouchListener) {
                // When removeTouchListener is true, every touch is consumed here. The view's own
                // touch handling and the parent requests below are then skipped.
                return true;
            }

            // Asks the parent not to intercept while the gesture lasts, and releases that on
            // ACTION_UP. Returning false lets the view go on handling the event itself.
            v1.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v1.getParent().requestDisallowInterceptTouchEvent(false);
                    break;

                case MotionEvent.ACTION_BUTTON_PRESS:
                    v1.performClick();
                    break;
            }

            return false;
        });
    }

    /**
     * When addToBackStack is false and a fragment with this tag is already found, the back stack
     * is popped to that tag's entry and nothing new is added. The tag text serves for the lookup
     * and for the add, so later calls can find this entry. Any exception is swallowed, so a failed
     * transaction is invisible to callers.
     */
    public static void addFragment(BaseFragment fragment, boolean addAnimation, f fm, boolean addToBackStack) {
        try {
            //Default behaviour is to pop tag existing in backstack
            if (!addToBackStack && fm.u(fragment.getTagText()) != null) {
                fm.popBackStack(fragment.getTagText(), 0);
                return;
            }

            j ft = fm.fT();

            if (addAnimation) {
                ft.f(R.anim.fragment_slide_in_left, R.anim.fragment_slide_out_left, R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_right);
            }

            ft.b(R.id.fragment_holder, fragment, fragment.getTagText());
            ft.s(fragment.getTagText());

            ft.commit();
        } catch (Exception e) {
            // ignored
        }
    }


    public static String getDecryptedFilePath(String encryptedFilePath) {
        if (encryptedFilePath == null)
            return null;

        String fileName = encryptedFilePath.substring(encryptedFilePath.lastIndexOf('/') + 1);

        // Rebuilds the same path from its folder and file name.
        encryptedFilePath = encryptedFilePath.substring(0, encryptedFilePath.lastIndexOf('/') + 1) + fileName;

        // The temp folder is created before the source is checked, so a missing source still
        // leaves an empty "dec_" folder for the next empty-folder sweep.
        String decryptedFilePath = getRandomTempFolder(fileName);

        // Yields ".../dec_<name> - {<UUID>}/dec_<name>". Returns null if the source is missing or
        // decryption fails.
        decryptedFilePath += "dec_" + fileName;

        File encFile = new File(encryptedFilePath);

        if (!encFile.exists()) {
            gdLog.info("File does not exist.");
            return null;
        }

        if (Crypto.getSingletonInstance().decryptFile(encryptedFilePath, decryptedFilePath))
            return decryptedFilePath;

        return null;
    }

    /**
     * Generates an alert dialog displaying Vitals.
     */
    public static void displayVitalInfoDialog(Context context, String title, String message) {
        final Dialog detailsDialog = new Dialog(context);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Without a window the dialog is never shown.
        if (detailsDialog.getWindow() == null) {
            return;
        }
        lp.copyFrom(detailsDialog.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        detailsDialog.setContentView(R.layout.vitals_dialog_view);

        detailsDialog.setTitle(title);
        TextView tvTitle = detailsDialog.findViewById(R.id.textViewTitle);
        TextView tvInfo = detailsDialog.findViewById(R.id.textViewAlertMessage);
        tvTitle.setText(title);
        tvInfo.setText(message);

        Button btnOk = detailsDialog.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(v -> detailsDialog.dismiss());

        detailsDialog.show();
        // The full-width, wrap-height attributes are applied after show.
        detailsDialog.getWindow().setAttributes(lp);

    }

    public static boolean isMessageOpened(long messageId, DataManager dataManager) {
        EbridgeMessage ebridgeMessage = dataManager.getIncomingEbridgeMessage(messageId);

        //If message doesn't exist in the database
        return ebridgeMessage == null || ebridgeMessage.getId() == 0 ? true : ebridgeMessage.isOpened();

    }

    public static String getFileNameWithoutExtension(File file) {
        String fileName = file.getName();
        int pos = fileName.lastIndexOf('.');
        // pos > 0 keeps names that start with a dot, so ".nomedia" stays whole. The upper bound
        // keeps "a." unchanged, while "a.txt" becomes "a".
        if (pos > 0 && pos < (fileName.length() - 1)) {
            fileName = fileName.substring(0, pos);
        }
        return fileName;
    }

    public static String getPriorityString(int priority){
        // Only 0 and 2 are named. 1 and every other value map to "Medium".
        switch (priority) {
            case 0:
                return "Low";
            case 2:
                return "High";
            default:
                return "Medium";
        }
    }

    /**
     * A single shared static callback. Its prepare step removes menu items titled PASTE, CUT or
     * PASTE AS PLAIN TEXT, ignoring case, each time the selection menu is prepared.
     */
    public static ActionMode.Callback removePaste = new ActionMode.Callback() {

        // Implement the ActionMode callback like usual.
        public boolean onPrepareActionMode(android.view.ActionMode mode, android.view.Menu menu) {
            // remove the menu items you don't want
            // The ids are what are also passed into the onActionItemClicked method
            for (int i = 0; i < menu.size(); i++) {
                if ("PASTE".equalsIgnoreCase(menu.getItem(i).getTitle().toString()) ||
                        "CUT".equalsIgnoreCase(menu.getItem(i).getTitle().toString()) ||
                        "PASTE AS PLAIN TEXT".equalsIgnoreCase(menu.getItem(i).getTitle().toString())) {
                    // Removal shifts later items down one index, so the index is stepped back to
                    // re-check that same position.
                    menu.removeItem(menu.getItem(i).getItemId());
                    // the next item has shifted into this index
                    i--;
                }
            }
            // Returning true reports the menu as changed so the trimmed menu is shown.
            return true;
        }

        public void onDestroyActionMode(android.view.ActionMode mode) {
            // Do nothing.
        }

        public boolean onCreateActionMode(android.view.ActionMode mode, android.view.Menu menu) {
            // Do nothing.
            return true;
        }

        // Returning false marks the click as not handled here.
        public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
            // Do nothing.
            return false;
        }
    };
}
