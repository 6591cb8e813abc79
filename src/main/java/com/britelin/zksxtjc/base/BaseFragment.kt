/*
 * Gives fragments a view binding created by reflection and delivers RxBus events to onEvent on the
 * main thread. onCreateView sets the binding, then onViewCreated runs setupViews and subscribes,
 * with the subscription bound to the view's lifecycle.
 */
package com.britelin.zksxtjc.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import rxbus.RxBus

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    protected abstract fun setupViews();

    protected lateinit var binding :VB

    protected val mActivity: Activity get() = requireActivity()

    @UiThread
    protected open fun onEvent(any :Any) {

    }

    private fun subscribeEvents() {
        // Binding to viewLifecycleOwner disposes the subscription when the view is destroyed, so
        // no container has to hold it.
        RxBus.getDefault().toObservable(Any::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(AndroidLifecycle.createLifecycleProvider(viewLifecycleOwner).bindToLifecycle<Any>())
            .subscribe(Consumer<Any> { onEvent(it) })
    }

    /**
     * The subclass must extend BaseFragment directly with a concrete binding type. The
     * three-argument inflate with attachToParent false leaves attaching the root to the fragment
     * manager, and binding is set only here, so reading it before onCreateView throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //泛型获取到当前布局
        val type: ParameterizedType = javaClass.genericSuperclass as ParameterizedType
        val clazz: Class<*> = type.actualTypeArguments[0] as Class<*>
        val method: Method = clazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        binding = method.invoke(null,layoutInflater, container, false) as VB
        return binding.root
    }

    override fun onViewCreated(view : View, savedInstanceState: Bundle?) {
        // Views are set up before the subscription, so onEvent never runs on unprepared views.
        // Each view recreation subscribes again; the subscription ends when its view is destroyed.
        setupViews()
        subscribeEvents()
    }


    @CallSuper
    override fun onResume() {
        super.onResume()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
    }

}
