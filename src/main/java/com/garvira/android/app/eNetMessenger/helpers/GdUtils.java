package com.garvira.android.app.eNetMessenger.helpers;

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
import android.support.c.a.i;
import android.support.v4.app.j;
import android.support.v4.app.n;
import android.support.v7.app.c;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage;
import com.garvira.android.app.eNetMessenger.helpers.gdFormParser.GdForm;
import com.garvira.android.app.eNetMessenger.models.devices.DecryptStringTransformer;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.garvira.android.app.eNetMessenger.models.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.models.networking.HttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.models.networking.NewHttpURLConnectionRequest;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.InvalidFormatException;
import org.simpleframework.xml.transform.RegistryMatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GdUtils {

    public static ActionMode.Callback removePaste = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            for (int i = 0; i < menu.size(); i++) {
                // Items titled PASTE or CUT, in any case, are removed before the menu shows.
                // Returning true keeps the action mode open.
                if ("PASTE".equalsIgnoreCase(menu.getItem(i).getTitle().toString()) ||
                        "CUT".equalsIgnoreCase(menu.getItem(i).getTitle().toString())) {
                    menu.removeItem(menu.getItem(i).getItemId());
                    i--;
                }
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    };
    /**
     * Class log instance to display log messages for this class.
     */
    private static Logger gdLog = LoggerFactory.getLogger(GdUtils.class);

    /**
     * Only static helpers; not instantiable.
     */
    private GdUtils() {
    }

    /**
     * Helper method to get the local time from the GMT time.
     *
     * @param gmTime GMT time to be converted.
     * @return Local time from the GMT time.
     */
    public static String getLocalTimeFromGmtTime(String gmTime) {
        if (gmTime != null) {
            try {
                // The input is parsed as 12-hour GMT time with an AM/PM marker. The output uses 24
                // hours in the device time zone, so 01:30:00 PM GMT on a GMT+2 device becomes
                // 15:30:00.
                DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date date = formatter.parse(gmTime);
                DateFormat formatter1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
                return formatter1.format(date);
            } catch (ParseException e) {
                // Text that does not parse is returned unchanged. Null input gives null.
                return gmTime;
            }
        }
        return null;
    }

    /**
     * This encrypts the attachment and returns the attachment object which contains attachment details.
     *
     * @param filePath     path of the attachment on the device.
     * @param attachmentId attachment type of the attachment.
     * @param isEncrypted  whether the file is encrypted or not.
     * @return Attachment object containing the attachment details.
     */
    public static ENET_ATTACHMENT encryptAttachment(String filePath, int attachmentId, boolean isEncrypted) {
        // If file is not encrypted then copy the file to a random temporary folder.
        if (!isEncrypted) {
            String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
            String temporaryFolder = GdUtils.getRandomTempFolder(fileName);
            String destinationFilePath = temporaryFolder + fileName;
            GdUtils.copyFile(filePath, destinationFilePath);
            filePath = destinationFilePath;
        }

        // Create the attachment object.
        ENET_ATTACHMENT attachment = new ENET_ATTACHMENT();
        attachment.setFileType(attachmentId);
        attachment.setFilePath(filePath);

        // Encrypt the attachment into a unique path in the attachments directory.
        try {
            // Every "enc_" and "dec_" is stripped from the name before one "enc_" prefix is added,
            // so "dec_photo.jpg" becomes "enc_photo.jpg".
            String fileName = "enc_" + filePath.substring(filePath.lastIndexOf('/') + 1).replaceAll("enc_", "").replaceAll("dec_", "");
            String destinationFilePath = GdUtils.getUniqueFilePath(fileName) + fileName;

            if (Crypto.getSingletonInstance().encryptFile(filePath, destinationFilePath)) {
                gdLog.debug(String.format("Encrypted file: %s to: %s", filePath, destinationFilePath));
                attachment.setFilePath(destinationFilePath);
                GdUtils.deleteFile(filePath);
            } else {
                gdLog.error("Failed to encrypt file.");
                // If encryption fails, the file is moved unencrypted into the unique attachment
                // folder instead.
                File originalFile = new File(filePath);
                File uniqueFilePath = new File(destinationFilePath);
                // Rename the file to the unique file path.
                if (originalFile.renameTo(uniqueFilePath)) {
                    gdLog.debug(String.format("Rename %s file to %s", filePath, destinationFilePath));
                    attachment.setFilePath(uniqueFilePath.getAbsolutePath());
                    GdUtils.deleteFile(filePath);
                } else {
                    gdLog.error(String.format("Failed to rename original file to unique file path. originalFilePath: %s", filePath));
                }
            }
        } catch (Exception e) {
            gdLog.error("Failed to encrypt or delete decrypted file.");
            gdLog.debug(e.getMessage());
            gdLog.trace(Log.getStackTraceString(e));
        }

        return attachment;
    }

    /**
     * Method to create a random temporary folder for the given file name.
     *
     * @param fileName file for which the random folder need to be created.
     * @return Random file name folder name created.
     */
    public static String getRandomTempFolder(String fileName) {
        // The name becomes "dec_<fileName> - {uuid}" under the temp directory. The random UUID
        // keeps two copies of the same file name apart.
        String temporaryFolder = "dec_" + fileName + " - {" + java.util.UUID.randomUUID() + "}";
        // The trailing "/" lets callers append a file name directly. A failure of mkdirs is not
        // reported.
        String fullPath = AppStatus.HOME_TEMP_DIRECTORY + "/" + temporaryFolder + "/";
        createDirectoryIfNotExists(fullPath);
        return fullPath;
    }

    /**
     * Helper method to copy one file to another using io stream copy.
     *
     * @param sourcePath      copy from this source path.
     * @param desintationPath create or copy to this destination path.
     */
    public static void copyFile(String sourcePath, String desintationPath) {
        try (InputStream in = new FileInputStream(sourcePath)) {

            File outFile = new File(desintationPath);
            // createNewFile returns false when the destination already exists, and then nothing is
            // copied and nothing is logged.
            if (outFile.createNewFile()) {
                try (OutputStream out = new FileOutputStream(desintationPath, false)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                }
            }
        } catch (Exception e) {
            gdLog.error("Failed to copy file");
            gdLog.error(e.getMessage());
            gdLog.trace(Log.getStackTraceString(e));
        }
    }

    /**
     * Gets the unique file path of the file using a date and filename with GUID.
     *
     * @param fileName Filename to be used to generate unique file path.
     * @return Unique file path of the file.
     */
    public static String getUniqueFilePath(String fileName) {
        // This gives three nested levels for year, month with its short name, and day with its
        // weekday name. The names follow the default locale.
        String datePart = "/" + new SimpleDateFormat("yyyy/MM (MMM)/dd (EEE)", Locale.getDefault())
                .format(new Date().getTime()) + "/";
        String uniqueIdentifier = java.util.UUID.randomUUID().toString();
        // The UUID folder is what makes the path unique. The file name is part of the folder name,
        // and the caller appends it again as the file.
        String fullPath = AppStatus.HOME_ATTACHMENTS_DIRECTORY + datePart + fileName + " - {" + uniqueIdentifier + "}/";
        createDirectoryIfNotExists(fullPath);
        return fullPath;
    }

    /**
     * Method to delete the file from the device.
     *
     * @param filePath Path to the file to be deleted.
     */
    public static void deleteFile(final String filePath) {
        (new Thread(() -> {
            gdLog.debug(String.format("Deleting file path: %s", filePath));
            File file = new File(filePath);
            if (file.exists()) {
                if (file.delete()) {
                    gdLog.debug("Successfully deleted the file.");
                } else {
                    gdLog.debug("Failed to delete the file.");
                }
            } else {
                gdLog.debug("File does not exist no need to delete.");
            }
        }, "delete-file")).start();
    }

    /**
     * Method to check if the directory exists. If the directory does not exists then it creates the directory.
     *
     * @param dirName Directory which will be created.
     * @return true if the directory exists or was created, false otherwise.
     */
    static boolean createDirectoryIfNotExists(String dirName) {
        File path = new File(dirName);
        // Returns true whenever something already exists at the path, even if it is a plain file.
        if (!path.exists()) {
            return path.mkdirs();
        }
        return true;
    }

    /**
     * Delete files and folders inside the path.
     *
     * @param path Path to the folder which is to be deleted.
     */
    static void deleteFilesAndFolder(String path, boolean deletePath) {
        File file = new File(path);
        if (deletePath || !file.isDirectory()) {
            deleteRecursive(file);
        } else {
            if (file.isDirectory()) {
                for (String files : file.list()) {
                    deleteRecursive(new File(String.format("%s/%s", path, files)));
                }
            }
        }
    }

    /**
     * Delete empty folders.
     *
     * @param path Path to the empty folders.
     */
    static void deleteEmptyFolders(String path, boolean deletePath) {
        File f = new File(path);
        if (deletePath) {
            deleteRecursiveEmptyFolders(f);
        } else {
            if (f.isDirectory()) {
                for (String files : f.list()) {
                    deleteRecursiveEmptyFolders(new File(String.format("%s/%s", path, files)));
                }
            }
        }
    }

    /**
     * Delete a file or a directory passed as parameter.
     *
     * @param fileOrDirectory File which need to be deleted.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        // Children are deleted first because File.delete fails on a non-empty directory.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        if (!fileOrDirectory.delete()) {
            gdLog.debug("File delete failed!");
        }
    }

    /**
     * Delete an empty folder passed as parameter.
     *
     * @param fileOrDirectory Directory which is to be deleted.
     */
    private static void deleteRecursiveEmptyFolders(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursiveEmptyFolders(child);
            }

            if (!fileOrDirectory.delete()) {
                gdLog.debug("File delete failed!");
            }
        }
    }

    /**
     * Method to identify the attachment type from the attachment extension.
     *
     * @param attachmentExtension Attachment extension.
     * @return Attachment type after identifying the type.
     */
    public static int identifyAttachmentType(String attachmentExtension) {
        // The code is 7 for anything not listed. Matching ignores case, the extension is given
        // without its dot, and it must not be null.
        int attachmentId = 7;
        if (attachmentExtension.equalsIgnoreCase("BMP") || attachmentExtension.equalsIgnoreCase("JPG") ||
                attachmentExtension.equalsIgnoreCase("JPEG") || attachmentExtension.equalsIgnoreCase("PNG") ||
                attachmentExtension.equalsIgnoreCase("GIF")) {
            attachmentId = 1;
        } else if (attachmentExtension.equalsIgnoreCase("CAF") || attachmentExtension.equalsIgnoreCase("MP3") ||
                attachmentExtension.equalsIgnoreCase("AAC") || attachmentExtension.equalsIgnoreCase("M4A")) {
            attachmentId = 3;
        } else if (attachmentExtension.equalsIgnoreCase("MOV") || attachmentExtension.equalsIgnoreCase("M4V") ||
                attachmentExtension.equalsIgnoreCase("MP4") || attachmentExtension.equalsIgnoreCase("MPG")) {
            attachmentId = 2;
        } else if (attachmentExtension.equalsIgnoreCase("PDF")) {
            attachmentId = 4;
        } else if (attachmentExtension.equalsIgnoreCase("DOC") || attachmentExtension.equalsIgnoreCase("DOCX") ||
                attachmentExtension.equalsIgnoreCase("XLS") || attachmentExtension.equalsIgnoreCase("PPT")) {
            attachmentId = 5;
        } else if (attachmentExtension.equalsIgnoreCase("TXT") || attachmentExtension.equalsIgnoreCase("txt")) {
            attachmentId = 6;
        }
        return attachmentId;
    }

    /**
     * Method to check if the string is empty.
     *
     * @param value String value to be checked.
     * @return true if the string is empty, false otherwise.
     */
    public static boolean isEmpty(String value) {
        // A whitespace-only string is not empty.
        return (value == null || value.length() == 0);
    }

    /**
     * Returns the Path for a given file path.
     *
     * @param filePath File path.
     * @return Path obtained from file path.
     */
    public static String getPath(String filePath) {
        // The path must contain '/'. The result has no trailing slash, so "a/b/c.txt" gives "a/b".
        return filePath.substring(0, filePath.lastIndexOf('/'));
    }

    /**
     * Helper method to remove extra lines from the message body. If there are any extra lines at the end of the
     * message body then it removes that extra lines.
     *
     * @param body Message body from which extra lines are to be removed.
     * @return Message body after removing extra lines from the body.
     */
    public static String removeExtraLinesFromBody(String body) {
        return (String) trimTrailingWhitespace(body);
    }

    /**
     * Method to trim whitespaces from the end of the message body if they are present.
     *
     * @param source CharSequence characters whose white space is to be removed.
     * @return CharSequence characters after removing white spaces.
     */
    public static CharSequence trimTrailingWhitespace(CharSequence source) {
        // Null becomes an empty string. An empty or all-whitespace input yields an empty sequence.
        if (source == null) return "";
        // This walks back from the end past whitespace, so "hi\n\n " gives "hi".
        int i = source.length();
        do {
            --i;
            if (i < 0) {
                return source.subSequence(0, i + 1);
            }
        } while (Character.isWhitespace(source.charAt(i)));

        return source.subSequence(0, i + 1);
    }

    public static String removeAttachedText(String content) {
        // Only the markers preceded by two newlines are removed, in both the singular and the
        // "(s)" form, wherever they appear.
        return content.replace("\n\n<<See attached file>>", "").replace("\n\n<<See attached file(s)>>", "");
    }

    public static boolean isSingleAttachmentInDatabase(String messageId, Context mContext) {
        Cursor attachmentsCursor = MyDatabase.getSingletonInstance(mContext).fetchAllAttachmentsForMsg(messageId);
        attachmentsCursor.moveToFirst();
        // True only for exactly one attachment row.
        int count = attachmentsCursor.getCount();
        attachmentsCursor.close();
        return (count == 1);
    }

    public static boolean areThereAttachmentsInTheDatabase(String messageId, Context mContext) {
        Cursor attachmentsCursor = MyDatabase.getSingletonInstance(mContext).fetchAllAttachmentsForMsg(messageId);
        attachmentsCursor.moveToFirst();
        int count = attachmentsCursor.getCount();
        attachmentsCursor.close();
        return (count > 0);
    }

    public static String decryptString(String encryptedString) {
        String decodedString;
        try {
            // If Base64 decoding throws, the input itself is used as the decoded value.
            decodedString = new String(android.util.Base64.decode(encryptedString.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            gdLog.debug(e.getMessage());
            decodedString = encryptedString;
        }

        try {
            // The ":v2" suffix is checked on the raw input. V2 then gets the Base64-decoded text,
            // while V1 gets the original string.
            encryptedString = encryptedString.endsWith(":v2") ?
                    decryptStringV2(decodedString) :
                    decryptStringV1(encryptedString);
        } catch (Exception e) {
            gdLog.debug(e.getMessage());
        }

        // If decryption throws, the input is returned unchanged.
        return encryptedString;
    }

    /**
     * @param encryptedString  encrypted String to be decrypted.
     * @return decrypted string.
     */
    private static String decryptStringV2(String encryptedString) {
        try {
            encryptedString = Crypto.getSingletonInstance().decryptV2(encryptedString, User.getInstance().getEncryptionKey());
        } catch (Exception e) {
            gdLog.debug(e.getMessage());
        }
        return encryptedString;
    }

    /**
     * @param encryptedString  encrypted String to be decrypted.
     * @return decrypted string.
     */
    private static String decryptStringV1(String encryptedString) {
        try {
            encryptedString = Crypto.getSingletonInstance().decrypt(encryptedString, Crypto.getSingletonInstance().getEncryptionKey());
        } catch (Exception e) {
            gdLog.debug(e.getMessage());
        }
        return encryptedString;
    }

    /**
     * Delegates to encryptStringV1, so both names produce the same output.
     */
    public static String encryptStringV2(String s) {
        return encryptStringV1(s);
    }

    /**
     * A null input is returned as null. If encryption throws, an IllegalStateException is thrown
     * instead of returning the input.
     */
    public static String encryptStringV1(String s) {
        if (s == null) {
            return null;
        }
        try {
            s = Crypto.getSingletonInstance().encrypt(s, Crypto.getSingletonInstance().getEncryptionKey());
        } catch (Exception e) {
            gdLog.debug(e.getMessage());
            throw new IllegalStateException("Encryption failed", e);
        }
        return s;
    }

    /**
     * Method to format the time in minutes and seconds and hours if exists
     * @param timeMs time in milliseconds.
     * @return String after formatting.
     */
    public static String stringForTime(long timeMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        // With 3725000 ms this gives 1:02:05, and with 65000 ms it gives 01:05. Hours appear only
        // when non-zero and do not wrap at 24.
        int totalSeconds = (int) timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        String formattedTime =  hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
        mFormatter.close();
        return formattedTime;
    }

    /**
     * Counts characters decoded with the platform default charset, not bytes. If an I/O error
     * occurs, the count read so far is returned, or 0 if the file cannot be opened.
     */
    public static int getFileCharacterLengthForSoapRequest(File file) {
        int length = 0;
        try {
            char[] chars = new char[HttpURLConnectionRequest.BUFFER_SIZE];
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file), NewHttpURLConnectionRequest.BUFFER_SIZE)) {
                int noOfCharactersRead;
                while ((noOfCharactersRead = bufferedReader.read(chars)) != -1) {
                    length += noOfCharactersRead;
                }
            }
        } catch (IOException e) {
            gdLog.trace(Log.getStackTraceString(e));
        }
        return length;
    }

    public static int dpToPx(int dp, Resources resources) {
        if (resources == null) {
            return dp;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // This scales by the logical density. With a density of 2.0, 10 dp gives 20 px. Null
        // resources return dp unchanged.
        return Math.round(dp * displayMetrics.density);
    }



    /**
     * Leaves the dialog unchanged if it has no window. Otherwise both dimensions are set to wrap
     * content, keeping the other window attributes.
     */
    public static void doKeepDialog(c dialog){
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        if (dialog.getWindow() == null) {
            return;
        }
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(lp);
    }

    public static String convertHtmlToPlainText(String inString){
        // Alternatives are tried left to right, so the specific escaped forms (double-escaped
        // brackets, an escaped line break, an escaped map link) must stay ahead of the generic
        // &\w+; and &#\d+; patterns, which would otherwise match their leading entity alone.
        Pattern pattern = Pattern.compile("(&amp;lt;)|(&amp;gt;)|(&lt;br&gt;)|(&lt;a href=&quot;http://maps.google.com/maps\\?q=[+-]?\\d*\\.?\\d*,[+-]?\\d*\\.?\\d*&quot;&gt;[+-]?\\d*\\.?\\d*,[+-]?\\d*\\.?\\d*&lt;/a&gt;)|(&lt;/a&gt;)|(&\\w+;)|(&#\\d+;)");
        Matcher matcher = pattern.matcher(inString);
        StringBuffer parsedString = new StringBuffer();
        while (matcher.find()) {
            // Each match is unescaped twice. For example "&amp;lt;" becomes "&lt;" after the first
            // pass and "<" after the second. An escaped map anchor becomes real markup after the
            // first pass, and the second pass leaves only its coordinate text.
            matcher.appendReplacement(parsedString, Html.fromHtml(Html.fromHtml(matcher.group()).toString()).toString());
        }
        matcher.appendTail(parsedString);
        return parsedString.toString();
    }

    public static SpannableString addGpsCoordinateSpan (String body) {
        // Both numbers need a decimal part, so "1,000" or a lone "," is not taken as coordinates.
        Pattern gpsCoordinateFormat = Pattern.compile("[+-]?\\d*\\.\\d+,[+-]?\\d*\\.\\d+");
        Matcher matcher = gpsCoordinateFormat.matcher(body);
        List<String> gpsIndices = new ArrayList<>();
        while (matcher.find()) {
            try {
                String[] split = matcher.group().split(",");
                float latitude = Float.parseFloat(split[0]);
                float longitude = Float.parseFloat(split[1]);
                // The bounds are strict, so a latitude of exactly 90 or -90, or a longitude of
                // exactly 180 or -180, is logged and gets no link.
                if (latitude > -90 && latitude < 90) {
                    if (longitude > -180 && longitude < 180) {
                        // Offsets are stored as "start,end" text and split again when the spans
                        // are applied.
                        gpsIndices.add(matcher.start() + "," + matcher.end());
                    } else {
                        throw new InvalidFormatException("Longitude should be within 180 and -180");
                    }
                } else {
                    throw new InvalidFormatException("Latitude should be within 90 and -90");
                }
            } catch (Exception e) {
                gdLog.error(e.getMessage());
            }
        }
        SpannableString gpsLocationSpannable = new SpannableString(body);
        // Linkify replaces any URLSpans already on the text, so it runs before the coordinate
        // links are attached below; in the other order those links would be removed.
        Linkify.addLinks(gpsLocationSpannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES);
        for (String gpsIndex : gpsIndices) {
            String[] split = gpsIndex.split(",");
            String gpsLocation = body.substring(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not extend
            // the link.
            gpsLocationSpannable.setSpan(new URLSpan("http://maps.google.com/maps?q=" + gpsLocation), Integer.parseInt(split[0]), Integer.parseInt(split[1]), 33);
        }
        return gpsLocationSpannable;
    }

    public static AlphaAnimation getBlinkAnimation() {
        AlphaAnimation blinkAnimation = new AlphaAnimation(1f, 0f);
        blinkAnimation.setDuration(1000);
        blinkAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        return blinkAnimation;
    }

    public static String getGDPinPassword() {
        Calendar calendar = Calendar.getInstance();
        // Built from the device's local date as "GD", the tens digit of the day, the month number
        // with no padding, then the units digit of the day. Day 7 of month 12 gives "GD0127"; day
        // 25 of month 3 gives "GD235". The length is therefore 5 or 6 characters.
        return "GD" +
                (calendar.get(Calendar.DAY_OF_MONTH) / 10) +
                (calendar.get(Calendar.MONTH) + 1) +
                (calendar.get(Calendar.DAY_OF_MONTH) % 10);
    }

    public static String getFileExtensionByFileName(String fileName){
        // With no dot the whole name is returned. Case is kept, unlike getFileExtension.
        return fileName.substring(fileName.lastIndexOf('.')+1,fileName.length());
    }

    static void saveFormTemplateAndStoreIntoDatabase(String filePath, MyDatabase myDatabase) {
        try {
            String fileName;

            String fileExtension = getFileExtension(filePath);

            if ("gdf".equalsIgnoreCase(fileExtension.toLowerCase()) ||
                    "gdt".equalsIgnoreCase(fileExtension.toLowerCase())) {
                fileName = getFileName(filePath).replace("enc_", "").replace("dec_", "");
                String temporaryFilePath = GdUtils.getRandomTempFolder("") + "dec_" + fileName;
                Crypto.getSingletonInstance().decryptFile(filePath, temporaryFilePath);

                GdForm gdForm = new GdForm(temporaryFilePath);
                gdForm.parseXml();

                // The template revision must parse as an integer; otherwise the catch below logs
                // it. A template no newer than the stored revision is skipped.
                if (Integer.parseInt(gdForm.getTemplateRevision()) <= myDatabase.getFormTemplateRevisionFromDatabase(gdForm.getTemplateGuid())) {
                    return;
                }

                String temporaryHomeTemplateDirectory = AppStatus.HOME_TEMP_DIRECTORY + "/";
                String templateFilePath;
                String formPath;
                String templateFileName;
                if (gdForm.saveTemplate(temporaryHomeTemplateDirectory)) {
                    templateFilePath = temporaryHomeTemplateDirectory + gdForm.generateTemplateFileName();
                    templateFileName = gdForm.generateTemplateFileName();

                    // The plain template is written to the temp directory first, then encrypted
                    // into the form templates directory with the "enc_" prefix.
                    formPath = AppStatus.HOME_FORM_TEMPLATES_DIRECTORY + "/enc_" + templateFileName;

                    if (Crypto.getSingletonInstance().encryptFile(templateFilePath, formPath)) {
                        // The stored name drops the extension. The name always has a dot here
                        // because its extension matched gdf or gdt.
                        myDatabase.saveFormPathIntoDatabase(gdForm.getFormName(), formPath,
                                fileName.substring(0, fileName.lastIndexOf('.')), gdForm.getTemplateRevision());
                    }
                }
            }
        } catch (Exception e) {
            gdLog.error("Failed to save the template.");
            gdLog.error(e.getMessage());
            gdLog.trace(Log.getStackTraceString(e));
        }
    }

    public static String getFileExtension(String fileNameWithExtension) {
        // Letters of either case and digits match, so "PHOTO.JPG" gives "JPG" and "report.pdf"
        // gives "PDF". The result is uppercased and has no dot.
        Pattern pattern = Pattern.compile("\\.[0-9a-zA-Z]+$");
        Matcher matcher = pattern.matcher(fileNameWithExtension);
        if (matcher.find()){
            return matcher.group().toUpperCase().substring(1);
        }else{
            return "";
        }
    }

    public static String getFileName(String filePath) {
        // With no '/' the whole string is returned.
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    public static Drawable generateVectorIcon(int rId, Resources resources) {
        return i.a(resources, rId, null);
    }

    public static void setCompoundDrawablesWithIntrinsicBounds(TextView existingTextView, int resourceId, Context context, int whereToSet){
        Drawable mDrawBox;
        if(Build.VERSION.SDK_INT < 23) {
             mDrawBox = i.a(context.getResources(), resourceId, context.getTheme());
        }else{
            mDrawBox = context.getResources().getDrawable(resourceId, context.getTheme());
        }
        setTextDrawable(existingTextView, mDrawBox, whereToSet);
    }

    /**
     * 0 places the drawable on the left, 1 on top, 2 on the right and 3 at the bottom. Every other
     * side is cleared, and any other value changes nothing.
     */
    private static void setTextDrawable(TextView existingTextView, Drawable mDrawBox, int whereToSet) {
        switch (whereToSet) {
            case 0:
                existingTextView.setCompoundDrawablesWithIntrinsicBounds(mDrawBox, null, null, null);
                break;
            case 1:
                existingTextView.setCompoundDrawablesWithIntrinsicBounds(null, mDrawBox, null, null);
                break;
            case 2:
                existingTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawBox, null);
                break;
            case 3:
                existingTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mDrawBox);
                break;
        }
    }
    public static void setCompoundDrawablesWithIntrinsicBounds(TextView existingTextView, Drawable vectorDrawable, int whereToSet){
        setTextDrawable(existingTextView, vectorDrawable, whereToSet);
    }

    public static Persister getDecryptStringSerializer() {
        RegistryMatcher matcher = new RegistryMatcher();
        // Every String value read through this serializer passes through DecryptStringTransformer.
        matcher.bind(String.class, new DecryptStringTransformer());
        return new Persister(matcher);
    }

    public static Persister getStringSerializer() {
        RegistryMatcher matcher = new RegistryMatcher();
        return new Persister(matcher);
    }

    public static  boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                // Matches on the fully qualified class name.
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    gdLog.info(String.format("Service is running: %s", serviceClass.getName()));
                    return true;
                }
            }
        }
        gdLog.info(String.format("Service not running: %s", serviceClass.getName()));
        return false;
    }

    public static  Dialog getDialogFromActivity(Activity activity) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(activity);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(relativeLayout);
        if (dialog.getWindow() == null) {
            return dialog;
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    public static void disallowIntercept(View view){
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev){
                // Stops the parent from intercepting the gesture while this view is touched.
                // Interception is allowed again on ACTION_UP.
                if(v == view) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (ev.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_BUTTON_PRESS:
                            v.performClick();
                            break;
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event to the view's own handling.
                return false;
            }
        });
    }

    public static void addFragment(BaseFragment baseFragment, boolean shouldAddAnimation, j fm) {
        if (fm.q(baseFragment.getTagText()) == null) {
            n ft = fm.gJ();
            if (shouldAddAnimation) {
                ft.f(R.anim.fragment_slide_in_left, R.anim.fragment_slide_out_left,
                        R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_right);
            }
            ft.b(R.id.fragment_holder, baseFragment, baseFragment.getTagText());
            ft.o(baseFragment.getTagText());
            ft.commit();
        }else {
            // The fragment is already added under this tag. Flag 0 pops the entries above the
            // named one and keeps that entry.
            fm.popBackStack(baseFragment.getTagText(),0);
        }
    }

    public static String getDecryptedFilePath(String encryptedFilePath) {
        String decryptedFilePath = null;
        // Returns null for null input, a missing file, or failed decryption.
        if (encryptedFilePath == null) return null;

        String fileName = encryptedFilePath.substring(encryptedFilePath.lastIndexOf('/') + 1);
        String encryptedFile = encryptedFilePath.substring(0, encryptedFilePath.lastIndexOf('/') + 1) + fileName;
        String dectyptedFile = GdUtils.getRandomTempFolder(fileName) +  "dec_" + fileName;
        File file = new File(encryptedFilePath);
        if (!file.exists()) {
            gdLog.info("File does not exist.");
        }else{
            if (Crypto.getSingletonInstance().decryptFile(encryptedFile, dectyptedFile)) {
                decryptedFilePath = dectyptedFile;
            }
        }
        return decryptedFilePath;
    }

    public static void displayVitalInfoDialog(final Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        if (dialog.getWindow() == null) {
            return;
        }
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.setContentView(R.layout.vitals_dialog_view);
        dialog.setTitle(title);

        TextView titleTextView = (TextView) dialog.findViewById(R.id.textViewTitle);
        TextView messageTextView = (TextView) dialog.findViewById(R.id.textViewAlertMessage);
        titleTextView.setText(title);
        messageTextView.setText(message);
        Button okButton = (Button) dialog.findViewById(R.id.btnOk);
        okButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();

        // The attributes are applied after show(), so the dialog fills the width and wraps its
        // content height.
        dialog.getWindow().setAttributes(lp);
    }

    /**
     *
     * @param msgGuid   reference Id of the message.
     * @param dataManager   DataManager instance
     * @return  true if message is opened or if the message doesn't exist in the database otherwise false.
     */
    public static boolean isMessageOpened(long msgGuid, DataManager dataManager) {
        EbridgeMessage ebridgeMessage = dataManager.getIncomingEbridgeMessage(msgGuid);

        // A message that is not stored, or has id 0, counts as opened.
        if (ebridgeMessage == null || ebridgeMessage.getId() == 0) {
            return true;
        } else {
            return ebridgeMessage.isOpened();
        }
    }

    /**
     * Helper method to get the file name without extension
     * @param file  from which extension need to be removed
     * @return  file name without extension
     */
    public static String getFileNameWithoutExtension(File file) {
        String fileName = file.getName();
        int pos = fileName.lastIndexOf(".");
        // A leading dot (".nomedia") or a trailing dot ("name.") keeps the name whole. "a.tar.gz"
        // gives "a.tar".
        if (pos > 0 && pos < (fileName.length() - 1)) {
            return fileName.substring(0, pos);
        }
        return fileName;
    }

    /**
     * Helper method to get priority string from a number.
     * @param priority  priority
     * @return  String
     */
    public static String getPriorityString(int priority) {
        // Any value other than 2 or 0, including 1 and negatives, is "Medium".
        switch (priority) {
            case 2:
                return "High";
            case 0:
                return "Low";
            default:
                return "Medium";
        }
    }

}
