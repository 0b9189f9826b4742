/*
 * Shows the phone number stored in AppSession, with a button that opens OldPhoneGetCodeActivity to
 * change it. The number is read in onCreate and again on every resume, so a change made on later
 * screens shows when the user comes back.
 */
package com.garnenix.us.maga.ui.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import com.garnenix.us.maga.AppSession
import com.garnenix.us.maga.databinding.ActivityBindPhoneNumShowBinding
import com.garnenix.us.maga.ui.base.BaseActivity
import com.garnenix.us.maga.util.StatusBarHelper

class BindPhoneNumShowActivity : BaseActivity() {

    private lateinit var binding: ActivityBindPhoneNumShowBinding

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBindPhoneNumShowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarHelper.setup()
        applyWindowInsets {
            binding.titleBar.setPadding(0, it.topInset(), 0, 0)
        }
        binding.back.setOnClickListener {
            onBackPressed()
        }
        binding.phoneNum.text = AppSession.currentPhone()
        binding.changePhone.setOnClickListener {
            // A negative request code makes this act as a plain launch, so no result ever comes
            // back here; the read in onResume shows the new number instead.
            startActivityForResult(Intent(this@BindPhoneNumShowActivity, OldPhoneGetCodeActivity::class.java).apply {

            },-1, null)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.phoneNum.text = AppSession.currentPhone()
    }

}
