/*
 * Declares the data-bound PDF viewer screen. The abstract base keeps four views and the
 * PdfViewerViewModel. ActivityPdfViewerBindingImpl, produced by inflateInternal, fills them and
 * updates two view visibilities from the view model's LiveData. getViewModel returns whatever
 * setViewModel last stored, or null before that.
 */
package com.gd.ebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvira.android.app.eNetMessenger.R;
import com.gd.ebridge.peripherals.storage.pdfviewer.PdfViewerViewModel;
import com.github.chrisbanes.photoview.PhotoView;

public abstract class ActivityPdfViewerBinding extends ViewDataBinding {
  // Always 0; assigned in the static initializer.
  public static final int INIT_MARKER;

  public final ImageView pageImage;

  public final ImageView pageOverlay;

  /**
   * Filled from slot 4, which the Impl maps from the photoView id.
   */
  public final PhotoView pdfPhotoView;

  public final Toolbar toolbar;

  @Bindable
  protected PdfViewerViewModel mViewModel;

  static {
    INIT_MARKER = 0;
  }

  public ActivityPdfViewerBinding(Object _bindingComponent, View _root,
      ImageView pageImage, PhotoView pdfPhotoView, ImageView pageOverlay, Toolbar toolbar) {
    // two observed LiveData fields: next and previous button visibility
    super(_bindingComponent, _root, 2);
    this.pageImage = pageImage;
    this.pdfPhotoView = pdfPhotoView;
    this.pageOverlay = pageOverlay;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(PdfViewerViewModel viewModel);

  public PdfViewerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates without a parent, so the root is unattached.
   */
  public static ActivityPdfViewerBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_pdf_viewer, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
