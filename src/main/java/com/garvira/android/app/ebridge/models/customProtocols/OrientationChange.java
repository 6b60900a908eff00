/*
 * Parses one orientation-change message string into typed fields in the constructor, and the
 * getters then expose the parsed values; there are no setters. A field whose key is absent from
 * the message keeps its Java default, 0 for numbers and null for strings.
 */
package com.garvira.android.app.ebridge.models.customProtocols;

//message that notifies of an orientation change
public class OrientationChange {

    /**
     * Keys are matched exactly and case-sensitively against the left side of each pair.
     */
    public static final String MSG_ID = "MSG_ID";
    public static final String MSG_TYPE = "MSG_TYPE";
    public static final String ORIENTATION = "ORIENTATION";
    public static final String WIDTH = "WIDTH";
    public static final String HEIGHT = "HEIGHT";
    public static final String OS = "OS";

    //values that the message contains for field ORIENTATION
    public static final String portraitOrientation = "PORTRAIT";
    public static final String landscapeOrientation = "LANDSCAPE";

    //format of message is {MSG_ID=#|MSG_TYPE=#|ORIENTATION=#|WIDTH=#|HEIGHT=#|OS=#}
    private long messageId;
    private String messageType;
    private String orientation;
    private int width;
    private int height;
    private String os;

    public static final String VIDEO_INFO = "VIDEO_INFO";


    public OrientationChange(String message){
        parseMessage(message);
    }

    /**
     * Removes every brace anywhere in the text, splits on the bar into pairs and each pair on the
     * equals sign, then stores the value by key and skips unknown keys; for example
     * {MSG_ID=7|ORIENTATION=PORTRAIT|WIDTH=1080} gives messageId 7, orientation PORTRAIT and width
     * 1080. A known key with no value, such as WIDTH or WIDTH=, throws
     * ArrayIndexOutOfBoundsException, a non-numeric MSG_ID, WIDTH or HEIGHT throws
     * NumberFormatException out of the constructor, and a value holding another equals sign keeps
     * only the text before it.
     */
    private void parseMessage(String message) {
        //remove brackets and split on delimiter
        String input = message.replace("{", "").replace("}","");
        String [] keyPairs = input.split("\\|");

        String [] expressions;
        for (String keyPair:keyPairs){
            expressions = keyPair.split("=");

            switch (expressions[0]){
                case MSG_ID:
                    messageId = Long.parseLong(expressions[1]);
                    break;
                case MSG_TYPE:
                    messageType = expressions[1];
                    break;
                case ORIENTATION:
                    orientation = expressions[1];
                    break;
                case WIDTH:
                    width = Integer.parseInt(expressions[1]);
                    break;
                case HEIGHT:
                    height = Integer.parseInt(expressions[1]);
                    break;
                case OS:
                    os = expressions[1];
                    break;
                default:
                    break;
            }
        }
    }

    public long getMessageId(){
        return messageId;
    }

    public String getMessageType(){
        return messageType;
    }

    public String getOrientation(){
        return orientation;
    }

    public int getWidth(){
        return width;
    }

    public int getHeight(){
        return height;
    }

    public String getOs(){
        return os;
    }

}
