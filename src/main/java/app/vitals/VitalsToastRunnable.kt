/*
 * Shows a short toast reading Disconnected for action 0 and Connected for any other value.
 */
package app.vitals

import android.widget.Toast
import com.gd.ebridge.fragments.vital.VitalsFragment

class VitalsToastRunnable (
  private val fragment: VitalsFragment,
  private val action: Int
) : Runnable
{
  override fun run() {
    when(action)
    {
      0 -> Toast.makeText(fragment.context, "Disconnected", Toast.LENGTH_SHORT).show()
      else -> Toast.makeText(fragment.context, "Connected", Toast.LENGTH_SHORT).show()
    }
  }
}
