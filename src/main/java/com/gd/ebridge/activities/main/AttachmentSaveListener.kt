/*
 * Handles the save of a viewed form. If a swiped message is open and no message is being composed,
 * it starts a new message and passes it the saved file's path. Otherwise it encrypts the saved
 * file to the path this listener holds, clears the plaintext copy and pops the back stack.
 */
package com.gd.ebridge.activities.main

import android.os.Bundle
import com.gd.ebridge.features.form.fragment.FormViewerFragment
import com.gd.ebridge.fragments.createMessage.CreateMessageFragment
import com.gd.ebridge.fragments.messageHome.MessageHomeFragment
import com.gd.utils.decryptDirectory
import com.gd.utils.deleteDirectory
import com.gd.utils.encryptFile
import java.io.File

class AttachmentSaveListener(
    private val activity: MainActivity,
    private val encryptedFilePath: String
) : FormViewerFragment.OnSaveListener {
    override fun onSaved(filePath: String) {
        val hasSwipeReadMessage = activity.supportFragmentManager.findFragmentByTag("SWIPE_READ_MESSAGE") != null
        val hasCreateMessage = activity.supportFragmentManager.findFragmentByTag("CREATE_MESSAGE") != null

        // Only this combination of fragment tags starts a new message, so an open compose screen
        // never gets a second one.
        if (hasSwipeReadMessage && !hasCreateMessage) {
            activity.attachBottomNavigation(MessageHomeFragment())
            val createMessageFragment = CreateMessageFragment.newInstance("new")

            val arguments = Bundle()
            arguments.putString("DECRYPTED_GD_FORM_FILE_PATH", filePath)
            createMessageFragment.arguments = arguments

            activity.commitFragment(
                fragment = createMessageFragment,
                addToBackStack = true,
                allowStateLoss = false
            )
        } else {
            // Otherwise the form is encrypted back over its original file, and its plaintext copy is
            // removed.
            encryptFile(filePath, encryptedFilePath)

            // Empty the temporary unencrypted location
            if (File(filePath).delete()) {
                // The directory is cleared only when the file delete reports success.
                deleteDirectory(decryptDirectory, true)
            }
            activity.popBackStack()
        }
    }
}
