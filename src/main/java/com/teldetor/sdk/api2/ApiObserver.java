/*
 * Adapts an RxJava Observer to two callbacks: each emitted item goes to onSuccess, and any error
 * goes to onFailure. Before that, an error is reduced by HboExceptionParserUtils to a code and a
 * message, then turned into an HttpException whose status is chosen from the message. When a
 * CompositeDisposable is supplied, every subscription is added to it, so its owner can dispose all
 * pending calls together.
 */
package com.teldetor.sdk.api2;

import com.teldetor.sdk.bean.response.ErrorResponseBean2;
import com.teldetor.sdk.utils.HboExceptionParserUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public abstract class ApiObserver<T> implements Observer<T> {

    /**
     * Null when the no-argument constructor is used; subscriptions are then not tracked, and the
     * caller must dispose them itself.
     */
    private CompositeDisposable disposables;

    public ApiObserver(CompositeDisposable compositeDisposable) {
        this.disposables = compositeDisposable;
    }

    public ApiObserver() {

    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);

    @Override
    public void onSubscribe(Disposable d) {
        if (disposables != null) {
            disposables.add(d);
        }
    }

    @Override
    public void onNext(T t) {
        // Called once per emitted item, so a stream that emits several items calls onSuccess
        // several times; completion itself is ignored.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The raw error, whether it came from HTTP or not, is first parsed into an
        // ErrorResponseBean2, so the code and message always come from one shape before they are
        // remapped.
        ErrorResponseBean2 httpExceptionMessage = HboExceptionParserUtils.getHttpExceptionMessage(e);
        onFailure(buildHttpExceptionByString(httpExceptionMessage.getCode(), httpExceptionMessage.getMsg()));
    }

    @Override
    public void onComplete() {

    }

    /**
     * Matches the server message exactly and case-sensitively. A known message gets a fixed status
     * and its incoming code is ignored, so (500, "Invalid Session Token") gives 401. Both
     * session-token messages share that status.
     */
    public static HttpException buildHttpExceptionByString(int code, String errorMsg) {
        HttpException exception = null;
        switch (errorMsg) {
            case "Movie does not exist":
            case "TV Season does not exist":
            case "TV Episode does not exist":
                exception = HttpExceptionFactory.buildHttpException(404, errorMsg);
                break;

            case "Invalid Session Token":
            case "EV - Invalid Session Token":
                exception = HttpExceptionFactory.buildHttpException(401, errorMsg);
                break;

            case "Media content has been downloaded twice this month":
                exception = HttpExceptionFactory.buildHttpException(402, errorMsg);
                break;

            case "User Download Limit Reached":
                exception = HttpExceptionFactory.buildHttpException(403, errorMsg);
                break;

            case "Insufficient storage space":
                exception = HttpExceptionFactory.buildHttpException(410, errorMsg);
                break;

            case "Media content is already downloaded in current user device":
                exception = HttpExceptionFactory.buildHttpException(408, errorMsg);
                break;

            case "EV - Exceeded maximum device allowed to be registered":
                exception = HttpExceptionFactory.buildHttpException(411, errorMsg);
                break;

            case "Media content is currently downloading in current user device":
                exception = HttpExceptionFactory.buildHttpException(405, errorMsg);
                break;
            default:
                // Unknown messages keep the given code, but any code below 400 becomes 400, since
                // Response.error rejects codes below 400.
                code = code < 400 ? 400 : code;
                exception = HttpExceptionFactory.buildHttpException(code, errorMsg);
                break;
        }
        return exception;
    }
}
