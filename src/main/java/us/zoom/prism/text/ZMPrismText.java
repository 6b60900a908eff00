/*
 * Lets a text view take a numeric font weight; the standard values are exposed both as interface
 * constants and through a singleton FontWeights holder.
 */
package us.zoom.prism.text;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

public interface ZMPrismText {

    /**
     * Sets the font weight for this TextView's text.
     *
     * @param fontWeight Font weight, e.g. {@link #WEIGHT_REGULAR}.
     */
    void setFontWeight(int fontWeight);

    /**
     * These values repeat those in FontWeights below, and the two sets must be kept in step.
     */
    int WEIGHT_REGULAR = 400;
    int WEIGHT_MEDIUM = 500;
    int WEIGHT_SEMIBOLD = 600;
    int WEIGHT_BOLD = 700;

    @Retention(RetentionPolicy.SOURCE)
    @interface FontWeight {
    }

    final class FontWeights {

        public static final int WEIGHT_REGULAR = 400;
        public static final int WEIGHT_MEDIUM = 500;
        public static final int WEIGHT_SEMIBOLD = 600;
        public static final int WEIGHT_BOLD = 700;

        /**
         * This is the single instance exposed as FONT_WEIGHTS; the private constructor prevents
         * any other.
         */
        public static final FontWeights INSTANCE = new FontWeights();

        private FontWeights() {
        }
    }

    @NotNull
    FontWeights FONT_WEIGHTS = FontWeights.INSTANCE;

}
