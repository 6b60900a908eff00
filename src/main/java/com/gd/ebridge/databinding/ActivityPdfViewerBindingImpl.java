/*
 * Binds PdfViewerViewModel to the PDF viewer layout. setViewModel and the two LiveData change
 * callbacks set bits in mDirtyFlags, and executeBindings later reads and clears those bits and
 * applies the LiveData values as visibilities. nextButtonVisibility drives pageImage, and
 * prevButtonVisibility drives pageOverlay. Bit 0x1 stands for next, 0x2 for prev, 0x4 for a new
 * view model and 0x8 for a full rebind.
 */
package com.gd.ebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.gd.ebridge.peripherals.storage.pdfviewer.PdfViewerViewModel;
import com.garvira.android.app.eNetMessenger.R;
import com.github.chrisbanes.photoview.PhotoView;

public class ActivityPdfViewerBindingImpl extends ActivityPdfViewerBinding {

  /**
   * Ids without binding expressions: toolbar goes in slot 3 and photoView in slot 4, while slots 0
   * to 2 come from binding tags.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.photoView, 4);
  }

  public ActivityPdfViewerBindingImpl(View root, DataBindingComponent bindingComponent) {
    // Five slots: the root, the two tagged ImageViews, then the two untagged ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private ActivityPdfViewerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (ImageView) bindings[2]
        , (PhotoView) bindings[4]
        , (ImageView) bindings[1]
        , (Toolbar) bindings[3]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.pageImage.setTag(null);
    this.pageOverlay.setTag(null);
    setRootTag(root);
    // Runs after the field initializers, so the all-ones start value of mDirtyFlags is replaced by
    // 0x8 here.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 13 is the id of the viewModel variable
    if (13 == variableId) {
      setViewModel((PdfViewerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(PdfViewerViewModel ViewModel) {
    // The view model is stored before the bit is set, so a bind triggered by the flag sees the new
    // object.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local id 0 is the registration made for nextButtonVisibility in executeBindings, and 1
        // is the one made for prevButtonVisibility.
        return onChangeViewModelNextButtonVisibility((MutableLiveData<Integer>) object, fieldId);
      case 1 :
        return onChangeViewModelPrevButtonVisibility((MutableLiveData<Integer>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelNextButtonVisibility(
      MutableLiveData<Integer> ViewModelNextButtonVisibility,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelPrevButtonVisibility(
      MutableLiveData<Integer> ViewModelPrevButtonVisibility,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so changes that arrive mid-bind are kept for the next
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelNextButtonVisibilityGetValueInt = 0;
    int viewModelPrevButtonVisibilityGetValueInt = 0;
    PdfViewerViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0xfL) != 0) {
        // Example: a change to the next visibility sets 0x1. Because 0x1 & 0xd is nonzero and 0x1
        // & 0xe is zero, only pageImage is updated.
        if ((dirtyFlags & 0xdL) != 0) {
            MutableLiveData<Integer> viewModelNextButtonVisibility = null;
            if (viewModel != null) {
              // read viewModel.nextButtonVisibility
              viewModelNextButtonVisibility = viewModel.getNextButtonVisibility();
            }
            // Registering null removes the observer on a previous view model's LiveData.
            updateLiveDataRegistration(0, viewModelNextButtonVisibility);
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.nextButtonVisibility.getValue())
            viewModelNextButtonVisibilityGetValueInt = ViewDataBinding.safeUnbox(viewModelNextButtonVisibility != null ? viewModelNextButtonVisibility.getValue() : null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            MutableLiveData<Integer> viewModelPrevButtonVisibility = null;
            if (viewModel != null) {
              // read viewModel.prevButtonVisibility
              viewModelPrevButtonVisibility = viewModel.getPrevButtonVisibility();
            }
            updateLiveDataRegistration(1, viewModelPrevButtonVisibility);
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.prevButtonVisibility.getValue())
            viewModelPrevButtonVisibilityGetValueInt = ViewDataBinding.safeUnbox(viewModelPrevButtonVisibility != null ? viewModelPrevButtonVisibility.getValue() : null);
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      this.pageImage.setVisibility(viewModelNextButtonVisibilityGetValueInt);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      this.pageOverlay.setVisibility(viewModelPrevButtonVisibilityGetValueInt);
    }
  }
  // dirty flags
  public long mDirtyFlags = 0xffffffffffffffffL;
}
