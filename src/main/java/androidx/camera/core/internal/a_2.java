/*
 * Stateless object implementing twelve framework callback interfaces with default or fallback
 * behaviour, so one instance can be handed wherever any of them is needed. It yields empty
 * extractor arrays, passes decoder lookups and encoder creation straight through, returns text
 * unchanged and returns a registrar's components as listed. It also supplies a camera preview
 * surface backed by a detached SurfaceTexture. Both DRM providers try the platform DRM for a
 * scheme UUID, and if that fails they log the failure and fall back to a dummy DRM.
 */
package androidx.camera.core.internal;

import android.graphics.SurfaceTexture;
import android.media.UnsupportedSchemeException;
import android.util.Log;
import android.view.Surface;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.video.internal.encoder.EncoderConfig;
import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.video.internal.encoder.InvalidConfigException;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.core.splashscreen.SplashScreen;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.inject.Deferred;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

public final class a_2 implements Preview.SurfaceProvider, EncoderFactory, VisualTransformation, SplashScreen.KeepOnScreenCondition, ExoMediaDrm.Provider, MediaCodecSelector, ExtractorsFactory, TransportScheduleCallback, com.google.android.exoplayer2.drm.ExoMediaDrm.Provider, com.google.android.exoplayer2.extractor.ExtractorsFactory, Deferred.DeferredHandler, ComponentRegistrarProcessor {
    @Override
    public Extractor[] createExtractors() {
        // An empty array offers no extractors, so this factory recognises no media format.
        return new Extractor[0];
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        // The texture's buffer is sized from the width and height of surfaceRequest.b, and the
        // texture is detached from its GL context before a Surface wraps it.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(surfaceRequest.b.getWidth(), surfaceRequest.b.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // b_2 is built with both the Surface and its SurfaceTexture, so the callback given to
        // surfaceRequest.a can reach both objects.
        surfaceRequest.a(surface, CameraXExecutors.a(), new b_2(0, surface, surfaceTexture));
    }

    @Override
    public List getDecoderInfos(String str, boolean z, boolean z2) throws MediaCodecUtil.DecoderQueryException {
        // No filtering or reordering is applied; MediaCodecUtil.e alone decides the list for the
        // given string and the two flags.
        return MediaCodecUtil.e(str, z, z2);
    }

    @Override
    public com.google.android.exoplayer2.drm.ExoMediaDrm f(UUID uuid) {
        // The inner handlers wrap both a rejected scheme and any other construction error in
        // UnsupportedDrmException, so the outer handler deals with every failure in one place.
        try {
            try {
                return new FrameworkMediaDrm(uuid);
            } catch (UnsupportedSchemeException e) {
                throw new UnsupportedDrmException(e);
            } catch (Exception e) {
                throw new UnsupportedDrmException(e);
            }
        } catch (UnsupportedDrmException e) {
            // Failure is logged and answered with a DummyExoMediaDrm instead of being thrown. The
            // builder capacity is the UUID text plus 53, which is the length of the fixed prefix
            // and the closing period.
            String uuidString = String.valueOf(uuid);
            StringBuilder sb = new StringBuilder(uuidString.length() + 53);
            sb.append("Failed to instantiate a FrameworkMediaDrm for uuid: ");
            sb.append(uuidString);
            sb.append(".");
            Log.e("FrameworkMediaDrm", sb.toString());
            return new DummyExoMediaDrm();
        }
    }

    @Override
    public TransformedText filter(AnnotatedString annotatedString) {
        // The text comes back unchanged, paired with OffsetMapping.Companion.a as its offset
        // mapping.
        return new TransformedText(annotatedString, OffsetMapping.Companion.a);
    }

    @Override
    public EncoderImpl createEncoder(Executor executor, EncoderConfig encoderConfig) throws InvalidConfigException {
        // Any InvalidConfigException thrown by the EncoderImpl constructor propagates to the
        // caller.
        return new EncoderImpl(executor, encoderConfig);
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        // Components are returned exactly as the registrar lists them, with no filtering or
        // ordering.
        return componentRegistrar.getComponents();
    }

    @Override
    public com.google.android.exoplayer2.extractor.Extractor[] b() {
        // Same empty-array result as createExtractors, but for the exoplayer2 interface.
        return new com.google.android.exoplayer2.extractor.Extractor[0];
    }

    @Override
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        // Mirrors f for the media3 types: the same wrapping of errors, the same 53-character
        // capacity arithmetic, and a media3 DummyExoMediaDrm as the fallback.
        try {
            try {
                return new androidx.media3.exoplayer.drm.FrameworkMediaDrm(uuid);
            } catch (UnsupportedSchemeException e) {
                throw new androidx.media3.exoplayer.drm.UnsupportedDrmException(e);
            } catch (Exception e) {
                throw new androidx.media3.exoplayer.drm.UnsupportedDrmException(e);
            }
        } catch (androidx.media3.exoplayer.drm.UnsupportedDrmException e) {
            String uuidString = String.valueOf(uuid);
            StringBuilder sb = new StringBuilder(uuidString.length() + 53);
            sb.append("Failed to instantiate a FrameworkMediaDrm for uuid: ");
            sb.append(uuidString);
            sb.append(".");
            androidx.media3.common.util.Log.c("FrameworkMediaDrm", sb.toString());
            return new androidx.media3.exoplayer.drm.DummyExoMediaDrm();
        }
    }
}
