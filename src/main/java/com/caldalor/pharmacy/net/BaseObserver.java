/*
 * Adapts an RxJava Observer so that subclasses only implement onData. When built with a
 * DialogHelper, it shows a loading view on subscribe, hides that view after each item, and on
 * error hides it and shows a retry view. Built with no argument, it drives no UI at all.
 */
package com.caldalor.pharmacy.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public  abstract class BaseObserver<T> implements Observer<T> {
    private DialogHelper dialogHelper;
    public BaseObserver(DialogHelper dialogHelper){
        this.dialogHelper=dialogHelper;
    }
    public BaseObserver(){
    }
    @Override
    public void onSubscribe(Disposable d) {
        if (dialogHelper!=null){
            dialogHelper.showLoadingProgress();
        }
    }
    @Override
    public void onNext(T t) {
        // onData runs before the dismiss, so the loading view stays up while the item is being
        // handled.
        onData(t);
        if (dialogHelper!=null){
            dialogHelper.dismissLoadingProgress();
        }
    }
    @Override
    public void onError(Throwable e) {
        if (dialogHelper!=null){
            dialogHelper.dismissLoadingProgress();
            dialogHelper.showRetryView();
        }
    }
    @Override
    public void onComplete() {
    }
    public interface DialogHelper{

        void dismissLoadingProgress();

        void showRetryView();

        void showLoadingProgress();
    }

    public abstract void onData(T t);
}
