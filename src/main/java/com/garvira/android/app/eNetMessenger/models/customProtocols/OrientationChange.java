/*
 * Parses a pipe-separated KEY=value text message into message ID, type, orientation, size and OS
 * fields at construction time. The constants name the recognized keys and two orientation values,
 * and the getters only return what parsing stored. Keys with no case, such as VIDEO_INFO, are
 * skipped, and a field with no matching item keeps 0 or null.
 */
package com.garvira.android.app.eNetMessenger.models.customProtocols;

public class OrientationChange {
    public static final String MSG_ID = "MSG_ID";
    public static final String MSG_TYPE = "MSG_TYPE";
    public static final String ORIENTATION = "ORIENTATION";
    public static final String WIDTH = "WIDTH";
    public static final String HEIGHT = "HEIGHT";
    public static final String OS = "OS";
    public static final String VIDEO_INFO = "VIDEO_INFO";
    public static final String landscapeOrientation = "LANDSCAPE";
    public static final String portraitOrientation = "PORTRAIT";

    private long messageId;
    private String messageType;
    private String orientation;
    private int width;
    private int height;
    private String os;

    public OrientationChange(String message) {
        parseMessage(message);
    }

    private void parseMessage(String message){
        // Braces are removed wherever they appear, not only at the ends, so a value containing one
        // loses it too.
        message = message.replace("{", "");
        message = message.replace("}", "");
        // split takes a regex, hence the escaped pipe. Example: "{MSG_ID=7|WIDTH=720|HEIGHT=1280}"
        // yields items MSG_ID=7, WIDTH=720 and HEIGHT=1280, setting messageId 7, width 720 and
        // height 1280.
        String[] messageData = message.split("\\|");

        for(String item: messageData){
            // Only the text between the first and second '=' becomes the value. An item with no
            // value, such as "WIDTH=" or "WIDTH", has no index 1, so a known key there throws
            // ArrayIndexOutOfBoundsException, while an unknown key is simply ignored.
            String[] itemData = item.split("=");
            switch (itemData[0]){
                case MSG_ID: {
                    // Parsed as long, so an ID outside the long range throws
                    // NumberFormatException.
                    messageId = Long.parseLong(itemData[1]);
                    break;
                }
                case MSG_TYPE: {
                    messageType = itemData[1];
                    break;
                }
                case ORIENTATION: {
                    orientation = itemData[1];
                    break;
                }
                case WIDTH: {
                    // Throws NumberFormatException for non-numeric text or numbers outside the int
                    // range, which aborts the constructor.
                    width = Integer.parseInt(itemData[1]);
                    break;
                }
                case HEIGHT: {
                    height = Integer.parseInt(itemData[1]);
                    break;
                }
                case OS: {
                    os = itemData[1];
                }
            }
        }
    }

    public long getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getOrientation() {
        return orientation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getOs() {
        return os;
    }
}
