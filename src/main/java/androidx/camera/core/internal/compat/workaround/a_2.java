/*
 * Comparator whose behaviour z selects. Mode 0 orders session output configurations by the Class
 * read through f().j. Any other mode delegates the Long comparison to MessageUtil.compareLongs
 * with A.
 */
package androidx.camera.core.internal.compat.workaround;

import android.media.MediaCodec;

import androidx.camera.core.Preview;
import androidx.camera.core.impl.SessionConfig;

import us.zoom.zmsg.util.MessageUtil;

import java.util.Comparator;

public final class a_2 implements Comparator {
    // Selects which comparison is performed.
    public final int z;
    public final Object A;

    public a_2(Object obj, int i) {
        this.z = i;
        this.A = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.z) {
            case 0:
                SurfaceSorter surfaceSorter = (SurfaceSorter) this.A;
                SessionConfig.OutputConfig outputConfig = (SessionConfig.OutputConfig) obj;
                SessionConfig.OutputConfig outputConfig2 = (SessionConfig.OutputConfig) obj2;
                // getClass() only forces a NullPointerException when A is null; its result is
                // unused.
                surfaceSorter.getClass();
                // Preview outputs sort first, MediaCodec outputs last, everything else in between.
                Class cls = outputConfig.f().j;
                // i ranks the second output and i2 the first: Preview ranks 0, MediaCodec 2 and
                // any other class 1. i starts at 1, so an unmatched class keeps that rank.
                int i = 1;
                int i2 = 0;
                if (cls == MediaCodec.class) {
                    i2 = 2;
                } else if (cls != Preview.class) {
                    i2 = 1;
                }
                Class cls2 = outputConfig2.f().j;
                if (cls2 == MediaCodec.class) {
                    i = 2;
                } else if (cls2 == Preview.class) {
                    i = 0;
                }
                // Example: a Preview first (0) against a MediaCodec second (2) returns -2, so the
                // preview output sorts ahead; equal ranks return 0.
                return i2 - i;
            default:
                return MessageUtil.compareLongs((MessageUtil) this.A, (Long) obj, (Long) obj2);
        }
    }
}
