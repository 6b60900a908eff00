package com.garvira.android.app.eNetMessenger.customUI;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.a_2;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;

import java.util.List;

/**
 * A custom view of spinner with a floating label
 *
 */
public class FloatingLabelSpinner extends LinearLayout implements AdapterView.OnItemSelectedListener {

    private TextView mLabel;

    private AppCompatSpinner mSpinner;

    private View mDivider;

    private int mWidgetColor;

    private int mLabelColor;

    /**
     * Default Error Activated?
     */
    private boolean mDefaultErrorEnabled;

    /**
     * Error Text for the Default Error
     */
    private CharSequence mDefaultErrorText;

    /**
     * Items Chosen Listener for the Spinner
     */
    private OnItemChosenListener mOnItemChosenListener;

    /**
     * Constructor
     *
     * @param context application's context
     */
    public FloatingLabelSpinner(Context context) {
        this(context, null);
    }

    /**
     * Constructor, when the XML Element is Visualised
     *
     * @param context application's context
     * @param attrs set of attributes
     */
    public FloatingLabelSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Must run before the getChildAt calls below. Inflating with attachToRoot true adds the
        // layout's views as this view's children.
        prepareLayout(context);

        // Child order comes from widget_labelled_spinner: label, spinner, divider. If that order
        // changes, these casts throw ClassCastException.
        mLabel = (TextView) getChildAt(0);
        mSpinner = (AppCompatSpinner) getChildAt(1);
        mDivider = getChildAt(2);

        // Every attribute read happens between here and recycle() at the end. No read may follow
        // the recycle.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LabelledSpinner, 0, 0);

        String labelText = attributes.getString(3);

        // When the attribute is unset, the color falls back to widget_labelled_spinner_default.
        mWidgetColor = attributes.getColor(
                6,
                a_2.d(context, R.color.widget_labelled_spinner_default)
        );

        mLabelColor = attributes.getColor(
                2,
                a_2.d(context, R.color.widget_labelled_spinner_default)
        );

        // These are read as plain ints, so the value is used as given: pixels, or the -1/-2
        // MATCH_PARENT/WRAP_CONTENT constants. WRAP_CONTENT is the default.
        int spinnerHeight = attributes.getInt(4, ViewGroup.LayoutParams.WRAP_CONTENT);
        int spinnerWidth = attributes.getInt(5, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The LayoutParams constructor takes width first, the reverse of the read order above.
        mSpinner.setLayoutParams(new LayoutParams(spinnerWidth, spinnerHeight));

        mLabel.setText(labelText);
        mLabel.setPadding(0, dpToPixels(1), 0, 0);
        // dpToPixels(8) at density 1.5 is 12 px of bottom padding below the spinner text.
        mSpinner.setPadding(0, dpToPixels(1), 0, dpToPixels(8));

        mSpinner.setOnItemSelectedListener(this);

        // Setting the same params object again only triggers a new layout pass. No margin is
        // changed.
        MarginLayoutParams layoutParams = (MarginLayoutParams) mDivider.getLayoutParams();
        mDivider.setLayoutParams(layoutParams);

        mLabel.setTextColor(mLabelColor);
        // The divider starts in the label color, not mWidgetColor. Only setColor paints it with
        // the widget color.
        mDivider.setBackgroundColor(mLabelColor);

        // 4 is the same value alignLabelWithSpinnerItem(false) passes.
        alignLabelWithSpinnerItem(4);

        // The items attribute is optional. Without it the spinner has no adapter until one of the
        // setItemsArray overloads is called.
        CharSequence[] items = attributes.getTextArray(1);
        if (items != null) setItemsArray(items);

        attributes.recycle();
    }

    /**
     * Prepare the Layout
     *
     * @param context application's context
     */
    private void prepareLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(
                R.layout.widget_labelled_spinner,
                this, true
        );

        // Vertical, so the label, spinner and divider stack top to bottom.
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
    }

    /**
     * Dp to pixels
     *
     * @param dp value of DP to be converted to pixels
     * @return Value in Pixels
     */
    private int dpToPixels(int dp) {
        // Shortcut for zero. The formula below would also give 0.
        if (dp == 0) return 0;
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest. For example, 1 dp at density 1.5 gives
        // 1.5 + 0.5 = 2.0, so 2 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Re-applies the layout params of the label and the divider
     *
     * @param dp value in Density Pixels (not used)
     */
    private void alignLabelWithSpinnerItem(int dp) {
        // Both params objects are re-applied unchanged. The dp argument has no effect on the
        // result.
        MarginLayoutParams layoutParams = (MarginLayoutParams) mLabel.getLayoutParams();
        mLabel.setLayoutParams(layoutParams);

        MarginLayoutParams layoutParamsDiv = (MarginLayoutParams) mDivider.getLayoutParams();
        mDivider.setLayoutParams(layoutParamsDiv);
    }

    /**
     * Set Items Array
     *
     * @param items char sequences
     */
    public void setItemsArray(CharSequence[] items) {
        setItemsArray(items, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Set Items Array
     *
     * @param items char sequences
     * @param simpleSpinnerItem resource file id
     * @param simpleSpinnerDropdownItem resource file id
     */
    public void setItemsArray(CharSequence[] items, int simpleSpinnerItem, int simpleSpinnerDropdownItem) {
        // An ArrayAdapter built from an array wraps it in a fixed-size list. add or remove on this
        // adapter throws UnsupportedOperationException.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(
                getContext(), simpleSpinnerItem, items
        );

        adapter.setDropDownViewResource(simpleSpinnerDropdownItem);
        // Replaces any previous adapter, including one set through setCustomAdapter.
        mSpinner.setAdapter(adapter);
    }

    /**
     * Set Selection
     *
     * @param position position value of the list
     * @param animate whether enable or disable the animation
     */
    public void setSelection(int position, boolean animate){
        mSpinner.setSelection(position, animate);
    }

    /**
     * Calls the items selecting listener
     *
     * @param parent calling caller
     * @param view view that called the listener
     * @param position value of the position selected
     * @param id row id of the selected item
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, the divider color is not restored either, even when the default
        // error is enabled.
        if (mOnItemChosenListener == null) return;
        // Position 0 is never treated as a real choice here. Any other position puts the divider
        // back to the label color.
        if (mDefaultErrorEnabled && position != 0)
            mDivider.setBackgroundColor(mLabelColor);
        mOnItemChosenListener.onItemChosen(this, parent, view, position, id);
    }

    /**
     * Calls the items selecting listener when the nothing is selected
     *
     * @param parent calling caller
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (mOnItemChosenListener == null) return;
        // Forwarded only when a listener is set.
        mOnItemChosenListener.onNothingChosen(this, parent);
    }

    /**
     * Align the label with the spinner item
     *
     * @param alignWithSpinner whether to align with the spinner item
     */
    public void alignLabelWithSpinnerItem(boolean alignWithSpinner) {

        if (alignWithSpinner) {
            alignLabelWithSpinnerItem(8);
        } else {
            alignLabelWithSpinnerItem(4);
        }

    }

    /**
     * Obtain Label
     *
     * @return widget's label <em>TextView</em>
     */
    public TextView getLabel() {
        return mLabel;
    }

    /**
     * Obtain Spinner Reference
     *
     * @return widget's spinner <em>AppCompatSpinner</em>
     */
    public AppCompatSpinner getSpinner() {
        return mSpinner;
    }

    /**
     * Obtain Divider reference
     *
     * @return widget's divider <em>View</em>
     */
    public View getDivider() {
        return mDivider;
    }

    /**
     * Obtain Label Text
     *
     * @return widget's label text <em>CharSequence</em>
     */
    public CharSequence getLabelText() {
        return mLabel.getText();
    }

    /**
     * Modify the Label Text
     *
     * @param label modification of the label text
     */
    public void setLabelText(CharSequence label) {
        mLabel.setText(label);
    }

    /**
     * Obtain the widget's main color
     *
     * @return widget's color <em>Integer</em>
     */
    public int getColor() {
        return mWidgetColor;
    }

    /**
     * Modify the widget's main color
     *
     * @param colorRes widget's new main color
     */
    public void setColor(int colorRes) {
        // Takes a color resource id, resolved with the context the same way the constructor
        // resolves its R.color default.
        mWidgetColor = a_2.d(getContext(), colorRes);
        mDivider.setBackgroundColor(mWidgetColor);
    }

    /**
     * Return the Default Error Text
     *
     * @return Default Error Text
     */
    public CharSequence getDefaultErrorText() {
        return mDefaultErrorText;
    }

    /**
     * Set Default Error Text
     * @param defaultErrorText error text message to be displayed
     */
    public void setDefaultErrorText(CharSequence defaultErrorText) {
        this.mDefaultErrorText = defaultErrorText;
    }

    /**
     * Obtain Item selection Listener
     *
     * @return Spinner's Item Listener <em>OnItemChosenListener</em>
     */
    public OnItemChosenListener getOnItemChosenListener() {
        return mOnItemChosenListener;
    }

    /**
     * Override the Item Selection Listener for the Spinner
     *
     * @param onItemChosenListener new listener for the spinner
     */
    public void setOnItemChosenListener(OnItemChosenListener onItemChosenListener) {
        mOnItemChosenListener = onItemChosenListener;
    }

    /**
     * Modify the Label Text by passing the Resource File ID
     *
     * @param resId resource id of the desired text item
     */
    public void setLabelText(int resId) {
        mLabel.setText(getResources().getString(resId));
    }

    /**
     * Modify the Label Text Color by passing the Resource File ID
     *
     * @param resId resource id of the desired color
     */
    public void setLabelColor(int resId){
        // Only the label text changes color now. The divider takes the new color at the next
        // non-zero selection while the default error is enabled.
        mLabelColor = a_2.d(getContext(), resId);
        mLabel.setTextColor(mLabelColor);
    }

    /**
     * Enable or disable the default error
     * @param isEnabled state
     */
    public void setDefaultErrorEnabled(boolean isEnabled) {
        mDefaultErrorEnabled = isEnabled;
    }

    /**
     * Item Selection Listener Interface
     */
    public interface OnItemChosenListener {
        /**
         * Actions resulted from the item selection
         */
        void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View view, int position, long id);

        /**
         * Actions where the user does not select an item from the spinner
         */
        void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView);
    }

    /**
     * Set Items Array by passing a resource id
     *
     * @param resId resource id
     */
    public void setItemsArray(int resId) {

        setItemsArray(
                resId,
                android.R.layout.simple_spinner_item,
                android.R.layout.simple_spinner_dropdown_item
        );

    }

    /**
     * Set Items Array by passing three Resource IDs
     *
     * @param resId resource id of the XML file containing the text items
     * @param simpleSpinnerItemId resource id of the spinner file
     * @param simpleSpinnerDropItemId resource id of the dropdown file
     */
    public void setItemsArray(int resId, int simpleSpinnerItemId, int simpleSpinnerDropItemId) {

        // The adapter is built from a string array resource and is also fixed-size.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), resId, simpleSpinnerItemId);
        adapter.setDropDownViewResource(simpleSpinnerDropItemId);
        mSpinner.setAdapter(adapter);

    }

    /**
     * Set Items Array by passing a list
     *
     * @param data values of the spinner
     */
    public void setItemsArray(List<?> data) {
        setItemsArray(data, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Set Items Array by passing a list and two Resource IDs
     * @param data values of the spinner
     * @param simpleSpinnerItemId resource id of the spinner file
     * @param simpleSpinnerDropItemId resource id of the dropdown file
     */
    public void setItemsArray(List<?> data, int simpleSpinnerItemId, int simpleSpinnerDropItemId) {

        // Each element is shown through its toString().
        ArrayAdapter<?> adapter = new ArrayAdapter<>(
                getContext(), simpleSpinnerItemId, data
        );

        adapter.setDropDownViewResource(simpleSpinnerDropItemId);
        mSpinner.setAdapter(adapter);
    }

    /**
     * Set Custom Spinner Adapter
     * @param adapter custom spinner adapter
     */
    public void setCustomAdapter(SpinnerAdapter adapter) {
        // Any SpinnerAdapter. It replaces the current one, and the layout resource ids above are
        // not applied.
        mSpinner.setAdapter(adapter);
    }

    /**
     * Set Selection
     * @param position position value of the list
     */
    public void setSelection(int position) {
        mSpinner.setSelection(position);
    }
}
