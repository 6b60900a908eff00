/*
 * Routes clicks on the camera screen's buttons to a Camera activity by a numeric code: 0 takes a
 * picture, 1 flips the facing and 2 cycles the flash mode, and both 1 and 2 then refresh the
 * matching icons.
 */
package com.gd.ebridge.peripherals.camera;

import android.view.View;

public final class ControlClickListener implements View.OnClickListener {
    public final int control;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int control = this.control;
        if (control == 0) {
            Camera.takePicture((Camera) this.target);
        } else if (control == 1) {
            Camera camera = (Camera) this.target;
            // Facing 1 becomes 0, and any other value becomes 1.
            Camera.getBinding(camera).camera.setFacing(Camera.getBinding(camera).camera.getFacing() != 1 ? 1 : 0);
            camera.updateSwitchIcon();
        } else if (control == 2) {
            Camera camera2 = (Camera) this.target;
            // cycle flash: off -> on -> auto -> off
            int flash = Camera.getBinding(camera2).camera.getFlash();
            Camera.getBinding(camera2).camera.setFlash(flash == 0 ? 1 : flash == 1 ? 2 : 0);
            camera2.updateFlashControls();
        } else {
            // An unknown control code ends in a NullPointerException.
            throw null;
        }
    }

    public ControlClickListener(int control, Object target) {
        this.control = control;
        this.target = target;
    }
}
