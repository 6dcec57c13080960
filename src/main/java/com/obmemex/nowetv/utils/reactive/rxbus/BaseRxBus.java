/*
 * Generic in-process event bus: sendData pushes a value into this instance's PublishSubject, and
 * consumers attached through observe receive it synchronously on the thread that called sendData.
 * Subscribers only see values sent after they subscribe; nothing is replayed to late subscribers.
 */
package com.obmemex.nowetv.utils.reactive.rxbus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class BaseRxBus<T> {


    /**
     * Shared with subclasses; in RxJava 2 onNext rejects null, so sendData(null) throws.
     */
    protected final PublishSubject<T> mPublishSubject = PublishSubject.create();
    private CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * 订阅
     * @param consumer
     * @return
     */
    public Disposable observe(Consumer<T> consumer) {
        return mPublishSubject.subscribe(consumer);
    }

    /**
     * 用户需要订阅被观察者，订阅之后会返回 disposable。这个时候如果要取消订阅则需要调用 disposable.dispose() 方法；
     * 同时如果连续订阅的时候可以调用 disposable.isDisposed() 来查看是否已经解除订阅；
     * 对于同一个被观察者，其订阅者订阅被观察者之后，可以全部接收到通知
     * 获取事件列表
     * @return
     */
    public PublishSubject<T> getEventListener() {
        return mPublishSubject;
    }

    /**
     * 发送事件
     * @param data
     */
    public void sendData(T data) {
        mPublishSubject.onNext(data);
    }

    /**
     * 取消发送事件
     */
    public void clearDispose(){
        mDisposable.clear();
    }

}
