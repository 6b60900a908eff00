/*
 * Shows the attachment picker: a grid of tiles for picture, video, audio, form, and gallery or
 * file when allowed, each given the count of matching attachments in the shared DraftMsg draft.
 * Attachments flow from the draft into attachmentsList, are tallied by file type in
 * updateAttachmentButtonText, and become tile data for a new AdapterAttachment; tile taps come
 * back through attachmentButtonClicked and go to the attachment activity interface. Injection and
 * view binding must happen before any refresh, since tile building reads DataManager and sets the
 * adapter on the bound RecyclerView. The next button advances the host's screen flow.
 */
package com.garvira.android.app.eNetMessenger.fragments.attachment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.base.AttachmentBaseFragment;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.fragments.vital.VitalsFragment;
import com.garvira.android.app.eNetMessenger.helpers.DrawableHelper;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * AdapterAttachment is given this fragment as its AttachmentView, so the grid item views,
 * drawables and tap callbacks below serve the adapter, while OnClickListener covers the next
 * button.
 */
public final class AttachmentFragment extends AttachmentBaseFragment implements View.OnClickListener,
        AttachmentMvp.AttachmentView {

    /**
     * Tag returned by getTagText.
     */
    public static final String ATTACHMENT_FRAGMENT = "ATTACHMENT_FRAGMENT";
    public static final Companion Companion = new Companion();

    /**
     * Public so AttachmentFragment_ViewBinding and AttachmentFragment_MembersInjector can assign
     * these fields directly; each is null until binding or injection has run.
     */
    @BindView(R.id.rvAttachmentlist)
    public RecyclerView attachmentRecyclerView;

    @BindView(R.id.btnAttachmentNext)
    public Button nextButton;

    @Inject
    public DrawableHelper drawableHelper;

    @Inject
    public DataManager dataManager;

    /**
     * Per-type tallies, reset and recounted on each updateAttachmentButtonText; the picture,
     * video, audio, gallery, form and file counts are passed into the tile holders.
     */
    private int pictureCount;
    private int videoCount;
    private int audioCount;
    private int galleryCount;
    private int fileCount;
    private int formCount;
    private int vitalCount;
    private int monitorDataCount;

    /**
     * Tile data for the grid, refilled in place by createAttachmentHolders;
     * attachmentButtonClicked indexes this same list, so tile positions and indices stay aligned.
     */
    private List<AttachmentMvp.AttachmentHolderData> attachmentHolders = new ArrayList<>();
    /**
     * Attachments read from DraftMsg; null until updateAttachmentFromDraft runs, set back to null
     * on each onAttach, and written back to the draft on every recount.
     */
    private ArrayList<ENET_ATTACHMENT> attachmentsList;

    /**
     * Set when the next button is tapped; while true, each recount in updateAttachmentButtonText
     * also advances to the next screen.
     */
    private boolean nextButtonPressed;

    public final RecyclerView getAttachmentRecyclerView() {
        return attachmentRecyclerView;
    }

    public final void setAttachmentRecyclerView(RecyclerView attachmentRecyclerView) {
        this.attachmentRecyclerView = attachmentRecyclerView;
    }

    public final Button getNextButton() {
        return nextButton;
    }

    public final void setNextButton(Button nextButton) {
        this.nextButton = nextButton;
    }

    public final DrawableHelper getDrawableHelper() {
        return drawableHelper;
    }

    public final void setDrawableHelper(DrawableHelper drawableHelper) {
        this.drawableHelper = drawableHelper;
    }

    public final DataManager getDataManager() {
        return dataManager;
    }

    public final void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(getString(R.string.attachment_screen));
        }
        // Keeps this instance across configuration changes, so the counts survive while onAttach
        // drops attachmentsList.
        setRetainInstance(true);

        setHasOptionsMenu(true);

        // Three tiles per row; with both optional tiles present the six tiles fill two rows.
        attachmentRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Builds tiles from the current counts without rereading the draft, so on a fresh instance
        // they show zero unless a recount already ran, for example from checkForFormFile in
        // onCreateView.
        updateRecyclerViewAdapter();
    }

    /**
     * Builds four to six tiles in fixed order; Gallery and File appear only when DataManager
     * allows them, so with gallery off Form sits at index 3 instead of 4.
     */
    private void createAttachmentHolders() {
        attachmentHolders.clear();

        attachmentHolders.add(new AttachmentMvp.AttachmentHolderData(pictureCount, R.drawable.vector_ic_photo_camera,
                getResources().getString(R.string.picture), AttachmentTypes.Picture));

        attachmentHolders.add(new AttachmentMvp.AttachmentHolderData(videoCount, R.drawable.vector_ic_videocam,
                getResources().getString(R.string.video), AttachmentTypes.VideoCamera));

        attachmentHolders.add(new AttachmentMvp.AttachmentHolderData(audioCount, R.drawable.vector_ic_mic,
                getResources().getString(R.string.audio), AttachmentTypes.Audio));

        if (dataManager.isGalleryAttachmentAllowed()) {
            attachmentHolders.add(new AttachmentMvp.AttachmentHolderData(galleryCount, R.drawable.vector_ic_photo_library,
                    getResources().getString(R.string.gallery), AttachmentTypes.Gallery));
        }

        attachmentHolders.add(new AttachmentMvp.AttachmentHolderData(formCount, R.drawable.vector_ic_form,
                getResources().getString(R.string.forms), AttachmentTypes.Form));

        if (dataManager.isFileAttachmentFromDeviceStorageAllowed()) {
            attachmentHolders.add(new AttachmentMvp.AttachmentHolderData(fileCount, R.drawable.vector_ic_sd_storage,
                    getResources().getString(R.string.file), AttachmentTypes.File));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attachment, container, false);
        // Binding must come before checkForFormFile, because a form file leads to
        // updateRecyclerViewAdapter, which sets the adapter on attachmentRecyclerView.
        ButterKnife.bind(this, view);

        nextButton.setOnClickListener(this);

        checkForFormFile();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart so the label follows the host's position each time the fragment becomes
        // visible.
        if (getMainActivityInterface().isLastScreen()) {
            nextButton.setText(getResources().getText(R.string.send));
        } else {
            nextButton.setText(getResources().getText(R.string.next));
        }
    }

    /**
     * Sums the sizes of attachment files that still exist on disk; missing files and a null or
     * empty list add nothing.
     */
    @Override
    public float getTotalMessageSize() {
        long size = 0L;
        if (attachmentsList != null && attachmentsList.size() > 0) {
            for (ENET_ATTACHMENT attachment : attachmentsList) {
                File file = new File(attachment.getFilePath());
                if (file.exists()) {
                    size += file.length();
                }
            }
        }

        // Dividing by 1,000,000 gives decimal megabytes, e.g. 2,500,000 bytes gives 2.5.
        return size / 1000000f;
    }

    /**
     * Uses the application context when one is attached and otherwise asks DraftMsg with null,
     * then recounts from the fetched list.
     */
    @Override
    public void updateAttachmentFromDraft() {
        Context context = getContext();
        DraftMsg singleton = DraftMsg.getSingleton(context != null ? context.getApplicationContext() : null);
        attachmentsList = singleton.getAttachmentList();
        updateAttachmentButtonText();
    }

    /**
     * An existing form file named in the arguments is encrypted with type 8 and saved as an
     * attachment, then the draft is reread so the Form count includes it.
     */
    private void checkForFormFile() {
        Bundle args = getArguments();
        if (args != null) {
            String path;
            if (args.containsKey("DECRYPTED_GD_FORM_FILE_PATH")) {
                path = args.getString("DECRYPTED_GD_FORM_FILE_PATH");
            } else {
                // A missing key yields an empty path, while a key mapped to null stops at the
                // check below.
                path = "";
            }

            if (path == null) {
                return;
            }

            if (new File(path).exists()) {
                // 8 is the form attachment type
                getAttachmentActivityInterface().saveAttachment(
                        GdUtils.encryptAttachment(path, 8, true));
                updateAttachmentFromDraft();
            }
        }
    }

    /**
     * Writes the list back to the draft, recounts from zero by file type code, rebuilds tiles and
     * adapter, and advances if next was pressed; synchronized so two recounts on this fragment do
     * not interleave counter updates.
     */
    private synchronized void updateAttachmentButtonText() {
        Context context = getContext();
        DraftMsg singleton = DraftMsg.getSingleton(context != null ? context.getApplicationContext() : null);
        singleton.setAttachmentList(attachmentsList);

        clearCounts();

        if (attachmentsList != null) {
            for (ENET_ATTACHMENT attachment : attachmentsList) {
                // Codes outside the listed cases are ignored; e.g. a list with types 1, 1, 8 gives
                // pictureCount 2 and formCount 1.
                switch (attachment.getFileType()) {
                    case 1:
                        pictureCount++;
                        break;
                    case 2:
                        videoCount++;
                        break;
                    case 3:
                        audioCount++;
                        break;
                    case 8:
                        formCount++;
                        break;
                    case 9:
                        monitorDataCount++;
                        break;
                    case 10:
                        galleryCount++;
                        break;
                    case 11:
                        fileCount++;
                        break;
                    case 12:
                        vitalCount++;
                        break;
                    default:
                        break;
                }
            }
        }

        updateRecyclerViewAdapter();

        if (nextButtonPressed) {
            getMainActivityInterface().nextScreen();
        }
    }

    private void updateRecyclerViewAdapter() {
        createAttachmentHolders();
        // A new adapter each time, but over the same attachmentHolders list.
        attachmentRecyclerView.setAdapter(new AdapterAttachment(this, attachmentHolders));
    }

    private void clearCounts() {
        pictureCount = 0;
        videoCount = 0;
        audioCount = 0;
        galleryCount = 0;
        fileCount = 0;
        formCount = 0;
        vitalCount = 0;
        monitorDataCount = 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAttachmentNext) {
            nextButtonPressed = true;
            getMainActivityInterface().nextScreen();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Drops a list kept by a retained instance so the draft is read again; the draft's list
        // itself stays.
        if (attachmentsList != null) {
            attachmentsList = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Steps back within the host's screen flow when it can, otherwise pops the back stack;
        // true is returned in both cases.
        if (!getMainActivityInterface().previousScreen()) {
            getMainActivityInterface().popBackStack();
        }
        return true;
    }

    /**
     * Tile kinds; createAttachmentHolders makes tiles for six of them and attachmentButtonClicked
     * dispatches on a tile's kind.
     */
    public enum AttachmentTypes {
        Picture,
        VideoCamera,
        Audio,
        Gallery,
        Vitals,
        MonitorData,
        Form,
        File
    }

    /**
     * Button was pressed in an item from the adapter.
     *
     * @param index The index of the button in the adapter.
     */
    @Override
    public void attachmentButtonClicked(int index) {

        // index is the adapter position, which matches attachmentHolders because the adapter holds
        // this list; MonitorData falls to default and does nothing.
        AttachmentTypes type = attachmentHolders.get(index).getType();
        switch (type) {
            case Picture:
                getAttachmentActivityInterface().takePicture();
                break;
            case Audio:
                getAttachmentActivityInterface()
                        .recordAudio();
                break;
            case VideoCamera:
                getAttachmentActivityInterface()
                        .captureVideo();
                break;
            case Gallery:
                getAttachmentActivityInterface()
                        .selectPictureFromGallery();
                break;
            case Vitals:
                getHostActivityInterface().addFragment(new VitalsFragment(), true);
                break;
            case Form:
                getAttachmentActivityInterface().displayFormTemplates(false, true);
                break;
            case File:
                getAttachmentActivityInterface().selectFileFromDevice(true);
                break;
            default:
                break;
        }
    }

    /**
     * The view used for each recyclerview item in the adapter.
     *
     * @param parent The parent ViewGroup
     * @return Generated view for AdapterAttachments
     */
    @Override
    public View getAttachmentGridView(ViewGroup parent) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the item view to
        // parent.
        return LayoutInflater.from(getContext()).inflate(R.layout.view_attachment_grid, parent, false);
    }

    @Override
    public String getTagText() {
        return ATTACHMENT_FRAGMENT;
    }

    @Override
    public DrawableHelper drawableHelper() {
        return drawableHelper;
    }

    @Override
    public Drawable getDrawableFromVector(int vectorDrawableId) {
        return GdUtils.generateVectorIcon(vectorDrawableId, getResources());
    }

    @Override
    public void animateAttachmentRevealView() {
    }

    /**
     * Holds no members; its private constructor leaves the static Companion field as its only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
