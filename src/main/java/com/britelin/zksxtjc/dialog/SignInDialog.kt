/*
 * Two-button dialog fragment whose buttons both only dismiss it, so neither choice reaches the
 * code that shows it.
 */
package com.britelin.zksxtjc.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.britelin.zksxtjc.databinding.DialogSigninBinding

/**
 * The remark shown now and then after a sign-in; either button closes it.
 */
class SignInDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogSigninBinding.inflate(inflater, container, false)
        // ivBackYES and ivBackNO behave alike; nothing records which one was pressed.
        binding.ivBackYES.setOnClickListener { dismiss() }
        binding.ivBackNO.setOnClickListener { dismiss() }
        return binding.root
    }
}
