/*
 * Shows a form list field as a multi-select spinner whose text is the selected item texts, one per
 * line. build reads the items and their newIsSelected flags from the FormObjectAttributes given to
 * the constructor, styles the view and fills in the text. A click opens a multi-choice dialog
 * whose toggles write straight back into those same ListBoxChild objects. checkAndSetError and
 * checkRequiredStatus read the same flags, so the dialog, the error text and the required checks
 * share one selection state. build reads the label and the read-only flag, so setLabel has to come
 * before it; setIsReadOnly also acts on its own.
 */
package com.garvira.android.app.ebridge.features.form.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.c;
import androidx.core.content.a_2;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.features.form.parser.FormObjectAttributes;
import com.garvira.android.app.ebridge.features.form.parser.ListBoxChild;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.helpers.Utils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.Collection;

import kotlin.e.b.i;
import kotlin.j.n;

public final class ListBox
        extends MaterialBetterSpinner {

    /**
     * Assigned only by the FormObjectAttributes constructor, and read by build, the click handler
     * and both required checks.
     */
    private FormObjectAttributes attributes;
    private String label;
    /**
     * Decides whether build installs the click listener that opens the selection dialog.
     */
    private boolean isReadOnly;

    public ListBox(Context context, FormObjectAttributes formObjectAttributes) {
        super(context);
        i.g(context, "context");
        i.g(formObjectAttributes, "formObjectAttributes");
        attributes = formObjectAttributes;
    }

    public ListBox(Context context) {
        this(context, (AttributeSet) null);
    }

    public ListBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        i.g(context, "context");
    }

    public final ListBox setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * Takes effect at once: true removes any click listener and false installs the dialog
     * listener, so calling it after build still works.
     */
    public final ListBox setIsReadOnly(boolean readOnly) {
        this.isReadOnly = readOnly;
        setViewReadOnly();
        return this;
    }

    public final ListBox build() {
        setLayoutParams(Utils.Companion.getDefaultLayoutParam(20, 8, 20, 8, getResources()));
        // set label, falling back to the item name when no label is given
        setFloatingLabelText(this.label == null || n.H(this.label) ? this.attributes.itemName : this.label);
        setFloatingLabel(MaterialBetterSpinner.FLOATING_LABEL_HIGHLIGHT);
        setFloatingLabelTextColor(a_2.m(getContext(), R.color.MaterialFloatingLabel));
        setHideUnderline(false);
        setFloatingLabelAlwaysShown(true);
        setPrimaryColor(a_2.m(getContext(), R.color.GdGold));
        setUnderlineColor(a_2.m(getContext(), R.color.MaterialSecondaryText));
        setHintTextColor(Utils.Companion.getTypedValueOfResource(android.R.attr.textColorHint, getContext()).data);
        setErrorColor(Color.RED);

        // Multi-line input of up to five lines lets each selected item sit on its own line.
        setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        setSingleLine(false);
        setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        setMaxLines(5);
        setScrollBarStyle(SCROLLBARS_INSIDE_INSET);
        GdUtils.disallowIntercept(this, isReadOnly);

        // Joins each selected item's text with a trailing newline. The replaceAll then strips
        // leading and trailing newlines and every period, so selected "A.B" and "C" become
        // "A.B\nC\n" and then "AB\nC".
        StringBuilder textOriginalText = new StringBuilder();
        for (ListBoxChild listBoxChild : this.attributes.listBoxChildrenList) {
            if (listBoxChild.newIsSelected) {
                textOriginalText.append(listBoxChild.itemText).append("\n");
            }
        }
        setText(textOriginalText.toString()
                .replaceAll("^[\r\n]+|\\.|[\r\n]+$", ""));

        setTextColor(a_2.m(getContext(), R.color.MaterialPrimaryText));

        // The adapter gets no items; the selectable items are shown by the click listener's dialog
        // instead.
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line));

        if (!isReadOnly) {
            setClickListener();
        }

        // Shows the required error for the initial selection straight away.
        checkAndSetError();

        return this;
    }


    /**
     * Only required fields are touched: with no item selected the error reads "Required*",
     * otherwise it is cleared. A field that is not required keeps whatever error it already had.
     */
    final void checkAndSetError() {
        if (!this.attributes.isRequired) {
            return;
        }

        if (anyItemSelected()) {
            setError(null);
        } else {
            setError("Required*");
        }
    }

    private void setClickListener() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Both arrays are rebuilt from the current list on every click, so the dialog
                // opens with the selection left by earlier dialogs.
                String[] items = new String[attributes.listBoxChildrenList.size()];
                final boolean[] selectedItems = new boolean[attributes.listBoxChildrenList.size()];

                // Fill in the items array and the selectedItems array with data from attributes object
                int size = ((Collection<ListBoxChild>) attributes.listBoxChildrenList).size();
                for (int i = 0; i < size; i++) {
                    items[i] = attributes.listBoxChildrenList.get(i).itemText;
                    selectedItems[i] = attributes.listBoxChildrenList.get(i).newIsSelected;
                }

                c.a_2 dialogBuilder = new c.a_2(getContext());

                dialogBuilder.a(getFloatingLabelText())
                        .a(items, selectedItems,
                                new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface
                                                              paramDialogInterface, int which, boolean paramBoolean) {

                                        // Each toggle updates selectedItems, copies the whole
                                        // array back into newIsSelected, rebuilds the text with
                                        // the same newline and period trimming as build, and
                                        // rechecks the error. The selection is stored at once, not
                                        // when OK is pressed.
                                        selectedItems[which] = paramBoolean;

                                        StringBuilder newText = new StringBuilder();
                                        int length = items.length;
                                        for (int i = 0; i < length; i++) {
                                            attributes.listBoxChildrenList.get(i).newIsSelected = selectedItems[i];
                                            if (selectedItems[i]) {
                                                newText.append(items[i]).append("\n");
                                            }
                                        }

                                        setText(newText.toString().replaceAll("^[\r\n]+|\\.|[\r\n]+$", ""));
                                        checkAndSetError();
                                    }
                                }).D()
                        .a("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int id) {
                                // OK only closes the dialog; the multi-choice listener has already
                                // saved the selection.
                                dialog.dismiss();
                            }
                        });

                dialogBuilder.F().show();
            }
        });
    }

    /**
     * Passing null removes the dialog listener, so the selection of a read-only list cannot be
     * changed.
     */
    private final void setViewReadOnly() {
        if (isReadOnly) {
            setOnClickListener(null);
        } else {
            setClickListener();
        }
    }

    private boolean anyItemSelected() {
        for (ListBoxChild listBoxChild : this.attributes.listBoxChildrenList) {
            if (listBoxChild.newIsSelected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns this view when the field is required and no item is selected, and null otherwise,
     * including when the field is not required.
     */
    public final View checkRequiredStatus() {
        if (!this.attributes.isRequired) {
            return null;
        }

        if (anyItemSelected()) {
            return null;
        }

        return this;
    }
}
