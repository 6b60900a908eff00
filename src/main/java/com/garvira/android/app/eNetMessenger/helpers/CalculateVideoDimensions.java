/*
 * Works out the size at which to show a video inside a container, picking a portrait or landscape
 * rule by whether the screen is taller than it is wide. The constructor computes the size at once.
 * allowOutOfScreen recomputes it after changing the flag, and remoteOrientation recomputes it
 * after swapping the video's width and height. getWidth and getHeight cut the stored floats down
 * to ints.
 */
package com.garvira.android.app.eNetMessenger.helpers;

public class CalculateVideoDimensions {
    private final float containerWidth;
    private final float containerHeight;
    private float videoWidth;
    private float videoHeight;
    private float newWidth;
    private float newHeight;
    private final float screenWidth;
    private final float screenHeight;

    /**
     * Read only by the landscape rule; when true, the video keeps the full container width or
     * height even if the other side then goes past the container.
     */
    private boolean allowOutOfScreen = false;

    public CalculateVideoDimensions(float containerWidth, float containerHeight,
                                    float videoWidth, float videoHeight, float screenWidth, float screenHeight) {
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        calculateDimensions();
    }

    private void calculateDimensions() {
        // A zero container or video height makes these ratios infinite or NaN, and those values
        // flow into the result.
        float windowRatio = containerWidth / containerHeight;
        float videoRatio = videoWidth / videoHeight;
        // If the mobile phone is in portrait mode
        if (screenHeight > screenWidth) {
            calculatePortrait(windowRatio, videoRatio);
        } else {
            calculateLandscape();
        }
    }

    private void calculatePortrait(float windowRatio, float videoRatio) {
        if (containerWidth >= videoWidth) {
            newWidth = containerWidth;
            newHeight = newWidth * videoRatio;
            // if image height bigger than container height, resize image to container
            if (newHeight > containerHeight) {
                newHeight = containerHeight;
                newWidth = newHeight / videoRatio;
            }
        } else {
            if (windowRatio == 1) {
                newHeight = containerHeight * videoRatio;
                newWidth = containerWidth;
            } else {
                newHeight = containerHeight;
                newWidth = newHeight / videoRatio;
            }
        }
    }

    private void calculateLandscape() {
        // Example: a 1000x500 container with a 1280x720 video gives width 1000 and height
        // 1000*720/1280 = 562.5. That is more than 500, so height becomes 500 and width
        // 500*1280/720 ≈ 888.9, and getWidth returns 888. With allowOutOfScreen set, 1000x562.5 is
        // kept.
        if (videoWidth >= videoHeight) {
            newWidth = containerWidth;
            newHeight = newWidth * (videoHeight / videoWidth);
            if (newHeight > containerHeight && !allowOutOfScreen) {
                newHeight = containerHeight;
                newWidth = newHeight * (videoWidth / videoHeight);
            }
        } else {
            newHeight = containerHeight;
            newWidth = newHeight * (videoWidth / videoHeight);
            if (newWidth > containerWidth && !allowOutOfScreen) {
                newWidth = containerWidth;
                newHeight = newWidth * (videoHeight / videoWidth);
            }
        }
    }

    /**
     * If a video needs to be spread over the whole page, set this true.
     */
    public void allowOutOfScreen(boolean allow) {
        allowOutOfScreen = allow;
        calculateDimensions();
    }

    /**
     * Remote video orientation
     *
     * @param orientation - portrait or landscape
     */
    public void remoteOrientation(String orientation, int rotation) {
        float oldHeight = videoHeight;
        float oldWidth = videoWidth;
        // PORTRAIT swaps width and height unless rotation is 1; LANDSCAPE and any other string
        // swap them unless rotation is 2. Each swap works on the current values, so repeated calls
        // can flip them back and forth, and a null orientation throws NullPointerException in the
        // switch.
        switch (orientation) {
            case "PORTRAIT":
                // if the remote sender's device is in portrait
                if (rotation != 1) {
                    videoHeight = oldWidth;
                    videoWidth = oldHeight;
                }
                break;
            case "LANDSCAPE":
            default:
                // if the remote sender's device is in landscape
                if (rotation != 2) {
                    videoHeight = oldWidth;
                    videoWidth = oldHeight;
                }
                break;
        }
        calculateDimensions();
    }

    public int getHeight() {
        return (int) newHeight;
    }

    public int getWidth() {
        return (int) newWidth;
    }
}
