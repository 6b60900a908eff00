/*
 * Routes clicks on the vitals screen by action: 0, 1 and 2 show the connected device's label, and
 * the other values each flip one checkbox together with its fragment flag.
 */
package app.vitals

import android.view.View
import com.gd.ebridge.fragments.vital.VitalsFragment

class VitalsClickListener (
  private val fragment: VitalsFragment,
  private val action: Int
) : View.OnClickListener
{
  override fun onClick(view: View)
  {
    when (action)
    {
      // Actions 0 to 2 behave the same, so it makes no difference which of them a view is given.
      0 -> fragment.showDeviceInfo(VitalsFragment.deviceLabel(fragment.connectedDevice))
      1 -> fragment.showDeviceInfo(VitalsFragment.deviceLabel(fragment.connectedDevice))
      2 -> fragment.showDeviceInfo(VitalsFragment.deviceLabel(fragment.connectedDevice))
      // The result of toggleCheckbox is stored back into the flag it was passed, which keeps the
      // flag in step with the checkbox.
      3 -> fragment.oximeterEnabled = fragment.toggleCheckbox(fragment.binding.spo2Checkbox, fragment.oximeterEnabled)
      4 -> fragment.scanOnResume = fragment.toggleCheckbox(fragment.binding.nibpCheckbox, fragment.scanOnResume)
      else -> fragment.scaleEnabled = fragment.toggleCheckbox(fragment.binding.scaleCheckbox, fragment.scaleEnabled)
    }
  }
}
