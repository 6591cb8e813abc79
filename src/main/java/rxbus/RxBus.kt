/*
 * Singleton reached through getDefault: post pushes into a PublishSubject and toObservable filters
 * by class, so a subscriber gets only events posted after it subscribes.
 */
package rxbus

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * One event bus for the process: what is posted reaches every current subscriber of its type.
 */
class RxBus private constructor() {

    /**
     * toSerialized lets post be called from several threads at once.
     */
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        subject.onNext(event)
    }

    fun <T : Any> toObservable(type: Class<T>): Observable<T> = subject.ofType(type)

    companion object {
        private val default = RxBus()

        @JvmStatic
        fun getDefault(): RxBus = default
    }
}
