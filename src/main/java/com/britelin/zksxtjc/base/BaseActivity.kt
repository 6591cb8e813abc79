/*
 * Base for screens built from a view binding: onCreate reads the binding class from the subclass's
 * type argument, inflates it, shows its root and then calls initData.
 */
package com.britelin.zksxtjc.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * VB must be the direct type argument of the subclass's superclass, because onCreate reads it by
 * reflection, as BaseFragment does.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    protected lateinit var binding: VB

    protected lateinit var mContext: Context

    protected abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        val type = javaClass.genericSuperclass as ParameterizedType
        val clazz = type.actualTypeArguments[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        binding = clazz.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(binding.root)
        // Called last, so binding and mContext are already set when subclasses use them.
        initData()
    }
}
