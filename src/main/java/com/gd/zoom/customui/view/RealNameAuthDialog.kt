package com.gd.zoom.customui.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.garvira.android.app.eNetMessenger.R
import us.zoom.sdk.IZoomRetrieveSMSVerificationCodeHandler

/**
 * Asks for a phone number when the meeting wants the user verified by text message: send asks
 * for the code, cancel leaves the meeting.
 */
class RealNameAuthDialog(activity: Activity) : Dialog(activity) {

    var verificationHandler: IZoomRetrieveSMSVerificationCodeHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_verify_phone)
        setCancelable(false)
        val number = findViewById<EditText>(R.id.editInteger)!!
        findViewById<Button>(R.id.sendButton)!!.setOnClickListener {
            verificationHandler?.retrieve("", number.text.toString())
            dismiss()
        }
        findViewById<Button>(R.id.cancel_button)!!.setOnClickListener {
            verificationHandler?.cancelAndLeaveMeeting()
            dismiss()
        }
    }
}
